/*
 * Small 2D plot used for cylindrical cross-sections. Its title lives in a titled border, and it
 * starts at bounds −10 to 10 on both axes with the built-in axes hidden. Painting draws its own
 * gray axes through the origin, clamped to stay inside a 10-pixel margin, and labels them with the
 * names set through setLabels.
 */
package duc.graphing.cylindrical;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import mvt.graphics.Plot2DPanel;
import mvt.graphics.Plot3DPanel;

public class CylPlot2DPanel extends Plot2DPanel {
    private Plot3DPanel parent;
    private TitledBorder titled;

    private String xLab = "x", yLab = "y";

    public CylPlot2DPanel(Plot3DPanel parent) {
        CompoundBorder border = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black), BorderFactory.createRaisedBevelBorder());
        titled = BorderFactory.createTitledBorder(border, "Polar Plot", TitledBorder.CENTER, TitledBorder.BOTTOM);

        setBorder(titled);
        setBackground(Color.white);
        setAxesVisible(false);
        setPlotBounds(-10, 10, -10, 10);
    }

    /**
     * Only the border text changes; callers repaint afterwards for it to show.
     */
    public void setTitle(String title) {
        titled.setTitle(title);
    }

    public void setLabels(String xlab, String ylab) {
        xLab = xlab;
        yLab = ylab;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension screenSize = getSize();
        double xmin, xmax, ymin, ymax;
        if (parent != null) {
            xmin = parent.getXMin();
            xmax = parent.getXMax();
            ymin = parent.getYMin();
            ymax = parent.getYMax();
        } else {
            xmin = getXMin();
            xmax = getXMax();
            ymin = getYMin();
            ymax = getYMax();
        }
        setXMin(xmin);
        setXMax(xmax);
        setYMin(ymin);
        setYMax(ymax);

        double dx = 0.1;
        // Maps x = 0 to a pixel column inside a 10-pixel margin on each side. Example: bounds −10
        // to 10 and width 120 give 10 · 100 / 20 + 10 = 60, the centre. When 0 lies outside the
        // bounds, the axis is pinned to the nearer edge.
        int xposition = (int) (-xmin * (screenSize.width - 20) / (xmax - xmin)) + 10;
        if (xposition < 10) xposition = 10;
        else if (xposition > screenSize.width - 10) xposition = screenSize.width - 10;
        int xfactor = (xposition < 25) ? 1 : -1;
        // Screen y grows downward, so y = 0 is measured from ymax. Example: bounds −10 to 10 and
        // height 120 give row 60.
        int yposition = (int) (ymax * (screenSize.height - 20) / (ymax - ymin)) + 10;
        if (yposition < 10) yposition = 10;
        else if (yposition > screenSize.height - 10) yposition = screenSize.height - 10;
        int yfactor = (yposition > screenSize.height - 20) ? 1 : -1;
        //draw vertical and horizontal axes
        g.setColor(Color.gray);
        g.drawLine(10, yposition, screenSize.width - 10, yposition);
        g.drawLine(xposition, 10, xposition, screenSize.height - 10);
        g.setFont(new Font("Courier", Font.BOLD, 10));
        //axis labels
        g.setColor(Color.black);
        // Labels sit near the right end of the horizontal axis and the top of the vertical axis.
        g.drawString(xLab, screenSize.width - 17, yposition - 1);
        g.drawString(yLab, xposition + 1, 17);
    }
}
