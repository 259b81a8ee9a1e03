package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Displays an oval shape.
 */
public class Oval extends GraphicsComponent {
    /**
     * Plot coordinates; for the unit-circle form (x, y) is the centre, and setMinMax treats it
     * that way for the bounds it reports.
     */
    private double x;
    private double y;
    private double width;
    private double height;
    private Color ovalColor;
    private Color borderColor;
    private Plot2DPanel owner;
    private boolean fill;
    private boolean draw;
    private boolean isUnitCircleApp;

    /**
     * Constructor for an unfilled Oval. Only requires parameter values for
     * position x,y, width, height, border color, and parent.
     * 
     * @param x
     *            the position on the x-axis
     * @param y
     *            the position on the y-axis
     * @param width
     *            the width
     * @param height
     *            the height
     * @param color
     *            border color of this oval
     * @param panel
     *            the parent Plot2DPanel
     */
    public Oval(double x, double y, double width, double height, Color color,
            Plot2DPanel panel) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        borderColor = color;
        owner = panel;

        draw = true;
        fill = false;

        // flag to determine what type of Oval this current Oval is. If the Oval
        // is drawn for the unit
        // circle application, the flag is set to true, otherwise set to false.
        // This helps to adjust
        // and resize the Oval accordingly.
        isUnitCircleApp = true;
        // Only the unfilled form publishes its bounds through setMinMax; the filled form leaves
        // the inherited min/max untouched until setMinMax is called.
        setMinMax();
    }

    /**
     * Constructor for a filled Oval. Requires parameter values for position
     * x,y, width, height, fill and border colors, and parent.
     * 
     * @param x
     *            the position on the x-axis
     * @param y
     *            the position on the y-axis
     * @param width
     *            the width
     * @param height
     *            the height
     * @param color
     *            the color of this oval
     * @param color2
     *            border color of this oval
     * @param panel
     *            the parent Plot2DPanel
     */
    public Oval(double x, double y, double width, double height, Color color,
            Color color2, Plot2DPanel panel) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        ovalColor = color;
        borderColor = color2;
        owner = panel;
        draw = true;
        fill = true;
        // In paintComponent this flag picks the branch: the filled form takes width and height as
        // panel pixels, not plot units.
        isUnitCircleApp = false;
    }

    /**
     * Sets this Oval's diameter and position.
     * 
     * @param x
     *            the horizontal position on the x-axis
     * @param y
     *            the vertical position on the y-axis
     * @param width
     *            the width
     * @param height
     *            the height
     * @param oval
     *            the Color of this oval
     * @param border
     *            the Color of this oval's border
     */
    public void setOval(double x, double y, double width, double height,
            Color oval, Color border) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        ovalColor = oval;
        borderColor = border;
    }

    /**
     * Sets this Oval's properties.
     * 
     * @param oval
     *            the Color of this oval
     * @param border
     *            the Color of this oval's border
     * @param width
     *            the width
     * @param height
     *            the height
     */
    public void setOvalProp(Color oval, Color border, double width,
            double height) {
        // The bounds from setMinMax are not recomputed here; call setMinMax again if the extent
        // must follow the new size.
        ovalColor = oval;
        borderColor = border;
        this.width = width;
        this.height = height;
    }

    /**
     * Sets the width of this Oval in Panel coordinates.
     * 
     * @param width
     *            in Panel coordinates
     */
    public void setWidth(double width) {
        this.width = width;
    }

    /**
     * Sets the height of this Oval in Panel coordinates.
     * 
     * @param height
     *            in Panel coordinates
     */
    public void setHeight(double height) {
        // A negative height flips the oval upward: y moves down by the magnitude so the stored
        // height stays non-negative. For y=5 and height=-2, y becomes 3 and height 2.
        if (height < 0)
            y -= Math.abs(height);
        this.height = Math.abs(height);
    }

    /**
     * Sets the vertical position of this Oval in Panel coordinates.
     * 
     * @param y
     *            in Panel coordinates
     */
    public void setY(double y) {
        this.y = y;
    }

    /**
     * Sets the horizontal position of this Oval in Panel coordinates.
     * 
     * @param x
     *            in Panel coordinates
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * True if either point's x lies in [x, x+width], or if x lies strictly between the two points'
     * x values regardless of their order.
     */
    public boolean isBetween(Point2D.Double p1, Point2D.Double p2) {
        if (isWithinDomain(p1) || isWithinDomain(p2))
            return true;
        // Sorts the two x values so the strict test below holds whichever point is given first.
        double p1x = (p1.x > p2.x) ? p2.x : p1.x;
        double p2x = (p1.x < p2.x) ? p2.x : p1.x;
        if (x > p1x && x < p2x)
            return true;
        return false;

    }

    /**
     * Returns whether or not the argument is between the domain set of this
     * Oval.
     * 
     * @param p
     *            the coordinate pair
     * @return true if between the domain
     */
    public boolean isWithinDomain(Point2D.Double p) {
        // Both ends are inclusive; with zero width only p.x == x matches.
        if (p.x >= x && p.x <= x + width)
            return true;
        else
            return false;
    }

    /*
     * Returns whether or not all points of this Oval is colored.
     * 
     * @return true if all points of this Oval are colored
     */
    public boolean isFill() {
        return fill;
    }

    /**
     * Sets this Oval to be filled or not. If set to true, all points within the
     * Oval are filled.
     * 
     * @param fill
     *            set true to fill the Oval
     */
    public void setFill(boolean fill) {
        this.fill = fill;
    }

    /**
     * Sets whether or not this Oval is to be drawn.
     * 
     * @param b
     *            set to true if this Oval is to be drawn
     */
    public void setDraw(boolean b) {
        draw = b;
    }

    /**
     * Returns whether or not this Oval is drawn.
     * 
     * @return true if this Oval is drawn
     */
    public boolean isDraw() {
        return draw;
    }

    /**
     * Draws this Oval to the given Graphics object.
     * 
     * @param object
     *            the Graphics object
     */
    public void paintComponent(Graphics object) {

        if (!isDraw())
            return;

        Graphics2D g = (Graphics2D) object;

        // Transforms the coordinates into the panel's graphics units
        Point2D.Double transformStart = owner.convertPoint(new Point2D.Double(x, y));
        // The far corner is converted too, so the branch below can measure the on-screen size from
        // the current transform.
        Point2D.Double transformEnd = owner.convertPoint(new Point2D.Double(x + width, y + height));

        // the boundaries of this Ellipse2D is modified in two ways, depending
        // on which type of
        // Oval it is. In the case of the Ellipse being in the unit circle
        // application, it is
        // drawn according to its x,y, diameter, and image scaling. If it is
        // drawn outside the
        // unit circle application, its boundaries take into account the
        // newly-scaled x,y, and
        // image width and height.
        // Force the proportionality, compare positions and center accordingly
        double w, h;
        if (isUnitCircleApp) {
            // abs is needed because the transform flips the vertical axis, so transformEnd.y is
            // above transformStart.y in panel pixels.
            w = Math.abs(
                    transformEnd.x - transformStart.x);
            h = Math.abs(
                    transformEnd.y - transformStart.y);

            // Shifts by half the pixel size so that (x, y) becomes the centre of the drawn
            // ellipse.
            transformStart.x -= (w / 2.0);
            transformStart.y -= (h / 2.0);
        } else {
            // Here width and height are used directly as pixels, so this oval keeps its screen
            // size when the plot bounds change.
            transformStart.x -= width / 2.0;
            transformStart.y -= height / 2.0;
            w = width;
            h = height;
        }

        Ellipse2D.Double oval = new Ellipse2D.Double(transformStart.x, transformStart.y, w, h);

        // Outline the oval
        g.setColor(borderColor);
        // The outline is drawn first so the fill below can overlap it.
        g.draw(oval);

        // Fill the oval
        if (fill) {
            g.setColor(ovalColor);
            // Reset values so that the bolder lines of the outlined oval are
            // not hidden by the filled oval
            oval.x = oval.x + 1.0;
            oval.width = oval.width - 1.0;
            oval.y = oval.y + 1.0;
            oval.height = oval.height - 1.0;
            g.fill(oval);
        }

    }

    /**
     * Returns the area of this Oval.
     * 
     * @return the Oval's area in Panel coordinates
     */
    public double getArea() {
        // This is the bounding-box product, not the ellipse area (which would be pi/4 of it).
        return width * height;
    }

    public double getOvalY() {
        return y;
    }

    public double getOvalX() {
        return x;
    }

    public void setMinMax() {
        // Assumes (x, y) is the centre; for x=0 and width=2 the x bounds are -1 to 1. The panel's
        // axis and default-bounds logic reads these values.
        setXMin(x - (width / 2.0));
        setXMax(x + (width / 2.0));
        setYMin(y - (height / 2.0));
        setYMax(y + (height / 2.0));
    }
}
