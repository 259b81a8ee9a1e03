package math.exceptions;

/**
 * Thrown when an integrand cannot be evaluated.
 */
public class UndefinedIntegrandException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public UndefinedIntegrandException() {
    }

public UndefinedIntegrandException(String s) {
    super(s);
    }

}
