package mvt.graphics;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * An <code>ArrayList</code> of <code>Line</code>s. 
 * Lines can be added and retrieved. 
 * Offers paintComponent implementation that paints all lines.
 */
public class LineList extends GraphicsComponent{

    static final public String copyright =
    "\n\n**************************************************** \n"
  + "  Copyright 1999 by Acme Modeling Group   \n"
  + "      Northfield Institute          \n"
  + "**************************************************** \n"
  + "n";
    
    /**
     * Lines are held in insertion order and painted in that order, so later lines draw over
     * earlier ones.
     */
    ArrayList lines = new ArrayList();


    /**
     * Adds a line to the list, and adjust x- and y-ranges of this.
     */
    public void add(Line l){
        lines.add(l);
        // adjust x- and y-ranges
        if (l.getXMax() > getXMax()) setXMax(l.getXMax());
        if (l.getXMin() < getXMin()) setXMin(l.getXMin());
        if (l.getYMax() > getYMax()) setYMax(l.getYMax());
        if (l.getYMin() < getYMin()) setYMin(l.getYMin());
        if (l.getZMax() > getZMax()) setZMax(l.getZMax());
        if (l.getZMin() < getZMin()) setZMin(l.getZMin());
    }

    /**
     * adds a linelist to the list
     */
    public void add(LineList l){
        // Lines are appended one at a time, but the ranges are not widened here, unlike add(Line).
        for (int i = 0; i < l.numLines(); i++){
            lines.add(l.get(i));
        }
    }
    
    /**
     * retrieves the ith line in the list
     */
    public Line get(int i){
        return (Line)lines.get(i);
    }

    /**
     * Paint all lines contained in list on this component.
     */
    public void paintComponent(Graphics g){
        Iterator it = lines.iterator();
        while (it.hasNext()) ( (GraphicsComponent)it.next()).paintComponent(g);
    }

    /**
     * returns the number of lines in the list
     */
    public int numLines(){ return lines.size(); }

}
