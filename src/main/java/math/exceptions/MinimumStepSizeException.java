/*
 * Checked exception for an iterative algorithm whose step size shrinks below its limit. Like
 * InfinityException, it offers three constructors, and each one stores an array of 2D, 3D or 4D
 * points in its own public field. The other two fields remain null, so handlers must check which
 * array is present.
 */
package math.exceptions;

import java.awt.geom.Point2D;

import math.objects.Point3D;
import math.objects.Point4D;

/*
 * If the number step size gets too small during an iterative algorithm.
 */
public class MinimumStepSizeException extends Exception {

    public static final String copyright = 
    "\n\n**************************************************** \n" +
    "  Copyright 1999 by the Sample Numerics Group       \n" +
    "      at Example Institute                          \n" +
    "**************************************************** \n" +
    "n";

    public Point2D.Double[] pts2D;
    public Point3D[] pts3D;
    public Point4D[] pts4D;

    public MinimumStepSizeException(String s, Point2D.Double[] pts2D) {
        super(s);
        this.pts2D = pts2D;
    }

    public MinimumStepSizeException(String s, Point3D[] pts3D) {
        super(s);
        this.pts3D = pts3D;
    }

    public MinimumStepSizeException(String s, Point4D[] pts4D) {
        super(s);
        this.pts4D = pts4D;
    }
}
