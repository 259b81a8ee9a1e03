/*
 * Plots the solution curve of a first-order ODE, y' = f(t, y), in a 2D plot panel. verifyInput
 * reads the panel's argument map into the fields, and createGraphicsComponent later hands those
 * fields to an ODE1 solver, so verifyInput must run first. The chosen method returns the
 * trajectory as points, which become a Line or a LineOverlay. calculatePlotBounds sets the x range
 * from the same tMin and tMax and takes the y range from the map.
 */
package mvt.tools.ode;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.numerics.ODE1;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.tools.Graphics2DPanel;

/** ODE1DTool - This tool will draw the graphical representation of the
    first order ordinary differential equation.

    Dependencies: GraphicsComponent, Line, LineOverlay, ODE1, Function,
    Variable, Verifier, Graphics2DPanel
**/

public class ODE1DTool extends Graphics2DPanel
{
  public static final String copyright =
  "\n\n**************************************************** \n"+
      "  Copyright 1999 by the Sample Faculty Group         \n"+
      "      at Placeholder Institute                       \n"+
      "**************************************************** \nn";
  
  private Function function;
  private Variable indVar;
  private Variable depVar;
  private Color lineColor;
  private String lineStyle = null;
  private Object olay = null;

  /**
   * True when NUM_STEPS was given instead of STEP_SIZE; it picks which of numSteps and stepSize
   * reaches the solver.
   */
  private boolean useNumSteps; 
  private int numSteps;
  private double stepSize;
  private double tMin;
  private double tMax;
  private double yInit;
  private String method;
  
  public ODE1DTool(String title)
  {
    super(title, new ODE1DInput());
    // Lets the input panel call back into this tool.
    getInputPanel().setParent(this);
    getPlot2DPanel().setXLabel("x");
    getPlot2DPanel().setYLabel("y");
  }
  
  public void replot()
  {
    // Nothing is drawn until verifyInput has set a function.
    if(function != null)
      getPlotPanel().addGraphicsObject(createGraphicsComponent());
  }
  
  /** createGraphicsComponent()
    Takes all the information entered in the input panel and put them
    into the ODE1 object and then ask the ODE1 object to compute the
    trajectory and finally draw the graphics.
    */
 
  public GraphicsComponent createGraphicsComponent()
  {
    Line line = null;
    Point2D.Double[] points = null;

    //-------------- get the input parameters --------------

    ODE1 ode = new ODE1();
    ode.setFunction(function);
    ode.setIndVar(indVar);
    ode.setDepVar(depVar);

    ode.setIndIC(tMin);
    ode.setIndMax(tMax);
    ode.setDepIC(yInit);
	
    //--------------------- Compute and draw ---------------
	
	try
	{   
	    try 
	    {
		// The adaptive method picks its own step size, so the step count and step size are set
		// only for the fixed-step methods.
		if (method.equals("Adaptive RK4")) 
		{
		    line = new Line(ode.adaptRK45(), getPlotPanel(), lineColor);
		    points = ode.adaptRK45();
		} 
		else 
		{
		    if (useNumSteps) 
			ode.setNumSteps(numSteps);
		    else 
			ode.setStepSize(stepSize);

		    // A method name matching none of these branches leaves line and points null.
		    if (method.equals("Euler")) 
		    {
			line = new Line(ode.euler(), getPlotPanel(), lineColor);
			points = ode.euler();
		    } 
		    else if (method.equals("RK2 - Huen's Mthd")) 
		    {
			line = new Line(ode.huenmethod(), getPlotPanel(), lineColor);
			points = ode.huenmethod();
		    } 
		    else if (method.equals("Runge Kutta 4th")) 
		    {
			line = new Line(ode.rungeKutta4(), getPlotPanel(), lineColor);
			points = ode.rungeKutta4();
		    }
		}
	    }   
	    catch (InfinityException e) 
	    {
		// The exception carries the points computed before the failure; the x of the last point is
		// reported as the likely blow-up, and the partial curve is still drawn.
		errorMessage(e.getMessage()+": There is a possible " +
			     " blow up \n point at "+indVar+"="+
			     e.pts2D[e.pts2D.length-1].x);
		line = new Line(e.pts2D, getPlotPanel(), lineColor);
		points = e.pts2D;
	    }	
	    catch (MinimumStepSizeException e) 
	    {
		errorMessage(e.getMessage());
	        line = new Line(e.pts2D, getPlotPanel(),lineColor); 
		points = e.pts2D;
	    } 
	    catch (Exception e) 
	    {
		// Here line and points stay null.
		errorMessage(e.getMessage());
		e.printStackTrace();
	    }
	    
	    // The default style strings give the plain Line; any other style wraps the same points in
	    // a LineOverlay.
	    if (lineStyle == "Line Style" || lineStyle == "__") 
		return line;
	    else 
		return new LineOverlay(this,points);
	}
	catch (EmptyLineException e)
	{
	    // The outer catch covers EmptyLineException from anywhere in the block, and then no
	    // component is returned.
	    errorMessage(e.getMessage());
	    return null;
	}
    }
  
  /** verifyInput
   * Checks for input validity and collects data from the panel for
   * its associated tool.
   *@return Map A Map of the args taken from the associated ToolPanel.
   */
  
  public Map verifyInput() throws Exception {
    // Fill the data variables
    Map args = collectInput();

    function = (Function)args.get("DYDT");

    indVar = (Variable)args.get("IND_VARIABLE");
    depVar = (Variable)args.get("DEP_VARIABLE");

    Verifier.checkFunction(function,indVar,depVar);
 
    olay = args.get("OVERLAY");

    tMin = ((Double)args.get("TMIN")).doubleValue();
    tMax = ((Double)args.get("TMAX")).doubleValue();
    Verifier.checkRange(tMin, tMax);
    yInit = ((Double)args.get("YINIT")).doubleValue();

    lineColor = (Color)args.get("COLOR");
    lineStyle = (String)args.get("LINESTYLE");

    // A step size takes precedence over a step count, so STEP_SIZE=0.1 with NUM_STEPS=50 gives
    // useNumSteps=false. If neither is present, both keep their values from the previous call.
    Object stepSizeArg = (Object)args.get("STEP_SIZE");
    if (stepSizeArg == null) 
    {
      Object numStepsArg = (Object)args.get("NUM_STEPS");
      if (numStepsArg != null) 
      {
	useNumSteps = true;
	numSteps = ((Integer)numStepsArg).intValue();
      }
    } 
    else 
    {
      useNumSteps = false;
      stepSize = ((Double)stepSizeArg).doubleValue();
    }

    method = (String)args.get("METHOD");
    
    // Fill the plot label variables
    
    getPlot2DPanel().setXLabel((String)args.get("X_AXIS_LABEL"));
    getPlot2DPanel().setYLabel((String)args.get("Y_AXIS_LABEL"));
    
    return args;
  }
  
  public void calculatePlotBounds(Map args) 
  {
    getPlotPanel().setXMax(tMax);
    getPlotPanel().setXMin(tMin);
    
    try 
    {
      // A missing YMAX or YMIN makes the unboxing throw a NullPointerException, which the catch
      // below turns into the default y range.
      double yMax = ((Double)args.get("YMAX")).doubleValue();
      double yMin = ((Double)args.get("YMIN")).doubleValue();

      // Equal bounds, such as yMax=yMin=1, count as invalid and also fall back to the defaults.
      if (yMax <= yMin) 
      {
	getPlot2DPanel().defaultY();
	errorMessage("The max y value must be larger \n"+
		     "than the min y value.\nUsing Default Values.");
      } 
      else 
      {
	getPlotPanel().setYMax(yMax);
	getPlotPanel().setYMin(yMin);
      }
    } 
    catch(NullPointerException npe) 
    {
      getPlot2DPanel().defaultY();
    }

    // The superclass runs only after the x and y bounds are set here.
    super.calculatePlotBounds(args);
  }
}
