/*
 * Draws a list of 2D data points as filled squares, optionally joined by lines, at the screen
 * positions that the parent plot's convertPoint gives for them.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.LinkedList;

public class DataPoints2D extends GraphicsComponent{

    private LinkedList ptVect=null;
    private Color lineColor = Color.blue;
    private Plot2DPanel parent;
    private int pointSize;
    private boolean drawConnectingLines;

    /**
     * The list is kept, not copied, so later changes to it appear on the next repaint; its
     * elements must be Point2D.Double.
     */
    public DataPoints2D(LinkedList v, Plot2DPanel parent, Color c, boolean draw){

        ptVect=v;
        lineColor = c;
        this.parent = parent;
	drawConnectingLines = draw;
	//set default pointSize to 10 pixels
	setPointSize( 10 );
	
    }//end constructor

    
    public DataPoints2D(LinkedList v, Plot2DPanel parent, Color c ){
    
	this( v, parent, c, false );

    }//end constructor


    public void paintComponent(Graphics g){
        g.setColor( lineColor );
        Iterator it = ptVect.iterator();
        Point2D.Double pt, writePt;
	// Half the size centres the square: size 10 gives offset 5, covering x-5 to x+5.
	int offset = (int)( pointSize/2.0d );
	
        while(it.hasNext()){
            pt = (Point2D.Double)it.next();
            writePt = parent.convertPoint(pt);
            g.fillRect( ((int)writePt.getX() - offset ), ((int)writePt.getY() - offset), pointSize, pointSize);
	    // Points are consumed in pairs here, so lines join first with second and third with
	    // fourth, not each neighbour; an odd last point gets only its square.
	    if( drawConnectingLines && it.hasNext() ){
		Point2D.Double pt2 = (Point2D.Double)it.next();
		Point2D.Double writePt2 = parent.convertPoint( pt2 );
		g.fillRect( ((int)writePt2.getX() - offset ), ((int)writePt2.getY() - offset), pointSize, pointSize);
		g.drawLine((int)writePt.getX() - offset, 
			   ((int)writePt.getY() - offset),
			   (int)writePt2.getX() - offset, 
			   ((int)writePt2.getY() - offset));
	    }//end if
        }//end while

    }//end paintComponent(Graphics g)

    public void setPointSize( int theSize){
	pointSize = theSize;
    }//end setPointSize

    public void setLineColor( Color c ){
	lineColor = c;
    }//end setLineColor

    
    public Color getLineColor(){

	return lineColor;

    }//end getLineColor


}//end class DataPoints2D
