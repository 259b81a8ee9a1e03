package duc.numerical.rootfinding;

import javax.swing.JOptionPane;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * One bisection step per call; the caller holds the bracket and calls again until answerFound or
 * errorFound is set.
 */
public class BisectionMethod extends RootFinding{
	private Function derivative;
	public boolean errorFound;
	public boolean answerFound;
	
	public BisectionMethod(){
		super();
	}
	
	public BisectionMethod(double delta, double episilon){
		super(delta, episilon);
	}
	
	/**
	 * Finds the roots between two points using the Bisection Method
	 * 
	 * Takes two initial guesses whose function values must contain a positive and a negative Y-value.
	 * It finds the midpoint between the two points and compares the sign of its function value
	 * with the sign at the first guess.  The guess on the same side as the midpoint gets
	 * replaced by the midpoint, so the range still contains the root.
	 * 
	 * +errorFound (field) - set to true if the guesses do not enclose a root
	 * +answerFound (field) - set to true if answer found
	 * @return the two new guesses
	 */
	public double[] findRoot(double[] guesses, Function f, Variable v) throws VariableUndefinedException, UnacceptableVariableException{
		// Both flags are cleared on entry so they describe only this call's step.
		errorFound = false;
		answerFound = false;
		double initial, second, initialFY, secondFY, difference, mid, midFY, answer;
		
		this.setFunction(f,v);
		initial = guesses[0];
		second = guesses[1];
		initialFY = evaluate(initial);
		secondFY = evaluate(second);
		difference = second - initial;
		
		// A zero at either guess counts as positive here, so f(a)=0 with f(b)>0 is reported as a
		// non-enclosing pair.
		if(sign(initialFY)==sign(secondFY)){ /** checks negativity of initial two Ys*/
			/** if the two initial guesses do not contain a positive Y and a negative Y, it is wrong */
			JOptionPane.showMessageDialog(null,"Initial guesses must contain a positive Y and a negative Y.","ERROR",JOptionPane.ERROR_MESSAGE);
			// The caller's array is overwritten with NaN, so it must not reuse these guesses after
			// an error.
			guesses[0] = Double.NaN;
			guesses[1] = Double.NaN;
			errorFound = true;
			return guesses;
		} else {
			// The half-width also serves as the delta test below: for guesses 0 and 1, difference
			// is 0.5 and mid is 0.5.
			difference = difference/2; /** half of new range */
			mid = initial + difference; /** new middle of range */
			midFY = evaluate(mid); /** f(x) of new middle */
			
			// Keeping the endpoint whose sign differs from the midpoint keeps a sign change inside
			// the new pair.
			if(sign(initialFY)==sign(midFY)){ /** 
											  * cuts the range in half (by eliminating
											  * the appropriate initial guess) 
											  */
				guesses[0] = mid; /** new initial guess */
				guesses[1] = second;
			} else {
				guesses[0] = initial;
				guesses[1] = mid; /** new second guess */
			}
			
			// The delta test runs before the epsilon test, so when both hold the dialog reports
			// the delta error.
			if(Math.abs(difference) < this.getDeltaError()){ /** checks difference against delta error */
				answer = mid;
				JOptionPane.showMessageDialog(null, "Answer Found! Answer = "+answer+" \n"
						+"Delta Error: "+Math.abs(difference),"Congratulations!",JOptionPane.INFORMATION_MESSAGE);
				answerFound = true;
				return guesses;
			} else if (Math.abs(midFY) < this.getEpsilonError()){ /** checks midpoint function value against epsilon */
				answer = mid;
				JOptionPane.showMessageDialog(null, "Answer Found!  Answer = "+answer+" \n"
						+"Epsilon Error: "+Math.abs(midFY),"Congratulations!",JOptionPane.INFORMATION_MESSAGE);
				answerFound = true;
				return guesses;
			}
			return guesses; /** returns the two guesses that contain the answer in their range */
		}
	}
	
	/**
	 * Determines the sign of a decimal value
	 * @param x the number to check sign
	 * @return 1 if positive or zero, -1 if negative
	 */
	private static int sign(double x){
		// Zero is grouped with positive values, so a root landing exactly on an endpoint or
		// midpoint is treated as positive.
		if(x<0)
			return -1;
		else
			return 1;
	}
	
}
