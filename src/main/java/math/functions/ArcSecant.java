/*
 * Represents the inverse secant of one child expression. Its value uses the identity asec(u) =
 * acos(1/u) on the child's result. Substitution and differentiation rebuild new nodes from the
 * child.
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

public class ArcSecant extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public ArcSecant(Expression child){
	super(child);
}
public ArcSecant(ArcSecant base){
	super(base.getOnlyChild());
}
public String toString(){
	return "asec(" + onlyChild.toString() + ")";
}
/**
 * For u = 2 this returns acos(0.5) = π/3 ≈ 1.0472. When |u| < 1, 1/u falls outside [-1, 1] and
 * Math.acos returns NaN.
 */
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// asec(x) = acos(1/x)
	return Math.acos(1/onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{
        Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
        return new ArcSecant(child2);
}
public Expression differentiate(Variable x){
        // Builds u' / (|u| * (u^2 - 1)^(1/2)), with an exact rational one-half exponent. For u = x
        // at x = 2 this evaluates to 1/(2*sqrt 3) ≈ 0.2887.
        return new Divide
                (onlyChild.differentiate(x),
					new Multiply(
						new AbsoluteValue(onlyChild),
						new Power(
							new Subtract(new Power(onlyChild, new IntegerConstant((long) 2)), new IntegerConstant((long) 1)), 
							new RationalConstant((long) 1, (long) 2)
						)
					)
				);
}
}
