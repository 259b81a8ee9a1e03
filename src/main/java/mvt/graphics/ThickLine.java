package mvt.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * <b>Thick Line</b>
 * <br>A GraphicsComponent that draws a line of a chosen stroke size
 * on a Plot2DPanel.
 */
public class ThickLine extends GraphicsComponent {

    /** Line definition in graphics coordinates. */
    private Line2D.Double line;

    /** mvt.graphics color of the line */
    private Color color;

    /** toggle to draw or not to draw the line in the parent plot */
    private boolean draw;

    /** Size of the stroke for this line. */
    int stroke;

    /** mvt.graphics Parent */
    private Plot2DPanel parent;

    /** Constructor */
    public ThickLine(double startx, double starty, double endx, double endy, Color col, Plot2DPanel parent) {
        line = new Line2D.Double(startx, starty, endx, endy);
        this.color = col;
        this.parent = parent;
        this.draw = true;
        // A new line starts visible with a stroke width of 1.
        this.stroke = 1;
    }

/*=============Standard Gets and Sets===============*/

    public void setLine(double x1, double y1, double x2, double y2) {
        // The existing Line2D is changed in place; a new one is not created.
        this.line.x1 = x1;
        this.line.y1 = y1;
        this.line.x2 = x2;
        this.line.y2 = y2;
    }

    /**
     * Both getters return the start point only.
     */
    public double getLineX() {
        return this.line.x1;
    }

    public double getLineY() {
            return this.line.y1;
    }

    public double getLength() {

        double absXdiff = this.getLineWidth();

        double absYdiff = this.getLineHeight();

        // Dividing by the larger difference before squaring keeps the squares from overflowing or
        // underflowing. For example, dx = 3 and dy = 4 gives max = 4 and 4 * sqrt(0.75^2 + 1^2) =
        // 4 * 1.25 = 5.
        double maxCoord = Math.max(Math.abs(absXdiff), Math.abs(absYdiff));

        // a line with coincident endpoints has zero length
        if (maxCoord == 0) {
            return 0;
        }

        return maxCoord*Math.sqrt(Math.pow(absXdiff/maxCoord,2) +
                                  Math.pow(absYdiff/maxCoord,2));
    }

    public double getLineHeight() {
        return Math.abs(this.line.y2 - this.line.y1);
    }

        public double getLineWidth() {
            return Math.abs(this.line.x2 - this.line.x1);
        }

        public Color getLineColor() {
        return this.color;
        }

        public void setLineColor(Color col) {
        this.color = col;
        }

        public void setDraw(boolean bool) {
        this.draw = bool;
        }

        public boolean isDraw() {
        return this.draw;
        }

    public void setStrokeSize(int stroke) {
        this.stroke = stroke;
    }

/*=============paintComponent===============*/

        public void paintComponent(Graphics go) {

                if (! this.isDraw()) {
                        return;
                }

                // Requires a Graphics2D, since setStroke is not on Graphics.
                Graphics2D g = (Graphics2D) go;

                // Line2D.Double returns its endpoints as Point2D.Double, so the cast holds. They
                // are converted from plot to device coordinates on each paint.
                Point2D.Double p1 = this.parent.convertPoint((Point2D.Double)
                                                             this.line.getP1());
                Point2D.Double p2 = this.parent.convertPoint((Point2D.Double)
                                                             this.line.getP2());

                Line2D.Double l = new Line2D.Double(p1, p2);

                g.setColor(this.color);
                g.setStroke(new BasicStroke(this.stroke));
                g.draw(l);
                // The width is set back to 1 so later components drawn with the same Graphics are
                // not thick. Any stroke set before this call is not restored.
                g.setStroke(new BasicStroke(1));
        }
}
