/*
 * Hyperbolic cosine node over one child expression. evaluate averages e^u and e^−u,
 * evaluateVariables wraps the substituted child in a new node, and differentiate pairs the child's
 * derivative with a HyperbolicSine over the same child.
 */
package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class HyperbolicCosine extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public HyperbolicCosine(Expression child)
	{
		super(child);
	}

	public HyperbolicCosine( HyperbolicCosine routine ) 
	{
		super( routine.getOnlyChild() );
	}

	public String toString()
	{
		return "cosh(" + onlyChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// The child is evaluated twice. Example: u = 1 gives (2.718 + 0.368)/2 ≈ 1.543, and u = 0
		// gives exactly 1. Because the function is even, u = −1 also gives ≈ 1.543.
		return (Math.exp(onlyChild.evaluate(vars, xData)) + Math.exp(-onlyChild.evaluate(vars, xData)))/2;
	}
	
	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedChild = onlyChild.evaluateVariables(vars, xData);
		return new HyperbolicCosine(varedChild);
	}
	
	public Expression differentiate(Variable var)
	{
		// Chain rule with no sign change: u′ · sinh u, in contrast to the −1 factor used for sech
		// and csch.
		return  new Multiply(onlyChild.differentiate( var ), new HyperbolicSine(onlyChild));
	}
}
