package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

//##############################################################################

/**
 * This class represents the Sine function.
 */
public class Sine extends UnaryExpression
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
 * Instantiate a Sine.
 *
 * @param child  the expression for the angle of the Sine operation.
 */
public Sine( Expression child )
{
    super(child);
}


//-----------------------------------------------------------------------------
/**
 * Creates a copy of itself that shares the same child.
 *
 * @return    the copy of the object
 */
public Object clone()
{
    // The clone shares its child with this node.
    return new Sine( getOnlyChild() );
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
    return "sin(" + onlyChild.toString() + ")";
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
    // The argument is in radians.
    return Math.sin(
        onlyChild.evaluate(variables, variableValues)
    );
}

//-----------------------------------------------------------------------------
/**
 * Evaluates itself for a constant value of all its variables.
 *
 * @param  variables                the VariableSet for evaluation
 * @param  variableValues           the values of the variables
 * @return                           the constant value of itself
 * @exception  ArithmeticException  occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException occurs if variable is not valid
 */
public Expression evaluateVariables(VariableSet variables,
                                    double[] variableValues)
    throws ArithmeticException, IllegalEvaluationException
{
    Expression newOther =
        onlyChild.evaluateVariables(variables, variableValues);
    return new Sine(newOther);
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
    // Chain rule: d(sin u) = u' * cos u.
    return new Multiply(
        onlyChild.differentiate(respectTo),
        new Cosine(onlyChild));
}

//##############################################################################

}
