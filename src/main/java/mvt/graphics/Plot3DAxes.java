/*
 * Draws the axes of a 3D plot box: on each paint, Plot3DAxes copies the six data bounds from its
 * Plot3DPanel and builds an AxesGroupFactory. The factory projects the eight corners of the
 * bounding box through the panel's convertPoint and picks the corner arrangement that suits the
 * current projection. The chosen AxesGroup, a Hashtable of corners, ranges and direction flags,
 * then drives all drawing: three box edges, ticks with numeric labels on the two horizontal axes
 * and on the vertical axis, dashed grid lines at each vertical tick, and the three axis titles.
 * calculateStep sets the tick spacing. The factory is a nested inner class that reads the same
 * parent field, so parent must be set before any paint.
 */
package mvt.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Hashtable;

import math.objects.Point3D;

/**
 * A class to draw Plot3DAxes for Plot3DPanel.
 **/
public class Plot3DAxes extends GraphicsComponent {

public static final String copyright =
  "\n\n**************************************************** \n" +
  "  Copyright 1999 by the Example Workshop Group   \n" +
  "      at the Sample Institute          \n" +
  "**************************************************** \n" +
  "n";

/**
 * Supplies the bounds, the axis titles and the data-to-screen mapping convertPoint; the nested
 * factory calls convertPoint through this same field.
 */
private Plot3DPanel parent;
/**
 * Tick length as a fraction of the other horizontal axis's span, in data units; with a y span of
 * 10, each x tick is 0.4 long.
 */
private static final double HASH_SIZE = .04;

public Plot3DAxes (Plot3DPanel parent) {
    this.parent = parent;
}

/**
 * The bounds must be copied first, because the factory arguments and the vertical step both read
 * them back through the getters.
 */
public void paintComponent (Graphics g) {
    setXMin(parent.getXMin());
    setXMax(parent.getXMax());
    setYMin(parent.getYMin());
    setYMax(parent.getYMax());
    setZMin(parent.getZMin());
    setZMax(parent.getZMax());

    // A new factory on every paint keeps the projected corners in step with any change to the
    // panel's mapping.
    AxesGroupFactory factory =
        new AxesGroupFactory(getXMin(), getXMax(), getYMin(), getYMax(),
                             getZMin(), getZMax());
    AxesGroup group = factory.getActiveAxesGroup();
    g.setColor(Color.gray);
    g.setFont(new Font("Courier", Font.PLAIN, 10));

    // draw the lines
    g.drawLine((int) group.getPoint("convertedLeftTop").x,
               (int) group.getPoint("convertedLeftTop").y,
               (int) group.getPoint("convertedLeftBottom").x,
               (int) group.getPoint("convertedLeftBottom").y);
    // Together with the vertical edge above the left-bottom corner, these two base edges trace the
    // left and right horizontal axes meeting at the front-bottom corner.
    g.drawLine((int) group.getPoint("convertedLeftBottom").x,
               (int) group.getPoint("convertedLeftBottom").y,
               (int) group.getPoint("convertedFrontBottom").x,
               (int) group.getPoint("convertedFrontBottom").y);
    g.drawLine((int) group.getPoint("convertedFrontBottom").x,
               (int) group.getPoint("convertedFrontBottom").y,
               (int) group.getPoint("convertedRightBottom").x,
               (int) group.getPoint("convertedRightBottom").y);

    // draw the hashmarks
    int xDir = group.getBoolean(AxesGroup.X_AXIS_POSITIVE_OUT) ? 1 : -1;
    // Each sign is 1 or -1 and multiplies the tick offset so that ticks point out of the box; in
    // position 0 x is not positive out, so xDir is -1 and a y tick at x = xmax ends at xmax plus
    // the tick length.
    int yDir = group.getBoolean(AxesGroup.Y_AXIS_POSITIVE_OUT) ? 1 : -1;
    double xMin, xMax, yDiff, step;

    // The left axis is x or y, depending on X_AXIS_ON_LEFT; yDiff is the span of the other
    // horizontal axis and only sets the tick length.
    xMin = group.getDouble(AxesGroup.LEFT_AXIS_MINIMUM);
    xMax = group.getDouble(AxesGroup.LEFT_AXIS_MAXIMUM);
    yDiff = group.getDouble(AxesGroup.RIGHT_AXIS_MAXIMUM) -
        group.getDouble(AxesGroup.RIGHT_AXIS_MINIMUM);
    step = calculateStep(xMin, xMax);
    // i runs over whole multiples of step from ceil(min/step); with min 0, max 37 and step 5,
    // ticks fall at 0, 5, ..., 35.
    for (int i = (int) Math.ceil(xMin / step); i <= (int) (xMax / step); i++) {
        // By default the left axis is y, so the tick stands at the left-bottom x and grows along
        // x; when x is on the left, the roles swap and it grows along y.
        double x1 = group.getPoint("leftBottom").x;
        double y1 = step * i;
        double x2 = x1 - xDir * yDiff * HASH_SIZE;
        double y2 = y1;
        if (group.getBoolean(AxesGroup.X_AXIS_ON_LEFT)) {
            x1 = step * i;
            y1 = group.getPoint("leftBottom").y;
            x2 = x1;
            y2 = y1 - yDir * yDiff * HASH_SIZE;
        }

        // Both ends keep the left-bottom corner's z, so each tick lies in the base plane before
        // projection.
        Point3D convertedPoint1 = parent.convertPoint(
            new Point3D(x1, y1, group.getPoint("leftBottom").z));
        Point3D convertedPoint2 = parent.convertPoint(
            new Point3D(x2, y2, group.getPoint("leftBottom").z));
        g.drawLine((int) convertedPoint1.x, (int) convertedPoint1.y,
                   (int) convertedPoint2.x, (int) convertedPoint2.y);
        // The label baseline sits one font height plus 2 pixels below the tick's outer end,
        // centred on it and shifted 6 pixels left.
        int labelY = (int) convertedPoint2.y + 2 +
                     g.getFontMetrics().getHeight();
        // The float cast shortens printed values: 0.1 * 3 is 0.30000000000000004 as a double but
        // prints as 0.3 as a float.
        g.drawString(Float.toString((float) (step * i)), (int) convertedPoint2.x
                     - 6 - g.getFontMetrics().stringWidth(
                     Float.toString((float) (step * i))) / 2, labelY);
    }

    // For the right axis the ranges swap, so yDiff becomes the left axis's span; the offsets use +
    // where the left loop used -, and in position 0 a tick at y = ymax ends at ymax plus the
    // length, again outside the box.
    xMin = group.getDouble(AxesGroup.RIGHT_AXIS_MINIMUM);
    xMax = group.getDouble(AxesGroup.RIGHT_AXIS_MAXIMUM);
    yDiff = group.getDouble(AxesGroup.LEFT_AXIS_MAXIMUM) -
            group.getDouble(AxesGroup.LEFT_AXIS_MINIMUM);
    step = calculateStep(xMin, xMax);
    for (int i = (int) Math.ceil(xMin / step); i <= (int) (xMax / step); i++) {
        double x1 = step * i;
        double y1 = group.getPoint("frontBottom").y;
        double x2 = x1;
        double y2 = y1 + yDir * yDiff * HASH_SIZE;
        if (group.getBoolean(AxesGroup.X_AXIS_ON_LEFT)) {
            x1 = group.getPoint("frontBottom").x;
            y1 = step * i;
            x2 = x1 + xDir * yDiff * HASH_SIZE;
            y2 = y1;
        }

        Point3D convertedPoint1 = parent.convertPoint(
            new Point3D(x1, y1, group.getPoint("frontBottom").z));
        Point3D convertedPoint2 = parent.convertPoint(
            new Point3D(x2, y2, group.getPoint("frontBottom").z));
        g.drawLine((int) convertedPoint1.x, (int) convertedPoint1.y,
                   (int) convertedPoint2.x, (int) convertedPoint2.y);
        int labelY = (int) convertedPoint2.y + 2 +
                     g.getFontMetrics().getHeight();
        // The right-axis labels shift 6 pixels right instead of left.
        g.drawString(Float.toString((float) (step * i)), (int) convertedPoint2.x
                     + 6 - g.getFontMetrics().stringWidth(
                     Float.toString((float) (step * i))) / 2, labelY);
    }

    xMin = group.getDouble(AxesGroup.UP_AXIS_MINIMUM);
    xMax = group.getDouble(AxesGroup.UP_AXIS_MAXIMUM);
    // This step reads the component's z bounds, which equal the group's up range because the
    // factory built its corners from the same values.
    step = calculateStep(getZMin(), getZMax());
    // The cast throws ClassCastException unless the runtime object is a Graphics2D; it is needed
    // for the dashed stroke below.
    Graphics2D g2 = (Graphics2D) g;
    for (int i = (int) Math.ceil(xMin / step); i <= (int) (xMax / step); i++) {

        // At height step*i, the three projections mark the vertical edge, the back-bottom corner
        // and the right-bottom corner, tracing the two far walls of the box.
        Point3D convertedPoint1 = parent.convertPoint(
            new Point3D(group.getPoint("leftBottom").x,
                        group.getPoint("leftBottom").y,
                        step * i));
        Point3D convertedPoint2 = parent.convertPoint(
            new Point3D(group.getPoint("backBottom").x,
                        group.getPoint("backBottom").y,
                        step * i));
        Point3D convertedPoint3 = parent.convertPoint(
            new Point3D(group.getPoint("rightBottom").x,
                        group.getPoint("rightBottom").y,
                        step * i));

        // Vertical ticks are a fixed 8 pixels in screen space, not a data-unit length, and sit
        // left of the edge; each label is right-aligned by its width to end 10 pixels left of the
        // edge.
        g.drawLine((int) convertedPoint1.x - 8, (int) convertedPoint1.y,
                   (int) convertedPoint1.x, (int) convertedPoint1.y);
        int labelX = (int) convertedPoint1.x - 10 -
                     g.getFontMetrics().stringWidth(
                     Float.toString((float) (step * i)));
        g.drawString(Float.toString((float) (step * i)), labelX,
                     (int) convertedPoint1.y);
        // Grid lines use 2-pixel dashes with 5-pixel gaps.
        g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
             BasicStroke.JOIN_BEVEL, 0, new float[] {2f, 5f}, 0));
        g2.draw(
            new Line2D.Double(convertedPoint1.x, convertedPoint1.y,
                              convertedPoint2.x, convertedPoint2.y));
        g2.draw(
            new Line2D.Double(convertedPoint2.x, convertedPoint2.y,
                              convertedPoint3.x, convertedPoint3.y));
        // Restoring the default solid stroke on every pass keeps the next tick and the titles
        // solid.
        g2.setStroke(new BasicStroke());
    }

    // draw an axis label for every axis
    g.setColor(Color.black);
    // Titles switch to black bold 14-point Serif, after all tick labels are drawn in gray.
    g.setFont(new Font("Serif", Font.BOLD, 14));
    String label;
    Point2D.Double textCenter;
    // The left-front edge carries whichever axis is on the left; its title goes at the edge
    // midpoint, ending 30 pixels left of it and 30 pixels down.
    label = (group.getBoolean(AxesGroup.X_AXIS_ON_LEFT) ? parent.getXLabel() :
             parent.getYLabel());
    textCenter = new Point2D.Double(
              (group.getPoint("convertedLeftBottom").x +
               group.getPoint("convertedFrontBottom").x) / 2,
              (group.getPoint("convertedLeftBottom").y +
               group.getPoint("convertedFrontBottom").y) / 2);
    // A null title is skipped, since Graphics.drawString throws NullPointerException for a null
    // string.
    if (label != null) {
        g.drawString(label, (int) textCenter.x - 30 -
                     g.getFontMetrics().stringWidth(label),
                     (int) textCenter.y + 30);
    }
    // The right title starts 30 pixels right of the front-right edge midpoint and 30 pixels down.
    label = (group.getBoolean(AxesGroup.X_AXIS_ON_LEFT) ? parent.getYLabel() :
             parent.getXLabel());
    textCenter = new Point2D.Double(
              (group.getPoint("convertedRightBottom").x +
               group.getPoint("convertedFrontBottom").x) / 2,
              (group.getPoint("convertedRightBottom").y +
               group.getPoint("convertedFrontBottom").y) / 2);
    if (label != null) {
        g.drawString(label, (int) textCenter.x + 30, (int) textCenter.y + 30);
    }

    // The z title sits level with the middle of the vertical edge and ends 40 pixels left of it.
    label = parent.getZLabel();
    textCenter = new Point2D.Double(
          group.getPoint("convertedLeftBottom").x,
         (group.getPoint("convertedLeftBottom").y +
          group.getPoint("convertedLeftTop").y) / 2);
    if (label != null) {
        g.drawString(label, (int) textCenter.x - 40 -
                     g.getFontMetrics().stringWidth(label),
                     (int) textCenter.y);
    }
}

// returns a value used to determine the spacing for ticks on the
// axes.  The value should be placed throughout the range with
// the exponent added.
private double calculateStep (double min, double max) {
    // The exponent is the base-10 log of the range, truncated toward zero; the whole part of range
    // / 10^exponent then picks a multiplier: 37 gives exponent 1, 3, 0.5 and step 5; 25 gives 2,
    // 0.25 and 2.5; 150 gives 1, 0.2 and 20; 8 falls to default and gives 1.
    int exponent = (int) (Math.log(max - min) / Math.log(10));

    double multiplier;
    // Case 0 comes from ranges below 1, where truncation leaves exponent 0: range 0.5 gives log
    // -0.3, exponent 0, leading 0 and step 0.1. A zero range ends with step 0, so max must exceed
    // min.
    switch ((int) ((max - min) / Math.pow(10, exponent))) {
        case 0:
            multiplier = .1;
            break;
        case 1:
            multiplier = .2;
            break;
        case 2:
            multiplier = .25;
            break;
        case 3: case 4:
            multiplier = .5;
            break;
        default:
            multiplier = 1;
    }

    return multiplier * Math.pow(10, exponent);
}

/**AxesGroup is a Hashtable that holds the Bottom of the axes for a
 *particular group and the specifications for calculating  where to place
 *axes labels, ticks, ect.
**/

class AxesGroup extends Hashtable {

    // axes points
    public static final String LEFT_TOP = "leftTop";
    public static final String LEFT_BOTTOM = "leftBottom";
    public static final String FRONT_BOTTOM = "frontBottom";
    public static final String RIGHT_BOTTOM = "rightBottom";
    public static final String BACK_BOTTOM = "backBottom";
    /**
     * The converted keys hold screen projections of the same five corners; paintComponent looks
     * several keys up by literal strings that must match these values.
     */
    public static final String CONVERTED_LEFT_TOP = "convertedLeftTop";
    public static final String CONVERTED_LEFT_BOTTOM = "convertedLeftBottom";
    public static final String CONVERTED_FRONT_BOTTOM = "convertedFrontBottom";
    public static final String CONVERTED_RIGHT_BOTTOM = "convertedRightBottom";
    public static final String CONVERTED_BACK_BOTTOM = "convertedBackBottom";

    // label specifications
    public static final String UP_AXIS_MINIMUM = "upMin";
    public static final String UP_AXIS_MAXIMUM = "upMax";
    public static final String LEFT_AXIS_MINIMUM = "leftMin";
    public static final String LEFT_AXIS_MAXIMUM = "leftMax";
    public static final String RIGHT_AXIS_MINIMUM = "rightMin";
    public static final String RIGHT_AXIS_MAXIMUM = "rightMax";
    /**
     * True when the left-front edge runs along x; the three flags are stored as Boolean, and the
     * six ranges as Double.
     */
    public static final String X_AXIS_ON_LEFT = "xOnLeft";
    public static final String X_AXIS_POSITIVE_OUT = "xPositiveOut";
    public static final String Y_AXIS_POSITIVE_OUT = "yPositiveOut";

    // get methods
    public Point3D getPoint (String key) {
        // An absent key gives null here, while getDouble and getBoolean throw NullPointerException
        // on it and ClassCastException on a value of another type.
        return (Point3D) get(key);
    }

    public double getDouble (String key) {
        return ((Double) get(key)).doubleValue();
    }

    public boolean getBoolean (String key) {
        return ((Boolean) get(key)).booleanValue();
    }

}

/** An inner class used to create, find, and store all the different
 *AxesGroups
**/
class AxesGroupFactory {

    /**
     * Indexed by group position: 0-3 use corner i's vertical edge with one traversal of the base,
     * and 4-7 use the same edges with front and back swapped.
     */
    private AxesGroup[] positions = new AxesGroup[8];
    private Point3D[] corners = new Point3D[8];
    private Point3D[] convertedCorners = new Point3D[8];

    /**
     * AxesGroupFactory's constructor creates and stores 8 AxesGroups that
     * represent each of the different groups of axes for the inputed ranges.
     */
    public AxesGroupFactory (double xmin, double xmax, double ymin,
                             double ymax, double zmin, double zmax) {

        // corners 0-3 lie on the z = zmax face, corners 4-7 on the
        // z = zmin face, each directly below the corner four places earlier.

        corners[0] = new Point3D(xmax, ymin, zmax);
        corners[1] = new Point3D(xmax, ymax, zmax);
        corners[2] = new Point3D(xmin, ymax, zmax);
        corners[3] = new Point3D(xmin, ymin, zmax);
        corners[4] = new Point3D(xmax, ymin, zmin);
        corners[5] = new Point3D(xmax, ymax, zmin);
        corners[6] = new Point3D(xmin, ymax, zmin);
        corners[7] = new Point3D(xmin, ymin, zmin);

        for (int i = 0; i < corners.length; i++) {
            // The projections are made once, and every group stores these shared Point3D objects
            // rather than recomputing them.
            convertedCorners[i] = parent.convertPoint(corners[i]);
        }

        // this creates top groups
        for (int i = 0; i < 4; i++) {
            // For i = 0, left is 4, front 5, right 6 and back 7: front and back are neighbours of
            // the left corner around the base, and right is always diagonal to it.
            positions[i] = createAxesGroup(i, i + 4, (i + 1) % 4 + 4,
                                           (i + 2) % 4 + 4, (i + 3) % 4 + 4, i);
        }

        // this creates bottom groups
        for (int i = 4; i < 8; i++) {
            // For i = 4, left is 4, front 7, right 6 and back 5, the reverse of group 0 on the
            // same vertical edge.
            positions[i] = createAxesGroup(i - 4, i, (i + 3) % 4 + 4,
                                           (i + 2) % 4 + 4, (i + 1) % 4 + 4, i);
        }
    }

    /**
     *creates a new AxesGroup initialized with all relavant variables calculated
     *and stored.
    **/
    private AxesGroup createAxesGroup (int topL, int bottomL, int bottomF,
                                       int bottomR, int bottomB, int position) {
        AxesGroup axesGroup = new AxesGroup();

        // axes points
        axesGroup.put(AxesGroup.LEFT_TOP, corners[topL]);
        axesGroup.put(AxesGroup.LEFT_BOTTOM, corners[bottomL]);
        axesGroup.put(AxesGroup.FRONT_BOTTOM, corners[bottomF]);
        axesGroup.put(AxesGroup.RIGHT_BOTTOM, corners[bottomR]);
        axesGroup.put(AxesGroup.BACK_BOTTOM, corners[bottomB]);
        axesGroup.put(AxesGroup.CONVERTED_LEFT_TOP, convertedCorners[topL]);
        axesGroup.put(AxesGroup.CONVERTED_LEFT_BOTTOM,
                      convertedCorners[bottomL]);
        axesGroup.put(AxesGroup.CONVERTED_FRONT_BOTTOM,
                      convertedCorners[bottomF]);
        axesGroup.put(AxesGroup.CONVERTED_RIGHT_BOTTOM,
                      convertedCorners[bottomR]);
        axesGroup.put(AxesGroup.CONVERTED_BACK_BOTTOM,
                      convertedCorners[bottomB]);

        // labels and specifications
        Point3D min = corners[7];
        Point3D max = corners[1];
        boolean xOnLeft, xPositiveOut, yPositiveOut;
        double leftMin, leftMax, rightMin, rightMax;
        // Positions 1, 3, 4 and 6 have their left-front edge along x; position 1 runs from corner
        // 5 (xmax, ymax) to corner 6 (xmin, ymax).
        if (position == 1 || position == 3 || position == 4 || position == 6) {
                xOnLeft = true;
                leftMin = min.x;
                leftMax = max.x;
                rightMin = min.y;
                rightMax = max.y;
                // The flags depend only on position mod 4, so positions i and i+4 share them;
                // position 3 has both true and position 1 has both false.
                if (position == 3 || position == 6) {
                    xPositiveOut = true;
                    yPositiveOut = (position == 3);
                } else {
                    xPositiveOut = false;
                    yPositiveOut = (position == 4);
                }
        } else {
            xOnLeft = false;
            leftMin = min.y;
            leftMax = max.y;
            rightMin = min.x;
            rightMax = max.x;

            if (position == 2 || position == 7) {
                xPositiveOut = true;
                yPositiveOut = (position == 7);
            } else {
                xPositiveOut = false;
                yPositiveOut = (position == 0);
            }
        }

        // Hashtable holds objects, so values are boxed here and unboxed by AxesGroup's getters.
        axesGroup.put(AxesGroup.X_AXIS_ON_LEFT, new Boolean(xOnLeft));
        axesGroup.put(AxesGroup.X_AXIS_POSITIVE_OUT, new Boolean(xPositiveOut));
        axesGroup.put(AxesGroup.Y_AXIS_POSITIVE_OUT, new Boolean(yPositiveOut));
        axesGroup.put(AxesGroup.UP_AXIS_MINIMUM, new Double(min.z));
        axesGroup.put(AxesGroup.UP_AXIS_MAXIMUM, new Double(max.z));
        axesGroup.put(AxesGroup.LEFT_AXIS_MINIMUM, new Double(leftMin));
        axesGroup.put(AxesGroup.LEFT_AXIS_MAXIMUM, new Double(leftMax));
        axesGroup.put(AxesGroup.RIGHT_AXIS_MINIMUM, new Double(rightMin));
        axesGroup.put(AxesGroup.RIGHT_AXIS_MAXIMUM, new Double(rightMax));
        return axesGroup;
    }

    /**returns the AxesGroup to use as of the current view point.
    **/
    public AxesGroup getActiveAxesGroup () {

        // The scan covers the four top corners and keeps the one with the smallest projected x; on
        // a tie the earlier index wins.
        double minX = Double.MAX_VALUE;
        int minI = 0;
        int offset = 0;
        for (int i = 0; i < positions.length / 2; i++) {
            if (convertedCorners[i].x < minX) {
                minX = convertedCorners[i].x;
                minI = i;
            }
        }
        Point3D pt1 = positions[minI].getPoint(AxesGroup.CONVERTED_FRONT_BOTTOM);
        Point3D pt2 = positions[minI].getPoint(AxesGroup.CONVERTED_BACK_BOTTOM);
        // AWT screen y grows downward, so when the front-bottom corner of the top variant projects
        // higher than the back-bottom corner, the variant at minI + 4 is used; it keeps the same
        // vertical edge but swaps front and back.
        if (pt1.y < pt2.y) {
            offset = 4;
        }
        return positions[minI + offset];
    }
}
}
