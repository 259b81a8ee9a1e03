package mvt.graphics;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import mvt.MVT;

/**
 * A JPanel that paints a background image.
 */
public class PaintedPanel extends JPanel {
    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Example Labs   \n      Sample Institute          \n**************************************************** \nn";

    /**
     * Fills a portion, or all of the panel.
     */
    private ImageFill imageFill;

    /**
     * Constructor.
     * 
     */
    public PaintedPanel() {
        setBackground();
    }

    /**
     * Sets the background image of this panel.
     */
    public void setBackground() {
        imageFill = new ImageFill();
        // The image is loaded once here; later paints reuse the buffered copy.
        BufferedImage bi = ImageFill.toBufferedImage(MVT.getImage("inputBack.gif"));
        imageFill.setImage(bi);
    }

    /**
     * Paints the background image on the backdrop.
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Covers the whole panel, starting at its own origin.
        Rectangle r = new Rectangle(this.getWidth(), this.getHeight());
        // A copy is used so changes made by paintFill do not affect the caller's Graphics.
        Graphics g2 = g.create();
        imageFill.paintFill(this, g2, r);
    }
}
