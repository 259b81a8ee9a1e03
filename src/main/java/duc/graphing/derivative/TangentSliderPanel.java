package duc.graphing.derivative;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Oval;
import mvt.tools.plot.Plot2DTool;

/** 
 * The TangentSliderPanel Panel allows a user to find
 * the graph of the derivative, draw a graph of the tangent
 * line or function or draw a secant line or function with
 * a slider.
 *  <pre>
 *  The overridden methods of <b>Plot2DTool</b> follow a pattern in the 
 *  Plot Tool package.  First, the individual methods called by these methods, 
 *  such as <b>buildLines</b>, may be overridden.  
 *  Second, the whole method may be overridden.  It is 
 *  better to override the individual pieces than to write an 
 *  entirely new implementation.  However, if you must write a new implementation, 
 *  be sure to study the existing one and maintain the functionality of 
 *  the original method.
 * </pre>
 */

public class TangentSliderPanel extends Plot2DTool 
{

  public static final String copyright = "\n\n**************************************************** \n"+
    "  Copyright 1999 by the Example Labs Group   \n" +
    "      at the Sample Institute          \n" +
    "**************************************************** \nn";

   private double xvalue = 0.0;
   private double hvalue = 0.0;
   private double yvalue = 0.0;
   private double hevaluated = 0.0;
   private Oval littleCircle = null;
   private Oval littleHCircle = null;
   private GraphicsComponent tangentline;
   private GraphicsComponent htangentline;
   private int slidervalue = 0;
   private int hslidervalue = 0;
   private Function tangent = null;
   private Function htangent = null;
   private Function tangentderivative = null;
   private Function htangentderivative = null;
   private Color tangentColor;
   private Color htangentColor;
   private double slope = 0.0;
   private TangentSliderAnswer answer;


  /**
   * The TangentSliderPanel constructor.
   */
   public TangentSliderPanel(String title, TangentSliderAnswer answer) {
    super(title, new TangentSliderInput(), false);
    this.answer = answer;
  }

  public TangentSliderPanel(String title) {
    this(title, new TangentSliderAnswer());
  }


  /**
   * buildMenu takes a <i>JInternalFrame</i> and
   * adds a <i>JMenuBar</i> to it.  This is used
   * to add tools to the bar.
   */
  public void buildMenu(JInternalFrame frame){
    super.buildMenu(frame);
  }

  /**
   * The buildFramePanel is overridden so that this
   * panel automatically fits to the corner of the
   * internal frame it is contained within.
   *
   * @param frame The internal frame that contains this panel.
   *              
   * @param ip    THIS PARAMETER IS NOT USED IN THE IMPLEMENTATION OF
   *              THIS METHOD, so null is ok.
   *
   * @param op    this parameter is not used at all, so null is ok.
   */
  public void buildFramePanel(JInternalFrame frame, JComponent ip, JComponent op) {
    // The panel and the answer box both take the frame size so the answer overlay covers the same
    // area; the ip and op arguments are replaced by this panel and the answer box.
    setSize(frame.getSize());
    answer.setSize(frame.getSize());
    super.buildFramePanel(frame, this, answer);
  }

  public void hideAnswers() {
    answer.setVisible(false);
  }

  public void showAnswers() {
    answer.setVisible(true);
  }

  public TangentSliderAnswer getAnswers() {
    return answer;
  }

  /**********************************************************************
   ** Plot Methods 
   *********************************************************************/

  /**
   * Builds the tangent and secant lines and their points, then
   * returns the graphics component of the superclass.
   */
  public GraphicsComponent createGraphicsComponent(){
    buildLines();
    return super.createGraphicsComponent();
  }

  /**
   * Builds the two marker circles and the tangent and secant lines
   * with plotFunction.
   */
  public void buildLines() {
    // Circles are built before the lines so each takes the current color and position; the size
    // argument is ignored by circle and hcircle.
    circle(xvalue, yvalue, 1);
    hcircle(hvalue+xvalue, hevaluated, 1);
    tangentline = plotFunction(tangent, tangentderivative, indVar, tangentColor, 
                               "default");
    htangentline = plotFunction(htangent, htangentderivative, indVar, htangentColor,
                                "default");  
  }
  
  /**
   * Verifies the input, then replaces the lines and circles
   * painted by this panel's plotPanel with newly built ones.
  */
   public void drawLines() {
      // A failed verification is only printed; the old lines are then rebuilt from the previous
      // field values.
      try {
	verifyInput();
      } catch(Exception e) {
	e.printStackTrace();
      }
      // Old objects are removed before buildLines replaces the fields, otherwise the previous
      // lines and circles would stay painted.
      getPlotPanel().removeGraphicsObject(htangentline);
      getPlotPanel().removeGraphicsObject(tangentline);
      getPlotPanel().removeGraphicsObject(littleCircle);
      getPlotPanel().removeGraphicsObject(littleHCircle);
      buildLines();
      getPlotPanel().addGraphicsObject(htangentline);  
      getPlotPanel().addGraphicsObject(tangentline);     
      getPlotPanel().addGraphicsObject(littleCircle);
      getPlotPanel().addGraphicsObject(littleHCircle);
      
   }
  /**
   * Replots the graph and adds the lines and circles again.
  */
  public void replot() {
    super.replot();
    // super.replot clears the added objects, so the function graph, both lines and both circles
    // must be added again in this order.
    getPlotPanel().addGraphicsObject(createGraphicsComponent());
    getPlotPanel().addGraphicsObject(htangentline);
    getPlotPanel().addGraphicsObject(tangentline);
    getPlotPanel().addGraphicsObject(littleCircle);
    getPlotPanel().addGraphicsObject(littleHCircle);
  }

  /**
   * verifyInput collects the input, checks the function
   * against the independent variable and builds the
   * derivative, the tangent line at the x value and the
   * secant line through x + h.  The slopes and values are
   * passed on to the answer box, the range is checked and
   * the colors, line style and axis labels are taken over.
   * 
   * @return      Returns the map of the collected input, just in case
   *              other things need to be extracted and verified.
   *
   * @exception Throws an Exception with a detailed error message
   *            in the event of a non-valid input submission.
   *
  */  
  public Map verifyInput() throws Exception {
    double indMin, indMax;
    Map data;

    data = collectInput();
    function = (Function) data.get("FUNCTION");
    indVar = (Variable) data.get("IND_VARIABLE");
    Verifier.checkFunction(function, indVar);
 

    indMin = ((Double)data.get("XMIN")).doubleValue();
    indMax = ((Double)data.get("XMAX")).doubleValue();
    xvalue = ((Double)data.get("TANGENT_VALUE")).doubleValue();
    hvalue = ((Double)data.get("H_VALUE")).doubleValue();
    derivative = function.differentiate(indVar);
    slope = ((Double)derivative.evaluate(indVar, xvalue)).doubleValue();
    olay = data.get("OVERLAY");

    yvalue = ((Double)function.evaluate(indVar, xvalue)).doubleValue();
    hevaluated = ((Double)function.evaluate(indVar, xvalue+hvalue)).doubleValue();
    // When h is zero the secant would divide by zero, so it falls back to the tangent slope and
    // the two lines coincide.
    double secSlope = (hvalue != 0) ? (double)((hevaluated - yvalue)/(hvalue)) : slope;
    double derivativeAtH = ((Double)derivative.evaluate(indVar,xvalue + hvalue)).doubleValue();
    
    answer.setTanSlope(slope);
    answer.setSecSlope(secSlope);
    answer.setXValue(xvalue);
    answer.setHValue(hvalue);
    String[] variableNames = new String[1];
    variableNames[0] = indVar.toString();
    // The tangent is built as text in point-slope form and parsed; with slope 2, x=1, y=1 and
    // variable x it reads "2.0 * (x- (1.0) ) +(1.0)". Negative values stay inside parentheses so
    // signs parse correctly.
    tangent = new Function(""+slope+" * ("+indVar+ "- ("+ xvalue +") ) "
			   +"+("+yvalue+")", variableNames); 
    // Same point-slope form through (x + h, f(x + h)) using the secant slope, so the line passes
    // through both marked points.
    htangent = new Function(""+secSlope+" * ("+indVar+ "- ("+ (xvalue+hvalue)+") ) "
			    +"+("+ hevaluated +")",
			    variableNames); 

    tangentderivative = tangent.differentiate(indVar);

    htangentderivative = htangent.differentiate(indVar);

    // The range is checked only after the lines are built, so a bad range still leaves updated
    // tangent fields and answer values behind when it throws.
    Verifier.checkRange(indMin, indMax);

    lineColor = (Color)data.get("COLOR"); 
    tangentColor = (Color)data.get("TANG_COLOR");
    htangentColor = (Color)data.get("H_TANG_COLOR");
    lineStyle = (String)data.get("LINESTYLE");

    getPlot2DPanel().setXLabel( (String)data.get("X_AXIS_LABEL") );
    getPlot2DPanel().setYLabel( (String)data.get("Y_AXIS_LABEL") );

    // Writes x and h back to the input panel rounded to three decimals, so the fields show what
    // was plotted, e.g. 0.33333 becomes "0.333".
    doTangent();
    doHTangent();
    return data;
  }

  /**
   * returns the current X minimum, so that the bounds
   * of the graphing panel are known in case the user
   * tries to default all values.  Make this accessible.
   */
  public double getXMin() {
    return getPlotPanel().getXMin();
  }

  /**
   * returns the current X maximum, so that the bounds
   * of the graphing panel are known in case the user
   * tries to default all values.  Make this accessible.
   */
  public double getXMax() {
    return getPlotPanel().getXMax();
  }
  
  /**
   * Writes the formatted x value back to the input panel.
   */
  public void doTangent() {
    // "#.###" drops trailing zeros, so 2.0 is written as "2".
    DecimalFormat d = new DecimalFormat("#.###");
    ((TangentSliderInput)getInputPanel()).setxvalue(d.format(xvalue));
  }

  public void doHTangent() {
    DecimalFormat d = new DecimalFormat("#.###");
    ((TangentSliderInput)getInputPanel()).sethvalue(d.format(hvalue));
  }



  /**
   * Make a tiny circle representing the tangent point.
   */
  public void circle(double x, double y, double size) {
    // The circle is 8 by 8 regardless of the size argument, filled with the tangent color and
    // outlined in black.
    littleCircle = new Oval(x , y, 8d, 8d ,tangentColor, Color.BLACK, 
			    getPlot2DPanel());
  }

  public void hcircle(double x, double y, double size) {
    littleHCircle = new Oval(x , y, 8d, 8d ,htangentColor, Color.BLACK,
			     getPlot2DPanel());
  }

  /**
   ** Input Methods  */

  /**
   * Takes all components, verifies that the user input is
   * valid and updates the plot surface.  Override as needed.
   */
  public void updatePlot() {
    Map data;
    try {
      data = verifyInput();
      Object val = data.get("OVERLAY");
      // A missing overlay entry keeps the previous graphics; only an explicit false clears them.
      if(val != null && ((Boolean)val).booleanValue() == false ) {
	getPlotPanel().clearGraphicsList();
      }
    } catch(Exception e) {
      errorMessage(e.getMessage());
      e.printStackTrace();
      return;
    }
    // createGraphicsComponent also rebuilds the lines and circles, so it must run before they are
    // added below.
    GraphicsComponent function = createGraphicsComponent();
    if (function != null) {
      getPlotPanel().addGraphicsObject(function);
    }
    // Bounds are set after the graph is added and before the lines, which are drawn over the
    // function.
    calculatePlotBounds(data);
    if(htangentline != null)
      getPlotPanel().addGraphicsObject(htangentline);
    if(tangentline != null)
      getPlotPanel().addGraphicsObject(tangentline);
    if(littleCircle != null)
      getPlotPanel().addGraphicsObject(littleCircle); 
    if(littleHCircle != null)
      getPlotPanel().addGraphicsObject(littleHCircle);
    getPlotPanel().repaint();
  }
      
   /**
     * Makes sure that <b>yMax > yMin</b>, otherwise calls
     * getPlot2DPanel().defaultY(), then sets the Xmax and the Xmin.
     */
  public void calculatePlotBounds(Map data) {
    try {
      double yMax = ((Double)(data.get("YMAX"))).doubleValue();
      double yMin = ((Double)(data.get("YMIN"))).doubleValue();
      // Equal bounds are rejected as well, since a zero-height range cannot be plotted.
      if (yMax <= yMin) {
	getPlot2DPanel().defaultY();
	errorMessage("The max f(x) value must be larger \n"+
		     "than the min f(x) value.\nUsing Default Values.");
      }
      else {
	getPlotPanel().setYMax(yMax);  
	getPlotPanel().setYMin(yMin);
      }
    }catch(NullPointerException f) {
      getPlot2DPanel().defaultY();
    }
    double indMin = ((Double)(data.get("XMIN"))).doubleValue();
    double indMax = ((Double)(data.get("XMAX"))).doubleValue();
    getPlotPanel().setXMin(indMin);
    getPlotPanel().setXMax(indMax);
    super.calculatePlotBounds(data);
  }
  /**
   * Clears the answer labels so they are not seen too early.
   */
  public void clearAnswers() {
    answer.clearAll();
  }
}
