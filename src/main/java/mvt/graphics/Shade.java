package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;

public class Shade extends GraphicsComponent {

        public static final String copyright = "\n\n**************************************************** \n"+
    "  Copyright 1999 by the Example Research Group       \n"+
    "      at Sample Institute                            \n"+
    "**************************************************** \nn";


    /**
     * Creates a shaded polygon defined by the given points, in the plot panel pt.
     */
    public Shade(Point2D.Double[] line, PlotPanel pt, Color shadeColor){
        super();
        // The panel must be a Plot2DPanel, or this cast throws ClassCastException.
        Shade2D shade = new Shade2D( line, (Plot2DPanel)pt);
        shade.setInteriorColor(shadeColor);
        this.setSubComponent( shade );
    }
    
    public Color getInteriorColor(){
       // Assumes the subcomponent is an AbstractLine; setInteriorColor makes the same cast.
       return ((AbstractLine)getSubComponent()).getInteriorColor(); 
    }
    
    public void setInteriorColor(Color c){
       ((AbstractLine)getSubComponent()).setInteriorColor(c); 
    }
    
    /** Sets the points of the polygon */
    public void setPoints(Point2D.Double[] line){
        // If the subcomponent is not a Shade2D the call is silently ignored.
        try{
            ((Shade2D)getSubComponent()).setPoints(line);
        }catch (ClassCastException cce){
        }
    }
    
    /** Returns the points */
    public Point2D.Double[] get2DPoints(){
        try{
          return ((Shade2D)getSubComponent()).getPoints();
        }catch (ClassCastException cce){
            return null;
        }
    }
    
    public void paintComponent(Graphics g) {
        getSubComponent().paintComponent(g);
    }
    
    /**
     * A 2D shade that implements a Polygon filler . This component stores all the fill parameters
     * such as the interior color.
     */
    public class Shade2D extends AbstractLine{
      
        /** Data in real coordinates */
        private Point2D.Double[] data = null;
        
        private Plot2DPanel parent = null;
        
      /** Polygon points in parent's screen coordinates */
       private int[] xScreenPts = null;
      /** Polygon points in parent's screen coordinates */
       private int[] yScreenPts = null;
       
        public Shade2D(Point2D.Double[] data, Plot2DPanel pt) {
            super();
          this.parent = pt;
          setPoints(data);
          
        }
        
        /** Returns the array of points that define the polygon */
        public Point2D.Double[] getPoints(){
            return data;
        }
        
        public int[] getXScreenPoints(){
            return xScreenPts;
        }
        
        public int[] getYScreenPoints(){
            return yScreenPts;
        }
        
        /** Sets the array of points to define the polygon */
        public void setPoints(Point2D.Double[] pts){
            this.data = pts;
          
          // A null array keeps the earlier bounds; an empty array would throw in calcYMax on
          // data[0]. z bounds are fixed at zero because a shade is flat.
          if (data != null){
            setXMax( calcXMax() );
            setXMin( calcXMin() );
            setYMax( calcYMax() );
            setYMin( calcYMin() );
            setZMax( 0 );
            setZMin( 0 );
          }
        }
        
        /** Calculates the maximum 
          real value of x of the real points the shade consists of */
        private double calcXMax(){
            double max = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < data.length; i++)
                if (data[i].x > max) max = data[i].x;
            return max;
        }
        
        private double calcXMin(){
            double min = Double.POSITIVE_INFINITY;
            for (int i = 0; i < data.length; i++)
                if (data[i].x < min) min = data[i].x;
            return min;
        }
        
        
        private double calcYMax(){
            double max = Double.NEGATIVE_INFINITY;
            
            // A jump of more than ASYMPTOTE_TOL between neighbouring y values clamps the bound to
            // 20, and to -20 for the minimum below; e.g. y values 1 then 600 give a max of 20.
            if (data[0].y > max) max = data[0].y;
            for (int i = 1; i < data.length; i++){
                if (data[i].y > max) max = data[i].y;
                if (Math.abs(data[i-1].y - data[i].y) > ASYMPTOTE_TOL){
                    max = ASYMPTOTE_DEFAULT;
                    break;
                }
            }
            
            return max;
        }
        
        
        private double calcYMin(){
            double min = Double.POSITIVE_INFINITY;
            
            if (data[0].y < min) min = data[0].y;
            for (int i = 1; i < data.length; i++){
                if (data[i].y < min) min = data[i].y;
                if (Math.abs(data[i-1].y - data[i].y) > ASYMPTOTE_TOL){
                    min = -ASYMPTOTE_DEFAULT;
                    break;
                }
            }
            
            return min;
        }
        
        
        
        
        
        
        /** Performs coord conversions to get the polygon to fit properly in the
            parent panel
          @return a java.awt.Polygon shape with points in screen coordinates.
        */
        public Polygon getPolygon(){
            Point2D.Double[] points = this.getPoints();
          int n = points.length;
          Point2D.Double[] newPts = new Point2D.Double[n];
          // Screen arrays are rebuilt on each call, so the getters return the points from the
          // latest paint.
          xScreenPts = new int[n];
          yScreenPts = new int[n];
          for (int i = 0; i < points.length; i++){
              newPts[i] = parent.convertPoint(points[i]);
              xScreenPts[i] = (int)newPts[i].x;
              yScreenPts[i] = (int)newPts[i].y;
          }
          return new Polygon(xScreenPts,yScreenPts, n);
        }
        
        
        
       
    }
    
    /** 
     * Parent class of all polygonal simple graphics compoents (lines, shades, etc...).  
     * These components are drawn and filled with the interior color.
     */
    public abstract class AbstractLine extends GraphicsComponent{
        
            /** Value used as the y bound when an asymptote is detected in the data */
        public static final double ASYMPTOTE_DEFAULT = 20D;
        
            /** Asymptotic lines have a difference of more than this between two subsequent data points */
        public static final double ASYMPTOTE_TOL = 500D;
        
        
        /** The color of the interior of the shape */
        private Color interiorColor = Color.blue;
        
        
        public AbstractLine(){
            super();
        }
        
        public void setInteriorColor(Color col){
            this.interiorColor = col;
        }
        
        public Color getInteriorColor(){
            return interiorColor;
        }
        
        
        public void paintComponent(Graphics g){
            Graphics2D g2D = (Graphics2D)g;
            
            // Draws the outline, then fills it with the same color.
            java.awt.Polygon poly = getPolygon();
            g2D.setColor(interiorColor);
            g2D.draw(poly);
            g2D.fillPolygon( poly );
            
        }
        
        
        
        public abstract Polygon getPolygon();
        
        
    }
    
}
