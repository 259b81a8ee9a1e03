package duc.numerical.interpolation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

/**
 * Purpose: ovals with fill and no fill capabilities
 */
public class Oval extends GraphicsComponent {
	private double x; //x- coordinate
	private double y; //y- coordinate
	private double width; //oval width in pixels
	private double height; //oval height in pixels
	private Color ovalColor; //ovalColor color
	private Color borderColor; //color of the border ovals
	private Plot2DPanel owner; //Plot2DPanel the ovals is being drawn
	private boolean fill; //whether the ovals should be filled up
	private boolean draw;

	/**
	 * Constructs a new Oval at (x, y) with the given size, fill color and
	 * border color. The oval is drawn and filled by default.
	 */
	public Oval(double x, double y, double newWidth, double newHeight, 
				Color newColor, Color newBorderColor,  Plot2DPanel owner)
			 {
		this.x = x;
		this.y = y;
		width = newWidth;
		height = newHeight;
		ovalColor = newColor;
		borderColor = newBorderColor;
		this.owner = owner;
		draw = true;
		fill = true;
	}

	public void setOval(double newX, double newY, double newWidth, 
						double newHeight, Color newovalColor, 
						Color newborderColor) {
		x = newX;
		y = newY;
		width = newWidth;
		height = newHeight;
		ovalColor = newovalColor;
		borderColor = newborderColor;
	}
		
	public void setOvalProp(Color newovalColor, 
						    Color newbordersColors, 
						    double newWidth, 
						    double newHeight) {
		ovalColor = newovalColor;
		borderColor = newbordersColors;
		width = newWidth;
		height = newHeight;	
	}
	
	public void setWidth(double newWidth) { 
		width = newWidth; 
	}
	
	/** set the ovals height and corresponding hightReferencePoint */
	public void setHeight(double newHeight) { 
		// A negative height moves y down by its magnitude so the stored height is never negative;
		// e.g. y=5, newHeight=-2 gives y=3, height=2.
		if(newHeight<0.0) { y -= Math.abs(newHeight);	}
		height = Math.abs(newHeight);
	}	
	
	public void setY(double newY) { y = newY; }
	
	public void setX(double newX) { x = newX; }
	
	/**  returns true if this ovals is between the two specified points.*/
	public boolean isBetween(Point2D.Double p1,
							 Point2D.Double p2)	{
		// True when either point's x lies within [x, x+width], with both ends inclusive.
		if(isWithinDomain(p1) || isWithinDomain(p2)) { return true; }
		else {
			double startX;
			double endX;

			// The two points may come in either order; the smaller x becomes the start and the
			// larger the end.
			startX = (p1.x > p2.x) ? p2.x : p1.x;
			endX = (p1.x < p2.x) ? p2.x : p1.x;
			// The strict comparison means an oval whose x equals either end is only counted
			// through the domain check above.
			if(x > startX && x < endX) { return true; }
			else return false;
		}
	}
	
	/** returns true if the specified point is within the domain	 */
	public boolean isWithinDomain(Point2D.Double p)	{
		if(p.x >= x && p.x <= x+width) { return true; }
		else { return false;}
	}

	/** returns true if Oval is filled, false otherwise    */
	public boolean isFill()	{
		return fill;
	}

	/** sets the filled flag    */
	public void setFill(boolean newFill){
		fill = newFill;
	}
	
	/** sets the draw flag	 */
	public void	setDraw(boolean newDraw)	{
		draw = newDraw;
	}
	
	/** returns true if the Oval should be drawn */
	public boolean isDraw()	{
		return draw;
	}

	/**
	 * Paints the oval centred on the converted point: the border first,
	 * then the fill just inside it when filling is on.
	 */
	public void paintComponent(Graphics graphics) {
		if(!isDraw()){ return; }

		Graphics2D g2d = (Graphics2D)graphics;
		// Only the converted x and y are used; width and height stay in pixels, so the oval keeps
		// the same screen size at any zoom.
		Point2D.Double p1 = owner.convertPoint(new Point2D.Double(x,y));
		Point2D.Double p2 = owner.convertPoint(new Point2D.Double(x+width,y+height));
		// Shifts the corner by half the size so the oval is centred on the converted point; e.g.
		// width 10 moves it 5 pixels left.
		p1.x -= (width)/2;
		p1.y -= (height)/2;

		Ellipse2D.Double ellipse = new Ellipse2D.Double(p1.x,p1.y,width,height);
		g2d.setColor(borderColor);
		g2d.draw(ellipse);
		if(fill) {
			g2d.setColor(ovalColor);
			// The fill is inset by one pixel at the top-left and shrunk by one so it stays inside
			// the border already drawn.
			ellipse.x += 1;
			ellipse.width -= 1;
			ellipse.y += 1;
			ellipse.height -= 1;
			g2d.fill(ellipse);
		}
	}
	
	/** returns the area of the graphical ovals	 */
	public double getArea()	{ return width * height; }
	
	
	public double getOvalY(){ return y; }
}
