/*
 * Plots polar curves r(θ) on a 2D panel by converting each sample to x = r cos θ, y = r sin θ.
 * verifyInput copies the function, variable, θ range, overlay flag, colour and style from the
 * input map into fields. createGraphicsComponent records that plot in the panel's five parallel
 * function lists and draws it, and replot redraws every recorded entry from those lists.
 * plotFunction refines the sample count until the estimated arc length settles, then builds the
 * polyline, with asymptotes where the function reports them. calculatePlotBounds applies explicit
 * x and y limits or panel defaults, then calls oneToOne before the superclass runs.
 */
package mvt.tools.polar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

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
import mvt.tools.toolButtonBar.PolarDerivative;
import mvt.tools.toolButtonBar.PolarShadeOption;

/**
 *  Panel for plotting polar functions
 */
public class PolarTool extends Graphics2DPanel {

    public static final String copyright
	= "\n\n**************************************************** \n  Copyright 1999 by Example Research Group   \n      Example Institute          \n**************************************************** \nn";
    
    public Function function = null;
    private Variable indVar = null;

    private Color lineColor = null;
    private String lineStyle = null;

    private double tmin;
    private double tmax;

    /**
     * Holds the OVERLAY Boolean from the input map; it stays null until verifyInput has run.
     */
    private Object olay = null;

    public PolarTool(String toolName, InputPanel panel) {
        super(toolName, panel);
	getInputPanel().setParent(this);
	getPlot2DPanel().setXLabel("x");
	getPlot2DPanel().setYLabel("y");
	// The five lists run in parallel, indexed alike: function, colour, variable, line style and
	// the {tmin, tmax} range it was plotted over. Every add must touch all five.
	getPlot2DPanel().functionList = new ArrayList[5];
	getPlot2DPanel().functionList[0] = new ArrayList();
	getPlot2DPanel().functionList[1] = new ArrayList();
	getPlot2DPanel().functionList[2] = new ArrayList();
	getPlot2DPanel().functionList[3] = new ArrayList();
	getPlot2DPanel().functionList[4] = new ArrayList();
	calculusButtons.add(new PolarDerivative(this, currentFunctions,
										  currentVariables,
										  shortFunctionBox));
	calculusButtons.add(new PolarShadeOption(this, currentFunctions,
				currentVariables,
				shortFunctionBox).getJButton());
	tracePanel.add(calculusButtons, BorderLayout.CENTER);
	toolBarPanel.add(shortFunctionBox, BorderLayout.CENTER);
	toolBarPanel.add(tracePanel, BorderLayout.SOUTH);
    }

    public PolarTool(String toolName){
        this(toolName,new PolarInput());
    }

	/**
	 *  Builds the menu through the superclass.
	 */
    public void buildMenu(JInternalFrame jf) {
        super.buildMenu(jf);
    }

    /**
     * Redraws every stored function over the range it was first drawn with.
     */
    public void replot(){
	// When no function is stored, nothing is cleared and the current graphics stay untouched.
	if (getPlot2DPanel().functionList[0].size() > 0) {
	    getPlot2DPanel().clearGraphicsList();
	    // Each index i reads the same position from all five lists, so their sizes must match; a
	    // shorter list would throw IndexOutOfBoundsException.
	    for (int i=0;i<getPlot2DPanel().functionList[0].size();i++) {
		Function updateFunction =
		    (Function) getPlot2DPanel().functionList[0].get(i);
		Color updateColor =
		    (Color) getPlot2DPanel().functionList[1].get(i);
		Variable updateVariable =
		    (Variable) getPlot2DPanel().functionList[2].get(i);
		String updateStyle = (String) getPlot2DPanel().functionList[3].get(i);
		// Each entry is redrawn over its own stored θ range, not over the current tmin and tmax.
		double[] updateRange = (double[]) getPlot2DPanel().functionList[4].get(i);
		getPlotPanel().addGraphicsObject
					(plotFunction(updateFunction,
								  updateVariable,
								  updateColor,
								  updateStyle,
								  updateRange[0], updateRange[1]));
	    }
	}
    }

    public GraphicsComponent createGraphicsComponent(){

	// With overlay off, the stored functions are cleared so that only the new curve is kept. A
	// null flag, which occurs before verifyInput has run, keeps them.
	if ( olay != null ) {
	    if (!((Boolean)olay).booleanValue()) {
		getPlot2DPanel().clearFunctionList();
	    }
	}
	getPlot2DPanel().functionList[0].add(function);
	getPlot2DPanel().functionList[1].add(lineColor);
	getPlot2DPanel().functionList[2].add(indVar);
	getPlot2DPanel().functionList[3].add(lineStyle);
	// The range is stored as a new two-element array {tmin, tmax}, which replot reads back as
	// updateRange[0] and updateRange[1].
	getPlot2DPanel().functionList[4].add(new double[] { tmin, tmax });

	return plotFunction(function, indVar, lineColor, lineStyle, tmin, tmax);

    }



    /**
     * Uses the tmin and tmax fields and the "default" style, which takes the Line branch with
     * asymptotes.
     */
    public GraphicsComponent plotFunction(Function function,
					   Variable indVar,
					   Color lineColor){


	return plotFunction(function,indVar,lineColor,"default",tmin,tmax);

    }
	
    public GraphicsComponent plotFunction(Function function,
					   Variable indVar,
					   Color lineColor,
					   String line,
					   double tmin,
					   double tmax){

	try{
	double length, lastLength;
	double dx, dy;
	int i, numPoints;

        // refine the sample count until the estimated curve length settles
        numPoints = 10;
        lastLength = 0.0;
        length = 100.0;
	// rPer is declared outside the loop, so when the loop ends it matches the final numPoints used
	// by the point pass below.
	double rPer = (tmax - tmin)/numPoints;

	// Uses the same stopping rule as VectorValuedTool: two estimates within 0.01, or a count of at
	// least 10000. For θ from 0 to 2π, the first pass uses 21 intervals of about 0.299 each.
	while (Math.abs(lastLength-length) > 0.01 && numPoints < 10000) {
	    numPoints = (numPoints * 2) + 1;
	    rPer = (tmax - tmin)/numPoints;
	    double t = tmin;
	    lastLength = length;
	    length = 0.0;
	    for (i=0; i<numPoints; i++) {
		try {
		    // skip samples where the function is infinite
		    if (Math.abs(function.evaluate(indVar, t + rPer)) != Double.POSITIVE_INFINITY){
			// Each radius is projected with its own angle, so the terms measure the chord
			// between the two points.
			dx = Math.cos(t + rPer) * function.evaluate(indVar, t + rPer) 
			    - Math.cos(t) * function.evaluate(indVar, t) ;

			dy = Math.sin(t + rPer) * function.evaluate(indVar, t + rPer)
			    - Math.sin(t) * function.evaluate(indVar, t) ;
	
			// A chord ending at an infinite radius adds nothing, so the estimate counts only the
			// finite stretches.
			length += Math.sqrt(dx*dx + dy*dy);
		    }

		}
		catch(VariableUndefinedException e1) {
		    errorMessage("oops a variable undefined error");
		    return null;
		}
		catch(UnacceptableVariableException e2) {
		    errorMessage("oops a variable undefined error");
		    return null;
		}
		t += rPer;
	    }
        }
	
	Point2D.Double[] points = new Point2D.Double[numPoints + 1];

	// Samples where |r| is infinite keep the (0, 0) that new Point2D.Double() starts with.
	for (i=0; i<=numPoints; i++) {

	    points[i] = new Point2D.Double();
	    double t = tmin + (i*rPer);
	    try {
		if (Math.abs(function.evaluate(indVar, t)) != Double.POSITIVE_INFINITY){
                    points[i].x = Math.cos(t) * function.evaluate(indVar, t) ;
	            points[i].y = Math.sin(t) * function.evaluate(indVar, t) ;
		}
	    }
	    
	    catch(VariableUndefinedException e1) {
		errorMessage("oops a variable undefined error");
		return null;
	    }
	    catch(UnacceptableVariableException e2) {
		errorMessage("oops a variable undefined error");
		return null;
	    }
        }
	// Any exception from findAsymptotes is swallowed, which leaves asymptotes null.
	LinkedList asymptotes = null;
	try{
	    VariableSet vs = new VariableSet();
	    vs.add(indVar);
	    asymptotes = function.findAsymptotes(vs);
	}  catch(Exception e){
	}
	
	// The two plain styles draw a coloured Line with asymptotes; any other style draws a
	// LineOverlay built from the points alone.
	if (! (line == "default" || line == "__")){
	    LineOverlay graphicInterval =
		new LineOverlay (this,points);
	    return graphicInterval;
	}
	else{
	    Line graphicInterval =
		new Line (points,asymptotes,
			  getPlotPanel(), lineColor);
	    return graphicInterval;
	}
	} catch (EmptyLineException e) {
	    errorMessage(e.getMessage());
	}
	return null;
    }


    /**
     * A missing THETA_MIN or THETA_MAX key unboxes null and throws a NullPointerException out of
     * this method.
     */
    public Map verifyInput() throws Exception {
	Map input = collectInput();

	function = (Function)input.get("FUNCTION");
	indVar = (Variable)input.get("IND_VARIABLE");

	Verifier.checkFunction(function, indVar);

	tmin =
	    ((Double)input.get("THETA_MIN")).doubleValue();
	tmax =
	    ((Double)input.get("THETA_MAX")).doubleValue();

	Verifier.checkRange(tmin, tmax);

	olay = input.get("OVERLAY");

	lineColor = (Color)input.get("COLOR");

	lineStyle = (String)input.get("LINESTYLE");

	// Replaces the x and y labels set in the constructor with the map's label strings, which
	// PolarInput sends empty.
	getPlot2DPanel().setXLabel((String)input.get("X_AXIS_LABEL"));
	getPlot2DPanel().setYLabel((String)input.get("Y_AXIS_LABEL"));

	return input;
    }


    /**
     * PolarInput omits XMIN/XMAX or YMIN/YMAX when the auto box is ticked. A missing key then
     * throws a NullPointerException on unboxing, which selects the panel default for that axis. A
     * max at or below the min does the same and also shows a message. For example, XMIN -10 with
     * XMAX 10 sets both limits directly.
     */
    public void calculatePlotBounds(Map input){
	try {
	    double maxXValue =
		((Double)input.get("XMAX")
		 ).doubleValue();
	    double minXValue =
		((Double)input.get("XMIN")
		 ).doubleValue();
	    
	    if (maxXValue <= minXValue){
		getPlot2DPanel().defaultX();
		errorMessage("The max x value must be larger \n"
			     +"than the min x value.\n"
			     +"Using Default Values.");
	    }
	    else{
		getPlotPanel().setXMax(maxXValue);
		getPlotPanel().setXMin(minXValue);
	    }
	}catch(NullPointerException ne){
	    getPlot2DPanel().defaultX();
		    
	}

	try {
	    double maxYValue =
		((Double)input.get("YMAX")
		 ).doubleValue();
	    double minYValue =
		((Double)input.get("YMIN")
		 ).doubleValue();
	    
	    if (maxYValue <= minYValue){
		getPlot2DPanel().defaultY();
		errorMessage("The max y value must be larger \n"
			     +"than the min y value.\n"
			     +"Using Default Values.");
	    }
	    else{
		getPlotPanel().setYMax(maxYValue);
		getPlotPanel().setYMin(minYValue);
	    }
	}catch(NullPointerException ne){
	    getPlot2DPanel().defaultY();
		    
	}

	// Called after both axes are set and before the superclass finishes the bounds.
	getPlot2DPanel().oneToOne();

	super.calculatePlotBounds(input);
    }
}
