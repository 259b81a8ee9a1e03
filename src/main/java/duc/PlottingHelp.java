package duc;

import java.awt.Color;
import java.awt.geom.Point2D;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;

/**
 * Draws a function of one variable as a line on a plot panel.
 *
 * @see duc.graphing.minmax.MinMaxPanel
 * @see duc.numerical.interpolation.InterpTool
 */
public final class PlottingHelp {

    // the number of line segments when none is given
    private static final int DEFAULT_POINTS = 200;

    private PlottingHelp() {}

    /**
     * Draws <CODE>f</CODE> across the panel's x range.
     */
    public static GraphicsComponent get2DGraphingLine(Function f, Variable x, Plot2DPanel p,
            Color c) throws Exception {
        return get2DGraphingLine(f, x, p, DEFAULT_POINTS, c);
    }

    /**
     * Draws <CODE>f</CODE> across the panel's x range with <CODE>numPoints</CODE> segments.
     */
    public static GraphicsComponent get2DGraphingLine(Function f, Variable x, Plot2DPanel p,
            int numPoints, Color c) throws Exception {
        // Points are computed only across the x range the panel has at this moment.
        return get2DGraphingLine(f, x, p, numPoints, c, p.getXMin(), p.getXMax());
    }

    /**
     * Draws <CODE>f</CODE> on [<CODE>from</CODE>, <CODE>to</CODE>] only.
     */
    public static GraphicsComponent get2DGraphingLine(Function f, Variable x, Plot2DPanel p,
            Color c, double from, double to) throws Exception {
        return get2DGraphingLine(f, x, p, DEFAULT_POINTS, c, from, to);
    }

    private static GraphicsComponent get2DGraphingLine(Function f, Variable x, Plot2DPanel p,
            int numPoints, Color c, double from, double to) throws Exception {
        // numPoints segments need numPoints + 1 points, so numPoints must be at least 1. For
        // example, 200 segments on [0, 10] give 201 points 0.05 apart.
        Point2D.Double[] points = new Point2D.Double[numPoints + 1];
        for (int i = 0; i <= numPoints; i++) {
            double xi = from + i * (to - from) / numPoints;
            // An evaluation error stops the whole line; no point is skipped.
            points[i] = new Point2D.Double(xi, f.evaluate(x, xi));
        }
        return new Line(points, p, c);
    }
}
