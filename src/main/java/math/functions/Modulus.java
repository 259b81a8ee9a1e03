/*
 * Floating-point remainder node over two child expressions. evaluate applies Java's % to the
 * children's values, evaluateVariables substitutes into both children, and clone and simplify
 * return nodes over the same child objects.
 */
package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Modulus extends BinaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public Modulus(Expression left, Expression right)
	{
		super(left, right);
	}


	public Object clone()
	{
		// The clone shares both child objects with this node.
		return new Modulus( getLeftChild(), getRightChild() );
	}

	public String toString()
	{
		return "(" + leftChild.toString() + " % " + rightChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		double numerator   = leftChild.evaluate(vars,  xData);
		double denominator = rightChild.evaluate(vars, xData);
		// Java's double % keeps the sign of the dividend: 7 % 3 = 1.0 and −7 % 3 = −1.0. A divisor
		// of 0 yields NaN rather than an ArithmeticException.
		return numerator % denominator;
	}
	
	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		// Both sides are substituted independently, and the results are wrapped in a new Modulus,
		// leaving this node unchanged.
		Expression varedLeft = leftChild.evaluateVariables(vars, xData);
		Expression varedRight = rightChild.evaluateVariables(vars, xData);

		return new Modulus(varedLeft, varedRight);
	}	
	
	public Expression differentiate(Variable var)
	{
		return null;
	}
	
	public Expression simplify()
	{
		return this;
	}
}
