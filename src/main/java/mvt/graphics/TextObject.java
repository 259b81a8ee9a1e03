package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;

/**
 * TextObject
 * <BR> TextObject represents a text on the graphics device of a specific
 * color. It contains a Point2D that positions where the text should be
 * anchored to within the plot. A TextObject only knows about the Plot2DPanel
 * that its drawing on and the plot's graphics coordinate system.
 */

public class TextObject extends GraphicsComponent{

        public static final String copyright =
          "\n\n**************************************************** \n " +
          " Copyright 1999 by the Department of Applied Math" +
          "   \n " +
          "     at the University of Colorado Boulder" +
          "          \n**************************************************** \n" +
          "n";

        /** the text string to be displayed */
        private String text;

        /** the location in the graphics components coordiante system */
        private Point2D.Double pt;

        /** The plot that is displaying this text in its coordinate system. */
        private Plot2DPanel parent = null;

        /** Color of the text */
        private Color color;

        /** Intialize the text string to be displayed, location in graphics
        * coordinates, the parent plot that is handling the drawing of this
        * object, and the color.
        */
        public TextObject(Point2D.Double loc, String text, Plot2DPanel parent,
                          Color col) {
                super();
                this.text = text;
                // The point is stored as given, so later changes to it by the caller move the
                // text.
                this.pt = loc;
                this.parent = parent;
                this.color = col;
        }

/*=============PAINTCOMPONENT===============*/

        /**
         * paintComponent
         */
        public void paintComponent (Graphics g) {
                // The point is in plot coordinates and is converted on every paint, so the text
                // follows rescaling of the plot. A null parent fails here.
                Point2D.Double loc = parent.convertPoint(this.pt);

                g.setColor(color);
                // Coordinates are truncated to int. The y value is the baseline of the text, not
                // its top.
                g.drawString(text, (int)loc.x, (int)loc.y);
        }
}
