/*
 * Growable list of 2D points with plain appends and tolerance-based appends that skip points lying
 * near one already stored.
 */
package math.objects;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings({"unchecked", "UseOfObsoleteCollectionType"})
public class Point2DList {

    public static final String copyright =
	    "\n\n**************************************************** \n" +
	    "  Copyright 1999 by the Example Numerics Group       \n" +
	    "      at the Sample Institute of Technology          \n" +
	    "**************************************************** \n" +
	    "n";

  ArrayList points;

  public Point2DList(){
    points = new ArrayList();
  }

  public Point2D.Double get(int index){
    return (Point2D.Double) points.get(index);
  }

  public void add(double x, double y){
    points.add(new Point2D.Double(x,y));
  }
  
  public void add(Point2D.Double p){
    points.add(p);
  }

  // Appends every point of the other list in order with no nearness check, so duplicates may
  // appear.
  public void add(Point2DList list){
    for (Iterator i = list.iterator(); i.hasNext(); ){
      points.add(i.next());
    }
  }

  public Iterator iterator(){
    return points.iterator();
  }

  public void addUniqueElement(double x, double y, double tolerance){
    addUniqueElement(new Point2D.Double(x,y), tolerance);
  }
  
//* Adds the point only if no point already in the list lies
//* closer to it than the given tolerance.
    public void addUniqueElement(Point2D.Double p, double tolerance){			
	// With nothing stored there is nothing to compare against, so the point is added at once.
	if (points.size() == 0) {			//add first point
	    add(p);
	    return;
	}

	boolean ptOKtoAdd = true;
	for (Point2D.Double point : (ArrayList<Point2D.Double>) points) {
	    // Euclidean distance to each stored point; the strict < keeps a point lying exactly at the
	    // tolerance distance. Example with tolerance 0.5: (0.3, 0.4) against (0, 0) gives 0.5, so
	    // it is kept; a tolerance of 0 rejects nothing, not even exact duplicates.
	    double distance = Math.sqrt(Math.pow(p.x-point.x, 2) 
				      + Math.pow(p.y-point.y, 2));
	    if (distance < tolerance)
		ptOKtoAdd = false;
	}
	if (ptOKtoAdd)
	    add(p);
    }

    // Each incoming point is checked against everything stored so far, including points added
    // earlier in this same call, so close points within the incoming list are thinned as well.
    public void addUniqueElements(Point2DList list, double tolerance){
	for (Iterator i = list.iterator(); i.hasNext(); ) {
	    Point2D.Double point = (Point2D.Double) i.next();
	    addUniqueElement(point, tolerance);
	}
    }

  public int size(){
    return points.size();
  }

  public Object[] toArray(){
    return points.toArray();
  }

  public String toString(){
    StringBuffer sb = new StringBuffer("");
    for (Iterator i = points.iterator(); i.hasNext(); ) {
      // One point per line, each ending with a newline, including the last.
      sb.append(((Point2D.Double) i.next()).toString() + "\n");
    }
    return sb.toString();
  }

  // Shallow copy: the new list holds the same Point2D.Double objects, so moving a point in one
  // list moves it in the other.
  public Object clone(){
  Point2DList list = new Point2DList();
  for (Point2D.Double p : (ArrayList<Point2D.Double>) points) {
      list.add(p);
  }
  return list;
  }
}
