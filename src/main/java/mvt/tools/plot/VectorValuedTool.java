/*
 * Plots a parametric space curve (f1(t), f2(t), f3(t)) as a 3D polyline. verifyInput reads the
 * input map, checks and simplifies the three component functions, and stores the parameter range,
 * colour and axis ranges in fields and on the plot panel. createGraphicsComponent then samples the
 * curve from those fields, so it relies on verifyInput having run first. calculatePlotBounds
 * applies any explicit axis limits from the same map, falling back to the panel's defaults when a
 * limit is missing or inverted.
 */
package mvt.tools.plot;

import java.awt.Color;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.tools.Graphics3DPanel;
import mvt.tools.InputPanel;

public class VectorValuedTool extends Graphics3DPanel {

    public static final String copyright
      = "\n\n**************************************************** \n  Copyright 1999 by Example Research Group   \n      Example Institute          \n**************************************************** \nn";

    /**
     * The three component functions of the independent variable; verifyInput replaces them with
     * their simplified forms.
     */
    private Function f1;
    private Function f2;
    private Function f3;
    private Variable indVar;
    private Color lineColor;
    /**
     * Parameter range, checked by Verifier.checkRange in verifyInput; every sample lies between
     * tmin and tmax.
     */
    private double tmin;
    private double tmax;

    /**
     * Creates a new VectorValuedTool.
     */
    public VectorValuedTool(String name, InputPanel panel) {
        super(name, panel);
        getInputPanel().setParent(this);
    }

    /**
     * Creates a new VectorValuedTool.
     */
    public VectorValuedTool(String name) {
        this(name, new VectorValuedInput());
        getInputPanel().setParent(this);
    }

    public void updatePlot() {
        super.updatePlot();
    }

    public GraphicsComponent createGraphicsComponent() {
	double xmax = getPlotPanel().getXMax();
	double xmin = getPlotPanel().getXMin();
	double ymax = getPlotPanel().getYMax();
	double ymin = getPlotPanel().getYMin();
	double zmin = getPlotPanel().getZMin();
	double zmax = getPlotPanel().getZMax();
	double length, lastLength;
	double dx, dy, dz;
	int i, numPoints;

        // refine the sample count until the estimated curve length settles
        numPoints = 10;
        // Starting values of 0 and 100 differ by more than 0.01, which forces at least one pass of
        // the loop.
        lastLength = 0.0;
        length = 100.0;
        // Stops once two successive length estimates agree within an absolute 0.01, or once the
        // count reaches 10000. The counts run 10, 21, 43, 87, ..., 5631, 11263, so the largest
        // possible count is 11263.
        while (Math.abs(lastLength-length) > 0.01 && numPoints < 10000) {
	    numPoints = (numPoints * 2) + 1;
            double rPer = (tmax - tmin)/numPoints;
	    double t = tmin;
	    lastLength = length;
	    length = 0.0;
	    // Sums the chord lengths from t to t+rPer, so the last chord ends at tmin +
	    // numPoints*rPer, which is tmax. Any evaluation failure reports an error and abandons the
	    // whole plot by returning null.
	    for (i=0; i<numPoints; i++) {
		try {
		    dx = f1.evaluate(indVar, t + rPer) -
			 f1.evaluate(indVar, t);
		    dy = f2.evaluate(indVar, t + rPer) -
			 f2.evaluate(indVar, t);
		    dz = f3.evaluate(indVar, t + rPer) -
			 f3.evaluate(indVar, t);
		}
		catch(VariableUndefinedException e1) {
		    errorMessage("oops a variable undefined error");
		    return null;
		}
		catch(UnacceptableVariableException e2) {
		    errorMessage("oops a variable undefined error");
		    return null;
		}
		length += Math.sqrt(dx*dx + dy*dy + dz*dz);
		t += rPer;
	    }
        }
 	// rPer is recomputed from the final numPoints. The numPoints+1 points run from tmin to tmax.
 	double rPer = (tmax - tmin)/numPoints;
	// There is one more point than there are intervals, so both endpoints are included; with
	// numPoints 21 the curve has 22 vertices.
	Point3D[] points = new Point3D[numPoints + 1];
	for (i=0; i<=numPoints; i++) {

	    points[i] = new Point3D();
	    double t = tmin + (i*rPer);
	    try {
                points[i].x = f1.evaluate(indVar, t);
                points[i].y = f2.evaluate(indVar, t);
                points[i].z = f3.evaluate(indVar, t);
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
	// An EmptyLineException from the Line constructor is reported, and the method then falls
	// through to return null.
	try {
	    Line graphicFunction = new Line (points,
					     getPlotPanel(), lineColor);

	    return graphicFunction;
	} catch (EmptyLineException e) {
	    errorMessage(e.getMessage());
	}

	return null;

    }

    /**
     * Values come from the input panel's map. A missing Double or Boolean key unboxes null and
     * throws NullPointerException, which leaves this method since it declares Exception.
     */
    public Map verifyInput() throws Exception {
	Map input = collectInput();

	f1 = (Function)input.get("X_FUNCTION");
	f2 = (Function)input.get("Y_FUNCTION");
	f3 = (Function)input.get("Z_FUNCTION");

	indVar = (Variable)input.get("IND_VARIABLE");

	// Each function is checked against the single independent variable before it is simplified.
	Verifier.checkFunction(f1, indVar);
	Verifier.checkFunction(f2, indVar);
	Verifier.checkFunction(f3, indVar);

	f1 = f1.simplify();
	f2 = f2.simplify();
	f3 = f3.simplify();

	tmin =
	    ((Double)input.get("TMIN")).doubleValue();
	tmax =
	    ((Double)input.get("TMAX")).doubleValue();

	Verifier.checkRange(tmin, tmax);

	double x_min, x_max, y_min, y_max, z_min, z_max;

	// When the default box is ticked, XMIN and XMAX are not read and the range falls back to
	// -10..10; the z axis defaults wider, to -40..40.
	if (! ((Boolean)input.get("DEFAULT_RANGE_X")).booleanValue()) {
	    x_min =
		((Double)input.get("XMIN")).doubleValue();
	    x_max =
		((Double)input.get("XMAX")).doubleValue();
	} else {
	    x_min = -10;
	    x_max = 10;
	}

	// Each axis range is validated before it is written to the plot panel.
	Verifier.checkRange(x_min, x_max);
	getPlotPanel().setXMin(x_min);
	getPlotPanel().setXMax(x_max);

	if (! ((Boolean)input.get("DEFAULT_RANGE_Y")).booleanValue()) {
	    y_min =
		((Double)input.get("YMIN")).doubleValue();
	    y_max =
		((Double)input.get("YMAX")).doubleValue();
	} else {
	    y_min = -10;
	    y_max = 10;
	}

	Verifier.checkRange(y_min, y_max);
	getPlotPanel().setYMin(y_min);
	getPlotPanel().setYMax(y_max);

	if (! ((Boolean)input.get("DEFAULT_RANGE_Z")).booleanValue()) {
	    z_min =
		((Double)input.get("ZMIN")).doubleValue();
	    z_max =
		((Double)input.get("ZMAX")).doubleValue();
	} else {
	    z_min = -40;
	    z_max = 40;
	}

	Verifier.checkRange(z_min, z_max);
	getPlotPanel().setZMin(z_min);
	getPlotPanel().setZMax(z_max);

	lineColor = (Color)input.get("COLOR");

	getPlot3DPanel().setXLabel((String)input.get("X_AXIS_LABEL"));
	getPlot3DPanel().setYLabel((String)input.get("Y_AXIS_LABEL"));
	getPlot3DPanel().setZLabel((String)input.get("Z_AXIS_LABEL"));

	setPlotTitle((String)input.get("TITLE"));

	return input;
    }



    /**
     * Reapplies explicit axis limits, taking the axes in the order z, y, x. A missing key gives
     * null, whose unboxing throws a NullPointerException that selects the panel's defaults. A max
     * at or below the min also selects the defaults and shows a message. Otherwise both limits are
     * set. For example, ZMIN 5 with ZMAX 5 falls back to the defaults.
     */
    public void calculatePlotBounds(Map input){
	try {
	    double maxZValue =
		((Double)input.get("ZMAX")
		 ).doubleValue();
	    double minZValue =
		((Double)input.get("ZMIN")
		 ).doubleValue();
	    
	    if (maxZValue <= minZValue){
		getPlot3DPanel().defaultZ();
		errorMessage("The max f(x,y) value must be larger \n"
			     +"than the min f(x,y) value.\n"
			     +"Using Default Values.");
	    }
	    else{
		getPlotPanel().setZMax(maxZValue);
		getPlotPanel().setZMin(minZValue);
	    }
	}catch(NullPointerException ne){
	    getPlot3DPanel().defaultZ();
		    
	}

	try {
	    double maxYValue =
		((Double)input.get("YMAX")
		 ).doubleValue();
	    double minYValue =
		((Double)input.get("YMIN")
		 ).doubleValue();
	    
	    if (maxYValue <= minYValue){
		getPlot3DPanel().defaultY();
		errorMessage("The max f(x,y) value must be larger \n"
			     +"than the min f(x,y) value.\n"
			     +"Using Default Values.");
	    }
	    else{
		getPlotPanel().setYMax(maxYValue);
		getPlotPanel().setYMin(minYValue);
	    }
	}catch(NullPointerException ne){
	    getPlot3DPanel().defaultY();
		    
	}

	try {
	    double maxXValue =
		((Double)input.get("XMAX")
		 ).doubleValue();
	    double minXValue =
		((Double)input.get("XMIN")
		 ).doubleValue();
	    
	    if (maxXValue <= minXValue){
		getPlot3DPanel().defaultX();
		errorMessage("The max f(x,y) value must be larger \n"
			     +"than the min f(x,y) value.\n"
			     +"Using Default Values.");
	    }
	    else{
		getPlotPanel().setXMax(maxXValue);
		getPlotPanel().setXMin(minXValue);
	    }
	}catch(NullPointerException ne){
	    getPlot3DPanel().defaultX();
		    
	}

	// The superclass runs last, after all three axes are settled.
	super.calculatePlotBounds(input);
    }

}
