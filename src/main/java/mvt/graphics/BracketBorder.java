/*
 * Paints a bracket on the left and right edges of a Swing component. Each side is chosen on its
 * own through setLeftBracket and setRightBracket and starts out as SQUARE. paintBorder draws in
 * lineColor, and the insets reserve the line thickness plus a two-pixel blank margin on every
 * side.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/** BracketBorder class. selectable number of edge lines attached.
 */
public class BracketBorder extends AbstractBorder {
  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Modeling Group        \n      at Example Institute                           \n**************************************************** \nn";

  /**
   * Length in pixels of the horizontal ticks that turn a vertical line into a square bracket.
   */
  private static final int edgeLen = 7;
  private int blankBorderThickness = 2;
  
  private int leftType  = SQUARE;
  private int rightType = SQUARE;
  
  protected int thickness;
  protected Color lineColor;

  public static final int LINE        = 1;
  public static final int SQUARE      = 2;
  public static final int CURLY       = 3;
  /**
   * In paintBorder only LINE and SQUARE produce lines; CURLY, PARENTHESIS and NOTHING leave that
   * side blank.
   */
  public static final int PARENTHESIS = 3;
  public static final int NOTHING     = 5;

  /** Construct a BraketBorder object with a given lineColor, line width = 1 */
  public BracketBorder(Color lineColor) {
    this(lineColor, 1);
  }

  /** Construct a BracketBorder object with a given lineColor and thickness */
  public BracketBorder(Color lineColor, int thickness) {
    this.lineColor = lineColor;
    this.thickness = thickness;
  }


  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();
    g.setColor(lineColor);
    // Each pass i draws one pixel further inside. Thickness 2 gives lines at x and x + 1 on the
    // left and at x + width - 1 and x + width - 2 on the right. SQUARE adds top and bottom ticks
    // of edgeLen pixels that point inward.
    for(int i = 0; i < thickness; i++) {
      if (leftType == LINE || leftType == SQUARE) {
         g.drawLine(x+i, y+i, x+i, y+height-i-1);

         if (leftType == SQUARE) {
             g.drawLine(x+i, y+i, x+i+edgeLen, y+i);
             g.drawLine(x+i, y+height-i-1, x+i+edgeLen, y+height-i-1);
         }
      } 
      else if (leftType == CURLY || leftType == PARENTHESIS) {
      }

      if (rightType == LINE || rightType == SQUARE) {
         g.drawLine(x+width-i-1, y+i, x+width-i-1, y+height-i-1);

         if (rightType == SQUARE) {
            g.drawLine(x+width-i-1-edgeLen, y+i, x+width-i-1, y+i);
            g.drawLine(x+width-i-1-edgeLen, y+height-i-1, x+width-i-1, y+height-i-1);
         }
      } 
      else if (rightType == CURLY || rightType == PARENTHESIS) {
      }
    }

    // Restores the caller's color so later painting is unaffected.
    g.setColor(oldColor);
  }

  /**
   * Uses the same inset on all four sides; thickness 1 gives 3 pixels.
   */
  public Insets getBorderInsets(Component c) {
    return new Insets(thickness+blankBorderThickness, thickness+blankBorderThickness,
        thickness+blankBorderThickness, thickness+blankBorderThickness);
  }

    /**
     * Fills and returns the Insets passed in instead of allocating a new one, with values matching
     * the method above.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        int thick = thickness + blankBorderThickness;
        insets.bottom = thick;
        insets.right = thick;
        insets.top = thick;
        insets.left = thick;
        return insets;
    }

  /** Return the object line color */
  public Color getLineColor() {
    return lineColor;
  }

  /** Return the line thickness plus the blank margin */
  public int getThickness() {
    return thickness+blankBorderThickness;
  }

  public boolean isBorderOpaque() { return true; }


   /**
    * Takes one of the type constants above; a value matching neither LINE nor SQUARE leaves that
    * side blank.
    */
   public void setLeftBracket(int left) {
       leftType = left;
   }

   public void setRightBracket(int right) {
       rightType = right;
   }

} // end of class BracketBorder
