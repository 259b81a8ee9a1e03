package mvt.tools.contour;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SingularJacobianException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.FindRoot;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Point2DList;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.Plot2DPanel;

public class Extrema {
	public static final String copyright =
		"\n\n"+
		"**************************************************** \n"+
		"  Copyright 1999 by the Example Numerics Group       \n"+
		"      at Example Institute of Technology             \n"+
		"**************************************************** \n"+
		"n";

	// f(x,y)
	private Function function;
	// tolerance for finding extrema
	private final double EPS = 1.0E-6;
	// Partial derivatives
	private Function dfdx, dfdy, rightdfdy, leftdfdy,
					 topdfdx, bottomdfdx,
					 dright, dleft,
					 dtop, dbottom;
	// function independent variable names
	private Variable indVar1, indVar2;

	// number of points used on one side of rectangular domain for Newton
	// Raphson when looking for critical points
	private int numPoints = 7;
	// plotting range for function
	private double xmin, xmax, ymin, ymax;

	// max and min of function in the domain
	private double globalMin, globalMax;

	// interior and boundary critical points
	private Point2DList interiorCriticalPoints;
	private Point2DList boundaryCriticalPoints;

	public Extrema( Function function, Variable indVar1, Variable indVar2, Plot2DPanel panel) {
		this.function = function;
		this.indVar1 = indVar1; this.indVar2 = indVar2;
        xmin = panel.getXMin();
		xmax = panel.getXMax();
		ymin = panel.getYMin();
		ymax = panel.getYMax();

		VariableSet indVars = new VariableSet();
		indVars.add(this.indVar1);
		indVars.add(this.indVar2);
        function.setVariables(indVars);

		try {
			// determine partial derivatives
			dfdx = function.differentiate(this.indVar1).simplify();
			dfdy = function.differentiate(this.indVar2).simplify();
			dfdx.setVariables(indVars);
			dfdy.setVariables(indVars);
			// partials on the boundary
			VariableSet tmpvar1 = new VariableSet(); tmpvar1.add(this.indVar1);
			VariableSet tmpvar2 = new VariableSet(); tmpvar2.add(this.indVar2);
			// partials along the left boundary (xmin)
			leftdfdy = dfdy.evaluateOneVar(this.indVar1,xmin);
			leftdfdy.setVariables(tmpvar2);
			dleft = leftdfdy.differentiate(this.indVar2).simplify();
			dleft.setVariables(tmpvar2);
			//  partials along the right boundary (xmax)
			rightdfdy = dfdy.evaluateOneVar(this.indVar1,xmax).simplify();
			rightdfdy.setVariables(tmpvar2);
			dright = rightdfdy.differentiate(this.indVar2).simplify();
			dright.setVariables(tmpvar2);
			//  partials along the top boundary (ymax)
			topdfdx = dfdx.evaluateOneVar(this.indVar2,ymax).simplify();
			topdfdx.setVariables(tmpvar1);
			dtop = topdfdx.differentiate(this.indVar1).simplify();
			dtop.setVariables(tmpvar1);
			//  partials along the bottom boundary (ymin)
			bottomdfdx = dfdx.evaluateOneVar(this.indVar2,ymin).simplify();
			bottomdfdx.setVariables(tmpvar1);
			dbottom = bottomdfdx.differentiate(this.indVar1).simplify();
			dbottom.setVariables(tmpvar1);
      } catch ( VariableUndefinedException eu ) {
         // If differentiation fails, the stack trace is printed and the derivative fields stay
         // null, so later searches fail.
         eu.printStackTrace();
      } catch ( UnacceptableVariableException eu ) {
         eu.printStackTrace();
      }
	}

	/**
	 * this routine determines the critical points for the boundary of
	 * the plotting region using Newton-Raphson, starting from guesses
	 * obtained by subdividing each edge into numPoints parts.
	 */
	 public Point2DList findBoundaryCriticalPoints() {
		Point2DList boundaryPoints = new Point2DList();
		// determine increments
		double dx = (double)(xmax-xmin)/(double)numPoints;
		double dy = (double)(ymax-ymin)/(double)numPoints;
		// fill an array dividing up domain
		double x[]  = new double[numPoints+1];
		double y[]  = new double[numPoints+1];
		for ( int i=0; i<numPoints+1; i++) {
			x[i] = xmin+i*dx;
			y[i] = ymin+i*dy;
		}
		// add unique elements to the global list
		boundaryPoints.addUniqueElements(verticalEdgeCriticalPoints(rightdfdy,
				 dright, indVar2, y, xmax), xmax);
		boundaryPoints.addUniqueElements(verticalEdgeCriticalPoints(leftdfdy,
				 dleft, indVar2, y, xmin), xmin);
		boundaryPoints.addUniqueElements(horizontalEdgeCriticalPoints(topdfdx,
				 dtop, indVar1, x, ymax), ymax);
		boundaryPoints.addUniqueElements(horizontalEdgeCriticalPoints(bottomdfdx,
				 dbottom, indVar1, x, ymin), ymin);
		// assures that we get the corners
		boundaryPoints.addUniqueElement(xmin,ymin,EPS);
		boundaryPoints.addUniqueElement(xmin,ymax,EPS);
		boundaryPoints.addUniqueElement(xmax,ymin,EPS);
		boundaryPoints.addUniqueElement(xmax,ymax,EPS);
		// set the global boundaryCriticalPoint list
		boundaryCriticalPoints = boundaryPoints;

		return boundaryPoints;
	 }

	 /**
	  * this routine determines the boundary critical points of a vertical edge
	  */
	 private Point2DList verticalEdgeCriticalPoints( Function dfdy, Function dfdyy,
													 Variable indVar2,
													 double[] my, double xvalue) {
		Point2DList boundaryPoints = new Point2DList();
		// Only the first numPoints nodes are used as starting guesses, so the last node (ymax or
		// xmax) is never a starting point.
		for ( int i=0; i<numPoints; i++) {
			// use my as an initial guess
			try {
				double yPntRight = newton(dfdy, dfdyy, indVar2, my[i]);
				// save only if point is on the plotting range.
				if ( yPntRight < ymax && yPntRight > ymin )
					boundaryPoints.addUniqueElement(xvalue,yPntRight,EPS);
			} catch ( ExcessiveIterationsException exc ) {
				// do nothing if there are excessive iterations
			}
		}
		return boundaryPoints;
	 }


	 /**
	  * this routine determines the boundary critical points of a horizontal
	  * edge
	  */
	  private Point2DList horizontalEdgeCriticalPoints( Function dfdx, Function dfdxx,
															 Variable indVar1,
															 double[] mx, double yvalue) {
		Point2DList boundaryPoints = new Point2DList();
		for ( int i=0; i<numPoints; i++) {
			// use mx as an initial guess
			try {
				double xPntTop = newton(dfdx, dfdxx, indVar1, mx[i]);
				if ( xPntTop < xmax && xPntTop > xmin )
					boundaryPoints.addUniqueElement(xPntTop,yvalue,EPS);
			} catch ( ExcessiveIterationsException ex ) {
				// do nothing if there are excessive iterations
			}
		}
		return boundaryPoints;
	 }

	 /**  Routine to find the interior critical points of a 2D function.
	   * Runs Newton Raphson on both partial derivatives, starting from
	   * the interior nodes of a numPoints x numPoints subdivision
	   * of the domain.
	   **/
	 public Point2DList findInteriorCriticalPoints() {
		// Starts at the interior grid nodes only: with numPoints = 7, i and j run from 1 to 6,
		// giving 36 starting guesses.
		double dx = (double)(xmax-xmin)/(double)numPoints;
		double dy = (double)(ymax-ymin)/(double)numPoints;
		double[] init = new double[2];
		FunctionList derivatives = new FunctionList();
		// holder for solution points
		Point2DList solPoint = new Point2DList();
		double[][] sol;

		derivatives.add(dfdx);
		derivatives.add(dfdy);
		FindRoot rootFind =
		   new FindRoot(derivatives, function.getVariables(), init);
		for ( int i=1; i<numPoints; i++) {
			 for (int j=1; j<numPoints; j++) {
				 try {
					 // choose the initial point
					 init[0]=xmin+i*dx; init[1]=ymin+j*dy;
					 rootFind.setInitGuesses(init);
					 sol = rootFind.newton();
					// check to determine if this point is within the plotting range
					double x = sol[0][0];
					double y = sol[1][0];
                    if ( x < xmax && x > xmin &&
                              y < ymax && y > ymin ) {
						// add point if it is a unique point
						solPoint.addUniqueElement(sol[0][0], sol[1][0], EPS);
                    }
				 } catch ( SingularJacobianException e) {
					 // check if this value is a critical point
					 try {
						// Same acceptance test as in ContourTool: the point may lie on the range
						// edge, and only |dF/dx| is checked against EPS.
						double x=e.pt[0][0]; double y=e.pt[1][0];
						// must assure that the contour critical point is in the
						// plotting range
						if ( x >= xmin && x <= xmax &&
							 y <= ymax && y >= ymin ) {
							 // determine if at this point the derivative equals 0
							 if ( Math.abs(dfdx.evaluate(indVar1,x,indVar2,y))
								  < EPS ) {
								 // add point if it is a unique point
								 solPoint.addUniqueElement(x,y,EPS);
							 }
						}
					 } catch( VariableUndefinedException ve ) {
						 ve.printStackTrace();
					 } catch ( UnacceptableVariableException ue ) {
						 ue.printStackTrace();
					 } catch ( NullPointerException ne ) {
						 ne.printStackTrace();
					 }
				 } catch ( ExcessiveIterationsException eit) {
					 // do nothing
				 } catch ( Exception e ) {
					 e.printStackTrace();
				 }
			 }
		 }
		 interiorCriticalPoints = solPoint;
		 return solPoint;
      }

	  /**
	   * calculate the global max and global min over the interior
	   * critical points, the boundary critical points and the corners
	   * of the plotting range
	   **/
	   public void calcGlobalExtrema() {
		   // find the local extrema and boundary rectangle points.
		   findInteriorCriticalPoints();
		   findBoundaryCriticalPoints();
		   // The interior list is cloned so the corners added below do not enter
		   // interiorCriticalPoints.
		   Point2DList localPoints = (Point2DList)interiorCriticalPoints.clone();
		   // also check the boundary critical points
		   for ( int i=0; i<boundaryCriticalPoints.size(); i++ )
			   localPoints.add(boundaryCriticalPoints.get(i));
		   // be sure that we get the corner points of the plotting range
		   localPoints.add(xmin,ymax);
		   localPoints.add(xmax,ymax);
		   localPoints.add(xmin,ymin);
		   localPoints.add(xmax,ymin);
		   // These locals hide the range fields and hold the current candidate point, not the
		   // range.
		   double xmin = localPoints.get(0).x;
		   double ymin = localPoints.get(0).y;
		   try {
			   // The first candidate sets both the min and max before the comparison loop.
			   globalMin = function.evaluate(indVar1,xmin,indVar2,ymin);
			   globalMax = globalMin;
			   // loop through each point calculating the function
			   // value and comparing to the global max and global min
			   for ( int i=1; i<localPoints.size(); i++ ) {
					xmin = localPoints.get(i).x;
					ymin = localPoints.get(i).y;
					double value = function.evaluate(indVar1,xmin,indVar2,ymin);
					if ( value > globalMax )
					   globalMax = value;
					if ( value < globalMin )
					   globalMin = value;
			   }
		   } catch ( VariableUndefinedException vu ) {
			   vu.printStackTrace();
		   } catch ( UnacceptableVariableException vu ) {
			   vu.printStackTrace();
		   }
	   }

	   /**
	 * Newton Raphson algorithm for finding roots of 1 Variable.
	 * halts when the difference between subsequent Newton Raphson
	 * calculations is within 1.0e-10.
	 *
	 * @param function  function to find the root
	 * @param der_function  derivative of the function
	 * @param indVar  independent variable
	 * @param initValue starting guess for the method
	 * @exception ExcessiveIterationsException
	 */
	public double newton(Function function, Function der_function,
										  Variable indVar, double initValue)
															throws ExcessiveIterationsException {
		double value = initValue;
		double root = 0.0;
		final double tol = 1.0e-10;
		try {
			int tries = 0;
			do {
				/* Next value */
				root = value - function.evaluate(indVar,value) /
							   der_function.evaluate(indVar,value);
				// Stops when two successive iterates differ by less than 1e-10.
				if ( Math.abs(root-value) < tol )
				   return root;
				// The first test uses the value before the increment, so up to 23 steps run before
				// giving up.
				if ( tries++ > 20 )
					throw new ExcessiveIterationsException();
				else
				   value = root;
			} while ( true );
		} catch ( VariableUndefinedException e) {
			e.printStackTrace();
		} catch ( UnacceptableVariableException e) {
			e.printStackTrace();
		}
		// Returns the last iterate only when evaluation throws a variable exception.
		return root;
	}

	public Point2DList getInteriorCriticalPoints() { return interiorCriticalPoints;}
	public void setNumPoints(int num) { numPoints = num; }
	public double getGlobalMax(){ return globalMax; }
	public double getGlobalMin(){ return globalMin; }
}
