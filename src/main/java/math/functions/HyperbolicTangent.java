/*
 * Hyperbolic tangent node over one child expression. evaluate forms the ratio (e^u − e^−u)/(e^u +
 * e^−u). evaluateVariables wraps the substituted child in a new node. differentiate yields
 * u′·sech²u using a fresh HyperbolicSecant.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class HyperbolicTangent extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn"; 

	public HyperbolicTangent(Expression child)
	{
		super(child);
	}

	public HyperbolicTangent(HyperbolicTangent routine) 
	{
		super( routine.getOnlyChild() );
	}

	public String toString()
	{
		return "tanh(" + onlyChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// The child is evaluated four times per call. Example: u = 1 gives 2.350/3.086 ≈ 0.762.
		// For u = 800 both exp(800) terms overflow to Infinity, so the quotient is NaN rather than
		// 1.
		return (Math.exp(onlyChild.evaluate(vars, xData)) - Math.exp(-onlyChild.evaluate(vars, xData))) / (Math.exp(onlyChild.evaluate(vars, xData)) + Math.exp(-onlyChild.evaluate(vars, xData)));
	}
	
	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedChild = onlyChild.evaluateVariables(vars, xData);
		return new HyperbolicTangent(varedChild);
	}
	
	public Expression differentiate(Variable var)
	{
		// sech(u) is squared through Power with an integer exponent of 2.
		return new Multiply(onlyChild.differentiate( var ), new Power(new HyperbolicSecant(onlyChild), new IntegerConstant(2))); 
	}
}
