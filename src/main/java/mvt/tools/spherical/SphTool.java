/*
 * Turns the values collected from the input panel into a sampled spherical surface and sets up the
 * 3D plot that shows it. verifyInput reads the input table into fields (function, variables, angle
 * domains, style strings, mesh size), checks them and applies the axis labels and title.
 * createGraphicsComponent then reads those fields and evaluates ρ on a (meshLen+1)×(meshLen+1)
 * grid of angles. It converts each point to Cartesian coordinates and wraps the grid in a Surface
 * styled from the selected options. calculatePlotBounds applies the x, y and z ranges, falling
 * back to each axis's default, before delegating to the superclass and forcing equal scaling on
 * all three axes.
 */
package mvt.tools.spherical;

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
 * Class to create tools to view surfaces in spherical coordinates.
 */

public class SphTool extends Graphics3DPanel {

	public static final String copyright=
"\n\n**************************************************** "+
"\n  Copyright 1999 by the Example Tools Group          "+
"\n      at Sample Institute                            "+
"\n**************************************************** "+
"\nn";



	/**
	 * Control variables set by the input panel.
	 */
	private Function function;
	private Variable indVar1, indVar2;
	private Color surfaceColor;
	
	/**
	 * Hold the raw item texts of SphInput's combo boxes, compared literally in
	 * createGraphicsComponent.
	 */
	private String renderOption;
	private String colorOption;
	private String polyColorOption;
	/**
	 * Number of intervals per angle; the grid has meshLen+1 samples along each side so both domain
	 * endpoints are included.
	 */
	private int meshLen;
	/**
	 * Angle domains, each checked by Verifier.checkRange before use.
	 */
	private double tmin, tmax, pmin, pmax;

	/**
	 * Static data.
	 */	
	private static final int MESH_MIN = 1;
	private static final int MESH_MAX = 1000;
	
	/**
	 * Constructors
	 */

	public SphTool(String name, InputPanel inputP){
		super(name, inputP);	
		// Registers this tool as the input panel's parent; both constructors do this after the
		// superclass is built.
		this.getInputPanel().setParent(this);	
	}

	public SphTool(String name){
		super(name, (InputPanel)new SphInput());
		this.getInputPanel().setParent(this);	
	}


	/** 	
	 * Create a surface from the current input and return it.
	 */

	public GraphicsComponent createGraphicsComponent(){
		
		// While rotating with a mesh above 11, the mesh drops to 11 and the input is not re-read,
		// so the fields from the last verification are reused. Otherwise verifyInput refreshes
		// every field. If it throws, the mesh becomes 26 and the earlier fields stay. The next
		// call after rotation re-reads the user's mesh value.
		if (this.rotation() && meshLen > 11){
			meshLen = 11;
		} else {
			try{
				verifyInput();
			} catch (Exception e){
				meshLen = 26;
			}
		}
		// Step per interval. For θ from -π to π with meshLen 5, dV1 = 2π/5 ≈ 1.257, and j = 5
		// lands back on tmax.
		double dV1 = (tmax - tmin)/meshLen;
		double dV2 = (pmax - pmin)/meshLen;
		Point3D points[][] = new Point3D[meshLen+1][meshLen+1];
		double xMax = getPlotPanel().getXMax();
		double yMax = getPlotPanel().getYMax();
		double zMax = getPlotPanel().getZMax();
		double xMin = getPlotPanel().getXMin();
		double yMin = getPlotPanel().getYMin();
		double zMin = getPlotPanel().getZMin();		
		
		double x, y, z, r;
		
		try{

			// Goes down by one for each evaluated point and back up by one if that point is NaN.
			// It ends at 0 only when every sample is NaN, for example 36 NaN values on a 6×6 grid.
			int isItNaN=0;
			// create mesh of points and evaluate them
			for(int j = 0; j < meshLen+1; j++){
				for(int k = 0; k < meshLen+1; k++){
					
					// Any exception while evaluating a single point shows an error and returns
					// null, so no surface is produced at all.
					try{

						/**
						 * NOTE: j iterates over theta
						 * which is the normal z axis when 
						 * referring to the visual representation
						 * of the plot, k iterates over phi.
						 */
					
						r = function.evaluate(indVar1, j*dV1+tmin,
															 indVar2, k*dV2+pmin);
						
						isItNaN--;
						if (Double.isNaN(r)){
							isItNaN++;
						}
						
			
						// convert from spherical to Cartesian coordinates for plotting
												
						x = r*Math.cos(k*dV2+pmin)*Math.sin(j*dV1+tmin); // x = r*cos(phi)*sin(theta) 								
						y = r*Math.sin(j*dV1+tmin)*Math.sin(k*dV2+pmin); // y = r*sin (phi)*sin(theta)					
						z = r*Math.cos(j*dV1+tmin); // z = r*cos(theta)
	

						points[j][k] = new Point3D(x,y,z);
					
					} catch(Exception e){
						
						errorMessage("Error evaluating function\n" + e.getMessage());
						return null;
					}
					
				}
			}
			// Reached only when the whole grid is NaN; the exception is caught below and shown as
			// a message.
			if(isItNaN == 0){
				throw new EmptyLineException("Surface could not be plotted because " +
													"\nthe range is imaginary");
			}
			// if our surface seems good, create it
			VariableSet vars = new VariableSet();
			vars.add(indVar1);
			vars.add(indVar2);
			
			try{
				// Asymptotes are found over both angle variables. A SyntaxException here prints a
				// stack trace and returns null.
				LinkedList asymptotes = function.findAsymptotes(vars);

				Surface surface = new Surface(points,getPlot3DPanel(),asymptotes,surfaceColor);
				
				surface.setForeground(surfaceColor);
				
				// "Opaque" selects render option 1 with one of three colouring pairs. Any other
				// text selects option 2, where only "Colored Edges" changes the flags and the
				// other choices keep Surface's own settings.
				if(renderOption.equals("Opaque")){
					
					surface.setRenderOption(1); // opaque rendering
					if (polyColorOption.equals("Colored Polygons")){					
						surface.setColoredPolygons(true);
						surface.setColoredEdges(false);
					}
					
					else if (polyColorOption.equals("Colored Edges")){					
						surface.setColoredPolygons(false);
						surface.setColoredEdges(true);
					}
					
					else if (polyColorOption.equals("Colored Surface")){					
						surface.setColoredPolygons(true);
						surface.setColoredEdges(true);
					}
				}
			
				else{	
					
					surface.setRenderOption(2); // transparent rendering
					
					if(polyColorOption.equals("Colored Edges")){
						
						surface.setColoredPolygons(false);
						surface.setColoredEdges(true);
					}
				}
				
				// Numbers the surface by the count of graphics objects already in the plot panel.
				surface.setTitle("Surface " + getPlotPanel().getNumGraphicsObjects());
				
				return surface;		
				
			}catch (SyntaxException e){
				e.printStackTrace();
				return null;
			}
		
	} catch (EmptyLineException e){
		errorMessage(e.getMessage());	// to warn user of a non-real region
		return null;
	}				
	
		
}
	
	
	/**
	 * Verify the controls and return the collected input;
	 * throws an exception if there is a problem.
	 */

	public Map verifyInput() throws Exception{

		// collectInput is inherited; its map carries the keys written by SphInput.getInput.
		Map paramTable = collectInput();
	
		function = (Function)paramTable.get("FUNCTION");

		indVar1 = (Variable)paramTable.get("IND_VARIABLE1");
		indVar2 = (Variable)paramTable.get("IND_VARIABLE2");
		Verifier.checkFunction(function, indVar1, indVar2);
		
		tmin = ((Double) paramTable.get("TMIN")).doubleValue();
		tmax = ((Double) paramTable.get("TMAX")).doubleValue();
		Verifier.checkRange(tmin,tmax);
			
		pmin = ((Double) paramTable.get("PMIN")).doubleValue();
		pmax = ((Double) paramTable.get("PMAX")).doubleValue();

		Verifier.checkRange(pmin,pmax);	
		
		surfaceColor = (Color) paramTable.get("COLOR");
		renderOption = (String) paramTable.get("SURFACE_TYPE");
		colorOption = (String) paramTable.get("COLOR_OPTION");	
		polyColorOption = (String) paramTable.get("POLY_COLOR_OPTION");	
		meshLen = ((Integer) paramTable.get("MESH_DETAIL")).intValue();
		
		// Out-of-range values are clamped with a message rather than rejected: 0 becomes 1, and
		// 5000 becomes 1000.
		if(meshLen < MESH_MIN){
			errorMessage("Acceptable mesh values are " + 
					"[" + MESH_MIN + ", " + MESH_MAX + "].\n" +
					"Setting the mesh value to " + MESH_MIN +".");
			meshLen = MESH_MIN;
			
		}else if(meshLen > MESH_MAX){
			errorMessage("Acceptable mesh values are " + 
					"[" + MESH_MIN + ", " + MESH_MAX + "].\n" + 
					"Setting the mesh value to " + MESH_MAX +".");
			meshLen =  MESH_MAX;
		}
	
		// Applies the axis labels and the title as a side effect of verification.
		getPlot3DPanel().setXLabel((String) paramTable.get("X_AXIS_LABEL"));
		getPlot3DPanel().setYLabel((String) paramTable.get("Y_AXIS_LABEL"));
		getPlot3DPanel().setZLabel((String) paramTable.get("Z_AXIS_LABEL"));
		setPlotTitle((String) paramTable.get("TITLE"));
			
		return paramTable;

	}

	
	/**
	 * Set the range for this plot.
	 */

	public void calculatePlotBounds(Map m){

		try{
			// If the keys are absent, m.get returns null and the unboxing call throws
			// NullPointerException, which selects the default x range. Equal or reversed bounds
			// also fall back to the default, with a message.
			double xmax = ((Double) m.get("XMAX")).doubleValue();
			double xmin =((Double) m.get("XMIN")).doubleValue();
			
			if(xmax<=xmin){
				getPlot3DPanel().defaultX();
				errorMessage("The max z value must be larger "+
					"\nthan the min z value.\nUsing Default Values.");
			}else{
				getPlotPanel().setXMax(xmax);	
				getPlotPanel().setXMin(xmin);	
					
			}


		}catch(NullPointerException e){
			getPlot3DPanel().defaultX();
		}
		
		try{
			double ymax = ((Double) m.get("YMAX")).doubleValue();
			double ymin = ((Double) m.get("YMIN")).doubleValue();
			
			if(ymax<=ymin){
				getPlot3DPanel().defaultY();
				errorMessage("The max f(x,y) value must be larger "+
					"\nthan the min f(x,y) value.\nUsing Default Values.");
			}else{
				getPlotPanel().setYMax(ymax);	
				getPlotPanel().setYMin(ymin);	
					
			}

		}catch(NullPointerException e){
			getPlot3DPanel().defaultY();
		}
		
		try{
			double zmax = ((Double) m.get("ZMAX")).doubleValue();
			double zmin = ((Double) m.get("ZMIN")).doubleValue();
			
			if(zmax<=zmin){
				getPlot3DPanel().defaultZ();
				errorMessage("The max z value must be larger "+
					"\nthan the min z value.\nUsing Default Values.");
			}else{
				getPlotPanel().setZMax(zmax);	
				getPlotPanel().setZMin(zmin);	
					
			}


		}catch(NullPointerException e){
			getPlot3DPanel().defaultZ();
		}

		// The superclass runs only after all three axes are set, and xyzOneToOne runs last so the
		// final bounds are scaled equally.
		super.calculatePlotBounds(m);
		
		getPlot3DPanel().xyzOneToOne();
	}
	

}
