/*
 * Models one trapazoid in plot coordinates with a base point, a width and a signed height at each
 * side, and paints it on its owning plot panel. The owner converts its four corners for drawing,
 * fill adds a second inset polygon, and draw gates painting altogether. It also answers x-range
 * hit tests for selection and gives an unsigned area and a signed sum.
 */
package duc.integration.riemann;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;

public class Trapazoid extends GraphicsComponent {
	/**
	 * x and y are the base point at the left edge; height1 is measured up from y at x and height2
	 * at x+width, and either may be negative.
	 */
	private double x, y, width, height1, height2;
	private Color trapazoidColor, borderColor;
	private Plot2DPanel owner;
	private boolean fill;
	/**
	 * Starts false, so a new trapazoid paints nothing until setDraw(true).
	 */
	private boolean draw;

	public Trapazoid(double x, double y, double width, double height1, double height2,
			Color trapazoidColor, Color borderColor, Plot2DPanel owner) {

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

	public void setWidth(double width){
		this.width = width;
	}
	
	public void setHeight1(double height){
		height1 = height;	
	}
	
	public void setHeight2(double height){
		height2 = height;	
	}
	
	public void setY(double y){
		this.y = y;	
	}
	
	public void setX(double x){
		this.x = x;	
	}

	/**
	 * Selection is by x only. Besides either point landing inside, a trapazoid whose left edge
	 * lies strictly between the two points counts, so a drag from 0.5 to 3.5 over unit-width
	 * trapazoids at 0, 1, 2 and 3 selects all four.
	 */
	public boolean isBetween(Point2D.Double a, Point2D.Double b) {
		// returns true if a or b lies in the
		// x range of the trapazoid
		if (isWithinDomain(a) || isWithinDomain(b))
			return true;

		double low, high;

		if (a.x > b.x){
			low = b.x;
			high = a.x;
		}
		else{
			low = a.x;
			high = b.x;			
		}

		// otherwise check if this trapazoid is inside a and b
		if ((x>low)  && (x<high))
			return true;

		return false;
	}

	/**
	 * Both ends are inclusive, so a point on a shared edge lies in two neighbouring trapazoids.
	 */
	public boolean isWithinDomain(Point2D.Double coord) {
		if (coord.x >= x && coord.x <= x + width)
			return true;

		return false;
	}

	public boolean isFill() {
		return fill;
	}

	public void setFill(boolean b) {
		fill = b;
	}

	public void setDraw(boolean b){
		draw = b;
	}
	
	public boolean isDraw(){
		return draw;
	}
	
	
	public void paintComponent(Graphics g) {
		
		// leaves if component not set up for drawing
		if (!isDraw()) return;

		Graphics2D g2 = (Graphics2D) g;

		// s1 and s2 are the base corners at the left and right edges, f1 and f2 the top corners,
		// each converted by the owner panel.
		Point2D.Double s1 = owner.convertPoint(new Point2D.Double(x, y));
		Point2D.Double f1 = owner.convertPoint(new Point2D.Double(x, y + height1));
		Point2D.Double s2 = owner.convertPoint(new Point2D.Double(x + width,y));
		Point2D.Double f2 = owner.convertPoint(new Point2D.Double(x + width, y + height2));

		int[] xx = {(int) s1.x, (int) s2.x, (int) f2.x, (int) f1.x };
		int[] yy = {(int) s1.y, (int) s2.y, (int) f2.y, (int) f1.y };
		
		Polygon p = new Polygon(xx,yy,4);
		
		g2.setColor(borderColor);
		g2.draw(p);
		
		if (fill) {
			// shift the fill inside the border
			s1.x += 1;
			// The fill polygon is moved one pixel in at the left and nudged vertically by the
			// signs of the heights, so the border drawn above stays visible.
			f1.x += 1;
			if (height1 == 0)
				if (height2>=0) 
					s1.y -= 1;
				else
					s1.y += 1;
			else
				if (height1>0) 
					f1.y += 1;
				else
					f1.y -= 1;
			
			if (height2 == 0)
				if (height1>=0) 
					s2.y -= 1;
				else
					s2.y += 1;
			else
				if (height2>0) 
					s2.y -= 1;
				else
					s2.y += 1;
			
			int[] xxx = {(int) s1.x, (int) s2.x, (int) f2.x, (int) f1.x };;
			int[] yyy = {(int) s1.y, (int) s2.y, (int) f2.y, (int) f1.y };;
		
			Polygon q = new Polygon(xxx,yyy,4);
			
			g2.setColor(trapazoidColor);
			g2.fillPolygon(q);
		}
	}

	/**
	 * For heights of one sign this is the usual trapazoid area; for opposite signs it is the two
	 * triangles either side of the axis crossing, width*(h1*h1+h2*h2)/(2*(h1+h2)), so heights 2
	 * and -2 over width 1 give 1.
	 */
	public double getArea() { 
		
		double h1 = Math.abs(height1);
		double h2 = Math.abs(height2);

		// both heights on the same side of the axis
		if (height1*height2 > 0)
			return width*0.5*(h1+h2);
		
		// heights on opposite sides of the axis, or zero
		else {
			double addOn = (h1 - h2)/(h1+h2);
			// Both heights zero would make addOn 0/0, which is NaN; forcing 0 gives an area of 0.
			if ((h1 == h2) && (h1 == 0)) addOn=0;
			
			double area = h2 + (h1 * addOn);
			return width*0.5*area;
		}
	}
	
	/**
	 * Signed: width times mean height, so parts below the axis subtract.
	 */
	public double getSum() {return width*0.5*(height1 + height2);}
	public double getTrapHeight1() {return height1;}
	public double getTrapHeight2() {return height2;}


}
