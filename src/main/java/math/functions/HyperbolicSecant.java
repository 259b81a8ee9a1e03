/*
 * Hyperbolic secant node over one child expression. evaluate computes 2/(e^u + e^−u).
 * evaluateVariables rebuilds the node over a substituted child. differentiate produces −u′ · sech
 * u · tanh u, reusing this node inside the result.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class HyperbolicSecant extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public HyperbolicSecant(Expression child)
	{
		super(child);
	}

	public HyperbolicSecant( HyperbolicSecant routine ) 
	{
		super( routine.getOnlyChild() );
	}

	public String toString()
	{
		return "sech(" + onlyChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// The denominator is at least 2, so it never reaches zero. Example: u = 0 gives 2/2 = 1.
		// For u = 800, exp overflows to Infinity and 2/Infinity evaluates to 0 rather than NaN.
		return 2/(Math.exp(onlyChild.evaluate(vars, xData)) + Math.exp(-onlyChild.evaluate(vars, xData)));
	}
	
	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedChild = onlyChild.evaluateVariables(vars, xData);
		return new HyperbolicSecant(varedChild);
	}
	
	public Expression differentiate(Variable var)
	{
		// The product sech u · tanh u is formed from this node itself and a new HyperbolicTangent
		// over the shared child.
		return new Multiply( new IntegerConstant(-1), new Multiply(onlyChild.differentiate( var ), new Multiply( this, new HyperbolicTangent(onlyChild)))); 
	}
}
