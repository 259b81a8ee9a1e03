/*
 * Represents the inverse tangent of one child expression. The value comes from Math.atan of the
 * child's numeric result. Substitution and differentiation return new nodes built from the child's
 * results.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class ArcTangent extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public ArcTangent(Expression child){
	super(child);
}
public ArcTangent(ArcTangent base){
	super(base.getOnlyChild());
}
public String toString(){
	return "atan(" + onlyChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// Math.atan accepts any finite double and returns a value in (-π/2, π/2). An infinite child
	// value gives ±π/2.
	return Math.atan(onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{

        Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
        return new ArcTangent(child2);
}
public Expression differentiate(Variable x){
        // Builds u' / (1 + u^2). The denominator is never zero for a real u, and for u = x at x =
        // 1 the result is 0.5.
        return new Divide
                (onlyChild.differentiate(x), new Add(new IntegerConstant((long) 1), new Power(onlyChild, new IntegerConstant((long) 2))));
}
}
