/*
 * Represents the cosecant of one child expression. The value is the reciprocal of Math.sin of the
 * child's result. Differentiation builds a product that reuses this node's child in new CoSecant
 * and CoTangent nodes.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class CoSecant extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public CoSecant(Expression child){
	super(child);
}
public CoSecant(CoSecant base){
	super(base.getOnlyChild());
}
public String toString(){
	return "csc(" + onlyChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// Double division never throws here. At u = 0, sin returns 0.0 and the result is Infinity. At
	// u = Math.PI, sin is a tiny nonzero value, so the result is a huge finite number.
	return 1/Math.sin(onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{
        Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
        return new CoSecant(child2);
}
public Expression differentiate(Variable x){
        // Builds -(u' * (csc(u) * cot(u))). The new CoSecant and CoTangent nodes share this node's
        // child object.
        return new Multiply
                (new IntegerConstant((long) -1), 
					new Multiply(
						onlyChild.differentiate(x), 
						new Multiply(
							new CoSecant(onlyChild),
							new CoTangent(onlyChild)
						)
					)
				);
}
}
