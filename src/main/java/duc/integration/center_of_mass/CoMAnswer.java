/*
 * Draws a result overlay for a centre-of-mass plot. paintComponent clips to a wWidth by wHeight
 * area and can draw a translucent polyline of 30 coloured segments and 30 filled coloured
 * polygons. It then draws a red dot at the centroid and a box listing centroid x, centroid y and
 * mass. All the drawing state comes from the setters and the add*Point methods, and paintComponent
 * only reads it. Wire or fill data must be supplied before showWire or showFill is switched on,
 * because the arrays start as null.
 */
package duc.integration.center_of_mass;

import duc.numerical.interpolation.MathHelp;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import math.objects.Point3D;

public final class CoMAnswer extends JComponent {
    private CoMPanel owner;
    /**
     * Small 9-point plain font used for every label and value in the data box.
     */
    public static final Font font = new Font(null, Font.PLAIN, 9);
    /**
     * Text fields start as convert(NaN), so the box reads "No Value" until the matching setter is
     * called with a number.
     */
    private String mass = convert(Double.NaN);
    private String cx = convert(Double.NaN);
    private String cy = convert(Double.NaN);
    /**
     * Centroid in pixel coordinates of this component; only x and y are used for drawing, so the z
     * value of 1.0 plays no part here.
     */
    private Point3D centroid = new Point3D(0.0D, 0.0D, 1.0D);
    private Polygon area;
    private boolean showCentroid, showData = true;
    private boolean showFill = false;
    private boolean showWire = false;
    /**
     * Thirty polygons, filled in index order by the fill branch of paintComponent.
     */
    private Polygon[] polyfill;
    /**
     * Green channel for each segment or polygon, giving colour (0, colors[i], 255). Both
     * addFillPoint and addWirePoint overwrite it, so the most recent call decides the shades for
     * wire and fill alike. Each value must be within 0 to 255, or the Color constructor throws
     * IllegalArgumentException.
     */
    private int[] colors;
    /**
     * Wire vertex coordinates; segment i runs from (X[i], Y[i]) to (X[i+1], Y[i+1]), so both
     * arrays need at least 31 entries.
     */
    private int[] X;
    private int[] Y;
    /**
     * Width and height of the clip rectangle at the top-left origin; drawing outside it is
     * discarded.
     */
    private int wWidth;
    private int wHeight;
    private boolean Area;
    /**
     * Alpha used for the wire and fill; AlphaComposite.getInstance requires it to lie between 0.0
     * and 1.0.
     */
    private double transLevel;

    public void setOwner(CoMPanel owner) {
        this.owner = owner;
    }

    /**
     * Stores the four visibility flags and repaints so the change shows at once.
     */
    public void setVisComponents(boolean showData, boolean showCentroid, boolean showFill, boolean showWire) {
        try {
            this.showData = showData;
            this.showCentroid = showCentroid;
            this.showFill = showFill;
            this.showWire = showWire;
        } catch(Exception e) {
            this.showData = true;
            this.showCentroid = false;
            this.showFill = false;
            this.showWire = false;
        }
        repaint();
    }

    /**
     * Defaults are a 150 by 150 clip area, fully opaque wire and fill, and the centroid dot flag
     * off.
     */
    public CoMAnswer() {
        this.showCentroid = false;
        wWidth = 150;
        wHeight = 150;
        Area = true;
        transLevel = (double)1.000f;
    }

    /**
     * Draws in a fixed order (wire, fill, centroid dot, data box), so each later layer is painted
     * over the earlier ones.
     */
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // Clips to the configured area rather than the component bounds, so the overlay only
        // covers the plot region.
        g2.clip(new Rectangle2D.Float(0, 0, wWidth, wHeight));

        if(showWire) {
            // Applies the chosen transparency; the same composite carries over into the fill
            // branch and the centroid dot.
            g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, (float)transLevel));

            // Uses a 4-pixel stroke for the wire; the data box later resets it to 1 pixel for its
            // border.
            g2.setStroke(new BasicStroke(4.0f));
            g2.setColor(new Color(0, colors[0], 255));
            g2.drawLine(X[0], Y[0], X[1], Y[1]);
            g2.setColor(new Color(0, colors[1], 255));
            g2.drawLine(X[1], Y[1], X[2], Y[2]);
            g2.setColor(new Color(0, colors[2], 255));
            g2.drawLine(X[2], Y[2], X[3], Y[3]);
            g2.setColor(new Color(0, colors[3], 255));
            g2.drawLine(X[3], Y[3], X[4], Y[4]);
            g2.setColor(new Color(0, colors[4], 255));
            g2.drawLine(X[4], Y[4], X[5], Y[5]);
            g2.setColor(new Color(0, colors[5], 255));
            g2.drawLine(X[5], Y[5], X[6], Y[6]);
            g2.setColor(new Color(0, colors[6], 255));
            g2.drawLine(X[6], Y[6], X[7], Y[7]);
            g2.setColor(new Color(0, colors[7], 255));
            g2.drawLine(X[7], Y[7], X[8], Y[8]);
            g2.setColor(new Color(0, colors[8], 255));
            g2.drawLine(X[8], Y[8], X[9], Y[9]);
            g2.setColor(new Color(0, colors[9], 255));
            g2.drawLine(X[9], Y[9], X[10], Y[10]);
            g2.setColor(new Color(0, colors[10], 255));
            g2.drawLine(X[10], Y[10], X[11], Y[11]);
            g2.setColor(new Color(0, colors[11], 255));
            g2.drawLine(X[11], Y[11], X[12], Y[12]);
            g2.setColor(new Color(0, colors[12], 255));
            g2.drawLine(X[12], Y[12], X[13], Y[13]);
            g2.setColor(new Color(0, colors[13], 255));
            g2.drawLine(X[13], Y[13], X[14], Y[14]);
            g2.setColor(new Color(0, colors[14], 255));
            g2.drawLine(X[14], Y[14], X[15], Y[15]);
            g2.setColor(new Color(0, colors[15], 255));
            g2.drawLine(X[15], Y[15], X[16], Y[16]);
            g2.setColor(new Color(0, colors[16], 255));
            g2.drawLine(X[16], Y[16], X[17], Y[17]);
            g2.setColor(new Color(0, colors[17], 255));
            g2.drawLine(X[17], Y[17], X[18], Y[18]);
            g2.setColor(new Color(0, colors[18], 255));
            g2.drawLine(X[18], Y[18], X[19], Y[19]);
            g2.setColor(new Color(0, colors[19], 255));
            g2.drawLine(X[19], Y[19], X[20], Y[20]);
            g2.setColor(new Color(0, colors[20], 255));
            g2.drawLine(X[20], Y[20], X[21], Y[21]);
            g2.setColor(new Color(0, colors[21], 255));
            g2.drawLine(X[21], Y[21], X[22], Y[22]);
            g2.setColor(new Color(0, colors[22], 255));
            g2.drawLine(X[22], Y[22], X[23], Y[23]);
            g2.setColor(new Color(0, colors[23], 255));
            g2.drawLine(X[23], Y[23], X[24], Y[24]);
            g2.setColor(new Color(0, colors[24], 255));
            g2.drawLine(X[24], Y[24], X[25], Y[25]);
            g2.setColor(new Color(0, colors[25], 255));
            g2.drawLine(X[25], Y[25], X[26], Y[26]);
            g2.setColor(new Color(0, colors[26], 255));
            g2.drawLine(X[26], Y[26], X[27], Y[27]);
            g2.setColor(new Color(0, colors[27], 255));
            g2.drawLine(X[27], Y[27], X[28], Y[28]);
            g2.setColor(new Color(0, colors[28], 255));
            g2.drawLine(X[28], Y[28], X[29], Y[29]);
            g2.setColor(new Color(0, colors[29], 255));
            g2.drawLine(X[29], Y[29], X[30], Y[30]);
        }

        // Polygon i takes the same colors[i] shade as wire segment i, so colors needs at least 30
        // entries.
        if(showFill) {
            g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, (float)transLevel)); //fill
            g2.setColor( new Color(0, colors[0], 255)); g2.fillPolygon(polyfill[0]);
            g2.setColor( new Color(0, colors[1], 255)); g2.fillPolygon(polyfill[1]);
            g2.setColor( new Color(0, colors[2], 255)); g2.fillPolygon(polyfill[2]);
            g2.setColor( new Color(0, colors[3], 255)); g2.fillPolygon(polyfill[3]);
            g2.setColor( new Color(0, colors[4], 255)); g2.fillPolygon(polyfill[4]);
            g2.setColor( new Color(0, colors[5], 255)); g2.fillPolygon(polyfill[5]);
            g2.setColor( new Color(0, colors[6], 255)); g2.fillPolygon(polyfill[6]);
            g2.setColor( new Color(0, colors[7], 255)); g2.fillPolygon(polyfill[7]);
            g2.setColor( new Color(0, colors[8], 255)); g2.fillPolygon(polyfill[8]);
            g2.setColor( new Color(0, colors[9], 255)); g2.fillPolygon(polyfill[9]);
            g2.setColor( new Color(0, colors[10], 255)); g2.fillPolygon(polyfill[10]);
            g2.setColor( new Color(0, colors[11], 255)); g2.fillPolygon(polyfill[11]);
            g2.setColor( new Color(0, colors[12], 255)); g2.fillPolygon(polyfill[12]);
            g2.setColor( new Color(0, colors[13], 255)); g2.fillPolygon(polyfill[13]);
            g2.setColor( new Color(0, colors[14], 255)); g2.fillPolygon(polyfill[14]);
            g2.setColor( new Color(0, colors[15], 255)); g2.fillPolygon(polyfill[15]);
            g2.setColor( new Color(0, colors[16], 255)); g2.fillPolygon(polyfill[16]);
            g2.setColor( new Color(0, colors[17], 255)); g2.fillPolygon(polyfill[17]);
            g2.setColor( new Color(0, colors[18], 255)); g2.fillPolygon(polyfill[18]);
            g2.setColor( new Color(0, colors[19], 255)); g2.fillPolygon(polyfill[19]);
            g2.setColor( new Color(0, colors[20], 255)); g2.fillPolygon(polyfill[20]);
            g2.setColor( new Color(0, colors[21], 255)); g2.fillPolygon(polyfill[21]);
            g2.setColor( new Color(0, colors[22], 255)); g2.fillPolygon(polyfill[22]);
            g2.setColor( new Color(0, colors[23], 255)); g2.fillPolygon(polyfill[23]);
            g2.setColor( new Color(0, colors[24], 255)); g2.fillPolygon(polyfill[24]);
            g2.setColor( new Color(0, colors[25], 255)); g2.fillPolygon(polyfill[25]);
            g2.setColor( new Color(0, colors[26], 255)); g2.fillPolygon(polyfill[26]);
            g2.setColor( new Color(0, colors[27], 255)); g2.fillPolygon(polyfill[27]);
            g2.setColor( new Color(0, colors[28], 255)); g2.fillPolygon(polyfill[28]);
            g2.setColor( new Color(0, colors[29], 255)); g2.fillPolygon(polyfill[29]);
        }

        // the centroid marker and the data box are always drawn
        showCentroid = true;
        if( showCentroid) {
            g2.setColor(Color.red);
            // Draws a 10-pixel circle whose top-left corner is offset by 5 in each direction,
            // which centres it on the centroid point.
            g2.fillOval( (int)(centroid.x-5), (int)(centroid.y-5), 10, 10);
        }

        showData = true;
        if( showData) {
            // Resets to full opacity so the data box and its text are solid even when the wire or
            // fill is translucent.
            g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, (float) 1.000));
            g2.setStroke(new BasicStroke(1F));

            // The box width grows with the longest value string. For example, with all three
            // values showing "No Value" (8 characters), the border is 55 + 8 * 5 = 95 pixels wide.
            int max = Math.max(Math.max(cx.length(), cy.length()), mass.length());

            g2.setColor(Color.lightGray);
            g2.setColor(Color.LIGHT_GRAY);
            // The fill starts 1 pixel inside the border and is 1 pixel narrower and shorter, so
            // the black outline drawn next stays visible on all sides.
            g2.fillRect(11, 11, 54 + max * 5, 30);
            g2.setColor(Color.black);
            g2.drawRect(10, 10, 55 + max * 5, 31);

            g2.setFont(font);
            g2.drawString("Centroid x:", 15, 20);
            g2.drawString("Centroid y:", 15, 30);

            g2.setColor(Color.red);
            // Values start at x = 64, to the right of the "Centroid x:" and "Centroid y:" labels,
            // on the same 20 and 30 baselines.
            g2.drawString(cx, 64, 20);
            g2.drawString(cy, 64, 30);

            g2.setColor(Color.black);
            g2.drawString("Mass: " + mass, 15, 40);
        }
    }

	/**
	 * Turns a number into display text, using "No Value" for NaN and otherwise
	 * MathHelp.formatDouble with an argument of 3.
	 */
	private String convert(double value) {
		if (Double.isNaN(value)) return "No Value";
		else return MathHelp.formatDouble(value, 3);
	}
	public void setMass(double value) { mass = convert(value); }
	public void setCentroidX(double value) { cx = convert(value); }
	public void setCentroidY(double value) { cy = convert(value); }
    public void setCentroid( Point3D centroid) { this.centroid = centroid; }

    /**
     * Keeps references to the caller's arrays without copying them, so later changes to those
     * arrays appear on the next repaint.
     */
    public void addFillPoint( Polygon[] poly, int[] colors) {
        this.polyfill = poly;
        this.colors = colors;
    }

    /**
     * Also keeps the caller's arrays by reference; X and Y must be at least 31 long, because
     * paintComponent reads indices 0 to 30.
     */
    public void addWirePoint( int[] xpoints, int[] ypoints, int[] colors) {
        X = xpoints;
        Y = ypoints;
        this.colors = colors;
    }

    public void setClipWidth( int width) {
        wWidth = width;
    }

    public void setClipHeight( int height) {
        wHeight = height;
    }

    public void setMassType( boolean type) {
        Area = type;
    }

    /**
     * Sets the alpha for wire and fill; the data box ignores it because it is always drawn opaque.
     */
    public void setOpaqueLevel( double trans) {
        transLevel = trans;
    }
}
