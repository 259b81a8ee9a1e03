/*
 * Models one trapezoid whose left edge sits at x, whose base runs along y for the given width, and
 * whose signed heights height1 and height2 are taken at the left and right ends. paintComponent
 * maps the four corners into pixels through the owner's convertPoint and outlines them in the
 * border color. When fill is set, it also fills a second polygon nudged by a pixel. getSum returns
 * the signed trapezoid area, while getArea returns the unsigned area even when the top edge
 * crosses the base. Nothing is painted until setDraw(true) is called, since draw starts false.
 */
package duc.integration.sums;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

public class Trapazoid extends GraphicsComponent 
{
    private double x;
    private double y;
	private double width;
    private double height1;
    private double height2;
    private Color trapazoidColor;
    private Color borderColor;
    private boolean fill;
    private boolean draw;
	private Plot2DPanel owner;
	
	public Trapazoid(double x, double y, double width, double height1, double height2, Color trapazoidColor, Color borderColor,Plot2DPanel owner)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height1 = height1;
		this.height2 = height2;
		this.trapazoidColor = trapazoidColor;
		this.borderColor = borderColor;
		this.owner = owner;
		fill = false;
	}
	
	public void setWidth(double width)
	{
		this.width = width;
	}
	
	public void setHeight1(double height1)
	{
		this.height1 = height1;
	}
	
	public void setHeight2(double height2)
	{
		this.height2 = height2;
	}
	
    public void setY(double y)
    {
        this.y = y;
    }
    
    public void setX(double x)
    {
        this.x = x;
    }
    
    
    /**
     * True when either point's x lies in the closed range from x to x+width. Also true when the
     * left edge x lies strictly between the two points' x values, whichever point is smaller.
     */
    public boolean isBetween(Point2D.Double p1, Point2D.Double p2)
    {
        if ((isWithinDomain(p1) || isWithinDomain(p2)))
           return true;
        double min;
        double max;
        min = (p1.x > p2.x ? p2.x : p1.x);
        max = (p1.x < p2.x ? p2.x : p1.x);
        if ((x > min && x < max))
            return true;
        else
            return false;
    }
	
	public boolean isWithinDomain (Point2D.Double point)
	{
		return (point.x >= x && point.x <= (x + width) );
    }
    
    public boolean isFill()
    {
        return fill;
    }
    
    public void setFill(boolean filling)
    {
        fill = filling;
    }
    
    //sets whether the trapazoid should be drawn at all
    public void setDraw(boolean d)
    {
        draw = d;
    }
    
    public boolean isDraw()
    {
        return draw;
    }
	
	public void paintComponent(Graphics g)
	{
        if (!isDraw())
            return;
		Graphics2D g2;
        Point2D.Double point1;
        Point2D.Double point2;
        Point2D.Double point3;
        Point2D.Double point4;
		//convert the Graphics object to a Graphics2D object via casting
		g2 = (Graphics2D) g;
        point1 = owner.convertPoint(new Point2D.Double(x,y));
        point2 = owner.convertPoint(new Point2D.Double(x, y + height1));
        point3 = owner.convertPoint(new Point2D.Double(x + width, y));
        point4 = owner.convertPoint(new Point2D.Double(x + width, y + height2));

        
        // Corners go in outline order (base left, base right, right top, left top) so the
        // polygon's edges do not cross; the casts truncate pixel coordinates toward zero.
        int[] xS = new int[4];
        int[] yS = new int[4];
        xS[0] = (int) point1.x;
        xS[1] = (int) point3.x;
        xS[2] = (int) point4.x;
        xS[3] = (int) point2.x;
        yS[0] = (int) point1.y;
        yS[1] = (int) point3.y;
        yS[2] = (int) point4.y;
        yS[3] = (int) point2.y;
        
        
        Polygon poly = new Polygon(xS,yS,4);
		g2.setColor(borderColor);
		g2.draw(poly);
        //if the trapazoid is filled, the fill is drawn as a second, slightly shifted polygon
        if (fill)
        {
            //offset the corners by a pixel so the filled area lines up with the drawn border
            point1.x += 1;
            point2.x += 1;
            // With a zero height the two left corners coincide, so the base corner is moved
            // vertically instead, in a direction picked by the sign of the other height.
            if (height1 == 0)
            {
                if (height2 >= 0)
                    point1.y += -1;
                else
                    point1.y += 1;
            }
            else
            {
                if (height1 > 0)
                    point2.y += 1;
                else
                    point2.y += -1;
            }   
            if (height2 == 0)
            {
                if (height1 >= 0)
                    point3.y += -1;
                else
                    point3.y += 1;
            }
            else
            {
                if (height2 > 0)
                    point3.y += -1;
                else
                    point3.y += 1;
            }
            
           
            xS = new int[4];
            yS = new int[4];
            xS[0] = (int) point1.x;
            xS[1] = (int) point3.x;
            xS[2] = (int) point4.x;
            xS[3] = (int) point2.x;
            yS[0] = (int) point1.y;
            yS[1] = (int) point3.y;
            yS[2] = (int) point4.y;
            yS[3] = (int) point2.y;
            
            
            Polygon filledTrapazoid = new Polygon(xS,yS,4);
            g2.setColor(trapazoidColor);
		    g2.fillPolygon(filledTrapazoid);
        }
        
 
	}
    
    public double getArea()
    {
        double h1;
        double h2;
        h1 = Math.abs(height1);
        h2 = Math.abs(height2);
        // Same-sign heights give the usual trapezoid. Opposite signs mean the top edge crosses the
        // base, and the last formula equals 0.5*width*(h1*h1+h2*h2)/(h1+h2), the total of the two
        // triangles. A single zero height also lands there and gives a plain triangle. Example:
        // width 2 with heights 1 and -1 gives 0.5*2*(1+1*0/2) = 1.
        if (height1*height2 > 0)
            return 0.5*width*(h1+h2);
        else if (h1 + h2 == 0)
            return 0.0;
        else
            return 0.5*width*(h2 + h1*((h1 - h2)/(h1+h2))); 
     
    }   
    
    /**
     * Heights keep their sign, so parts below the base subtract; width 0.5 with heights 1 and -3
     * gives 0.5*0.5*(-2) = -0.5.
     */
    public double getSum()
    {
        return 0.5*width*(height1+height2);
    }
	
	public double getTrapHeight1()
	{
		return height1;
	}
	
	public double getTrapHeight2()
	{
		return height2;
	}
}
