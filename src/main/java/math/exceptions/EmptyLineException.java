/*
 * Checked exception for a line that cannot be drawn; the no-argument form supplies a default
 * message that names an imaginary range as the cause.
 */
package math.exceptions;

/*
 * If the graph is completely empty.
 */
public class EmptyLineException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";


public EmptyLineException() {
    this("Line could not be plotted because \nthe range is imaginary");
    }

public EmptyLineException(String s) {
    super(s);
    }

}
