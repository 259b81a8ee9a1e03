package mvt.tools.contour;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SingularJacobianException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.FindRoot;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Point2DList;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.tools.Graphics2DPanel;

/**
 * MVT Tool to plot contours of a function of 2 independent variables
 * over a specified rectangular region.
 *
 **/
public class ContourTool extends Graphics2DPanel {

	public static final String copyright =
		"\n\n"+
		"**************************************************** \n"+
		"  Copyright 1999 by the Example Numerics Group       \n"+
		"      at Example Institute of Technology             \n"+
		"**************************************************** \n"+
		"n";
    /** function to contour   */
    private Function function  = null;
    /** independent variables   */
    private Variable indVar1, indVar2;
    /** how many contours to plot   */
    private int numContours;
    private Color lineColor = null;        // color of the contour
    private Object olay     = null;        // flag to overlay this plot


	/**
	 * public constructor, creates panel for user input and 2D plotting panel.
	 */
    public ContourTool(String pname) {
		// The input panel is built before this object exists, so its back reference is set right
		// after the super call.
		super(pname, new ContourInput());
		// gives the input panel a reference to this object
		getInputPanel().setParent(this);
		getPlot2DPanel().setXLabel("x");
		getPlot2DPanel().setYLabel("y");
        // Clicking the plot starts a Newton search for a critical point from the clicked
        // coordinates; the listener does nothing until a function has been verified, or while
        // zooming.
        getPlotPanel().addMouseListener(new FindCritPointListener());

		// initialize a new function list for the Contour Tool.
        // The lists hold, per plotted function, the function, its color
        // and its first and second independent variable
        getPlot2DPanel().functionList = (ArrayList[])new ArrayList[4];
		// The four lists are parallel: entry i of each holds the function, color and two variables
		// of the i-th plotted contour, so they must always be added to and cleared together.
		getPlot2DPanel().functionList[0] = new ArrayList();
		getPlot2DPanel().functionList[1] = new ArrayList();
		getPlot2DPanel().functionList[2] = new ArrayList();
		getPlot2DPanel().functionList[3] = new ArrayList();
	}

      /**  Routine to find and display interior critical points
	   *@param x,y  initial guess for Newton iteration
      **/
      void findInteriorCritPoint(double x, double y) {
         double[] init = new double[2];
         Object prev = null, oldGA = null;
		   VariableSet indVars = new VariableSet();  // holder for variables
		   FunctionList derivatives = new FunctionList();
		   Point2DList boundaryPoints = new Point2DList();
		   Line ga = null;
		   double xmax, ymax, xmin, ymin, xdelt, ydelt;
		   xmax = getPlotPanel().getXMax(); xmin = getPlotPanel().getXMin();
		   ymax = getPlotPanel().getYMax(); ymin = getPlotPanel().getYMin();
         double[][] solPoint=new double [2][1];
         init[0]=x; init[1]=y;

		   // verify that the function and variable specifications are acceptable
		   try {
			   // Reads the input again so the search uses the current function, variables and
			   // ranges; any input error ends the search with a message.
			   Map hash = verifyInput();
		   } catch ( Exception e ) {
			   errorMessage(e.getMessage());
			   return;
		   }

         indVars.add(indVar1); indVars.add(indVar2);

		   // obtain the pdf's of the function and add them to a function list
		   Function dFdx, dFdy;
         try {
			   dFdx = function.differentiate(indVar1);
			   dFdy = function.differentiate(indVar2);
            // add the indepentent variable set to the derivatives
            dFdx.setVariables(indVars);
            dFdy.setVariables(indVars);
         } catch ( Exception e ) {
            errorMessage("Error finding Critical Point\n"+e);
            return;
         }
		   derivatives.add(dFdx);
		   derivatives.add(dFdy);

		   // The root finder gets a clone of the derivative list and the clicked point as its
		   // starting guess.
		   FindRoot rootFind =
			   new FindRoot((FunctionList)derivatives.clone(),
						   function.getVariables(), init);
         try {
            solPoint = rootFind.newton();
            // must assure that the contour critical point is in the
            // plotting range
            if ( solPoint[0][0] < xmax && solPoint[0][0] > xmin &&
                 solPoint[1][0] < ymax && solPoint[1][0] > ymin ) {
               // create 8 points forming a cross
               Point2D.Double[] brdrpts= new Point2D.Double[8];
               // The cross arms are 2% of each axis range, so the marker keeps the same screen
               // size at any zoom.
               xdelt = 0.02*(xmax-xmin); ydelt = 0.02*(ymax-ymin);
               // Points go out from the centre and back again (centre, right, centre, up, centre,
               // left, centre, down), so one polyline draws a plus sign with no diagonal strokes.
               brdrpts[0] = new Point2D.Double(solPoint[0][0],
									   solPoint[1][0]);
               brdrpts[1] = new Point2D.Double(solPoint[0][0]+xdelt,
									   solPoint[1][0]);
               brdrpts[2] = new Point2D.Double(solPoint[0][0],
									   solPoint[1][0]);
               brdrpts[3] = new Point2D.Double(solPoint[0][0],
									   solPoint[1][0]+ydelt);
               brdrpts[4] = new Point2D.Double(solPoint[0][0],
									   solPoint[1][0]);
               brdrpts[5] = new Point2D.Double(solPoint[0][0]-xdelt,
									   solPoint[1][0]);
               brdrpts[6] = new Point2D.Double(solPoint[0][0],
									   solPoint[1][0]);
               brdrpts[7] = new Point2D.Double(solPoint[0][0],
									   solPoint[1][0]-ydelt);
               // put up the line only if the point is within the
               // plotting range
               ga = new Line(brdrpts, getPlotPanel(), Color.red);
            } else
               errorMessage("No extrema was found \n"+
                            "within the plotting range.");
         } catch ( SingularJacobianException e) {
            // check if this value is a critical point
            try {
               // A singular Jacobian stops Newton early; the point reached is still accepted if it
               // lies in the range (edges included) and dF/dx and dF/dy there are below 1e-6 in magnitude.
               x=e.pt[0][0]; y=e.pt[1][0];
               // must assure that the contour critical point is in the
               // plotting range
               if ( x >= xmin && x <= xmax && y <= ymax && y >= ymin ) {
                  // determine if at this point the derivative equals 0
                  if ( Math.abs(dFdx.evaluate(indVar1,x,indVar2,y)) < 1.0e-6 &&
                       Math.abs(dFdy.evaluate(indVar1,x,indVar2,y)) < 1.0e-6 ) {
                     // create 8 points forming a cross
                     Point2D.Double[] brdrpts= new Point2D.Double[8];
                     // Same 2% cross as in the regular case.
                     xdelt = 0.02*(xmax-xmin); ydelt = 0.02*(ymax-ymin);
                     brdrpts[0] = new Point2D.Double(x,
                           y);
                     brdrpts[1] = new Point2D.Double(x+xdelt,
                           y);
                     brdrpts[2] = new Point2D.Double(x,
                           y);
                     brdrpts[3] = new Point2D.Double(x,
                           y+ydelt);
                     brdrpts[4] = new Point2D.Double(x,
                           y);
                     brdrpts[5] = new Point2D.Double(x-xdelt,
                           y);
                     brdrpts[6] = new Point2D.Double(x,
                           y);
                     brdrpts[7] = new Point2D.Double(x,
                           y-ydelt);
                     try {
                        ga = new Line(brdrpts, getPlotPanel(), Color.red);
                     } catch (EmptyLineException el ) {
                     // shouldn't get here.
                     }
                  } else
                     errorMessage( "No extrema within the range was found"  );
               }
            } catch( VariableUndefinedException ve ) {
               errorMessage( ve.getMessage() );
            } catch( UnacceptableVariableException ue ) {
               errorMessage( ue.getMessage() );
            } catch ( NullPointerException ne ) {
                // A null point or derivative reaches here and is reported as "no extrema found"
                // instead of an error.
                errorMessage("No extrema was found \n"+
                             "within the plotting range.");
            }
         } catch ( ExcessiveIterationsException eit) {
             errorMessage("No extrema was found \n"+
                          "within the plotting range.");
         } catch ( Exception e ) {
            errorMessage("Error in finding criticalPoints: "+e);
         }

         // The marker is added on top of the current contours without clearing them.
         if (ga != null) {
			 	getPlotPanel().addGraphicsObject(ga);
             getPlotPanel().repaint();
         }
      }

      public void replot() {
         int i;
         Function function;
         Color color;
         Variable independ1, independ2;
         GraphicsComponent gc;


         // Rebuilds every stored contour from the parallel lists, clearing the drawn objects
         // first; if the list is empty, the current drawing is left unchanged.
         if ( getPlot2DPanel().functionList[0].size() > 0 ) {
            getPlot2DPanel().clearGraphicsList();
            for (i=0; i<getPlot2DPanel().functionList[0].size(); i++) {
               function = (Function)getPlot2DPanel().functionList[0].get(i);
               color     = (Color)getPlot2DPanel().functionList[1].get(i);
               independ1    = (Variable)getPlot2DPanel().functionList[2].get(i);
               independ2    = (Variable)getPlot2DPanel().functionList[3].get(i);
               gc = plotFunction(function,independ1,independ2,color);
               getPlotPanel().addGraphicsObject(gc);
            }
         }
      }

	/**
	 * plot the contour of the specified function
	 */
	public  GraphicsComponent createGraphicsComponent() {
      // if olay is set and false then user wants to clear other functions
      if ( olay != null && !((Boolean)olay).booleanValue() )
            getPlot2DPanel().clearFunctionList();
		// The four parallel lists are extended together so replot can rebuild this contour later.
		getPlot2DPanel().functionList[0].add(function);
		getPlot2DPanel().functionList[1].add(lineColor);
		getPlot2DPanel().functionList[2].add(indVar1);
		getPlot2DPanel().functionList[3].add(indVar2);
      return plotFunction(function,indVar1,indVar2,lineColor);
	}

	/**
	 * plot the contour of the specified function
	 */
	public  GraphicsComponent plotFunction(Function function,
									  Variable indVar1, Variable indVar2,
									  Color color) {
		int i;
		double[] levels;

		// Each contour level gives one line set; the level values come from ContourSet for the
		// requested count.
		ContourSet  cPlot = new ContourSet(function,
										   indVar1, indVar2,
										   getPlot2DPanel());
		// get the levels of the function to be plotted
		levels = cPlot.getLevels(numContours);

		LineList contourList = new LineList();
		for (i=0; i<levels.length; i++)
			contourList.add(cPlot.subdivideDomain(levels[i],color));
         return contourList;
	}

	/**
	 * collect the user input and check that it is acceptable
	 */
	public Map verifyInput() throws SyntaxException {
		// Fills the function, variables, overlay, color and contour count fields and sets the plot
		// ranges; on a SyntaxException the fields read before the failing check are already
		// replaced.
		Map hash = collectInput();
		// collect function and surrounding data
		function = (Function)hash.get("FUNCTION");
		indVar1 = (Variable)hash.get("IND_VARIABLE1");
		indVar2 = (Variable)hash.get("IND_VARIABLE2");
		// make sure the function is acceptable; a SyntaxException is
		// thrown otherwise
			Verifier.checkFunction(function, indVar1, indVar2);
		// collect new overlay value
		olay = hash.get("OVERLAY");

		double xmin = ((Double)hash.get("XMIN")).doubleValue();
		double xmax = ((Double)hash.get("XMAX")).doubleValue();
		Verifier.checkRange(xmin,xmax);
		getPlotPanel().setXMin(xmin);
		getPlotPanel().setXMax(xmax);

		double ymin = ((Double)hash.get("YMIN")).doubleValue();
		double ymax = ((Double)hash.get("YMAX")).doubleValue();
		Verifier.checkRange(ymin,ymax);
		getPlotPanel().setYMin(ymin);
		getPlotPanel().setYMax(ymax);

		lineColor = (Color)hash.get("COLOR");

		int num = ((Integer)hash.get("NUM_CONTOURS")).intValue();
		// The contour count must be between 1 and 20 inclusive.
		if ( num > 20 || num < 1 ) {
			throw new SyntaxException("You must enter an integer\n"+
												   "between 1 and 20\n"+
												   "for the number of contours");
		}
		numContours = num;

		// collect the plot label if available
		getPlot2DPanel().setXLabel((String)hash.get("X_AXIS_LABEL"));
		getPlot2DPanel().setYLabel((String)hash.get("Y_AXIS_LABEL"));
		return hash;
	}

   public class FindCritPointListener extends MouseAdapter {
      public void mouseClicked( MouseEvent e ) {
         if (function != null && !zooming) {
            Point2D.Double p = getPlot2DPanel().getCoords(e);
            findInteriorCritPoint(p.x, p.y);
         }
      }
   }
}
