/*
 * Plots user-entered data points in a 2D panel, optionally joining them in entry order with a line
 * and adding a least-squares straight line. verifyInput takes the point list and two option flags
 * from the input panel's map and stores them in fields. calculatePlotBounds then fits the axes to
 * those points, and createGraphicsComponent builds the line, the fitted function and the point
 * markers. createGraphicsComponent needs ptVect, so verifyInput has to run first. plotFunction
 * samples a function once per pixel and then adds points wherever the slope of a three-point
 * quadratic disagrees with the supplied derivative.
 */
package duc.numerical.interpolation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import math.exceptions.EmptyLineException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.matrix.Matrix;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.DataPoints2D;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.tools.Graphics2DPanel;
import mvt.tools.InputPanel;
import mvt.tools.toolButtonBar.Plot2DTrace;

public class Plot2DDataTool extends Graphics2DPanel {
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Lab Group   \n      at the Example Institute          \n**************************************************** \nn";
	/**
	 * Stays null until verifyInput stores the list parsed by the input panel.
	 */
	private LinkedList ptVect = null;
	/**
	 * drawLeastSquares starts true, but verifyInput overwrites both flags from the checkboxes.
	 */
	private boolean drawConnectingLines, drawLeastSquares=true;
	protected Color lineColor = Color.blue;
	protected boolean plotConnectingLine = false;
	private Plot2DTrace traceInnerPanel;
	
	public Plot2DDataTool(String toolName, InputPanel inPanel) {
		super(toolName, inPanel);
		setupPlot2DDataTool();
	}
	
	public Plot2DDataTool(String toolName, InputPanel inPanel, boolean joinPts) {
		super(toolName, inPanel);
		setupPlot2DDataTool();
	}
	
	public Plot2DDataTool(String toolName) {
		this(toolName, new Plot2DDataInput());
	}
	
	/**
	 * setParent lets the input panel's listeners reach this tool; the panel is then re-added on
	 * the west side.
	 */
	public void setupPlot2DDataTool() {
		InputPanel input = getInputPanel();
		input.setParent(this);
		remove(input);
		add(input, BorderLayout.WEST);
		getPlot2DPanel().setXLabel("x");
		getPlot2DPanel().setYLabel("y");
	}
	
	public void buildToolBar() {}
	
	public void addExtraToolBarComponents() {
		int red = Color.DARK_GRAY.getRed();
		int green = Color.DARK_GRAY.getGreen();
		int blue = Color.DARK_GRAY.getBlue();
		Color color = new Color(red,green,blue,50);
		traceInnerPanel = new Plot2DTrace(this, currentFunctions, 
		                                  currentVariables, shortFunctionBox);
		tracePanel.setLayout(new BorderLayout());
		tracePanel.add(traceInnerPanel, BorderLayout.CENTER);
		tracePanel.add(calculusButtons, BorderLayout.NORTH);
		toolBarPanel.add(shortFunctionBox,BorderLayout.CENTER);
		toolBarPanel.add(tracePanel, BorderLayout.SOUTH);
  }
	
	public void buildFramePanel(JInternalFrame oldFrame, JComponent oldHolder, JComponent newHolder) {
		super.buildFramePanel(oldFrame, oldHolder, newHolder);
	}
	
	/**
	 * Clearing first keeps the previous drawings from remaining under the new plot.
	 */
	public void replot() {
		getPlot2DPanel().clearGraphicsList();
		updatePlot();
	}
	
	/**
	 * The fit solves rows [x, 1] times [m, b] against y. Example: (0,1), (1,3), (2,5) give rows
	 * [0,1], [1,1], [2,1] and y = 1, 3, 5, so m = 2 and b = 1, built as "2.0x+1.0".
	 */
	public GraphicsComponent createGraphicsComponent() {
		int size = ptVect.size();
		Point2D.Double pt[] = new Point2D.Double[size];
		double xMat[][] = new double[size][2];
		double yMat[] = new double[size];
		Point2D.Double currPt;
		for(int k=0; k<size; k++) {
			currPt = (Point2D.Double)ptVect.get(k);
			pt[k] = currPt;
			xMat[k][0] = currPt.getX();
			xMat[k][1] = 1;
			yMat[k] = currPt.getY();
		}
		try {
			if(drawConnectingLines) {
				getPlot2DPanel().addGraphicsObject(new Line(pt, null, getPlotPanel(), lineColor));
			}
			if(drawLeastSquares) {
				Matrix xMatrix = new Matrix(xMat, size, 2);
				Matrix yMatrix = new Matrix(yMat, size);
				Matrix leastSquare = xMatrix.solve(yMatrix);
				Variable x = new Variable("x");
				String[] fArray = new String[1];
				fArray[0] = "x";
				VariableSet vs = new VariableSet();
				vs.add(x);
				String fString = ""+leastSquare.get(0,0)+"x+"+leastSquare.get(1,0);
				Function f = new Function(fString, fArray);
				// The derivative lets plotFunction decide where to refine the fitted line.
				Function derivative = f.differentiate(x);
				getPlot2DPanel().addGraphicsObject(plotFunction(f, derivative, x, lineColor));
				leastSquare.print(4,2);
		  }
		} catch(Exception e) {}
		return new DataPoints2D(ptVect, getPlot2DPanel(), lineColor);
	}
	
	public Map verifyInput() throws Exception {
		Map inputHashTable = collectInput();
		if(inputHashTable==null) {
			// A null map means the first table row was blank.
			throw new SyntaxException("Not enough data points");
		}
		ptVect = (LinkedList)inputHashTable.get("DATA_POINTS");
		drawConnectingLines = ((Boolean)inputHashTable.get("PLOT_CONNECTING_LINES")).booleanValue();
		drawLeastSquares = ((Boolean)inputHashTable.get("PLOT_LEAST_SQUARES")).booleanValue();
		return inputHashTable;
	}
	
	/**
	 * Returns (+infinity, +infinity) for an empty list; upperBounds likewise returns negative
	 * infinities.
	 */
	public Point2D.Double lowerBounds(LinkedList pointVect) {
		double xMin=Double.POSITIVE_INFINITY, yMin=Double.POSITIVE_INFINITY;
		Point2D.Double currPt = null;
		Iterator itr = pointVect.iterator();
		try {
			while(itr.hasNext()) {
				currPt = (Point2D.Double)itr.next();
				if(currPt.getX()<xMin) { xMin = currPt.getX(); }
				if(currPt.getY()<yMin) { yMin = currPt.getY(); }
			}
		} catch(Exception e) {}
		return new Point2D.Double(xMin, yMin);
	}
	
	public Point2D.Double upperBounds(LinkedList pointVect) {
		double xMax=Double.NEGATIVE_INFINITY, yMax=Double.NEGATIVE_INFINITY;
		Point2D.Double currPt = null;
		Iterator itr = pointVect.iterator();
		try {
			while(itr.hasNext()) {
				currPt = (Point2D.Double)itr.next();
				if(currPt.getX()>xMax) { xMax = currPt.getX(); }
				if(currPt.getY()>yMax) { yMax = currPt.getY(); }
			}
		}catch(Exception e) {}
		return new Point2D.Double(xMax, yMax);
	}
	
	public void calculatePlotBounds(Map inputHashTable) {
		try {
			// Example: a single point (2,5) gives equal bounds, which are widened to x from 1 to 3
			// and y from 4 to 6.
			Point2D.Double p1 = lowerBounds(ptVect);
			Point2D.Double p2 = upperBounds(ptVect);
			// an empty range is widened by one each way, so the points can be drawn
			if(p1.getX()==p2.getX()) { p1.x--; p2.x++; }
			if(p1.getY()==p2.getY()) { p1.y--; p2.y++; }
			getPlotPanel().setXMin(p1.getX());
			getPlotPanel().setXMax(p2.getX());
			getPlotPanel().setYMin(p1.getY());
			getPlotPanel().setYMax(p2.getY());
		} catch(NullPointerException e) {
			getPlot2DPanel().defaultY();
		}
		super.calculatePlotBounds(inputHashTable);
	}
	
	public GraphicsComponent plotFunction(Function f,
										  Function fPrime,
			  							  Variable x,
		                  				  Color color) {
		
		return plotFunction(f, fPrime, x, color, "default");
	}	
	
	public GraphicsComponent plotFunction(Function f,
										  Function fPrime,
			  							  Variable x,
		                  				  Color color,
		                  				  String lineType) {
		GraphicsComponent fGraphic;
		double xMin = getPlotPanel().getXMin();
		double xMax = getPlotPanel().getXMax();
		int width = getPlotPanel().getWidth();
		double xVal, yVal, err, tolerance=0.00001;
		double  x1, x2, x3, y1, y2, y3;
		boolean madeChange = false;

		// Sample the function once per pixel
		LinkedList pointVect = new LinkedList();

		try {
			for(int currentPixel=0;currentPixel<=width;currentPixel++) {
				// Example: width 400 and x from -2 to 2 give steps of 0.01 and 401 samples, both
				// ends included.
				xVal = xMin + (double)currentPixel/width*(xMax-xMin);
				yVal = f.evaluate(x, xVal);
				// NaN values are skipped, so neighbouring points in the list may be further apart
				// than one pixel.
				if(!Double.isNaN(yVal))	pointVect.add(new Point2D.Double(xVal, yVal));
			}

			// Passes repeat until one full pass adds no points.
			do {	
				madeChange = false;
				                    
				// Refine wherever the derivative at the middle of three
				// neighbouring points differs from the derivative of the
				// quadratic interpolating those points.
				for(int currentPoint=1; currentPoint < pointVect.size()-1; 
						               currentPoint++) {    
					// Set variables for function coordinates                   
					x1 = ((Point2D.Double)pointVect.get(currentPoint-1)).x;   
					x2 = ((Point2D.Double)pointVect.get(currentPoint)).x;     
					x3 = ((Point2D.Double)pointVect.get(currentPoint+1)).x;   
					y1 = ((Point2D.Double)pointVect.get(currentPoint-1)).y;   
					y2 = ((Point2D.Double)pointVect.get(currentPoint)).y;     
					y3 = ((Point2D.Double)pointVect.get(currentPoint+1)).y;   
					
					// Derivative of the Lagrange quadratic at x2 minus fPrime(x2)
					err = (x2-x3)/((x1-x2)*(x1-x3)) * y1 +
						  (-x3+2*x2-x1)/((x2-x1)*(x2-x3)) * y2 + 
						  (x2-x1)/((x3-x1)*(x3-x2)) * y3 - 
						  fPrime.evaluate(x, x2);
					
					// Splitting stops once x1 to x3 spans no more than one pixel's worth of x
					// (0.01 in the example above), which bounds the refinement even where the
					// error stays large.
					if(Math.abs(err) > tolerance && x3 - x1 > (xMax-xMin)/width) {  
						// Divide both intervals
						xVal = 0.5*(x1+x2);
						yVal = f.evaluate(x,xVal);
						// Inserting at currentPoint shifts x2 to currentPoint+1, so the second
						// midpoint belongs at currentPoint+2, between x2 and x3.
						pointVect.add(currentPoint,new Point2D.Double(xVal, yVal));
						xVal = 0.5*(x2+x3);
						yVal = f.evaluate(x,xVal);
						pointVect.add(2+currentPoint, new Point2D.Double(xVal,yVal));
						currentPoint +=4; // Add four due to 
							// the two points we just added 
							// and currentPoint++ at top
						madeChange = true; 
					}  
				}
			}while(madeChange);
			
			Point2D.Double[] pt = new Point2D.Double[pointVect.size()];
			for(int i=0; i<pointVect.size(); i++) {
				pt[i] = (Point2D.Double)pointVect.get(i) ;
			}

			LinkedList asymptotes = null;
			try {
				VariableSet vs = new VariableSet();
				vs.add(x);
				// If finding asymptotes fails, null is passed on to Line.
				asymptotes = f.findAsymptotes(vs);
			}
			catch(Exception e) {}

			if(lineType == "default" || lineType == "__"){
				fGraphic =  new Line(pt, asymptotes, getPlotPanel(), color);
			}
			else{
				fGraphic =  new LineOverlay(this, pt);
			}
		}catch (VariableUndefinedException e) {
			errorMessage("Error in function: "+f+"\n"+
				"Your function contains variables: "+f.getVariables()+"\n"+
				"The only operable variable is: "+x);
			// On these errors the message is shown and null is returned instead of a graphic.
			return null;
		}catch (UnacceptableVariableException e) {
			errorMessage(e.getMessage());
			return null;
		}catch(EmptyLineException e) {
			errorMessage(e.getMessage());
			return null;
		}
		return fGraphic;
	}
	
}
