/*
 * Holds a fraction as two long values and acts as a constant expression whose evaluation divides
 * them in double precision and ignores the variables. The fraction is stored exactly as given,
 * with no reduction or sign normalisation, so 6/4 and 3/2 stay distinct objects with different
 * strings.
 */
package math.constants;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Constant;
import math.objects.Expression;
import math.objects.VariableSet;

/**
 * This class represents an expression that consists of a rational constant.
 */
public class RationalConstant extends Constant {

    public static final String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

    private long numerator, denominator;

    /**
     * Defaults to 0/1, which equalsZero reports as zero.
     */
    public RationalConstant() {
        this(0L,1L);
    }

    /**Constructor, sets denominator to 1 and numerator to <code>value</code>.*/
    public RationalConstant(long value) {
        this(value,1l);
    }

    public RationalConstant(long numerator, long denominator) {
        this.numerator   = numerator;
        this.denominator = denominator;
    }

    /**
     * For example, 3/1 prints "3" and 6/4 prints "(6/4)".
     */
    public String toString() {
        if(denominator == 1)
            return ""+numerator+"";
        else
            return "("+numerator+"/"+denominator+")";
    }

    public long getNumerator() {
        return this.numerator;
    }

    public long getDenominator() {
        return this.denominator;
    }

    public boolean equalsZero() {
        return this.numerator == 0;
    }

    /**
     * True whenever numerator and denominator match, so the unreduced 4/4 counts as one.
     */
    public boolean equalsOne() {
        return this.numerator == this.denominator;
    }

    public double evaluate(VariableSet variables, double[] values)
        throws ArithmeticException, VariableUndefinedException,
               IllegalEvaluationException {
        // 1/4 gives 0.25; with a zero denominator the double division yields infinity or NaN
        // instead of throwing.
        return (double) numerator / (double) denominator;
    }

    public Expression evaluateVariables(VariableSet variables, double[] values)
        throws ArithmeticException, IllegalEvaluationException {
        // Returns this same object rather than a copy, since the value never depends on the
        // variables.
        return this;
    }

    public LinkedList findAsymptotes(VariableSet var) {
        return null;
    }

}
