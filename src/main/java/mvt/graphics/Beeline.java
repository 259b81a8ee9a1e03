/*
 * Draws a straight segment between two points of a Plot2DPanel in a given color. It keeps the
 * component's x and y bounds equal to the box spanned by the two end points. setMinMax refreshes
 * those bounds at construction and whenever either end point is replaced, and paintComponent maps
 * both ends through the parent's convertPoint before drawing.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class Beeline extends GraphicsComponent {
    private Point2D.Double startPoint;
    private Point2D.Double endPoint;
    private Plot2DPanel parent;
    private Color color;
    private boolean draw;

  public Beeline(Point2D.Double startPoint, Point2D.Double endPoint, Plot2DPanel parent, Color color) {

      this.startPoint = startPoint;
      this.endPoint = endPoint;
      this.parent = parent;
      this.color = color;

      setMinMax();

  }

  /**
   * Orders each axis on its own: start (3, 1) and end (1, 4) give x from 1 to 3 and y from 1 to 4.
   * Equal coordinates take the else branch, so min and max get the same value.
   */
  public void setMinMax(){
      if(startPoint.getX()<endPoint.getX()){
          setXMin(startPoint.getX());
          setXMax(endPoint.getX());

      }
      else{
          setXMax(startPoint.getX());
          setXMin(endPoint.getX());
      }

      if(startPoint.getY()<endPoint.getY()){
          setYMin(startPoint.getY());
          setYMax(endPoint.getY());

      }
      else{
          setYMax(startPoint.getY());
          setYMin(endPoint.getY());
      }
  }


  public Color getColor() {
      return color;
  }

  public void setColor(Color color) {
      this.color = color;
  }

   public boolean isDraw() {
      return draw;
   }

   public void setDraw(boolean draw) {
     this.draw = draw;
   }
   public Point2D.Double getEndPoint() {
       return endPoint;
   }

   public void setEndPoint(Point2D.Double endPoint) {
       this.endPoint = endPoint;
       setMinMax();

   }

   public Point2D.Double getStartPoint() {
       return startPoint;
   }

   public void setStartPoint(Point2D.Double startPoint) {
       this.startPoint = startPoint;
       setMinMax();
   }



   /**
    * Expects the Graphics to be a Graphics2D, since the cast throws ClassCastException otherwise.
    */
   public void paintComponent(Graphics g){
       Graphics2D g2 = (Graphics2D) g;

       Line2D.Double l = new Line2D.Double( parent.convertPoint( startPoint), parent.convertPoint(endPoint));
       g2.setColor( color);
       g2.draw(l);
   }
}
