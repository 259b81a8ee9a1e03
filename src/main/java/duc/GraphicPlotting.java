package duc;

import java.awt.Color;
import java.awt.geom.Point2D;

import math.exceptions.EmptyLineException;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;

/**
 * Draws a <CODE>Polynomial</CODE> or a <CODE>FourierSeries</CODE> as a line across the x range
 * of a plot panel, with about one sample per pixel.
 *
 * @see duc.series.taylor.TaylorPanel
 * @see duc.series.fourier.FourierPanel
 */
public final class GraphicPlotting {

    private GraphicPlotting() {}

    public static GraphicsComponent getPlottingLine(Polynomial p, Plot2DPanel panel,
            Color c) throws EmptyLineException {
        double[] x = samples(panel);
        Point2D.Double[] points = new Point2D.Double[x.length];
        for (int i = 0; i < x.length; i++)
            points[i] = new Point2D.Double(x[i], p.evaluate(x[i]));
        return new Line(points, panel, c);
    }

    public static GraphicsComponent getPlottingLine(FourierSeries s, Plot2DPanel panel,
            Color c) throws EmptyLineException {
        double[] x = samples(panel);
        Point2D.Double[] points = new Point2D.Double[x.length];
        for (int i = 0; i < x.length; i++)
            points[i] = new Point2D.Double(x[i], s.evaluate(x[i]));
        return new Line(points, panel, c);
    }

    // evenly spaced abscissas from the panel's x minimum to its x maximum, at least 200 of them
    private static double[] samples(Plot2DPanel panel) {
        // A panel narrower than 200 pixels, or one not laid out yet with width 0, still gets 200
        // segments; a 500-pixel panel gets 500.
        int n = Math.max(panel.getWidth(), 200);
        // n segments need n + 1 points, so both ends of the x range are sampled.
        double[] x = new double[n + 1];
        for (int i = 0; i <= n; i++)
            x[i] = panel.getXMin() + i * (panel.getXMax() - panel.getXMin()) / n;
        return x;
    }
}
