/*
 * Checked exception for matrices whose dimensions do not suit an operation; it holds nothing
 * beyond an optional message passed to Exception.
 */
package math.exceptions;

public class MatrixDimensionException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public MatrixDimensionException() {
    }

public MatrixDimensionException(String s) {
    super(s);
    }

}
