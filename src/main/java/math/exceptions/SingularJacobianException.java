/*
 * Subtype of SingularMatrixException, so handlers for that type also catch it; the public
 * two-dimensional array pt is null unless the two-argument constructor is used.
 */
package math.exceptions;

public class SingularJacobianException extends SingularMatrixException {

    public static final String copyright =
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public double[][] pt;

public SingularJacobianException() {
    }

public SingularJacobianException(String s) {
    super(s);
    }

public SingularJacobianException(String s, double[][] pt) {
    super(s);
    this.pt = pt;
    }

}
