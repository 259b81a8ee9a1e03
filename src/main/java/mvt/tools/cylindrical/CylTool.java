package mvt.tools.cylindrical;

import java.awt.Color;
import java.util.LinkedList;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Surface;
import mvt.tools.Graphics3DPanel;
import mvt.tools.InputPanel;

/**
 * CylTool is a subclass of Graphics3DPanel that plots surfaces defined by
 * cylindrical functions.  The various plot options are specified by the input
 * panel.  (A CylInput is created if none is specified.)  The primary
 * responsibility of this class is to create a new Surface using the attributes
 * specified in the input panel.
 * 
 */

public class CylTool extends Graphics3DPanel
{
    public final static String copyright 
	= "\n\n"+
	  "**************************************************** \n" +
	  "  Copyright 1999 by the Department of Applied Math   \n"+
	  "      at the University of Colorado Boulder          \n"+
	  "**************************************************** \n"+
	  "n";
	  

   private Function     function;	// holds the function for this tool  
   private Variable     indVar1;	// independent variable, theta
   private Variable     indVar2;	// independent variable, z
   private Color        surfaceColor; 	// color of the surface
   private String       renderOption; 	// Opaque or Wire Frame
   private String       colorOption;	// color of the polygons
   private String       polyColorOption; // color of the polygons that make up surface
   private int          meshLen; 	// mesh size for the surface plot
   private double       tmin;		// minimum theta value
   private double       tmax;		// maximum theta value

   private final static int MESH_MIN = 1;	// the minimum mesh length
   private final static int MESH_MAX = 1000;    // the maximum mesh length

  /**
   * Constructor for CylTool with a title and an input panel.
   * @param title the title
   * @param input the input panel
   */
   public CylTool(String title, InputPanel input) 
   {
      super(title, input);
      getInputPanel().setParent(this);
   }


  /**
   * Constructor for CylTool with a title; uses a new CylInput.
   * @param title the title
   */
   public CylTool(String title) 
   {
      super(title, new CylInput());
      getInputPanel().setParent(this);
   }


  /**
   * createGraphicsComponent creates a Surface given a function, the independent
   * variables, and a solid color.
   */
   public GraphicsComponent createGraphicsComponent()
   {
      // use a coarse mesh while rotating
      if (rotation() && meshLen > 11)
	    meshLen = 11;
	 else
	 try
	 {
	    verifyInput();
	 }
	 catch (Exception e)
	 {
	    // If the input cannot be verified, the mesh falls back to 26 and the fields keep whatever
	    // values the last successful verification left.
	    meshLen = 26;
	 }

      
      // Starts at zero and drops by one for each point that evaluates to a number; a NaN point
      // adds the one back. Zero after the loops means every point was NaN, and that is reported as
      // an imaginary range.
      int badPoints = 0;
      double zmi = getPlotPanel().getZMin();
      double zma = getPlotPanel().getZMax();
      // The grid has meshLen steps in each direction, so meshLen+1 samples per axis. For example,
      // theta from 0 to 6.28 with meshLen 4 gives dT = 1.57 and samples at 0, 1.57, 3.14, 4.71 and
      // 6.28.
      double dT = (tmax-tmin)/meshLen;
      double dZ = (zma-zmi)/meshLen;
      Point3D[][] points = new Point3D[meshLen+1][meshLen+1];
      
      try
      {
            for (int i = 0; i < meshLen+1 ; i++)
	    {
	       for (int j = 0; j < meshLen+1; j++)
	       {
		  double val=0.0;
		  try
		  {
		     val = function.evaluate(indVar1,i*dT+tmin,indVar2,j*dZ+zmi);
		     // counts down for every point that is not NaN
		     badPoints--;
		     if (Double.isNaN(val))
			     badPoints++;
		     // The function value is the radius. It is turned into Cartesian coordinates with x =
		     // r cos(theta) and y = r sin(theta), and z is passed through unchanged.
		     points[i][j] = new Point3D(val * Math.cos(i*dT+tmin),
		     			        val * Math.sin(i*dT+tmin),
						  j*dZ+zmi);
		  }
		  catch (Exception e)
		  {
		    errorMessage("Error evaluating function\n" + 
			               e.getMessage());
		    // The first point that fails to evaluate stops the whole plot. No partial surface is
		    // returned.
		    return null;
		  }
	       }
	    }
	    if (badPoints == 0)
	        throw new EmptyLineException("Surface could not be plotted because \n"+
		                             "the range is imaginary");

	    VariableSet variableSet = new VariableSet();
	    variableSet.add(indVar1);
	    variableSet.add(indVar2);
	    try
	    {
	        // Both independent variables are passed so that asymptotes can be found in theta and
	        // in z.
	        LinkedList asymptotes = function.findAsymptotes(variableSet); 
	        Surface graph = new Surface 
				(points,getPlot3DPanel(),asymptotes,surfaceColor);
	        graph.setForeground(surfaceColor);	

		// Any render option other than "Opaque" is treated as wire frame. In wire frame mode only
		// "Colored Edges" changes the coloring flags; any other choice leaves the Surface defaults
		// in place.
		if (renderOption.equals("Opaque"))
	        {
	           graph.setRenderOption(1);	// opaque
		   if (polyColorOption.equals("Colored Polygons"))
		   {
                      graph.setColoredPolygons(true);
                      graph.setColoredEdges(false);
                   }
		   else 
		   if (polyColorOption.equals("Colored Edges"))
		   {                              
                      graph.setColoredPolygons(false);
                      graph.setColoredEdges(true);
                   }
                   else if (polyColorOption.equals("Colored Surface"))
                   {                    
                      graph.setColoredPolygons(true);
                      graph.setColoredEdges(true);
                   }
		}
		else
	        {                                
		  graph.setRenderOption(2);	// wire frame
		  if (polyColorOption.equals("Colored Edges"))
		  {                              
                     graph.setColoredPolygons(false);
                     graph.setColoredEdges(true);
		  }		                                 
		}  		

		// sets the title to "Surface 1", "Surface 2", "Surface 3" ...
		graph.setTitle("Surface "+getPlotPanel().getNumGraphicsObjects());
		return graph;
	     }
	     catch (SyntaxException e)
	     {
	       e.printStackTrace();
	       return null;
	     }
	}
	catch (EmptyLineException e)
	{
	    errorMessage(e.getMessage());
	    return null;
	}
    }




    /**
     * Reads and validates every input, then stores it in the fields that createGraphicsComponent
     * uses. The z range is written to the plot panel, not kept in a field. A failed check throws
     * before the later fields are updated.
     */
    public Map verifyInput() 
       throws Exception

    {

      
      Map inputMap = collectInput();	
      function = (Function) inputMap.get("FUNCTION");
      indVar1    = (Variable) inputMap.get("IND_VARIABLE1");
      indVar2    = (Variable) inputMap.get("IND_VARIABLE2");
      Verifier.checkFunction(function, indVar1, indVar2);

      tmin = ((Double) inputMap.get("TMIN")).doubleValue();
      tmax = ((Double) inputMap.get("TMAX")).doubleValue();
      Verifier.checkRange(tmin,tmax);

      double zmin = ((Double) inputMap.get("ZMIN")).doubleValue();
      double zmax = ((Double) inputMap.get("ZMAX")).doubleValue();
      Verifier.checkRange(zmin,zmax);
      getPlotPanel().setZMin(zmin);
      getPlotPanel().setZMax(zmax);
      
      surfaceColor = 
	       (Color) inputMap.get("COLOR");
      renderOption = (String) inputMap.get("SURFACE_TYPE");
      colorOption = (String) inputMap.get("COLOR_OPTION");
      polyColorOption = (String) inputMap.get("POLY_COLOR_OPTION");
      meshLen = ((Integer) inputMap.get("MESH_DETAIL")).intValue();
      
      // Make sure meshLen is within acceptable limits
      if (meshLen < MESH_MIN)
         {
         errorMessage("Acceptable mesh values are [" + MESH_MIN +
         ", " + MESH_MAX + "].\n" + "Setting the mesh value to " + MESH_MIN + ".");
         meshLen = MESH_MIN;
         }
      else if (meshLen > MESH_MAX)
         {
         errorMessage("Acceptable mesh values are [" + MESH_MIN +
         ", " + MESH_MAX + "].\n" + "Setting the mesh value to " + MESH_MAX + ".");
         meshLen = MESH_MAX;
         }
      getPlot3DPanel().setXLabel((String) inputMap.get("X_AXIS_LABEL"));
      getPlot3DPanel().setYLabel((String) inputMap.get("Y_AXIS_LABEL"));
      getPlot3DPanel().setZLabel((String) inputMap.get("Z_AXIS_LABEL"));
      setPlotTitle((String) inputMap.get("TITLE"));

      return inputMap;
   }




   /**
    * Sets the x and y plot bounds from the map. If a bound is missing or the max is not above the
    * min, that axis falls back to its defaults.
    */
   public void calculatePlotBounds(Map map)
   {
      try
      {
 	 double xMax = ((Double) map.get("XMAX")).doubleValue();
 	 double xMin = ((Double) map.get("XMIN")).doubleValue();
 	 if (xMax <= xMin)
 	 {
     	    getPlot3DPanel().defaultX();
     	    errorMessage("The max z value must be larger \nthan the min z value.\nUsing Default Values.");
 	 }
	 else
  	 {
     	    getPlotPanel().setXMax(xMax);
     	    getPlotPanel().setXMin(xMin);
 	 }
      }
      catch (NullPointerException e)
      {
 	 getPlot3DPanel().defaultX();
      }
     
      try
      {
 	 double yMax = ((Double) map.get("YMAX")).doubleValue();
 	 double yMin = ((Double) map.get("YMIN")).doubleValue();
	 if (yMax <= yMin)
 	 {
     	    getPlot3DPanel().defaultY();
     	    errorMessage("The max f(x,y) value must be larger \nthan the min f(x,y) value.\nUsing Default Values.");
 	 }
	 else
  	 {
     	    getPlotPanel().setYMax(yMax);
     	    getPlotPanel().setYMin(yMin);
 	 }
      }
      catch (NullPointerException e)
      {
 	 getPlot3DPanel().defaultY();
      }
      
      //force a one to one ratio of x y units
      getPlot3DPanel().xyOneToOne();
   }
}
