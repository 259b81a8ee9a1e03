/*
 * Drives the implicit plotter in three steps. verifyInput reads the form's map into fields and
 * sets the plot bounds and axis labels; createGraphicsComponent traces f=0 from those fields;
 * replot redraws every kept curve. Kept curves live in four parallel lists in the plot panel's
 * functionList, holding the function, color, first variable and second variable at the same index.
 * verifyInput has to run before createGraphicsComponent, which reads what it stores.
 */
package mvt.tools.contour;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.LineList;
import mvt.tools.Graphics2DPanel;

/**
 * The actual implicit plotter tool
 */

public class ImplicitPlotterTool extends Graphics2DPanel {
    
    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Labs   \n**************************************************** \nn";
    
    private Function function;
    private Variable indVar1, indVar2;
    private Color lineColor = null;
    /**
     * Holds the OVERLAY Boolean from the last verifyInput; it is null until then, so the first
     * plot skips the clearing step.
     */
    private Object olay = null;
    
    /**
     * setParent links the input panel back to this tool. The axis labels start as x and y until
     * verifyInput applies the typed ones.
     */
    public ImplicitPlotterTool(String name) {
        super(
        name, new ImplicitPlotterInput());
        getInputPanel().setParent(this);
        getPlot2DPanel().setXLabel("x");
        getPlot2DPanel().setYLabel("y");
        // Index 0 holds functions, 1 colors, 2 the first variable and 3 the second; replot and
        // createGraphicsComponent rely on all four having equal length.
        getPlot2DPanel().functionList = new ArrayList[4];
        getPlot2DPanel().functionList[
        0] = new ArrayList();
        getPlot2DPanel().functionList[
        1] = new ArrayList();
        getPlot2DPanel().functionList[
        2] = new ArrayList();
        getPlot2DPanel().functionList[
        3] = new ArrayList();
    }
    
    /**
     * Rebuilds every kept curve through plotFunction, which builds against the current plot panel.
     * The locals shadow the indVar fields, so the fields from the last verifyInput stay untouched.
     */
    public void replot() {
        if (getPlot2DPanel().functionList[
        0].size() > 0) {
            // Remove all the functions from the list and add them
            // all back again to recalculate it again.
            getPlot2DPanel().clearGraphicsList();
            for (int i = 0; i < getPlot2DPanel().functionList[
            0].size(); i++) {
                Function plotFunction = (Function) getPlot2DPanel().functionList[
                0].get(i);
                Color color = (Color) getPlot2DPanel().functionList[
                1].get(i);
                Variable indVar1 = (Variable) getPlot2DPanel().functionList[
                2].get(i);
                Variable indVar2 = (Variable) getPlot2DPanel().functionList[
                3].get(i);
                getPlotPanel().addGraphicsObject(plotFunction(plotFunction, indVar1, indVar2, color));
            }
        }
    }
    
    public GraphicsComponent createGraphicsComponent() {
        
        if (olay != null) {
            if (!((Boolean) olay).booleanValue())
                getPlot2DPanel().clearFunctionList();
        }
        
        // a function that gives no curve is not kept for replot
        GraphicsComponent curve = plotFunction(function, indVar1, indVar2, lineColor);
        if (curve == null)
            return null;
        
        // All four lists are appended together, so index i names the same curve in each.
        getPlot2DPanel().functionList[
        0].add(function);
        getPlot2DPanel().functionList[
        1].add(lineColor);
        getPlot2DPanel().functionList[
        2].add(indVar1);
        getPlot2DPanel().functionList[
        3].add(indVar2);
        
        return curve;
    }
    
    /**
     * Builds a ContourSet over the plot panel and collects what subdivideDomain returns into a
     * LineList. If no lines come back, nothing satisfied f=0 in the domain, so the user is warned
     * and null is returned, which createGraphicsComponent takes as nothing to keep.
     */
    public GraphicsComponent plotFunction(Function function, Variable indVar1, Variable indVar2, Color color) {
        
        ContourSet plot = new ContourSet(function, indVar1, indVar2, getPlot2DPanel());
        
        LineList l = new LineList();
        l.add(plot.subdivideDomain(0.0, color));
        
        if (l.numLines() == 0) {
            errorMessage("No curve that satisfies f(x,y)=0 was found in the domain \n" +
                    "you chose.  Either check your domain again, or such a curve does not exist.");
            return null;
        }
        
        return l;
    }
    
    /**
     * Fields are assigned as each entry is read, so if a Verifier check throws, entries read
     * before it already hold new values. For example, a failing y range leaves the new x bounds
     * set on the plot panel.
     */
    public Map verifyInput() throws SyntaxException {
        Map values = collectInput();
        
        olay = values.get("OVERLAY");
        
        function = (Function) values.get("FUNCTION");
        indVar1 = (Variable) values.get("IND_VARIABLE1");
        indVar2 = (Variable) values.get("IND_VARIABLE2");
        Verifier.checkFunction(function, indVar1, indVar2);
        
        double xMin = ((Double) values.get("XMIN")).doubleValue();
        double xMax = ((Double) values.get("XMAX")).doubleValue();
        Verifier.checkRange(xMin, xMax);
        getPlotPanel().setXMin(xMin);
        getPlotPanel().setXMax(xMax);
        
        double yMin = ((Double) values.get("YMIN")).doubleValue();
        double yMax = ((Double) values.get("YMAX")).doubleValue();
        Verifier.checkRange(yMin, yMax);
        getPlotPanel().setYMin(yMin);
        getPlotPanel().setYMax(yMax);
        
        lineColor = (Color) values.get("COLOR");
        getPlot2DPanel().setXLabel((String) values.get("X_AXIS_LABEL"));
        getPlot2DPanel().setYLabel((String) values.get("Y_AXIS_LABEL"));
        
        return values;
    }
}
