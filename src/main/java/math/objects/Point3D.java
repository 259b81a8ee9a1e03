/*
 * Mutable 3D point or vector with public coordinates; the arithmetic methods return new points and
 * leave their operands unchanged.
 */
package math.objects;

public class Point3D{

    public static final String copyright =
	    "\n\n**************************************************** \n" +
	    "  Copyright 1999 by the Example Numerics Group       \n" +
	    "      at the Sample Institute of Technology          \n" +
	    "**************************************************** \n" +
	    "n";

  public double x, y, z;

  public Point3D(double x, double y, double z){
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Point3D(){
    this.x = 0;
    this.y = 0;
    this.z = 0;
  }

  /**
   * Coordinates are compared with exact ==, so values that differ only by rounding are unequal; a
   * non-Point3D argument fails the cast and returns false.
   */
  public boolean equals(Object p){
    Point3D point;
    try {
	point = (Point3D) p;
    }
    catch (ClassCastException cce){
      return false;
    }
    if ((x == point.x) && (y == point.y) && (z == point.z))
	return true;
    else 
	return false;
  }

  public String toString(){
    return "[" + x + "," + y + "," + z + "]";
  }

  public double magnitude(){
    return(Math.sqrt(x*x + y*y + z*z));
  }

  public Point3D negate(){
    return new Point3D(-x, -y, -z);
  }

  public Point3D sub(Point3D p){
    return new Point3D(x - p.x, y - p.y, z - p.z);
  }

  public Point3D add(Point3D p){
    return new Point3D(x + p.x, y + p.y, z + p.z);
  }
  
  public Point3D scale(double s){
    return new Point3D(x * s, y * s, z * s);
  }

  public Object clone(){
    return new Point3D(x, y, z);
  }
  
  /**
   * Cross product p1 × p2, e.g. (1,0,0) × (0,1,0) gives (0,0,1); swapping the arguments negates
   * the result.
   */
  public static Point3D crossProduct(Point3D p1, Point3D p2){
    Point3D crossProd = new Point3D();
    crossProd.x = p1.y * p2.z - p1.z * p2.y;
    crossProd.y = p1.z * p2.x - p1.x * p2.z;
    crossProd.z = p1.x * p2.y - p1.y * p2.x;
    return crossProd;
  }
}
