/*
 * Checked exception for an evaluation the expression code rejects, such as a value outside a
 * function's domain; it carries only an optional message.
 */
package math.exceptions;

public class IllegalEvaluationException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public IllegalEvaluationException() {
    }

public IllegalEvaluationException(String s) {
    super(s);
    }

}
