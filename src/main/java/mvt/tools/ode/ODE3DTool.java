/*
 * Solves three coupled first-order equations numerically and turns the solution into curves for a
 * 3D plot. verifyInput copies the input map into the fields, checks the entered ranges, sets the
 * axis labels and chooses either a step size or a number of steps. createGraphicsComponent builds
 * an ODE3 from those fields, runs the chosen method, keeps whatever points a failing solve left,
 * and maps them into one Line or a LineList. calculatePlotBounds resets each axis to its default
 * and then applies any range that was entered. createGraphicsComponent reads only the fields, so
 * verifyInput has to run before it for each new input.
 */
package mvt.tools.ode;

import java.awt.Color;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.numerics.ODE3;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Point4D;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.tools.Graphics3DPanel;

//********************************************************************
//                  ODE3DTool
//********************************************************************
/**
 * Solves a system of three first order equations from initial values
 * (ODE3DInput) and plots the solution on a 3D plot: the curve (x, y, z)
 * as a phase portrait, or x(t), y(t) and z(t) in the z = 0 plane as a
 * time series.
 */
public class ODE3DTool extends Graphics3DPanel
{
   /**
    * verifyInput copies the equations, variables, colours, flags and numbers below from the input
    * map, and createGraphicsComponent reads them; between calls they keep their last values.
    */
   private   Function    function1, function2, function3;
   private   Variable    indVar, depVar1, depVar2, depVar3;
   private   Color       lineColor, xColor, yColor, zColor;
   private   boolean     useNumSteps, showX, showY, showZ;
   private   int         numSteps;
   private   double      stepSize, tMin, tMax, xInit, yInit, zInit;
   private   String      method, plotType;

   public ODE3DTool(String n)
   {
      // The input panel is created here, and setParent gives it a reference back to this tool.
      super(n, new ODE3DInput());
      getInputPanel().setParent(this);
   }

   //*********************************************************
   //                  createGraphicsComponent
   //*********************************************************
   public GraphicsComponent createGraphicsComponent()
   {
      ODE3 ode = new ODE3(function1, function2, function3, indVar, depVar1, depVar2, depVar3,
                          tMin, tMax, xInit, yInit, zInit);
      // When the last input held neither STEP_SIZE nor NUM_STEPS, useNumSteps and the count or
      // size it selects keep their values from the previous verifyInput.
      if(useNumSteps)
         ode.setNumSteps(numSteps);
      else
         ode.setStepSize(stepSize);

      // Each solver point is (t, x, y, z) in the fields x, y, z, t of Point4D.
      Point4D[] pts = null;
      try {
         // Any method string other than the first three labels falls through to adaptRK45.
         if(method.equals("Euler"))
            pts = ode.euler();
         else if(method.equals("RK2 - Huen's Mthd"))
            pts = ode.huenmethod();
         else if(method.equals("Runge Kutta 4th"))
            pts = ode.rungeKutta4();
         else
            pts = ode.adaptRK45();
      }
      catch (InfinityException e) {
         // The fixed-step solvers leave the slots after the failing step null.
         int n = 0;
         // Counts the leading non-null points: for an array of 100 slots with 37 filled, n is 37
         // and pts keeps those 37. pts[n-1].x is the t of the last good point, which the message
         // reports as the possible blow-up.
         while(n < e.pts4D.length && e.pts4D[n] != null)
            n++;
         pts = new Point4D[n];
         System.arraycopy(e.pts4D, 0, pts, 0, n);
         errorMessage(e.getMessage() + ": There is a possible " +
                      " blow up \n point at " + indVar + "=" + pts[n-1].x);
      }
      catch (MinimumStepSizeException e) {
         errorMessage(e.getMessage());
         // The exception carries its own point array, which is plotted as it is after the message.
         pts = e.pts4D;
      }
      catch (Exception e) {
         errorMessage(e.getMessage());
         // Any other failure shows its message and returns null, so no curve is drawn.
         return null;
      }

      try {
         if(plotType.equals("Time Series")) {
            // Time series: each dependent variable gets its own curve of (t, value, 0) points, so
            // x, y and z are drawn against t in the z = 0 plane.
            Point3D[][] curves = new Point3D[3][pts.length];
            for(int i = 0; i < pts.length; i++) {
               curves[0][i] = new Point3D(pts[i].x, pts[i].y, 0);
               curves[1][i] = new Point3D(pts[i].x, pts[i].z, 0);
               curves[2][i] = new Point3D(pts[i].x, pts[i].t, 0);
            }
            LineList lineList = new LineList();
            // Only the ticked variables are added; with none ticked an empty LineList is returned.
            if(showX)
               lineList.add(new Line(curves[0], getPlotPanel(), xColor));
            if(showY)
               lineList.add(new Line(curves[1], getPlotPanel(), yColor));
            if(showZ)
               lineList.add(new Line(curves[2], getPlotPanel(), zColor));
            return lineList;
         }
         // Phase portrait: the t field is dropped and each point becomes (x, y, z), taken from the
         // fields y, z and t.
         Point3D[] curve = new Point3D[pts.length];
         for(int i = 0; i < pts.length; i++)
            curve[i] = new Point3D(pts[i].y, pts[i].z, pts[i].t);
         return new Line(curve, getPlotPanel(), lineColor);
      }
      catch(EmptyLineException ele) {
         // An EmptyLineException from a Line constructor means nothing is plotted.
         return null;
      }
   }

   //*************************************************
   //                 verifyInput
   //*************************************************
   public Map verifyInput() throws Exception
   {
      Map input = collectInput();

      // The functions may use t as well as x, y and z, which Verifier cannot check together; a
      // name outside these four fails when the solver evaluates it.
      function1 = (Function)input.get("DXDT");
      function2 = (Function)input.get("DYDT");
      function3 = (Function)input.get("DZDT");
      indVar = (Variable)input.get("IND_VARIABLE");
      depVar1 = (Variable)input.get("DEP_VARIABLE1");
      depVar2 = (Variable)input.get("DEP_VARIABLE2");
      depVar3 = (Variable)input.get("DEP_VARIABLE3");

      // If Verifier.checkRange throws for the t interval, verifyInput ends there and every field
      // after it keeps its earlier value.
      tMin = ((Double)input.get("TMIN")).doubleValue();
      tMax = ((Double)input.get("TMAX")).doubleValue();
      Verifier.checkRange(tMin, tMax);
      xInit = ((Double)input.get("XINIT")).doubleValue();
      yInit = ((Double)input.get("YINIT")).doubleValue();
      zInit = ((Double)input.get("ZINIT")).doubleValue();

      // A range pair is present only when its "Use Defaults" box is unticked.
      String[] axes = { "X", "Y", "Z" };
      // The keys are built from the axis letter, so "X" checks XMIN against XMAX; only the MIN key
      // is tested for null, and the MAX key is read along with it.
      for(int i = 0; i < axes.length; i++)
         if(input.get(axes[i] + "MIN") != null)
            Verifier.checkRange(((Double)input.get(axes[i] + "MIN")).doubleValue(),
                                ((Double)input.get(axes[i] + "MAX")).doubleValue());

      plotType = (String)input.get("PLOT_TYPE");
      // For a time series the horizontal axis is the independent variable and the three entered
      // labels share the vertical axis, joined with commas, so labels x, y and z read "x,y,z"; the
      // z label is blank.
      if(!plotType.equals("Time Series")) {
         getPlot3DPanel().setXLabel((String)input.get("X_AXIS_LABEL"));
         getPlot3DPanel().setYLabel((String)input.get("Y_AXIS_LABEL"));
         getPlot3DPanel().setZLabel((String)input.get("Z_AXIS_LABEL"));
         lineColor = (Color)input.get("COLOR");
      }
      else {
         getPlot3DPanel().setXLabel(indVar.toString());
         getPlot3DPanel().setYLabel(input.get("X_AXIS_LABEL") + "," + input.get("Y_AXIS_LABEL")
                                    + "," + input.get("Z_AXIS_LABEL"));
         getPlot3DPanel().setZLabel("");
         showX = ((Boolean)input.get("SHOWX")).booleanValue();
         showY = ((Boolean)input.get("SHOWY")).booleanValue();
         showZ = ((Boolean)input.get("SHOWZ")).booleanValue();
         xColor = (Color)input.get("XCOLOR");
         yColor = (Color)input.get("YCOLOR");
         zColor = (Color)input.get("ZCOLOR");
      }

      Object o = input.get("STEP_SIZE");
      // STEP_SIZE wins whenever it is present; NUM_STEPS is read only when it is absent.
      if(o == null) {
         o = input.get("NUM_STEPS");
         if(o != null) {
            useNumSteps = true;
            numSteps = ((Integer)o).intValue();
         }
      }
      else {
         useNumSteps = false;
         stepSize = ((Double)o).doubleValue();
      }

      method = (String)input.get("METHOD");
      // The map is returned as it is; its XMIN to ZMAX entries are the keys calculatePlotBounds
      // looks for.
      return input;
   }

   //*************************************************
   //                 calculatePlotBounds
   //*************************************************
   public void calculatePlotBounds(Map input)
   {
      // Each axis fits the curves unless its range was entered.
      getPlot3DPanel().defaultX();
      getPlot3DPanel().defaultY();
      getPlot3DPanel().defaultZ();
      if(input.get("XMIN") != null) {
         getPlotPanel().setXMin(((Double)input.get("XMIN")).doubleValue());
         getPlotPanel().setXMax(((Double)input.get("XMAX")).doubleValue());
      }
      if(input.get("YMIN") != null) {
         getPlotPanel().setYMin(((Double)input.get("YMIN")).doubleValue());
         getPlotPanel().setYMax(((Double)input.get("YMAX")).doubleValue());
      }
      if(input.get("ZMIN") != null) {
         getPlotPanel().setZMin(((Double)input.get("ZMIN")).doubleValue());
         getPlotPanel().setZMax(((Double)input.get("ZMAX")).doubleValue());
      }
      // The superclass step runs last, after every axis has its range.
      super.calculatePlotBounds(input);
   }
}
