package math.constants;

/**
 * This class represents the pi (3.14159) constant.
 */
public class Pi extends RealConstant {

    public static final String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

    /**
     * Creates an object representing the pi constant.
     */
    public Pi() {
        // Equals Math.PI.
        super(3.141592653589793);
    }

}
