package math.functions;

import math.constants.IntegerConstant;
import math.constants.Pi;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

//##############################################################################

/**
 * The class represents a sawtooth wave function.
 */
public class SawToothWave extends UnaryExpression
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
 * Instantiate the sawtooth wave.
 *
 * @param child  the expression to input into the function.
 */
public SawToothWave( Expression child )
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
    return "saw("+onlyChild.toString()+")";
}

//##############################################################################
// Mathematical Methods
//##############################################################################

/**
 * Evaluates the expression for a specified VariableSet and variable values.
 *
 * @param  variables                   the VariableSet for evaluation
 * @param  variableValues              the values of the variables
 * @return                             the evaluated Expression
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
  // Java % keeps the sign of the dividend, so this step gives a value in (-1, 1). For example, x =
  // -π gives -π % 2π = -π, which divides to -0.5.
  double retValue = (onlyChild.evaluate(variables, variableValues))
    % (2.0*Math.PI) / (2.0*Math.PI);

  // Shifts negative values up so the result lies in [0, 1); -0.5 becomes 0.5.
  if (retValue < 0) retValue = 1.0+retValue;

  return retValue;
}

//-----------------------------------------------------------------------------
/**
 *  Returns the expression evaluated for a specified VariableSet and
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
  Expression newOther = onlyChild.evaluateVariables(variables, variableValues);
  return new SawToothWave(newOther);
}

//-----------------------------------------------------------------------------
/**
 * Returns the symbolic derivative of the expression with respect to a variable.
 *
 * @param  respectTo   the variable to differentiate with respect to
 * @return             the result of the differentiation
 */
public Expression differentiate( Variable respectTo )
{
  // Between its jumps the wave rises by 1 over each 2π, so d(saw u) = u' / (2π); the jumps at
  // multiples of 2π are not represented.
  return new Divide( onlyChild.differentiate(respectTo),
                     new Multiply( new IntegerConstant(2), new Pi() ) );
}

//##############################################################################
} // end class SawToothWave
