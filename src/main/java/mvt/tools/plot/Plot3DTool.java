package mvt.tools.plot;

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
 * The <b>Plot3DTool</b> class provides the mathematical checking and
 * manipulation necessary to satisfy the functionality of the user
 * input associated with the <b>Plot3DInput</b> object.
 *
 * @see mvt.tools.plot.Plot3DInput
 */
public class Plot3DTool extends Graphics3DPanel
{
   public static final String copyright =
   "\n\n**************************************************** " +
   "\n  Copyright 1999 by the Example Lab                  "  +
   "\n      at the Example Institute                       "  +
   "\n**************************************************** \nn";

  /**
	* Stores the function associated with this plot.
	*/
   private Function function;
	
	/**
	* Stores the independent variables associated with this plot.
	*/
	private Variable indVar1, indVar2;
	
	/**
	* Stores the color to be displayed for the surface.
	*/
	private Color surfaceColor;
	
	/**
	* Stores the string representation of the render option; 
	* either opaque or transparent.
	*/
	private String renderOption;
	
	/**
	* Stores the string representation of the surface color option.
	*/
	private String colorOption;
	
	/**
	* Stores the string representation of the polygon coloring.
	*/
	private String polyColorOption;
	
	/**
	* Stores the z range ([zMin, zMax]).
	*/
	private double zMin;
	private double zMax;
   
   /**
    * Stores the detail value for the surface mesh.
    */
	private int meshLen;

   /**
	 * Stores the hsv color scale values.
	 */
   private float hueMin;
	private float hueMax;
   private float satMin;
	private float satMax;
   private float brtMin;
	private float brtMax;
	
	/**
	* Establishes a lower limit of 1 on any inputted mesh detail value.
	*/
	private static final int MESH_MIN = 1;
	
	/**
	* Establishes an upper limit of 1000 on any inputted mesh detail value.
	*/
	private static final int MESH_MAX = 1000;
   
   /**
	* Constructor for this class.
	* @param name name of this component
	* @param inputPanel input window for this tool
	*/
   public Plot3DTool(String name, InputPanel inputPanel)
   {
		super(name, inputPanel);
		// This runs after super so that getInputPanel() returns the panel just passed in, which is
		// then pointed back at this tool.
		setupPlot3DTool();
	}
	
	/**
	* Constructor for this class.
	* @param name Name of this component
	*/
	public Plot3DTool(String name)
	{
		this(name, new Plot3DInput());
	}
   
   /**
	* Performs any construction-time behavior required.
	*/
	public void setupPlot3DTool() 
	{
		getInputPanel().setParent(this);
	}
	
	public void updatePlot()
	{
		super.updatePlot();
	}
	
	/** 
	* Creates a Surface object with the specified color, mesh and 
	* surface properties.
	* @return GraphicsComponent that is a Surface object
	*/
	public GraphicsComponent createGraphicsComponent()
	{
		double xMax = getPlotPanel().getXMax();
		double xMin = getPlotPanel().getXMin();
		double yMax = getPlotPanel().getYMax();
		double yMin = getPlotPanel().getYMin();

		// Use a coarse mesh while rotating.
		if (rotation() && (meshLen > 11))
			meshLen = 11;
		else {
			try {
				// Re-read the input; fall back to the default mesh on failure
				verifyInput();
			} catch (Exception e) {
				// Only the mesh falls back; the function, variables and options keep whatever
				// verifyInput stored before it failed.
				meshLen = 26;
			}
		}

		int NaNCount = 0;
		double y;
		double zMin = getPlotPanel().getZMin();
		double zMax = getPlotPanel().getZMax();

		// x_step and y_step store the difference between points
		double x_step = (xMax - xMin) / meshLen;
		double y_step = (yMax - yMin) / meshLen;
		Point3D points[][] = new Point3D[meshLen + 1][meshLen + 1];
		
		zMin = 0.0;
		zMax = 0.0;
		try {
			for (int i = 0; i < meshLen + 1; i++) {
				for (int j = 0; j < meshLen +  1; j++) {
					try {
						// The last index lands on xMax and yMax up to rounding.
						y = function.evaluate(indVar1, (i * x_step + xMin), indVar2, (j * y_step + yMin));
						// counts down for every defined value; stays 0 only if all are NaN
						NaNCount--;
						if (Double.isNaN(y))
							NaNCount++;
						points[i][j] = new Point3D((i * x_step + xMin), (j * y_step + yMin), y);
					} catch (Exception e) {
						errorMessage("Error evaluating function" + "\n"	+ e.getMessage());
						// One failing point aborts the whole surface.
						return null;
					}
				}
			}

			// Example: in a 2 by 2 grid with one defined point the count ends at -1 and plotting
			// goes on; it is 0 only when every point is NaN.
			if (NaNCount == 0)
				throw new EmptyLineException("Surface could not be plotted because \n" + "the range is imaginary");

			getPlot3DPanel().setZMin(zMin);
			getPlot3DPanel().setZMax(zMax);
			
			VariableSet variables = new VariableSet();
			variables.add(indVar1);
			variables.add(indVar2);
			try {
				// Asymptotes are found again for the simplified function stored by verifyInput.
				LinkedList asymptotes = function.findAsymptotes(variables);
				Surface surface = new Surface(points, getPlot3DPanel(), asymptotes, surfaceColor);
				
				// Set the color
				surface.setForeground(surfaceColor);
				
				// The Surface class takes in two values for rendering option; 
				// the value determines if the surface will be transparent or opaque
				if (renderOption.equals("Opaque")) {
					// 1 is the opaque rendering value and 2 the other; any surface type other than
					// "Opaque" takes the transparent branch.
					surface.setRenderOption(1);
					
					// Set how the given surface should be opaque.
					// Options: Colored Polygons, Colored Edges, or Colored Surface
					if (polyColorOption.equals("Colored Polygons")) {
						surface.setColoredPolygons(true);
						surface.setColoredEdges(false);
					}
					else if (polyColorOption.equals("Colored Edges")) {
						surface.setColoredPolygons(false);
						surface.setColoredEdges(true);
					}
					else if (polyColorOption.equals("Colored Surface")) {
						surface.setColoredPolygons(true);
						surface.setColoredEdges(true);
					}
				}
				else {
					surface.setRenderOption(2);
					// If the surface is transparent only the edges option is applied
					if (polyColorOption.equals("Colored Edges")) {
						surface.setColoredPolygons(false);
						surface.setColoredEdges(true);
					}
				}
				
			// The number is the panel's graphics object count at the time this surface is created.
			surface.setTitle("Surface " + getPlotPanel().getNumGraphicsObjects());

			return surface;

			} catch (SyntaxException se) {
				// A syntax error here is only printed; the user sees no message and no surface is
				// returned.
				se.printStackTrace();
				return null;
			}

		} catch (EmptyLineException ele) {
			errorMessage(ele.getMessage());
			return null;
		}
	}

	/**
	* This method verifies the input of a plot 3D tool to the common
	* standards expected by all the tools and stores it in this tool
	* and its plot panel.
	*
	* @return the input verified and is fit to be used by other
	* methods in this class.
	*
	*/
	public Map verifyInput() throws Exception
	{
      Map map = collectInput();

		// The fields are assigned before checking, so a failed check still leaves them replaced.
		function = (Function) map.get("FUNCTION");
		indVar1 = (Variable) map.get("IND_VARIABLE1");
		indVar2 = (Variable) map.get("IND_VARIABLE2");

      Verifier.checkFunction(function, indVar1, indVar2);
		function = function.simplify();

		double xMin = ((Double) map.get("XMIN")).doubleValue();
		double xMax = ((Double) map.get("XMAX")).doubleValue();
      // The x range reaches the plot panel before y is checked, so a bad y range leaves the new x
      // range in place.
      Verifier.checkRange(xMin,xMax);            
		getPlotPanel().setXMin(xMin);
		getPlotPanel().setXMax(xMax);
      
		double yMin = ((Double) map.get("YMIN")).doubleValue();
		double yMax = ((Double) map.get("YMAX")).doubleValue();
      Verifier.checkRange(yMin,yMax);            
		getPlotPanel().setYMin(yMin);
		getPlotPanel().setYMax(yMax);
		
		VariableSet variableSet = new VariableSet();
		variableSet.add(indVar1);
		variableSet.add(indVar2);
		// The result is not kept; an exception here stops verification before the z range and
		// display options are stored.
		function.findAsymptotes(variableSet);

		double zMinValue = ((Double) map.get("ZMIN")).doubleValue();
		double zMaxValue = ((Double) map.get("ZMAX")).doubleValue();
      Verifier.checkRange(zMinValue,zMaxValue);
		getPlotPanel().setZMin(zMinValue);
		getPlotPanel().setZMax(zMaxValue);
		
		surfaceColor = (Color) map.get("COLOR");
		renderOption = (String) map.get("SURFACE_TYPE");
		colorOption = (String) map.get("COLOR_OPTION");
		polyColorOption = (String) map.get("POLY_COLOR_OPTION");
		meshLen = ((Integer) map.get("MESH_DETAIL")).intValue();
		// Out-of-range mesh values are clamped with a message rather than rejected: 0 becomes 1
		// and 5000 becomes 1000. At 1000 the grid holds 1001 by 1001 points.
		if (meshLen < MESH_MIN) {
			errorMessage("Acceptable mesh values are [" + MESH_MIN + "" + ", " + MESH_MAX + "].\n" + "Setting the mesh value to " + MESH_MIN + ".");
			meshLen = MESH_MIN;
		}
		else if (meshLen > MESH_MAX) {
			errorMessage("Acceptable mesh values are [" + MESH_MIN + "" + ", " + MESH_MAX + "].\n" + "Setting the mesh value to " + MESH_MAX + ".");
			meshLen = MESH_MAX;
		}
		
		getPlot3DPanel().setXLabel((String) map.get("X_AXIS_LABEL"));
		getPlot3DPanel().setYLabel((String) map.get("Y_AXIS_LABEL"));
		getPlot3DPanel().setZLabel((String) map.get("Z_AXIS_LABEL"));
		setPlotTitle((String) map.get("TITLE"));
			
		return map;
	}

   /**
    * Applies the z range from the input, using the default z range when
    * the max is not larger than the min, then computes the common bounds.
    */
   public void calculatePlotBounds(Map map)
	{
      // Here we add the checking for valid z range
      try
		{
			// A missing ZMAX or ZMIN makes the unboxing throw NullPointerException, which is
			// ignored and leaves the z range unchanged.
			double zMax = ((Double) map.get("ZMAX")).doubleValue();
   	   double zMin = ((Double) map.get("ZMIN")).doubleValue();

			// Equal bounds also count as invalid, since the range would be empty.
			if (zMax <= zMin) {
				getPlot3DPanel().defaultZ();
				errorMessage("The max f(x,y) value must be larger \n" +
				"than the min f(x,y) value.\nUsing Default Values.");
			}
			else {
				getPlotPanel().setZMax(zMax);
            getPlotPanel().setZMin(zMin);
			}
      }
		catch (NullPointerException e) { }
      // The common bounds are computed whether or not the z range was applied.
      super.calculatePlotBounds(map);
	}
}
