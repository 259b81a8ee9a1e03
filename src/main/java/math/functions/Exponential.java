/*
 * Represents e raised to one child expression. The value comes from Math.exp of the child's
 * result. Differentiation reuses this very node as a factor, so the derivative tree and the
 * original expression share it.
 */
package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Exponential extends UnaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";

public Exponential(Expression child){
	super(child);
}
public Exponential(Exponential base){
	super(base.getOnlyChild());
}
public String toString(){
	return "exp(" + onlyChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// Math.exp overflows to Infinity for arguments above about 709.78 and underflows to 0.0 for
	// very negative ones.
	return Math.exp(onlyChild.evaluate(variableTable, placeholderTable));
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{
    Expression child2 = onlyChild.evaluateVariables(variableTable, placeholderTable);
	return new Exponential(child2);
}
public Expression differentiate(Variable x){
	// Chain rule: (e^u)' = e^u * u'. The factor is this node itself, not a new Exponential.
	return new Multiply(this,onlyChild.differentiate(x));
}
}
