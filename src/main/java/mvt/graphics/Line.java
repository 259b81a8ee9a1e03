package mvt.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.LinkedList;

import math.exceptions.EmptyLineException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.VariableSet;

/**
 * <b>Facade</b> for plotting a line on a {@link PlotPanel}.
 * Uses a 
 * {@link mvt.graphics.Line.Line2D} or
 * {@link mvt.graphics.Line.Line3D}.
 * 
 * @see PlotPanel
 * @see Plot2DPanel
 * @see Plot3DPanel
 * @see mvt.graphics.Line.Line2D
 * @see mvt.graphics.Line.Line3D
 */
public class Line extends GraphicsComponent{

    static final public String copyright =
    "\n\n**************************************************** \n"
  + "  Copyright 1999 by Acme Modeling Group   \n"
  + "      Northfield Institute          \n"
  + "**************************************************** \n"
  + "n";
    
    /**
     *
     * Constructs a new <tt>Line</tt> object without a sub-component.
     *
     */
    protected Line() {
        super();
    }

    public Line(Point2D.Double[] points, PlotPanel parent) 
        throws EmptyLineException{
        this(points, null, parent, Color.blue);
    }

    /**
     * Creates a new line object using the <tt>GeneralPath</tt> datatype for
     * a 3D plot.
     * @param points The array of points used to create the line.
     * @throws EmptyLineException Thrown if an array is given with length zero.
     * @see java.awt.geom.GeneralPath
     */
    public Line(Point3D[] points, PlotPanel parent) 
        throws EmptyLineException {
        this(points, parent, Color.blue);
    }
    
    public Line(Point2D.Double[] points, PlotPanel parent, Color lineColor)
        throws EmptyLineException {
        this(points, null, parent, lineColor);
    }
    
    /**
     * Constructs a new <tt>Line</tt> object, for 2D graphics and a color
     * @throws EmptyLineException Thrown if an array is given with length zero
     *         or without any real y-values.
     * @see java.awt.geom.GeneralPath
     */
    public Line(Point2D.Double[] points, LinkedList asymptotes, 
                PlotPanel parent, Color lineColor) 
        throws EmptyLineException {
        // A null array passes this check and leaves the sub-line without data or ranges. An empty
        // array, or one whose y-values are all NaN, is rejected. Infinite y-values count as real
        // here.
        if (points != null &&
                (points.length == 0 || !containsRealNumbers(points) ) ) {
            throw new EmptyLineException();
        } // if
        // The parent must be a Plot2DPanel, or this cast throws ClassCastException.
        Line2D line = new Line2D(points, asymptotes, (Plot2DPanel)parent);
        line.setLineColor(lineColor);
        setSubComponent(line);
    }

    /**
     * Creates a new line object with default thickness.
     * @param points The array of points used to create the line.
     * @throws EmptyLineException Thrown if an array is given with length zero.
     *
     * @see java.awt.geom.GeneralPath
     */
    public Line(Point3D[] points, PlotPanel parent, Color lineColor)
        throws EmptyLineException {
        // Unlike the 2D constructor, this one does not check for NaN values. Only a zero-length
        // array is rejected.
        if (points != null && points.length == 0 ){
            throw new EmptyLineException();
        } // if
        // The parent must be a Plot3DPanel, or this cast throws ClassCastException.
        Line3D line = new Line3D(points, (Plot3DPanel)parent);
        line.setLineColor(lineColor);
        setSubComponent(line);
    }

    /**
     * This returns true as soon as one y-value is not NaN, so infinities count as real. The array
     * and its elements must not be null.
     */
    public static boolean containsRealNumbers(Point2D.Double[] points){
        for (int i = 0; i < points.length; i++){
            if (!Double.isNaN(points[i].getY())) return true;
        }
        return false;
    }

    public Color getLineColor(){
        // The sub-component is always an AbstractLine once one of the public constructors has run.
        // The protected constructor sets none, and with it these accessors fail.
        return ((AbstractLine)getSubComponent()).getLineColor();
    }

    public void setLineColor(Color newColor){
        ((AbstractLine)getSubComponent()).setLineColor(newColor);
    }

    public void setStroke(Stroke stroke){
        ((AbstractLine)getSubComponent()).setStroke(stroke);
    }
    
    /**
     * The ClassCastException is swallowed on purpose: passing 2D points to a 3D line is silently
     * ignored.
     */
    public void setPoints(Point2D.Double[] points){
        try {
            ((Line2D)getSubComponent()).setPoints(points);
        } catch (ClassCastException e1){}
    }

    public void setPoints(Point3D[] points){
        try {
            ((Line3D)getSubComponent()).setPoints(points);
        } catch (ClassCastException e1){}
    }

    /**
     * This returns null when the line is 3D, and also when it was built with null points.
     */
    public Point2D.Double[] get2DPoints(){
        try {
            return ((Line2D)getSubComponent()).getPoints();
        } catch (ClassCastException e1){}
        return null;
    }

    public Point3D[] get3DPoints(){
        try {
            return ((Line3D)getSubComponent()).getPoints();
        } catch (ClassCastException e1){}
        return null;
    }
    
    public void paintComponent(Graphics g){
        getSubComponent().paintComponent(g);
    }
    
    // ================== abstract line =====================

    public abstract class AbstractLine extends GraphicsComponent{

        public static final double ASYMPTOTE_DEFAULT = 20;
        public static final double ASYMPTOTE_TOL = 500; 
        public static final double POINTSEP_TOL = 10;

        private Color lineColor = Color.blue;
        private Stroke lineStroke = new BasicStroke();
        
        /**
         *
         * Sets the color of the <tt>Line</tt> object.
         *
         */
        public void setLineColor(Color color) {
            this.lineColor = color;
        }

        public Color getLineColor(){ 
          return this.lineColor;
        }
        
        /**
         * Sets the stroke of the <tt>Line</tt> object.
         */
        public void setStroke(Stroke s){ lineStroke = s;}
        
        /**
         *
         * Fulfills <tt>mvt.graphics.GraphicsComponent</tt>'s abstract
         * <tt>paintComponent()</tt> method.
         */
        public void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            GeneralPath path = getPath();
            g2.setColor(lineColor);
            g2.setStroke(lineStroke);
            g2.draw(path);
         } // paintComponent
        
        public abstract GeneralPath getPath();
    } // abstractLine class

    // ================== line2d =====================

    public class Line2D extends AbstractLine{

        private Point2D.Double[] data = null;
        private Plot2DPanel parent = null;
        private LinkedList asymptotes = null;

        // constructors
        public Line2D(Point2D.Double[] points, LinkedList asymptotes, 
                      Plot2DPanel parent){
            super();
            this.parent = parent;      // keep parent reference for conversions
            this.asymptotes = asymptotes;
            setPoints(points);
        }

        // accessors
        public Point2D.Double[] getPoints(){
            return data;
        }

        // mutators
        public void setPoints(Point2D.Double[] points){
            // Ranges are recomputed only for non-null points. Passing null keeps the previous
            // ranges.
            this.data = points;
            if (this.data != null){
                // compute and store min/max values
                setXMax(calcXMax());
                setXMin(calcXMin());

                double max_y = calcYMax();
                double min_y = calcYMin();

                // if min, max are the same, need to go on e-8 in each direction
                if (Math.abs(max_y - min_y) < 1e-8){
                    double toOff = Math.abs(max_y - min_y) + 1e-8;
                    setYMax(max_y + toOff);
                    setYMin(min_y - toOff);
                }else if (min_y < max_y){
                    // otherwise, min and max are reasonably apart, so save them
                    setYMax(max_y);
                    setYMin(min_y);
                }else{
                    // min > max ==> singular asymptote on function
                    setYMax(10);
                    setYMin(-10);
                }
                setZMax(0.0);
                setZMin(0.0);
            }
        }
    
        private double calcXMax(){
            double maxx = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < data.length; i++){
                if (data[i].x > maxx){ maxx = data[i].x; }
            } // for i
            return maxx;
        }

        private double calcXMin(){
            double minx = Double.POSITIVE_INFINITY;
            for (int i = 0; i < data.length; i++){
                if (data[i].x < minx) { minx = data[i].x; }
            } // for i
            return minx;
        }

        private double calcYMax(){

            double maxy;

            if (asymptotes == null || asymptotes.size() == 0){
                // skip non-finite points so they don't factor into the max
            
                // initialize max to the first YCoordinate, unless Inf/NaN
                maxy = Double.NEGATIVE_INFINITY;
                if (!undefined(data[0], data[0])){ maxy = data[0].y; }

                // check the remaining y-coordinates
                for (int i = 1; i < data.length; i++){
                    if (data[i].y > maxy && !undefined(data[i], data[i]) ){
                        maxy = data[i].y;
                    }
                }
                return maxy;
            }

            // initialize yMax to the first y-coordinate 
            // unless Inf/NaN
            maxy = Double.NEGATIVE_INFINITY;
            if (!undefined(data[0], data[0])){ maxy = data[0].y; }
                  

            // Arraylist to keep track of the potential maxima
            ArrayList maxPoss = new ArrayList(); 

            // stop before the last data element, since each step
            // compares a point with the next one
            for (int i = 0; i < data.length - 1; i++){
                if (data[i].y > maxy && !undefined(data[i], data[i]) ){
                    maxy = data[i].y;
                }
                
                // check for an asymptote
                if (!undefined(data[i], data[i]) 
                    && coversAsymptote(asymptotes, data[i], data[i + 1])){

                    maxPoss.add(new Double(maxy));
                    
                    maxy = Double.NEGATIVE_INFINITY;
                }
            }//i
            
            // A final run with no finite value is skipped. If no run contributed at all,
            // findMinMax reads index 0 of an empty list and throws.
            if (!Double.isInfinite(maxy)){
                maxPoss.add(new Double(maxy));
            }
            
            maxy = findMinMax(maxPoss, false);

            // drop a candidate taken from an end point if there are others
            if ((maxy == data[0].y || 
                 maxy == data[data.length - 2].y) 
                && maxPoss.size() != 1){
                maxPoss.remove(maxPoss.indexOf(new Double(maxy)));
                maxy = findMinMax(maxPoss, false);
            }

            return maxy;
        }    

        private double calcYMin(){

            double miny; 

            if (asymptotes == null || asymptotes.size() == 0){
                // skip non-finite points so they don't factor into the min
            
                miny = Double.POSITIVE_INFINITY;
                if (data[0].y < miny && !undefined(data[0], data[0])){ 
                    miny = data[0].y; 
                }

                // check the remaining y-coordinates
                for (int i = 1; i < data.length; i++){
                    if (data[i].y < miny && !undefined(data[i], data[i]) )
                        miny = data[i].y;
                }
                return miny;
            } 

            // initialize yMin to the first y-coordinate
            // unless Inf/NaN
            miny = Double.POSITIVE_INFINITY;
            if (!undefined(data[0], data[0])){ miny = data[0].y; }            

            // Arraylist to keep track of the potential minimums
            ArrayList minPoss = new ArrayList();

            // stop before the last data element, since each step
            // compares a point with the next one
            for (int i = 0; i < data.length - 1; i++){
            
                if (data[i].y < miny && !undefined(data[i], data[i]) ){
                    miny = data[i].y;
                }
                
                // check for an asymptote
                if (!undefined(data[i], data[i]) 
                    && coversAsymptote(asymptotes, data[i], data[i + 1])    ){
                    
                    minPoss.add(new Double(miny));
                    
                    miny = Double.POSITIVE_INFINITY;
                }

            }//i
            
            if (!Double.isInfinite(miny)){
                minPoss.add(new Double(miny));
            }
            
            miny = findMinMax(minPoss, true);

            // drop a candidate taken from an end point if there are others
            if ((miny == data[0].y || 
                 miny == data[data.length - 2].y) 
                && minPoss.size() != 1){
                minPoss.remove(minPoss.indexOf(new Double(miny)));
                miny = findMinMax(minPoss,true);
            }

            return miny;
        }

        /**
         * Returns the largest value of the list if <tt>getMax</tt> is true,
         * otherwise the smallest.
         */
        public double findMinMax(ArrayList possMinMax, boolean getMax){
            double minMax;
            minMax = ((Double) possMinMax.get(0)).doubleValue();
           
            if (getMax){

                for (int i = 0; i < possMinMax.size(); i++){
                    if (((Double)possMinMax.get(i)).doubleValue() > minMax){
                        minMax = ((Double)possMinMax.get(i)).doubleValue(); 
                    }
                }
            }else{
                for (int i = 0; i < possMinMax.size(); i++){
                    if (((Double)possMinMax.get(i)).doubleValue() < minMax){
                        minMax = ((Double)possMinMax.get(i)).doubleValue(); 
                    }
                }              
            }
            return minMax;
        }

        /**
         * The data must hold at least one point, since index 0 is read unconditionally.
         */
        public GeneralPath getPath(){
            GeneralPath retval = new GeneralPath();
            Point2D.Double[] ipoints = new Point2D.Double[data.length];

            // convert the data to the internal coordinate system
            for (int i = 0; i < data.length; i++){
                ipoints[i] = parent.convertPoint(data[i]);
            } // for i

            // draw the line segments
            retval.moveTo((float)ipoints[0].getX(),(float) ipoints[0].getY());
            for (int i = 1; i < data.length; i++){
                // The pen is lifted instead of drawing when either y-value is NaN or infinite,
                // when an asymptote lies between the two points, or when neither converted point
                // lies inside the panel. A segment with one end visible is still drawn.
                if (undefined(data[i], data[i - 1]) 
                    || coversAsymptote(asymptotes, data[i], data[i - 1]) 
                    || !(parent.contains((int)ipoints[i].x, (int)ipoints[i].y) 
                         || parent.contains((int)ipoints[i - 1].x, 
                                            (int)ipoints[i - 1].y))){

                    // boundaries exceeded, so move the pen
                    retval.moveTo((float)ipoints[i].x, (float)ipoints[i].y);
                } else {
                    
                    retval.lineTo((float)ipoints[i].x, (float)ipoints[i].y); 
                }
            } // for i

            return retval;
        }
    
        private boolean undefined(Point2D.Double before, Point2D.Double after){
           return (Double.isInfinite(before.y) 
                    || Double.isNaN(before.y)
                    || Double.isInfinite(after.y) 
                    || Double.isNaN(after.y) );
        }
    
        /**
         * The asymptote list alternates entries: a Function at even index i and a LinkedList of
         * exception functions at i+1. An odd length throws IndexOutOfBoundsException. Only the
         * first variable of each function is used.
         */
        private boolean coversAsymptote(LinkedList asymptotes,  
                                        Point2D.Double leftPt, 
                                        Point2D.Double rightPt){
  
            if (asymptotes == null || asymptotes.size() == 0) return false;

            for (int i = 0; i < asymptotes.size(); i+=2){
                Function aF = (Function)asymptotes.get(i);
                LinkedList exceptPts = (LinkedList)asymptotes.get(i + 1);
                VariableSet aVars = aF.getVariables();
            
                // run evaluations for left pt and right pt
                try{
                    // A sign change, or a product at or below 1e-11, means the asymptote function
                    // has a root between the x-values. Equal signs with a product above 1e-11 mean
                    // no crossing.
                    if (aF.evaluate(aVars.get(0), leftPt.x)
                        *aF.evaluate(aVars.get(0), rightPt.x)
                        <= 1e-11){
                        
                        if (exceptPts == null){
                            return true;
                        }
                   
                        // run other discont. evaluations
                   
                        Function dF = null;
                   
                        boolean flag = true;
                   
                        // If any exception function also changes sign over the same interval, this
                        // asymptote is not counted for the segment. Nested lists in the exceptions
                        // are skipped.
                        for (int k = 0; k < exceptPts.size(); k++){
                            if (exceptPts.get(k) instanceof LinkedList) continue;
                            dF = (Function)exceptPts.get(k); 
                            if (dF!= null 
                                && dF.evaluate(aVars.get(0), leftPt.x) 
                                * dF.evaluate(aVars.get(0), rightPt.x)
                                <= 1e-11 ){
                                
                                flag = false;
                                break;
                            }
                        }
                   
                        if (flag == true){
                            return true;
                        }
                   
                    }
                }catch(VariableUndefinedException e){

                }catch(UnacceptableVariableException e1){
                }

            }
            return false;            

         }

    } // line2d class

    // ================== line3d =====================

    public class Line3D extends AbstractLine{

        // parent, reference from which to get 3d->2d coordinate conversions
        private Plot3DPanel parent = null;

        private Point3D[] data = null;

        // constructors
        public Line3D(Point3D[] points, Plot3DPanel parent){
        super();
        
        this.parent = parent; 
        setPoints(points);
        }

        // accessors

        public Point3D[] getPoints(){
            return data;
        }

        // mutators

        public void setPoints(Point3D points[]){
            this.data = points;
            if (this.data != null){
                // compute and save the mins, maxes for when the graph is to be
                // presented
                setXMax(calcXMax());
                setXMin(calcXMin());
                setYMax(calcYMax());
                setYMin(calcYMin());
                setZMax(calcZMax());
                setZMin(calcZMin());
            }
        }

        // calculate x max
        private double calcXMax(){
            double maxx = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < data.length; i++){
                if (data[i].x > maxx){ maxx = data[i].x; }
            } // for i

            return maxx;
        }
        
        private double calcXMin(){
            double minx = Double.POSITIVE_INFINITY;
            for (int i = 0; i < data.length; i++){
                if (data[i].x < minx) { minx = data[i].x; }
            } // for i

            return minx;
        }

        private double calcYMax(){
            double maxy = Double.NEGATIVE_INFINITY;    
            for (int i = 0; i < data.length; i++){
                if (data[i].y > maxy){ maxy = data[i].y; }
            } // for i
            
            return maxy;
        }
        
        private double calcYMin(){
            double miny = Double.POSITIVE_INFINITY;

            for (int i = 0; i < data.length; i++){
                if (data[i].y < miny) { miny = data[i].y; }
            } // for i

            return miny;
        }

        /**
         * Any jump between neighbouring z-values larger than ASYMPTOTE_TOL (500) stops the scan
         * and returns ASYMPTOTE_DEFAULT, 20. It does this even if a larger maximum was already
         * found.
         */
        private double calcZMax(){

            double maxz = Double.NEGATIVE_INFINITY;
            
            if( data[0].z > maxz){ maxz = data[0].z; }
            
            // find maximum
            for (int i = 1; i < data.length; i++){
                
                if (data[i].z > maxz){ maxz = data[i].z; }
               
                if(Math.abs(data[i-1].z - data[i].z) > ASYMPTOTE_TOL){
                    maxz = ASYMPTOTE_DEFAULT;
                    break;
                }
            } // for
            
            return maxz;
        }
        
        /**
         * The same rule applies as for calcZMax: a jump above 500 returns -20.
         */
        private double calcZMin(){
            double minz = Double.POSITIVE_INFINITY;
            
            if(data[0].z < minz){minz = data[0].z; }

            // find minimum
            for (int i = 1; i < data.length; i++){
                if (data[i].z < minz){ minz = data[i].z; }
            
                if(Math.abs(data[i-1].z - data[i].z) > ASYMPTOTE_TOL){
                    minz = -ASYMPTOTE_DEFAULT;
                    break;
                }
            } // for

            return minz;
        }

        public GeneralPath getPath(){
            GeneralPath path = new GeneralPath();
            Point3D ipoints[] = new Point3D[data.length];

            // convert the data to the internal coordinate system
            for (int i = 0; i < data.length; i++){
                ipoints[i] = parent.convertPoint(data[i]);
            } // for i

            // draw the line segments
            path.moveTo((float)ipoints[0].x, (float)ipoints[0].y);

            for (int i = 1; i < data.length; i++){

                // The containment test uses the raw 3D data, not the converted points. A segment
                // is drawn when either end lies inside the plot volume.
                if(parent.contains3Dpt(data[i]) || parent.contains3Dpt(data[i-1])){
                    path.lineTo((float)ipoints[i].x, (float)ipoints[i].y);
                }else{
                    path.moveTo((float)ipoints[i].x, (float)ipoints[i].y); 
                }
            } // for i

            return path;
        }
    } // line3d class
    
} // Line class
