/*
 * Performs one secant step for the step-by-step tool. From two points it computes the next
 * estimate, reports breakdown or success through dialogs and the public flags, and returns the
 * same array shifted to hold the latest two points.
 */
package duc.numerical.rootfinding;

import javax.swing.JOptionPane;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

public class SecantMethod extends RootFinding {
	private Function derivative;
	public boolean errorFound;
	public boolean answerFound;  

	public SecantMethod() {
		super();
	}

	public SecantMethod(double deltaError, double epsilonError) {
		super(deltaError, epsilonError);
	}

   public double[] findRoot(double[] x, Function oldFunction, Variable indVariable) 
                  throws VariableUndefinedException, UnacceptableVariableException {
		answerFound = false; 
		setFunction(oldFunction, indVariable);
		double x_k1 = x[0];
		double x_k = x[1];
		double y_k1 = evaluate(x_k1);		
		double y_k = evaluate(x_k);		
		// The chord through (x_k1, y_k1) and (x_k, y_k) meets the axis at x_k2; f(x)=x²−2 with 1
		// and 2 gives 2 − 2·(1/3) ≈ 1.3333.
		double x_k2 = x_k - (y_k)*((x_k-x_k1)/(y_k-y_k1));
		double y_k2=evaluate(x_k2);

		if (x_k2 == Double.POSITIVE_INFINITY 
			|| x_k2 == Double.NEGATIVE_INFINITY 
			|| Double.isNaN(x_k2)
			|| Math.abs(y_k - y_k1) < 1e-15) {
			JOptionPane.showMessageDialog(null,"ERROR - GOES TO INFINITY", "ERROR!", JOptionPane.ERROR_MESSAGE);
			errorFound = true;
		}  

		// The step succeeds when it moved less than delta or f at the new point is below epsilon;
		// either way the array ends as [x_k, x_k2].
		if (Math.abs(x_k2-x_k) < getDeltaError() ) {
			JOptionPane.showMessageDialog(null,"Answer Found! Answer = " + x_k2 + " \n"
						+ "Delta Error: " + Math.abs(x_k2 - x_k),"Congratulations!", JOptionPane.INFORMATION_MESSAGE);
			x[0] = x_k;
			x[1] = x_k2;
			answerFound = true;
			return x;
		}

		if (Math.abs(y_k2) < getEpsilonError() ) {
			JOptionPane.showMessageDialog(null,"Answer Found!  Answer = " + x_k2 + " \n"
							+ "Epsilon Error: " + Math.abs(y_k2),"Congratulations!",JOptionPane.INFORMATION_MESSAGE);		
			x[0] = x_k;
			x[1] = x_k2;
			answerFound = true;
			return x;
		}

		x_k1 = x_k;
		x_k = x_k2;
		x[0] = x_k1;
		x[1] = x_k;
		return x;

   }
}
