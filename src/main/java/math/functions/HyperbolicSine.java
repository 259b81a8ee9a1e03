/*
 * Hyperbolic sine node over one child expression. evaluate halves e^u − e^−u, evaluateVariables
 * wraps the substituted child in a new node, and differentiate pairs the child's derivative with a
 * HyperbolicCosine over the same child.
 */
package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class HyperbolicSine extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn"; 

	public HyperbolicSine(Expression child)
	{
		super(child);
	}

	public HyperbolicSine( HyperbolicSine routine ) 
	{
		super( routine.getOnlyChild() );
	}

	public String toString()
	{
		return "sinh(" + onlyChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// The child is evaluated twice per call. Example: u = 1 gives (2.718 − 0.368)/2 ≈ 1.175.
		// Because the function is odd, u = −1 gives ≈ −1.175, and u = 0 gives 0.
		return (Math.exp(onlyChild.evaluate(vars, xData)) - Math.exp(-onlyChild.evaluate(vars, xData)))/2;
	}
	
	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedChild = onlyChild.evaluateVariables(vars, xData);
		return new HyperbolicSine(varedChild);
	}
	
	public Expression differentiate(Variable var)
	{
		// Chain rule: u′ · cosh u, with the cosh node built over the same child object.
		return new Multiply(onlyChild.differentiate( var ), new HyperbolicCosine(onlyChild));
	}
}
