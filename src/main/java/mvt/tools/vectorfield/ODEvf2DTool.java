/*
 * Plots a planar system dx/dt = f1, dy/dt = f2 as a direction field, with solution curves and
 * nullclines drawn on top. verifyInput copies the collected input into the fields: the functions,
 * variables, domain, t-range, grid steps, colors and direction flags. createGraphicsComponent,
 * solveIt and plotNullclines all read those fields, so verifyInput must run first. Releasing the
 * mouse on the plot stores the clicked point in the plot panel's functionList[0] and integrates
 * from it. replot redraws the field and solves again from each stored point. Solver output points
 * are (t, x, y) and are projected to (x, y) for drawing.
 */
package mvt.tools.vectorfield;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.ODE2;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Oval;
import mvt.graphics.VectorField;
import mvt.tools.Graphics2DPanel;
import mvt.tools.contour.ContourSet;

public class ODEvf2DTool extends Graphics2DPanel {



    static public final String copyright = ("\n\n**************************************************** \n" +
                                            "  Copyright 1999 by the Department of Sample Sciences \n" +
                                            "      at the Example Institute                        \n" +
                                            "**************************************************** \n"+
                                         "n");


  private Function function1, function2;
  private double xmin, xmax, ymin, ymax;
  private Variable indVar, depVar1, depVar2;
  private double tMin, tMax;
  /**
   * Direction flags read from the FSOLUTION and BSOLUTION input; solveODE makes one solveIt pass
   * for each flag that is set.
   */
  boolean fSolution, bSolution;
  private Color lineColor, vectorColor, vNullclineColor, hNullclineColor;

  /**
   * Grid counts handed to VectorField; verifyInput falls back to 30 by 20 unless both inputs are
   * positive.
   */
  private int xSteps, ySteps;
  private boolean isVectorField;

    /**
     * The input panel gets this tool as its parent so its buttons can call back into it.
     * functionList is a one-slot array whose list holds the clicked starting points as
     * Point2D.Double, in click order, for replot to reuse.
     */
    public ODEvf2DTool(String windowTitle) {
	super(windowTitle, new ODEvf2DInput());
	getInputPanel().setParent(this);

	getPlotPanel().addMouseListener(new InitialPointListener());
	getPlot2DPanel().functionList = new ArrayList[1];
	getPlot2DPanel().functionList[0] = new ArrayList();
    }

    public void setLineColor(Color lineColor) {
	this.lineColor = lineColor;
    }

    public void setVNullclineColor(Color vNullclineColor) {
	this.vNullclineColor = vNullclineColor;
    }

    public void setHNullclineColor(Color hNullclineColor) {
	this.hNullclineColor = hNullclineColor;
    }

    /**
     * Traces the zero level set of f over the plot panel's domain by asking ContourSet for the
     * level 0.0 contour. It returns null, after showing an error, when no segment is found, so
     * callers can receive null.
     */
    public GraphicsComponent plotFunction (Function f,
				  Variable xVar, Variable yVar, Color curveColor) {
	ContourSet contSet = new ContourSet(f, xVar, yVar, getPlot2DPanel());
	LineList solRegion = new LineList();

	// Add contour
	solRegion.add(contSet.subdivideDomain(0.0, curveColor));

	if ( solRegion.numLines() == 0) {
	    errorMessage("No curve that satisfies f(x,y)=0 was found in the domain \n" +
			 "you chose.  Either check your domain again, or such a curve does not exist.");
	    return null;
	}
	else
	    return solRegion;
    }
  /**
   * The x-nullcline is the curve f1 = 0 and the y-nullcline is f2 = 0. Both functions are first
   * restricted to the two dependent variables, dropping t, so they can be contoured in the x-y
   * plane. The NullPointerException branch covers the case where the functions are still null
   * because nothing has been plotted yet.
   */
  public void plotNullclines () {
    ODE2 ode = new ODE2();
    try {
        VariableSet varSet = new VariableSet();
        varSet.add(depVar1);
        varSet.add(depVar2);
      function1.setVariables(varSet);
      function2.setVariables(varSet);
    } catch (NullPointerException e) {
      errorMessage("You must plot an ODE vector\n" +
		    "field before trying to\n" +
		    "graph nullclines!");
      return;
    }
    try {
      ode.setFunction1(function1);
      ode.setFunction2(function2);
    } catch (Exception e) {
    }
    // Writes each function's expression and variable list to standard output.
    System.out.println("F1(X): " + function1.getExpression().toString() +
		       " VARS: " + function1.getVariables().toString());
    System.out.println("F2(X): " + function2.getExpression().toString() +
		       " VARS: " + function2.getVariables().toString());

    getPlotPanel().addGraphicsObject (plotFunction(function1, depVar1, depVar2, vNullclineColor));
    getPlotPanel().addGraphicsObject (plotFunction(function2, depVar1, depVar2, hNullclineColor));

    getPlotPanel().repaint();
  }

  /**
   * The start point is marked with an oval sized at 0.5% of each axis span; for x in [-2, 2] the
   * oval is 0.02 wide.
   */
  public void solveODE(Point2D.Double point) {
      if (fSolution)
	  solveIt(point, true);
      if (bSolution)
	  solveIt(point, false);

      if (bSolution || fSolution) {
      	  getPlotPanel().addGraphicsObject(new Oval(point.x, point.y,
						    0.005*(xmax-xmin),
						    0.005*(ymax-ymin),
						    lineColor, getPlot2DPanel()));
	  getPlotPanel().repaint();
      }
  }

  /**
   * Integrates from point with adaptive RK45, starting at t = tMin and running to tMax, and adds
   * the resulting curve to the plot. Only the y and z fields of each Point3D are drawn.
   */
  public void solveIt(Point2D.Double point, boolean f) {

      Line solution = null;
      ODE2 ode=new ODE2(), reverse=new ODE2();

      try {
	  // t is added to function1's variables for the duration of the solve, and function2 is given
	  // the same set. This lets the solver evaluate both functions in (t, x, y). The two-variable
	  // form is restored at the end of the method.
	  function1.addVariable(indVar);
	  function2.setVariables(function1.getVariables());
      }
      catch (NullPointerException e) {
	  errorMessage("You must plot an ODE vector\n"
		       + "field before trying to\ngraph a solution!");
	  return;
      }

      if (!bSolution && !fSolution)
	  return;

      if (!f) {
	  try {
	      // The negated system is built by wrapping each expression string as -1*( ... ) and
	      // parsing it again.
	      reverse.setFunction1(new Function("-1*(" + function1.toString() + ")"));
	      reverse.setFunction2(new Function("-1*(" + function2.toString() + ")"));
	  }
	  catch (Exception e) {
	  }
      }   else {
	  ode.setFunction1(function1);
	  ode.setFunction2(function2);
      }

      ode.setIndVar(indVar);
      ode.setDepVar1(depVar1);
      ode.setDepVar2(depVar2);

      ode.setIndIC(tMin);
      ode.setIndMax(tMax);

      try {
	  try {
	      ode.setDepIC1(point.x);
	      ode.setDepIC2(point.y);

	      reverse.setDepIC1(point.x);
	      reverse.setDepIC2(point.y);

	      Point3D[] pts = ode.adaptRK45();
	      Point2D.Double[] convert = new Point2D.Double[pts.length];
	      for (int i=0; i<pts.length; i++)
		  convert[i]=new Point2D.Double(pts[i].y, pts[i].z);
	      // Index i of convert matches index i of pts, and a Line is then built through the
	      // converted points.
	      if (convert != null)
		  solution = new Line(convert, getPlotPanel(), lineColor);
	  }  catch (VariableUndefinedException v) {
	      errorMessage(v.getMessage());
	  } catch (UnacceptableVariableException u) {
	      errorMessage("I'm unacceptable");
	  } catch (InfinityException i) {
	      errorMessage(i.getMessage() + ": There is a possible " + " blow up \n point at t =" +
			   i.pts3D[i.pts3D.length-1].x);
	      if (i.pts3D != null && i.pts3D.length>1)
		  solution = new Line(toPlane(i.pts3D), getPlotPanel(), lineColor);
	  } catch (MinimumStepSizeException ex) {
	      errorMessage(ex.getMessage());
	      if (ex.pts3D != null && ex.pts3D.length>1)
		  solution = new Line(toPlane(ex.pts3D), getPlotPanel(), lineColor);
	  } catch (EmptyLineException em) {
	      errorMessage(em.getMessage());
	      return;
	  }
	  if (solution != null)
	      getPlotPanel().addGraphicsObject(solution);
	  getPlotPanel().repaint();
      } catch (EmptyLineException y) {
	  errorMessage(y.getMessage());
	  return;
      }
      // Returns both functions to the (x, y) form that the vector field and the nullclines expect.
      function1.removeVariable(indVar);
      function2.setVariables(function1.getVariables());
  }

  /** Drops t from the solver's (t, x, y) points, leaving the phase-plane points (x, y). */
  private Point2D.Double[] toPlane(Point3D[] pts) {
      Point2D.Double[] plane = new Point2D.Double[pts.length];
      for (int i=0; i<pts.length; i++)
	  plane[i] = new Point2D.Double(pts[i].y, pts[i].z);
      return plane;
  }

  /**
   * Does nothing until both functions exist. It clears every graphics object, draws a fresh field
   * and re-solves from each stored point using the current direction flags, so changed settings
   * also apply to earlier clicks.
   */
  public void replot() {
      if (function1 != null && function2 != null) {
	  getPlotPanel().clearGraphicsList();
	  getPlotPanel().addGraphicsObject(createGraphicsComponent());
	  for (int i=0; i<getPlot2DPanel().functionList[0].size(); i++)
	      solveODE((Point2D.Double)getPlot2DPanel().functionList[0].get(i));
      }
  }

  /**
   * Empties the stored starting points so that later replots do not redraw old curves.
   */
  public void clearFunctionList() {
      getPlot2DPanel().functionList[0].clear();
  }

    /**
     * Returns null when VectorField construction fails, after showing the error. rescale receives
     * the field-type flag read by verifyInput.
     */
    public GraphicsComponent createGraphicsComponent() {

      VectorField vf = null;

      try {
    	vf = new VectorField(getPlotPanel(), function1, function2, xSteps, ySteps);
    	vf.rescale(isVectorField);
	vf.setVectorColor(vectorColor);
      }
      catch (UnacceptableVariableException e) {
	errorMessage(e.getMessage());
      }
      catch (VariableUndefinedException e) {
	errorMessage(e.getMessage());
      }

      return vf;
    }

  /**
   * Each axis range is checked and then pushed to the plot panel immediately, so a bad y range
   * leaves the new x range already applied. A SyntaxException from collectInput or from Verifier
   * ends the method before the later fields change.
   */
  public Map verifyInput () throws SyntaxException  {
    Map<String,Object> input = collectInput();

    function1 = (Function)input.get("DXDT");
    function2 = (Function)input.get("DYDT");

    indVar = (Variable)input.get("IND_VARIABLE");
    depVar1 = (Variable)input.get("DEP_VARIABLE1");
    depVar2 = (Variable)input.get("DEP_VARIABLE2");

    Verifier.checkFunction(function1, depVar1, depVar2);  // Verify
    Verifier.checkFunction(function2, depVar1, depVar2);  // Verify

    xmin = ((Double)input.get("XMIN")).doubleValue();
    xmax = ((Double)input.get("XMAX")).doubleValue();
    Verifier.checkRange (xmin, xmax);
    getPlotPanel().setXMin(xmin);	     // Set the domain
    getPlotPanel().setXMax(xmax);

    ymin = ((Double)input.get("YMIN")).doubleValue();
    ymax = ((Double)input.get("YMAX")).doubleValue();
    Verifier.checkRange (ymin, ymax);
    getPlotPanel().setYMin(ymin);	     // Set the domain
    getPlotPanel().setYMax(ymax);

    tMin = ((Double)input.get("TMIN")).doubleValue();
    tMax = ((Double)input.get("TMAX")).doubleValue();

    Verifier.checkRange (tMin, tMax);

    double dummyX = ((Double)input.get("X_NUMSTEPS")).doubleValue();
    double dummyY = ((Double)input.get("Y_NUMSTEPS")).doubleValue();

    // Both counts must be positive; input of 0 and 15 gives the 30 by 20 default. Fractional
    // values are truncated, so 12.7 becomes 12.
    if (dummyX > 0 && dummyY > 0) {
	xSteps=(int)dummyX;
	ySteps=(int)dummyY;
    }
    else {
      xSteps = 30;
      ySteps = 20;
    }

    bSolution = ((Boolean)input.get("BSOLUTION")).booleanValue();
    fSolution = ((Boolean)input.get("FSOLUTION")).booleanValue();

    isVectorField = ((Boolean)input.get("FIELD_TYPE")).booleanValue();
    vectorColor = (Color)input.get("VF_COLOR");
    lineColor = (Color)input.get("LINE_COLOR");
    vNullclineColor = (Color)input.get("VNULLCLINE_COLOR");
    hNullclineColor = (Color)input.get("HNULLCLINE_COLOR");
    return input;
  }

  public class InitialPointListener extends MouseAdapter {

      public void mouseReleased(MouseEvent e) {
	  if (e != null) {
	      // Releases that are part of a zoom are ignored. Otherwise the pixel position is
	      // converted to plot coordinates and stored before solving, so replot can reproduce the
	      // curve.
	      if (!zooming) {
		  Point2D.Double ic_request=getPlot2DPanel().getCoords(e);

		  getPlot2DPanel().functionList[0].add(ic_request);

		  solveODE(ic_request);
	      }
	  }
      }
  }
}
