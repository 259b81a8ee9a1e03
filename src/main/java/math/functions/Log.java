/*
 * Logarithm of the left child in the base given by the right child. It is computed and printed as
 * ln(left)/ln(right). The one-argument constructor fixes the base at 10. evaluateVariables
 * substitutes into both children, and differentiate uses the chain rule on the argument.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Log extends BinaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public Log(Expression left, Expression right)
	{
		super(left, right);
	}

	/**
	 * Default base: Log(x) means log base 10 of x, so x = 100 evaluates to ln 100/ln 10 = 2.
	 */
	public Log(Expression left)
	{
		super(left, new IntegerConstant(10));
	}

	public String toString()
	{
		// Printed as a quotient of natural logs, matching how evaluate computes it, not with the
		// name log.
		return "(ln(" + leftChild.toString() + ")/ln("+ rightChild.toString() +"))";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// Base 1 makes the divisor ln 1 = 0, so the result is ±Infinity or NaN rather than an
		// exception.
		return (Math.log(leftChild.evaluate(vars, xData)) / Math.log(rightChild.evaluate(vars, xData)));
	}

	public Object  clone()
	{
		// The new node holds the same two child objects; the children themselves are not cloned.
		return new Log(leftChild, rightChild);
	}

	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedLeft  = leftChild.evaluateVariables(vars,  xData);
		Expression varedRight = rightChild.evaluateVariables(vars, xData);
		return  new Log(varedLeft, varedRight);
	}

	public Expression differentiate(Variable var)
	{
		// Builds (1/ln base) · (1/u · u′): only the left child is differentiated, and the base
		// enters as the constant factor 1/ln(base).
		return new Multiply( new Divide(new IntegerConstant(1), new Ln(rightChild)), new Multiply(new Divide( new IntegerConstant(1), leftChild), leftChild.differentiate( var ))); 
	}
}
