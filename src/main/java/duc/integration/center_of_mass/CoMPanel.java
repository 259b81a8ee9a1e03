package duc.integration.center_of_mass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;

import math.exceptions.EmptyLineException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Plot3DPanel;
import mvt.tools.plot.Plot3DTool;

/**
 * Plot tool for centre of mass. It samples the curve over the visible x range and splits that
 * range into 30 steps (31 samples), either as area strips or as wire points. Each sample is shaded
 * by its density: a higher density gives a lower grey value.
 */
public class CoMPanel extends Plot3DTool implements MouseListener, ComponentListener  {
	/** Number of slices for circular shapes. */
	public static final int CIRCLE_SLICES = 16;

	private Function function;
	private Function density;
	private Variable xVar;
	private Point3D[] functionPoints;
	private Point3D[] densityPoints;
	private boolean drawFunction;
	private double yMin, yMax;
	private CoMInput inputPanel;
	public Plot3DPanel plotPanel;
	public JPanel balanceConsole;
	public CoMAnswer answer;
	private Component[] oldComponents;
	public Polygon[] polyMass;
	// Global increment variable so all functions can reference it
	private double xincrement;
	public LineList list;

	// number of plotpoints
	public int totalindex= 201;
	
	// Coordinates of Points and temporary Point
	private Point3D func, fillPoint;
	// Output of the functions with integer values
	public double Y, D, Dmin, Dmax, standardD, Ddiff, beginY, finY;
	public boolean integType; // True for discrete area mass, false for wire mass

	private int [] polyColor, xlist, ylist;
	
	public CoMPanel(String label) {
		this(new CoMAnswer(), new CoMInput());
	}
	
	public CoMPanel(CoMAnswer answer)  {
		this(answer, new CoMInput());
	}
	
	public void buildMenu(JInternalFrame frame) {
		super.buildMenu(frame);
	}


	public CoMPanel(CoMAnswer answer, CoMInput _inputPanel) {
		super("Center of Mass Applet", _inputPanel);
		useDynamicMesh(false);
		// The cast holds because the CoMInput given to super is what getInputPanel returns.
		inputPanel = (CoMInput) getInputPanel();
		inputPanel.setOwner(this);
		this.answer = answer; // this should be an existing instance.
		plotPanel = (Plot3DPanel) getPlotPanel();
		plotPanel.resetScreenBasis(Plot3DPanel.X_Y_PLANE);
		// Remove the sliders from the plot panel
		Component[] components = ((java.awt.Container) plotPanel.getComponent(0)).getComponents();
		
		// Removes every JSlider from the plot panel's first child container.
		for(int i=0; i< components.length;i++){
			if(components[i] instanceof JSlider){
				((java.awt.Container) plotPanel.getComponent(0)).remove(components[i]);
			}
		}		
		plotPanel.addMouseListener(this);
		plotPanel.addComponentListener(this);
		
		integType= true;
		// Draw the function by default
		drawFunction = true;
		// Precalculated colors for answer (31 columns)
		polyColor = new int [31];
		xlist = new int [31];
		ylist = new int [31];
		// Initially answer is transparent (0.0)
		answer.setOpaqueLevel(0.0);
	}

	public void BalanceON(){
		// Prepare to remove everything from plotpanel except for animation 
		plotPanel.removeMouseListener(this);
		plotPanel.removeComponentListener(this);
		// The snapshot is taken before removeAll so BalanceOFF can put oldComponents[0] back in
		// the EAST region.
		oldComponents = plotPanel.getComponents();
		plotPanel.removeAll();	
		answer.setVisible(false);
			
		// Set the layout of plotpanel to one component
		plotPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// This layout replaces the FlowLayout set just above, leaving one cell for the animation
		// panel.
		plotPanel.setLayout(new GridLayout(1, 1));
		// Get possible drawing area
		Dimension size = plotPanel.getSize();
		int width = (int) size.getWidth();
		int height = (int) size.getHeight();	
		// Default radius is 50 (position = width - 80, height -60)
		// Anydifference in size should be added to center
		Point mycenter = new Point(((width-80)+125)/2,((height-60)+125)/2);	  
		
		plotPanel.setCenter(mycenter);
		plotPanel.resetScreenBasis(Plot3DPanel.X_Y_PLANE);
		// This refreshes polyMass, polyColor and the point lists for the new centre before
		// AniBubble receives them.
		paintPlotUpdate();
		balanceConsole  = new AniBubble(size, plotPanel , xVar, function, density, inputPanel.getCentroidX(), inputPanel.getCentroidY(), integType, polyMass, polyColor, xlist, ylist);
		balanceConsole.setOpaque(false);
		balanceConsole.setVisible(true);
		plotPanel.add(balanceConsole);
		updateUI();
	}

	public void BalanceOFF(){
		plotPanel.addMouseListener(this);
		plotPanel.addComponentListener(this);

		// Restore some of the components to plotpanel that I removed
		plotPanel.remove(balanceConsole);
		plotPanel.setLayout(new BorderLayout());
		// Restoring Scroll bar(Only region where their is one)
				
		if(oldComponents[0]!=null)
			plotPanel.add(oldComponents[0],BorderLayout.EAST);
		// Vertical Glue to invisible box. Region where their is none:
		java.awt.Container b = Box.createVerticalBox();
		b.add(Box.createVerticalGlue());
		((java.awt.Container) plotPanel.getComponent(0)).add(b);	
		// Recenter		
		plotPanel.setCenter(null);
		plotPanel.resetScreenBasis(Plot3DPanel.X_Y_PLANE);
		plotPanel.setAxesVisible(true);
		plotFunction();
		answer.setVisible(true);
		updateUI();
	}

	public void plotFunction() {
		drawFunction = true;
		// The clip leaves 105 pixels of the panel's width out of the answer drawing.
		answer.setClipWidth(plotPanel.getWidth()-105);
		answer.setClipHeight(plotPanel.getHeight());
		answer.setOpaqueLevel(1.0);
		updatePlot();
	}
	
	public void COMDraw() {
		double cmxPos = inputPanel.getCentroidX();
		double cmyPos = inputPanel.getCentroidY();
		Point3D comPos = new Point3D(cmxPos, cmyPos,0.0);
		Point3D com = plotPanel.convertPoint(comPos);		
		answer.setCentroid(com);
	}


	
	public void multiWire() {
		int xPixels[] = new int [31];
		int yPixels[] = new int [31];
		int greyScales[] = new int [31];
		int i=-1;
		
		// Create thin marquee regions
		double xMax = plotPanel.getXMax();
		double xMin = plotPanel.getXMin();

		// 30 equal steps. For example xMin=0, xMax=3 gives 0.1, and samples at 0, 0.1, ... 3.0
		// fill indices 0..30 of the 31-slot arrays.
		xincrement = (xMax - xMin) / 30.0;
		double stripX = xMin;
		// The loop adds the step before evaluating, so it starts one step left so that the first
		// sample is exactly xMin.
		stripX = stripX - xincrement;
		double firstStripX = stripX;
		// Functions: Create a box with bounds determined by X and Yregion
		finY = -1000000.0;
		// Initialize values
		Dmax = -1000000.0;
		beginY = 1000000.0;
		Dmin = 1000000.0;
		// Access function:
		setFunction();
		// If function is not viewable, exceptions are thrown
		do{
			stripX += xincrement;
			// Determine function value from our function/density
			try {
				Y = function.evaluate(xVar, stripX);
			} catch (Exception e) {}
			finY = Math.max(Y, finY);
			beginY = Math.min(Y, beginY);			
		} while(stripX<=xMax);

		// The y range is widened to include 0 so the x axis, which the strips and wires are drawn
		// to, stays on screen.
		plotPanel.setYMax(Math.max(finY,0.0));
		plotPanel.setYMin(Math.min(beginY,0.0));
		// A curve that is zero everywhere would give an empty y range; -1..1 keeps the plot
		// scalable.
		if(finY ==0.0 && beginY ==0.0){
			plotPanel.setYMax(1);
			plotPanel.setYMin(-1);			
		}
		stripX = firstStripX;
		do{
		    stripX += xincrement;
		    // Determine function value from our function/density
		    try {
		    	D = density.evaluate(xVar, stripX);
		    } catch (Exception e) {}
		    
		    // Density bounds are taken on magnitudes, so a negative density is shaded by its size.
		    Dmax = Math.max(Math.abs(D), Dmax);
		    Dmin = Math.min(Math.abs(D), Dmin);		
		} while(stripX<=xMax);
		
		standardD = Dmax - Dmin;
		Ddiff = 0.0-Dmin;
		
		
		do{
			i++;
		    //Scale: real value to pixel value
			fillPoint = getFillLine(function, xVar, xMin);
		    Point3D balance = new Point3D(fillPoint.x, fillPoint.y,0.0);
		    Point3D screenPoint = plotPanel.convertPoint(balance);
		    int greyScale = (int)fillPoint.z;
			xMin += xincrement;
			greyScales[i]=greyScale;
			xPixels[i]=(int) screenPoint.x;
			yPixels[i]=(int) screenPoint.y;
						
			// Only polyColor is clamped to 0..255; greyScales and the wire arrays keep the raw
			// value.
			if (greyScale > 255) greyScale = 255;
			if (greyScale < 0)	greyScale = 0;
			// Save color
			polyColor[i] = greyScale;
			xlist[i] = (int) screenPoint.x;
			ylist[i] = (int) screenPoint.y;  
			    
		} while(i<30);	
		answer.addWirePoint(xPixels, yPixels, greyScales);	
		
	}


public Point3D getFillLine(Function function, Variable xVar, double stripX) {
	int greyScale = 0;
    try {
	      Y = function.evaluate(xVar, stripX);
	      D = density.evaluate(xVar, stripX);
	} catch (Exception e) {}	
    
    // Maps |D| onto 0..255 relative to the sampled density range. Example: Dmin=1, Dmax=5 gives
    // standardD=4 and Ddiff=-1. Then |D|=3 gives (3-1)/4*255 = 127, and the returned z is 255-127
    // = 128. This relies on multiWire having set Dmin, Dmax, standardD and Ddiff first.
    if(standardD != 0) greyScale = (int)(((Math.abs(D)-Math.abs(Ddiff))/standardD) * 255.0);
    // Ready density 0
    if(standardD == 0) greyScale = 125;
	
	// z carries the grey value, not a coordinate. If either evaluation throws, Y and D keep their
	// previous values.
	return new Point3D(stripX, Y, (255 - Math.abs(greyScale)));
	
}

	
	public void goTIME(){
		// Create thin marquee regions
		Polygon strips [] = new Polygon [31];
		Polygon lastStrip = new Polygon();
		int greyScales [] = new int [31];
		polyMass = new Polygon [31];
		Polygon massStrip = new Polygon();
		int i=-1;
		
		double xMax = plotPanel.getXMax(); 
		double xMin = plotPanel.getXMin(); 
		// Define confined space to break-up
		xincrement = (xMax - xMin) / 30.0;
		// Right edge of the current strip
		double xNext = xMin + xincrement;
		double stripX = xMin - xincrement;
		//Returns this to original value (since it is altered in while statement)
		double firstStripX = stripX;
		// Functions: Create a box with bounds determined by X and Yregion
		
		finY = -1000000.0;
		// Initialize values
		Dmax = -1000000.0;
		beginY = 1000000.0;
		Dmin = 1000000.0;
		setFunction();
		
		do{
			stripX += xincrement;
			// Determine function value from our function/density
			try {
				Y = function.evaluate(xVar, stripX);
			} catch (Exception e) {}
			// Choose biggest value
			finY = Math.max(Y, finY);
			// Choose smaller value
			beginY = Math.min(Y, beginY);			
		} while(stripX<=xMax);

		plotPanel.setYMax(Math.max(finY,0.0));
		plotPanel.setYMin(Math.min(beginY,0.0));
		
		if(finY ==0.0 && beginY ==0.0){
			plotPanel.setYMax(1.0);
			plotPanel.setYMin(-1.0);			
		}
		// Reset stripX from the while statement
		stripX = firstStripX;
		//
		// Now look for the desired bounds for the DENSITY
		do{
			// Add one increment each time (enclose correct pixel width area)
			stripX += xincrement;
			// Determine function value from our function/density
			try {
				D = density.evaluate(xVar, stripX);
			} catch (Exception e) {}
			// Choose bigger density value in Relation to 0.0		    
			Dmax = Math.max(Math.abs(D), Dmax);
			// Choose smaller value in relation to 0.0
			Dmin = Math.min(Math.abs(D), Dmin);		
		} while(stripX<=xMax);
		
		standardD = Dmax - Dmin;
		Ddiff = 0.0-Dmin;
		
		// Start the strips at the left edge
		stripX = xMin;

		// Form strips
		do{
			// Iterate through 31 times:
			i++;		
				
		    // This point has a Y=0 and X not Constant
		    Point3D xRight = new Point3D(stripX, 0.0,0.0);

		    // Parameter is Function and Increment points
			//  Color is determined inside this function
		    fillPoint = getFillArea(function,xVar, stripX);
		    Point3D yLeft = new Point3D(fillPoint.x, fillPoint.y,0.0);
		    // Determine one increment ahead
		    fillPoint = getFillArea(function,xVar, xNext);
		    Point3D yRight = new Point3D(fillPoint.x, fillPoint.y, 0.0);
		    Point3D xLeft = new Point3D(xNext,0.0,0.0);			

		    Point3D spark1 = plotPanel.convertPoint(yLeft);
		    Point3D spark2 = plotPanel.convertPoint(yRight);
		    Point3D xRightScreen = plotPanel.convertPoint(xRight);
		    Point3D spark3 = plotPanel.convertPoint(xLeft);
	
			strips[i] = new Polygon();
			massStrip = new Polygon();
		    greyScales[i] = (int) fillPoint.z;   
		    // load up polygon with the four coordinates
		    strips[i].addPoint((int) xRightScreen.x,(int) xRightScreen.y);
		    strips[i].addPoint((int) spark1.x, (int) spark1.y);
		    strips[i].addPoint((int) spark2.x, (int) spark2.y);
		    strips[i].addPoint((int) spark3.x,(int) spark3.y);
		    // Return to original position
		    strips[i].addPoint((int) xRightScreen.x,(int) xRightScreen.y); 

		    // Strip 30 reaches one step past xMax, so it goes to the answer strips but
		    // polyMass[30] stays an empty polygon.
		    if(i<30){	
		    	massStrip.addPoint((int) xRightScreen.x,(int) xRightScreen.y);
			    massStrip.addPoint((int) spark1.x, (int) spark1.y);
			    massStrip.addPoint((int) spark2.x, (int) spark2.y);
			    massStrip.addPoint((int) spark3.x,(int) spark3.y);
			    // Return to original position
			    massStrip.addPoint((int) xRightScreen.x,(int) xRightScreen.y);
			    polyColor[i] = (int) fillPoint.z;
		    }
		    
		    // Iterate to next area
		    stripX += xincrement;
		    xNext += xincrement;
		    // The clamp applies to greyScales only, after polyColor has been set from the same
		    // value.
		    if (greyScales[i] > 255) greyScales[i] = 255;
			if (greyScales[i] < 0)	greyScales[i] = 0;

		    polyMass[i] = massStrip;

		} while(i<30);
		answer.addFillPoint(strips,greyScales);
		
}

	public Point3D getFillArea(Function function, Variable xVar, double stripX) {
		int greyScale = 0;
	    try {
		      Y = function.evaluate(xVar, stripX);
		      D = density.evaluate(xVar, stripX);
		} catch (Exception e) {}	
	    
	    // Same mapping as getFillLine, but it uses signed D, not |D|. A negative density therefore
	    // yields a negative greyScale, which Math.abs below folds back.
	    if(standardD != 0) greyScale = (int)(((D-Math.abs(Ddiff))/standardD) * 255.0);
	    // Ready density 0
	    if(standardD == 0) greyScale = 125;
  

		return new Point3D(stripX, Y, (255 - Math.abs(greyScale)));
		
	}



	
	/**
	 * Reads functionPoints[5] and [6], so the curve needs at least 7 points. buf[4] repeats buf[0]
	 * to close the outline.
	 */
	private Line getShellsRadius() {
		Point3D buf[] = new Point3D[4+1];
		int index = 5;
		Point3D p1 = functionPoints[index];
		Point3D p2 = functionPoints[index+1];
		double centerX = calculateSDLine(functionPoints,index);
		double p1Y = p1.y;
		double p2Y = p2.y;
		buf[0] = p1;
		buf[4] = p1;
		buf[1] = new Point3D(centerX, p1Y,0.0);
		buf[3] = p2;
		buf[2] = new Point3D(centerX, p2Y,0.0);
		try {
			return new Line(buf,plotPanel,Color.green);
		} catch(EmptyLineException ele) {
			return null;
		}
	}

	public GraphicsComponent createGraphicsComponent() {
	
		setFunction();
		// With no valid input nothing is drawn.
		if(function == null) return null;	
		plotPanel.resetScreenBasis(Plot3DPanel.X_Y_PLANE);
		// Use min and max of screen to calculate function
		// Find x range!

		double minX = 0.0 ,maxX = 0.0; // Calculate default range.
		
		double xMin = plotPanel.getXMin();
		double xMax = plotPanel.getXMax(); 
		minX = xMin;
		maxX = xMax;
			
		functionPoints = getLines(function, xVar, minX, maxX);
		if(drawFunction){
			this.getPlot3DPanel().setXLabel("x");
			this.getPlot3DPanel().setYLabel("y");
			this.getPlot3DPanel().setZLabel("z");


			this.list = new LineList();			
			List colorList = new List();		
		
			if((inputPanel.getMass()) != -999.357){
						
				// Index 0 selects area mass (strips); index 1 selects wire mass.
				if(inputPanel.typeBox.getSelectedIndex() == 0){
					goTIME();
					integType=true;
				}
				if(inputPanel.typeBox.getSelectedIndex() == 1){
					multiWire();
					integType=false;
				}
				// The fill or wire is shown only now that the worker has made its points.
				answer.setVisComponents(true, true, integType, !integType);
								
				try {
					list.add(new Line(functionPoints, plotPanel, Color.BLUE));
				} catch (EmptyLineException ele) {
					return null;
				}
			}
			COMDraw();
			return list;
		}
		return null;
	}

	/**
	 * This method returns a vector 'range' of length 2 on the x-axis in world coordinates, such that point is located within the
	 * range, and the new range is as close as possible to (minX,maxX). The range meets the following constraints:<br> 1.
	 * (range[1] - range[0]) is bounded above by (a multiple, c, of) 2*Math.max(Math.abs(minX - point), Math.abs(maxX - point))
	 * or --> else<br> 5. range[0] <= point <= range[1].
	 */
	private double[] computeNewDomainRange(double minX, double maxX, double point) {
		// Calculate new range
		double[] range = new double[2];
		double span;
		// Widens the range so that point lies inside it. For example minX=0, maxX=10, point=4
		// gives span 6 and [-2,10]. Point=-3 gives [-16,10].
		if(point <= minX) 
		{
			range[0] = point - Math.abs(maxX - point);
			range[1] = maxX;
		}
		else {
			if(point >= maxX) {
				range[0] = minX;
				range[1] = point + Math.abs(minX - point);
			}
			else {
				span = Math.max(Math.abs(minX - point), Math.abs(maxX - point));
				range[0] = point - span;
				range[1] = point + span;
			}
		}
		return range;
	}

	/**
	 * On any input error all three fields become null. Only createGraphicsComponent checks
	 * function for null before use.
	 */
	private void setFunction() {
		try {
			Map functionData = super.verifyInput();
			function = (Function) functionData.get("FUNCTION");
			density = (Function) functionData.get("DENSITY");
			xVar = (Variable) functionData.get("IND_VARIABLE1");
			
		} catch (Exception e) {
			function = null;
			density = null;
			xVar = null;
		}

	}
	
	/**
	 * Return a real number from the given equation. This x value is in the domain of the equation such that it definitely is not
	 * on a "corner" of the equation. Corners of the equation happen between X extreme values and Y extreme values.
	 */
	private double calculateSDLine(Point3D[] points, int placement) { 
		// Find the beginning query by calculating max and minimum for Xaxis and Y axis
		// If the x bounds are closer to the center of X give back the average(or 1/2(max+min))
		// Else find the closest root between min max and X or Y, which ever is less procedural ambiguous
		boolean Xnotequal = true;
		double xMin = plotPanel.getXMin();
		double xMax = plotPanel.getXMax(); 
//correction variable finds back to the 0 of the axis if screen does not contain 0,0
		double corrections = 0.0;
		// Xnotequal is always true here, so only the first branch runs.
		if(Xnotequal){
		    // Function is X
			double xLow = (yMax - points[0].y);
		    double xHigh = (points[0].y - yMin);
		    // corrections stays 0, so these tests ask whether x=0 lies left of, right of, or
		    // inside the visible x range.
		    if (corrections <= xMin ){ 
		    	if(xLow < xHigh) return yMin;
		 	    else return yMax;
		    }
		    else if(corrections >= xMax){
				if(xLow < xHigh) return yMax; 
				else return yMin;
		    }
		    else{
		    	if (points[placement].x < corrections){
		    		if(xLow < xHigh) return  yMax;
		    		else return yMin;
		    	}
				else{
					if(((yMax - points[points.length-1].y)) < (points[points.length-1].y - yMin)) return yMax;
					else return yMin;
				}
					
		    }
		}
		else{
		    // Function is Y
			double xLow = xMax - points[0].x;
			double xHigh = points[0].x - xMin;
			
			if (corrections <= yMin ){ 
				if(xLow < xHigh) return xMin;
				else return xMax;
			}    
			else if(corrections >= yMax){ 
			    	if(xLow < xHigh) return xMax;
			    	else return xMin;
			}
			else{
			    	if (points[placement].y < corrections){ 
			    		if(xLow < xHigh) return xMax;
			    		else return xMin;
			    	}
			    	else{
			    		if(((xMax - points[points.length-1].x)) < (points[points.length-1].x - xMin)) return xMax;
			    		else return xMin;
			    	}
			    }
			
		}
	}


	/**
	 * This method returns the points of the function between minX and maxX. Points are added where the
	 * function bends, and yMin and yMax are updated to the extremes of the sampled values.
	 */
	public Point3D[] getLines(Function function, Variable var, double minX, double maxX){
		double errEpsilon = 1e-7;
		
		//Used later to determine whether to go back through list (a pass might be necessary to redo
		//some lines (if a new set of circumstances arise)/
		int pass;
		LinkedList lineP = new LinkedList();
		//Add point to the ArrayList 
		try
		{
			//Create derivative of function (in case it is needed later)
			Function deriv = function.differentiate(var); 
			for(int index = 0; index <= totalindex; index++)
			{
				// The loop runs index 0..totalindex inclusive, so both ends are sampled. With
				// totalindex=201 that is 202 base points, e.g. minX=0, maxX=201 gives a step of 1.
				double currX = minX + (index)/ (double)totalindex * (maxX - minX);
				double currY =  function.evaluate(var,currX);
				if(index == 0)
				{
					yMax = currY;
					yMin = currY;
				}
				yMin = (currY < yMin) ? currY : yMin;
				yMax = (currY > yMax) ? currY : yMax;
				//Save to the list of points
				lineP.add(new Point3D(currX, currY, 0.0));

			}
			//Go back through the list of points and add more until no pass needs new points.
			do
			{
				pass = 0;
				for( int i = 1 ; i < lineP.size()-1 ; i++)
				{
					// Slope at the middle point of the parabola through three neighbouring points,
					// compared with the derivative to decide whether more points are needed.
					Point3D temPoint = (Point3D)lineP.get(i-1);
					double x = temPoint.x;
					double y1 = temPoint.y;
					temPoint = (Point3D)lineP.get(i);
					double x1 = temPoint.x;
					double y2 = temPoint.y;
					temPoint = (Point3D)lineP.get(i+1);
					double x3 = temPoint.x;
					double y3 = temPoint.y;
					// This is the derivative, at the middle point x1, of the parabola through the
					// three neighbouring samples. It is compared with the exact derivative to tell
					// whether the curve bends between them.
					double interpolate = y1 * ( ( x1 - x3)/(( x - x1 ) * (x - x3)) ) +
					y2 *(  (-x3 + 2.0 * x1 - x)/(( x1 - x ) * (x1- x3)) ) +
					y3 *( (x1- x)/(( x3 - x ) * (x3- x1)) );	
					double derivN = deriv.evaluate(var,x1);
					if(Math.abs(derivN - interpolate) > errEpsilon )
					{
						// Only intervals wider than one base step (width/totalindex) are split.
						// This bounds how far the refinement can go, so the do/while ends once no
						// such interval still disagrees.
						if(x3-x > ( maxX - minX )/ totalindex)
						{
							//Get x value for the new mid-point (average of x1 and x)
							double x2 = 0.5 *(x1 + x);
							double currY = function.evaluate(var,x2);
							yMin = (currY < yMin) ? currY : yMin;
							yMax = (currY > yMax) ? currY : yMax;
							// Inserting at i pushes the old middle to i+1 and the right point to
							// i+2. Inserting at i+2 then lands between the old middle and the
							// right point. The jump of 4 (plus the loop's ++) moves past the new
							// points.
							lineP.add(i,new Point3D(x2, currY,0.0)); 

							//Get x value for the new mid-point (average of x1 and x3)
							x2 = 0.5 * (x1 + x3);
							currY = function.evaluate(var,x2);
							yMin = (currY < yMin) ? currY : yMin;
							yMax = (currY > yMax) ? currY : yMax;
							lineP.add(i+2,new Point3D(x2, currY,0.0));
							pass +=2;
							i += 4; // Let i jump over the next two tests
						}
					}  
				} 
			} while( pass != 0 );
			Point3D[] returnval = new Point3D[lineP.size()];
			for(int i = 0; i < returnval.length; i++)
			{
				returnval[i] = (Point3D)lineP.get(i); 
			}
			return returnval;
		}
		catch(Exception e) 
		{
			// Any failure to differentiate or evaluate drops the whole curve and returns null, not
			// a partial list.
			return null;
		}
		}
	public Dimension getPlotSize()
	{
		return plotPanel.getSize();
	}

	
	// MouseListener
	public void mousePressed(MouseEvent me){
		answer.setVisComponents(true, false, false, false);
		answer.setCentroid(new Point3D( 5000, 5000, 5000));		
		me.consume();
	}
	public void mouseReleased(MouseEvent me){
		paintPlotUpdate();
		me.consume();
	}
	public void mouseClicked(MouseEvent me){
		paintPlotUpdate();
		me.consume();
	}
	public void mouseEntered(MouseEvent me){
		answer.setOpaqueLevel(1.0);
		paintPlotUpdate();
	}
	public void mouseExited(MouseEvent me){
		// The answer is dimmed while the pointer is outside the plot and restored to full opacity
		// on entry.
		answer.setOpaqueLevel(0.3);
	}
	public void mouseMoved(MouseEvent me) {
		me.consume();
	}
	public void mouseDragged(MouseEvent me){
		answer.setVisComponents(true, false, false, false);

		me.consume();
	}

	/**
	 * Keeps the answer's clip area in step with the panel's size before redrawing.
	 */
	public void componentResized(ComponentEvent ce) {
		answer.setClipWidth(plotPanel.getWidth()-105);
		answer.setClipHeight(plotPanel.getHeight());
		paintPlotUpdate();
	}
	public void componentMoved(ComponentEvent ce) {
	}
	public void componentHidden(ComponentEvent ce) {
	}
	public void componentShown(ComponentEvent ce) {
	}
	
	/**
	 * Rebuilds the strips or wire points and the centroid for whichever mass type is selected.
	 * Each listener callback that repaints goes through here.
	 */
	public void paintPlotUpdate(){
		if(inputPanel.typeBox.getSelectedIndex() == 0){
			goTIME();
			COMDraw();
			answer.setVisComponents(true, true, true, false);
			answer.setMassType(true);
		}
		
		if(inputPanel.typeBox.getSelectedIndex() == 1){
			multiWire();
			COMDraw();
			answer.setVisComponents(true, true, false, true);
			answer.setMassType(false);
		}

	}

}
