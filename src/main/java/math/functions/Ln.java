/*
 * Natural logarithm node over one child expression. evaluate delegates to Math.log, and
 * differentiate builds (1/u) · u′. simplify simplifies the child in place and folds ln(1) to 0,
 * returning this node in every other case.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Ln extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public Ln( Expression e )
	{
		super(e);
	}
	
	public Ln( Ln routine ) 
	{
		super( routine.getOnlyChild() );
	}

	public String toString()
	{
		return "ln(" + onlyChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// Example: u = 1 gives 0 and u = e gives 1. u = 0 yields −Infinity and a negative u yields
		// NaN, since Math.log does not throw.
		return  Math.log(onlyChild.evaluate(vars, xData));
	}	

	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedChild = onlyChild.evaluateVariables(vars, xData);
		return new Ln(varedChild);
	}	
	
	public Expression differentiate( Variable var )
	{
		// The same child object appears both as the divisor and inside its own derivative's
		// source, so the result tree shares it.
		return new Multiply( new Divide(new IntegerConstant(1), onlyChild), onlyChild.differentiate( var ) );
	}

	public Expression simplify()
	{
		// Assigning the simplified child back alters this node. The fold to 0 only fires when the
		// child reduces to the IntegerConstant 1.
		onlyChild = onlyChild.simplify();
		if( onlyChild instanceof IntegerConstant
		   && ((IntegerConstant) onlyChild).getValue() == 1 )
			return new IntegerConstant( 0 );
		return this;				
	}	
}
