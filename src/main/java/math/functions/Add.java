/*
 * Represents the sum of two subexpressions as a binary tree node. evaluate adds the two children's
 * numeric values. evaluateVariables and differentiate each build a new Add from the children's
 * results. simplify first simplifies both children and writes them back into this node's fields,
 * then drops zero terms, folds constants or merges two fractions. Because of that write-back,
 * simplify changes this object even when it returns a different one.
 */
package math.functions;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Add extends BinaryExpression {
  public final static String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Harrow Numerics Lab         \n" +
    "      at the Lakeshore Institute                     \n" +
    "**************************************************** \n" +
    "n";
/** Basic constructor with two fields */
public Add(Expression child1, Expression child2) {
	super(child1, child2);
}
/** A copy constructor */
public Add(Add base) {
	// The copy shares both child objects with base rather than copying them.
	super(base.getLeftChild(), base.getRightChild());
}
public String toString() {
	// Every sum is wrapped in parentheses so nested output keeps its grouping, e.g. (x+(y+1)).
	return "(" + leftChild.toString() + "+" + rightChild.toString() + ")";
}
public double evaluate(VariableSet variableTable,double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException{
	return leftChild.evaluate(variableTable, placeholderTable)+rightChild.evaluate(variableTable, placeholderTable);

}
public Expression evaluateVariables( VariableSet variableTable, double[] placeholderTable) throws ArithmeticException, IllegalEvaluationException{

	// Both children are evaluated against the same variable and placeholder tables. The result is
	// a new Add, so this node is left unchanged.
	Expression leftChild2 = leftChild.evaluateVariables(variableTable, placeholderTable);
    Expression rightChild2 = rightChild.evaluateVariables(variableTable, placeholderTable);
        
	return new Add(leftChild2,rightChild2);

}

public Expression differentiate(Variable x){
        // Sum rule: (u+v)' = u' + v'. The result is not simplified here.
        return new Add
                (leftChild.differentiate(x), rightChild.differentiate(x));
}
public Expression simplify() {
	// Simplified children replace the fields before any test, so the tests see folded constants.
	// For (1+2)+0 the left side becomes 3 before the zero check runs.
	leftChild = leftChild.simplify();
        rightChild = rightChild.simplify();
        
	// The zero checks run before constant folding. An integer or real zero on either side returns
	// the other side as it stands.
	if (leftChild instanceof IntegerConstant && (((IntegerConstant)leftChild).getValue() == 0))
        {
            return rightChild;
        }
        else if (leftChild instanceof RealConstant && (((RealConstant)leftChild).getValue() == 0.0))
        {
            return rightChild;
        }
        else if (rightChild instanceof IntegerConstant && (((IntegerConstant)rightChild).getValue() == 0))
        {
            return leftChild;
        }
        else if (rightChild instanceof RealConstant && (((RealConstant)rightChild).getValue() == 0.0))
        {
            return leftChild;
        }
        else if (leftChild instanceof IntegerConstant && rightChild instanceof IntegerConstant)
	{
	      return new IntegerConstant(((IntegerConstant)leftChild).getValue() + ((IntegerConstant)rightChild).getValue());
	}
	else if (leftChild instanceof RealConstant && rightChild instanceof RealConstant)
	{
		return new RealConstant(((RealConstant)leftChild).getValue() + ((RealConstant)rightChild).getValue());
	}
	else if (leftChild instanceof IntegerConstant && rightChild instanceof RealConstant)
	{
		return new RealConstant(((IntegerConstant)leftChild).getValue() + ((RealConstant)rightChild).getValue());
	}
	else if (leftChild instanceof RealConstant && rightChild instanceof IntegerConstant)
	{
		return new RealConstant(((RealConstant)leftChild).getValue() + ((IntegerConstant)rightChild).getValue());
	}
        else if (leftChild instanceof Divide && rightChild instanceof Divide)
        {
            return new Divide(new Add(new Multiply(((Divide)leftChild).getLeftChild(), ((Divide)rightChild).getRightChild()),
                                            new Multiply(((Divide)rightChild).getLeftChild(), ((Divide)leftChild).getRightChild())),
                                            new Multiply(((Divide)leftChild).getRightChild(), ((Divide)rightChild).getRightChild())).simplify();
        }
        else
	{
            // Any other shape returns this node, whose children already hold their simplified
            // forms.
            return this;
	}
}
}
