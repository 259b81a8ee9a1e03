package duc.graphing.minmax;

import duc.PlottingHelp;
import duc.numerical.rootfinding.BisectionMethod;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Oval;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

/**
 * Allows user to investigate absolute and relative extrema
 * (minima and maxima) of a given function f(x) graphically
 * and numerically. Roots of the first derivative identify
 * extrema. The sign of the second derivative at a point
 * gives the concavity there: positive values indicate
 * concave up and negative values concave down.
 */
public final class MinMaxPanel extends Plot2DTool
                     implements MouseMotionListener, MouseListener
{

  private Function function, firstDeriv, secondDeriv;
  private Variable indVar;

   /** number of points plotted for graph */
  public static final int numPoints = 100;

  public static final double ZERO = 0.0;
  public static final int INT_ZERO = 0;
  public static final double ZERO_CONSTANT = 0.0001;

  /**
   * The four static arrays are shared by every MinMaxPanel instance, so two panels open at once
   * overwrite each other's bracket and point values.
   */
  private static double initial[] = new double[2];
  private static double x_values[] = new double[2];
  private static double calculatedValues[] = new double[2];
  private static double functionPt[] = new double[2];

  public int numberIterations;

  private boolean showExtremaPt = false;
  private Oval graphPoint;
  private boolean showConcavePt = false;
  private Oval concavityPoint;

  private BisectionMethod bisection;

  private MinMaxInput inputPanel = (MinMaxInput) getInputPanel();
  private Plot2DPanel plotPanel;
  private Color firstColor, secondColor;

  private MinMaxAnswer answer;

  private JFrame options;

  /**
   * Creates a panel with the given title and a new answer box.
   */
  public MinMaxPanel(String title)
  {
    this(title, new MinMaxAnswer());
  }

  /**
   * Passes a reference of itself to either a javax.swing.JFrame or
   * javax.swing.JInternalFrame component defined in an applet or
   * application. This panel refers to the tool area of the frame
   * and the given panel refers to possible answers the user can choose
   * to display.
   */
  public void buildFramePanel(JInternalFrame frame, JComponent tool, JComponent options)
  {
    setSize(frame.getSize());
    answer.setSize(frame.getSize());
      super.buildFramePanel(frame, this, answer);
  }

  /**
   * Builds the menu of the given frame.
   */
  public void buildMenu(JInternalFrame applet)
  {
      super.buildMenu(applet);
  }

  /**
   * Creates the panel with the given answer box in order to display
   * numerical answers for the min-max application.
   *
   * @param answer  answer box used to display the results.
   */
  public MinMaxPanel(MinMaxAnswer answer)
  {
    this("Min Max App", answer);
  }

  /**
   * Allows a panel name to be defined upon creation.
   */
public MinMaxPanel(String title, MinMaxAnswer answer)
{
  super(title, new MinMaxInput(), false);

  inputPanel.setOwner(this);

  this.answer = answer;

  plotPanel = (Plot2DPanel) getPlotPanel();

  plotPanel.addMouseMotionListener(this);
  plotPanel.addMouseListener(this);

  // actions done after other components are created
  toolBarPanel.setVisible(false);

  graphPoint = new Oval(0.0, 0.0, 0.0, 0.0, Color.BLACK, Color.BLACK, plotPanel);
  concavityPoint = new Oval(0.0, 0.0, 0.0, 0.0, Color.BLACK, Color.BLACK, plotPanel);
}

  /**
   * Return the graphics component if the algebraic expression is
   * able to be parsed.
   */
  public GraphicsComponent createGraphicsComponent()
  {
    updateObjects();

    if (function != null) {
        return super.createGraphicsComponent();
    }
    return null;
  }

  /**
   * Verifies the input and reads the parsed function, variable and colors.
   *
   * @see MinMaxInput
   */
  private void setFunction()
  {
    try {

      Map parsedMap = super.verifyInput();

      function = (Function) parsedMap.get("FUNCTION");
      indVar = (Variable) parsedMap.get("IND_VARIABLE");
      firstColor = (Color) parsedMap.get("FIRST_COLOR");
      secondColor = (Color) parsedMap.get("SECOND_COLOR");
    }

    catch (Exception e) {
     function = null;
     indVar = null;
     firstColor = Color.GREEN;
     secondColor = Color.RED;
    }
  }


  /**
   * Update the graph after a new event has occurred on the input panel.
   *
   * @see MinMaxInput
   */
  public void updatePanel()
  {
    plotPanel.clearGraphicsList();
    plotPanel.addGraphicsObject(createGraphicsComponent());
    plotPanel.repaint();
  }

  /**
   * Shows the window containing the answers the program finds.
   *
   * @see MinMaxInput
   */
  public void showAnswers()
  {
    answer.setVisible(true);
  }

  /**
   * Hides the window containing the answers the program finds.
   *
   * @see MinMaxInput
   */
  public void hideAnswers()
  {
    answer.setVisible(false);
  }

  /**
   * Shows the option window.
   *
   * @see MinMaxInput
   */
  public void showOptions()
  {
    if (options != null) {
      options.setVisible(true);
    }
  }

  /**
   * Hides the option window.
   *
   * @see MinMaxInput
   */
  public void closeOptions()
  {
    if (options != null) {
      options.setVisible(false);
    }
  }

  /**
   * Reads the function and variable from the input and plots the
   * chosen derivatives.
   */
  public void updateObjects()
  {
    setFunction();
    newObjectEvaluation();
  }


  /**
   * Iterates toward the root of the first derivative. If a reliable
   * extrema value has been chosen, plot the point.
   */
  public void nextStep()
  {
                // if optimal values chosen between which to calculate root, then do calculation
                if (showExtremaPt)
                {
      try
      {
        setFunction();
                      numberIterations = inputPanel.getNumberIterations();

                  // iterate the method of bisection the desired number of times and plot
                  for (int i=0; i < numberIterations; i++) 
                  {
                      // test to see if further calculations of same value needed
                      if (!Double.isNaN(x_values[0]))
                      {
                          // These two differences are computed and then not read anywhere.
                          double ratio_x = calculatedValues[0]-x_values[0];
                          double ratio_y = calculatedValues[1]-x_values[1];
                          BisectionMethod bisection = new BisectionMethod();
                          // findRoot returns a new array that replaces calculatedValues; x_values
                          // is then overwritten from it so the next pass narrows the bracket from
                          // the latest result.
                          calculatedValues = bisection.findRoot(x_values, firstDeriv, indVar);
                          // check on validity of calculated values
                          if (bisection.errorFound) {
                              break;
                          }
                          // update the graph showing the graphics component
                          updatePanel();
                          // update the x_values
                          x_values[0] = calculatedValues[0];
                          x_values[1] = calculatedValues[1];
                          // check to see if graph can distinguish further values
                          if (bisection.answerFound) {
                              break;
                          }
                      }
                      else // stop once the value is no longer a number
                      {
                          break;
                      }
                  }

                    // plot the extrema point at given x_value
        double y_value = evalFunction(function, x_values[0]);
                  graphPoint.setOval(x_values[0], y_value, 7.0, 7.0, Color.PINK, Color.BLACK);
                  plotPanel.addGraphicsObject(graphPoint);
                  // Clearing the flag means a second Iterate press does nothing until the user
                  // picks a new left and right point.
                  showExtremaPt = false;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Based on the value of the combo box option, find the line
   * that depicts the first derivative, the second derivative,
   * or both graphed in the same coordinates. Different line
   * colors are defined for each option.
   */
  private void newObjectEvaluation()
  {
                // A null function means parsing failed in setFunction, so there is nothing to
                // differentiate or plot.
                if (function == null) return;

    int derivOption = inputPanel.getDerivOption();

                try {
                    // add graph of first derivative
                    if (derivOption == MinMaxInput.FIRST) {
                        // Only firstDeriv is refreshed for option 1, so secondDeriv keeps whatever
                        // value a previous option left in it.
                        this.firstDeriv = function.differentiate(indVar);
                        plotPanel.addGraphicsObject(PlottingHelp.get2DGraphingLine(firstDeriv, indVar, plotPanel, numPoints, firstColor));
                    }
                    // add graph of second derivative
                    else if (derivOption == MinMaxInput.SECOND) {
                        this.firstDeriv = function.differentiate(indVar);
                        this.secondDeriv = firstDeriv.differentiate(indVar);
                        plotPanel.addGraphicsObject(PlottingHelp.get2DGraphingLine(secondDeriv, indVar, plotPanel, numPoints, secondColor));
                    }
                    // add graphs of both first and second derivative
                    else if (derivOption == MinMaxInput.BOTH) {
                        this.firstDeriv = function.differentiate(indVar);
                        this.secondDeriv = firstDeriv.differentiate(indVar);
                        plotPanel.addGraphicsObject(PlottingHelp.get2DGraphingLine(firstDeriv, indVar, plotPanel, numPoints, firstColor));
                        plotPanel.addGraphicsObject(PlottingHelp.get2DGraphingLine(secondDeriv, indVar, plotPanel, numPoints, secondColor));
                    }
                }

                catch(Exception e) {}
                // update the plot panel
                this.plotPanel.repaint();

  }


  /**
   * Draws the point on the graph whose concavity was last
   * evaluated.
   */
  public void showConcavityPoint()
  {
    try {

      if (showConcavePt) {

        concavityPoint.setOval(functionPt[0], functionPt[1], 7.0, 7.0, Color.PINK, Color.BLACK);
        plotPanel.addGraphicsObject(concavityPoint);
        showConcavePt = false;
      }
    }

    catch (Exception e) {
      e.printStackTrace();
    }
    plotPanel.repaint();
  }

  /**
   * Evaluates the parsed expression given to this panel.
   *
   * @param evalPt  value used in place of the independent variable to
   * solve the expression.
   */
  private double evalFunction(Function function, double evalPt)
  {
    // Math.sqrt(-1.0) is NaN, which is returned whenever the function or variable is missing or
    // evaluation throws.
    double value = Math.sqrt(-1.0);

    if (function == null) {
      System.out.println("function is null");
      return value;
    }

    else if (indVar == null) {
      System.out.println("indVar is null");
      return value;
    }

    else {
     try {
       value = function.evaluate(indVar, evalPt);
     }

     catch (Exception e) {
       e.printStackTrace();
     }
    }

    return value;
  }

 /**
  * Called if the user clicks on the graph. The coordinates from the
  * mouse click are transferred to the input panel and the first
  * or second derivative is evaluated depending on which checkbox is
  * chosen. The result indicates the kind of extremum for the first
  * derivative or the concavity of a point for the second derivative.
  */
public void mouseClicked(MouseEvent e)
{
  // transfer the clicked coordinates to the input panel
  try {
    // This local plotPanel shadows the field; both come from getPlotPanel.
    Plot2DPanel plotPanel  = (Plot2DPanel) getPlotPanel();
    Point2D.Double coords = plotPanel.getCoords(e);

    inputPanel.setXValue(coords.x);

    // If function is null this throws and the empty catch skips setting the y value, leaving the
    // previous one shown.
    double function_value = function.evaluate(indVar, coords.x);

    inputPanel.setYValue(function_value);
  }
  catch (Exception e2) {}

  // validate first derivative input
  if (inputPanel.overlayFirstBox.isSelected() && !inputPanel.overlaySecondBox.isSelected()) {
    // This repeats the outer test, so it is always true here.
    if (inputPanel.overlayFirstBox.isSelected() && !inputPanel.overlaySecondBox.isSelected()) {

      try {

        firstDeriv = function.differentiate(indVar);

          // MinMaxInput.leftFlag selects which end of the bracket this click sets: negative means
          // the left end, any other value the right end, since sign never returns zero.
          if (sign(MinMaxInput.leftFlag) < 0) {
            Plot2DPanel plotPanel  = (Plot2DPanel) getPlotPanel();
            Point2D.Double coords = plotPanel.getCoords(e);
            double derivative_value = firstDeriv.evaluate(indVar, coords.x);
            inputPanel.setLeftPoint(derivative_value);
            // initial keeps the derivative values at both ends; their signs decide the extremum
            // label once the right end is set.
            initial[0] = derivative_value;
            x_values[0] = coords.x;

            getPlotPanel().setToolTipText("Click right of F' = 0");
          }

          else if (sign(MinMaxInput.leftFlag) > 0) {
            getPlotPanel().setToolTipText("Click the Iterate button");
            Plot2DPanel plotPanel  = (Plot2DPanel) getPlotPanel();
            Point2D.Double coords = plotPanel.getCoords(e);

            double derivative_value = firstDeriv.evaluate(indVar, coords.x);

            inputPanel.setRightPoint(derivative_value);
            initial[1] = derivative_value;
            x_values[1] = coords.x;

            // sign treats zero as positive, so a click exactly on F' = 0 counts as a positive
            // derivative.
            if (sign(initial[0]) > 0 && sign(initial[1]) < 0) {inputPanel.setExtremaField("Local Max");}
            else if (sign(initial[0]) < 0 && sign(initial[1]) > 0) {inputPanel.setExtremaField("Local Min");}
            else if (sign(initial[0]) > 0 && sign(initial[1]) > 0) {inputPanel.setExtremaField("No Extrema");}
            else if (sign(initial[0]) < 0 && sign(initial[1]) < 0) {inputPanel.setExtremaField("No Extrema");}

            // This arms nextStep; bisection runs only after a right end has been chosen.
            showExtremaPt = true;
          }

        updatePlot();
      }
      catch (Exception e1) {e1.printStackTrace();}
    }
  }

    // validate second derivative input
    if (inputPanel.overlaySecondBox.isSelected() && !inputPanel.overlayFirstBox.isSelected()) {
      if (inputPanel.overlaySecondBox.isSelected() && !inputPanel.overlayFirstBox.isSelected()) {

        try {

          Plot2DPanel plotPanel  = (Plot2DPanel) getPlotPanel();
          Point2D.Double coords = plotPanel.getCoords(e);

          inputPanel.setSelectedPoint(coords.x);

                    firstDeriv = function.differentiate(indVar);
                    secondDeriv = firstDeriv.differentiate(indVar);

          double concavity_value = secondDeriv.evaluate(indVar, coords.x);

          inputPanel.setCalculatedPoint(concavity_value);

          // This truncated value is never read; the concavity tests below use the unrounded value.
          int concaveFlag = (int) concavity_value;

          functionPt[0] = coords.x;
          double yValue = function.evaluate(indVar, coords.x);

          functionPt[1] = yValue;

          // Values within 0.0001 of zero are reported as an inflection point, because the second
          // derivative is rarely exactly zero at a click.
          if (Math.abs(concavity_value) < ZERO_CONSTANT) {
            inputPanel.setConcavityField("Inflection Pt.");
          }

          else if (concavity_value > ZERO) {
            inputPanel.setConcavityField("Concave Up");
          }

          else if (concavity_value < ZERO) {
            inputPanel.setConcavityField("Concave Down");
          }
          else {
            inputPanel.setConcavityField("Inflection Pt.");
          }

          showConcavePt = true;
          showConcavityPoint();
        }

        catch (Exception e1) {e1.printStackTrace();}
      }
    }
  }

 /**
  * Called every time the user drags the cursor around the graph.
  * The coordinates from the mouse drag are then transferred to the
  * input panel and updated on the panel.
  */
public void mouseDragged(MouseEvent e) {
    // A drag is handled exactly like a click, so each drag event can reset a bracket end or the
    // concavity point.
    mouseClicked(e);
}

/** Cursor movements are ignored and not transferred to the input panel. */
public void mouseMoved(MouseEvent e) {}
/** Ignored. */
public void mouseExited(MouseEvent e) {}
/** Ignored. */
public void mousePressed(MouseEvent e) {}
/** Ignored. */
public void mouseEntered(MouseEvent e) {}
/** Ignored. */
public void mouseReleased(MouseEvent e) {}

/**
 * Empty all the fields in the answer box.
 */
public void clearAnswers()
 {
        answer.clearAll();
 }

 /**
  * Returns -1 if the given number is negative and 1 otherwise.
  */
 private static int sign(double value)
 {
  // Zero counts as positive here.
  return (value < 0) ? -1 : 1;
 }

 /**
  * Shows the value in an eight decimal place unit regardless of
  * size.
  */
 private String convert(double number)
 {
  // NaN is shown as "n/a" instead of the format's NaN symbol.
  return Double.isNaN(number) ?
      "n/a" : new DecimalFormat("0.00000000").format(number);
 }

}
