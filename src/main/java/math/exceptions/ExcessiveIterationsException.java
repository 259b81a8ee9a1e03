/*
 * Checked exception for a process that goes beyond its iteration limit. Only the two-argument
 * constructor fills the public pts array of 2D points; otherwise it stays null.
 */
package math.exceptions;

import java.awt.geom.Point2D;

/*
 * If the number of iterations exceeds an upper limit.
 */
public class ExcessiveIterationsException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

public Point2D.Double[] pts;

public ExcessiveIterationsException() {
    }

public ExcessiveIterationsException(String s) {
    super(s);
    }

public ExcessiveIterationsException(String s, Point2D.Double[] pts2D) {
    super(s);
    this.pts = pts2D;
    }
}
