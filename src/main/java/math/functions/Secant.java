package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

//##############################################################################

/**
 * This class represents the Secant function.
 */
public class Secant extends UnaryExpression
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
 * Construct a new Secant with the given expression as a parameter.
 *
 * @param child  the expression for the angle of the Secant operation
 */
public Secant( Expression child )
{
  super( child );
}

//-----------------------------------------------------------------------------
/**
 * Construct a new instance of the specified object.
 *
 * @param x   the object being copied
 */
public Secant( Secant x )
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
 * @return  the string
 */
public String toString()
{
    return "sec(" + onlyChild.toString() + ")";
}

//##############################################################################
// Mathematical Methods
//##############################################################################

/**
 * Evalautes it to a specified variable.
 *
 * @param  variables       the variable set which for which to perform the
 *                         evaluation
 * @param  variableValues  the values of those variables
 * @return                 the evaluated expression
 * @exception  ArithmeticException        occurs if illegal mathematical
 *                                        evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 * @exception  VariableUndefinedException occurs if variable value is undefined
 */
public double evaluate( VariableSet variables, double[] variableValues )
    throws ArithmeticException, IllegalEvaluationException,
           VariableUndefinedException
{
  // The argument is in radians. Where cos is 0 the double division gives infinity rather than
  // throwing an exception.
  return 1.0/Math.cos( onlyChild.evaluate( variables, variableValues ) );
}

//-----------------------------------------------------------------------------
/**
 * Evaluates itself for the given variable and values.
 *
 * @param  variables       the VariableSet for evaluation
 * @param  variableValues  the values of the variables
 * @return                 the constant value of itself
 * @exception  ArithmeticException        occurs if illegal mathematical
 *                                        evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 */
public Expression evaluateVariables( VariableSet variables,
                                     double[] variableValues )
  throws ArithmeticException, IllegalEvaluationException
{
  Expression newOther = onlyChild.evaluateVariables( variables, variableValues );
  return new Secant( newOther );
}

//-----------------------------------------------------------------------------
/**
 * Finds the symbolic derivative.
 *
 * @param  respectTo   the variable to differentiate with respect to
 * @return             the result of the differentiation
 */
public Expression differentiate( Variable respectTo )
{
  // Chain rule: d(sec u) = u' * sec u * tan u. The child u is shared by every new node.
  return new Multiply(
      onlyChild.differentiate(respectTo),
      new Multiply(
              new Secant(onlyChild),
              new Tangent(onlyChild)));
}

//##############################################################################

} // end class Secant
