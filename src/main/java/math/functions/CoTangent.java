/*
 * Represents the cotangent of one child expression. The value is the reciprocal of Math.tan of the
 * child's result. Differentiation expresses the derivative through a squared CoSecant of the same
 * child.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class CoTangent extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public CoTangent(Expression child){
	super(child);
}
public CoTangent(CoTangent base){
	super(base.getOnlyChild());
}
public String toString(){
	return "cot(" + onlyChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// At u = 0, tan returns 0.0 and the double division gives Infinity instead of throwing. At u =
	// π/2, tan is huge but finite, so the result is tiny rather than exactly 0.
	return 1/Math.tan(onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{

    Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
    return new CoTangent(child2);

}
public Expression differentiate(Variable x){
        // Builds -(u' * csc(u)^2). For u = x at x = π/4, csc^2 is 2, so the result is -2.
        return new Multiply
                (new IntegerConstant((long) -1), 
					new Multiply(
						onlyChild.differentiate(x), 
						new Power(new CoSecant(onlyChild), new IntegerConstant((long) 2))
					)
				);
}
}
