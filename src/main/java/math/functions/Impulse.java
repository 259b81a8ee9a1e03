/*
 * Rectangular pulse standing in for an impulse: evaluate returns 50 when the child's value is near
 * zero and 0 elsewhere, and evaluateVariables rebuilds the node over a substituted child.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Impulse extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public Impulse( Expression o )
	{
		super(o);
	}
		
	public String toString()
	{
		return "imp(" + onlyChild.toString() + ")";
	}

	public double evaluate( VariableSet values, double[] parameterValues )
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// The window |u| < 0.01 is 0.02 wide, and 0.02 · 50 gives the pulse an area of 1. Example:
		// u = 0.005 returns 50; u = 0.01 returns 0 because the comparison is strict.
		if (Math.abs(onlyChild.evaluate(values, parameterValues)) < 0.01)
			return 50;
		return 0;
	}

	public Expression evaluateVariables( VariableSet values, double[] parameterValues )
		throws ArithmeticException, IllegalEvaluationException
	{
		// Only the child is substituted; the result is a new Impulse, so this node stays
		// unchanged.
		Expression varedChild = onlyChild.evaluateVariables(values, parameterValues);
		return new Impulse(varedChild);
	}

	public Expression differentiate( Variable var )
	{
		return new IntegerConstant(1000000);
	}
}
