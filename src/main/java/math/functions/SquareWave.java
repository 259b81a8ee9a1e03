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
 * This class represents a square wave function.
 */
public class SquareWave extends UnaryExpression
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
 * Instantiate the square wave.
 *
 * @param child  the expression to input into the function.
 */
public SquareWave( Expression child )
{
    super( child );
}

//##############################################################################
// Miscellaneous Operation Methods
//##############################################################################

/**
 * Returns a string representation of this object.
 *
 * @return    a string representation of this object.
 */
public String toString()
{
    return "sqr("+onlyChild.toString()+")";
}

//##############################################################################
// Mathematical Methods
//##############################################################################

/**
 * Evalautes it to a specified variable.
 *
 * @param  variables                   the VariableSet for evaluation
 * @param  variableValues              the values of the variables
 * @return                             the evaluated Expression
 * @exception  ArithmeticException     ocurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException
 *                                   occurs if variable is not valid
 * @exception  VariableUndefinedException
 *                                   occurs if variable is undefined
 */
public double evaluate( VariableSet variables, double[] variableValues )
    throws ArithmeticException,
           IllegalEvaluationException,
           VariableUndefinedException
{
  // The output follows the sign of sin: 1 on the positive half-period, 0 on the negative one, and
  // 0.5 only where sin is exactly 0, e.g. at 0. Math.sin(π) is not exactly 0.
  double retValue = Math.sin( onlyChild.evaluate( variables, variableValues ));
  if (retValue < 0) return 0;
  else
    if (retValue == 0) return 0.5;
    else return 1.0;
}

//-----------------------------------------------------------------------------
/**
 * Returns the expression evaluated for a specified VariableSet and
 * variable values.
 *
 * @param  variables                the VariableSet for evaluation
 * @param  variableValues           the values of the variables
 * @return                          the evaluated Expression
 * @exception  ArithmeticException  occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 */
public Expression evaluateVariables( VariableSet variables,
                                     double[] variableValues )
  throws ArithmeticException, IllegalEvaluationException
{
  Expression newOther =
    onlyChild.evaluateVariables( variables, variableValues );
  return new SquareWave( newOther );
}

//-----------------------------------------------------------------------------
/**
 * Returns the symbolic derivative of the expression
 * with respect to a variable.
 *
 * @param    respectTo    the variable to differentiate with respect to
 * @return                the result of the differentiation
 */
public Expression differentiate( Variable respectTo )
{
  // The derivative is 0 everywhere; the jumps are not represented.
  return new IntegerConstant(0);
}

//##############################################################################

} // end class SquareWave
