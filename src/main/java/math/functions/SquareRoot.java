package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

//##############################################################################

/**
 * This class represents the Square Root function.
 */
public class SquareRoot extends UnaryExpression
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
 * Instantiate a Square Root operation.
 *
 * @param child  the expression for the parameter of the Square Root operation.
 */
public SquareRoot( Expression child )
{
  super( child );
}

//-----------------------------------------------------------------------------
/**
 * Constructs a new instance of the specified object.
 *
 * @param x     the object being copied.
 */
public SquareRoot( SquareRoot x )
{
  // The copy shares the original's child.
  super( x.getOnlyChild() );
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
    return "sqrt(" + onlyChild.toString() + ")";
}

//##############################################################################
// Mathematical Methods
//##############################################################################

/**
 * Evalautes it to a specified variable.
 *
 * @param  variables                 the VariableSet for evaluation
 * @param  variableValues            the values of the variables
 * @return                           the evaluated Expression
 * @exception  ArithmeticException   occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 * @exception  VariableUndefinedException occurs if variable value is undefined
 */
public double evaluate( VariableSet variables, double[] variableValues )
    throws ArithmeticException, IllegalEvaluationException,
           VariableUndefinedException
{
    // A negative argument gives NaN rather than throwing an exception.
    return Math.sqrt( onlyChild.evaluate(variables, variableValues));
}

//-----------------------------------------------------------------------------
/**
 * Evaluates itself for a constant value of all its variables.
 *
 * @param  variables                the VariableSet for evaluation
 * @param  variableValues           the values of the variables
 * @return                          the constant value of itself
 * @exception  ArithmeticException  occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 */
public Expression evaluateVariables( VariableSet variables,
                                     double[] variableValues )
  throws ArithmeticException, IllegalEvaluationException
{
  Expression newOther =
    onlyChild.evaluateVariables( variables, variableValues );
  return new SquareRoot( newOther );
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
  // d(sqrt u) = u' / (2*sqrt u). Where u is 0, evaluating this result divides by zero in double,
  // giving infinity or NaN.
  return new Divide( onlyChild.differentiate(respectTo),
                   new Multiply( new IntegerConstant(2), 
                                 new SquareRoot( onlyChild ) ) );
}

//##############################################################################

} // end class SquareRoot
