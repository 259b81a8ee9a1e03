package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import math.matrix.Matrix;

/**
 * 
 * The panel for drawing x-y plots.
 * 
 */
public class Plot2DPanel extends PlotPanel {

    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Example Labs   \n      Sample Institute          \n**************************************************** \nn";

    /**
     * Label for independent variable.
     */
    private String indVariable1Label;

    /**
     * Label for dependent variable.
     */
    private String depVariableLabel;

    /** The 2D axes. */
    private Plot2DAxes xyaxis;

    /**
     * Transform that converts 2d plot coordinates to coordinates on the panel.
     */
    private AffineTransform translator = null;

    /**
     * Label for horizontal axis.
     */
    private String xLabel = "";

    /**
     * Label for vertical axis.
     */
    private String yLabel = "";

    /**
     * The style of the plotted line.
     */
    private String lineStyle = "Line Style";

    private Double lowerLimit;

    private Double upperLimit;

    public ArrayList[] functionList = null;

    /**
     * The constructor for Plot2dPanel. It constructs a default plot panel.
     */
    public Plot2DPanel(double x0, double x1) {
        super();
        setPlotBounds(x0, x1, -10, 10);

        xyaxis = new Plot2DAxes(this);

        add(xyaxis);
        setBackground(Color.white);
    }

    /**
     * Alternate Constructor.
     */
    public Plot2DPanel() {
        this(-10.0, 10.0);
    }

    /**
     * Returns the point in 2d plot coordinates corresponding to the given mouse
     * event.
     * 
     * @param e
     *            the mouse event
     * @return the point in 2d coordinates
     */
    public Point2D.Double getCoords(MouseEvent e) {
        // Pixel coordinates from the event are mapped back through the inverse of the plot
        // transform.
        double src[] = { e.getX(), e.getY() };
        double dest[] = { 0.0, 0.0 };

        try {
            // If the transform is singular the error is printed and (0, 0) is returned.
            translator.inverseTransform(src, 0, dest, 0, 1);
        }
        catch (NoninvertibleTransformException error) {
            error.printStackTrace();
        }

        return new Point2D.Double(dest[0], dest[1]);
    }

    /**
     * Calculates the affine transform for converting between panel coordinates
     * and plot coordinates.
     */
    public void calculateTransform() {
        // calculateTransform must run before getCoords or convertPoint; until then translator is
        // null. paintGraphics recalculates it on each paint.
        double domainL = getXMin();
        double domainH = getXMax();
        double rangeL = getYMin();
        double rangeH = getYMax();
        double xL = 10.0;
        double xH = getWidth() - 10;
        double yL = 10.0;
        double yH = getHeight() - 10;

        // Find linear coefficients that take plot coordinates
        // and transform to panel coordinates
        double a[][] = { { domainL, rangeH, 1, 0, 0, 0 }, { domainH, rangeH, 1, 0, 0, 0 }, // Solving
                                                                                           // linear
                                                                                           // algebra
                                                                                           // form
                                                                                           // of
                                                                                           // transform
                                                                                           // matrix
                { domainL, rangeL, 1, 0, 0, 0 }, { 0, 0, 0, domainL, rangeH, 1 },
                { 0, 0, 0, domainH, rangeH, 1 }, { 0, 0, 0, domainL, rangeL, 1 } };

        // A zero-width x or y range makes the matrix singular, so the solve cannot succeed.
        Matrix A = new Matrix(a);
        double b[][] = { { xL }, { xH }, { xL }, { yL }, { yL }, { yH } };
        Matrix B = new Matrix(b);
        Matrix X = A.solve(B);
        double[][] results = X.getArray();

        // AffineTransform takes (m00, m10, m01, m11, m02, m12), so results are reordered: indices
        // 0, 1, 2 map to the x row and 3, 4, 5 to the y row.
        translator = new AffineTransform(results[0][0], results[3][0], results[1][0], results[4][0], results[2][0],
                results[5][0]);
    }

    /**
     * Converts the point in plot coordinates to panel coordinates.
     * 
     * @param point
     *            the point to convert
     * @return the converted point
     */
    public Point2D.Double convertPoint(Point2D.Double point) {
        return (Point2D.Double) translator.transform(point, null);
    }

    public void convertSamePoint(Point2D.Double point) {
        // Writes the result back into the argument, avoiding a new object.
        translator.transform(point, point);
    }

    /**
     * Overrides this method to provide custom drawing of backdrop.
     * 
     * @param g
     *            the graphics object for drawing
     */
    protected void paintGraphics(Graphics g) {
        // Recomputed every paint so panel resizes and bound changes take effect before the axes
        // and objects are drawn.
        calculateTransform();
        if (getAxesVisible())
            xyaxis.paintComponent(g);

        super.paintGraphics(g);
    }

    /**
     * Sets the XY bounds for this plot.
     * 
     * @param xmin
     *            the min x bound
     * @param xmax
     *            the max x bound
     * @param ymin
     *            the min y bound
     * @param ymax
     *            the max y bound
     */
    public void setPlotBounds(double xmin, double xmax, double ymin, double ymax) {
        // Equal bounds pass this check but make the transform solve singular.
        if (xmin > xmax)
            throw new RuntimeException("Error in setting the XYBounds in the Plot2DPanel.");

        if (ymin > ymax)
            throw new RuntimeException("Error in setting the XYBounds in the Plot2DPanel.");

        setXMin(xmin);
        setXMax(xmax);
        setYMin(ymin);
        setYMax(ymax);

    }

    /**
     * Reestablishes the plot bounds based on the plotted data.
     * 
     */
    public void defaultY() {
        if (getNumGraphicsObjects() == 0) {
            setYMax(1.0);
            setYMin(-1);
        } else {
            double maxX = maxYValue();
            double minX = minYValue();
            // Equal extremes would give a zero range, so the range is widened by one unit each
            // way.
            if (maxX == minX) {
                setYMax(maxX + 1.0);
                setYMin(maxX - 1.0);
            } else {
                setYMax(maxX);
                setYMin(minX);
            }
        }
    }

    public void defaultX() {
        if (getNumGraphicsObjects() == 0) {
            setXMax(1.0);
            setXMin(-1);
        } else {
            double maxX = maxXValue();
            double minX = minXValue();
            if (maxX == minX) {
                setXMax(maxX + 1.0);
                setXMin(maxX - 1.0);
            } else {
                setXMax(maxX);
                setXMin(minX);
            }
        }
    }

    /**
     * Returns the minimum y-value of this plot.
     * 
     * @return double, the minimum y-value of this plot
     */
    public double minYValue() {
        // With no objects the result stays +infinity, and the max methods return -infinity.
        double res = Double.POSITIVE_INFINITY;
        for (int i = 0; i < getNumGraphicsObjects(); i++) {
            if (res > getGraphicsObject(i).getYMin())
                res = getGraphicsObject(i).getYMin();
        }
        return res;
    }

    /**
     * Returns the maximum y-value of this plot.
     * 
     * @return double, the maximum y-value of this plot
     */
    public double maxYValue() {
        double res = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < getNumGraphicsObjects(); i++) {
            if (res < getGraphicsObject(i).getYMax())
                res = getGraphicsObject(i).getYMax();
        }
        return res;
    }

    /**
     * Returns the minimum x-value of this plot.
     * 
     * @return double, the minimum x-value of this plot
     */
    public double minXValue() {
        double res = Double.POSITIVE_INFINITY;
        for (int i = 0; i < getNumGraphicsObjects(); i++) {
            if (res > getGraphicsObject(i).getXMin())
                res = getGraphicsObject(i).getXMin();
        }
        return res;
    }

    /**
     * Returns the maximum x-value of this plot.
     * 
     * @return double, the maximum x-value of this plot
     */
    public double maxXValue() {
        double res = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < getNumGraphicsObjects(); i++) {
            if (res < getGraphicsObject(i).getXMax())
                res = getGraphicsObject(i).getXMax();
        }
        return res;
    }

    /**
     * Alters the limits of the plot so that 1 horizontal unit of space is equal
     * to 1 vertical unit of space.
     * 
     */
    public void oneToOne() {
        // Ratio of panel width to height in pixels; a zero height gives infinity.
        double k = (double) getWidth() / (double) getHeight();

        if (getNumGraphicsObjects() == 0) {
            double aspect = (getYMax() - getYMin()); // current vertical range
            double xm = (getXMax() + getXMin()) / 2.;
            // adjust x limits
            double xref = aspect * k;
            setXMax(xm + xref / 2.0);
            setXMin(xm - xref / 2.0);
        } else {
            double aspect = getYMax() - getYMin(); // current vertical range
            double xm = (getXMax() + getXMin()) / 2.;
            // adjust x limits
            double xref = aspect * k;

            // The x range is widened only if it is narrower than the needed one; otherwise the y
            // range changes, so the plot only grows in one direction.
            if (getXMax() < (xm + xref / 2.0)) {
                setXMax(xm + xref / 2.0);
                setXMin(xm - xref / 2.0);
            } else {
                // adjust y limits
                double ym = (getYMax() + getYMin()) / 2.;
                double xref0 = getXMax() - getXMin();
                double xref1 = getYMax() - getYMin();
                // Here aspect equals xref1, so yref reduces to the x range divided by k.
                double yref = aspect * (xref0 / (xref1 * k));
                setYMax(ym + yref / 2.0);
                setYMin(ym - yref / 2.0);

            }
        }
    }

    /**
     * Re-sets the labels of the independent and dependent axis.
     * 
     * @param indep
     *            the label for independent variable
     * @param dep
     *            the label for dependent variable
     * 
     */
    public void setAxisLabels(String indep, String dep) {
        indVariable1Label = indep;
        depVariableLabel = dep;
        setXLabel(indep);
        setYLabel(dep);
    }

    public void clearFunctionList() {
        if (this.functionList != null) {
            for (int i = 0; i < functionList.length; i++) {
                // Raw ArrayList elements; a null slot would throw.
                functionList[i].clear();
            }
        }
    }

    public String getXLabel() {
        return xLabel;
    }

    public String getYLabel() {
        return yLabel;
    }

    public void setXLabel(String xLabel) {
        this.xLabel = xLabel;
    }

    public void setYLabel(String yLabel) {
        this.yLabel = yLabel;
    }

    /**
     * Sets the style of the plotted line.
     * 
     * @param style
     *            the line style
     */
    public void setLineStyle(String style) {
        lineStyle = style;
    }

    /**
     * Returns the style of the plotted line.
     * 
     * @return the line style
     */
    public String getLineStyle() {
        return lineStyle;
    }
}
