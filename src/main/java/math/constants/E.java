package math.constants;

/**
 * This class represents the exponential constant, <i>e</i>.
 */
public class E extends RealConstant {

    public static final String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

    /**
     * Creates an object representing the exponential constant, 'e'.
     */
    public E() {
        // Equals Math.E.
        super(2.718281828459045);
    }

}
