/*
 * Holds two 3D points as the ends of an edge, stored in public fields as passed to the
 * constructor; print has an empty body.
 */
package mvt.graphics;

import math.objects.Point3D;

public class Edge{
    public static final String copyright = "\n" +
    "\n" +
    "**************************************************** \n" +
    "  Copyright 1999 by the Example Group   \n" +
    "      at the Sample Institute          \n" +
    "**************************************************** \n" +
    "n";

    public Point3D first;
    public Point3D second;

    public Edge(Point3D m1, Point3D m2){

      first = m1;
      second = m2;

    }//end constructor

    public void print(){}

}//end class Edge
