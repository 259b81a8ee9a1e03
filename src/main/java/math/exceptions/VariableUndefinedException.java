/*
 * Checked exception declared by the constants' evaluate methods, which return their value without
 * throwing it; it holds only an optional message.
 */
package math.exceptions;

public class VariableUndefinedException extends Exception {

    public static final String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public VariableUndefinedException() {
    }

public VariableUndefinedException(String s) {
    super(s);
    }

}
