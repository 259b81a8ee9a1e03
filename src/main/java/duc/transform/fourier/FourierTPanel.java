/*
 * Plots a function of t in the first plot and, in the second, the magnitude of a symbolic discrete
 * Fourier sum of it over the frequency w. updatePlot runs verifyInput, which parses the input and
 * stores the function, its derivative, the variables, the colors and the sampling count in fields,
 * then sets the plot limits. plotFunction samples the function adaptively across the first plot's
 * x range. plotTransformFunction builds the sum through getTransformedComplex and samples its
 * magnitude, recording the peak in max_mag, which updatePlot then uses as the second plot's upper
 * y limit. updatePanel redraws from those cached fields without verifying, so verifyInput has to
 * have succeeded first.
 */
package duc.transform.fourier;

import duc.FourierSeries;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JInternalFrame;

import math.constants.RealConstant;
import math.exceptions.EmptyLineException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.functions.Divide;
import math.functions.Multiply;
import math.objects.Complex;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.graphics.Plot2DPanel;
import mvt.tools.Graphics2DPanel;
import mvt.tools.toolButtonBar.Plot2DTrace;

public final class FourierTPanel extends Graphics2DPanel {
 private Function function;
 private Variable indVar;
 private Variable indVarT;

 /**
  * Set by verifyInput, and plotFunction compares it with a numeric estimate to decide where extra
  * points are needed.
  */
 protected Function derivative = null;
 protected Color lineColor = null;
 protected String lineStyle = null;
 private Plot2DTrace traceInnerPanel;
private FourierSeries fourier;
private FourierTInput inputPanel;
 private Plot2DPanel plotPanel;
 private Plot2DPanel plotTPanel;
 private Color transformColor;
 /**
  * Overwritten by SYS_FREQ on every verifyInput. It is the N of the transform sum.
  */
 private int systemFrequency  = 1000 ;
 /**
  * The truncated peak magnitude plus 10, written by plotTransformFunction.
  */
 private int max_mag = 10;
 public Variable getIndependentVar() { return indVar; }

 public GraphicsComponent createGraphicsComponent() { return null; }

 public void replot() {
  updatePlot();
 }
 public void updatePlot() {
  Map input;
  // If verifyInput throws, the method returns before clearing, so the previous graphs stay on
  // screen.
  try {
   input = verifyInput();
   getPlotPanel().clearGraphicsList();
   getPlotPanel2().clearGraphicsList();

  }
  catch(Exception e) {
   errorMessage(e.getMessage());
   e.printStackTrace();
   return;
  }

  // Both graphs are built after verifyInput has set the x limits, and max_mag is only updated here
  // before the y limit below reads it.
  GraphicsComponent lineOverlay = plotFunction();
  GraphicsComponent lineCmp = plotTransformFunction();


  if(lineOverlay != null)
   getPlotPanel().addGraphicsObject(lineOverlay);
  if(lineCmp != null)
   getPlotPanel2().addGraphicsObject(lineCmp);

  getPlotPanel().setYMax(10);
  getPlotPanel().setYMin(-10);
  getPlotPanel2().setYMax(max_mag);
  getPlotPanel2().setYMin(0);

     // When both values are present they replace the default limits of -10 and 10.
     if(input.get("YMIN") != null && input.get("YMAX") != null) {
   double yMin = ((Double)input.get("YMIN")).doubleValue();
   double yMax = ((Double)input.get("YMAX")).doubleValue();

   getPlotPanel().setYMax(yMax);   
   getPlotPanel().setYMin(yMin);
  }

  getPlotPanel().repaint();
  getPlotPanel2().repaint();
 }

 public void buildMenu(JInternalFrame frame) { super.buildMenu(frame); }

 public FourierTPanel(String dataPath) {
  super(dataPath, new Plot2DPanel(), new FourierTInput(), 0);
  inputPanel = (FourierTInput)getInputPanel();
  inputPanel.setOwner(this);
  // Setting the parent lets the input panel's plot button call updatePlot.
  inputPanel.setParent(this);
  getPlot2DPanel().setXLabel("t");
  getPlot2DPanel().setYLabel("f(t)");
  getPlot2DPanel2().setXLabel("w");
  getPlot2DPanel2().setYLabel("f(w)");
  getPlot2DPanel2().setXMin(0);
  getPlot2DPanel2().setXMax(500);
  getPlot2DPanel2().setYMin(0);
  getPlot2DPanel2().setYMax(300);

  // These are five parallel lists, holding in order the function, the derivative, the color, the
  // variable and the style, filled by plotFunction.
  getPlot2DPanel().functionList = new ArrayList[5];
  getPlot2DPanel().functionList[0] = new ArrayList();
  getPlot2DPanel().functionList[1] = new ArrayList();
  getPlot2DPanel().functionList[2] = new ArrayList();
  getPlot2DPanel().functionList[3] = new ArrayList();
  getPlot2DPanel().functionList[4] = new ArrayList();

  // Cached so that updatePanel can reach both plots without casting.
  plotPanel = (Plot2DPanel)getPlotPanel();
  plotTPanel = (Plot2DPanel)getPlotPanel2();
 }

 private GraphicsComponent plotFunction() {
  getPlot2DPanel().clearFunctionList();
  getPlot2DPanel().functionList[0].add(function);
  getPlot2DPanel().functionList[1].add(derivative);
  getPlot2DPanel().functionList[2].add(lineColor);
  getPlot2DPanel().functionList[3].add(indVar);
  getPlot2DPanel().functionList[4].add(lineStyle);
  // Used for creating the points to put into the line
  // They should be at least as many as there are pixels.
  double minVerticalRange = getPlotPanel().getXMin();
  double maxVerticalRange = getPlotPanel().getXMax();
  int maxSize = getPlotPanel().getWidth();

  LinkedList pointsList = new LinkedList();
  boolean done;

  try {
   for(int i = 0; i <= maxSize; i++) {
    // For example, with limits of -10 and 10 and a width of 400 pixels, i=100 gives x = -10 +
    // 100/400*20 = -5.
    double x = minVerticalRange + (double)((float)i) / maxSize *
     (maxVerticalRange - minVerticalRange);
    double y = function.evaluate(indVar, x);
    // NaN samples are dropped, so the list can have gaps.
    if(!Double.isNaN(y))
     pointsList.add(new Point2D.Double(x, y));
   }

   // The refinement repeats until a full pass inserts nothing. A pass stops splitting a triple
   // once its span is at most one pixel step, which is 0.05 in the example above.
   do {
    done = true;
    // Make the new points list
    for(int i = 1; i < pointsList.size() - 1; i++) {
     double x0 = ((Point2D.Double)pointsList.get(i - 1)).x;
     double x1 = ((Point2D.Double)pointsList.get(i)).x;
     double x2 = ((Point2D.Double)pointsList.get(i + 1)).x;
     double y0 = ((Point2D.Double)pointsList.get(i - 1)).y;
     double y1 = ((Point2D.Double)pointsList.get(i)).y;
     double y2 = ((Point2D.Double)pointsList.get(i + 1)).y;
     // This is the three-point derivative at x1 for uneven spacing. With x0=0, x1=1 and x2=2 it
     // reduces to (y2-y0)/2.
     double deriv = ((x1 - x2)/((x0 - x1) * (x0 - x2)) * y0) +
      (((-x2 + (2 * x1) - x0)/((x1 - x0) * (x1 - x2))) * y1) +
      (((x1 - x0)/((x2 - x0) * (x2 - x1)) * y2));
     if(Math.abs(derivative.evaluate(indVar, x1) - deriv) > 0.00001) {
      if(x2 - x0 > (maxVerticalRange - minVerticalRange)/maxSize) {
       double x = ((x1 + x0) * 0.5);
       double y = function.evaluate(indVar, x);
       // The midpoint of each side is inserted, at i and at i+2, which shifts x1 to i+1 and x2 to
       // i+3.
       pointsList.add(i, new Point2D.Double(x, y));
       x = ((x1 + x2) * 0.5);
       y = function.evaluate(indVar, x);
       pointsList.add(i + 2, new Point2D.Double(x, y));
       // Skipping ahead stops the same, already split triple from being tested again in this pass.
       i += 4;
       done = false;
      }
     }
    }
   } while(!done);

   Point2D.Double [] oldArray = new Point2D.Double[pointsList.size()];
   for(int i = 0; i < pointsList.size(); i++) {
    oldArray[i] = (Point2D.Double)pointsList.get(i);
   }

   LinkedList points = null;
   try {
    VariableSet curSet = new VariableSet();
    curSet.add(indVar);
    // A failure leaves points null, and the null is passed on to Line.
    points = function.findAsymptotes(curSet);
   }
   catch (Exception ex) {}

   if((lineStyle == "default") || (lineStyle == "__")) {
    return new Line(oldArray, points, getPlotPanel(), lineColor);
   }
   else {
    return new LineOverlay(this, oldArray);
   }
  } // try
  catch(VariableUndefinedException e) {
   errorMessage("Error in function: " + function + "\n" +
    "Your function contains variables: " + function.getVariables() + "\n" +
    "The only operable variable is: " + indVar);
   return null;
  }
  catch(UnacceptableVariableException e) {
   errorMessage(e.getMessage());
   return null;
  }
  catch(EmptyLineException e) {
   errorMessage(e.getMessage());
   return null;
  }
 }

 /**
 * Reads the input, checks the function and ranges, and applies ranges, colors and labels to the plots.
 */
public Map verifyInput() throws Exception {
   // Nothing on this panel changes before Verifier.checkFunction, so a bad function leaves the
   // earlier state intact.
   Map input = collectInput();

  function = (Function)input.get("FUNCTION");
    indVar = (Variable)input.get("IND_VARIABLE");
   indVarT = (Variable)input.get("IND_TVARIABLE");

  // Check function input ------------------------------------
  Verifier.checkFunction(function, indVar);
  
  // Stored for plotFunction's refinement test.
  derivative = function.differentiate(indVar);

  // Check bound input --------------------------------------
  systemFrequency = ((Integer)input.get("SYS_FREQ")).intValue();
  double xMin = ((Double)input.get("XMIN")).doubleValue();
  double xMax = ((Double)input.get("XMAX")).doubleValue();

  // The transform axis always starts at 0, and only its maximum comes from input.
  double txMin = 0;
  double txMax = ((Double)input.get("TXMAX")).doubleValue();

  // Both checks run before any plot limit is changed.
  Verifier.checkRange(xMin, xMax);
  Verifier.checkRange(txMin, txMax);
  getPlotPanel().setXMin(xMin);
  getPlotPanel().setXMax(xMax);
  getPlotPanel2().setXMin(txMin);
  getPlotPanel2().setXMax(txMax);

  // Check format input --------------------------------------
  lineColor = (Color)input.get("COLOR");
  transformColor = (Color)input.get("TRANSFORM_COLOR");

  lineStyle = (String)input.get("LINESTYLE");

  getPlot2DPanel().setXLabel((String)input.get("X_AXIS_LABEL"));
  getPlot2DPanel().setYLabel((String)input.get("Y_AXIS_LABEL"));

  getPlot2DPanel2().setXLabel((String)input.get("TX_AXIS_LABEL"));
  getPlot2DPanel2().setYLabel((String)input.get("TY_AXIS_LABEL"));
  
  return input;
 }

 private Complex getTransformedComplex() {
  double x_0 = getPlotPanel().getXMin();
  double maxVerticalRange = getPlotPanel().getXMax();
  int maxSize = this.systemFrequency;

  // Sum of the sampled function times a complex exponential,
  // kept symbolic in the frequency variable
  Complex F = new Complex();
  double x_i;
  double f_x_i;
  RealConstant primK;
  double const_K = 2.0*Math.PI;

  try {
   for(int i = 0; i <= maxSize; i++) {
    // The sample point below is 2πi/N, independent of the plot's x limits. So the samples span t
    // from 0 to 2π, and with N=500, i=250 gives t=π.
    x_i = x_0 + (double)((float)i) / maxSize * (maxVerticalRange - x_0);
    f_x_i  = function.evaluate(indVar, (const_K*(double)(i))/(double)(maxSize));

    primK = new RealConstant( f_x_i ); 

    // Each of the N+1 terms is complexExp of (-2π·i·w)/N, times the sample, and the terms stay
    // symbolic in w.
    F = F.plus(((Complex) Complex.complexExp(new Divide(
     new Multiply(new RealConstant((double) -1*const_K*i),indVarT),new RealConstant(maxSize))) 
      .multiply(primK))); 
   }
  }
  catch(VariableUndefinedException e) {
   errorMessage("Error in function: " + function + "\n" +
    "Your function contains variables: " + function.getVariables() + "\n" +
    "The only operable variable is: " + indVar);
   return null;
  }
  catch(UnacceptableVariableException e) {
   errorMessage(e.getMessage());
   return null;
  }
  
  return F;
 }


 private GraphicsComponent plotTransformFunction() {
  // tF: tranformed Function
  int tFepsFractional = -1;

  Complex tF_Complex = getTransformedComplex();
  VariableSet curSet = new VariableSet();
  curSet.add(indVarT);

  double tmaxVerticalRange = getPlotPanel2().getXMax();
  // The real and imaginary parts become separate functions of w so that they can be evaluated per
  // pixel.
  Function tF_Re_function = new Function(tF_Complex.getReal(), curSet);
  Function tF_Im_function = new Function(tF_Complex.getImage(), curSet);
  
  int tmaxSize = getPlotPanel2().getWidth();
  LinkedList tpointsList = new LinkedList();

  try {
   for(int i = 0; i <= tmaxSize; i++) {
    // The frequencies run from 0 to the axis maximum. With a maximum of 500 and a width of 500,
    // each pixel step is 1.
    double tx = (double)((float)i) / tmaxSize * tmaxVerticalRange;

    // This is the magnitude |F(w)| = sqrt(Im² + Re²).
    double ty = Math.sqrt(tF_Im_function.evaluate(indVarT, tx)*tF_Im_function.evaluate(indVarT, tx) +
            tF_Re_function.evaluate(indVarT, tx)*tF_Re_function.evaluate(indVarT, tx));
    // The tracker starts at -1 and keeps the truncated peak. A NaN compares false and is skipped,
    // and a peak of 251.7 gives 251 and then a max_mag of 261.
    if(tFepsFractional < ty) {
     tFepsFractional = (int)ty;
    }

    if(!Double.isNaN(ty)) {
     tpointsList.add(new Point2D.Double(tx, ty));
    }
   }
   
   max_mag = tFepsFractional + 10;
   Point2D.Double [] oldArray = new Point2D.Double[tpointsList.size()];
   for(int i = 0; i < tpointsList.size(); i++) {
    oldArray[i] = (Point2D.Double)tpointsList.get(i);
   }

   LinkedList points = null;
   // The asymptotes are looked up on the time function in t, not on the transform.
   try {
    VariableSet curSet2 = new VariableSet();
    curSet2.add(indVar);
    points = function.findAsymptotes(curSet2);
   }
   catch (Exception ex) {}

   if((lineStyle == "default") || (lineStyle == "__")) {
    return new Line(oldArray, points, getPlotPanel2(), transformColor);
   }
   else {
    return new LineOverlay(this, oldArray);
   }
  } // try
  catch(VariableUndefinedException e) {
   errorMessage("Error in function: " + function + "\n" +
    "Your function contains variables: " + function.getVariables() + "\n" +
    "The only operable variable is: " + indVar);
   return null;
  }
  catch(UnacceptableVariableException e) {
   errorMessage(e.getMessage());
   return null;
  }
   catch(EmptyLineException e) {
   errorMessage(e.getMessage());
   return null;
  }
 }

 /**
  * Any n1 outside 1..9, including 10 or negative values, falls through to the last return.
  */
 private char getSubscript(int n1) {
  if(n1 == 1)
   return (char)0x2081;
  if(n1 == 2)
   return (char)0x2082;
  if(n1 == 3)
   return (char)0x2083;
  if(n1 == 4)
   return (char)0x2084;
  if(n1 == 5)
   return (char)0x2085;
  if(n1 == 6)
   return (char)0x2086;
  if(n1 == 7)
   return (char)0x2087;
  if(n1 == 8)
   return (char)0x2088;
  if(n1 == 9)
   return (char)0x2089;
   return (char)0x2080;
 }

 /**
  * On any failure both fields are nulled, so evalFunction afterwards returns NaN.
  */
 private void setFunction() {
  Map input = null;
  try {
    input = verifyInput();

  function = (Function)input.get("FUNCTION");
    indVar = (Variable)input.get("IND_VARIABLE");
 }
 catch(Exception e) { 
   function = null;
   indVar = null;
 } 
}

/**
 * No input is verified here, and it relies on function, indVar and the derivative from an earlier
 * verifyInput. The y limits are also left unchanged.
 */
public void updatePanel() {
  plotPanel.clearGraphicsList();
  plotPanel.addGraphicsObject(plotFunction());

  plotTPanel.clearGraphicsList();
  plotTPanel.addGraphicsObject(plotTransformFunction());

  plotPanel.repaint();
  plotTPanel.repaint();
 }

private double evalFunction(Function func, double t) {
  // Math.sqrt(-1) is NaN, which is the value returned for a null function or variable, or when
  // evaluation throws.
  double tmp1 = Math.sqrt(-1);
  if(func == null)
   return tmp1;
  if(indVar == null) {
   return tmp1; 
  }
  try {
   tmp1 = func.evaluate(indVar, t);
 } catch(Exception e) {
   e.printStackTrace();
 }
  return tmp1;
 }
}
