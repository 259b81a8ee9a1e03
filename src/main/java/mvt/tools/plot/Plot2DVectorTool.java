package mvt.tools.plot;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import math.util.Verifier;

import mvt.graphics.Arrow;
import mvt.graphics.GraphicsComponent;
import mvt.tools.Graphics2DPanel;
import mvt.tools.InputPanel;

//******************************************************************
//******************************************************************
//**
//**
//**                   Plot2DVectorTool.java
//**
//**
//******************************************************************
//******************************************************************

/**
 * This class extends Graphics2DPanel and plots the vectors in
 * the input panel.  The plot is set to 1:1 mode so the aspect
 * ratio of the vectors should be correct.
 *
 * @see mvt.tools.Graphics2DPanel
 * @see mvt.tools.InputPanel
 */

public class Plot2DVectorTool extends Graphics2DPanel {
    public final static String copyright = "\n\n**************************************************** \n  Copyright 1999 by Example Vector Group             \n      of Sample Institute                            \n**************************************************** \nn";
    protected Double vector1IComp = null;
    protected Double vector1JComp = null;
    protected Double vector2IComp = null;
    protected Double vector2JComp = null;
    protected Double vector1X1Point = null;
    protected Double vector1Y1Point = null;
    protected Double vector1X2Point = null;
    protected Double vector1Y2Point = null;
    protected Double vector2X1Point = null;
    protected Double vector2Y1Point = null;
    protected Double vector2X2Point = null;
    protected Double vector2Y2Point = null;
    protected Double vector1Scalar = null;
    protected Double vector2Scalar = null;
    protected Color vector1Color = null;
    protected Color vector2Color = null;

    //===========================================================
    //==========================================CONSTRUCTORS=====
    //===========================================================

    /**
     * <P>
     * This constructor creates a Plot2DVectorTool object by
     * calling Graphics2DPanel's constructor with the given
     * title and a new Plot2DVectorInput panel.
     * </P>
     *
     * @see mvt.tools.plot.Plot2DVectorInput
     * @see mvt.tools.Graphics2DPanel#Graphics2DPanel(String, InputPanel)
     */
    public Plot2DVectorTool(String toolName) {
        super(toolName, new Plot2DVectorInput());
        // Links the input panel back to this tool; both constructors do this, and the input panel
        // does not set it up itself.
        getInputPanel().setParent(this);
        getPlot2DPanel().setXLabel("x");
        getPlot2DPanel().setYLabel("y");
    } //end Plot2DVectorTool

    //===========================================================
    //========================================================TOOL
    //===========================================================

    /**
     * <P>
     * This constructor creates a Plot2DVectorTool with a user-specified
     * title and input panel.
     * </P>
     *
     * @param toolName must be a <code>String</code> object
     * @param inputPanel must be a Plot2DVectorInput panel
     * @see mvt.tools.plot.Plot2DVectorInput
     * @see mvt.tools.Graphics2DPanel#Graphics2DPanel(String, InputPanel)
     */
    public Plot2DVectorTool(String toolName, InputPanel inputPanel) {
        super(toolName, inputPanel);
        getInputPanel().setParent(this);
        getPlot2DPanel().setXLabel("x");
        getPlot2DPanel().setYLabel("y");
    } //end Plot2DVectorTool

    //===========================================================
    //========================================GET AND SET METHODS
    //===========================================================

    /**
     * Plots a fresh view based on the current user
     * designated information.
     */
    public void replot() {
        // The components are null until the first successful verifyInput, so replot does nothing
        // until then rather than throw a NullPointerException.
        if ((vector1IComp == null) ||
                (vector1JComp == null) ||
                (vector2IComp == null) ||
                (vector2JComp == null))
            return;
        // The list is cleared first so each replot shows only the latest arrow and does not add to
        // earlier ones.
        getPlotPanel().clearGraphicsList();
        getPlotPanel().addGraphicsObject(createGraphicsComponent());
    }

    public void buildFramePanel(JInternalFrame frame,
                                JComponent firstPanel,
                                JComponent secondPanel) {
        super.buildFramePanel(frame, firstPanel, secondPanel);
    }

    /**
     * This method creates a graphics component; only the arrow
     * of the first vector is returned.
     */
    public GraphicsComponent createGraphicsComponent() {
        Arrow gc = null;
        try {
            // Both arrows start at the origin; the point fields and scalars read in verifyInput
            // are not used when drawing.
            gc = new Arrow(new Point2D.Double(), vector1IComp.doubleValue(),
                    vector1JComp.doubleValue(), getPlot2DPanel(), false);
            gc.setColor(vector1Color);
            // Only one object is returned, so vector B's arrow is put on the plot here.
            Arrow gc2 = new Arrow(new Point2D.Double(), vector2IComp.doubleValue(),
                    vector2JComp.doubleValue(), getPlot2DPanel(), false);
            gc2.setColor(vector2Color);
            getPlotPanel().addGraphicsObject(gc2);
        } catch (Exception e) {
            // Any failure is reported to the user and gc stays null, or unset if the first Arrow
            // failed, and that value is returned.
            errorMessage("Trouble creating Arrows\n" + e.getMessage());
        }
        return gc;
    }  // end createGraphicsComponent

    public Map verifyInput() throws Exception {
        Map inputParameters = collectInput();

        double xMin = ((Double) inputParameters.get("XMIN")).doubleValue();
        double xMax = ((Double) inputParameters.get("XMAX")).doubleValue();
        // The limits are checked before they are applied, so a failed check leaves the plot
        // panel's previous x limits in place.
        Verifier.checkRange(xMin, xMax);
        getPlotPanel().setXMin(xMin);
        getPlotPanel().setXMax(xMax);

        double yMin = ((Double) inputParameters.get("YMIN")).doubleValue();
        double yMax = ((Double) inputParameters.get("YMAX")).doubleValue();
        Verifier.checkRange(yMin, yMax);
        getPlotPanel().setYMin(yMin);
        getPlotPanel().setYMax(yMax);

        // Runs after both ranges are set, so the one to one scaling is based on the new limits and
        // keeps equal units on both axes.
        getPlot2DPanel().oneToOne();

        // The vector fields are set only after both range checks pass; a rejected range keeps the
        // old vectors for replot.
        vector1IComp = (Double) inputParameters.get("V1_I_COMPONENT");
        vector1JComp = (Double) inputParameters.get("V1_J_COMPONENT");
        vector2IComp = (Double) inputParameters.get("V2_I_COMPONENT");
        vector2JComp = (Double) inputParameters.get("V2_J_COMPONENT");
        vector1X1Point = (Double) inputParameters.get("V1_X1");
        vector1Y1Point = (Double) inputParameters.get("V1_Y1");
        vector1X2Point = (Double) inputParameters.get("V1_X2");
        vector1Y2Point = (Double) inputParameters.get("V1_Y2");
        vector2X1Point = (Double) inputParameters.get("V2_X1");
        vector2Y1Point = (Double) inputParameters.get("V2_Y1");
        vector2X2Point = (Double) inputParameters.get("V2_X2");
        vector2Y2Point = (Double) inputParameters.get("V2_Y2");
        vector1Scalar = (Double) inputParameters.get("V1_SCALAR");
        vector2Scalar = (Double) inputParameters.get("V2_SCALAR");

        Color v1Color = (Color) inputParameters.get("V1_COLOR");
        Color v2Color = (Color) inputParameters.get("V2_COLOR");
        vector1Color = v1Color;
        vector2Color = v2Color;
        String lineStyle = (String) inputParameters.get("LINESTYLE");
        getPlot2DPanel().setXLabel((String) inputParameters.get("X_AXIS_LABEL"));
        getPlot2DPanel().setYLabel((String) inputParameters.get("Y_AXIS_LABEL"));

        return inputParameters;
    } // end verifyInput
}  //end Plot2DVectorTool
