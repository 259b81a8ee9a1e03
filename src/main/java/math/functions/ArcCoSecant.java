/*
 * Represents the inverse cosecant of one child expression. Its numeric value uses the identity
 * acsc(u) = asin(1/u) on the child's result. Substitution and differentiation build new trees from
 * the child and leave this node unchanged.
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

public class ArcCoSecant extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public ArcCoSecant(Expression child){
	super(child);
}
public ArcCoSecant(ArcCoSecant base){
	super(base.getOnlyChild());
}
public String toString(){
	return "acsc(" + onlyChild.toString() + ")";
}
/**
 * For u = 2 this returns asin(0.5) ≈ 0.5236. When |u| < 1, 1/u has magnitude above 1 and Math.asin
 * returns NaN. When u = 0, 1/0.0 is Infinity and the result is also NaN.
 */
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// acsc(x) = asin(1/x)
	return Math.asin(1/onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{

	Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
	return new ArcCoSecant(child2);

}
public Expression differentiate(Variable x){
    // Builds -u' / (|u| * (u^2 - 1)^(1/2)), with the exponent held as the exact rational one half.
    // For u = x at x = 2 this evaluates to -1/(2*sqrt 3) ≈ -0.2887.
    return new Multiply
		(new IntegerConstant((long) -1),
			new Divide(
				onlyChild.differentiate(x),
				new Multiply(
					new AbsoluteValue(onlyChild),
					new Power(
						new Subtract(new Power(onlyChild, new IntegerConstant((long) 2)), new IntegerConstant((long) 1)),
						new RationalConstant((long) 1, (long) 2)
					)
				)
			)
		);
}
}
