/*
 * Checked exception carrying only an optional message; it adds no fields of its own, so all detail
 * about the variable must go into that text.
 */
package math.exceptions;

public class UnacceptableVariableException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public UnacceptableVariableException() {
    }

public UnacceptableVariableException(String s) {
    super(s);
    }

}
