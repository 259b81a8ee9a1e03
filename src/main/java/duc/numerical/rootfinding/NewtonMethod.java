package duc.numerical.rootfinding;

import javax.swing.JOptionPane;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * One Newton step per call, x - f(x)/f'(x); the caller feeds the returned value back in.
 */
public class NewtonMethod extends RootFinding{
	private Function derivative;
	public boolean errorFound;
	public boolean answerFound;
	
	public NewtonMethod(){
		super();
	}
	
	public NewtonMethod(double delta, double episilon){
		super(delta,episilon);
	}
	
	public void reset(){
		derivative = null;
	}
	
	/**
	 * Newton Method for it's associated function
	 * 
	 * Given function f and a given guess, class determines it's best
	 * guess X value depending on the function to whose root must be found
	 * The step between the two X values is checked against the delta error while
	 * the final Y value is checked against the epsilon error
	 * 
	 * +errorFound (field) - sets to true if error found
	 * +answerFound (field) - sets to true if answer found
	 * @return best next guess
	 */
	public double findRoot(double x, Function f, Variable v) throws VariableUndefinedException, UnacceptableVariableException{
		errorFound = false;
		answerFound = false;
		double derivativeEvaluation;
		double fGuess;
		double nextX, nextY;
		
		this.setFunction(f,v);
		fGuess = evaluate(x);
		// The derivative is rebuilt on every call, so a change of function or variable between
		// calls is picked up.
		derivative = f.differentiate(v);
		
		derivativeEvaluation = derivative.evaluate(v,x);
			
		nextX = (x-(fGuess/derivativeEvaluation));
		// A guess that is already an exact root stays put, which also avoids dividing zero by a
		// zero derivative.
		if(f.evaluate(v,x)==0)
			nextX = x;			
	
		// This test comes before the infinity check, so a step below delta is reported as an
		// answer and returned without setting errorFound.
		if(Math.abs(nextX-x)<this.getDeltaError()){
			JOptionPane.showMessageDialog(null, "Answer Found!  Answer = "+x+" \n"
					+"Delta Error: "+Math.abs(nextX-x),"Congratulations!",JOptionPane.INFORMATION_MESSAGE);
			answerFound = true;
			return nextX;
		}
		
		// After an error the method still goes on to evaluate nextX and may also set answerFound.
		if(nextX == Double.POSITIVE_INFINITY || nextX == Double.NEGATIVE_INFINITY
				|| Double.isNaN(nextX) || Math.abs(derivative.evaluate(v,x))<.000000000000001){
			JOptionPane.showMessageDialog(null, "ERROR - GOES TO INFINITY","ERROR!",JOptionPane.ERROR_MESSAGE);
			errorFound = true;
		}
		
		/** error checking for final guess (nextX) */
		nextY = evaluate(nextX);
		if(Math.abs(nextY)<this.getEpsilonError()){
			JOptionPane.showMessageDialog(null, "Answer Found!  Answer = "+nextX+" \n"
					+"Epsilon Error: "+Math.abs(nextY),"Congratulations!",JOptionPane.INFORMATION_MESSAGE);
			answerFound = true;
			return nextX;
		}
		return nextX;
	}
}
