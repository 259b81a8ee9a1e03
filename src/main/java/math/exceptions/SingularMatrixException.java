/*
 * Checked exception for a singular matrix; it is the parent of SingularJacobianException and adds
 * nothing beyond an optional message.
 */
package math.exceptions;

public class SingularMatrixException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public SingularMatrixException() {
    }

public SingularMatrixException(String s) {
    super(s);
    }

}
