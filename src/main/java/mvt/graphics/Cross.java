package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 *
 * Allows the option for a large cross
 *   or a cross with a preset scale in all dimensions
 */
public class Cross extends GraphicsComponent{
    public static final String copyright = "\n" +
    "\n" +
    "**************************************************** \n" +
    "  Copyright 1999 by the Example Group   \n" +
    "      at the Sample Institute          \n" +
    "**************************************************** \n" +
    "n";


    private Point2D.Double crossPoints[] = new Point2D.Double[8];
    private Point2D.Double center;
    private Plot2DPanel parent;
    private Color c;
    private boolean isBig;
    private Line2D.Double line1;
    private Line2D.Double line2;


    /**
     * Defaults to a big cross whose arms span the parent's full plot range.
     */
    public Cross(double X, double Y, Plot2DPanel p, Color c){
	this(X, Y, p, c, true);

    }//end constructor



    /**
     * Builds the four arm endpoints in data coordinates; paintComponent converts them to screen
     * space through setCenter, once the parent has its transform.
     */
    public Cross(double X, double Y, Plot2DPanel p, Color c, boolean isBig){
	parent = p;
	this.c = c;
	double d = 0;
	center = new Point2D.Double(X,Y);
	this.isBig = isBig;

	if(isBig){

	    crossPoints[0] = new Point2D.Double(p.getXMin(), Y);
	    crossPoints[1] = new Point2D.Double(X, p.getYMax());
	    crossPoints[2] = new Point2D.Double(p.getXMax(), Y);
	    crossPoints[3] = new Point2D.Double(X,p.getYMin());

	}//end if(isBig)

	else{

	    //need to set scale
	    double xD = p.getXMax() - p.getXMin();
	    double yD = p.getYMax() - p.getYMin();
	    // Half-arm length is 5% of the wider axis range, e.g. x range 0..20 and y range 0..10 give
	    // d = 1.
	    if(xD > yD){
		d = .05*xD;
	    }
	    else{
		d = .05*yD;
	    }//end if()

	    crossPoints[0] = new Point2D.Double(X - d, Y);
	    crossPoints[1] = new Point2D.Double(X, Y + d);
	    crossPoints[2] = new Point2D.Double(X + d, Y);
	    crossPoints[3] = new Point2D.Double(X,Y - d);

	}//end else()

	// line1 joins the left and right ends, line2 the top and bottom ends.
	line1 = new Line2D.Double(crossPoints[0], crossPoints[2]);
	line2 = new Line2D.Double(crossPoints[1], crossPoints[3]);

    }//end constructor


    public void paintComponent(Graphics g){

	super.paintComponent(g);
	// The parent has just computed its transform, so the arms are rebuilt in screen space here.
	setCenter(center.x, center.y);
	g.setColor(c);

	((Graphics2D)g).draw(line1);
	((Graphics2D)g).draw(line2);

    }//end paintComponent(Graphics g)


    /**
     * Uses the four-argument constructor, so this always makes a big cross.
     */
    public Cross(Point2D.Double p, Plot2DPanel c, Color co){

	this(p.x, p.y, c, co);

    }//end constructor


    /**
     * Recomputes the arms from the parent's current range, so a big cross follows later range
     * changes.
     */
    public void setCenter(double x, double y){

	double d = 0;
	if(isBig){
	    crossPoints[0] = new Point2D.Double(parent.getXMin(), y);
	    crossPoints[1] = new Point2D.Double(x, parent.getYMax());
	    crossPoints[2] = new Point2D.Double(parent.getXMax(), y);
	    crossPoints[3] = new Point2D.Double(x,parent.getYMin());
	}
	else{

	    //need to set scale
	    double xD = parent.getXMax() - parent.getXMin();
	    double yD = parent.getYMax() - parent.getYMin();
	    if(xD > yD){
		d = .05*xD;
	    }
	    else{
		d = .05*yD;
	    }

	    crossPoints[0] = new Point2D.Double(x - d, y);
	    crossPoints[1] = new Point2D.Double(x, y + d);
	    crossPoints[2] = new Point2D.Double(x + d, y);
	    crossPoints[3] = new Point2D.Double(x,y - d);
	}//end else

	// Mutates the existing center object, so a Point2D obtained from getCenter sees the new
	// values.
	center.x=x;
	center.y=y;

	// Converts each endpoint in place to screen coordinates before the lines are rebuilt.
	parent.convertSamePoint(crossPoints[0]);
	parent.convertSamePoint(crossPoints[1]);
	parent.convertSamePoint(crossPoints[2]);
	parent.convertSamePoint(crossPoints[3]);

	// Reuses the existing line objects instead of allocating new ones.
	line1.setLine(crossPoints[0], crossPoints[2]);
	line2.setLine(crossPoints[1], crossPoints[3]);

    }//end setCenter()


    public Point2D.Double getCenter(){
	return center;
    }//end getCenter()


}//end class Cross
