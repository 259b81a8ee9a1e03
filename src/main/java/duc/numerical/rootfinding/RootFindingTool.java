/*
 * Runs a step-by-step root-finding demo on a 2D plot. nextStep performs one or more iterations of
 * the Newton, secant or bisection method chosen in the input panel, writes the new estimates back
 * into that panel, and redraws after each step. Redrawing goes through updatePanel, then
 * createGraphicsComponent and setFunction, then createRootGraphics to place that step's lines and
 * dots and updateAnswer to refresh the answer panel. These calls share the iteration count, the
 * pooled line and oval objects indexed by it, and initialDraw. The overlay flag read from the
 * input decides whether earlier steps stay visible in gray.
 */
package duc.numerical.rootfinding;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.Cross;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Oval;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.ThickLine;
import mvt.tools.plot.Plot2DTool;

public final class RootFindingTool extends Plot2DTool  {	

	private Function function, oldFunction;
	private Variable indVar;	
	private Object olayRoot = null;
	
	private RootFindingInput inputPanel;
	private NewtonMethod newton; 
	private SecantMethod secant; 
	private BisectionMethod bisection; 
	private RootFinding findroot;
	private Plot2DPanel plotPanel;
	private JFrame options; 
	private RootFindingPanels panels; 
	private RootFindingAnswer answer; 
	private GraphicsComponent axes;
	private Cross currentSolution; 
	/**
	 * Pools of segments and dots reused on every step. The row is the iteration count and the
	 * columns are the pieces of one step: columns 0 to 2 are used by every method, line column 3
	 * only by the secant line, and oval column 2 only by the secant and bisection methods.
	 */
	private ThickLine[][] lines = new ThickLine[25][5]; 
	private Oval[][] ovals = new Oval[25][5]; 
	/**
	 * Points of the current step read by createRootGraphics. Entries [0] and [1] are the x values
	 * the step started from (for Newton, [1] is the new estimate), and [3] is the secant's new
	 * estimate.
	 */
	public double[] initialDraw = new double[4];
	/**
	 * Last values returned by a method. nextStep compares them with the input panel to tell a
	 * continued run (the panel still shows these values) from a user edit, which restarts the
	 * count.
	 */
	public double[] calculatedValues = new double[3];
	/**
	 * True only while nextStep runs, so createGraphicsComponent builds step graphics only then and
	 * ordinary replots just re-add the existing objects.
	 */
	public boolean iterate = false;
	/**
	 * Step number of the current run, which is also the pool row drawn for that step.
	 */
	public int iterations;
	/**
	 * How many steps a single nextStep call performs, as read from the input panel.
	 */
	public int numberIterations;
	/**
	 * Starting points captured on the first step and shown by the answer panel.
	 */
	public double initial, second;
	public double answerValue;

	public RootFindingTool() {
		this("Root Finding Applet");
	}

	public  RootFindingTool(String toolName, RootFindingAnswer answer) {
		super(toolName, new RootFindingInput(),false);
		this.answer = answer;

		inputPanel = (RootFindingInput) getInputPanel(); 
				
		//Set the owner of the input panel to this tool.
		inputPanel.setOwner(this);	

		plotPanel = (Plot2DPanel) getPlotPanel();
		plotPanel.setPlotBounds(-1,1,-1,1);

		// Every pooled object is created up front, zero-sized and red, so later steps only
		// reposition and restyle them.
		for (int i=0; i<5; i++) {
			for (int j=0; j<25; j++){
				lines[j][i] = new ThickLine(0, 0.0, 0.0, 0.0, Color.RED, plotPanel);
				ovals[j][i] = new Oval(0, 0.0, 0.0, 0.0, Color.RED, Color.BLACK, plotPanel);
			} 
		}
		
	}
     
	public void buildMenu(JInternalFrame internalFrame) {
		super.buildMenu(internalFrame);
	}
	
	/**
	 * Sizes the tool and the answer panel to the frame, then hands the superclass this tool in the
	 * plot position and the answer panel in the input position instead of the two components
	 * passed in.
	 */
	public void buildFramePanel(JInternalFrame internalFrame, JComponent plotPanel, JComponent inputPanel) {
		setSize(internalFrame.getSize());
		
		answer.setSize((internalFrame.getSize()));
		
		super.buildFramePanel(internalFrame,this,answer);
	}

	public RootFindingTool(String toolName) {
        this(toolName, new RootFindingAnswer());
	}

	/**
	 * After the superclass replot, re-adds the step graphics that were already positioned. With
	 * the overlay flag set (a Boolean from the input map), every row from 1 to the current one is
	 * added; otherwise only the current row is.
	 */
	public void replot() {				
		super.replot();	
		String method = inputPanel.getMethod();
		if ((olayRoot!=null) && ((Boolean)olayRoot).booleanValue()) {
			for (int k=1; k<iterations+1; k++) {
				plotPanel.addGraphicsObject(lines[k][0]);
				plotPanel.addGraphicsObject(lines[k][1]);
				plotPanel.addGraphicsObject(lines[k][2]);
				// Only the secant step has a fourth line, and Newton has no third dot.
				if (method.equals("Secant")) {
					plotPanel.addGraphicsObject(lines[k][3]);
				}
				plotPanel.addGraphicsObject(ovals[k][0]);
				plotPanel.addGraphicsObject(ovals[k][1]);
				if (!method.equals("Newton")) {
					plotPanel.addGraphicsObject(ovals[k][2]);
				}
			}
		} else {
			plotPanel.addGraphicsObject(lines[iterations][0]);
			plotPanel.addGraphicsObject(lines[iterations][1]);
			plotPanel.addGraphicsObject(lines[iterations][2]);
			if (method.equals("Secant")) {
				plotPanel.addGraphicsObject(lines[iterations][3]);
			}
			plotPanel.addGraphicsObject(ovals[iterations][0]);
			plotPanel.addGraphicsObject(ovals[iterations][1]);
			if (!method.equals("Newton")) {
				plotPanel.addGraphicsObject(ovals[iterations][2]);
			}
		}
	}
  
	/**
	 * Re-reads the input and, during a step, positions the overlays for the current row and
	 * updates the answer panel. It returns the plotted function's component, or null when the
	 * input did not yield a function.
	 */
	public GraphicsComponent createGraphicsComponent() { 
		setFunction();
		if (iterate) {
			// The upper bound keeps the row index inside the 25-row pools.
			if (iterations > 0 && iterations < lines.length) {
				createRootGraphics();
				updateAnswer();
			} 
		}
		if (function != null) {				
			return super.createGraphicsComponent();
		} else {
			return null;
		}	

	}

   
   /**
    * Positions and styles the current row's objects for the selected method from initialDraw and
    * the function, and adds them to the plot panel (all rows when overlaying). Exceptions are
    * caught and printed, and an out-of-range index produces an error message.
    */
   public void createRootGraphics() {

       String method = inputPanel.getMethod();
       // Three blues, lighter to darker, mark the starting point, the next point and the result;
       // the connecting line of the current step is red.
       Color initialC = new Color(0,180,255);
       Color nextC = new Color(0,150,240);
       Color finalC = new Color(0,110,200);

       if (method.equals("Newton")) {
           try {
               // Earlier rows are restyled gray, with stroke 2 and 7-unit dots, so the current
               // row, drawn with stroke 5 and 12-unit dots, stands out.
               if ((olayRoot!=null) && ((Boolean)olayRoot).booleanValue()) {
                   for (int j=1;j<iterations;j++) {
                       lines[j][0].setLineColor(Color.gray);
                       lines[j][0].setStrokeSize(2);
                       lines[j][1].setLineColor(Color.gray);
                       lines[j][1].setStrokeSize(2);
                       lines[j][2].setLineColor(Color.gray);
                       lines[j][2].setStrokeSize(2);
                       ovals[j][0].setOvalProp(Color.gray, Color.black, 7.0,7.0);
                       ovals[j][1].setOvalProp(Color.gray, Color.black, 7.0,7.0);
                   }
               }
               double x2 = initialDraw[1];
               double y2 = function.evaluate(indVar, initialDraw[1]);
               double x1 = initialDraw[0];
               double y1 = function.evaluate(indVar, initialDraw[0]);

               // Newton step: a vertical from the axis up to f(x1), the tangent from (x1, f(x1))
               // down to its axis crossing at x2, and a vertical at x2. For f(x)=x²−2 and x1=2,
               // the tangent reaches (1.5, 0) and the vertical rises to f(1.5)=0.25.
               lines[iterations][0].setLine(x1,0,x1,y1);
               lines[iterations][0].setLineColor(initialC);
               lines[iterations][0].setStrokeSize(5);
               lines[iterations][1].setLine(x1,y1,x2,0);
               lines[iterations][1].setLineColor(Color.red);
               lines[iterations][1].setStrokeSize(5);
               lines[iterations][2].setLine(x2,0,x2,y2);
               lines[iterations][2].setLineColor(nextC);
               lines[iterations][2].setStrokeSize(5);

               ovals[iterations][0].setOval(x1,y1,12.0,12.0, initialC, Color.black);
               ovals[iterations][1].setOval(x2,y2,12.0,12.0, nextC, Color.black);

               if ((olayRoot!=null) && ((Boolean)olayRoot).booleanValue()) {
                   for (int k=1; k<iterations+1; k++) {
                       plotPanel.addGraphicsObject(lines[k][0]);
                       plotPanel.addGraphicsObject(lines[k][1]);
                       plotPanel.addGraphicsObject(lines[k][2]);
                       plotPanel.addGraphicsObject(ovals[k][0]);
                       plotPanel.addGraphicsObject(ovals[k][1]);
                   }
               } else {
                   plotPanel.addGraphicsObject(lines[iterations][0]);
                   plotPanel.addGraphicsObject(lines[iterations][1]);
                   plotPanel.addGraphicsObject(lines[iterations][2]);
                   plotPanel.addGraphicsObject(ovals[iterations][0]);
                   plotPanel.addGraphicsObject(ovals[iterations][1]);
               }
           } catch (ArrayIndexOutOfBoundsException e) {
               errorMessage("Maximum Number of Iterations Exceeded.\nRoot cannot be found.");
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
       if (method.equals("Secant")) {
           try {
               if ((olayRoot!=null) && ((Boolean)olayRoot).booleanValue()) {
                   for (int j=1; j<iterations ; j++){
                       lines[j][0].setLineColor(Color.gray);
                       lines[j][0].setStrokeSize(2);
                       lines[j][1].setLineColor(Color.gray);
                       lines[j][1].setStrokeSize(2);
                       lines[j][2].setLineColor(Color.gray);
                       lines[j][2].setStrokeSize(2);
                       lines[j][3].setLineColor(Color.gray);
                       lines[j][3].setStrokeSize(2);

                       ovals[j][0].setOvalProp(Color.gray, Color.black, 7.0,7.0);
                       ovals[j][1].setOvalProp(Color.gray, Color.black, 7.0,7.0);
                       ovals[j][2].setOvalProp(Color.gray, Color.black, 7.0,7.0);
                   }
               }
               double x1 = initialDraw[0];
               double y1 = function.evaluate(indVar, initialDraw[0]);
               double x2 = initialDraw[1];
               double y2 = function.evaluate(indVar, initialDraw[1]);
               double x3 = initialDraw[3];
               double y3 = function.evaluate(indVar, initialDraw[3]);

               lines[iterations][0].setLine(x1,0,x1,y1);
               lines[iterations][0].setLineColor(initialC);
               lines[iterations][0].setStrokeSize(5);
               lines[iterations][1].setLine(x2,0,x2,y2);
               lines[iterations][1].setLineColor(nextC);
               lines[iterations][1].setStrokeSize(5);
               lines[iterations][2].setLine(x3,0,x3,y3);
               lines[iterations][2].setLineColor(finalC);
               lines[iterations][2].setStrokeSize(5);

               // All three points lie on the secant through (x1,y1) and (x2,y2), which crosses the
               // axis at x3, so every segment chosen here stays on that line. When x3 lies outside
               // both points, the segment runs from (x1,y1) to the axis. It runs from (x2,y2)
               // instead when both points are on one side of zero and x2 is farther from it, so
               // x1=1, x2=2, x3=2.5 gives (2, f(2)) to (2.5, 0).
               if ((x3 < x1 && x3 < x2) || (x3 > x1 && x3 > x2)) {
                   lines[iterations][3].setLine(x1, y1, x3 ,0);
                   if (x1 > x2 && x1 < 0 && x2 < 0) {
                       lines[iterations][3].setLine(x2, y2, x3 , 0);
                   }
                   if (x1 < x2 && x1 > 0 && x2 > 0) {
                       lines[iterations][3].setLine(x2, y2, x3 , 0);
                   }
               } else {
                   lines[iterations][3].setLine(x1, y1, x2, y2);
               }
               lines[iterations][3].setLineColor(Color.red);
               lines[iterations][3].setStrokeSize(5);
               ovals[iterations][0].setOval(x1,y1,12.0,12.0, initialC, Color.black);
               ovals[iterations][1].setOval(x2,y2,12.0,12.0, nextC, Color.black);
               // The secant's result dot sits on the axis at x3, not on the curve.
               ovals[iterations][2].setOval(x3,0,12.0,12.0, finalC, Color.black);
           } catch (Exception e) {
               e.printStackTrace();
           }

           if ((olayRoot!=null) && ((Boolean)olayRoot).booleanValue()) {
               for (int k=1; k<iterations+1; k++) {
                   plotPanel.addGraphicsObject(lines[k][0]);
                   plotPanel.addGraphicsObject(lines[k][1]);
                   plotPanel.addGraphicsObject(lines[k][2]);
                   plotPanel.addGraphicsObject(lines[k][3]);
                   plotPanel.addGraphicsObject(ovals[k][0]);
                   plotPanel.addGraphicsObject(ovals[k][1]);
                   plotPanel.addGraphicsObject(ovals[k][2]);
               }
           } else {
               plotPanel.addGraphicsObject(lines[iterations][0]);
               plotPanel.addGraphicsObject(lines[iterations][1]);
               plotPanel.addGraphicsObject(lines[iterations][2]);
               plotPanel.addGraphicsObject(lines[iterations][3]);
               plotPanel.addGraphicsObject(ovals[iterations][0]);
               plotPanel.addGraphicsObject(ovals[iterations][1]);
               plotPanel.addGraphicsObject(ovals[iterations][2]);
           }
       }
       if (method.equals("Bisection")) {
           try {
               if ((olayRoot!=null) && ((Boolean)olayRoot).booleanValue()) {
                   for (int j=1; j<iterations ; j++) {
                       lines[j][0].setLineColor(Color.gray);
                       lines[j][0].setStrokeSize(2);
                       lines[j][1].setLineColor(Color.gray);
                       lines[j][1].setStrokeSize(2);
                       lines[j][2].setLineColor(Color.gray);
                       lines[j][2].setStrokeSize(2);


                       ovals[j][0].setOvalProp(Color.gray, Color.black, 7.0,7.0);
                       ovals[j][1].setOvalProp(Color.gray, Color.black, 7.0,7.0);
                       ovals[j][2].setOvalProp(Color.gray, Color.black, 7.0,7.0);
                   }
               }
               double x1 = initialDraw[0];
               double y1 = function.evaluate(indVar, initialDraw[0]);
               double x2 = initialDraw[1];
               double y2 = function.evaluate(indVar, initialDraw[1]);
               // Bisection draws both bracket ends and the midpoint; x1=1 and x2=2 give x3=1.5 and
               // a red vertical up to f(1.5).
               double x3 = (x2+x1)/2;
               double y3 = function.evaluate(indVar, x3);

               lines[iterations][0].setLine(x1,0,x1,y1);
               lines[iterations][0].setLineColor(initialC);
               lines[iterations][0].setStrokeSize(5);
               lines[iterations][1].setLine(x2,0,x2,y2);
               lines[iterations][1].setLineColor(nextC);
               lines[iterations][1].setStrokeSize(5);
               lines[iterations][2].setLine(x3,0,x3,y3);
               lines[iterations][2].setLineColor(Color.red);
               lines[iterations][2].setStrokeSize(5);
               ovals[iterations][0].setOval(x1,y1,12.0,12.0, initialC, Color.black);
               ovals[iterations][1].setOval(x2,y2,12.0,12.0, nextC, Color.black);
               ovals[iterations][2].setOval(x3,y3,12.0,12.0, Color.red, Color.black);
           } catch (Exception e) {
               e.printStackTrace();
           }

           if ((olayRoot!=null) && ((Boolean)olayRoot).booleanValue()) {
               for (int k=1; k<iterations+1; k++) {
                   plotPanel.addGraphicsObject(lines[k][0]);
                   plotPanel.addGraphicsObject(lines[k][1]);
                   plotPanel.addGraphicsObject(lines[k][2]);
                   plotPanel.addGraphicsObject(ovals[k][0]);
                   plotPanel.addGraphicsObject(ovals[k][1]);
                   plotPanel.addGraphicsObject(ovals[k][2]);
               }
           } else {
               plotPanel.addGraphicsObject(lines[iterations][0]);
               plotPanel.addGraphicsObject(lines[iterations][1]);
               plotPanel.addGraphicsObject(lines[iterations][2]);
               plotPanel.addGraphicsObject(ovals[iterations][0]);
               plotPanel.addGraphicsObject(ovals[iterations][1]);
               plotPanel.addGraphicsObject(ovals[iterations][2]);
           }
       }

   }


	/**
	 * Pushes the starting values, current estimate and step count to the answer panel.
	 */
	public void updateAnswer() {
		// On step 1 the input panel still holds the user's starting values, because nextStep calls
		// updatePanel before writing the new estimates back. Later steps keep these first values.
		if (iterations==1) {	
			initial = inputPanel.getInitialValue();
			second = inputPanel.getSecondValue();
		}

		answer.setInitial(initial);

		// The two-point methods show the second starting value and hide the answer and iteration
		// displays; Newton hides the second value instead.
		if (!inputPanel.getMethod().equals("Newton")) {
			answer.hideAnswer();
			answer.hideIterations();

			answer.setSecond(second);
		} else {
			answer.hideSecond();
		}

		answer.setAnswer(answerValue);
		answer.setIterations(iterations);
		answer.repaint();

	} 
   
	/**
	 * Runs up to numberIterations steps of the chosen method, redrawing after each one and writing
	 * the rounded estimates back into the input panel so the next call continues from them. It
	 * stops early on NaN input, the row limit, a method error or a found root.
	 */
	public void nextStep() {
       iterate = true;

		try {
			// A changed function restarts the count at 0, and the step below then raises it to 1.
			oldFunction = function; 
			setFunction();
			if (function != null && oldFunction != null) { 
				if (!function.equals(oldFunction)) {
					iterations = 0;
				}
			}
			String method = inputPanel.getMethod();
			numberIterations = inputPanel.getNumberIterations();		
				
			String initialValue = "0";
			String secondValue = "0";
			String thirdValue = "0";
			double[] x = new double[3];
	
			for (int i=0; i < numberIterations; i++) {
				// The count is raised after this check, so stopping one short of the row count
				// keeps iterations within the last row.
				if (iterations >= lines.length - 1) {
					errorMessage("Maximum number of iterations exceeded.\nRoot cannot be found.");
					break;
				}

				long t0 = System.currentTimeMillis();	 
				if (method.equals("Newton")) {
					if (Double.isNaN(inputPanel.getInitialValue())) {
						break;				
					}

					// If the panel still shows the value this tool last wrote, the step continues
					// the run and the count rises. An edited value that differs by more than 1e-5
					// restarts the count at 1, and a difference of exactly 1e-5 leaves it
					// unchanged.
					double diff0 = calculatedValues[0] - inputPanel.getInitialValue();
					if (Math.abs(diff0) < .00001) {
						iterations++;
					} else if (Math.abs(diff0) > .00001) {
						iterations = 1;
					}

					x[0] = inputPanel.getInitialValue();
					initialDraw[0] = x[0];

					// A fresh method object on each step starts its flags false.
					newton = new NewtonMethod(inputPanel.getDeltaValue(), inputPanel.getEpsilonValue());

					calculatedValues[0] = newton.findRoot(x[0], function, indVar);

					// An error or a found root ends the call and sets the count back to 1.
					if (newton.errorFound) {
						iterations = 1;
						break;
					}
					
					initialDraw[1] = calculatedValues[0];
					answerValue = calculatedValues[0];
					// updatePanel runs before the panel values are overwritten, which updateAnswer
					// relies on at step 1.
					updatePanel();

					initialValue = convert(calculatedValues[0]);
					inputPanel.setInitialValue(initialValue);
		
					if (newton.answerFound) {
						iterations = 1;
						break;
					}
										
				} else if (method.equals("Secant")) {
					if (Double.isNaN(inputPanel.getInitialValue())) {
						break;				
					}

					double diff0 = calculatedValues[0] - inputPanel.getInitialValue();
					double diff1 = calculatedValues[1] - inputPanel.getSecondValue();

					if (Math.abs(diff0) < 1e-5 && Math.abs(diff1) < 1e-5) {
						iterations++;
					}
					if (Math.abs(diff0) > 1e-5 || Math.abs(diff1) > 1e-5) {
						iterations = 1;
					}

					x[0] = inputPanel.getInitialValue();
					x[1] = inputPanel.getSecondValue();
					initialDraw[0] = x[0];
					initialDraw[1] = x[1];

					secant = new SecantMethod(inputPanel.getDeltaValue(), inputPanel.getEpsilonValue());

					// The secant returns its input array holding the previous point in [0] and the
					// new estimate in [1]; calculatedValues now refers to that array.
					calculatedValues = secant.findRoot(x, function, indVar);
					
					if (secant.errorFound) {
						iterations = 1;
						break;
					}

					initialDraw[3] = calculatedValues[1];
					initialValue = convert(calculatedValues[0]);
					secondValue = convert(calculatedValues[1]);
					answerValue = calculatedValues[1];
					updatePanel();

					inputPanel.setInitialValue(initialValue);
					inputPanel.setSecondValue(secondValue);  

					if (secant.answerFound) {
						iterations = 1;
						break;
					}
				} else if (method.equals("Bisection")) {
					if (Double.isNaN(inputPanel.getInitialValue())) {
						break;				
					}

					double diff0 = calculatedValues[0] - inputPanel.getInitialValue();
					double diff1 = calculatedValues[1] - inputPanel.getSecondValue();

					if (Math.abs(diff0) < 1e-5 && Math.abs(diff1) < 1e-5) {
						iterations++;
					}
					if (Math.abs(diff0) > 1e-5 || Math.abs(diff1) > 1e-5) {
						iterations = 1;
					}


					x[0] = inputPanel.getInitialValue();
					x[1] = inputPanel.getSecondValue();
					initialDraw[0] = x[0];
					initialDraw[1] = x[1];
					bisection = new BisectionMethod(inputPanel.getDeltaValue(), inputPanel.getEpsilonValue());
					calculatedValues = bisection.findRoot(x, function, indVar);

					if (bisection.errorFound) {
						iterations = 1;
						break;
					}

					initialValue = convert(calculatedValues[0]);
					secondValue = convert(calculatedValues[1]);

					// The reported value is the midpoint of the bracket the step began with, so 1
					// and 2 give 1.5.
					answerValue = (initialDraw[0]+initialDraw[1])/2;
					updatePanel();

					inputPanel.setInitialValue(initialValue);
					inputPanel.setSecondValue(secondValue); 

					if (bisection.answerFound) {
						iterations = 1 ;
						break;
					}
				}

				long t1 = System.currentTimeMillis();
				// Steps are paced about 2 seconds apart: the pause is 2000 ms minus the step's own
				// time, floored at 0, and there is no pause after the last step.
				long time = 2000 - (t1-t0);
				if (time < 0) { 
					time = 0;
				}
				if ((numberIterations - i) == 1) {
				} else {
					try {
						Thread.sleep (time);
					} catch (Exception e) {
					}
				}
			}

		} catch (Exception error) {
				error.printStackTrace();
		}

        iterate = false;

	}

	/**
	 * Reparses the input through verifyInput, restoring the previous x range but keeping the
	 * resulting y range. On any failure it sets function and indVar to null, while the overlay
	 * flag keeps its last value.
	 */
	public void setFunction() {
		try {
			double oldXMin = plotPanel.getXMin();
			double oldXMax = plotPanel.getXMax();
			Map result = super.verifyInput();
			plotPanel.setPlotBounds (oldXMin, oldXMax, plotPanel.getYMin(), plotPanel.getYMax());
			function = (Function)result.get("FUNCTION");
			indVar = (Variable)result.get("IND_VARIABLE");
			olayRoot = result.get("OVERLAYROOT");
		} catch (Exception e) {
			function = null;
			indVar = null;
		}
	
	}

	
	/**
	 * Sets the count to 0; the next nextStep call then starts again at step 1.
	 */
	public void reset() {
		iterations = 0;
	}

	public Variable getIndependentVar() {
		return indVar;
	}
	
	/**
	 * Clearing first removes the previous step's overlays. createGraphicsComponent then adds the
	 * current overlays as a side effect before the curve is added, and the axes go on last. With
	 * several steps per call, paintImmediately draws at once instead of queueing a repaint, so
	 * each intermediate step is visible during the pauses.
	 */
	public void updatePanel() {
		plotPanel.clearGraphicsList();
		plotPanel.addGraphicsObject(createGraphicsComponent());
		axes = new Plot2DAxes(plotPanel);
		plotPanel.addGraphicsObject(axes);
		if (numberIterations > 1) {
			plotPanel.paintImmediately(0,0,2000,2000);
		} else {
			plotPanel.repaint();
		}
	}

	public void showOptions() {
		if (options != null) {
			options.setVisible(true);
		}
	}

	public void closeOptions() {
		if (options != null) {
			options.setVisible(false);
		}
	}

	public void showAnswers() {
		answer.setVisible(true);
	}

	public void hideAnswers() {
		answer.setVisible(false);
	}

	public void clearAnswers() {
		answer.clearAll();
	}

    /**
     * Returns "n/a" for NaN and otherwise exactly eight decimals; for example, 1.23456789012
     * becomes "1.23456789". This text is what nextStep writes back and later compares within 1e-5.
     */
    private String convert(double value) {
		if (Double.isNaN(value)) {
			return "n/a";
		} else {
		   return new DecimalFormat("0.00000000").format(value);	  
		}
	}

}
