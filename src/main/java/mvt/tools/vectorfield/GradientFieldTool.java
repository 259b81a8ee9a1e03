/*
 * Plots the gradient of a two-variable function as an arrow field on a 2D plot panel. verifyInput
 * must run first: it reads the map from the input panel, checks it and stores the function, the
 * variables, the step counts, the field type and the colours in fields, and it also sets the plot
 * bounds and axis labels. replot then clears the plot and adds the field that
 * createGraphicsComponent builds from those fields.
 */
package mvt.tools.vectorfield;

import java.awt.Color;
import java.util.Map;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.VectorField;
import mvt.tools.Graphics2DPanel;

public class GradientFieldTool extends Graphics2DPanel {
  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Group                 \n      at the Example Institute                       \n**************************************************** \nn";  
  
  private Function function;
  private Variable indVar1;
  private Variable indVar2; 
  private int xSteps; 
  private int ySteps;
  private boolean isVectorField;
  /**
   * Holds the RAINBOW entry as read from the map; createGraphicsComponent casts it to Boolean.
   */
  private Object rainbowColor = null;
  private Color vectorColor;
  
  public GradientFieldTool(String name) {
    super(name, new GradientFieldInput());
    getInputPanel().setParent(this);
  }
  

  /**
   * Nothing is drawn until verifyInput has set function; after that, each call replaces the whole
   * graphics list with one new field.
   */
  public void replot() {
    if (function != null) {
      getPlotPanel().clearGraphicsList();
      GraphicsComponent vectorField = createGraphicsComponent();  
      getPlotPanel().addGraphicsObject(vectorField);
    } 
  }

  /**
   * The gradient's two components are the partial derivatives of function with respect to indVar1
   * and indVar2. Each derivative is given the original function's variable list, so both take the
   * same arguments. If differentiation fails, an error message is shown and null is returned.
   */
  public GraphicsComponent createGraphicsComponent() {   
   VectorField vf2D = null;
   try {       
      Function ind1 = function.differentiate(indVar1);
      ind1.setVariables(function.getVariables());      
      Function ind2 = function.differentiate(indVar2); 
      ind2.setVariables(function.getVariables());
      vf2D = new VectorField(getPlotPanel(), ind1, ind2, xSteps, ySteps);
	vf2D.rescale(isVectorField);  
	vf2D.setVectorColor(this.vectorColor);
	vf2D.setRainbowColor((Boolean)rainbowColor);
   }
   catch (VariableUndefinedException e){
     errorMessage("Trouble calculating the gradient\n"+e.getMessage());
   }
   catch (UnacceptableVariableException e) {
     errorMessage("Trouble calculating the gradient\n"+e.getMessage());
   }
   return vf2D;
  }
    
  /**
   * Everything is read from the collected map, which takes its key names from
   * GradientFieldInput.getInput.
   */
  public Map verifyInput() throws SyntaxException {
    Map hash = collectInput();
    
    /*
    Parse Variables and Function
    */
    function = (Function)hash.get("FUNCTION");
    indVar1 = (Variable)hash.get("IND_VARIABLE1");
    indVar2 = (Variable)hash.get("IND_VARIABLE2");   
    Verifier.checkFunction(function, indVar1, indVar2);

    /*
    Parse number of x and y steps
    */
    double xst = ((Double)hash.get("X_NUMSTEPS")).doubleValue();
    double yst = ((Double)hash.get("Y_NUMSTEPS")).doubleValue();
    // Both counts must be positive to be used; otherwise both fall back together. For example x=0,
    // y=15 gives 30 by 20. Positive values truncate, so 25.9 becomes 25.
    if (xst>0 && yst>0){
     xSteps = (int)xst;
     ySteps = (int)yst;
    }
    else{
     xSteps = 30;
     ySteps = 20;
    }
     
    /*
    Set the field type
    */
    isVectorField = ((Boolean) hash.get("FIELD_TYPE")).booleanValue();
    
    /*
    Check range and set domain 
    */ 
    double min = ((Double)hash.get("XMIN")).doubleValue();
    double max = ((Double)hash.get("XMAX")).doubleValue();
    // The range is checked before it is written, so the x bounds change only once the check
    // returns normally; the y bounds follow the same order below.
    Verifier.checkRange(min, max);
    getPlotPanel().setXMin(min);
    getPlotPanel().setXMax(max);
      
    rainbowColor = hash.get("RAINBOW");  	 
    
    
    min = ((Double)hash.get("YMIN")).doubleValue();
    max = ((Double)hash.get("YMAX")).doubleValue();
    Verifier.checkRange(min, max);
    getPlotPanel().setYMin(min);
    getPlotPanel().setYMax(max);
    
    this.vectorColor = (Color)hash.get("COLOR");
    getPlot2DPanel().setXLabel((String)hash.get("X_AXIS_LABEL"));
    getPlot2DPanel().setYLabel((String)hash.get("Y_AXIS_LABEL"));   
    
    return hash;
  }
}
