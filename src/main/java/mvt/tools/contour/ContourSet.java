package mvt.tools.contour;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.EmptyLineException;
import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SingularJacobianException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.functions.Multiply;
import math.functions.Subtract;
import math.numerics.FindRoot;
import math.objects.Function;
import math.objects.Point2DList;
import math.objects.Variable;

import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Plot2DPanel;

/**
 Computes the contour lines of a function of two variables over the
 plotted domain.
 */

public class ContourSet {

    public static final String copyright = "\n\n"
            + "**************************************************** \n"
            + "  Copyright 1999 by the Department of Applied Math   \n"
            + "      at the University of Colorado Boulder          \n"
            + "**************************************************** \nn";

    private Variable indVar1, indVar2;
    private Function function, tangentFxn1, tangentFxn2, leftFxn, rightFxn,
            topFxn, bottomFxn;
    private double globalMax, globalMin; // global maxima & minima
    /**
     * Sample count per edge for root finding and for the Extrema search; more points find more
     * seeds at more cost.
     */
    private int numPoints = 7; // the number of points to search for roots
    private Point2DList interiorCriticalPoints; // partial derivatives = 0 |
                                                // inside
    private Point2DList boundaryCriticalPoints; // derivatives zero on boundary
    private Extrema extrema;
    private Plot2DPanel plotPanel;
    private static final int maxIterations = 1000; // max number of iterations
                                                    // spent tracing each
                                                    // curve

    /**
     * Constructor creates a new Plotter for plotting a given function. IN: A
     * symbolic function of two variables to be plotted, the two indeterminates
     * (OUT)
     */
    public ContourSet(Function function, Variable indVar1, Variable indVar2,
            Plot2DPanel panel) {

        this.plotPanel = panel;
        this.function = function;
        this.indVar1 = indVar1;
        this.indVar2 = indVar2;
        setTangentFunctions();
        // The extrema are computed once, from the panel's domain at construction, so the levels
        // and corner tolerance do not follow later zooms.
        this.extrema = new Extrema(function, indVar1, indVar2, panel);
        extrema.setNumPoints(numPoints);
        extrema.calcGlobalExtrema();
        globalMax = extrema.getGlobalMax();
        globalMin = extrema.getGlobalMin();
    }
    
    /** Divides domain into simple regions for contour searches
     @param level the contour height
     @param contourColor the color of the contour lines
     @return a LineList containing the traced contour lines.
     */
    //\begin{displayMethod}
    public LineList subdivideDomain(double level, Color contourColor) {


        LineList contour = new LineList();
        
        // find critical points
        Point2DList interiorCriticalPoints = extrema.getInteriorCriticalPoints();

        //create array of boundaries (x-coordinates) 
        double[] xbounds = new double[interiorCriticalPoints.size() + 2];

        double left = plotPanel.getXMin(); 
        double right = plotPanel.getXMax();
        double top = plotPanel.getYMax();
        double bottom = plotPanel.getYMin();

        xbounds[0] = left;
        
        // add x-coords of the critical points
        for (int i = 0; i < interiorCriticalPoints.size(); i++)
            xbounds[i + 1] = interiorCriticalPoints.get(i).x;
        
        xbounds[xbounds.length - 1] = right;
        // Sorting turns the x values into strips from left to right. A critical point outside the
        // panel range, or two sharing one x, gives a strip with negative or zero width.
        Arrays.sort(xbounds);
        
        // contour within each domain region
        for (int j = 0; j < xbounds.length - 1; j++) {
            
			// find seed points on the boundary of the domain
            Point2DList seedPoints = findBoundaryContourPoints(xbounds[j],
                    xbounds[j + 1], bottom, top, level);
            
            // for each seed point trace the curve where f(x,y)=level
            for (int k = 0; k < seedPoints.size(); k++) {
                // Each curve is traced in the whole domain, not just its strip, so a curve seen
                // from several strips can be drawn more than once.
                Point2D.Double points[] = contourLine(seedPoints.get(k),
                        new Rectangle2D.Double(left, bottom, right - left, top
                                - bottom));
                if (points != null)
                    try {
                        Line line = new Line(points, plotPanel, contourColor);
                        contour.add(line);
                    } catch (EmptyLineException eee) {
                    }
            }
        }
        return contour;
    }
	//\end{displayMethod}
    
    /**
	 * Compute symbolic functions to represent the slope of solution contour
	 * curves OUT: Symbolic functions relating a position to a slope at that
	 * point
	 */
	//\begin{displayMethod}
	private void setTangentFunctions() {

		try {
			// Along f = level the tangent is (df/dy, -df/dx): tangentFxn1 is the x rate and
			// tangentFxn2 the y rate. For f = x^2+y^2 that is (2y, -2x), a circle.
			this.tangentFxn1 = function.differentiate(indVar2); // dy/dx(x,y)
			// -df/dx(x,y)
			this.tangentFxn2 = new Function(new Multiply(new IntegerConstant(-1L),
					function.differentiate(indVar1).getExpression()), // dx/dy(x,y)

			function.getVariables());
			tangentFxn1.setVariables(function.getVariables());
			this.tangentFxn1 = tangentFxn1.simplify();     
			this.tangentFxn2.setVariables(function.getVariables());
			this.tangentFxn2 = tangentFxn2.simplify();
		} catch (VariableUndefinedException e) {
			// On failure the fields stay null, and adaptRK45 will later fail on them.
			e.printStackTrace();
		} catch (UnacceptableVariableException e) {
			e.printStackTrace();
		}
	}                                 
	//\end{displayMethod}

    /**
     * Helper method for determining which contour points are on the boundaries,
     * and finds the contour, given a function name for this ONE dimensional
     * function
     */
    private Function getBoundaryFunction(Variable var, double constant, double level) {
        Function rFxn = null;
        try {
             // Fixes one variable at the edge value and subtracts the level, so the roots of this
             // one-variable function are where the contour crosses that edge.
             Subtract sub = new Subtract(function.evaluateOneVar(var, constant).getExpression(),
            		 new RealConstant(level));
            rFxn = new Function(sub,function.getVariables());
        } catch (VariableUndefinedException e) {
            e.printStackTrace();
        } catch (UnacceptableVariableException e) {
            e.printStackTrace();
        }
        return rFxn;

    }
    /** sets boundary functions (the difference between boundary functions
    and the contour height give roots according to boundary functions.
    the boundaries are functions: x,y: => distance from level.
    Iterative solvers can then evaluate the solution rectangle for roots
    (which supply us with the starting conditions of partials*/

    private void setBoundaryFunctions(double left, double right, double bottom, double top, double level) {
        this.rightFxn = getBoundaryFunction(indVar1, right, level);
        this.leftFxn = getBoundaryFunction(indVar1, left, level);
    	this.topFxn = getBoundaryFunction(indVar2, top, level);    
    	this.bottomFxn = getBoundaryFunction(indVar2, bottom, level);
        // If getBoundaryFunction failed it returned null, and simplify throws here.
        rightFxn = rightFxn.simplify();
        leftFxn = leftFxn.simplify();
       	topFxn = topFxn.simplify();    
        bottomFxn = bottomFxn.simplify();
    }

    /**
     * Finds seed points for contour curves on the given edge of the rectangle.
     * IN : function inside the rectangle that is to be zero on the solution
     * contour (can be determined by getBoundaryFunction()); the value of the
     * variable at one of the edges (one of the 4 extremes) containing varName
     * (the independent variable value for this "edge"); Rectangle2D.Double
     * specifying the domain of the rectangle; boolean vertical - true if the
     * edge is vertical (constant x) OUT : List of seed points at which to begin
     * a tracing routine which traces along the contour curve until it hits the
     * border
     */
    public Point2DList findEdgeContourPoints(Function fxn, Variable indVar,
            double constant, 
            Rectangle2D.Double domain,
            boolean vertical) {
        Point2DList seedPoints = new Point2DList();

        // initializes the root solver
        FindRoot findroot = new FindRoot(fxn, indVar, 0.0);
        double[] initGuess = new double[1];

        // size of 1 screen pixel; to init the root-solving routine (at a bounds
        // point)
        // -- used as a radius to check for duplicate points
        double screenPixel = Math.min(
                (plotPanel.getYMax() - plotPanel.getYMin())
                        / plotPanel.getHeight(),
                (plotPanel.getXMax() - plotPanel.getXMin())
                        / plotPanel.getWidth());
        // numPoints guesses spread over the edge from its start, never at its far end; with 7 the
        // spacing is one seventh of the edge.
        double dx = domain.width / numPoints;
        double dy = domain.height / numPoints;

        for (int k = 0; k < numPoints; k++) {   // for each seed point
            try {
                if (vertical)               // find the right initial guess
                    initGuess[0] = domain.y + k * dy;
                else 
                    initGuess[0] = domain.x + k * dx;

                findroot.setInitGuesses(initGuess);                 // solve
                // Newton may converge to a root outside the edge; the bounds check below drops it.
                double seed = findroot.newton()[0][0];

                // Limits are strict and use the panel, not the strip, so roots exactly at a corner
                // are skipped; the corner checks below add them.
                if (vertical && seed < plotPanel.getYMax()
                        && seed > plotPanel.getYMin())
                    seedPoints.addUniqueElement(constant, seed,
                            screenPixel);
                // point likely duplicate if dist < 1 screen pixel
                else if (!vertical && (seed < plotPanel.getXMax())
                        && (seed > plotPanel.getXMin()))
                    seedPoints.addUniqueElement(seed, constant,
                            screenPixel);
            } catch (ExcessiveIterationsException ee) {
            } catch (SingularJacobianException je) {
                je.printStackTrace();
            } catch (Exception eee) {
                eee.printStackTrace();
            }
        }
        return seedPoints;
    }

    /**
     * Finds seedpoints for contour curves on boundary rectangle, given
     * boundaries IN: double left, double right, double bottom, double top,
     * double level (these define the bounding box) OUT: A Point2DList
     */
    //\begin{displayMethod}
    public Point2DList findBoundaryContourPoints(double left, double right,
            double bottom, double top, double level) {
        setBoundaryFunctions(left, right, bottom, top, level);
        Rectangle2D.Double domain = new Rectangle2D.Double(left, bottom, right
                - left, top - bottom);
        Point2DList seedPoints = new Point2DList();

        
        // search each edge for seed points 
        seedPoints.add(findEdgeContourPoints(this.rightFxn, this.indVar2, right, domain,
                true));
        seedPoints.add(findEdgeContourPoints(this.bottomFxn, this.indVar1, bottom, domain,
                false));
        seedPoints.add(findEdgeContourPoints(this.leftFxn, this.indVar2, left, domain,
                true));
        seedPoints.add(findEdgeContourPoints(this.topFxn, this.indVar1, top, domain,
                false));

		// check for corner zeroes, add those points to the list (add
		// individually for uniqueness check)
        try {
            // A corner counts as on the contour when within 0.1% of the function's range; if max
            // equals min the tolerance is zero and no corner is added.
            if (Math.abs(function.evaluate(indVar1, left, indVar2, bottom)
                    - level) < .001 * (globalMax - globalMin))
                seedPoints.add(left, bottom);
            if (Math.abs(function.evaluate(indVar1, right, indVar2, bottom)
                    - level) < .001 * (globalMax - globalMin))
                seedPoints.add(right, bottom);
            if (Math.abs(function.evaluate(indVar1, left, indVar2, top)
                    - level) < .001 * (globalMax - globalMin))
                seedPoints.add(left, top);
            if (Math.abs(function.evaluate(indVar1, right, indVar2, top)
                    - level) < .001 * (globalMax - globalMin))
                seedPoints.add(right, top);
        } catch (VariableUndefinedException e) {
            e.printStackTrace();
        } catch (UnacceptableVariableException e) {
            e.printStackTrace();
        }
        return seedPoints;
    }
    //\end{displayMethod}

    /**
     * This is a higher-level method for drawing a contour known to have a seed
     * point on the boundary of the domain. OUT: A Point2D.Double[]
     */
    	//\ compute a contour line
		//\begin{displayMethod}
    public Point2D.Double[] contourLine(Point2D.Double seedPoint, Rectangle2D.Double domain) {
        Point2D.Double points[] = null;
        points = adaptRK45(seedPoint, domain);
        // A seed that yields fewer than two points gives no drawable line, so null is returned and
        // the caller skips it.
        if (points.length < 2)
            return null;
        return points;
    }
    //\end{displayMethod}

	/**
	 * Makes steps according to a slope field, using the adaptive RK45 method
	 * IN: The initial point (2D); DOUBLE[] which specifies the boundaries of
	 * the domain for which the routine will return the contour points; OUT: A
	 * Point2D.Double[].
	 */
    //\begin{displayMethod}
    public Point2D.Double[] adaptRK45(Point2D.Double initialPoint,
			Rectangle2D.Double Domain) {

		//\ set up initial conditions and state variables
    	
		double threshhold = Math
				.sqrt(Math.pow(Domain.getWidth(), 2)
						+ Math.pow(Domain.getHeight(), 2))
				/ maxIterations; // (almost) one screen pixel

		double tolerance = threshhold;

		double safetyFactor = 0.84; // near to 1: stepsize begins large & falls
									// off fast

		double uplevel = 0.1; // minimum amount of error

		double downlevel = 4.0; // maximum amount of error

		double xi = initialPoint.x; // about-to-be-calculated point (2D)

		double yi = initialPoint.y; // about-to-be-calculated point (2D)

		double slope = Double.NaN; // slope at about-to-be-calculated point (the
								// x,y from initialPoint)

		Function slope1 = this.tangentFxn1; // slope field function,
									// differential solver

		Function slope2 = this.tangentFxn2; // slope field function,
									// differential solver

		ArrayList points = new ArrayList(); // nested inBounds point list

		double hmax = 0.01; // largest allowed step size

		double hmin = 1.0e-10; // smallest allowed step size

		// The first step tries the largest step size, 0.01 in world units, whatever the domain
		// size.
		double htry = hmax; // next step size to try

		double Herr; // The step quality ( distance between the two
		// calculated points )

		double q = 1.0; // MAGICALLY: stepsize quality/safetyFactor

		int i = 0;
		// full 5th order estimate, 4th order error estimate

		//\ CALCULATE curve pieces
		do {
			/*
			 * this code evaluates partials, then adds together to get the next
			 * point
			 */
			double K1x, K1y, K2x, K2y, K3x, K3y, K4x, K4y, K5x, K5y, K6x, K6y;

			try {
				//\ use current slope to predict next point of curve 
				K1x = htry * slope1.evaluate(indVar1, xi, indVar2, yi);
				K1y = htry * slope2.evaluate(indVar1, xi, indVar2, yi);

				K2x = htry
						* slope1.evaluate(indVar1, xi + K1x / 4.0, indVar2, yi + K1y
								/ 4.0);
				K2y = htry
						* slope2.evaluate(indVar1, xi + K1x / 4.0, indVar2, yi + K1y
								/ 4.0);

				K3x = htry
						* slope1.evaluate(indVar1, xi + (3.0 * K1x + 9.0
								* K2x) / 32.0, indVar2, yi + (3.0 * K1y + 9.0
								* K2y) / 32.0);

				K3y = htry
						* slope2.evaluate(indVar1, xi + (3.0 * K1x + 9.0
								* K2x) / 32.0, indVar2, yi + (3.0 * K1y + 9.0
								* K2y) / 32.0);

				K4x = htry
						* slope1.evaluate(indVar1, xi + (1932.0 * K1x - 7200.0
								* K2x + 7296.0 * K3x) / 2197.0, indVar2, yi + (1932.0
								* K1y - 7200.0 * K2y + 7296.0
								* K3y) / 2197.0);

				K4y = htry
						* slope2.evaluate(indVar1, xi + (1932.0 * K1x - 7200.0
								* K2x + 7296.0 * K3x) / 2197.0, indVar2, yi + (1932.0
								* K1y - 7200.0 * K2y + 7296.0
								* K3y) / 2197.0);

				K5x = htry
						* slope1.evaluate(indVar1, xi + 439.0 * K1x / 216.0 - 8.0 * K2x
								+ 3680.0 * K3x / 513.0 - 845.0 * K4x / 4104.0, indVar2, yi
								+ 439.0 * K1y / 216.0 - 8.0 * K2y + 3680.0 * K3y / 513.0
								- 845.0 * K4y / 4104.0);
				K5y = htry
						* slope2.evaluate(indVar1, xi + 439.0 * K1x / 216.0 - 8.0 * K2x
								+ 3680.0 * K3x / 513.0 - 845.0 * K4x / 4104.0, indVar2, yi
								+ 439.0 * K1y / 216.0 - 8.0 * K2y + 3680.0 * K3y / 513.0
								- 845.0 * K4y / 4104.0);

				K6x = htry
						* slope1.evaluate(indVar1, xi - 8.0 * K1x / 27.0 + 2.0 * K2x
								- 3544.0 * K3x / 2565.0 + 1859.0 * K4x / 4104.0 - 11.0
								* K5x / 40.0, indVar2, yi - 8.0 * K1y / 27.0 + 2.0 * K2y - 3544.0
								* K3y / 2565.0 + 1859.0 * K4y / 4104.0 - 11.0 * K5y / 40.0);
				K6y = htry
						* slope2.evaluate(indVar1, xi - 8.0 * K1x / 27.0 + 2.0 * K2x
								- 3544.0 * K3x / 2565.0 + 1859.0 * K4x / 4104.0 - 11.0
								* K5x / 40.0, indVar2, yi - 8.0 * K1y / 27.0 + 2.0 * K2y - 3544.0
								* K3y / 2565.0 + 1859.0 * K4y / 4104.0 - 11.0 * K5y / 40.0);

				// The difference between the 4th and 5th order results, divided by h, gives the
				// error per unit step.
				double Error1x = Math.abs(K1x / 360.0 - 128.0 * K3x / 4275.0
						- 2197.0 * K4x / 75240.0 + K5x / 50.0 + 2.0 * K6x / 55.0)
						/ htry;
				double Error1y = Math.abs(K1y / 360.0 - 128.0 * K3y / 4275.0
						- 2197.0 * K4y / 75240.0 + K5y / 50.0 + 2.0 * K6y / 55.0)
						/ htry;

				Herr = Math.sqrt(Error1x * Error1x + Error1y * Error1y);

				/*
				 * HERR is now the magnitude of the ERROR at our predicted point
				 * TOLERANCE is our preference for smallest orderly detectable
				 * error;
				 */
				q = safetyFactor * Math.pow(tolerance / Herr, .25); 
				//MAGICALLY determine next h_try
				if (Herr < tolerance) {
					// The point advances with the 4th order weights; rejected steps leave xi and
					// yi as they were and only shrink h.
					xi = xi + 25.0 * K1x / 216.0 + 1408.0 * K3x / 2565.0 + 2197.0
							* K4x / 4104.0 - K5x / 5.0;
					yi = yi + 25.0 * K1y / 216.0 + 1408.0 * K3y / 2565.0 + 2197.0
							* K4y / 4104.0 - K5y / 5.0;
					points.add(new Point2D.Double(xi, yi));
				} 
			} // try
			catch (VariableUndefinedException e) {
			} catch (UnacceptableVariableException e) {
			}

			// Each step changes h by a factor between 0.1 and 4.
			if (q < uplevel)
				htry *= uplevel; //don't let step size get too small
			else if (q > downlevel)
				htry *= downlevel; //don't let step size get too big
			else
				htry *= q; //this branch depends on geometric convergence

			// If h falls below 1e-10, tracing stops, for example near a point where the gradient
			// is zero.
			if (htry < hmin) {
				break;
			}
			if (htry > hmax)
				htry = hmax;

			i++;
		}
		while (i <= maxIterations && Domain.contains(xi, yi)); //end routine

		Point2D.Double resultarray[] = new Point2D.Double[points.size()];
		int j = 0;
		Iterator iter = points.iterator();
		while (iter.hasNext())
			resultarray[j++] = (Point2D.Double) iter.next();
		return resultarray;
	}
    //\end{displayMethod}

    /**
     * Gives a series of boundary values between the global maxima and the
     * global minima, dividing the range between them into quasi-even values
     * @return an array of levels.
     */
	//\begin{displayMethod}
	public double[] getLevels(int numContours) {
		// A zero count passes this check, and the division below then makes separation infinite,
		// so the loop never runs.
		if (numContours < 0)
    		return new double[0];

    	double[] levels = new double[numContours];    
    	double separation = (globalMax - globalMin) / numContours;
    	// Levels sit in the middle of equal bands: with min 0, max 9 and 9 contours, they are 0.5,
    	// 1.5, up to 8.5.
    	double level = globalMin + separation * .5;
    	int i = 0;
    	// Floating point rounding can let one more level pass the bound than the array holds,
    	// which then overflows.
    	while (level < globalMax) {
    		levels[i] = level;
    		level += separation;
    		i++;
    	}
    	return levels;
    }
    //\end{displayMethod}
}
