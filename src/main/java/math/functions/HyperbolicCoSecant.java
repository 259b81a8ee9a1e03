/*
 * Hyperbolic cosecant node over one child expression. evaluate turns the child's numeric value u
 * into 2/(e^u − e^−u). evaluateVariables rebuilds the node over a substituted child and leaves
 * this one unchanged. differentiate returns a new expression tree built by the chain rule.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class HyperbolicCoSecant extends UnaryExpression
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Numerics Group            \n      Example Institute, Sampletown                  \n**************************************************** \nn";

	public HyperbolicCoSecant(Expression child)
	{
		super(child);
	}

	public HyperbolicCoSecant( HyperbolicCoSecant routine ) 
	{
		super( routine.getOnlyChild() );
	}

	public String toString()
	{
		return "csch(" + onlyChild.toString() + ")";
	}

	public double evaluate(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
	{
		// The child subtree is evaluated twice per call. Example: u = 1 gives 2/(2.718 − 0.368) ≈
		// 0.851. At u = 0 the denominator is 0.0, so the double result is Infinity and no
		// ArithmeticException is raised.
		return 2/(Math.exp(onlyChild.evaluate(vars, xData)) - Math.exp(-onlyChild.evaluate(vars, xData)));
	}
	
	public Expression evaluateVariables(VariableSet vars, double[] xData)
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression varedChild = onlyChild.evaluateVariables(vars, xData);
		return new HyperbolicCoSecant(varedChild);
	}
	
	public Expression differentiate(Variable var)
	{
		// Builds −1 · u′ · (csch u · coth u); the result tree holds this node and the same child
		// object rather than copies of them.
		return new Multiply( new IntegerConstant(-1), new Multiply(onlyChild.differentiate( var ), new Multiply( this, new HyperbolicCoTangent(onlyChild)))); 
	}
}
