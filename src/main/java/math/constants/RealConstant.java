package math.constants;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Constant;
import math.objects.Expression;
import math.objects.VariableSet;

/**
 * This class represents an expression that consists of a real constant.
 * The constant may be used by adjoining operators.
 */
public class RealConstant extends Constant {

    public static final String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

    /**
     * The value of the constant; may be used by adjoining operators.
     */
    private double value;

    /** 
     * Creates an object representing a real number with value,
     * <code>value</code>.
     * 
     * @param value the constant's value
     */ 
    public RealConstant(double value) {
        this.value = value;
    }

    /**
     * Returns the value.
     * @return the value
     */
    public double getValue() { 
        return value; 
    }

    /**
     * Set the value.
     * @param value the value to set
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Returns a string representation of this constant.
     */
    public String toString() {
        return new String(" "+value+" ");
    }

    /**
     * Returns the value of this constant.
     */
    public double evaluate(VariableSet variables, double[] values) 
        throws ArithmeticException, VariableUndefinedException,
               IllegalEvaluationException {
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
        // Unlike IntegerConstant, no copy is made; later setValue calls show through to this
        // result.
        return this;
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
