/*
 * Represents the cosine of one child expression. The value comes from Math.cos of the child's
 * result, taken in radians. Substitution and differentiation return new nodes and leave this one
 * unchanged.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Cosine extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public Cosine(Expression child){
	super(child);
}
public String toString(){
	return "cos(" + onlyChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// Math.cos reads the child's value as radians, so for u = π the result is -1.
	return Math.cos(onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{
	Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
	return new Cosine(child2);
}
public Expression differentiate(Variable x){
	// Builds u' * (-1 * sin(u)), and the Sine node shares this node's child. For u = x at x = π/2
	// this evaluates to -1.
	return new Multiply(onlyChild.differentiate(x), new Multiply(new IntegerConstant((long) -1), new Sine(onlyChild)));
}
}
