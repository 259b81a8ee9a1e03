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
 * This class represents a step function.
 */
public class Step extends UnaryExpression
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
 * Instantiate the step function.
 *
 * @param child  the expression to input into the function.
 */
public Step( Expression child )
{
  super( child );
}

//##############################################################################
// Miscellaneous Operation Methods
//##############################################################################

/**
 * Returns a string representation of this object.
 *
 * @return    a string representation of this object
 */
public String toString()
{
  return "step(" + onlyChild.toString() + ")";
}

//##############################################################################
// Mathematical Methods
//##############################################################################

/**
 * Evaluates it to a specified variable.
 *
 * @param  variables                    the VariableSet for evaluation
 * @param  variableValues               the values of the variables
 * @return                              1 if the child is non-negative, else 0
 * @exception  ArithmeticException      occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException
 *                                    occurs if variable is not valid
 * @exception  VariableUndefinedException
 *                                    occurs if variable value is undefined
 */
public double evaluate( VariableSet variables, double[] variableValues )
    throws ArithmeticException,
           IllegalEvaluationException,
           VariableUndefinedException
{
  // Zero counts as non-negative, so step(0) = 1. A NaN fails the test and gives 0.
  if (onlyChild.evaluate( variables, variableValues ) >= 0) return 1.0;
  else return 0.0;
}

//-----------------------------------------------------------------------------
/**
 * Returns the expression evaluated for a specified VariableSet and
 * variable values.
 *
 * @param  variables                    the VariableSet for evaluation
 * @param  variableValues               the values of the variables
 * @return                              the evaluated Expression
 * @exception  ArithmeticException      occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 */
public Expression evaluateVariables( VariableSet variables,
                                     double[] variableValues )
  throws ArithmeticException, IllegalEvaluationException
{
  Expression newOther = onlyChild.evaluateVariables(
                              variables, variableValues );
  return new Step( newOther );
}

//-----------------------------------------------------------------------------
/**
 * Returns the symbolic derivative of the expression
 * with respect to a variable.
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

} // end class Step
