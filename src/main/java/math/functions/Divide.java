/*
 * Represents the quotient of two subexpressions as a binary tree node. evaluate divides the
 * children's double values, and differentiate applies the quotient rule. simplify first writes
 * simplified children back into this node's fields, then folds constants, cancels equal sides and
 * flattens nested fractions, re-simplifying the results. findAsymptotes collects information only
 * from the denominator.
 */
package math.functions;

import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

public class Divide extends BinaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";
/** Basic constructor with two fields */
public Divide(Expression child1, Expression child2) {
	super(child1,child2);
}
/** A copy constructor */
public Divide(Divide base) {
	super(base.getLeftChild(),base.getRightChild());
}
/**
 * The clone shares both child objects with this node.
 */
public Object clone() {
	return new Divide(getLeftChild(),getRightChild());
}
public String toString(){
	return "(" + leftChild.toString() + " / " + rightChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	// Floating-point division is used here, so a zero denominator gives Infinity or NaN rather
	// than throwing.
	return leftChild.evaluate(variableTable, placeholderTable)/rightChild.evaluate(variableTable, placeholderTable);
}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{
     
	Expression leftChild2 = leftChild.evaluateVariables(variableTable, placeholderTable);
        Expression rightChild2 = rightChild.evaluateVariables(variableTable, placeholderTable);
        
	return new Divide(leftChild2,rightChild2);
}
public Expression differentiate(Variable x){
        // Quotient rule: (u'v - uv') / v^2. The result is not simplified.
        return new Divide
                (
                  (new Subtract((
                                 new Multiply
                                 (leftChild.differentiate(x), getRightChild())),
                                (new Multiply
                                 (getLeftChild(), getRightChild().differentiate(x))))),
                    (new Power(getRightChild(), new IntegerConstant((long) 2))));
}

/**
 * Returns a list whose first element is a Function wrapping the denominator over the given
 * variable set. Its second element is whatever the denominator's own findAsymptotes returns, added
 * as one element rather than merged. The numerator is not examined.
 */
public LinkedList findAsymptotes (VariableSet variableSet)
{
	LinkedList asymptotes = new LinkedList();
	asymptotes.add(new Function(rightChild, variableSet));
	asymptotes.add(rightChild.findAsymptotes(variableSet));
	return asymptotes;
}


public Expression simplify()
{
	// Simplified children are stored back into the fields before the tests, so this node changes
	// even when another object is returned.
	leftChild = leftChild.simplify();
	rightChild = rightChild.simplify();


	// A zero integer numerator is checked first and returns integer 0 whatever the denominator is.
	if (leftChild instanceof IntegerConstant && (((IntegerConstant)leftChild).getValue() == 0))
	{
		return new IntegerConstant((long) 0);
	}
	else if (leftChild instanceof IntegerConstant && rightChild instanceof IntegerConstant)
	{
	      return new RealConstant((double)((IntegerConstant)leftChild).getValue() /(double) ((IntegerConstant)rightChild).getValue());
	}
	else if (leftChild instanceof RealConstant && rightChild instanceof IntegerConstant)
	{
		return new RealConstant(((RealConstant)leftChild).getValue() / ((IntegerConstant)rightChild).getValue());
	}
	else if (leftChild instanceof IntegerConstant && rightChild instanceof RealConstant)
	{
		return new RealConstant(((IntegerConstant)leftChild).getValue() / ((RealConstant)rightChild).getValue());
	}
	else if (leftChild instanceof RealConstant && rightChild instanceof RealConstant)
	{
		return new RealConstant(((RealConstant)leftChild).getValue() / ((RealConstant)rightChild).getValue());
	}
	else if (rightChild.equals(leftChild))
	{
		return new IntegerConstant((long) 1);
	}
	else if (rightChild instanceof IntegerConstant && ((IntegerConstant)rightChild).getValue() == 1)
	{
		return leftChild;
	}
	else if ( rightChild instanceof Divide )
	{
		return new Divide(new Multiply(leftChild,((Divide)rightChild).getRightChild()), ((Divide)rightChild).getLeftChild()).simplify();
	}
	else if( leftChild instanceof Divide )
	{
		return new Divide(((Divide)leftChild).getLeftChild(),new Multiply(((Divide)leftChild).getRightChild(),rightChild)).simplify();
	}
	else
	{
		// Returns this node, whose fields now hold the simplified children.
		return this;
	}
}
}
