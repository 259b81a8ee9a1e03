/*
 * Checked exception for unparsable input; ConstantFactory.create throws it for unknown constant
 * names, and Vector3DOptions.getInput passes it on.
 */
package math.exceptions;

public class SyntaxException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public SyntaxException() {
    }

public SyntaxException(String s) {
    super(s);
    }

}
