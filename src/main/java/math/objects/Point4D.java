package math.objects;

/**
 * A point of a solution of three coupled equations: x holds the independent variable and y, z, t
 * the three dependent values.
 */
public class Point4D{

  /**
   * Public and mutable; all holders of a Point4D see changes to it.
   */
  public double x, y, z, t;

  public Point4D(double x, double y, double z, double t){
    this.x = x;
    this.y = y;
    this.z = z;
    this.t = t;
  }
}
