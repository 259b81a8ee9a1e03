package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * A triangle-shaped wave with period 2*pi whose output stays in [0, 2]. It is written as tri(...).
 */
public class TriangleWave extends UnaryExpression {

  public static final String copyright =
"\n\n"+
"**************************************************** \n"+
"  Copyright 1999 by Example Research Group          \n"+
"      in Sample Institute                           \n"+
"**************************************************** \n"+
"n" ;


    /**
     * Create a new TriangleWave Function.
     *
     * @param child The single child of this Function.
     */
    public TriangleWave(Expression child) {
	super(child);
    }


    /**
     * Return the TriangleWave function as a String.
     *
     * @return The name of the function as a String.
     */
    public String toString() {
	String str = onlyChild.toString();
	return new StringBuffer()
	    .append("tri(").append(str).append(")").toString();
    }


    /**
     * Evaluate the TriangleWave function.
     *
     * @param vars The variables.
     * @param defs The values for the corresponding variables.
     * @exception ArithmeticException Division by zero.
     * @exception IllegalEvaluationException Variables must be set before evaluation.
     * @exception VariableUndefinedException
     */
    public double evaluate(VariableSet vars, double[] defs)
           throws ArithmeticException,
                  IllegalEvaluationException,
                  VariableUndefinedException {
	// The child is evaluated twice, once for the sign of the sine and once for the phase.
	double sin = Math.sin(onlyChild.evaluate(vars, defs));
	// fraction of the period, mapped into [0, 1)
	double theta = (onlyChild.evaluate(vars, defs) % (2*Math.PI)) / (2*Math.PI);
	// Java % keeps the sign of the dividend, so a negative phase is shifted up into [0, 1). For
	// example -pi/2 gives -0.25, which becomes 0.75.
	if (theta < 0) {
	    theta = 1 + theta;
	}
	// In the half period where sine is negative, the phase is mirrored. For example 0.75 becomes
	// 0.25, so the output falls back toward 0.
	if (sin < 0) {
	    theta = 1 - theta;
	}
	return 2 * theta;
    }


    /**
     * Replace and evaluate the {@code Variable}s in an expression tree in a
     * simple algebraic fashion. Where the {@code Variable}s are the same, the
     * Expression values are set. The result will be a function with the
     * evaluated Variables. Most of the work is passed onto the child Expressions.
     *
     * @param vars The variables.
     * @param defs The corresponding definitions.
     */
    public Expression evaluateVariables(VariableSet vars, double[] defs)
           throws ArithmeticException,
                  IllegalEvaluationException {
	Expression a = onlyChild.evaluateVariables(vars, defs);
	return new TriangleWave(a);
    }


    /**
     * Differentiate the expression with respect to the given variable. In this
     * case it doesn't make any sense to differentiate a sound function.
     * Therefore the result should be zero.
     *
     * @param x Variable with respect to which the differentiation is made.
     */
    public Expression differentiate(Variable x) {
	// The wave is treated as not differentiable here, so its derivative is always the constant 0.
	return new IntegerConstant(0L);
    }
}
