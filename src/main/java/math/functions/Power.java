package math.functions;

import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

//##############################################################################

/**
 * The Power class represents exponentiation in an expression.
 */
public class Power extends BinaryExpression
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
 * Instantiate a Power operation.
 *
 * @param left    the Power's left-child expression.
 * @param right   the Power's right-child expression.
 */
public Power( Expression left, Expression right )
{
    super(left, right);
}

//-----------------------------------------------------------------------------
/**
 * Constructs a new instance of the specified object.
 *
 * @param x     the object being copied.
 */
public Power( Power x )
{
    super( x.getLeftChild(), x.getRightChild() );
}

//##############################################################################
// Miscellaneous Operation Methods
//##############################################################################

/**
 * Returns a string representation of itself.
 *
 * @return   String representation of itself.
 */
public String toString()
{
    return "(" + leftChild.toString() + "^" + rightChild.toString() + ")";
}

//##############################################################################
// Mathematical Methods
//##############################################################################

/**
 * Evalautes it to a specified variable.
 *
 * @param  variables   The variable set which for which to perform
 *                     the evaluation.
 * @param  variableValues   The values of those variables.
 * @return             The evaluated expression.
 * @exception  ArithmeticException   occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException     occurs if variable is not valid
 * @exception  VariableUndefinedException
 *                                    occurs if variable value is undefined
 */
public double evaluate(VariableSet variables, double[] variableValues)
    throws  ArithmeticException,
            IllegalEvaluationException,
            VariableUndefinedException
{
    // The exponent keeps its original expression when it is a Variable, so it is never
    // approximated by a fraction.
    Expression leftEval = rightChild;
    double doubleBase = leftChild.evaluate(variables, variableValues);
    double declaredExp = rightChild.evaluate(variables, variableValues);

    // toFraction can return null; null fails the instanceof Divide test below, which sends
    // evaluation to the plain Math.pow call.
    if ( !(rightChild instanceof Variable) )
        leftEval = toFraction( declaredExp );

    // A negative base
    if ( leftEval instanceof Divide &&
        doubleBase < 0 && 
        leftEval.isConstant() && 
        ((BinaryExpression)leftEval).getRightChild() instanceof IntegerConstant)
    {
        // Not function's way to do this.  Assuming the main problem is with
        // roots and fractions.

        double denom = ( (BinaryExpression) leftEval ).
            getRightChild().evaluate( variables, variableValues );
    
        // For an odd denominator the root is taken on the magnitude, then its sign is restored.
        // For example, (-8)^(1/3) gives to = 2 and then (-2)^1 = -2, where Math.pow(-8, 1/3.0)
        // would give NaN.
        double numer = ( (BinaryExpression) leftEval ).
            getLeftChild().evaluate( variables, variableValues );
        
        // For odd roots
        if ( Math.
            IEEEremainder( denom, 2 ) != 0 )
        {
            double to = Math.pow(-1.0 * doubleBase, 1.0/denom);
            return Math.pow(-1.0 * to, numer);
        }
    }
    
    // General case, including an even-root denominator, where a negative base gives NaN.
    return Math.pow(doubleBase, declaredExp);
}

//-----------------------------------------------------------------------------
/**
 * Converts a double into a fraction.
 *
 * @param x the numerical equivalent of a fraction.
 */
public Divide toFraction( double x )
{
    // Searches for a fraction by mediants, starting from the interval 0/1 to 1/1, and applies the
    // search only to the fractional part of |x|.
    boolean negative = false; 

    if ( x < 0 )
        negative = true;

    double number = Math.abs( x );
    // Truncates toward zero; 2.75 gives a whole part of 2 and a fraction of 0.75.
    int whole = (new Double( number )).intValue();
    double fraction = number - whole;

    int left_numer = 0;
    int right_numer = 1;
    int mediant_numer = 1;

    int left_denom = 1; 
    int right_denom = 1; 
    int mediant_denom = 1;

    // Arbitrary constants
    int num_iters = 30; 
    double resolution = .00000000000001;

    // Runs for at most 30 steps. An integral x such as 2.0 leaves a fraction of 0, which the
    // mediants 1/2, 1/3, ... never reach within those steps, so null is returned.
    for ( int iter=0; iter < num_iters; iter++ )
    {
        mediant_numer = left_numer + right_numer;
        mediant_denom = left_denom + right_denom;
        double mediant = (double)mediant_numer/(double)mediant_denom;

        if (  Math.abs( mediant - fraction ) < resolution )
        {
            // Mixed numbers
            if ( negative == false )
            {
                // Turns the mixed number into an improper fraction: 2 + 3/4 becomes 11/4, and
                // -2.75 becomes -11/4.
                mediant_numer = mediant_denom*whole + mediant_numer;
            }
            else
            {
                mediant_numer = (mediant_denom*whole + mediant_numer) * -1;
            }

            IntegerConstant newNumer = new IntegerConstant(mediant_numer);
            IntegerConstant newDenom = new IntegerConstant(mediant_denom);

            Divide exp = new Divide( newNumer, newDenom );
            return exp;
        }

        // Narrows the interval toward the target by replacing whichever bound the mediant now
        // becomes.
        if ( fraction < mediant )
        {
            right_denom = mediant_denom;
            right_numer = mediant_numer;
        }
        else
        {
            left_denom = mediant_denom;
            left_numer = mediant_numer;
        }
    }

    return null;
}

//-----------------------------------------------------------------------------
/**
 * Evaluates itself for the given variable and values.
 *
 * @param  variables   the VariableSet for evaluation
 * @param  variableValues    the values of the variables
 * @return             the constant value of itself
 * @exception  ArithmeticException   occurs if illegal mathematical evaluation
 * @exception  IllegalEvaluationException
 *                                occurs if variable is not valid
 */
public Expression evaluateVariables(VariableSet variables,
                                    double[] variableValues)
  throws ArithmeticException, IllegalEvaluationException
{
    Expression evaluatedLeftChild =
      leftChild.evaluateVariables( variables, variableValues );
    Expression evaluatedRightChild =
      rightChild.evaluateVariables( variables, variableValues );
    return new Power( evaluatedLeftChild, evaluatedRightChild );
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
    // ex: d( (x+2)^3 )  or  d( (x+2)^x )
    
    // A constant exponent is evaluated to a real number so the power
    // rule can be applied.
    if ( rightChild.isConstant() )
    {
        // A constant exponent is parsed and evaluated as a number, and it replaces rightChild in
        // place. On failure the trace is printed and the exponent is left unchanged.
        try
        {
            Function f = new Function( rightChild.toString() );
            double result = f.evaluate();
            
            rightChild = new RealConstant( result );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    // Power rule for the variable itself: x^n becomes n*x^(n-1).
    if ( ((leftChild instanceof Variable)) &&
         (rightChild instanceof RealConstant) &&
          ((Variable)leftChild).equals(respectTo) 
       )
    {
      Expression newExponent = new RealConstant(
          ((RealConstant)rightChild).getValue()-1.0);

      Expression newExpr =
          new Power(leftChild, newExponent);

      return new Multiply( new RealConstant(
          ((RealConstant)rightChild).getValue()), newExpr);
    }
    else if ( (rightChild instanceof RealConstant) )
    {
        // Constant exponent on any other base: n*u^(n-1)*u' by the chain rule.
        Expression newExponent = new RealConstant(
            ((RealConstant)rightChild).getValue()-1.0);

        Expression newExpr = new Power(leftChild, newExponent);
        
        Expression otherEx = (new Multiply( new RealConstant(
            ((RealConstant)rightChild).getValue()), newExpr) );

        Expression argument = leftChild.differentiate( respectTo );
        return new Multiply( otherEx, argument );
    }
    
    // General rule: d(u^v) = u^v * (u'*v/u + v'*ln u). This node itself is placed into the result.
    return new Multiply(this, new Add (
        new Multiply (
         leftChild.differentiate(respectTo),
         new Divide( rightChild, leftChild )), 
        new Multiply (
         rightChild.differentiate(respectTo), new Ln( leftChild ) ) 
           ) );
}   

//-----------------------------------------------------------------------------
/**
 *  Simplifies the expression.
 *
 * @return   the simplified expression
 */
public Expression simplify()
{
    // Children are replaced in place before any rule is tested.
    leftChild = leftChild.simplify();
    rightChild = rightChild.simplify();
    
    // A base of 1 gives 1 for any exponent.
    if (leftChild instanceof IntegerConstant &&
        ((IntegerConstant) leftChild).getValue() == 1)
    {
        return new IntegerConstant(1);
    }

    if (rightChild instanceof IntegerConstant &&
        ((IntegerConstant) rightChild).getValue() == 1)
    {
        return leftChild;
    }

    if (rightChild instanceof RealConstant &&
        ((RealConstant) rightChild).getValue() == 1)
    {
        return leftChild;
    }
    
    if (rightChild instanceof RealConstant &&
        ((RealConstant) rightChild).getValue() == 0)
    {
        return new IntegerConstant(1);
    }

    if (leftChild instanceof IntegerConstant
        && (rightChild instanceof IntegerConstant))
    {
        // The integer power is computed in double and kept as a long when the exponent is
        // non-negative and the result fits, e.g. 2^10 gives 1024; otherwise it stays real.
        double p = Math.pow(
             (double)((IntegerConstant) leftChild).getValue(),
             (double)((IntegerConstant) rightChild).getValue() );
        if (((IntegerConstant) rightChild).getValue() >= 0
            && Math.abs(p) < Long.MAX_VALUE)
        {
            return new IntegerConstant( (long) p );
        }
        return new RealConstant( p );
    }
    
    if (leftChild instanceof RealConstant
        && (rightChild instanceof RealConstant))
    {
        return new RealConstant( Math.pow(
             ((RealConstant) leftChild).getValue(),
             ((RealConstant) rightChild).getValue() ) );
    }

    return this;
}

//-----------------------------------------------------------------------------
/**
 * Finds the Asymptotes.
 *
 * @param  variables   the variable set with all variables
 * @return             list of asymptotes 
 */
public LinkedList findAsymptotes(VariableSet variables)
{
    // ONLY deals with functions of the form 1/x or x^-n
    
    LinkedList answer = new LinkedList();
    
    // Like differentiate, this replaces a constant exponent in place with its evaluated real
    // value.
    if (rightChild.isConstant())
    {
        try
        {
            Function f = new Function( rightChild.toString() );
            double result = f.evaluate();
            
            rightChild = new RealConstant( result );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    if (!(rightChild instanceof RealConstant))
        return null;

    // A list is returned only for a negative real exponent: the base as a Function, followed by
    // the exponent's own asymptotes. In every other case the result is null.
    if (((RealConstant) rightChild).getValue() < 0)
    {
        answer.add(new Function(leftChild, variables));
        answer.add(rightChild.findAsymptotes(variables));
        return answer;
    }

    return null;
}

//##############################################################################

}   // end class Power
