package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * Wraps either a 2D or a 3D field as its sub-component; the constructor chosen by argument count
 * decides which, and the panel must be the matching Plot2DPanel or Plot3DPanel or the cast throws
 * ClassCastException.
 */
public class  VectorField extends GraphicsComponent {

  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Lab   \n      at the Placeholder Institute          \n**************************************************** \nn";

  private boolean rainbowArrows = false,  // color the arrows?
      depthShading = true;   // shade the arrows by their distance from the
                             // viewer?

  public VectorField(PlotPanel pp, Function fX, Function fY, int xStep,
                     int yStep) throws VariableUndefinedException,
      UnacceptableVariableException, ArithmeticException {


    // fX and fY are evaluated at every grid point here, so evaluation exceptions surface from this
    // constructor.
    setSubComponent(new VectorField2D((Plot2DPanel) pp, fX, fY, xStep, yStep));

  }

  public VectorField(PlotPanel pp, Function fX, Function fY, Function fZ,
                     int xStep, int yStep, int zStep) throws VariableUndefinedException,
      UnacceptableVariableException, ArithmeticException {

    setSubComponent(new VectorField3D((Plot3DPanel) pp, fX, fY, fZ, xStep, yStep, zStep));

  }

  public void setVectorColor(Color c) {
    ( (AbstractVectorField) getSubComponent()).setVectorColor(c);
  }

  public void setRainbowColor(Boolean b) {
    rainbowArrows = b;
  }

  public void setDepthShading(Boolean b) {
    depthShading = b;
  }

  /**
   * true keeps relative magnitudes (vector field); false gives every nonzero arrow the same length
   * (direction field).
   */
  public void rescale(boolean vectorField) {
    ( (AbstractVectorField) getSubComponent()).rescale(vectorField);
  }

  /**
   * Tries the 2D cast first and falls back to 3D; any other failure, such as no sub-component,
   * yields Integer.MIN_VALUE as a sentinel.
   */
  public int getXStep() {
    try {
      return ( (VectorField2D) getSubComponent()).getXStep();
    }
    catch (ClassCastException e) {
      return ( (VectorField3D) getSubComponent()).getXStep();
    }
    catch (Exception e) {
      return Integer.MIN_VALUE;
    }

  }

  /**
   * Draw a vector field.
   */
  public void paintComponent(java.awt.Graphics g) {
    getSubComponent().paintComponent(g);
    return;
  }

  // Map a vector component ratio to a color intensity.
  public float scale(float component) {
    if (component < 0)
      return Math.abs(component) / 2;
    else
      return (component / 2) + .5f;
  }

  /**
   * Inner (non-static) class, so it reads the outer rainbowArrows and depthShading flags at paint
   * time.
   */
  public abstract class AbstractVectorField
      extends GraphicsComponent {
    private Color vectorColor = Color.blue;
    /**
     * The eye distance bounds start at max 0 and min 100 and only ever widen as paints see arrows
     * outside them; they are never reset.
     */
    private double maxArrowLength,
                   maxEyeDistance = 0,
                   minEyeDistance = 100;

    public abstract Arrow[] getArrows();

    public AbstractVectorField() {}

    public Color getVectorColor() {
      return vectorColor;
    }

    public void setVectorColor(Color c) {
      vectorColor = c;
    }

    public void setMaxArrowLength(double m) {
      maxArrowLength = m;
    }

    public float getMaxArrowLength() {
      return (float) maxArrowLength;
    }

    public void setMaxEyeDistance(double f) {
      maxEyeDistance = f;
    }

    public float getMaxEyeDistance() {
      return (float) maxEyeDistance;
    }

    public void setMinEyeDistance(double f) {
      minEyeDistance = f;
    }

    public float getMinEyeDistance() {
      return (float) minEyeDistance;
    }

    public void rescale(boolean vectorField) {
      if (vectorField)
        rescaleVectorField();
      else
        rescaleDirectionField();
    }

    /**
     * Rescale all of the arrows to have maxarrowlength as the maximum length.
     */
    private void rescaleVectorField() {
      // If every arrow has length zero, originalMax stays 0 and the division below gives NaN for
      // each arrow.
      double originalMax = 0;
      Arrow[] arrows = getArrows();
      int i;

      // Get the original maximum arrow length
      for (i = 0; i < arrows.length; i++)
        if (arrows[i].getLength() > originalMax)
          originalMax = arrows[i].getLength();

      // Adjust each arrow so that the maximum arrow length is maxarrowlength
      for (i = 0; i < arrows.length; i++)
        arrows[i].setLength( (arrows[i].getLength() * maxArrowLength) /
			      originalMax);

    }

    /**
     * originalMax cancels out, so each nonzero arrow gets exactly maxArrowLength; zero-length
     * arrows stay at zero so they have no direction to draw.
     */
    private void rescaleDirectionField() {
      double originalMax = 0;
      Arrow[] arrows = getArrows();
      int i;

      // Get the original maximum arrow length
      for (i = 0; i < arrows.length; i++)
        if (arrows[i].getLength() > originalMax)
          originalMax = arrows[i].getLength();

      // Give every nonzero arrow the length maxarrowlength
      for (i = 0; i < arrows.length; i++)
        if (arrows[i].getLength() != 0)
          arrows[i].setLength( (originalMax * maxArrowLength) / originalMax);
        else
          arrows[i].setLength(0);

    }

    /**
     * Draw a vector field.
     */
    public void paintComponent(java.awt.Graphics g) {

      Arrow[] arrows = getArrows();
      // If there are no arrows do not paint anything
      if (arrows == null || arrows.length == 0)
        return;
      // An eye distance of -1 is taken to mean no depth information, which disables shading.
      double eyeDistance = arrows[0].eyeDistance();
      float colorRange = 1;

      // Determine the range of the depth shading colors
      if (depthShading && eyeDistance != -1) {
        for (int i = 0; i < arrows.length; i++) {
          // Both range checks are made for every arrow, so one arrow can widen both bounds.
          eyeDistance = arrows[i].eyeDistance();
          if (eyeDistance > getMaxEyeDistance())
            setMaxEyeDistance(eyeDistance);
          if (eyeDistance < getMinEyeDistance())
            setMinEyeDistance(eyeDistance);
        }
        // Stays 1 when shading is off; if every distance is equal the range can be 0 and the shade
        // divisions yield infinity or NaN.
        colorRange = getMaxEyeDistance() - getMinEyeDistance();
      }

      // For each arrow, create the appropriate color and paint it.
      for (int i = 0; i < arrows.length; i++) {

        // Make it rainbow colored
        if (rainbowArrows) {

          // Get the distances along each axis
          float max = getMaxArrowLength();
          float red,
          green,
          blue;

          // A z distance of exactly 0 is treated as a 2D arrow and given a neutral blue of 0.5.
          double z = arrows[i].getZdist();

          // Scale the color by the ratio of the distances to the max length
          red = (float) (arrows[i].getXdist() / max);
          green = (float) (arrows[i].getYdist() / max);

          // If it is a 3D field and there is a component in the z direction
          // scale the color by the ratio of the z component to the max length
          if (z == 0)
            blue = .5f;  // otherwise make the z component of the color .5
          else
            blue = scale( (float) (z / max));

          // red and green hold ratios of component to max length, e.g. xdist 5 with max 10 gives
          // 0.5, which scale maps to 0.75.
          red = scale(red);
          green = scale(green);

          // Shade the color by the distance from the viewer and assign the
          // color to the graphics
          float shade = (float) arrows[i].eyeDistance();
          // Measures how far this arrow is from the farthest distance, as a fraction of the range;
          // with depth shading it replaces blue.
          shade = -((shade - (float) getMaxEyeDistance()) / colorRange);
          if (depthShading && eyeDistance != -1)
            g.setColor(depthShadedColor(arrows[i], colorRange, new Color(red,
                    green, shade)));
          else
            g.setColor(new Color(red, green, blue));
        }
        else if (depthShading && eyeDistance != -1)
          g.setColor(depthShadedColor(arrows[i], colorRange, vectorColor));
        else
          g.setColor(vectorColor);
        arrows[i].paintComponent(g);
      }
    }

    // depthShadedColor will shade a color based on the distance of the point
    // from the viewer and then return the shading color
    public Color depthShadedColor(Arrow a,
        float colorRange, Color c) {

      float hsb[] = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(),
                                   null);

      // Only saturation is replaced; hue and brightness are kept from c. The value is (distance -
      // min) / range, so the nearest arrow is fully saturated and the farthest fades.
      float saturation = (float) a.eyeDistance();
      saturation = (saturation - getMinEyeDistance()) / colorRange;

      return Color.getHSBColor(hsb[0], saturation, hsb[2]);
    }
  }

  /**
   * Arrows sit on an xStep by yStep grid spanning the parent panel's current x and y bounds, rows
   * running from yMax downward.
   */
  public class VectorField2D extends AbstractVectorField {
    private Plot2DPanel parent;
    private Arrow[] cartesianArrows = null;

    private Function functionX, functionY;
    private Variable varX, varY;
    private VariableSet vars;

    private Point2D.Double[] gridPoints = null;
    private int yStep = 20,
                xStep = 20;

    /**
     * Create a vector field.
     * @param pp Plot panel.
     * @param fX x component of the function.
     * @param fY y component of the function.
     * @param xStep Number of x values.
     * @param yStep Number of y values.
     */
    public VectorField2D(Plot2DPanel pp, Function fX, Function fY, int xStep, int yStep) throws
        VariableUndefinedException, UnacceptableVariableException,
        ArithmeticException {

      super();
      parent = pp;
      vars = vars;

      functionX = fX;
      functionY = fY;
      // The first and last variables of fX are taken as x and y; points passed to evaluate are
      // ordered {x, y} to match.
      varX = fX.getVariables().first();
      varY = fX.getVariables().last();

      this.xStep = xStep;
      this.yStep = yStep;

      vars = functionX.getVariables();

      setXMin(pp.getXMin());
      setXMax(pp.getXMax());
      setYMin(pp.getYMin());
      setYMax(pp.getYMax());

      // The grid must exist before createArrows, which walks gridPoints.
      createGrid();
      createArrows();

    }

    private void createGrid() {
      // Spacing example: x from -10 to 10 with xStep 20 gives dx = 1. The ratio value is not used.
      double xMin = getXMin(),
                   xMax = getXMax(),
                          yMin = getYMin(),
                                 yMax = getYMax(),
                                        ratio = (xMax - xMin) / (yMax - yMin),
                                                dx = (xMax - xMin) / xStep,
                                                     dy = (yMax - yMin) / yStep,
                                                          gridY;

      // Row-major order: index i*xStep + count, so row 0 is the top row at yMax.
      gridPoints = new Point2D.Double[yStep * xStep];

      for (int i = 0; i < yStep; ++i) {
        gridY = yMax - i * dy;
        for (int count = 0; count < xStep; ++count)
          gridPoints[ (i * xStep) + count] = new Point2D.Double(xMin + count * dx, gridY);
      }

      // Use the smaller grid spacing as the maximum arrow length
      if (dx > dy)
        setMaxArrowLength(dy);
      else
        setMaxArrowLength(dx);
    }

    private void createArrows() throws VariableUndefinedException,
        UnacceptableVariableException, ArithmeticException {
      // Arrows that hit an infinite or NaN component are dropped and counted out of realengths so
      // the final array has no gaps.
      int arrayLength = gridPoints.length;
      Arrow[] a = new Arrow[arrayLength];
      cartesianArrows = new Arrow[arrayLength];

      int realengths = a.length;

      for (int i = 0; i < arrayLength; i++) {
        double[] points = {
                          gridPoints[i].getX(), gridPoints[i].getY()};

        try {
          a[i] = new Arrow(gridPoints[i], functionX.evaluate(vars, points),
                           functionY.evaluate(vars, points),
                           parent);
          // remove arrows with infinite or undefined components. These arise from undefined points.
          if (Math.abs(a[i].getRise()) == Double.POSITIVE_INFINITY ||
              Math.abs(a[i].getRun()) == Double.POSITIVE_INFINITY ||
              Double.isNaN(a[i].getRise()) || Double.isNaN(a[i].getRun())) {
            a[i] = null;
            realengths--;
          }
        }
        catch (IllegalEvaluationException e) {
          // An evaluation error leaves a[i] null and is counted out of realengths, so the compacted
          // array has no null slots.
          realengths--;
          e.printStackTrace();
        }
      }

      //skip over null array elements
      cartesianArrows = new Arrow[realengths];
      int jj = 0;

      for (int i = 0; i < a.length; i++) {
        if (a[i] != null) {
          cartesianArrows[jj] = a[i];
          jj++;
        }
      }
    }

    public Point2D.Double[] getGridPoints() {
      return gridPoints;
    }

    public void setGridPoints(Point2D.Double[] gp) {
      gridPoints = gp;
    }

    public int getXStep() {
      return xStep;
    }

    public Arrow[] getArrows() {
      return cartesianArrows;
    }
  }

  /**
   * Unlike 2D, grid points sit at cell centres, offset by half a step from each minimum.
   */
  public class VectorField3D extends AbstractVectorField {
    private Plot3DPanel parent;
    private Arrow[] cartesianArrows = null;

    private Function functionX, functionY, functionZ;
    private Variable varX, varY, varZ;
    private VariableSet vars;

    private Point3D[] gridPoints = null;
    private int xStep = 20,
                yStep = 20,
                zStep = 20;

    /**
     * Create a three dimensional vector field.
     * @param pp Plot panel.
     * @param fX x component of the function.
     * @param fY y component of the function.
     * @param fZ z component of the function.
     * @param xStep Number of x points.
     * @param yStep Number of y points.
     * @param zStep Number of z points.
     */
    public VectorField3D(Plot3DPanel pp, Function fX, Function fY, Function fZ, int xStep, int yStep, int zStep) throws
        VariableUndefinedException, UnacceptableVariableException,
        ArithmeticException {

      super();
      parent = pp;
      vars = vars;

      functionX = fX;
      functionY = fY;
      functionZ = fZ;

      vars = functionX.getVariables();

      // Assumes fX has at least three variables, in x, y, z order; fewer throws
      // ArrayIndexOutOfBoundsException.
      Variable[] vs = vars.toArray();

      varX = vs[0];
      varY = vs[1];
      varZ = vs[2];

      this.xStep = xStep;
      this.yStep = yStep;
      this.zStep = zStep;

      setXMin(pp.getXMin());
      setXMax(pp.getXMax());
      setYMin(pp.getYMin());
      setYMax(pp.getYMax());
      setZMin(pp.getZMin());
      setZMax(pp.getZMax());

      createGrid();
      createArrows();

    }

    private void createGrid() {
      double xMin = getXMin(),
                   xMax = getXMax(),
                          yMin = getYMin(),
                                 yMax = getYMax(),
                                        zMin = getZMin(),
                                               zMax = getZMax(),
                                                      dx = (xMax - xMin) / xStep,
                                                           dy = (yMax - yMin) / yStep,
                                                                dz = (zMax - zMin) / zStep;

      // Index is i*yStep*zStep + j*zStep + k, with x outermost and z fastest-varying.
      gridPoints = new Point3D[ (yStep * xStep * zStep)];

      double gridX = xMin + dx / 2,
          gridY = yMin + dy / 2,
          gridZ = zMin + dz / 2;

      // Create the grid
      for (int i = 0; i < xStep; i++)
        for (int j = 0; j < yStep; j++)
          for (int k = 0; k < zStep; k++)
            gridPoints[ (i * yStep * zStep) + (j * zStep) + k] = new Point3D(
                gridX + (i * dx), gridY + (j * dy), gridZ + (k * dz));

      // Use the smallest grid spacing as the maximum arrow length
      if (dx <= dy && dx <= dz)
        setMaxArrowLength(dx);
      else if (dy <= dx && dy <= dz)
        setMaxArrowLength(dy);
      else
        setMaxArrowLength(dz);
    }

    /**
     * Failed evaluations are printed; they and arrows with an infinite or NaN component, which
     * arise from undefined points, are left out of the array.
     */
    private void createArrows() throws VariableUndefinedException,
        UnacceptableVariableException, ArithmeticException {
      int arrayLength = gridPoints.length;
      Arrow[] a = new Arrow[arrayLength];
      int realengths = 0;

      for (int i = 0; i < arrayLength; i++) {
        double[] points = {
                          gridPoints[i].x, gridPoints[i].y, gridPoints[i].z};

        try {
          a[realengths]
              = new Arrow(gridPoints[i], functionX.evaluate(vars, points),
                          functionY.evaluate(vars, points),
                          functionZ.evaluate(vars, points),
                          parent);
          if (!Double.isInfinite(a[realengths].getLength()) && !Double.isNaN(a[realengths].getLength()))
            realengths++;
        }
        catch (IllegalEvaluationException e) {
          e.printStackTrace();
        }
      }

      cartesianArrows = new Arrow[realengths];
      System.arraycopy(a, 0, cartesianArrows, 0, realengths);
    }

    public Point3D[] getGridPoints() {
      return gridPoints;
    }

    public void setGridPoints(Point3D[] gp) {
      gridPoints = gp;
    }

    public int getXStep() {
      return xStep;
    }

    public Arrow[] getArrows() {
      return cartesianArrows;
    }
  }
}
