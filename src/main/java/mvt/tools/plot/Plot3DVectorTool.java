/*
 * Collects two 3-d vectors and plot settings from an input panel and draws both vectors as arrows
 * from the origin on a 3-d plot. verifyInput must run first: it reads the gathered map, sets the
 * axis ranges and labels on the plot panel, and stores the vector components and colors in fields.
 * replot then clears the plot and builds the arrows from those fields. createGraphicsComponent
 * adds the second arrow to the plot itself and returns the first, so replot's call order puts both
 * on the plot.
 */
package mvt.tools.plot;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import math.objects.Point3D;
import math.util.Verifier;

import mvt.graphics.Arrow;
import mvt.graphics.GraphicsComponent;
import mvt.tools.Graphics3DPanel;
import mvt.tools.InputPanel;

/**
 * A 3-d plot tool, with vector display capability.
 */
public class Plot3DVectorTool extends Graphics3DPanel {

    /**                                                              
     * Static notice string embedded in the class
     */
    public static final String copyright = "\n\n**************************************************** \n" +
                                           "  Copyright 1999 by the Sample Group                 \n" + 
	                               "      at the Example Institute                       \n" + 
	                               "**************************************************** \n" +
	                               "n"; 
    /**
     * Components of the first vector, stored by verifyInput; replot does nothing while any of
     * these or the second vector's three is null.
     */
    protected Double vector1IComp = null;
    protected Double vector1JComp = null;
    protected Double vector1KComp = null;

    protected Double vector2IComp = null;
    protected Double vector2JComp = null;
    protected Double vector2KComp = null;

    /**
     * Point coordinates copied by verifyInput from the V1_X1 … V2_Z2 entries; an absent entry
     * leaves the field null, because the map's get returns null.
     */
    protected Double vector1X1Point  = null;
    protected Double vector1Y1Point  = null;
    protected Double vector1Z1Point  = null;
  
    protected Double vector1X2Point  = null;
    protected Double vector1Y2Point  = null;
    protected Double vector1Z2Point  = null;
  
    protected Double vector2X1Point  = null;
    protected Double vector2Y1Point  = null;
    protected Double vector2Z1Point  = null;
  
    protected Double vector2X2Point  = null;
    protected Double vector2Y2Point  = null;
    protected Double vector2Z2Point  = null;


    /**
     * Scalars copied from the V1_SCALAR and V2_SCALAR entries, null when absent.
     */
    protected Double vector1Scalar = null;
    protected Double vector2Scalar = null;

    /**
     * Colors applied to the two arrows in createGraphicsComponent.
     */
    protected Color vector1Color = null;
    protected Color vector2Color = null;

// Constructor
    public Plot3DVectorTool( String name ) {
	// Uses a new Plot3DVectorInput as the input panel, links it back to this tool, and sets
	// default axis labels that verifyInput later replaces with the form's values.
	super(name, new Plot3DVectorInput()); 
        getInputPanel().setParent(this);
	getPlot3DPanel().setXLabel("x");
	getPlot3DPanel().setYLabel("y");
	getPlot3DPanel().setZLabel("z");
    }
    
    // Constructor
    public Plot3DVectorTool(String name, InputPanel inputPanel) {
	// Same setup as the one-argument constructor, but with a panel supplied by the caller.
	super(name, inputPanel);
	// Keep a reference to this (parent) object in the input panel
 	getInputPanel().setParent(this); 
	getPlot3DPanel().setXLabel("x");
	getPlot3DPanel().setYLabel("y");
	getPlot3DPanel().setZLabel("z");     
    }

  
    // Replaces all currently stored graphics components with the new plot
    public void replot() {

    	if( vector1IComp != null && vector1JComp != null && vector1KComp != null
        &&  vector2IComp != null && vector2JComp != null && vector2KComp != null ) {
	    // Clearing must come before createGraphicsComponent, because that call adds the second
	    // arrow itself; the list is emptied, the second arrow is added inside the call, and the
	    // first is added by the next line, leaving exactly two arrows.
	    getPlotPanel().clearGraphicsList();	
	    getPlotPanel().addGraphicsObject(createGraphicsComponent());
	}
    }

    // Delegates the frame construction to the superclass.
    public void buildFramePanel( JInternalFrame frame, JComponent rightComp, JComponent infoComp  ) {
  	 super.buildFramePanel( frame, rightComp, infoComp );
    }
  
    // Builds a GraphicsComponent from the values recorded
    // from the user's input.
    public GraphicsComponent createGraphicsComponent() {
	// Starting at null means the catch path returns null if the first Arrow could not be built.
	Arrow vector1 = null;
	Arrow vector2 = null;
    	try {
	    // Each arrow starts at the origin and takes the three stored components, so the two
	    // vectors are drawn from a shared base point.
	    vector1 = 
	    new Arrow( new Point3D( 0.0, 0.0, 0.0 ),
                    vector1IComp.doubleValue(),   
                    vector1JComp.doubleValue(),   
                    vector1KComp.doubleValue(),   
                    getPlot3DPanel(),
		    false );
	    vector1.setColor( vector1Color );

	    vector2 =
            new Arrow( new Point3D( 0.0, 0.0, 0.0 ),
		       vector2IComp.doubleValue(),   
                       vector2JComp.doubleValue(),   
                       vector2KComp.doubleValue(),   
                       getPlot3DPanel(),
                       false );
            // Only vector1 is returned below, so vector2 is put on the plot here.
            vector2.setColor( vector2Color );
            getPlotPanel().addGraphicsObject( vector2 );

    	}
	catch( Exception e ) {
	    // Any Exception is caught here, including a NullPointerException from unboxing a component
	    // that was never set. If the second arrow fails, the first is still returned but the
	    // second is never added to the plot.
	    errorMessage("Trouble creating Arrows\n" + e.getMessage());
	}
	return vector1;
    }


    // Check the data entered in the form-- make sure that
    // your variables are of the right type, etc
    public Map verifyInput() throws Exception {
    	Map data = collectInput();

	// The casts assume the map holds Doubles. A missing key yields null, and doubleValue then
	// throws NullPointerException, which leaves this method because it declares throws Exception.
	double xMin = ((Double) data.get("XMIN")).doubleValue();
	double xMax = ((Double) data.get("XMAX")).doubleValue();
	// The limits are set only after checkRange returns, so an exception from it leaves this axis
	// and every later axis with their previous limits.
	Verifier.checkRange( xMin, xMax );
	getPlotPanel().setXMin( xMin );
	getPlotPanel().setXMax( xMax );

	double yMin = ((Double) data.get("YMIN")).doubleValue();
	double yMax = ((Double) data.get("YMAX")).doubleValue();
	Verifier.checkRange( yMin, yMax );
        getPlotPanel().setYMin( yMin );
	getPlotPanel().setYMax( yMax );

	double zMin = ((Double) data.get("ZMIN")).doubleValue();
	double zMax = ((Double) data.get("ZMAX")).doubleValue();
	Verifier.checkRange( zMin, zMax );
        getPlotPanel().setZMin( zMin );
	getPlotPanel().setZMax( zMax );
 
	// Called only after all three ranges are set, so it works on the new limits.
	getPlot3DPanel().xyzOneToOne();

	vector1IComp = (Double) data.get("V1_I_COMPONENT");
	vector1JComp = (Double) data.get("V1_J_COMPONENT");
	vector1KComp = (Double) data.get("V1_K_COMPONENT");

	vector2IComp = (Double) data.get("V2_I_COMPONENT");
	vector2JComp = (Double) data.get("V2_J_COMPONENT");
	vector2KComp = (Double) data.get("V2_K_COMPONENT");

	vector1X1Point = (Double) data.get("V1_X1");
	vector1Y1Point = (Double) data.get("V1_Y1");
	vector1Z1Point = (Double) data.get("V1_Z1");

	vector1X2Point = (Double) data.get("V1_X2");
	vector1Y2Point = (Double) data.get("V1_Y2");
	vector1Z2Point = (Double) data.get("V1_Z2");

	vector2X1Point = (Double) data.get("V2_X1");
	vector2Y1Point = (Double) data.get("V2_Y1");
	vector2Z1Point = (Double) data.get("V2_Z1");

	vector2X2Point = (Double) data.get("V2_X2");
	vector2Y2Point = (Double) data.get("V2_Y2");
	vector2Z2Point = (Double) data.get("V2_Z2");


	vector1Scalar = (Double) data.get("V1_SCALAR");
	vector2Scalar = (Double) data.get("V2_SCALAR");

	// Colors go through locals and are then stored in the fields read by createGraphicsComponent.
	Color v1Color = (Color) data.get("V1_COLOR");
	Color v2Color = (Color) data.get("V2_COLOR");

	vector1Color = v1Color;
	vector2Color = v2Color; 
	
	String lineStyle = (String) data.get("LINESTYLE");
 
        // Extract the axes labels and set them into the plot
        getPlot3DPanel().setXLabel( (String) data.get("X_AXIS_LABEL") );
	getPlot3DPanel().setYLabel( (String) data.get("Y_AXIS_LABEL") );
	getPlot3DPanel().setZLabel( (String) data.get("Z_AXIS_LABEL") );

	// Returns the same map that collectInput produced.
	return data;
    }
}
