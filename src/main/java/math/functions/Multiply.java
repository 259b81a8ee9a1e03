package math.functions;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

//##############################################################################

/**
 * The Multiply class contains all of the information and methods associated
 * with the multiplication operation in the expression.
 */
public class Multiply extends BinaryExpression
{
    public static final String     copyright =
        "\n\n**************************************************** \n"
       +    "  Copyright 1999 by Example Numerics Group          \n"
       +    "      of Sample Institute                            \n"
       +    "**************************************************** \n" +
            "n";

//##############################################################################
// Constructors
//##############################################################################

/**
 * Instantiate a multiplication operation.
 *
 * @param left    the Multiply's left-child expression.
 * @param right   the Multiply's right-child expression.
 */
public Multiply( Expression left, Expression right )
{
    super(left, right);
}

//-----------------------------------------------------------------------------
/**
 * Constructs a new instance of the specified object.
 *
 * @param x     the object being copied.
 */
public Multiply( Multiply x )
{
    // The copy shares the same child objects; it is not a deep copy.
    super( x.getLeftChild(), x.getRightChild() );
}

//-----------------------------------------------------------------------------
/**
 * Creates a copy of itself that shares the same children.
 *
 * @return    the copy of the object
 */
public Object clone()
{
    // The clone shares its children with this node, so a change made to a child through one tree
    // shows in the other.
    return new Multiply( getLeftChild(), getRightChild() );
}

//##############################################################################
// Miscellaneous Operation Methods
//##############################################################################

/**
 * Returns a string representation of itself.
 *
 * @return  String representation of the object.
 */
public String toString()
{
    // Always parenthesized so nested products keep their grouping when printed, e.g. "(x * (y +
    // 1))".
    return "(" + leftChild.toString() + " * " + rightChild.toString() + ")";
}

//##############################################################################
// Mathematical Methods
//##############################################################################

/**
 * Evaluates the Expression for a specified VariableSet and variable values.
 *
 * @param  variables                the VariableSet for evaluation
 * @param  variableValues           the values of the variables
 * @return                          the evaluated Expression
 * @exception  ArithmeticException  occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 * @exception  VariableUndefinedException occurs if variable value is undefined
 */
public double evaluate( VariableSet variables, double[] variableValues )
    throws ArithmeticException, IllegalEvaluationException,
           VariableUndefinedException
{
    // The left child is evaluated first; if it throws, the right child is never evaluated.
    return leftChild.evaluate(variables, variableValues) *
           rightChild.evaluate(variables, variableValues);
}

//-----------------------------------------------------------------------------
/**
 * Evaluates itself for a constant value of all its variables.
 *
 * @param  variables                the VariableSet for evaluation
 * @param  variableValues           the values of the variables
 * @return                            the constant value of itself
 * @exception  ArithmeticException  occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 */
public Expression evaluateVariables( VariableSet variables,
                                     double[] variableValues )
  throws ArithmeticException, IllegalEvaluationException
{
  Expression evaluatedLeftChild =
    leftChild.evaluateVariables( variables, variableValues );
  Expression evaluatedRightChild =
    rightChild.evaluateVariables( variables, variableValues );
  // Builds a new node and leaves this one unchanged.
  return new Multiply( evaluatedLeftChild, evaluatedRightChild );
}

//-----------------------------------------------------------------------------
/**
 * Finds the first derivative of the Expression.
 *
 * @param    respectTo    the variable to differentiate with respect to
 * @return               the result of the differentiation
 */
public Expression differentiate( Variable respectTo )
{
    // Product rule: d(u*v) = u'*v + u*v'. The result is not simplified, and u and v are shared
    // with this tree.
    return new Add(
        new Multiply(leftChild.differentiate(respectTo), rightChild),
        new Multiply(leftChild, rightChild.differentiate(respectTo))
    );
}

//-----------------------------------------------------------------------------
/**
 *  Simplifies the expression.
 *
 * @return   the simplified expression
 */
public Expression simplify()
{
    // Children are replaced in place, so this node is changed even when a different node is
    // returned.
    leftChild = leftChild.simplify();
    rightChild = rightChild.simplify();

    // The zero tests run before the one tests, so 0 * 1 returns the left zero. The zero constant
    // itself is returned, keeping its integer or real type.
    if (leftChild instanceof IntegerConstant
        && ((IntegerConstant)leftChild).getValue() == 0)
        return leftChild;

    if (leftChild instanceof RealConstant
        && ((RealConstant)leftChild).getValue() == 0.0)
        return leftChild;

    // 1 * x reduces to x, and x * 1 reduces to x further down.
    if (leftChild instanceof IntegerConstant
        && ((IntegerConstant)leftChild).getValue() == 1)
        return rightChild;

    if (leftChild instanceof RealConstant
        && ((RealConstant)leftChild).getValue() == 1.0)
        return rightChild;

    if (rightChild instanceof IntegerConstant
        && ((IntegerConstant)rightChild).getValue() == 0)
        return rightChild;

    if (rightChild instanceof RealConstant
        && ((RealConstant)rightChild).getValue() == 0.0)
        return rightChild;

    if (rightChild instanceof IntegerConstant
        && ((IntegerConstant)rightChild).getValue() == 1)
        return leftChild;

    if (rightChild instanceof RealConstant
        && ((RealConstant)rightChild).getValue() == 1.0)
        return leftChild;

    // Depends on the children's equals; x * x becomes x^2.
    if (rightChild.equals(leftChild))
        return new Power( rightChild, new IntegerConstant(2) );

    // Two integer constants fold into one, e.g. 3 * 4 becomes 12.
    if (leftChild instanceof IntegerConstant
        && rightChild instanceof IntegerConstant)
    {
        return new IntegerConstant(
            ((IntegerConstant) leftChild).getValue() *
            ((IntegerConstant) rightChild).getValue()
        );
    }

    if (leftChild instanceof RealConstant
        && rightChild instanceof RealConstant)
    {
        return new RealConstant(
            ((RealConstant) leftChild).getValue() *
            ((RealConstant) rightChild).getValue()
        );
    }

    // A mixed integer and real pair folds to a real, e.g. 2 * 1.5 becomes 3.0.
    if (leftChild instanceof IntegerConstant
        && rightChild instanceof RealConstant)
    {
        return new RealConstant(
            ((IntegerConstant) leftChild).getValue() *
            ((RealConstant) rightChild).getValue()
        );
    }

    if (leftChild instanceof RealConstant
        && rightChild instanceof IntegerConstant)
    {
        return new RealConstant(
            ((RealConstant) leftChild).getValue() *
            ((IntegerConstant) rightChild).getValue()
        );
    }

    // Folds a constant into a product or quotient on the right, e.g. 3*(2*x) becomes 6*x and
    // 3*(2/x) becomes 6/x. If the inner left child is not a constant, the node is rebuilt with the
    // same children.
    if ((leftChild instanceof IntegerConstant) && 
        (rightChild instanceof Multiply || rightChild instanceof Divide))
    {
        boolean mult = true;
        if ( rightChild instanceof Divide )
            mult = false;

        // The inner left child is simplified only for this test; the inner node keeps its old
        // child.
        Expression sibling = ((BinaryExpression) rightChild).
            getLeftChild().simplify();
        if ( sibling instanceof IntegerConstant )
        {
            leftChild = new IntegerConstant(
                ((IntegerConstant) leftChild).getValue() *
                ((IntegerConstant) sibling).getValue()
            );
            rightChild = ( (BinaryExpression) rightChild ).getRightChild();
        }
        else if ( sibling instanceof RealConstant )
        {
            leftChild = new RealConstant( 
                ((IntegerConstant) leftChild).getValue() *
                ((RealConstant) sibling).getValue()
            );
            rightChild = (( (BinaryExpression) rightChild ).getRightChild() );
        }
        else
            mult = true; // nothing folded, so rightChild is still the whole product or quotient

        // The kind of operation was recorded before rightChild was reassigned, because after that
        // reassignment the Divide type can no longer be seen.
        if ( mult )
            return new Multiply( leftChild, rightChild );
        else
            return new Divide( leftChild, rightChild );
    }

    if ((leftChild instanceof RealConstant) && 
        (rightChild instanceof Multiply || rightChild instanceof Divide))
    {
        boolean mult = true;
        if ( rightChild instanceof Divide )
            mult = false;

        Expression sibling = ( (BinaryExpression) rightChild ).
            getLeftChild().simplify();
        if ( sibling instanceof IntegerConstant )
        {
            leftChild = new RealConstant(
                ((RealConstant) leftChild).getValue() *
                ((IntegerConstant) sibling).getValue() 
            );
            rightChild = (( (BinaryExpression) rightChild ).getRightChild() );
        }
        else if ( sibling instanceof RealConstant )
        {
            leftChild = new RealConstant(
                ((RealConstant) leftChild).getValue() *
                ((RealConstant) sibling).getValue()
            );
            rightChild = (( (BinaryExpression) rightChild ).getRightChild() );
        }
        else
            mult = true; // nothing folded, so rightChild is still the whole product or quotient

        if ( mult )
            return new Multiply( leftChild, rightChild );
        else
            return new Divide( leftChild, rightChild );
    }

    // No rule matched; this node is returned with its simplified children.
    return this;
}

//-----------------------------------------------------------------------------
} // end class Multiply
