/*
 * Solves and plots the two-equation system described by ODE2DInput. verifyInput reads the input
 * map into fields and checks the functions and the t range. createGraphicsComponent then runs the
 * chosen solver from those fields, so it needs verifyInput to have set method and plotType first.
 * The solver returns points whose x is the independent variable and whose y and z are the two
 * dependent variables. These become a single phase curve (y against z) or two time curves (y and z
 * against x). calculatePlotBounds applies the x and y limits, and replot redraws from the fields
 * kept by the last verifyInput.
 */
package mvt.tools.ode;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.tools.Graphics2DPanel;

//********************************************************************
//                  ODE2DTool
//********************************************************************
public class ODE2DTool extends Graphics2DPanel
{
   //*************************************************
   //               Constants
   //*************************************************
   public static final String copyright = "\n\n**************************************************** \n" +
                                          "  Copyright 1999 by the Example Group              \n" +
                                          "      at the Sample Institute                        \n" +
                                          "**************************************************** \nn";

   //*************************************************
   //               Instance data 
   //*************************************************
   private   Function    function1;
   /**
    * These fields are written by verifyInput and read again by replot, so a redraw reuses the last
    * accepted input.
    */
   private   Function    function2;
   private   Variable    indVar;
   private   Variable    depVar1;
   private   Variable    depVar2;
   private   Color       lineColor;
   private   Color       xColor;
   private   Color       yColor;
   /**
    * useNumSteps is set only when a STEP_SIZE or NUM_STEPS key is present. For the adaptive method
    * the step fields keep their earlier values, which that branch never reads.
    */
   private   boolean     useNumSteps;
   private   int         numSteps;
   private   double      stepSize;
   private   double      tMin;
   private   double      tMax;
   private   double      xInit;
   private   double      yInit;
   /**
    * Compared exactly against the four solver names in createGraphicsComponent. Any other text
    * leaves no points and nothing is drawn.
    */
   private   String      method;
   private   String      plotType;
   private   boolean     showX, showY;

   //*************************************************
   //             Constructor
   //*************************************************
   public ODE2DTool(String n)
   {
      // The tool builds its own ODE2DInput, and setParent links the panel back to this tool.
      super(n, new ODE2DInput());

      getInputPanel().setParent(this);
      getPlot2DPanel().setXLabel("x");
      getPlot2DPanel().setYLabel("y");
   }   

   //*************************************************
   //                 replot
   //*************************************************
   /**
    * Replots using previous information.
    */

   public void replot()
   {
      // Nothing is drawn until verifyInput has stored both derivative functions.
      if(function1 != null && function2 != null)
         getPlotPanel().addGraphicsObject(createGraphicsComponent());
   }


   //*********************************************************
   //                  createGraphicsComponent
   //*********************************************************
   public GraphicsComponent createGraphicsComponent()
   {
      // comp stays null when the solver yields no points, when the plot type matches neither
      // branch, or when a Line constructor throws EmptyLineException. Callers receive that null.
      GraphicsComponent comp = null;
      Point3D[]    pts3D = null;

      // All four branches set up a new ODE2 the same way and differ only in the solver call. The
      // fixed-step branches also pass either the step count or the step size, chosen by
      // useNumSteps.
      if(method.equals("Euler"))
      {
         math.numerics.ODE2 solver = new math.numerics.ODE2();
         solver.setFunction1(function1);
         solver.setFunction2(function2);
         solver.setIndVar(indVar);
         solver.setDepVar1(depVar1);
         solver.setDepVar2(depVar2);
         solver.setIndIC(tMin);
         solver.setIndMax(tMax);
         solver.setDepIC1(xInit);
         solver.setDepIC2(yInit);
         if(useNumSteps)
            solver.setNumSteps(numSteps);
         else 
            solver.setStepSize(stepSize);

         try {
            pts3D = solver.euler();
         }
         catch(VariableUndefinedException vue) {
            errorMessage(vue.getMessage());
         }
         catch(UnacceptableVariableException che) {
            errorMessage(che.getMessage());
         }
         catch (InfinityException e) {
            errorMessage(e.getMessage() + ": There is a possible " + 
                         " blow up \n point at " + indVar + "=" + e.pts3D[e.pts3D.length-1].x);
            pts3D = e.pts3D;
         }
         catch (MinimumStepSizeException e) {
            errorMessage(e.getMessage());
            pts3D = e.pts3D;
         }
      }
      else if(method.equals("RK2 - Huen's Mthd"))
      {
         math.numerics.ODE2 huen = new math.numerics.ODE2();
         huen.setFunction1(function1);
         huen.setFunction2(function2);
         huen.setIndVar(indVar);
         huen.setDepVar1(depVar1);
         huen.setDepVar2(depVar2);
         huen.setIndIC(tMin);
         huen.setIndMax(tMax);
         huen.setDepIC1(xInit);
         huen.setDepIC2(yInit);
         if(useNumSteps)
            huen.setNumSteps(numSteps);
         else 
            huen.setStepSize(stepSize);
         try {
            pts3D = huen.huenmethod();
         }
         catch(VariableUndefinedException vue) {
            errorMessage(vue.getMessage());
         }
         catch(UnacceptableVariableException che) {
            errorMessage(che.getMessage());
         }
         catch (InfinityException e) {
            errorMessage(e.getMessage() + ": There is a possible " + 
                         " blow up \n point at " + indVar + "=" + e.pts3D[e.pts3D.length-1].x);
            pts3D = e.pts3D;
         }
         catch (MinimumStepSizeException e) {
            errorMessage(e.getMessage());
            pts3D = e.pts3D;
         }
      }
      else if(method.equals("Runge Kutta 4th"))
      {
         math.numerics.ODE2 rk4 = new math.numerics.ODE2();
         rk4.setFunction1(function1);
         rk4.setFunction2(function2);
         rk4.setIndVar(indVar);
         rk4.setDepVar1(depVar1);
         rk4.setDepVar2(depVar2);
         rk4.setIndIC(tMin);
         rk4.setIndMax(tMax);
         rk4.setDepIC1(xInit);
         rk4.setDepIC2(yInit);

         if(useNumSteps)
            rk4.setNumSteps(numSteps);
         else 
            rk4.setStepSize(stepSize);

         try {
            pts3D = rk4.rungeKutta4();
         }
         catch(VariableUndefinedException vue) {
            errorMessage(vue.getMessage());
         }
         catch(UnacceptableVariableException che) {
            errorMessage(che.getMessage());
         }
         catch (InfinityException e) {
            errorMessage(e.getMessage() + ": There is a possible " + 
                         " blow up \n point at " + indVar + "=" + e.pts3D[e.pts3D.length-1].x);
            pts3D = e.pts3D;
         }
         catch (MinimumStepSizeException e) {
            errorMessage(e.getMessage());
            pts3D = e.pts3D;
         }
      }
      else if(method.equals("Adaptive RK4"))
      {
         math.numerics.ODE2 rk45 = new math.numerics.ODE2();
         rk45.setFunction1(function1);
         rk45.setFunction2(function2);
         rk45.setIndVar(indVar);
         rk45.setDepVar1(depVar1);
         rk45.setDepVar2(depVar2);
         rk45.setIndIC(tMin);
         rk45.setIndMax(tMax);
         rk45.setDepIC1(xInit);
         rk45.setDepIC2(yInit);
         try {
            pts3D = rk45.adaptRK45();
         } 
         catch(VariableUndefinedException vue) {
            errorMessage(vue.getMessage());
         }
         catch(UnacceptableVariableException che) {
            errorMessage(che.getMessage());
         }
         catch (InfinityException e) {
            errorMessage(e.getMessage() + ": There is a possible " + 
                         " blow up \n point at " + indVar + "=" + e.pts3D[e.pts3D.length-1].x);
            pts3D = e.pts3D; 
         }
         catch (MinimumStepSizeException e) {
            errorMessage(e.getMessage());
            pts3D = e.pts3D;
         }
      }

      // Create 2D pt arrays and put them in graphics components
      if(pts3D == null)
         return comp;
      try {
         // The phase portrait drops time and plots the first dependent variable against the
         // second. For example, the point (t=0, x=1, y=1) becomes (1, 1).
         if(plotType.equals("Phase Portrait")) {
            Point2D.Double pt2Ds[] = new Point2D.Double[pts3D.length];
            for(int i = 0; i < pts3D.length; i++)
               pt2Ds[i] = new Point2D.Double(pts3D[i].y, pts3D[i].z);
            comp = new Line(pt2Ds, getPlotPanel(), lineColor);
         }
         else if(plotType.equals("Time Series")) {
            // The time series makes two curves that share the horizontal values pts3D[i].x, one
            // taking y and the other taking z.
            Point2D.Double pt2Ds1[] = new Point2D.Double[pts3D.length];
            Point2D.Double pt2Ds2[] = new Point2D.Double[pts3D.length];
            for(int i = 0; i < pts3D.length; i++)
            {
               pt2Ds1[i] = new Point2D.Double(pts3D[i].x, pts3D[i].y);
               pt2Ds2[i] = new Point2D.Double(pts3D[i].x, pts3D[i].z);
            }
            LineList lineList = new LineList();
            Line line = new Line(pt2Ds1, getPlotPanel(), xColor);
            // Each curve is added only if its show flag is set. If both flags are false the result
            // is an empty LineList.
            if(line != null && showX)
               lineList.add(line);
            line = new Line(pt2Ds2, getPlotPanel(), yColor);
            if(line != null && showY)
               lineList.add(line);
            comp = lineList;
         }
      }
      catch(EmptyLineException ele) {
      }

      return comp;
   }

   //*************************************************
   //                 verifyInput
   //*************************************************
   public Map verifyInput() throws Exception
   {
      // Every value below is read by a key that ODE2DInput.getInput writes. The casts assume those
      // exact types.
      Map input = collectInput();

      // Error Checking
      function1 = (Function)input.get("DXDT");
      function2 = (Function)input.get("DYDT");
      indVar = (Variable)input.get("IND_VARIABLE");
      depVar1 = (Variable)input.get("DEP_VARIABLE1");
      depVar2 = (Variable)input.get("DEP_VARIABLE2");

      // A failed check throws out of verifyInput. The functions and variables are already stored
      // by then, but the range, colours, steps and method keep their earlier values.
      Verifier.checkFunction(function1, depVar1, depVar2, indVar);
      Verifier.checkFunction(function2, depVar1, depVar2, indVar);

      tMin = ((Double)input.get("TMIN")).doubleValue();
      tMax = ((Double)input.get("TMAX")).doubleValue();
      Verifier.checkRange(tMin, tMax);

      xInit = ((Double)input.get("XINIT")).doubleValue();
      yInit = ((Double)input.get("YINIT")).doubleValue();
     
      plotType = (String)input.get("PLOT_TYPE");

      // Get Plot Coloring Information
      if ( !plotType.equals("Time Series") )
      {
         getPlot2DPanel().setXLabel((String)input.get("X_AXIS_LABEL"));
         getPlot2DPanel().setYLabel((String)input.get("Y_AXIS_LABEL"));
         lineColor = (Color)input.get("COLOR");
      }
      else
      {
         getPlot2DPanel().setXLabel(indVar.toString());
         showX = ((Boolean)input.get("SHOWX")).booleanValue();
         showY = ((Boolean)input.get("SHOWY")).booleanValue();
         String ylab = "";
         if (showX) 
         {
            ylab += (String)input.get("X_AXIS_LABEL");
            if (showY)
               ylab += ",";
         }
         if (showY) 
            ylab += (String)input.get("Y_AXIS_LABEL");
         getPlot2DPanel().setYLabel(ylab);
         xColor = (Color)input.get("XCOLOR");
         yColor = (Color)input.get("YCOLOR");
      }

      // See if we're doing a number of steps or step size
      Object o = input.get("STEP_SIZE");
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
      
      return input;
   }
   
   //*************************************************
   //                 calculatePlotBounds
   //*************************************************
   public void calculatePlotBounds(Map input)
   {
      // When autoX was checked, XMAX is absent and calling doubleValue on the null throws
      // NullPointerException, which selects the default x range. Equal bounds are rejected as
      // well, so a minimum of 2 with a maximum of 2 also falls back to the defaults, with a
      // message.
      try
      {
         double xmax = ((Double)input.get("XMAX")).doubleValue();
         double xmin = ((Double)input.get("XMIN")).doubleValue();
 
         if(xmax <= xmin)
         {
            getPlot2DPanel().defaultX();
            errorMessage("The max x value must be larger \n" +
                          "than the min x value.\n" +
                          "Using Default Values.");
         }
         else
         {
            getPlotPanel().setXMax(xmax);
            getPlotPanel().setXMin(xmin);
         }
      }
      catch(NullPointerException npe)
      {
         getPlot2DPanel().defaultX();
      }

      // The y bounds follow the same rules as x, using the YMIN and YMAX keys and defaultY.
      try
      {
         double ymax = ((Double)input.get("YMAX")).doubleValue();
         double ymin = ((Double)input.get("YMIN")).doubleValue();

         if(ymax <= ymin)
         {
            getPlot2DPanel().defaultY();
            errorMessage("The max y value must be larger \n" +
                          "than the min y value.\n" +
                          "Using Default Values.");
         }
         else
         {
            getPlotPanel().setYMax(ymax);
            getPlotPanel().setYMin(ymin);
         }
      }
      catch(NullPointerException npe)
      {
         getPlot2DPanel().defaultY();
      }

      // The shared bounds handling runs last, after the x and y limits have been applied.
      super.calculatePlotBounds(input);
   }
}
