package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import math.matrix.Matrix;
import math.objects.Point3D;

/** A panel that plots surfaces and other graphics objects in three
    dimensions.  Surfaces are handed to an opaque or a transparent
    renderer depending on their render option.
 */
public class Plot3DPanel extends PlotPanel {

   public static final String copyright =
         "\n\n"
         + "**************************************************** \n"
         + "  Copyright 1999 by the Example Modeling Group       \n"
         + "      at Sample Institute                            \n"
         + "**************************************************** \n"
         + "n";

   private int meshDetail = 40; 
   private String indVariable1Label;
   private String depVariableLabel;
   private String indVariable2Label;
   private String xLabel = "";
   private String yLabel = "";
   private String zLabel = "";
   private FloatingAxes axes;
   private Plot3DAxes boundary;
   private double percentage;
   private Matrix screen;
   private Point userCenter = null;
   private double zoomInit;
   private double manualZoom = 1.0;
   private double zoom;
   private double xAxisScale = 1.0;
   private double yAxisScale = 1.0;
   private double zAxisScale = 1.0;
   private OpaqueRenderer opaque = null;
   private TransparentRenderer transparent = null;
   public final static int DEFAULT = 0;
   public final static int X_Y_PLANE = 1;
   public final static int X_Z_PLANE = 2;
   public final static int Y_Z_PLANE = 3;
   public final static int MAX_HEIGHT = 4;


   /** Construct a Plot3DPanel with the given bounds 
       @param xMin the minimum x value
       @param xMax the maximum x value
       @param yMin the minimum y value
       @param yMax the maximum y value  */
   public Plot3DPanel(double xMin, double xMax, 
                      double yMin, double yMax) {
      super();
      setPlotBounds(xMin, xMax, yMin, yMax, -10, 10);
      setAxisLabels("x", "y", "z");
      boundary = new Plot3DAxes(this);
      axes = new FloatingAxes(this);
      // axes must exist before this call, because resetScreenBasis passes the basis to it.
      resetScreenBasis(DEFAULT);
      this.setBackground(Color.white);
   }

   /** Construct a Plot3DPanel in the range x=[-10 to 10] and
       y=[-10 to 10]  */
   public Plot3DPanel() {
      this(-10, 10, -10, 10);
   }

   /** Reset the screen basis to one of the predefined basis 
       @param viewDirection the default view direction to use - can be 
       DEFAULT, X_Y_PLANE, X_Z_PLANE, Y_Z_PLANE, MAX_HEIGHT  */
   public void resetScreenBasis(int viewDirection) {
      double[][] temp;
      switch (viewDirection) {
         case X_Y_PLANE: 
            temp = new double[][] { {1, 0, 0 }, { 0, -1, 0 }, { 0, 0, 1}, };
            break;
         case X_Z_PLANE: 
            temp = new double[][] { {1, 0, 0 }, { 0, 0, -1}, {0, -1, 0 }, };
            break;
         case Y_Z_PLANE: 
            temp = new double[][] { {0, 0, 1 }, { 1, 0, 0}, {0, -1, 0 }, };
            break;
         case MAX_HEIGHT: 
            temp = new double[][] { {.7, .5932, -.3215 }, { -.7, .5932, -.3215}, {0, -.5517, -.8220 }, };
            break;
         case DEFAULT:
         default:
            temp = new double[][] { {-.443, .386, .809 }, { .896, .191, .4}, {0, -.902, .431 }, };
            break;
      }
      // Each basis row is read in convertPoint as the screen image of one user axis.
      screen = new Matrix(temp, 3, 3);
      axes.setScreenBasis(screen);
   }

   /** Set the basis of the screen by defining the 3x3 screen 
       transformation matrix of basis vectors 
       @param basis basis vectors  */
   public void setScreenBasis(double[][] basis) {
      screen = new Matrix(basis, 3, 3);
      axes.setScreenBasis(screen);
   }

   /** Returns false if a point is outside of the Plot3DPanels bounds
       @param p the point to be checked */
   public boolean contains3Dpt(Point3D p) {
      return p.x >= getXMin() && p.x <= getXMax() && p.y
            >= getYMin() && p.y <= getYMax() && p.z >= getZMin()
            && p.z <= getZMax();
   }

   /** Get the FloatingAxes associated with this Plot3DPanel */
   public FloatingAxes getFloatingAxes() {
      return axes;
   }

   protected void paintGraphics(Graphics g) {
      if (getXMax() - getXMin() > getYMax() - getYMin()) {
         // Pixels per unit along the wider of the x and y ranges, with a 1.3 margin factor. On a
         // 540x400 panel with x in [-10, 10], percentage = 1.3 * 540 / 20 = 35.1.
         percentage = 1.3 * (double) Math.max(this.getWidth(), 
                 this.getHeight()) / (getXMax() - getXMin()); 
      } else {
         percentage = 1.3 * (double) Math.max(this.getWidth(), 
                 this.getHeight()) / (getYMax() - getYMin());
      }
      // Base zoom grows with panel height and equals 0.29 at a height of 540. zoom then scales by
      // half the wider x/y range and by the user's manual zoom factor.
      zoomInit = .29 * this.getHeight() / 540.0;
      double maxWidth = Math.max(getXMax() - getXMin(), getYMax()
            - getYMin());
      maxWidth /= 2;
      zoom = zoomInit * maxWidth * manualZoom;

      // The boundary box is drawn first so that the graphics objects painted by the superclass
      // appear over it.
      if (getAxesVisible()) {
         boundary.paintComponent(g);
      } 
      super.paintGraphics(g);
   }

   /** If the color of the opaque merged polygon in the Renderer is 
       changed, this must be called to update it there.  */
   public void updatePolyColors() {
      if (opaque != null) {
          opaque.updatePolyColors();
      }
       if (transparent != null) {
           transparent.updatePolyColors();
       }
   }

   /** Call this to clip the merged ploygon set.  */
   public void clipBounds() {
       if (opaque != null) {
           opaque.clipBounds();
       }
       if (transparent != null) {
           transparent.clipBounds();
       }
  }

   /** Set the plot bounds -- must have xMin <= xMax, yMin <= yMax 
       and zMin <= zMax 
       @param xMin the minimum x value
       @param xMax the maximum x value
       @param yMin the minimum y value
       @param yMax the maximum y value  
       @param zMin the minimum z value
       @param zMax the maximum z value  */
   public void setPlotBounds(double xMin, double xMax, double yMin,
         double yMax, double zMin, double zMax) {
      // Equal min and max pass this check. A zero-width x or y range then divides by zero in
      // convertPoint.
      if (xMin > xMax) {
         throw new RuntimeException("Error in setting the x-Bounds in"
               + " the Plot3DPanel.");
      } else if (yMin > yMax) {
         throw new RuntimeException("Error in setting the y-Bounds in"
               + " the Plot3DPanel.");
      } else if (zMin > zMax) {
         throw new RuntimeException("Error in setting the z-Bounds in"
               + " the Plot3DPanel.");
      } 
      setXMin(xMin); setXMax(xMax);
      setYMin(yMin); setYMax(yMax);
      setZMin(zMin); setZMax(zMax);
      
   }

   /** Set the z-axis bounds 
       @param zMin the minimum z value
       @param zMax the maximum z value  */
   public void setZBounds(double zMin, double zMax) {
      if (zMin > zMax) {
         throw new RuntimeException("Error in setting the z-Bounds in"
               + " the Plot3DPanel.");
      } else if (Math.abs(zMax - zMin) < 1E-8) {
	  defaultZ();
      } else {
          setZMin(zMin); setZMax(zMax);
      }
   }

   /** Set the plot mesh level -- the default value is 40 
       @param meshValue new level of detail for meshed surfaces  */
   public void setMesh(int meshValue) {
      meshDetail = meshValue;
   }

   /** Get the plot mesh value */
   public int getMesh() {
      return meshDetail;
   }

   /** Re-compute the zoom level.
       @param zoom the amount to multiply the zoom   */
   public void adjustZoom(double zoom) {
      // Only positive factors are applied. Zero or negative values are ignored, so the zoom can
      // never collapse or flip.
      if (zoom > 0) {
          manualZoom *= zoom;
      }
   }

   /** Reset the x-axis bounds so that all items in the GraphicsList
       (so all surfaces) appear on the plot panel. */
   public void defaultX() {

      if (getNumGraphicsObjects() == 0) {
          setXMax(1.0);
          setXMin(-1.0);
      } else {
          double xMax = Double.NEGATIVE_INFINITY;
          double xMin = Double.POSITIVE_INFINITY;
          for (int i = 0; i < getNumGraphicsObjects(); i++) {
              if (xMax < getGraphicsObject(i).getXMax()) {
                  xMax = getGraphicsObject(i).getXMax();
              }
              if (xMin > getGraphicsObject(i).getXMin()) {
                  xMin = getGraphicsObject(i).getXMin();
              }
          }
          // All objects share a single x value, so the bounds are widened to that value +/- 1 to
          // keep the width nonzero.
          if (xMax == xMin) {
              setXMax(xMax + 1);
              setXMin(xMax - 1);
          } else {
	     setXMax(xMax); setXMin(xMin);
          }
      }
   }

   /** Reset the y-axis bounds so that all items in the GraphicsList
       (so all surfaces) appear on the plot panel. */
   public void defaultY() {
      if (getNumGraphicsObjects() == 0) {
          setYMax(1.0);
          setYMin(-1.0);
      } else {
          double yMax = Double.NEGATIVE_INFINITY;
          double yMin = Double.POSITIVE_INFINITY;
          for (int i = 0; i < getNumGraphicsObjects(); i++) {
              if (yMax < getGraphicsObject(i).getYMax()) {
                  yMax = getGraphicsObject(i).getYMax();
              }
              if (yMin > getGraphicsObject(i).getYMin()) {
                  yMin = getGraphicsObject(i).getYMin();
              }
          }
          if (yMax == yMin) {
              setYMax(yMax + 1);
              setYMin(yMax - 1);
          } else {
	     setYMax(yMax); setYMin(yMin);
          }
      }
   }

    /** Reset the z-axis bounds so that all items in the GraphicsList
        (so all surfaces) appear on the plot panel. */
   public void defaultZ() {
      if (getNumGraphicsObjects() == 0) {
          setZMax(1.0);
          setZMin(-1.0);
          return;
      }
      double zMax = Double.NEGATIVE_INFINITY;
      double zMin = Double.POSITIVE_INFINITY;
      for (int i = 0; i < getNumGraphicsObjects(); i++) {
        if (zMax < getGraphicsObject(i).getZMax()) {
            zMax = getGraphicsObject(i).getZMax();
        }
        if (zMin > getGraphicsObject(i).getZMin()) {
            zMin = getGraphicsObject(i).getZMin();
        }
      } 
      // Near-flat data (within 1E-8) is widened to zMax +/- 1 to avoid a zero-width z range.
      if (Math.abs(zMax-zMin) < 1E-8) {
	setZMax(zMax + 1);
	setZMin(zMax - 1);
      } else {
        setZMax(zMax); setZMin(zMin);
      }
   } 

   /** Changes the x and y bounds so the x-axis and y-axis have a 1:1
       scale factor */
   public void xyOneToOne() {
      // The result is symmetric about 0: max is the largest absolute x or y bound.
      double max = Math.max(Math.max(Math.abs(getXMax()), Math.abs(
            getYMax())), Math.max(Math.abs(getXMin()), Math.abs(
            getYMin())));
      setXMax(max); setXMin(-max);
      setYMax(max); setYMin(-max);
   }

   /** Changes the x, y, and z bounds so that all scales are 1:1:1 */
   public void xyzOneToOne() {
      // Takes the largest absolute bound over all three axes, and all axes get [-max, max].
      double max = Math.max(Math.max(Math.abs(getXMax()), Math.max(
            Math.abs(getYMax()), Math.abs(getZMax()))), Math.max(
            Math.abs(getXMin()), Math.max(Math.abs(getYMin()), Math
            .abs(getZMin()))));
      setXMax(max); setXMin(-max);
      setYMax(max); setYMin(-max);
      setZMax(max); setZMin(-max);
   }

    /** @return a pair of doubles -- the min and max for opaque
        and transparent */
    public double[] calcXBounds() {
        double[] calc = new double[2];
        double[] temp = new double[2];
        double[] answer = new double[2];
        calc[0] = Double.POSITIVE_INFINITY;
        calc[1] = Double.NEGATIVE_INFINITY;
        temp[0] = Double.POSITIVE_INFINITY;

        temp[1] = Double.NEGATIVE_INFINITY;
        answer[0] = -1;
        answer[1] = 1;
        // With no surfaces, the bounds are [-1, 1]. A renderer that is missing keeps its infinite
        // placeholder, so the min/max below picks the other renderer's values.
        if (opaque == null && transparent == null) {
            return answer;
        }

        if (opaque != null) {
            calc = opaque.calcXBounds();
        }
        if (transparent != null) {
            temp = transparent.calcXBounds();
        }
        if (calc[0] <= temp[0]) {
            answer[0] = calc[0];
        }
        if (temp[0] < calc[0]) {
            answer[0] = temp[0];
        }
        if (calc[1] >= temp[1]) {
            answer[1] = calc[1];
        }
        if (temp[1] > calc[1]) {
            answer[1] = temp[1];
        }
        return answer;
        
    }

    /** @return a pair of doubles -- the min and max for opaque
        and transparent */
    public double[] calcYBounds() {
        double[] calc = new double[2];
        double[] temp = new double[2];
        double[] answer = new double[2];
        calc[0] = Double.POSITIVE_INFINITY;
        calc[1] = Double.NEGATIVE_INFINITY;
        temp[0] = Double.POSITIVE_INFINITY;
        temp[1] = Double.NEGATIVE_INFINITY;
        answer[0] = -1;
        answer[1] = 1;
        if (opaque == null && transparent == null) {
            return answer;
        }
        if (opaque != null) {
            calc = opaque.calcYBounds();
        }
        if (transparent != null) {
            temp = transparent.calcYBounds();
        }
        if (calc[0] <= temp[0]) {
            answer[0] = calc[0];
        }
        if (temp[0] < calc[0]) {
            answer[0] = temp[0];
        }
        if (calc[1] >= temp[1]) {
            answer[1] = calc[1];
        }
        if (temp[1] > calc[1]) {
            answer[1] = temp[1];
        }
        return answer;
    }

    /** @return a pair of doubles -- the min and max for opaque
        and transparent */
    public double[] calcZBounds() {
        double[] calc = new double[2];
        double[] temp = new double[2];
        double[] answer = new double[2];
        calc[0] = Double.POSITIVE_INFINITY;
        calc[1] = Double.NEGATIVE_INFINITY;
        temp[0] = Double.POSITIVE_INFINITY;
        temp[1] = Double.NEGATIVE_INFINITY;
        answer[0] = -1;
        answer[1] = 1;
        if (opaque == null && transparent == null) {
            return answer;
        }
        // With only one renderer present, its array is returned directly instead of a new array.
        if (opaque == null) {
            return transparent.calcZBounds();
        } 
        if (transparent == null) {
            return opaque.calcZBounds();
        }
        calc = opaque.calcZBounds();
        temp = transparent.calcZBounds();

        if (calc[0] <= temp[0]) {
            answer[0] = calc[0];
        } else {
            answer[0] = temp[0];
        }
        if (calc[1] >= temp[1]) {
            answer[1] = calc[1];
        } else {
            answer[1] = temp[1];
        }
        return answer;
    }
   /** Set the axis labels
       @param x x-axis label, y = y-axis label, z = z-axis label  */
   public void setAxisLabels(String x, String y, String z) {
      xLabel = x;
      yLabel = y;
      zLabel = z;
   }

   /** Get the dependent variable label */
   public String getDepVariableLabel() {
      return depVariableLabel;
   }

   /** Get the first independent variable label */
   public String getIndVariable1Label() {
      return indVariable1Label;
   }

   /** Get the second independent variable label */
   public String getIndVariable2Label() {
      return indVariable2Label;
   }
    /**
     * Surfaces are not added to the graphics list directly. They are grouped into one shared
     * renderer per kind, and each renderer is added to the list once, the first time it is
     * created. Other components are added unchanged.
     */
    public void addGraphicsObject(GraphicsComponent g) {
        if (!(g instanceof Surface)) {
            // a renderer put back on the plot takes its kind of surfaces again
            if (g instanceof OpaqueRenderer) opaque = (OpaqueRenderer)g;
            if (g instanceof TransparentRenderer) transparent = (TransparentRenderer)g;
            super.addGraphicsObject(g);
            return;
        }
      Surface s = (Surface)g;
      // render option 1 goes to the opaque renderer, all others to the transparent one
      if (s.getRenderOption() == 1) {
	  if (opaque == null) {
              opaque = new OpaqueRenderer();
              addGraphicsObject(opaque);
	  }
          opaque.add(s);
      } else {
	  if (transparent == null) {
              transparent = new TransparentRenderer();
              addGraphicsObject(transparent);
	  }
          transparent.add(s);
      }
   }

   /** clear all components in the GraphicsList */
   public void clearGraphicsList() {
      // The renderers are dropped along with the list so the next surface creates and registers
      // new ones instead of adding to renderers that are no longer painted.
      super.clearGraphicsList();
      opaque = null;
      transparent = null;
   }

   /** Convert the point on the user axes to the proper point on the 
       screen
       @param u point in user coord
       @param s the result, changed to view coord  */
   public void convertPoint(Point3D u, Point3D s) {
      Point3D v = convertPoint(u);
      s.x = v.x;
      s.y = v.y;
      s.z = v.z;
   }


   /** Convert a point in user coordinates to view coordinates 
       @param u the point in user coordinates  */
   public Point3D convertPoint(Point3D u) {
      Point3D v;
      double temp;
      double tempY;
      // A NaN z is passed back as the same object, unconverted, so callers must not rely on
      // getting a new point.
      if (Double.isNaN(u.z)) {
         return u;
      }
      v = new Point3D(u.x, u.y, u.z);
      // Maps each bound to the range [-1, 1] (min to -1, max to 1). With x in [-10, 10], x = 5
      // gives (10 - 10 + 10) / 20 = 0.5. A zero-width axis divides by zero here.
      v.x = (2 * v.x - getXMax() - getXMin())
            / (getXMax() - getXMin());
      v.y = (2 * v.y - getYMax() - getYMin())
            / (getYMax() - getYMin());
      v.z = (2 * v.z - getZMax() - getZMin())
            / (getZMax() - getZMin());
      // The normalized point is multiplied by the screen basis column by column. temp and tempY
      // hold the new x and y so the old v.x and v.y still feed the z row.
      temp = screen.get(0, 0) * v.x + screen.get(1, 0) * v.y
            + screen.get(2, 0) * v.z;
      tempY = screen.get(0, 1) * v.x + screen.get(1, 1) * v.y
            + screen.get(2, 1) * v.z;
      v.z = screen.get(0, 2) * v.x + screen.get(1, 2) * v.y
            + screen.get(2, 2) * v.z;
      v.x = temp;
      v.y = tempY;
      
      if (userCenter == null) {
         // Scale and center are taken from the last paint, so points converted before the first
         // paint use zoom and percentage of 0. The constant 7 lifts the plot slightly above the
         // center.
         v.x = zoom * percentage * v.x + this.getWidth() / 2;
         v.y = zoom * percentage * v.y + this.getHeight() / 2 - 7;
      } else {
         v.x = zoom * percentage * v.x + userCenter.x;
         v.y = zoom * percentage * v.y + userCenter.y - 7;
      }
      
      return v;
   }

   /** Get the "center" or origin of the plot. */
   public Point getCenter() {
      if (userCenter == null) {
         return new Point(this.getWidth() / 2, this.getHeight() / 2);
      } else {
         return userCenter;
      } 
   }

   /** Set the center or origin of the plot.  If the value is null,
       the center is taken as the center of the panel and the screen
       zoom is reset to 1.0. 
       @param point the plot origin/center, defined as a point in the
       panel, null will set to center of panel  */
   public void setCenter(Point point) {
      // Clearing the center also resets the manual zoom, while setting a point keeps the current
      // zoom.
      if (point == null) {
         manualZoom = 1.0;
      }
      userCenter = point;
   }

   /** Rotate the screen basis in place by the angles given.  The y
       angle is applied first, then the x angle; the z angle is not
       used.
       @param x first rotation angle, applied second
       @param y second rotation angle, applied first
       @param z unused  */
   public void rotate(double x, double y, double z) {
      // Rotates the screen basis in place: getArray() gives the matrix's storage, so no new Matrix
      // is built. The floating axes hold their own basis and are not updated here. The y rotation
      // mixes columns 1 and 2 of every row, and n and m keep the old values so each pair uses
      // pre-rotation entries.
      double[][] temp = screen.getArray();
      double n = temp[0][1];
      double m = temp[0][2];
      temp[0][1] *= Math.cos(y);
      temp[0][1] -= m * Math.sin(y);
      temp[0][2] *= Math.cos(y);
      temp[0][2] += n * Math.sin(y);
      n = temp[1][1];
      m = temp[1][2];
      temp[1][1] *= Math.cos(y);
      temp[1][1] -= m * Math.sin(y);
      temp[1][2] *= Math.cos(y);
      temp[1][2] += n * Math.sin(y);
      n = temp[2][1];
      m = temp[2][2];
      temp[2][1] *= Math.cos(y);
      temp[2][1] -= m * Math.sin(y);
      temp[2][2] *= Math.cos(y);
      temp[2][2] += n * Math.sin(y);
      // The x rotation mixes rows 0 and 1 of each column, using entries already rotated by y. n
      // holds the new row-0 value until row 1 has been computed from the old row 0. Swapping the
      // two rotations changes the result.
      n = Math.cos(x) * temp[0][0] - Math.sin(x) * temp[1][0];
      temp[1][0] *= Math.cos(x);
      temp[1][0] += Math.sin(x) * temp[0][0];
      temp[0][0] = n;
      n = Math.cos(x) * temp[0][1] - Math.sin(x) * temp[1][1];
      temp[1][1] *= Math.cos(x);
      temp[1][1] += Math.sin(x) * temp[0][1];
      temp[0][1] = n;
      n = Math.cos(x) * temp[0][2] - Math.sin(x) * temp[1][2];
      temp[1][2] *= Math.cos(x);
      temp[1][2] += Math.sin(x) * temp[0][2];
      temp[0][2] = n;
   }

   public String getXLabel() {
       return xLabel;
   }

   public String getYLabel() {
       return yLabel;
   }

   public String getZLabel() {
       return zLabel;
   }

   public void setXLabel(String xLabel) {
       this.xLabel = xLabel;
   }

   public void setYLabel(String yLabel) {
       this.yLabel = yLabel;
   }

   public void setZLabel(String zLabel) {
       this.zLabel = zLabel;
   }

   
}
