/*
 * Draws the x and y axes, with labelled tick marks, for the panel that owns them. On each paint it
 * reads the panel's size and plot bounds and maps the zero lines to pixel positions inside a
 * 10-pixel margin. It picks a tick spacing from the order of magnitude of each span, then draws
 * the ticks and their values. Last, it places each axis title midway between two of its ticks. The
 * parent is the only state kept, so the parent's bounds must be set before a paint.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * A graphics component that represents an x-y axes on which to plot data.
 */
public class Plot2DAxes extends GraphicsComponent {
    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Example Labs   \n      Sample Institute          \n**************************************************** \nn";

    /** The panel that contains this axes component. */
    private Plot2DPanel parent;

    /**
     * Constructor for this class.
     * 
     * @param parent
     *            the panel which draws this axes.
     */
    public Plot2DAxes(Plot2DPanel parent) {
        super();
        this.parent = parent;
    }

    /**
     * Overrides this method to provide custom drawing for this component.
     * 
     * @param g
     *            the graphics object for drawing
     */
    public void paintComponent(Graphics g) {

        // Bounds and size are read fresh on every paint, so changes to the parent's limits show up
        // on the next repaint.
        Dimension dim = parent.getSize();
        double xMin = parent.getXMin();
        double xMax = parent.getXMax();
        double yMin = parent.getYMin();
        double yMax = parent.getYMax();

        // Pixel positions of the ticks drawn, kept so the axis titles can be centred between two
        // of them.
        ArrayList<Integer> xValues = new ArrayList<>();
        ArrayList<Integer> yValues = new ArrayList<>();

        int xhi, xlo, yhi, ylo, fact1;
        double fact, rt;

        g.setColor(Color.black);

        // fact1 controls number of tick marks and the labeling
        fact = 0.1;
        int jmax, j;
        // Pixel column of x = 0, mapping xMin..xMax onto 10..width-10; e.g. xMin -10, xMax 10 and
        // width 220 give 10*200/20+10 = 110. It is clamped so an off-screen zero pins the axis to
        // the margin.
        int x0 = (int) (-xMin * (dim.width - 20) / (xMax - xMin)) + 10;
        if (x0 < 10)
            x0 = 10;
        if (x0 > dim.width - 10)
            x0 = dim.width - 10;
        int ifact = 1;
        if (x0 < 25)
            ifact = 1;
        if (x0 >= 25)
            ifact = -1;
        // Pixel row of y = 0; screen rows grow downward, so yMax maps to row 10.
        int y0 = (int) (yMax * (dim.height - 20) / (yMax - yMin)) + 10;
        if (y0 < 10)
            y0 = 10;
        if (y0 > dim.height - 10)
            y0 = dim.height - 10;
        int ifact2 = 1;
        if (y0 > dim.height - 20)
            ifact2 = 1;
        if (y0 <= dim.height - 20)
            ifact2 = -1;

        // Axes lines
        g.setColor(Color.gray);

        // The horizontal axis line is skipped when there is at least one plotted object and all of
        // them lie strictly above or strictly below zero.
        if (((parent.minYValue() > .0001) || (parent.maxYValue() < -.0001))
                && (parent.getNumGraphicsObjects() != 0))
            ;
        else
            g.drawLine(10, y0, dim.width - 10, y0);

        if (((parent.minXValue() > .0001) || (parent.maxXValue() < -.0001))
                && (parent.getNumGraphicsObjects() != 0))
            ;
        else
            g.drawLine(x0, 10, x0, dim.height - 10);
        g.setFont(new Font("Serif", Font.PLAIN, 10));

        // Places the x values for the horizontal axis and draws small ticks
        // Also places values for the vertical axis and draws small ticks
        // Also calculates the x and y positions for the axes labels,
        // specified by the Plot2DPanel using setXLabel(String) and
        // setYLabel(String)
        fact1 = (int) (Math.log(xMax - xMin) / Math.log(10.0));
        switch ((int) ((xMax - xMin) / Math.pow(10.0, fact1 * 1.0))) {
            case 0:
                rt = 0.1;
                break;
            case 1:
                rt = 0.2;
                break;
            case 2:
                rt = 0.25;
                break;
            case 3:
            case 4:
                rt = 0.5;
                break;
            default:
                rt = 1.0;
        }
        fact = rt * Math.pow(10.0, fact1 * 1.0);

        // Tick values sit 7 pixels above the axis when it is within 25 pixels of the bottom, and
        // otherwise one font height plus 4 below it.
        ylo = y0;
        if (y0 > dim.height - 25)
            ylo = ylo - 7;
        else
            ylo = (ylo + 4) + (g.getFontMetrics().getHeight());

        // First multiple of the spacing at or above xMin; the loop visits each multiple up to
        // xMax.
        jmax = (int) (Math.ceil(xMin / fact));
        for (j = jmax; j <= (xMax / fact); j++) {
            xlo = (int) (((dim.width - 20) * (fact * j - xMin) / (xMax - xMin)) + 10.);
            g.drawLine(xlo, y0 - 4, xlo, y0 + 4);
            g.drawString(Float.toString((float) (fact * j)),
                    xlo - (g.getFontMetrics().stringWidth(Float.toString((float) (fact * j))) / 2),
                    ylo);
            xValues.add(Integer.valueOf(xlo));
        }

        fact1 = (int) (Math.log(yMax - yMin) / Math.log(10.0));
        switch ((int) ((yMax - yMin) / Math.pow(10.0, fact1 * 1.0))) {
            case 0:
                rt = 0.1;
                break;
            case 1:
                rt = 0.2;
                break;
            case 2:
                rt = 0.25;
                break;
            case 3:
            case 4:
                rt = 0.5;
                break;
            default:
                rt = 1.0;
        }
        fact = rt * Math.pow(10.0, fact1 * 1.0);

        jmax = (int) (Math.ceil(yMin / fact));
        xhi = 0;
        for (j = jmax; j <= (yMax / fact); j++) {
            yhi = (int) ((dim.height - 20) * (yMax - fact * j) / (yMax - yMin)) + 10;
            g.drawLine(x0 - 4, yhi, x0 + 4, yhi);
            // Values go left of the vertical axis when there is room, and otherwise to its right.
            if (x0 > 25)
                xhi = (x0 - 7)
                        - (g.getFontMetrics().stringWidth(Float.toString((float) (fact * j))));
            else
                xhi = (x0 + 7);
            g.drawString(Float.toString((float) (fact * j)), xhi, yhi);
            yValues.add(Integer.valueOf(yhi));
        }
        // calculates position for y-axis label to the left of the last value
        double dummy1, dummy2;
        // Padding to two entries keeps the index lookups below in range when a span yields fewer
        // than two ticks.
        while (yValues.size() < 2)
            yValues.add(Integer.valueOf(10));
        while (xValues.size() < 2)
            xValues.add(Integer.valueOf(10));
        // When the range's centre is below zero, the title sits between the two lowest-valued
        // ticks; otherwise it sits between the two highest.
        if (yMax + yMin < 0) {
            dummy2 = (yValues.get(0)).intValue();
            dummy1 = (yValues.get(1)).intValue();
        } else {
            dummy2 = (yValues.get(yValues.size() - 1)).intValue();
            dummy1 = (yValues.get(yValues.size() - 2)).intValue();
        }
        double u, v;
        if (xMax + xMin < 0) {
            u = (xValues.get(0)).intValue();
            v = (xValues.get(1)).intValue();
        } else {
            u = (xValues.get(xValues.size() - 1)).intValue();
            v = (xValues.get(xValues.size() - 2)).intValue();
        }
        int yaxisY = (int) (((dummy2 + dummy1) / 2.));
        int xaxisX = (int) (((u + v) / 2.));

        g.setFont(new Font("Serif", Font.BOLD, 11));
        g.setColor(Color.black);

        g.drawString(parent.getXLabel(), xaxisX, ylo);
        // xhi keeps its value from the last tick drawn, and is 0 if no y tick was drawn.
        g.drawString(parent.getYLabel(), xhi, yaxisY);
    }
}
