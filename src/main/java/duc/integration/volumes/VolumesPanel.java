package duc.integration.volumes;

import java.awt.Color;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.exceptions.EmptyLineException;
import math.exceptions.VariableUndefinedException;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.Surface;
import mvt.tools.Graphics3DPanel;

public class VolumesPanel extends Graphics3DPanel {

  // # of slices in volume of rotation
  public static final int CIRCLE_SLICES = 16;
  public static final int TOTAL_LINES = 10;
  
  private Function function;
  private Variable xVar;
  private Point3D[] functionPoints;
  private boolean drawFunction;
  private double xmin, xmax;
  private double yMin, yMax;

  // instance variables
  private VolumesInput inputPanel;
  private Plot3DPanel plotPanel;
  private VolumesAnswer answer;
  private JFrame options;

  /**
   *
   */
  public VolumesPanel(VolumesAnswer answer) {
    this(answer, new VolumesInput(), new VolumesOptions());

  }// end constructor

  /**
   *
   */
  public VolumesPanel(VolumesAnswer answer, VolumesInput input, VolumesOptions options) {
    this("Volumes Applet", answer, input, options);

  }// end constructor

  /**
   *
   */
  public VolumesPanel(String title) {
    this(title, new VolumesAnswer(), new VolumesInput(), new VolumesOptions());

  }// end constructor

  public void buildFramePanel(JInternalFrame frame,
    JComponent component, JComponent secondComponent) {

    // resize answer panel as well
    this.setSize(frame.getSize());
    answer.setSize(frame.getSize());
    super.buildFramePanel(frame, this, answer);

  }// end buildFramePanel method

  public void buildMenu(JInternalFrame frame) {

    super.buildMenu(frame);

  }// end buildMenu method

  /**
   *
   */
  public VolumesPanel(String title, VolumesAnswer answer,
    VolumesInput input, VolumesOptions options) {

    super(title, input);
    getInputPanel().setParent(this);
    useDynamicMesh(false);

    inputPanel = (VolumesInput) getInputPanel();
    inputPanel.setOwner(this);

    this.answer = answer;

    plotPanel = (Plot3DPanel) getPlotPanel();
    // The screen basis is reset again on every redraw so each plot starts from the same view.
    plotPanel.resetScreenBasis(Plot3DPanel.X_Y_PLANE);

    drawFunction = true;

  }// end VolumesPanel constructor

  /**
   * used to set internal flag determining what to draw in the plot
   */
  public void rotateFunction() {
    drawFunction = false;
    updatePlot();

  }// end rotate function method

  /**
   *
   */
  public void plotFunction() {
    drawFunction = true;
    updatePlot();

  }// end plotFunction method

  /**
   *
   */
  public Line getLineRotation() {
    Point3D[] points = new Point3D[2];
    // The green axis line runs across the whole plot range, so it uses the plot panel's current
    // bounds rather than the function's.
    double rotatingValue = inputPanel.getRotatingValue();

    // revolve around x-axis
    if(inputPanel.revolveAroundX()) {
       points[0] = new Point3D(rotatingValue, plotPanel.getYMin(), 0);
       points[1] = new Point3D(rotatingValue, plotPanel.getYMax(), 0);

    // else we revolve around y=k
    } else {
       points[0] = new Point3D(plotPanel.getXMin(), rotatingValue, 0);
       points[1] = new Point3D(plotPanel.getXMax(), rotatingValue, 0);

    }// end if revolve around x-axis

    // return a line in color green
    try {
      return new Line(points, plotPanel, Color.green);

    } catch (EmptyLineException e) {
      return null;
    }// end try, catch block

  }// end getLineRotation method

  /**
   * returns the a radius value for drawing, depending on what our method is
   */
  public Line getRadius() {
    // DISKS METHOD
    if(inputPanel.isDisksMethod()) {
      return getDisksRadius();
    // SHELLS METHOD
    } else {
      return getShellsRadius();
    }// end if using disks method

  }// end getRadius method

  /**
   * called to return the disk radius
   */
  private Line getDisksRadius() {
    Point3D[] points = new Point3D[5];
    int index = 5;
    Point3D start = functionPoints[index];
    Point3D end = functionPoints[index + 1];
    double startX, startY, endX, endY;

    // REVOLVE AROUND X-AXIS
    if(inputPanel.revolveAroundX()) {
      startX = endX = inputPanel.getRotatingValue();
      startY = start.y;
      endY   = end.y;
      answer.setRadius(Math.abs(start.x-startX));

    // REVOLVE AROUND Y=K
    } else {
      startX = start.x;
      endX   = end.x;
      startY = endY = inputPanel.getRotatingValue();
      answer.setRadius(Math.abs(start.y-startY));

    }// end if revolving around x-axis

    // hide the cylinderHeight field from function
    answer.hideHeight();

    // store points of new line
    points[0] = start;
    points[4] = start;
    points[1] = new Point3D(startX, startY, 0);
    points[3] = end;
    points[2] = new Point3D(endX, endY, 0);

    // return line
    try {
      return new Line(points, plotPanel, Color.red);

    } catch (EmptyLineException e) {
      return null;
    }// end try, catch block

  }// end getDisksRadius method

  /**
   * called to return the value of a cylinder height for shells method
   */
  private Line getShellsRadius() {
    Point3D[] points = new Point3D[5];
    int index = 5;
    Point3D start = functionPoints[index];
    Point3D end = functionPoints[index + 1];
    double startX, startY, endX, endY;

    // REVOLVE AROUND Y=K
    if(! inputPanel.revolveAroundX()) {
      // In shells mode the far side of the strip is a bounding line chosen by calculateSDLine, not
      // the axis; both ends of that side share this one value.
      endX   = startX = calculateSDLine(functionPoints, index);
      startY = start.y;
      endY   = end.y;
      answer.setRadius(Math.abs(start.y-inputPanel.getRotatingValue()));
      answer.setHeight(Math.abs(start.x-startX));

    // REVOLVE AROUND X-AXIS
    } else {
      startX = start.x;
      endX   = end.x;
      endY   = startY = calculateSDLine(functionPoints, index);
      answer.setRadius(Math.abs(start.x-inputPanel.getRotatingValue()));
      answer.setHeight(Math.abs(start.y-startY));

    }// end if revolving around y=k

    // store points of new line
    points[0] = start;
    points[4] = start;
    points[1] = new Point3D(startX, startY, 0);
    points[3] = end;
    points[2] = new Point3D(endX, endY, 0);

    // return line
    try {
      return new Line(points, plotPanel, Color.red);

    } catch (EmptyLineException e) {
      return null;
    }// end try, catch block

  }// end getShellsRadius method

  public GraphicsComponent createGraphicsComponent() {
    // Nothing is drawn until verifyInput has stored a function.
    if (function == null) { return null; }

    plotPanel.resetScreenBasis(Plot3DPanel.X_Y_PLANE);
    double rotatingValue = inputPanel.getRotatingValue();
    double xMin = inputPanel.getXMin();
    double xMax = inputPanel.getXMax();
    functionPoints = getLines(function, xVar, xMin, xMax);
    boolean revolveAroundX = inputPanel.revolveAroundX();
    boolean isDisksMethod = inputPanel.isDisksMethod();
    boolean displayTrueVolume = true;

    // REVOLVING AROUND THE X-AXIS with DISKS METHOD
    if(revolveAroundX && isDisksMethod && manyMinMax()) {
      int i=0;
      errorMessage("Can't use the Disks method rotating around x,\nin the current interval.\n\nThe calculations maybe incorrect");
      clearAnswerBox();
      return null;

    // REVOLVING AROUND Y=K with SHELLS METHOD
    } else if(!revolveAroundX && !isDisksMethod && manyMinMax()) {
      int i=0;
      errorMessage("Can't use the Shells method rotating around f(x),\nin the current interval.\n\nThe calculations maybe incorrect");
      clearAnswerBox();
      return null;

    }// end if multi max/min for revolving around x

    // we have enough minMax values for accurate calculation of volume
    if(drawFunction) {
      LineList graphics = new LineList();
      try {
      graphics.add(new Line(functionPoints, plotPanel, Color.blue));
      } catch (EmptyLineException e) { return null; }
      // display unfilled rectangle as one of the radius for calculations
      graphics.add(getRadius());
      graphics.add(getLineRotation());

      // if k vector is outside of domain, revise it
      // check rotatingValue to see if domain must be revised
      // regardless of which method the user chose
      if(revolveAroundX) {
        if(rotatingValue < xMin) {
          plotPanel.setXMin(rotatingValue);
        } else if(rotatingValue > xMax) {
          plotPanel.setXMax(rotatingValue);
        }// end if revising our domain

      } else {
        if(rotatingValue < yMin) {
          plotPanel.setYMin(rotatingValue);
        } else if(rotatingValue > yMax) {
          plotPanel.setYMax(rotatingValue);
        }// end if revising our range
      }// end if revolving around x-axis
      answer.hideTrueVolume();
      answer.hideVolume();
      answer.setShowVolume(false);
      return graphics;
    }// end if draw function

    // calculate volume of solid(s) to display
    answer.setTrueVolume(calculateTrueVolume());
    answer.setVolume(calculateVolume());
    answer.setDisplay(displayTrueVolume);
    answer.setShowVolume(true);

    // return calculated 3D plot
    return calculate3DPoints();

  }// end createGraphicsComponent method

  /**
   * called to reset labels in answer panel in case of invalid input
   */
  private void clearAnswerBox() {
    answer.hideTrueVolume();
    answer.hideVolume();
    answer.hideRadius();
    answer.hideHeight();

  }// end clearAnswerBox method

  /**
   * there is no domain, rng set up when this method is called
   * must manually set z, y, x max/min values
   */
  private Surface calculate3DPoints() {
    // One extra ring is stored so the surface closes: slice CIRCLE_SLICES sits at angle 2π, the
    // same place as slice 0; with 16 slices each step is π/8.
    Point3D[][] points3D = new Point3D[CIRCLE_SLICES+1][functionPoints.length];
    double angle = 0;
    double rotatingValue = inputPanel.getRotatingValue();
    boolean revolveAroundX = inputPanel.revolveAroundX();
    // The bounds start at 0, so the plotted box always includes the origin, even when every point
    // lies on one side of it.
    double xMax=0, xMin=0, yMax=0, yMin=0, zMax=0, zMin=0;

    for(int slice=0; slice <= CIRCLE_SLICES; slice++) {
      for(int i=0; i < functionPoints.length; i++) {
        Point3D current = functionPoints[i];

        // revolve around x-axis
        if(revolveAroundX) {
          // The radius keeps its sign so that points on either side of the axis land on the
          // correct side after the cosine term.
          double radius = current.x - rotatingValue;
          points3D[slice][i] = new Point3D(rotatingValue +
                                          (radius * Math.cos(angle)),
                                          current.y,
                                          radius * Math.sin(angle));
        // else revolve around y=k
        } else {
           double radius = current.y - rotatingValue;
           points3D[slice][i] = new Point3D(current.x,
                                            rotatingValue +
                                            (radius * Math.cos(angle)),
                                            radius * Math.sin(angle));
        }// end if revolving around x-axis

        // store min/max values for Plot3D initialization
        if(points3D[slice][i].z < zMin) zMin = points3D[slice][i].z;
        if(points3D[slice][i].z > zMax) zMax = points3D[slice][i].z;
        if(points3D[slice][i].y < yMin) yMin = points3D[slice][i].y;
        if(points3D[slice][i].y > yMax) yMax = points3D[slice][i].y;
        if(points3D[slice][i].x < xMin) xMin = points3D[slice][i].x;
        if(points3D[slice][i].x > xMax) xMax = points3D[slice][i].x;

      }// end for each point on function

      // full circle of 2PI radians split into CIRCLE_SLICES slices
      angle += (2 * Math.PI / CIRCLE_SLICES);

    }// end for each slice

    // set min/max values
    plotPanel.setZMin(zMin);
    plotPanel.setZMax(zMax);
    plotPanel.setYMin(yMin);
    plotPanel.setYMax(yMax);
    plotPanel.setXMin(xMin);
    plotPanel.setXMax(xMax);

    VariableSet set = new VariableSet();
    set.add(xVar);

    Surface surface =
      new Surface(points3D, getPlot3DPanel(), null, Color.BLUE);

    surface.setForeground(Color.BLUE);
    surface.setRenderOption(1);
    surface.setColoredPolygons(true);
    surface.setColoredEdges(false);
    return surface;

  }// end Surface calculate3DPoints method

  /**
   * not implemented, always returns null
   */
  private double[] findMaxMin(Point3D point, int frame) {
     return null;

  }// end findMinMax

  /**
   * used to compute the new domain and range of the x, y axis
   * such that the maximum point (xMax, yMax) is centralized
   * returns a double [2] [xMinCalc, xMaxCalc]
   */
  private double[] computeNewDomainRange(double xMin, double xMax,double maxValue) {
     double newValues[] = new double[2];

     // case domain  <= max min domain, lower range
     if(maxValue <= xMin) {
       double difference = Math.abs(xMax - maxValue);
       newValues[0] = maxValue - difference;
       newValues[1] = xMax;

     // case domain > max min domain, higher range
     } else if(maxValue >= xMax) {
       double difference = Math.abs(xMin - maxValue);
       newValues[0] = xMin;
       newValues[1] = maxValue + difference;

     // case domain contains max domain
     } else {
       double greaterDiff = Math.max(Math.abs(xMin-maxValue), Math.abs(xMax-maxValue));
       newValues[0] = maxValue - greaterDiff;
       newValues[1] = maxValue + greaterDiff;

     }// end comparing xMin, xMax, maxValue

     return newValues;

  }// end findNewDomainRange method

  /**
   *
   */
  public double calculateVolume() {
    if(inputPanel.isDisksMethod()) {
      return calculateDisksVolume(functionPoints);
    } else {
      return calculateShellsVolume(functionPoints);
    }// end if using disks method

  }// end double double calculateVolume

  /**
   * uses calculus to calculate and return the actual volumne, regardless
   * of what our min/max set is in the graph
   */
  public double calculateTrueVolume() {
    Function f1, f2, f3;
    boolean revolveAroundX = inputPanel.revolveAroundX();
    double rotatingValue = inputPanel.getRotatingValue();

    // REVOLVE AROUND X-AXIS portion
    if(revolveAroundX) {
      try {
        // integrate 2PI * |x-k| * |bound-f(x)| on each side of the axis
        double oneLine = 0;
        double otherLine = 0;
        // functions to calculate
        String equation = "abs( "+xVar+" - ("+rotatingValue+")) + 0 *"+xVar;
        String equationMin = "abs( "+yMin+" - "+function.toString()+")";
        String equationMax = "abs( "+yMax+" - "+function.toString()+")";
        // generate final string value
        String finalEquationMin = "( "+equationMin+" * "+equation+" )";
        String finalEquationMax = "( "+equationMax+" * "+equation+" )";

        // part left of the axis
        if(xmin < rotatingValue) {
          f1 = new Function(finalEquationMin);
          // Integral apparently keeps its result where the static oneD() reads it, so a new
          // Integral has to be built right before each read.
          new Integral(f1, xVar, xmin, Math.min(rotatingValue, xmax));
          oneLine = Integral.oneD();
        }// end if xmin < rotatingValue

        // part right of the axis
        if(xmax > rotatingValue) {
          f2 = new Function(finalEquationMax);
          new Integral(f2, xVar, Math.max(rotatingValue, xmin), xmax);
          otherLine = Integral.oneD();
        }// end if xmax > rotatingValue

        return (oneLine + otherLine) * Math.PI * 2;

      } catch (Exception e) {
        // Any parse or integration failure becomes NaN rather than an exception, so the answer
        // panel shows NaN.
        return Double.NaN;
      }// end try, catch block

    // REVOLVE AROUND Y=K portion
    } else {
      try {
        String equation = "( "+function.toString()+" - ("+rotatingValue+
                          ") )^2 + 0*"+xVar;
        // generate function to integrate from xmin to xmax
        f3 = new Function(equation);
        new Integral(f3, xVar, xmin, xmax);
        double totalVolume = Integral.oneD();
        // Disk formula π∫(f(x)-k)² dx over [xmin, xmax]; e.g. f=2, k=0 on [0,1] gives 4π.
        return (totalVolume * Math.PI);
      } catch (Exception e) {
        return Double.NaN;
      }// end try, catch block

    }// end revolving around x-axis

  }// end calculateTrueVolume method

  /**
   * calculates the volumne of the entire surface
   * as the sum of the frusta of cones between consecutive points
   */
  public double calculateDisksVolume(Point3D [] points) {
    double volume = 0;
    double radius, prevRadius, thickness;
    boolean revolveAroundX = inputPanel.revolveAroundX();
    double rotatingValue = inputPanel.getRotatingValue();

    // REVOLVE AROUND X-AXIS
    if(revolveAroundX) {
      // radius at the first point
      prevRadius = Math.abs(points[0].x-rotatingValue);
    } else {
      // radius at the first point
      prevRadius = Math.abs(points[0].y-rotatingValue);
    }// end if rotating around x-axis

    // calculate the volumne of the frustum of a cone
    // for the entire x-domain, take the volume of all these frusti cones
    for(int i=1; i < points.length; i++) {

      // REVOLVE AROUND X-AXIS
      if(revolveAroundX) {
        // thickness represents dy
        thickness = Math.abs(points[i].y-points[i-1].y);
        // new radius coordinate is current point minus
        // rotatingValue
        radius = Math.abs(points[i].x - rotatingValue );

      // REVOLVE AROUND Y = K
      } else {
        thickness = Math.abs(points[i].x-points[i-1].x);
        radius = Math.abs(points[i].y - rotatingValue );

      }// end if revolving around x-axis

      // calculate volume of frustum cone
      volume += (thickness*
                   ((prevRadius*prevRadius)+(radius*radius)+(radius*prevRadius)));

      // after calculation of the volume we set previous radius to curbRadius
      prevRadius = radius;

    }// end for all volumes to sum up

    // need to multiply sum by (PI/3)
    return (volume * (Math.PI / (double) 3));

  }// end calculateDisksVolume

  /**
   * called to return the Y value, unless revolving around x-axis
   * in that case the x value is returned, takes a point to work on, and a flag
   * set to true for the desired variable to return
   */
  private double getXOrYValue(Point3D point, boolean returnX) {
    // want x value returned
    if(returnX) {
      return point.x;
    // returning y value
    } else {
      return point.y;
    }// end if revolving around the x axis

  }// end getXOrYValue method

  /**
   * returns the bounding line (an x or y value) used as the
   * other side of a cylindrical shell when measuring its height
   */
  private double calculateSDLine(Point3D[] points, int start) {
    // domain, range MUST be min/max limit values
    double xMin = plotPanel.getXMin();
    double xMax = plotPanel.getXMax();
    double rotatingValue = inputPanel.getRotatingValue();

    if(inputPanel.revolveAroundX()) {
      double distToMax = yMax - points[0].y;
      double distToMin = points[0].y - yMin;

      // axis of rotation at or left of the domain
      if(rotatingValue <= xMin) {
        if(distToMax < distToMin ) {
          return yMin;
        } else {
          return yMax;
        }// end if ymax closer to first point

      // axis of rotation at or right of the domain
      } else if(rotatingValue >= xMax) {
        if(distToMax < distToMin) {
          return yMax;
        } else {
          return yMin;
        }// end if ymax still point closer

      // domain contains the axis of rotation
      } else {
        // point lies left of the axis
        if(points[start].x < rotatingValue) {
          // ymax is closer to start
          if(distToMax < distToMin) {
            return yMax;
          } else {
            return yMin;
          }// end if ymax closer to start

        // point lies right of the axis, compare with the last point
        } else {
          if(yMax - points[points.length-1].y <
             points[points.length-1].y - yMin) {
            return yMax;
          } else {
            return yMin;
          }// end which entry closer to last point

        }// end if

      }// end if checking bounds condition

    // OTHERWISE FIND SHORTEST FROM xMin, xMax
    } else {
      double distToMax = xMax - points[0].x;
      double distToMin = points[0].x - xMin;

      // rotatingValue <= low y value
      if(rotatingValue <= yMin ) {
        if(distToMax < distToMin) {
          return xMin;
        } else {
          return xMax;
        }//end if return found min value

      // rotatingValue >= greatest Y top bound
      } else if(rotatingValue >= yMax) {
        if(distToMax < distToMin) {
          return xMax;
        } else {
          return xMin;
        }// end if ymax is on top

      // rotatingValue lies between the lowest and greatest y value
      } else {

        // point lies below the axis
        if(points[start].y < rotatingValue) {
          // xmax is closer to start
          if(distToMax < distToMin) {
            return xMax;
          } else {
            return xMin;
          }// end if xmax closer to start

        // point lies above the axis, compare with the last point
        } else {
          if(xMax - points[points.length-1].x <
             points[points.length-1].x - xMin) {
            return xMax;
          } else {
            return xMin;
          }// compare distance to top to distance to miniumum value

        }// end if

     }// end if no bounds conditions met

    }// end revolve around x-axis

  }// end calculateSDLine

  /**
   * sums each cylinder shell determined by the points on the function given
   * assumes points are placed in function order
   * first adds the cylinder between the axis and the function when the
   * axis lies outside the function's bounds, then sums up the shells
   */
  public double calculateShellsVolume(Point3D [] points) {
    double volume = 0;
    double radius, cylinderHeight, prevCylinderHeight, thickness;
    double prevRadius = 0;
    // fake the calculation of the first one..
    double rotatingValue = inputPanel.getRotatingValue();
    // Height reference for the first shell, so the loop can start pairing from index 1.
    double cylinderHeightLine = calculateSDLine(points, 0);
    boolean revolveAroundX = inputPanel.revolveAroundX();
    double xMin = plotPanel.getXMin();
    double xMax = plotPanel.getXMax();

    // if revolving around x-axis. r is |x - k|
    if(revolveAroundX) {
      prevRadius = Math.abs(points[0].x-rotatingValue);
      prevCylinderHeight = Math.abs(points[0].y-cylinderHeightLine);

      // case rotating value right of the domain
      if(xMax < rotatingValue) {
        volume += Volume.getVolumeCylinder(yMax-yMin, (rotatingValue-xMax));

      // case rotating value left of the domain
      } else if(rotatingValue < xMin) {
        volume += Volume.getVolumeCylinder(yMax-yMin, (xMin-rotatingValue));

      }// end if rotating value lower in bounds then function

    // otherwise revolving around y = k
    } else {
      prevRadius = Math.abs(points[0].y-rotatingValue);
      prevCylinderHeight = Math.abs(points[0].x-cylinderHeightLine);

      // case rotating value higher then functions max bounds
      if(yMax < rotatingValue) {
        volume += Volume.getVolumeCylinder(xMax-xMin, (rotatingValue-yMax));

      // case rotating value lower then functions lowest bounds
      } else if(rotatingValue < yMin) {
        volume += Volume.getVolumeCylinder(xMax-xMin, (yMin-rotatingValue));

      }// end if revolving above the function's xdomain

    }// end if revolving around x-axis

   // for all cylinder shells to come
   for(int i=1; i < points.length; i++) {
     // FIND SD LINES for cylinderHeight
     double cylinderHeightLineNew = calculateSDLine(points, i);

      // revolve around x, get dy
      if(revolveAroundX) {
        thickness = Math.abs(points[i].y-points[i-1].y);
        radius = Math.abs(points[i].x - rotatingValue);
        cylinderHeight = Math.abs(points[i].y-cylinderHeightLineNew);

      // REVOLVE AROUND Y=K
      } else {
        thickness = Math.abs(points[i].x-points[i-1].x);
        radius = Math.abs(points[i].y - rotatingValue);
        cylinderHeight = Math.abs(points[i].x-cylinderHeightLineNew);

      }// end if revolving around x-axis

      volume += // add frustum cylinder height
               (// add volume of empty circle
                Volume.getVolumeEmptyCylinder(Math.min(prevCylinderHeight, cylinderHeight), prevRadius, radius) +
                // subtract volume of partially filled cylinder
                ( Volume.getVolumeFrustum(thickness, prevRadius, radius) -
                  Volume.getVolumeCylinder(thickness, prevRadius)
                )
               );

      prevRadius = radius;
      prevCylinderHeight = cylinderHeight;

   }// end while we are calculating cylinders

   return volume;

  }// end calculateShellsVolume method

  /**
   *  returns true if there are more then 1 min/max lines,
   *  or if the function is constant
   */
  private boolean manyMinMax() {
    int maxFound = 0, minFound = 0;
    boolean isMax = false;
    int i=0;
    // finalLine is length-2 so every comparison of i with i+1 stays inside the array and the last
    // point is never a start of a run.
    int finalLine = functionPoints.length - 2; /* -2 so the final point is ignored */
    boolean constantFunction = true;

    try {
       // Evaluating without binding the variable only succeeds when the function has no variable
       // in it, which is how a constant is detected.
       function.evaluate();
    } catch (VariableUndefinedException e) {
       constantFunction = false;
    }

    if (constantFunction == true) {
        return true;
    }

    // skip the first entries where y=y
    while(i < finalLine && functionPoints[i].y == functionPoints[i+1].y) i++;

    // first valid entry rises
    if(functionPoints[i].y < functionPoints[i+1].y) {
      maxFound++;
      isMax = false;

    // first valid entry falls
    } else {
      minFound++;
      isMax = true;

    }// end if isMax

    // alternately skip falling and rising runs, counting each one
    for(;i < finalLine; i++) {
       if (isMax) {

         while(i < finalLine && functionPoints[i].y >= functionPoints[i+1].y) {
           i++;
         }// end while skipping the falling run

         maxFound++;
         isMax = false;

       } else {

         while(i < finalLine && functionPoints[i].y <= functionPoints[i+1].y) {
           i++;
         }// end while skipping the rising run

         minFound++;
         isMax = true;

      }// search for decrease
    }// end searching for more maxMinLines

    if(maxFound > 1 || minFound > 1) {
      return true;
    } else {
      return false;
    }// end if found too many

  }// end manyMinMax method

  /**
   *
   */
  public void showOptions() {
    // options is never assigned in this class, so there is no window to show.
    if (options != null) {
      options.setVisible(true);
    }
  }// end showOptions method

  /**
   *
   */
  public void closeOptions() {
    if (options != null) {
      options.setVisible(false);
    }
  }// end closeOptions method

  public Point3D[] getLines(Function f, Variable X, double a, double b) {
      // Starts from 11 evenly spaced samples, then keeps halving where the curve bends; a failure
      // anywhere (differentiation, evaluation) makes the whole method return null, so callers must
      // cope with a null point array.
      final double TOLERANCE = 1.0e-7; // tolerance for the derivative comparison
      final int STARTING_N = 10; // number of subintervals to start with
      Function f1;
      LinkedList lines = new LinkedList(); // master list

      try {
          f1 = f.differentiate(X);

          // sample f at STARTING_N + 1 evenly spaced points
          for (int i = 0; i <= STARTING_N; i++) {
              double x = a + (double)i/STARTING_N*(b-a);
              double y = f.evaluate(X, x);

              // at i=0
              if (i==0) {
                  // yMin and yMax are fields, rebuilt here from every sampled value;
                  // calculateSDLine, calculateShellsVolume, calculateTrueVolume and the range
                  // check in createGraphicsComponent all read them, so getLines must run before
                  // any of those.
                  yMax = y;
                  yMin = y;
              } else {
                  yMin = (y < yMin) ? y : yMin;
                  yMax = (y > yMax) ? y : yMax;
              }

              lines.add(new Point3D(x, y, 0.0));
          }

          // repeatedly split the list where the Lagrange derivative differs from f'
          int div = 1;
          while (div != 0) {
              div = 0; // no divisions so far in this pass
              // Refinement rule: at each interior node the slope of the quadratic through the node
              // and its two neighbours is compared with f'; if they differ by more than TOLERANCE,
              // both neighbouring intervals are halved.
              for (int i = 1; i < lines.size()-1; i++) { // all the interior nodes
                  double x0 = ((Point3D)lines.get(i - 1)).x;
                  double y0 = ((Point3D)lines.get(i - 1)).y;
                  double x1 = ((Point3D)lines.get(i)).x;
                  double y1 = ((Point3D)lines.get(i)).y;
                  double x2 = ((Point3D)lines.get(i + 1)).x;
                  double y2 = ((Point3D)lines.get(i + 1)).y;
                  // derivative at x1 of the Lagrange polynomial through the three points
                  double l0 = (x1-x2)/((x0-x1)*(x0-x2));
                  double l1 = (-x2+2*x1-x0)/((x1-x0)*(x1-x2));
                  double l2 = (x1-x0)/((x2-x0)*(x2-x1));
                  double ddy = l0*y0 + l1*y1 + l2*y2;
                  // The second condition stops splitting once the three-point span is no wider
                  // than one starting subinterval, so refinement is bounded; e.g. with a=0, b=10 a
                  // split only happens while x2-x0 > 1.
                  if (Math.abs(f1.evaluate(X, x1) - ddy) > TOLERANCE
                      && x2-x0 > (b-a)/((double)STARTING_N)) {
                      // split each interval in two, and add new point at midpoint
                      double mid0 = 0.5*(x0+x1);
                      double y = f.evaluate(X, mid0);
                      yMin = (y < yMin) ? y : yMin;
                      yMax = (y > yMax) ? y : yMax;
                      lines.add(i, new Point3D(mid0, y, 0.0));
                      double mid1 = 0.5*(x1+x2);
                      y = f.evaluate(X, mid1);
                      yMin = (y < yMin) ? y : yMin;
                      yMax = (y > yMax) ? y : yMax;
                      lines.add(i+2, new Point3D(mid1, y, 0.0));
                      // Skips past the two inserted midpoints and the nodes around them so a node
                      // is not re-tested in the same pass; the outer loop repeats until a pass
                      // adds no point.
                      i += 4;
                      div += 2; // count the new points
                  }
              }
          }
          // done
          Point3D[] ret = new Point3D[lines.size()];
          for (int i=0; i < ret.length; i++) {
              ret[i] = (Point3D)lines.get(i);
          }
	  //set the range
	  plotPanel.setYMin(yMin);
	  plotPanel.setYMax(yMax);
          return ret;
      } catch (Exception e) {
          return null;
      }
  }// end getLines method


  /**
   *
   */
  public Map verifyInput() throws Exception {
    Map map = collectInput();

    // Reads the function, variable and bounds from the input map; verifyInput must succeed before
    // createGraphicsComponent, which reads these fields.
    function = (Function) map.get("FUNCTION");
    xVar = (Variable) map.get("IND_VARIABLE1");
    Verifier.checkFunction(function, xVar);
    // The simplified form is what later gets turned into text inside the true-volume expressions.
    function = function.simplify();

    xmin = ((Double)map.get("XMIN")).doubleValue();
    xmax = ((Double)map.get("XMAX")).doubleValue();
    Verifier.checkRange(xmin, xmax);
    // make sure the PlotPanel and Plot3DPanel limits are correct
    getPlotPanel().setXMin(xmin);
    getPlotPanel().setXMax(xmax);
    getPlot3DPanel().setAxisLabels((String) map.get("X_AXIS_LABEL"),
                                   (String) map.get("Y_AXIS_LABEL"),
                                   (String) map.get("Z_AXIS_LABEL"));

    return map;
  }// end verifyInput method

  public void clearAnswers() {
    answer.clearAll();
  }// end clearAnswers method

  public void hideAnswers() {
    answer.setVisible(false);
  }// end hideAnswers method

  public void showAnswers() {
    answer.setVisible(true);
  }// end showAnswers method

}// end Volumes Panel class
