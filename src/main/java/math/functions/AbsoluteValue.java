/*
 * Represents the absolute value of one child expression as a node in an expression tree. The node
 * prints as abs(...) and computes its value from the child's numeric result. Partial substitution
 * and differentiation both recurse into the child first. They then wrap the result in new nodes
 * and leave this one unchanged.
 */
package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class AbsoluteValue extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public AbsoluteValue(Expression child){
	super(child);
}
/**
 * The copy shares base's child object rather than copying it.
 */
public AbsoluteValue(AbsoluteValue base){
	super(base.getOnlyChild());
}
public String toString(){
	return "abs(" + onlyChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	return Math.abs(onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{
        Expression child = onlyChild.evaluateVariables(variableTable, placeholderTable);
	return new AbsoluteValue(child);
}
/**
 * Chain rule: |u|' = u' * sign(u). For u = -3x this gives -3 * signum(-3x), which is 3 when x > 0.
 * The Signum node shares this node's child.
 */
public Expression differentiate(Variable x){
        return new Multiply(onlyChild.differentiate(x), new Signum(onlyChild));
}
}
