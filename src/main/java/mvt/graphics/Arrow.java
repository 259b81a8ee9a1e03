/*
 * Draws an arrow on a plot panel by handing the work to one of two inner implementations, chosen
 * by the constructor. Arrow2D serves a Plot2DPanel and is given a run and a rise. Arrow3D serves a
 * Plot3DPanel and is given x, y and z distances. Each inner class keeps its geometry in plot units
 * and rebuilds the head and the two barb points in calcHeadAngles whenever the origin, the
 * distances or the length change. AbstractArrow.paintComponent draws the shaft plus a line from
 * each barb to the head, using points mapped through the parent panel's convertPoint. The outer
 * accessors cast to Arrow2D first and fall back to Arrow3D, so callers need not know which kind
 * they hold.
 */
package mvt.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import math.objects.Point3D;

public class Arrow extends GraphicsComponent {
    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Modeling Group        \n      at Example Institute                           \n**************************************************** \nn";
    /**
     * The outer paintComponent passes this to the Graphics only when it is non-null.
     */
    public Color color=null;
    int stroke=1;

    /**
     * Defaults isOneThird to true, so the barbs are a third of the arrow's length rather than a
     * share of the panel's x range.
     */
    public Arrow(Point2D.Double originationPoint, double run, double rise, Plot2DPanel parent) {
        this(originationPoint, run, rise, parent, true);
    }

    public Arrow(Point2D.Double originationPoint, double run, double rise, Plot2DPanel parent, boolean isOneThird) {
        setSubComponent(new Arrow2D(originationPoint, run, rise, parent, isOneThird));
    }

    /**
     * The parent must really be a Plot3DPanel, since any other PlotPanel fails the cast with
     * ClassCastException. The barbs default to one third of the length.
     */
    public Arrow(Point3D originationPoint, double xdist, double ydist, double zdist, PlotPanel parent) {
        setSubComponent(new Arrow3D(originationPoint, xdist, ydist, zdist, (Plot3DPanel)parent, true));
    }

    public Arrow(Point3D originationPoint, double xdist, double ydist, double zdist, PlotPanel parent, boolean isOneThird) {
        setSubComponent(new Arrow3D(originationPoint, xdist, ydist, zdist, (Plot3DPanel)parent, isOneThird));
    }

    /**
     * Tries the 2D cast first, and a ClassCastException means the sub-component is an Arrow3D. Any
     * other exception, such as the NullPointerException from a null sub-component, yields NaN.
     * getXdist, getYdist and getZdist follow the same pattern.
     */
    public double getLength() {
        try {
            return ((Arrow2D)getSubComponent()).getLength();
        } catch (ClassCastException e) {
            return ((Arrow3D)getSubComponent()).getLength();
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    public double getXdist() {
        try {
            return ((Arrow2D)getSubComponent()).getXdist();
        } catch (ClassCastException e) {
            return ((Arrow3D)getSubComponent()).getXdist();
        } catch (Exception e) {
            return Double.NaN;
        }
    }


    public double getYdist() {
        try {
            return ((Arrow2D)getSubComponent()).getYdist();
        } catch (ClassCastException e) {
            return ((Arrow3D)getSubComponent()).getYdist();
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /**
     * Only an Arrow2D has a rise. For an Arrow3D the failed cast falls into the general catch and
     * returns NaN. getRun behaves the same way.
     */
    public double getRise() {
        try {
            return ((Arrow2D)getSubComponent()).getRise();
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    public double getRun() {
        try {
            return ((Arrow2D)getSubComponent()).getRun();
        } catch (Exception e) {
            return Double.NaN;
        }
    }

     /**
      * An Arrow2D always reports 0 here, so only a 3D arrow gives a nonzero value.
      */
     public double getZdist() {
        try {
            return ((Arrow2D)getSubComponent()).getZdist();
        } catch (ClassCastException e) {
            return ((Arrow3D)getSubComponent()).getZdist();
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /**
     * Returns the z of the head after the panel's conversion. A 2D arrow gives -1 and any other
     * failure gives NaN.
     */
    public double eyeDistance() {
        try {
            return ((Arrow3D)getSubComponent()).eyeDistance();
        } catch (ClassCastException e) {
            return -1;
        } catch (Exception e) {
            return Double.NaN;
        }
    }


    /**
     * Takes rise before run, the reverse of the constructor's order, and passes them to
     * Arrow2D.setArrow in that same order. On an Arrow3D the cast fails, the stack trace is
     * printed and the arrow is left unchanged.
     */
    public void setArrow(Point2D.Double originationPoint,  double rise, double run) {
        try {
            ((Arrow2D)getSubComponent()).setArrow(originationPoint,rise, run);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * On an Arrow2D the cast fails, the trace is printed and the arrow keeps its old geometry.
     */
    public void setArrow(Point3D originationPoint, double xdist, double ydist, double zdist) {
        try {
            ((Arrow3D)getSubComponent()).setArrow(originationPoint, xdist, ydist, zdist);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void setColor(Color color) {
        this.color = color;
    }


     public void setStroke(int s){
         stroke=s;

     }
    /**
     * Failures other than the 2D/3D cast mismatch are ignored without any report.
     */
    public void setLength(double newLen){
          try {
              ((Arrow2D)getSubComponent()).setLength(newLen);
          } catch (ClassCastException e) {
              ((Arrow3D)getSubComponent()).setLength(newLen);
          } catch (Exception e) {
          }
      }


    /**
     * Sets the color before delegating so the sub-component draws in it; a null color skips that
     * call.
     */
    public void paintComponent(Graphics g) {
        if (color != null ) g.setColor(color);
        getSubComponent().paintComponent(g);
    }


    /**
     * Keeps the arrow as an origin plus a run and a rise in plot units. calcHeadAngles turns these
     * into the head and barb points, and the point getters map those points to drawing
     * coordinates.
     */
    public class Arrow2D extends AbstractArrow{

        public boolean fixedHead = false;

        private Plot2DPanel parent;
        private Point2D.Double originationPoint;
        private Point2D.Double headPoint;
        private Point2D.Double barbPointRight;
        private Point2D.Double barbPointLeft;
        /**
         * True makes each barb a third of the arrow's length; false makes it 5% of the parent's x
         * maximum.
         */
        private boolean isOneThird = false;

        private double run;
        private double rise;
        private double angle;
        private double length;

        public Arrow2D(Point2D.Double originationPoint, double run, double rise, Plot2DPanel parent, boolean isOneThird) {
           this.parent = parent;
           this.originationPoint = originationPoint;
           this.run = run;
           this.rise = rise;
           this.isOneThird = isOneThird;

           calcHeadAngles();
        }

        public void setArrow(Point2D.Double originationPoint, double rise, double run) {
            this.originationPoint = originationPoint;
            this.run = run;
            this.rise = rise;

            calcHeadAngles();
        }


        /**
         * Finds the direction the way atan2 would. For run < 0 it adds pi, so run -1 and rise 1
         * give atan(-1) + pi = 3pi/4. A zero run points straight up or straight down, and a zero
         * vector counts as straight down (-pi/2).
         */
        private void calcHeadAngles() {

            if ( run > 0)
                angle = Math.atan(rise/run);
            else if (run < 0)
                angle = Math.PI + Math.atan(rise/run);
            else  if ( rise > 0 )
                angle = Math.PI/2;
            else
                angle = -Math.PI/2;

            this.isOneThird = isOneThird;
            // Rebuilds the offset from the angle and the vector's magnitude, so the head lands at
            // origin plus (run, rise). For example, run 3 and rise 4 give an angle of about 0.927
            // rad, a magnitude of 5 and changes of 3 and 4.
            double changeX = Math.cos(angle)*Math.sqrt(Math.pow(run,2)+Math.pow(rise,2));
            double changeY = Math.sin(angle)*Math.sqrt(Math.pow(run,2)+Math.pow(rise,2));

            headPoint = new Point2D.Double( originationPoint.getX() + changeX,
                                            originationPoint.getY() +changeY);


            // barbs point back from the head at 150 degrees either side
            double angle2 = angle + 2.6179938779914944;
            double angle1 = angle - 2.6179938779914944;

            // Measured from the head just built, so it equals the magnitude of (run, rise).
            length = Math.sqrt( Math.pow((originationPoint.getX() - headPoint.getX()), 2) + Math.pow((originationPoint.getY() - headPoint.getY()), 2) );
            // Barb size d scales with the panel's x range, for example 0.5 when getXMax is 10. If
            // the arrow is shorter than 1% of d, the head and both barbs move to the origin, so
            // every line drawn has zero length.
            if (!isOneThird ) {
                double d = 0.05*parent.getXMax();
                barbPointRight = new Point2D.Double(headPoint.getX() +  d * Math.cos(angle1), headPoint.getY() +  d * Math.sin(angle1));
                barbPointLeft = new Point2D.Double(headPoint.getX() + d * Math.cos(angle2), headPoint.getY() +  d * Math.sin(angle2));
                if (length < .01 * d) {
                     barbPointRight = originationPoint;
                     barbPointLeft = originationPoint;
                     headPoint = originationPoint;
                }
            }
            else {
                // Each barb is a third of the length, so an arrow of length 5 gets barbs of about
                // 1.67.
                barbPointRight = new Point2D.Double(headPoint.getX() +  length/3  * Math.cos(angle1), headPoint.getY() +  length/3  * Math.sin(angle1));
                barbPointLeft = new Point2D.Double(headPoint.getX() + length/3 * Math.cos(angle2), headPoint.getY() +  length/3  * Math.sin(angle2));
            }
        }



        public double getLength() {
            return length;
        }

        /**
         * Keeps the current direction by rescaling run and rise from the stored angle. With an
         * angle of about 0.927 rad, a new length of 10 gives run 6 and rise 8, and then the points
         * are rebuilt.
         */
        public void setLength(double newLen){

            length = newLen;

            run = length * Math.cos(angle);
            rise = length*Math.sin(angle);
            calcHeadAngles();
        }

        /**
         * Read from headPoint, so after the near-zero collapse above it returns 0 even when run is
         * not 0.
         */
        public double getXdist() {
            return headPoint.x - originationPoint.x;
        }

        public double getYdist() {
            return headPoint.y - originationPoint.y;
        }

        public double getZdist() {
            return 0;
        }

        public double getRise() {
           return rise;
        }

        public double getRun() {
           return run;
        }

        public String toString(){
           return new StringBuffer().append(originationPoint).append(" ").append(run).append(" ").append(rise).toString();
       }

       /**
        * Each point getter returns the point mapped by the parent's convertPoint, and
        * paintComponent draws these results directly.
        */
       public Point2D.Double getOriginationPoint() {
           return parent.convertPoint(originationPoint);
       }

       public Point2D.Double getHeadPoint() {
           return parent.convertPoint(headPoint);
       }

       public Point2D.Double getBarbPointRight() {
           return parent.convertPoint(barbPointRight);
       }

       public Point2D.Double getBarbPointLeft() {
           return parent.convertPoint(barbPointLeft);
       }
    }


    /**
     * Keeps the arrow as an origin plus x, y and z distances in plot units and builds the barbs in
     * 3D. The getters project each point through the Plot3DPanel and keep only its x and y for
     * drawing.
     */
    public class Arrow3D extends AbstractArrow {

        private Plot3DPanel parent;
        private Point3D originationPoint;
        private Point3D headPoint;
        private Point3D barbPointRight;
        private Point3D barbPointLeft;
        private double xdist;
        private double ydist;
        private double zdist;

        /**
         * Azimuth in the x-y plane and elevation above that plane, both in radians, filled in by
         * calcHeadAngles.
         */
        private double xangle;
        private double zangle;
        private double length;
        private boolean isOneThird = false;

        public Arrow3D(Point3D originationPoint, double xdist, double ydist, double zdist, Plot3DPanel parent, boolean isOneThird) {

            this.parent = parent;
            this.originationPoint = originationPoint;
            this.xdist = xdist;
            this.ydist = ydist;
            this.zdist = zdist;
            this.isOneThird = isOneThird;

            calcHeadAngles();
        }


        public void setArrow(Point3D originationPoint, double xdist, double ydist, double zdist) {

            this.xdist = xdist;
            this.ydist = ydist;
            this.zdist = zdist;
            this.originationPoint = originationPoint;

            calcHeadAngles();
        }



        private void calcHeadAngles() {

            if ( xdist > 0)
                xangle = Math.atan(ydist/xdist);
            else if (xdist < 0)
                xangle = Math.PI + Math.atan(ydist/xdist);
            else  if ( ydist > 0 )
                xangle = Math.PI/2;
            else
                xangle = -Math.PI/2;

            // The elevation is atan of z over the horizontal length. When x and y are both 0, the
            // division gives an infinity and the angle becomes plus or minus pi/2, or NaN if z is
            // 0 as well.
            zangle = Math.atan(zdist/Math.sqrt(xdist*xdist + ydist*ydist));

            // Unlike Arrow2D, the head is simply origin plus the raw distances, with no
            // trigonometry.
            headPoint = new Point3D( originationPoint.x + xdist,
                                            originationPoint.y + ydist,
                                            originationPoint.z + zdist);

            length = Math.sqrt( xdist*xdist + ydist*ydist  + zdist*zdist);
            // Barb length is a third of the arrow in one-third mode and a fixed 0.1 plot units
            // otherwise.
            double d = isOneThird? length/3 : .1;

            // p is the point d back from the head along the arrow's unit direction, taken relative
            // to the origin. For distances (3, 0, 0) and d = 0.1, p is (2.9, 0, 0).
            Point3D p = new Point3D(xdist-d*Math.cos(xangle)*Math.cos(zangle), ydist-d*Math.sin(xangle)*Math.cos(zangle), zdist-d*Math.sin(zangle));
            // Setting q's z to 1 when it is 0, and q's x to 1 when p lies on the z axis, keeps q -
            // p nonzero and not parallel to p. In the example above, q becomes (0, 0, 1).
            Point3D q = new Point3D(0,0,p.z);
            if (q.z == 0)
            q.z = q.z+1;
            if ((p.x == 0) && (p.y == 0)) q.x = q.x+1;

             // Each barb comes from a cross product of -p and q - p, scaled to length d, placed at
             // p and shifted by the origin into plot coordinates. The right barb uses the same
             // operands in swapped order.
             barbPointLeft = Point3D.crossProduct(p.negate(), q.sub(p));
             barbPointLeft = barbPointLeft.scale(d/barbPointLeft.magnitude());
             barbPointLeft = barbPointLeft.add(p);
             barbPointLeft = barbPointLeft.add(originationPoint);
              barbPointRight = Point3D.crossProduct(q.sub(p), p.negate());
              barbPointRight = barbPointRight.scale(d/barbPointRight.magnitude());
              barbPointRight= barbPointRight.add(p);
             barbPointRight = barbPointRight.add(originationPoint);

            // For a zero vector the elevation is NaN and that spreads into the barbs, so both
            // barbs are reset to the origin, where the head already lies.
            if (( xdist == 0) && (ydist ==0) && (zdist == 0)) {
                barbPointLeft = barbPointRight = originationPoint;
            }
        }

        public double getLength() {
            return length;
        }

        /**
         * The distances are read back as headPoint minus origin, like the y and z getters below.
         */
        public double getXdist() {
            return headPoint.x - originationPoint.x;
        }

        public double getYdist() {
            return headPoint.y - originationPoint.y;
        }

        public double getZdist() {
            return headPoint.z - originationPoint.z;
        }

       /**
        * Scales all three distances by newLen / length, which keeps the direction; length 5 and
        * newLen 10 double each distance. The head is rebuilt here and again in calcHeadAngles,
        * which also recomputes the length.
        */
       public void setLength(double newLen){

           xdist *= newLen/length;
           ydist *= newLen/length;
           zdist *= newLen/length;

           headPoint = new Point3D( originationPoint.x + xdist,
                                           originationPoint.y + ydist,
                                           originationPoint.z + zdist);

           length = newLen;

           calcHeadAngles();

       }



        public String toString(){
           return new StringBuffer().append("origination:").append(originationPoint).append(" xdist: ").append(xdist).append(" ydist: ").append(ydist).append(" zdist: ").append(zdist).toString();
        }

        /**
         * Projects through the Plot3DPanel and drops the converted z, which eyeDistance reads for
         * the head instead.
         */
        public Point2D.Double getOriginationPoint() {
            Point3D p = parent.convertPoint(originationPoint);
            return new Point2D.Double(p.x, p.y);
        }

        public Point2D.Double getHeadPoint() {
           Point3D p = parent.convertPoint(headPoint);
           return new Point2D.Double(p.x, p.y);
        }

        public double eyeDistance() {
            return parent.convertPoint(headPoint).z;
        }


        public Point2D.Double getBarbPointRight() {
            Point3D p = parent.convertPoint(barbPointRight);
            return new Point2D.Double(p.x, p.y);
        }

        public Point2D.Double getBarbPointLeft() {
            Point3D p = parent.convertPoint(barbPointLeft);
            return new Point2D.Double(p.x, p.y);
        }
    }


    /**
     * Drawing shared by both arrow kinds; subclasses supply four points already in drawing
     * coordinates.
     */
    public abstract class AbstractArrow extends GraphicsComponent {

        public abstract Point2D.Double getOriginationPoint();
        public abstract Point2D.Double getHeadPoint();
        public abstract Point2D.Double getBarbPointRight() ;
        public abstract Point2D.Double getBarbPointLeft() ;

        public void paintComponent(Graphics g) {
            Point2D.Double p1 = getOriginationPoint();
            Point2D.Double p2 = getHeadPoint();
            Point2D.Double p3 = getBarbPointRight();
            Point2D.Double p4 = getBarbPointLeft();

            g.setColor(color);

            // Widths above 1 need Graphics2D and a BasicStroke. Afterwards the stroke is set to
            // width 1 rather than back to its previous value.
            if (stroke > 1){
              Graphics2D g2 =(Graphics2D)g;
              g2.setStroke(new BasicStroke(stroke));
              g2.draw(new Line2D.Double(p1,p2));
              g2.draw(new Line2D.Double(p4,p2));
              g2.draw( new Line2D.Double(p3,p2));
                g2.setStroke(new BasicStroke((float)(1)));
            }
            else{
                // Width 1 uses plain Graphics calls, truncating each coordinate to int: first the
                // shaft, then each barb.
                g.drawLine( (int)p1.getX(), (int)p1.getY(), (int)p2.getX(), (int)p2.getY() );
                g.drawLine( (int)p2.getX(), (int)p2.getY(), (int)p3.getX(), (int)p3.getY() );
                g.drawLine( (int)p2.getX(), (int)p2.getY(), (int)p4.getX(), (int)p4.getY() );
            }
        }
    }
}
