/*
 * Represents the inverse cotangent of one child expression. Its value is computed as atan(1/u)
 * from the child's numeric result. Substitution and differentiation return new nodes built from
 * the child's own results.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class ArcCoTangent extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public ArcCoTangent(Expression child){
	super(child);
}
public ArcCoTangent(ArcCoTangent base){
	// Reads base's child field directly and shares that object with the copy.
	super(base.onlyChild);
}
public String toString(){
	return "acot(" + onlyChild.toString() + ")";
}
/**
 * Through atan(1/u) the result always lies within [-π/2, π/2]. For u = -1 it returns -π/4. For u =
 * 0 the division gives Infinity, so the result is π/2.
 */
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// acot(x) = atan(1/x)
	return Math.atan(1/onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{
        Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
        return new ArcCoTangent(child2);
}
public Expression differentiate(Variable x){
        // Builds -u' / (1 + u^2). For u = x at x = 1 this evaluates to -0.5.
        return new Multiply
                (new IntegerConstant((long) -1),
					new Divide(
						onlyChild.differentiate(x),
						new Add(new IntegerConstant((long) 1), new Power(onlyChild, new IntegerConstant((long) 2)))
					)
				);
}
}
