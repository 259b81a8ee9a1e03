/*
 * Paints a component's background colour over a rectangle; the overloads build that rectangle from
 * a container's insets or from given bounds.
 */
package mvt.graphics;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class Fill{
  public void paintFill(Component c, Graphics g, Rectangle r){
    g.setColor(c.getBackground());
    g.fillRect(r.x,r.y,r.width,r.height);
  }

  public void paintFill(Container c, Graphics g){
    Insets i = c.getInsets();
    // A 200-wide container with insets of 5 on the left and right fills 190 pixels starting at x
    // 5.
    int x = i.left,
        y = i.top,
        w = c.getWidth() - (i.left+i.right),
        h = c.getHeight() - (i.top+i.bottom);
    paintFill(c,g,new Rectangle(x,y,w,h));
  }


  public void paintFill(Component c, Graphics g, int x, int y, int w, int h){
    paintFill(c,g,new Rectangle(x,y,w,h));
  }

}
