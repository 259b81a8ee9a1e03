/*
 * Draws a 2D overlay through a point array on the plot panel of a GraphicsPanel, either as marker
 * strings repeated along the curve or as dashes. The constructor stores the points, computes the x
 * and y ranges through setPoints, and reads the style string and color from the map returned by
 * the panel's collectInput. paintComponent converts each point with the Plot2DPanel's
 * convertPoint, adds up the screen distance travelled and acts each time it reaches the marker
 * separation. If reading the settings fails, plotStyle stays null and nothing is painted.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.EmptyLineException;

import mvt.tools.GraphicsPanel;

/**
 * Overlay line drawn on the plot panel of a {@link GraphicsPanel},
 * either dashed or with repeated marker symbols.
 * @see Plot2DPanel
 */
public class LineOverlay extends GraphicsComponent{
    
    static final public String copyright =
    "\n\n**************************************************** \n"
  + "  Copyright 1999 by Acme Modeling Group   \n"
  + "      Northfield Institute          \n"
  + "**************************************************** \n"
  + "n";
    
   /**
    * Parent <code>GraphicsPanel</code>, supplies the plot panel and the
    * line settings.
    */
   private GraphicsPanel parent = null;

   private Map data;
    
   String plotStyle;
    
   Point2D.Double[] pts;
    
   Color lineColor;
    
   public static final double ASYMPTOTE_DEFAULT = 20;
   public static final double ASYMPTOTE_TOL = 500; 

   // constructors
   public LineOverlay(GraphicsPanel parent, Point2D.Double[] pts)
                           throws EmptyLineException{
        // An empty array is refused before any range is computed, since calcYMax and calcYMin read
        // pts[0].
        if (pts.length == 0) throw new EmptyLineException();
        this.parent = parent;
        this.pts = pts;
        // Ranges are set before the settings are read, so they exist even when collectInput fails.
        setPoints();
        try{ 
            data = parent.collectInput();
            plotStyle = (String)data.get("LINESTYLE");
            lineColor = (Color)data.get("COLOR");
        }catch(Exception e1){
            // A failure is reported through the parent and the overlay is still built, with
            // plotStyle left null.
            parent.errorMessage(e1.getMessage());
            e1.printStackTrace();
        }
    }
   
   public void paintComponent(Graphics g){
        if (plotStyle == null) return;
        g.setColor(lineColor);
        double distTrav = 0;
        double markerSeparation;
        // A marker style spaces markers at four times the style string's pixel width; the dash
        // style uses a fiftieth of the plot panel width in whole pixels, e.g. 500 pixels wide
        // gives 10, and under 50 gives 0.
        if (plotStyle != "--"){
            markerSeparation = 4*g.getFontMetrics().stringWidth(plotStyle);
        }else{
            markerSeparation = (((GraphicsPanel)parent).getPlotPanel().getWidth()/50);
        }
        
        // This flag marks whether the current dash run is drawn; it starts true so the first run
        // is visible, and flips at each separation.
        boolean undefined = true;
        
        // Starting prevPt at the first point makes the first step add zero distance.
        Point2D.Double prevPt = ((Plot2DPanel)parent.getPlotPanel()).convertPoint(pts[0]);
        
        // The loop stops one short of the end because each step also uses the next point, so a
        // single point draws nothing.
        for(int i = 0; i < pts.length -1; i++){
        
            Point2D.Double currentPt = ((Plot2DPanel)parent.getPlotPanel()).convertPoint(pts[i]);
            Point2D.Double nextPt = ((Plot2DPanel)parent.getPlotPanel()).convertPoint(pts[i + 1]);

            distTrav += prevPt.distance(currentPt);
            prevPt = currentPt;

            // With separation 10 and steps of 4 pixels, this fires on the third step at 12, and
            // the counter restarts from zero, dropping the 2 left over.
            if (markerSeparation <= distTrav){
                
                if(plotStyle != "--"){
                    // The string is shifted left by half its width and down by the same amount to
                    // sit roughly centered on the point.
                    g.drawString(plotStyle, 
                             ((int)currentPt.x  
                              - g.getFontMetrics().stringWidth(plotStyle)/2) ,
                             ((int)currentPt.y 
                              + g.getFontMetrics().stringWidth(plotStyle)/2));
                }
                //toggle line style so that a repeat picture doesn't show
                undefined = !undefined;
                
                distTrav = 0;
            }
            
            
            // Each segment runs from the current to the next point and is drawn only while the
            // flag is on, so drawn and skipped runs alternate.
            if (undefined && plotStyle == "--"){
                g.drawLine((int)currentPt.x, (int)currentPt.y, 
                           (int)nextPt.x, (int)nextPt.y);
            }
        }
   }
   
   public Point2D.Double[] get2DPoints(){
        return pts;
   }

   public void setPoints(){
        if(pts != null){   
            setXMax(calcXMax());
            setXMin(calcXMin());
            setYMax(calcYMax());
            setYMin(calcYMin());
            setZMax(0.0);
            setZMin(0.0);
        }
   }
    
    // calculate x max
    private double calcXMax(){
        double maxx = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < pts.length; i++){
                if (pts[i].x > maxx){ maxx = pts[i].x; }
        } // for i
        return maxx;
    }
        
    private double calcXMin(){
        double minx = Double.POSITIVE_INFINITY;
        for (int i = 0; i < pts.length; i++){
            if (pts[i].x < minx) { minx = pts[i].x; }
        } // for i
        return minx;
    }

    private double calcYMax(){
        double maxy = Double.NEGATIVE_INFINITY;    
        // initialize max to the first YCoordinate
        if (pts[0].y > maxy){ maxy = pts[0].y; }
        // check the remaining y-coordinates
        for (int i = 1; i < pts.length; i++){
            if (pts[i].y > maxy){ maxy = pts[i].y; }            
            
            // A jump of more than ASYMPTOTE_TOL between neighbours is treated as an asymptote: the
            // max becomes ASYMPTOTE_DEFAULT and the scan stops, e.g. y values 1, 2, 600 jump 598
            // and give 20.
            if (Math.abs(pts[i-1].y - pts[i].y) > ASYMPTOTE_TOL){
                maxy = ASYMPTOTE_DEFAULT;
                break;
            }
        } // for i
        return maxy;
    }
        
    private double calcYMin(){
        double miny = Double.POSITIVE_INFINITY;
        if (pts[0].y < miny){ miny = pts[0].y; }        
        // check the remaining y-coordinates
        for (int i = 1; i < pts.length; i++){
            if (pts[i].y < miny) { miny = pts[i].y; }
            
            // Same rule as calcYMax with the opposite sign, so such a jump yields a y range of -20
            // to 20.
            if (Math.abs(pts[i-1].y - pts[i].y) > ASYMPTOTE_TOL){
                miny = -ASYMPTOTE_DEFAULT;
                break;
            } // if          
        } // for i
        return miny;
    }
    
}
