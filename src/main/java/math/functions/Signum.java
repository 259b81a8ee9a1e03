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
 * This class represents a signum function.
 */
public class Signum extends UnaryExpression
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
 * Construct a sign function (unary expression).
 *
 * @param child  the only child of the unary expression
 */
public Signum( Expression child )
{
  super( child );
}

//-----------------------------------------------------------------------------
/**
 * Construct a new instance of the specified object.
 *
 * @param x   the object being copied
 */
public Signum( Signum x )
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
  return "sgn(" + onlyChild.toString() + ")";
}

//##############################################################################
// Mathematical Methods
//##############################################################################

/**
 * Evalautes it to a specified variable.
 *
 * @param  variables                   the VariableSet for evaluation
 * @param  variableValues              the values of the variables
 * @return                             1, -1 or 0 by the sign of the child
 * @exception  ArithmeticException     occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException
 *                                   occurs if variable is not valid
 * @exception  VariableUndefinedException
 *                                   occurs if variable value is undefined
 */
public double evaluate( VariableSet variables, double[] variableValues )
    throws ArithmeticException,
           IllegalEvaluationException,
           VariableUndefinedException
{
  // The child is evaluated a second time when it is not positive. A NaN fails both comparisons and
  // gives 0.
  if (onlyChild.evaluate(variables, variableValues) > 0.0 )
    return 1.0;
  else if (onlyChild.evaluate(variables, variableValues) < 0.0 )
    return -1.0;
  else
    return 0.0;
}

//-----------------------------------------------------------------------------
/**
 * Returns the expression evaluated for a specified VariableSet and
 * variable values.
 *
 * @param  variables                   the VariableSet for evaluation
 * @param  variableValues              the values of the variables
 * @return                             the evaluated Expression
 * @exception  ArithmeticException     occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException
 *                                   occurs if variable is not valid
 */
public Expression evaluateVariables( VariableSet variables,
                                     double[] variableValues )
  throws ArithmeticException, IllegalEvaluationException
{
  Expression newOther = onlyChild.evaluateVariables(
                              variables, variableValues );
  return new Signum( newOther );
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
      // The derivative is 0 everywhere; the jump at 0 is not represented.
      return new IntegerConstant(0);
}

//##############################################################################

} // end class Signum
