/*
 * Draws a row of trapazoids under a parsed function on a 2D plot and reports their total and
 * selected areas beside the exact integral. The input panel is parsed into a function and
 * variable, which set the position, width and heights of the trapazoids. These come from a fixed
 * pool made in the constructor and are re-added to the plot on each evaluation. Mouse clicks and
 * drags on the plot mark trapazoids as filled, and each change recomputes the totals in
 * updateArea, which the answer panel shows. numberObjects tells every path how many pool entries
 * are live.
 */
package duc.integration.riemann;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

public final class RiemannPanel extends Plot2DTool implements MouseMotionListener, MouseListener
{

	private RiemannInput inputPanel;
	private Plot2DPanel plotPanel;
	private JFrame options;
	private RiemannAnswer answer;
	/**
	 * Fixed pool of RiemannInput.MAX_NUMBER_OBJECTS trapazoids, reused on each evaluation rather
	 * than rebuilt; only the first numberObjects entries are live.
	 */
	private Trapazoid[] trapazoids;
	private Variable indVar;
	private Function function;
	/**
	 * Set to zero when the function fails to parse, which makes the mouse handlers return at once
	 * and updateArea total over no trapazoids.
	 */
	private int numberObjects;

	// used for click and drag functionality
	private Point2D.Double startClick, currentClick;

	
	public RiemannPanel(String title) {
		this(title, new RiemannAnswer());
	}
	
	
	/**
	 * Sizes this panel and the answer panel to the frame and hands both to the base class in place
	 * of the inPanel and outPanel arguments, which are not used.
	 */
	public void buildFramePanel(JInternalFrame frame, JComponent inPanel,
			JComponent outPanel) {
		setSize(frame.getSize());
		answer.setSize(frame.getSize());
		super.buildFramePanel(frame, this, answer); 
	}

	public void buildMenu(JInternalFrame frame) {
        super.buildMenu(frame);    
	}	
	
	
	
	public RiemannPanel(RiemannAnswer ra) {
		this("Riemann Applet", ra);
	}

	
	/**
	 * The input panel gets this panel as its owner, and the plot panel gets both mouse listeners
	 * before any trapazoid exists.
	 */
	public RiemannPanel(String title, RiemannAnswer ra) {
		super(title, new RiemannInput(), false);
		inputPanel = (RiemannInput) getInputPanel();
		inputPanel.setOwner(this);
		
		answer = ra;
        
        plotPanel = (Plot2DPanel) getPlotPanel();
        plotPanel.addMouseMotionListener(this);
        plotPanel.addMouseListener(this);
        
        numberObjects = 0;
        // Every slot is filled up front with a zero-sized trapazoid, so later code indexes the
        // pool without null checks.
        trapazoids = new Trapazoid[RiemannInput.MAX_NUMBER_OBJECTS];
        for (int i = 0; i < trapazoids.length; i++){
        		trapazoids[i] =  new Trapazoid(0,0,0,0,0, Color.GREEN, Color.GRAY, plotPanel);
        }
        
        toolBarPanel.setVisible(false);
    }

	/**
	 * Rebuilds the trapazoids and totals first, then returns the function graph only when
	 * setFunction parsed one; null means there is nothing to plot.
	 */
	public GraphicsComponent createGraphicsComponent() {
		updateObjects();
        updateArea();
        if (function != null) return super.createGraphicsComponent();
        else return null;
    }

    
    private void setFunction() {
        try {
            // Any failure while verifying or casting the input leaves both function and indVar
            // null, which the evaluation and area code treat as no function.
            Map map = super.verifyInput();
            function = (Function) map.get("FUNCTION");
            indVar = (Variable) map.get("IND_VARIABLE");
        }
        catch (Exception e) {
            function = null;
            indVar = null;
        }
    }
    
    /**
     * The list is cleared first because newObjectEvaluation, called inside
     * createGraphicsComponent, adds the trapazoids again; without the clear they would pile up on
     * each update.
     */
    public void updatePanel() {
        plotPanel.clearGraphicsList();
        plotPanel.addGraphicsObject(createGraphicsComponent());
        updateArea();
        plotPanel.repaint();
    }
    

    public void showAnswers() {   answer.setVisible(true);   }

    public void hideAnswers() {    answer.setVisible(false);    }

    public void showOptions() {    if (options != null) options.setVisible(true);    }

    public void closeOptions() {    if (options != null) options.setVisible(false);    }


    public void updateObjects() {
    		setFunction();
    		newObjectEvaluation();
    }

    
    /*
     * Lays the requested number of trapazoids across the graph,
     * starting at the left edge of the plot, sets their heights
     * from the function and adds them to the plot panel.
     */
    private void newObjectEvaluation(){
    		// could be null because function could not
	    // be parsed in setFunction()
	    if (function==null){
	    		numberObjects = 0;
	    		return;
	    }
	    // The row starts at the plot's left edge, so with xMin -5, width 1 and 3 objects the
	    // trapazoids cover [-5,-4], [-4,-3] and [-3,-2].
	    numberObjects = inputPanel.getNumberObjects();
	    double deltaX = inputPanel.getWidthObjects();

	    Trapazoid trapazoid;

	    // go across the entire graph
	    double x = plotPanel.getXMin();

	    for (int i=0; i<numberObjects; i++) {
	    		// get option for where to measure from
	    		int option = inputPanel.getLRMOption();

	    		// gets the next trapazoid
	    		trapazoid = trapazoids[i];

	    		// make the trapazoid visible
	    		trapazoid.setDraw(true);

	    		// The base is reset to 0 on each pass because the difference option moves it to
	    		// the function value.
	    		try {
	    			trapazoid.setY(0);
	    			trapazoid.setX(x);
	    			trapazoid.setWidth(deltaX);

	    			// right endpoint
	    			if (option==RiemannInput.RIGHT_END){
	    				trapazoid.setHeight1(function.evaluate(indVar,x+deltaX));
	    				trapazoid.setHeight2(function.evaluate(indVar,x+deltaX));
	    			}
	    			// left endpoint
	    			else if (option==RiemannInput.LEFT_END){
	    				trapazoid.setHeight1(function.evaluate(indVar,x));
	    				trapazoid.setHeight2(function.evaluate(indVar,x));
	    			}
	    			// midpoint
	    			else if (option==RiemannInput.MIDPOINT){
	    				trapazoid.setHeight1(function.evaluate(indVar,x+deltaX/2.));
	    				trapazoid.setHeight2(function.evaluate(indVar,x+deltaX/2.));
	    			}
	    			// difference between the endpoint values
	    			else if (option==RiemannInput.DIFFERENCE){
	    				// Both heights equal the rise, so the shape spans f(x) to f(x+deltaX); for
	    				// x squared at x=1 with deltaX 1 it runs from 1 up to 4.
	    				double height = function.evaluate(indVar,x);		// value at the left side
	    				double diff = function.evaluate(indVar,x+deltaX) - height;		// change up to the right side

	    				trapazoid.setY(height);
	    				trapazoid.setHeight1(diff);
	    				trapazoid.setHeight2(diff);
	    			}
	    			// trapazoid through both endpoint values
	    			else if (option==RiemannInput.TRAPEZOID){
	    				trapazoid.setHeight1(function.evaluate(indVar,x));
	    				trapazoid.setHeight2(function.evaluate(indVar,x+deltaX));
	    			}
	    		}
	    		catch (Exception e) {
	    		}            		  
	    		// Added even when an evaluation threw, keeping whatever heights the trapazoid
	    		// already held.
	    		plotPanel.addGraphicsObject(trapazoid);
	    		// move to next starting point along x-axis                
	    		x += deltaX;
	    }
	    plotPanel.repaint();       		
	}
    

    public void mouseClicked(MouseEvent e) {
    	    // only do stuff if there are any objects
	    if (numberObjects==0) return;
	    
	        Trapazoid trapazoid;
		    // Only the x coordinate matters: each live trapazoid whose x range holds the click is
		    // filled and the others are cleared.
		    startClick = plotPanel.getCoords(e);
		    plotPanel.getXMin();
		    
		    for (int i=0; i<numberObjects; i++){
		    	trapazoid = trapazoids[i];
		    	if (trapazoid.isWithinDomain(startClick))
		    		trapazoid.setFill(true);
		    	else
		    		trapazoid.setFill(false);
		    }
		    
		    // Clears fills on unused pool slots, since a later evaluation with more objects does
		    // not reset fill on its own.
		    for (int i=numberObjects; i<trapazoids.length; i++){
		    		trapazoid = trapazoids[i];
		    		trapazoid.setFill(false);
		    }

		    // Reset so the next drag begins a new selection instead of extending from this click.
		    startClick = null;
	        
		    updateArea();
	        plotPanel.repaint();
		    
    }
        
    public void mouseDragged(MouseEvent e) {
    	    // only do stuff if there are any objects
	    if (numberObjects==0) return;

	    // The first drag event after a release sets both the anchor and the moving point; later
	    // events move only the x of currentClick, since selection is by x alone.
	    if (startClick==null) {
		    startClick = plotPanel.getCoords(e);
		    currentClick = plotPanel.getCoords(e);
	    }
	    else {
	    		currentClick.setLocation(plotPanel.getCoords(e).getX(), currentClick.getY());
	    }
	    
        Trapazoid trapazoid;
	    plotPanel.getXMin();
	    
	    for (int i=0; i<numberObjects; i++){
	    	trapazoid = trapazoids[i];
	    	if (trapazoid.isBetween(startClick, currentClick))
	    		trapazoid.setFill(true);
	    	else
	    		trapazoid.setFill(false);
	    }
	    
	    for (int i=numberObjects; i<trapazoids.length; i++){
	    		trapazoid = trapazoids[i];
	    		trapazoid.setFill(false);
	    }

	    updateArea();
        plotPanel.repaint();
        
    }
    
	/**
	 * Totals getArea and getSum over live trapazoids, and separately over filled ones for the
	 * selection, then pushes both with the exact integral to the answer panel. Area adds
	 * magnitudes while the sum keeps sign, so a trapazoid of width 1 from 2 down to -2 adds 1 to
	 * the area but 0 to the sum.
	 */
	public void updateArea(){
		double shadedArea, riemannArea;
		double shadedSum, riemannSum;
		Trapazoid trapazoid;
		boolean filled = false;

		double area, trapToArea, sum, trapToSum;
		
		trapToArea = 0;
		trapToSum = 0;
		shadedArea = 0;
		shadedSum = 0;
		
		for (int i=0; i<numberObjects; i++){
			trapazoid = trapazoids[i];
			area = trapazoid.getArea();
			trapToArea += area;
			sum = trapazoid.getSum();
			trapToSum += sum;

			if (trapazoid.isFill()){
				filled = true;
				shadedArea += area;
				shadedSum += sum;
			}
		}

		int option = inputPanel.getLRMOption();

		// no sums are reported for the difference option
		if (option==RiemannInput.DIFFERENCE){
			// NaN marks the sums as not applicable; the areas are still reported.
			trapToSum = Double.NaN;
			shadedSum = Double.NaN;
		}
		
		double iArea;
		try {
			// The exact integral always spans the whole visible x range, not the range covered by
			// the trapazoids. A function that did not parse has none.
			Integral interval = new Integral(function, indVar, plotPanel.getXMin(), plotPanel.getXMax());
			// The Integral is built even for a null function; if that throws, the catch yields NaN
			// as well.
			iArea = (function == null) ? Double.NaN : interval.oneD();
		} catch (Exception e) {
			e.printStackTrace();
			iArea = Double.NaN;
		}

		answer.setTotalArea(trapToArea);
		answer.setTotalSum(trapToSum);
		answer.setActualArea(iArea);
		
		// With no filled trapazoid the selected area and sum are hidden rather than shown as zero.
		if (filled){
			answer.setArea(shadedArea);
			answer.setSum(shadedSum);
		}
		else{
			answer.hideArea();
			answer.hideSum();
		}

		answer.repaint();
	}
        
    public void mouseMoved(MouseEvent e) { }
        
    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    /**
     * Ends a drag so the next mouseDragged sets a new anchor.
     */
    public void mouseReleased(MouseEvent e) {
	    startClick = null;
    }

    public void clearAnswers() {
        answer.clearAll();
    }


}
