/*
 * Draws a list of Point3D data points as filled squares at the positions that the parent 3D plot's
 * convertPoint gives, using only the converted x and y.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.LinkedList;

import math.objects.Point3D;

public class DataPoints3D extends GraphicsComponent{

    private LinkedList ptVect = null;
    private Color lineColor = Color.blue;
    private Plot3DPanel parent;
    private int pointSize;
    private boolean drawConnectingLines;

    /**
     * No colour is passed, so points draw in the default blue until setLineColor is called; the
     * list is kept by reference.
     */
    public DataPoints3D(LinkedList v, Plot3DPanel parent){

        ptVect = v;
        this.parent = parent;
	//set default pointSize to 10 pixels
	setPointSize( 10 );
	
    }//end constructor

    
    
    public void paintComponent(Graphics g){
        g.setColor( lineColor );
        Iterator it = ptVect.iterator();
        Point3D pt, writePt;
	// Size 10 gives offset 5, centring each square on the projected point.
	int offset = (int)( pointSize/2.0d );
	
        while(it.hasNext()){
            pt = (Point3D)it.next();
            writePt = parent.convertPoint(pt);
            g.fillRect( ((int)writePt.x - offset ), ((int)writePt.y - offset), pointSize, pointSize);
	    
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


}//end class DataPoints3D
