package mvt.tools.plot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import math.exceptions.EmptyLineException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.tools.Graphics2DPanel;
import mvt.tools.InputPanel;
import mvt.tools.toolButtonBar.Plot2DDerivative;
import mvt.tools.toolButtonBar.Plot2DShadeOption;
import mvt.tools.toolButtonBar.Plot2DTrace;

public class Plot2DTool extends Graphics2DPanel {
	public static final String copyright = "\n\n****************************************************"
			+ " \n"
			+ "  Copyright 1999 by the Sample Group   "
			+ "\n"
			+ "      at the Example Institute          "
			+ "\n"
			+ "****************************************************"
			+ " \nn";

	protected Function
			function = null,
			derivative = null;
	protected Variable indVar = null;
	protected Color lineColor = null;
	protected String lineStyle = null;
	protected Object olay = null;

	/**
	 * Constructor with title
	 */

	public Plot2DTool(String title, InputPanel input)
	{
		super(title, input);
		setupPlot2DTool();
		addExtraToolBarComponents();
	}

	public Plot2DTool(String title, InputPanel input, boolean trace)
	{
		super(title, input);
		setupPlot2DTool();
		// Without trace, the extra toolbar is never built and only zoom buttons are shown.
		if(trace)
		{
			addExtraToolBarComponents();
		}
		else
			zoomButtonsOnly(false);
	}

	public Plot2DTool(String title)
	{
		this(title, new Plot2DInput());
	}

	/**
	 * This method that will automatically be called in constructor when
	 * Plot2DTool is created. Use this as a place to setup any default look and
	 * feel objects for the tool panel.
	 */
	public void setupPlot2DTool()
	{
		getInputPanel().setParent(this);
		getPlot2DPanel().setXLabel("x");
		getPlot2DPanel().setYLabel("y");
		// one list each for functions, derivatives, colors, variables and
		// line styles
		getPlot2DPanel().functionList = new ArrayList[5];
		getPlot2DPanel().functionList[0] = new ArrayList();
		getPlot2DPanel().functionList[1] = new ArrayList();
		getPlot2DPanel().functionList[2] = new ArrayList();
		getPlot2DPanel().functionList[3] = new ArrayList();
		getPlot2DPanel().functionList[4] = new ArrayList();
	}

	/**
	 * This method should be used if a series of toolbar buttons is required
	 * which differs from the toolbar specified in the ToolBarPanel class.
	 * Subclasses should override this method or use simple get methods to get
	 * the appropriate object and add a component.
	 */
	public void addExtraToolBarComponents()
	{

		int red = Color.DARK_GRAY.getRed();
		int green = Color.DARK_GRAY.getGreen();
		int blue = Color.DARK_GRAY.getBlue();
		// Alpha 50 out of 255 gives a mostly transparent dark gray.
		Color transparentDarkGray = new Color(red, green, blue, 50);
		traceInnerPanel = new Plot2DTrace(
				this, currentFunctions,
				currentVariables,
				shortFunctionBox);
		tracePanel.setLayout(new BorderLayout());
		tracePanel.add(traceInnerPanel, BorderLayout.CENTER);
		// The derivative and shade options share the function box and lists with the trace panel.
		calculusButtons.add(new Plot2DDerivative(this,
				currentFunctions,
				currentVariables,
				shortFunctionBox));

		calculusButtons.add(
				(new Plot2DShadeOption(
						this,
						currentFunctions,
						currentVariables,
						shortFunctionBox))
				.getJButton());
		tracePanel.add(calculusButtons, BorderLayout.NORTH);

		toolBarPanel.add(shortFunctionBox, BorderLayout.CENTER);
		toolBarPanel.add(tracePanel, BorderLayout.SOUTH);
	}

	/**
	 * This method that will automatically be called for tool construction after
	 * a Plot2DTool is created. Plot2D tool is a helpfull panel for making 2d
	 * style tools and a logical place to add visualization tools involving 2D
	 * graphics.
	 */
	public void buildFramePanel(JInternalFrame iFrame, JComponent editPanel,
			JComponent plotPanel) {
		super.buildFramePanel(iFrame, editPanel, plotPanel);
	}

	//
	//  Plot 2D
	//

	public void replot()
	{
		// Clears the drawing only when there is something to redraw, so an empty list keeps the
		// current graphics.
		if (getPlot2DPanel().functionList[0].size() > 0)
		{
			getPlot2DPanel().clearGraphicsList();
			for (int i = 0; i < getPlot2DPanel().functionList[0].size(); i++)
			{
				Function f = (Function) (getPlot2DPanel().functionList[0].get(i));
				Function df = (Function) (getPlot2DPanel().functionList[1].get(i));
				Color 	 c = (Color) (getPlot2DPanel().functionList[2].get(i));
				Variable v = (Variable) (getPlot2DPanel().functionList[3].get(i));
				String   s = (String)(getPlot2DPanel().functionList[4].get(i));

				getPlotPanel().addGraphicsObject(
						plotFunction(f, df, v, c, s));

			}
		}
	}

	public GraphicsComponent createGraphicsComponent()
	{
		// A false overlay flag discards every stored function before this one is added, so only
		// the new curve remains. A null flag keeps them all.
		if (olay != null && !((Boolean) olay).booleanValue())
			getPlot2DPanel().clearFunctionList();

		// The five lists are parallel and grow together, so replot can read index i from each one.
		getPlot2DPanel().functionList[0].add(function);
		getPlot2DPanel().functionList[1].add(derivative);
		getPlot2DPanel().functionList[2].add(lineColor);
		getPlot2DPanel().functionList[3].add(indVar);
		getPlot2DPanel().functionList[4].add(lineStyle);

		// used by trace and replot
		return plotFunction(function, derivative, indVar, lineColor,
				lineStyle);
	}

	public Map verifyInput() throws Exception {
		Map inputMap;
		inputMap = collectInput();
		function = (Function) inputMap.get("FUNCTION");
		indVar =
				(Variable) inputMap.get("IND_VARIABLE");

		Verifier.checkFunction(function, indVar);
		// The derivative is needed by plotFunction to decide where to add sample points.
		derivative = function.differentiate(indVar);

		olay = inputMap.get("OVERLAY");

		double xMin =
				((Double) inputMap.get("XMIN")).doubleValue();
		double xMax =
				((Double) inputMap.get("XMAX")).doubleValue();
		// The range is checked before it is stored in the plot panel.
		Verifier.checkRange(xMin, xMax);
		getPlotPanel().setXMin(xMin);
		getPlotPanel().setXMax(xMax);

		lineColor = (Color) inputMap.get("COLOR");
		lineStyle = (String) inputMap.get("LINESTYLE");
		getPlot2DPanel().setXLabel((String) inputMap.get("X_AXIS_LABEL"));
		getPlot2DPanel().setYLabel((String) inputMap.get("Y_AXIS_LABEL"));

		return inputMap;
	}

	/**
	 * Plots the function with the default line style.
	 */
	public GraphicsComponent plotFunction(
			Function function, Function derivative,
			Variable indVar, Color color)
	{
		return plotFunction(function, derivative, indVar, color, "default");
	}

	/**
	 * Samples the function over the current x range, refining the sampling
	 * where the curve bends, and returns it as a line or an overlay.
	 */
	public GraphicsComponent plotFunction(
			Function function, Function derivative,
			Variable indVar, Color color, String style)
	{
		double xmin = getPlotPanel().getXMin();
		double xmax = getPlotPanel().getXMax();
		int width = getPlotPanel().getWidth();

		// plot the function
		double x;

		LinkedList l = new LinkedList();
		final double eps = .00001;
		Point2D.Double ppA, ppB, ppC;

		try {
			for (int i = 0; i <= width; i++)
			{
				// Samples width+1 evenly spaced points from xmin to xmax inclusive. With width 0
				// this divides by zero and x becomes NaN.
				x = xmin + i / (double) width * (xmax - xmin);
				double y = function.evaluate(indVar, x);
				// Points where the function is undefined are dropped, so neighbours in the list
				// may be far apart in x.
				if (!Double.isNaN(y))
					l.add(new Point2D.Double(x, y));
			}

			// adapt node selection
			int splits;
			do
			{
				splits = 0;
				for (int i = 1; i < l.size()-1; i++)
				{
					// neighbors
					ppA = (Point2D.Double) l.get(i-1);
					ppB = (Point2D.Double) l.get(i);
					ppC = (Point2D.Double) l.get(i+1);
					// slope at B of the parabola through A, B and C
					double x0 = ppA.x;
					double x1 = ppB.x;
					double x2 = ppC.x;
					double y0 = ppA.y;
					double y1 = ppB.y;
					double y2 = ppC.y;
					// Three-point formula for the slope at B of the parabola through A, B and C,
					// compared with the exact derivative. Evenly spaced points with step h reduce
					// it to (y2 - y0) / (2h).
					double pB = (x1 - x2)/((x0-x1)*(x0-x2))*y0
							+ (-x2 + 2*x1 - x0)/((x1-x0)*(x1-x2))*y1
							+ (x1-x0)/((x2-x0)*(x2-x1))*y2;
					// if discrepency big enough, insert two new points
					if (Math.abs(
							pB
							- derivative.evaluate(indVar, ppB.x)) > eps )
					{
						// the new x is in middle of first and middle points
						if (ppC.x - ppA.x > (xmax-xmin)/width) {
							double newx = 0.5*(ppB.x+ppA.x);
							double newy = function.evaluate(indVar, newx);
							l.add(i, new Point2D.Double(newx, newy));

							// the new x is in middle of second and middle points
							newx = 0.5*(ppB.x+ppC.x);
							newy = function.evaluate(indVar, newx);
							l.add(i+2, new Point2D.Double(newx, newy));
							// The list gained two points, so B now sits at i+1. Skipping ahead by
							// four moves past the points just inserted before the loop's own
							// increment runs.
							i+=4;
							splits += 2;
						}
					}
				}
			} while (splits != 0);

			// read the vector into an array
			Point2D.Double[] vector = new Point2D.Double[l.size()];
			for (int i = 0; i < l.size(); i++)
				vector[i] = (Point2D.Double) l.get(i);

			LinkedList asymptotes = null;

			try {
				VariableSet vs= new VariableSet();
				vs.add(indVar);
				asymptotes = function.findAsymptotes(vs);
			} catch (Exception e){}; 
			// Styles are compared by reference, not by contents. Only the same String instance as
			// the literal selects Line, and every other style gives a LineOverlay.
			if( style == "default" || style == "__")
				return new Line(vector, asymptotes, getPlotPanel(), color);
			else
				return new LineOverlay(this, vector);
		} catch (VariableUndefinedException e) {
			errorMessage("Error in function: " + function +
					"\nYour function contains variables: " +
					function.getVariables() + "\n" +
					"The only operable variable is: " + indVar);
			return null;
		} catch (UnacceptableVariableException e) {
			errorMessage(e.getMessage());
			return null;
		} catch (EmptyLineException e) {
			errorMessage(e.getMessage());
			return null;
		}
	}

	/**
	 * Super helpful method to get collect and check input and set up most
	 * things.
	 */
	public Map collectAndCheckInput() throws Exception {
		Map inputMap;
		inputMap = collectInput();
		function = (Function) inputMap.get("FUNCTION");

		indVar =
				(Variable) inputMap.get("IND_VARIABLE");
		Verifier.checkFunction(function, indVar);
		derivative = function.differentiate(indVar);

		olay = inputMap.get("OVERLAY");

		double xmin =
				((Double) inputMap.get("XMIN")).doubleValue();
		double xmax =
				((Double) inputMap.get("XMAX")).doubleValue();
		Verifier.checkRange(xmin, xmax);
		getPlotPanel().setXMin(xmin);
		getPlotPanel().setXMax(xmax);

		lineColor =
				(Color) inputMap.get("COLOR");
		lineStyle =
				(String) inputMap.get("LINESTYLE");
		getPlot2DPanel().setXLabel((String) inputMap.get("X_AXIS_LABEL"));
		getPlot2DPanel().setYLabel((String) inputMap.get("Y_AXIS_LABEL"));

		return inputMap;
	}

	/**
	 * Sets the y range from the input, falling back to the default y range
	 * when it is missing or invalid.
	 */
	public void calculatePlotBounds(Map inputMap)
	{
		// The placeholders are inverted, with max below min. A value that is only partly read
		// still fails the max > min check and falls back to the default y range.
		double ymax = -99.0, ymin=99.0;
		try {
			ymax = ((Double) inputMap.get("YMAX")).doubleValue();
			ymin = ((Double) inputMap.get("YMIN")).doubleValue();
			// An equal or inverted range is rejected with a message.
			if (ymax <= ymin) {
				getPlot2DPanel().defaultY();
				errorMessage("The max f(x) value must be larger "
						+ "\nthan the min f(x) value.\nUsing Default Values.");
			}
			else {
				getPlotPanel().setYMax(ymax);
				getPlotPanel().setYMin(ymin);
			}
		} catch (java.lang.NullPointerException e) {
			getPlot2DPanel().defaultY();
		}
		super.calculatePlotBounds(inputMap);
	}

}
