/*
 * Represents the inverse sine of one child expression. The value comes from Math.asin of the
 * child's numeric result. Substitution and differentiation return new trees built from the child.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.constants.RationalConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class ArcSine extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public ArcSine(Expression child){
	super(child);
}
public ArcSine(ArcSine base){
	super(base.getOnlyChild());
}
public String toString(){
	return "asin(" + onlyChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// Results lie in [-π/2, π/2]. A child value outside [-1, 1] makes Math.asin return NaN rather
	// than throw.
	return Math.asin(onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{
        Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
        return new ArcSine(child2);
}
public Expression differentiate(Variable x){
        // Builds u' / (1 - u^2)^(1/2), with the exponent held as the exact rational one half. For
        // u = x at x = 0 this evaluates to 1. At x = ±1 the denominator is zero.
        return new Divide
                (onlyChild.differentiate(x),
					new Power(
						new Subtract(new IntegerConstant((long) 1), new Power(onlyChild, new IntegerConstant((long) 2))), 
						new RationalConstant((long) 1, (long) 2)
					)
				);
}
}
