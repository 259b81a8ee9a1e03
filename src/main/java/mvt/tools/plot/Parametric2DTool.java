package mvt.tools.plot;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.tools.Graphics2DPanel;

/**
 * Plots a curve given by x(t) and y(t) over the parameter range [tmin, tmax].
 */
public class Parametric2DTool extends Graphics2DPanel{  

   public final static String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Northwind Software Group     \n      at Example Institute                           \n**************************************************** \nn"; 
 
   private Function xFunction = null;
   private Function yFunction = null;
   private Variable indVar = null;

   private double tmin;
   private double tmax;

   private Color lineColor = null;
   private String lineStyle = null;

   public Parametric2DTool(String title){
      super(title, new Parametric2DInput());

      getInputPanel().setParent( this );

      getPlot2DPanel().setXLabel("x");         
      getPlot2DPanel().setYLabel("y");
   }

   /**
    * The curves plotted do not depend on the plot bounds, so they are kept as they are.
    */
   public void replot() {
   }

/**
   * This method will generate a Graphics component which 
   * <P>will be plotted in the plot panel.
   *
   * @return <code>GraphicsComponent</code> object to be added.
   * @see LineOverlay
   * @see GraphicsComponent
   */
   public GraphicsComponent createGraphicsComponent() {
      // The loop below begins by raising N, so the first pass samples 21 segments, not 10.
      int N = 10;
      double bestLength = 0;
      // oldLength starts at 100 and bestLength at 0, so the convergence test fails at first and
      // the loop always runs at least once.
      double oldLength = 100;
      double h = (tmax - tmin)/N;
      Point2D.Double[] array;

// Calculate the best approximation of the length of the curve. 
      while(Math.abs(bestLength - oldLength) > 0.01 && N < 10000){
         N = 2*N + 1;
         h = (tmax - tmin)/N;

         double x = tmin;
         // After this swap, oldLength holds the sum for the current N and bestLength holds the sum
         // from the previous pass.
         bestLength = oldLength;
         oldLength = 0;
	 
         try{
            for(int i = 0; i < N ; i++, x += h){
               // A segment whose endpoint at x + h evaluates to an infinite x or y is left out of
               // the length sum. Only the right endpoint is checked.
               if((Math.abs(xFunction.evaluate(indVar, x + h)) != Double.POSITIVE_INFINITY) && 
                  (Math.abs(yFunction.evaluate(indVar, x + h)) != Double.POSITIVE_INFINITY)){

                  double deltaX = xFunction.evaluate(indVar, x + h) - xFunction.evaluate(indVar, x);
                  double deltaY = yFunction.evaluate(indVar, x + h) - yFunction.evaluate(indVar, x);  

                  oldLength += Math.sqrt(deltaX*deltaX + deltaY*deltaY);  	 
               }
            }
         }
	 catch(VariableUndefinedException e){
            errorMessage("oops a variable undefined error");
            return null;
         }
	 catch(UnacceptableVariableException e){
            errorMessage("oops a variable undefined error");
            return null;
         }
      }

      // The final N and h are reused here, so the curve is drawn with N+1 points spaced h apart,
      // from tmin to tmax.
      array = new Point2D.Double[N + 1]; 

      for(int i = 0; i <= N; i++){
         array[i] = new Point2D.Double();
         double x = tmin + i * h;
      	 try{
            // Where x or y is infinite at a sample, the point keeps its default (0, 0) and is
            // still part of the line.
            if((Math.abs(xFunction.evaluate(indVar, x)) != Double.POSITIVE_INFINITY) && 
               (Math.abs(yFunction.evaluate(indVar, x)) != Double.POSITIVE_INFINITY)){

               array[i].x = xFunction.evaluate(indVar, x);
               array[i].y = yFunction.evaluate(indVar, x);
            }            
         }
         catch( VariableUndefinedException e){
            errorMessage("oops a variable undefined error"); return null;
         }
         catch( UnacceptableVariableException e){
            errorMessage("oops a variable undefined error");
		    return null;
         }
      }

      try{
         // This compares with == rather than equals, so it matches only when the style string is
         // the same instance as the literal.
         if(lineStyle == "default" || lineStyle == "__")
            return new Line(array, getPlotPanel(), lineColor);
         else
            return new LineOverlay(this,array);

      }
      catch(EmptyLineException e){
         errorMessage(e.getMessage()); return null;
      }
   }

/**
   * This method collects the data from the input panel,
   * <P>checks the functions and the parameter range,
   * and stores them for plotting.
   * @return A <code>Map</code> object containing all the input.
   */
   public Map verifyInput()
      throws Exception{

      Map inputData = collectInput();

      // Pass the x and y axis label down 
		// to the Plotpanel.
      String xLabel = (String)(inputData.get("X_AXIS_LABEL"));
      String yLabel = (String)(inputData.get("Y_AXIS_LABEL"));

      getPlot2DPanel().setAxisLabels(xLabel , yLabel);
		
      indVar = (Variable)(inputData.get("IND_VARIABLE"));

      xFunction = (Function)inputData.get("X_PARAMETRIC");
      yFunction = (Function)inputData.get("Y_PARAMETRIC");

      Verifier.checkFunction(xFunction, indVar);
      Verifier.checkFunction(yFunction, indVar);

      // Throws NullPointerException if TMIN or TMAX is absent from the map.
      tmin = ((Double)inputData.get("TMIN")).doubleValue();
      tmax = ((Double)inputData.get("TMAX")).doubleValue();

      Verifier.checkRange(tmin, tmax);

      lineColor = (Color)inputData.get("COLOR");
      lineStyle = (String)inputData.get("LINESTYLE");

      return inputData;	
   }

   /**
    * Applies XMIN/XMAX and YMIN/YMAX separately. A missing value or max <= min falls back to the
    * defaults for that axis, and the superclass is still called afterward.
    */
   public void calculatePlotBounds(Map inputData){
      Double Min;
      try{

         Double x = (Double)inputData.get("XMAX");
         Min = (Double)inputData.get("XMIN");

         // An equal max and min is rejected too, so the axis span is never zero.
         if ( x.doubleValue() <= Min.doubleValue() ) {

            getPlot2DPanel().defaultX();

            errorMessage("The max x value must be larger " + 
			 "\nthan the min x value." + 
			 "\nUsing Default Values." );
         }
         else{
            getPlotPanel().setXMax(x.doubleValue());
            getPlotPanel().setXMin(Min.doubleValue());
         }
      }
      catch (NullPointerException n){
         getPlot2DPanel().defaultX();
      }

      try{ 
         Double y  = (Double)inputData.get("YMAX");
         Min       = (Double)inputData.get("YMIN");

         if ( y.doubleValue() <= Min.doubleValue() ) {

            getPlot2DPanel().defaultY();

            errorMessage("The max y value must be larger " +
	                 "\nthan the min y value." + 
			 "\nUsing Default Values.");
         } else {

            getPlotPanel().setYMax(y.doubleValue());
            getPlotPanel().setYMin(Min.doubleValue());
         }      
      }
      catch (NullPointerException n){ 
         getPlot2DPanel().defaultY();
      }

      super.calculatePlotBounds(inputData);
   }
}
