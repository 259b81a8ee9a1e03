package math.constants;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Constant;
import math.objects.Expression;
import math.objects.VariableSet;

/**
 * This class represents an expression that consists of an integer constant.
 */
public class IntegerConstant extends Constant {
    
    public static final String copyright =
            "\n\n**************************************************** \n" +
            "  Copyright 1999 by the Sample Numerics Group       \n" +
            "      at Example Institute                          \n" +
            "**************************************************** \n" +
            "n";
    
    /**
     * The value of the constant; may be used by adjoining operators.
     */
    private long value;
    
    /**
     * Creates an object representing an integer with value,
     * <code>value</code>.
     *
     * @param value the constant's value
     */
    public IntegerConstant(long value) {
        this.value = value;
    }
    
    /**
     * Creates a duplicate IntegerConstant.
     */
    public IntegerConstant(IntegerConstant that) {
        this.value = that.value;
    }
    
    /**
     * Returns a deep copy of this <code>Expression</code>.
     * @return the deep copy
     */
    public Object clone() {
        return new IntegerConstant(this);
    }
    
    /**
     * Returns <code>true</code> if <code>that</code> is an IntegerConstant object,
     * whose value is equal to this IntegerConstant's; <code>false</code>
     * otherwise.
     */
    public boolean equals(Object that){
        if (!(that instanceof IntegerConstant))
            return false;
        else { // cast to IntegerConstant
            IntegerConstant c = (IntegerConstant) that;
            return (c.value == this.value);
        }
        
    }
    
    /**
     * Returns the value.
     * @return the value
     */
    public long getValue() {
        return value;
    }
    
    /**
     * Returns a string representation of this constant.
     */
    public String toString() {
        return String.valueOf(value);
    }
    
    /**
     * Returns the value of this constant.
     */
    public double evaluate(VariableSet variables, double[] values)
    throws ArithmeticException, VariableUndefinedException,
    IllegalEvaluationException {
        // The long is widened to double, so magnitudes above 2^53 can lose precision.
        return value;
    }
    
    /**
     * Returns the evaluation of the expression after each variable is assigned
     * a value.
     * @throws ArithmeticException divide by zero or other bad calculation
     * @throws IllegalEvaluationException if a value is not legal for this
     * function (e.g. log(-2))
     * @return the value of this constant as an expression
     */
    public Expression evaluateVariables(VariableSet variables, double[] values)
    throws ArithmeticException, IllegalEvaluationException {
        // Returns a copy rather than this, so callers may modify the result freely.
        return new IntegerConstant(this);
    }
    
    /**
     * Evaluates the asymptote of the expression over the domain of the given
     * variable, Since constants simply return their value, they obviously
     * have no asympototes and so return null.
     */
    public LinkedList findAsymptotes(VariableSet var) {
        return null;
    }
    
}
