/*
 * Hyperbolic cotangent node over one child expression. evaluate computes (e^u + e^−u)/(e^u − e^−u)
 * from the child's value u. evaluateVariables wraps the substituted child in a new node.
 * differentiate builds −u′·csch²u with a fresh HyperbolicCoSecant over the same child.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class HyperbolicCoTangent extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public HyperbolicCoTangent(Expression child)
	{
		super(child);
	}

	public HyperbolicCoTangent( HyperbolicCoTangent routine ) 
	{
		super( routine.getOnlyChild() );
	}

	public String toString()
	{
		return "coth(" + onlyChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// The child is evaluated four times per call. Example: u = 1 gives (2.718 + 0.368)/(2.718
		// − 0.368) ≈ 1.313. At u = 0 the result is 2/0.0 = Infinity. At u = 800, exp overflows to
		// Infinity and Infinity/Infinity yields NaN.
		return (Math.exp(onlyChild.evaluate(vars, xData)) + Math.exp(-onlyChild.evaluate(vars, xData))) / (Math.exp(onlyChild.evaluate(vars, xData)) - Math.exp(-onlyChild.evaluate(vars, xData)));
	}
	
	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedChild = onlyChild.evaluateVariables(vars, xData);
		return new HyperbolicCoTangent(varedChild);
	}
	
	public Expression differentiate(Variable var)
	{
		// csch(u) is raised to the integer power 2 through Power rather than multiplied by itself.
		return new Multiply( new IntegerConstant(-1), new Multiply(onlyChild.differentiate( var ), new Power(new HyperbolicCoSecant(onlyChild), new IntegerConstant(2)))); 
	}
}
