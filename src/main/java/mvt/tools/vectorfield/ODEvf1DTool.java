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
import math.numerics.ODE1;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.VectorField;
import mvt.tools.Graphics2DPanel;

/**
	Vector Field Tool for first order differential equations
*/
public class ODEvf1DTool extends Graphics2DPanel {
	/**
	 * Held as a runtime string constant so the notice stays in the class file; the trailing "n" is
	 * part of the value as written.
	 */
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Example Numerics Group        \n      at Sample Institute                            \n**************************************************** \nn";

	private Function		function;
	private Variable		indVar;		// the independent variable
	private Variable		depVar;		// the dependent variable

	private int xSteps;
	private int ySteps;
	private boolean isVectorField;
	private Color vectorColor;
	private Color lineColor;
	/**
		Constructor that creates the vector field tool.
	*/
	public ODEvf1DTool(String title) {
		super(title, new ODEvf1DInput());
		getInputPanel().setParent(this);
		getPlotPanel().addMouseListener(new InitialPointListener());
		// The panel keeps one list of clicked initial points; slot 0 is the only slot this tool
		// reads or writes, and replot re-solves every point in it.
		getPlot2DPanel().functionList = new ArrayList[1];
		getPlot2DPanel().functionList[0] = new ArrayList();
		toolBarPanel.setVisible(true);
	}

	/**
		Solves an ODE after verifying its properties such as
		whether the function can be parsed successfully, whether the
		initial conditions are within a given range, etc.
		@param initialPoint the initial condition point for the solution
	*/
	private void solveODE(Point2D.Double initialPoint) {
		//Solve ODE
		Line line = null;
		// A fresh solver per call, so no state carries over between initial points.
		ODE1 solveODE = new ODE1();
		try {
			try {
				solveODE.setFunction(function);
				solveODE.setIndVar(indVar);
				solveODE.setDepVar(depVar);
				Point2D.Double solutionPts[] = null;
				// Integration always runs from the clicked abscissa up to the current right edge
				// of the plot, so points left of the click are not drawn.
				solveODE.setIndMax(getPlotPanel().getXMax());
				solveODE.setIndIC(initialPoint.x);
				solveODE.setDepIC(initialPoint.y);
				try {
					// A null function or variable, as when no field has been plotted yet, shows up
					// here as a NullPointerException rather than a checked error.
					solutionPts = solveODE.adaptRK45();
				}
				catch (NullPointerException e) {
					errorMessage("You must plot an ODE vector\nfield before trying to\ngraph a solution!");
					return;
				}
				if (solutionPts != null)
					line = new Line(solutionPts, getPlotPanel(), lineColor);
			}
			catch (VariableUndefinedException vux) {
				errorMessage(vux.getMessage());
			}
			catch (UnacceptableVariableException uvx) {
				errorMessage(uvx.getMessage());
			}
			catch(InfinityException ix) {
				// The partial solution carried by the exception is still drawn; its last point is
				// reported as the possible blow-up location.
				errorMessage(ix.getMessage()+": There is a possible "+" blow up \n "
					+"point at "+indVar+"="+ix.pts2D[ix.pts2D.length-1].x);
				line = new Line(ix.pts2D, getPlotPanel(), lineColor);
			}
			catch(MinimumStepSizeException mx) {
				errorMessage(mx.getMessage());
				// Same as above: the curve computed before the step size fell below the minimum is
				// kept and drawn.
				line = new Line(mx.pts2D, getPlotPanel(), lineColor);
			}
			catch (EmptyLineException eex) {
				errorMessage(eex.getMessage());
				// Nothing to draw, so return before the add step.
				return;
			}

			if (line != null) {
				getPlotPanel().addGraphicsObject(line);
			}
		}
		catch (EmptyLineException eex) {
			// building a line from the partial solution can fail as well
			errorMessage(eex.getMessage());
		}
	}

	/**
		Redoes the plot after clearing the graphics objects and before
		plotting a new function.
	*/
	public void replot() {
		// Before the first successful verifyInput there is no function, and replot does nothing.
		if (function != null) {
			getPlotPanel().clearGraphicsList();
			// May be null if building the field failed; the error has already been shown by then.
			GraphicsComponent g = createGraphicsComponent();
			getPlotPanel().addGraphicsObject(g);
			// Points are re-solved in click order against the current function and range, so old
			// clicks follow a changed equation.
			for (int i = 0; i < getPlot2DPanel().functionList[0].size(); i++) {
				solveODE((Point2D.Double) getPlot2DPanel().functionList[0].get(i));
			}
		}
	}

	/**
		Clears the list of initial points that a solution passes through.
	*/
	public void clearFunctionList() {
		getPlot2DPanel().functionList[0].clear();
	}

	/**
		Creates the vector field to be drawn in the drawing canvas.
		@return A <code>VectorField</code> whose function, range, resolution, and type
		are all gotten from the most recent user input.
	*/
	public GraphicsComponent createGraphicsComponent() {
		VectorField vfield = null;
		try {
			// The field's first component is the constant 1 (dt/dt), so each arrow has slope f(t,
			// y).
			Function s = new Function("1");
			// The constant gets the same variable set as the ODE so the field can evaluate both
			// with one argument list.
			s.setVariables(function.getVariables());
			vfield = new VectorField(getPlotPanel(), s, function, xSteps, ySteps);
			vfield.rescale(isVectorField);
			vfield.setVectorColor(vectorColor);
		}
		catch (UnacceptableVariableException e) {
			errorMessage(e.getMessage());
		}
		catch (VariableUndefinedException e) {
			errorMessage(e.getMessage());
		}
		catch (SyntaxException e) {
			errorMessage(e.getMessage());
		}
		return vfield;
	}

	/**
		Verifies the user input when plotting the ODE vector field.
		Sets the plot's range and information needed to create the vector field.
		@see ODEvf1DInput
		@return A map contaning information input by the user.
		@exception SyntaxException when invalid input is detected at any point.
	*/
	public Map verifyInput() throws SyntaxException {
		// Fields are assigned as each key is read, so if a later check throws, the earlier fields
		// already hold the new values.
		Map m = collectInput();


		function = (Function) m.get("FUNCTION");
		indVar = (Variable) m.get("IND_VARIABLE");
		depVar = (Variable) m.get("DEP_VARIABLE");

		// check syntax for functions
		Verifier.checkFunction(function, indVar, depVar);

		// check to see that min < max

		double xmin = ((Double) m.get("TMIN")).doubleValue();
		double xmax = ((Double) m.get("TMAX")).doubleValue();
		// The range is checked before it reaches the plot panel, so a rejected range leaves the
		// old axis limits in place.
		Verifier.checkRange(xmin, xmax);
		getPlotPanel().setXMin(xmin);
		getPlotPanel().setXMax(xmax);

		double ymin = ((Double) m.get("YMIN")).doubleValue();
		double ymax = ((Double) m.get("YMAX")).doubleValue();
		Verifier.checkRange(ymin, ymax);
		getPlotPanel().setYMin(ymin);
		getPlotPanel().setYMax(ymax);

		double xs = ((Double) m.get("X_NUMSTEPS")).doubleValue();
		double ys = ((Double) m.get("Y_NUMSTEPS")).doubleValue();
		// Both counts must be positive or both fall back to the 30 by 20 grid; fractions are
		// truncated, so 12.9 gives 12.
		if (xs > 0 && ys > 0) {
			xSteps = (int) xs;
			ySteps = (int) ys;
		}
		else {
			xSteps = 30;
			ySteps = 20;
		}

		isVectorField = ((Boolean) m.get("FIELD_TYPE")).booleanValue();
		vectorColor = (Color) m.get("VF_COLOR");
		lineColor = (Color) m.get("LINE_COLOR");
		return m;
	}

  /**
   Listens for a mouse click on the drawing canvas and solves the ODE with
   that point as the initial condition.
  */

	public class InitialPointListener extends MouseAdapter {
	  /**
	   * Solving the initial ODE at the point the user clicked.
	   * @param event the mouse click
	   */
		public void mouseClicked(MouseEvent event) {
			// Clicks made while zooming are not taken as initial points.
			if (event != null && !zooming) {
				Point2D.Double pt = getPlot2DPanel().getCoords(event);
				// The point is stored before solving, so a failed solve still stays in the list
				// and is retried on replot.
				getPlot2DPanel().functionList[0].add(pt);
				solveODE(pt);
				getPlotPanel().repaint();
			}
		}
	}
}
