/*
 * Represents the inverse cosine of one child expression. The value comes from Math.acos of the
 * child's numeric result. Substitution and differentiation return new trees and leave this node
 * unchanged.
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

public class ArcCosine extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public ArcCosine(Expression child){
	super(child);
}
public ArcCosine(ArcCosine base){
	super(base.getOnlyChild());
}
public String toString(){
	return "acos(" + onlyChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// Results lie in [0, π]. A child value outside [-1, 1] makes Math.acos return NaN rather than
	// throw.
	return Math.acos(onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{

        Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
        return new ArcCosine(child2);
}
public Expression differentiate(Variable x){
        // Builds -u' / (1 - u^2)^(1/2), with an exact rational one-half exponent. For u = x at x =
        // 0 this evaluates to -1. At x = ±1 the denominator is zero.
        return new Multiply
                (new IntegerConstant((long) -1), 
					new Divide(
						onlyChild.differentiate(x), 
						new Power(
							new Subtract(new IntegerConstant((long) 1), new Power(onlyChild, new IntegerConstant((long) 2))), 
							new RationalConstant((long) 1, (long) 2)
						)
					)
				);
}
}
