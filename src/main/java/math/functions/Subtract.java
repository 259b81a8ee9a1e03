package math.functions;

import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

public class Subtract extends BinaryExpression {

  public static final String copyright =
"\n\n"+
"**************************************************** \n"+
"  Copyright 1999 by Example Research Group          \n"+
"      in Sample Institute                           \n"+
"**************************************************** \n"+
"n" ;

    /**
     * Creates a Subtract of two expressions.
     *
     * @param leftChild The left child or left expression
     * @param rightChild The right child or right expression
     */
    public Subtract (Expression leftChild, Expression rightChild) {
        super(leftChild, rightChild);
    }

    /**
	 * Copy constructor. Creates a Subtract sharing the children of the given Subtract.
	 *
	 * @param subtract the Subtract to copy.
	 */
	public Subtract (Subtract subtract) {
		super(subtract.getLeftChild(), subtract.getRightChild());
	}

    /**
     * The toString method creates a string representation of the Subtract.
     *
     * @return The string representation of the Subtract containing the left child
     * string representation minus the right child string representation
     */
    public String toString() {
        String leftString    = leftChild.toString();
        String rightString   = rightChild.toString();
        return new StringBuffer().append("(").append(leftString).append("-")
          .append(rightString).append(")").toString();
    }

    /**
     * Gets the evaluation of the Expression in decimal form.
     *
     * @return The left child's value minus the right child's value
     * @exception ArithmeticException Division by zero, or log of negative number
     * @exception IllegalEvaluationException Variables must be bound before evaluation.
     * @exception VariableUndefinedException
     */
    public double evaluate(VariableSet context, double[] result)
           throws ArithmeticException,
                  IllegalEvaluationException,
                  VariableUndefinedException {
        // Both children are evaluated against the same context and result array, left first, so a
        // side effect on result from the left is visible to the right.
        return leftChild.evaluate(context, result) -
          rightChild.evaluate(context, result);
    }

    /**
     * Evaluate the Variables in an expression tree in a simple algebraic fashion.
     * The result will be a subtract expression with the evaluated variables.
     *
     * @param vars The variables.
     * @param defs The corresponding definitions.
     */
    public Expression evaluateVariables(VariableSet vars, double[] defs)
           throws ArithmeticException,
                  IllegalEvaluationException {
        Expression a = leftChild.evaluateVariables(vars, defs);
        Expression b = rightChild.evaluateVariables(vars, defs);
        // Returns a new Subtract over the substituted children; this node and its children are
        // left unchanged.
        return new Subtract(a, b);
    }

    public Expression differentiate(Variable v){

    	// Applies the rule (f - g)' = f' - g'. The result is not simplified here.
    	return new Subtract(leftChild.differentiate(v), rightChild.differentiate(v));

    }

    /**
     * Simplifies the children first and stores them back into this node, so the call changes this
     * object even when it returns something else.
     */
    public Expression simplify(){

    	// simplify children
    	leftChild = leftChild.simplify();
    	rightChild = rightChild.simplify();

    	// try to simplify self:

    	// 1.) check possible combinations of 0 and/or differing types of Integer and Real constants.

    	if( (leftChild instanceof IntegerConstant)
    	   && (((IntegerConstant)leftChild).getValue() == 0L) ){
    	    // -1 * right child
    		return new Multiply( new IntegerConstant(-1L), rightChild );
    	}

    	// A zero on the right, whether integer or real, reduces to the left child. A zero on the
    	// left becomes -1 times the right child.
    	if( (rightChild instanceof IntegerConstant)
     	   && (((IntegerConstant)rightChild).getValue() == 0L) ){
      		// left child
      		return leftChild;
      	}

    	if( (rightChild instanceof RealConstant)
     	   && (((RealConstant)rightChild).getValue() == 0.0d) ){
      		// left child
      		return leftChild;
      	}

    	if( (leftChild instanceof RealConstant)
     	   && (((RealConstant)leftChild).getValue() == 0.0d) ){
      		// -1 * right child
      		return new Multiply( new IntegerConstant(-1L), rightChild );
      	}


    	// 2.) combinations of this with and without constants

    	// right - right = 0
		if( rightChild.equals(leftChild) ){
			// Only an exact structural match reaches here, as decided by the children's equals.
			// For example x - x gives 0.
			return new IntegerConstant(0L);
		}

		// Now Let's check if both children are constants...

		if( (leftChild instanceof RealConstant)
		&& (rightChild instanceof RealConstant) ){
			// Two real constants fold into one, for example 5.0 - 1.5 gives 3.5. An integer paired
			// with a real is not folded and keeps the node.
			double newValue = ((RealConstant)leftChild).getValue() -
			                   ((RealConstant)rightChild).getValue();
			return new RealConstant(newValue);
		}

		// Returns this node with its children already simplified.
		return this;

	}

    /**
     * Find the vertical asymptotes of a subtraction.
     * @param vars The variables of the expression.
     * @return null.
     */
    public LinkedList findAsymptotes(VariableSet vars){
      // A difference adds no asymptotes of its own, so this returns null rather than an empty
      // list.
      return null;
    }

}
