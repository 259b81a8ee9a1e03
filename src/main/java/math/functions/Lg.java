/*
 * Base-2 logarithm node over one child expression. evaluate divides the natural log by ln 2.
 * differentiate builds 1/(u·ln 2) · u′. simplify reduces the child first and folds lg(1) to the
 * constant 0.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Lg extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public Lg( Expression e )
	{
		super(e);
	}
	
	public Lg( Lg routine ) 
	{
		super( routine.getOnlyChild() );
	}

	public String toString()
	{
		return "lg(" + onlyChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// Example: u = 8 gives 2.079/0.693 ≈ 3. u = 0 gives −Infinity, and a negative u gives NaN,
		// with no exception raised.
		return  Math.log(onlyChild.evaluate(vars, xData)) / Math.log(2);
	}	

	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedChild = onlyChild.evaluateVariables(vars, xData);
		return new Lg(varedChild);
	}	
	
	public Expression differentiate( Variable var )
	{
		// ln 2 is kept symbolic as an Ln over IntegerConstant 2 rather than as a double, so the
		// derivative stays an expression tree.
		return new Multiply( new Divide(new IntegerConstant(1), new Multiply(onlyChild,  (new Ln( new IntegerConstant(2))))), onlyChild.differentiate( var ) );
	}

	public Expression simplify()
	{
		// This step replaces the child in place, so simplify mutates this node even when it
		// returns this. Only an IntegerConstant with value exactly 1 is folded to 0.
		onlyChild = onlyChild.simplify();
		if( onlyChild instanceof IntegerConstant
		   && ((IntegerConstant) onlyChild).getValue() == 1 )
			return new IntegerConstant( 0 );
		return this;				
	}	
}
