package mvt.tools.plot;

import mvt.tools.ToolPanel;

/**
 * A <code> ToolPanel </code> to contain a collection of
 * <code> Plot... </code> tools.
*/
public class PlotTool extends ToolPanel {

    /**                                                              
     * Static notice string embedded in the class
     */
    public static final String copyright = "\n\n**************************************************** \n" +
                                           "  Copyright 1999 by the Sample Group                 \n" + 
	                               "      at the Example Institute                       \n" + 
	                               "**************************************************** \n" +
	                               "n"; 
    /**
     * PlotTool constructor.
     * Passes the name and a 2D and a 3D function plotter up to
     * <code> ToolPanel. </code>
     * @param name the collection name of the tool, used for the layout
     */
    public PlotTool( String name ) {
	// The tools are created in this order, 2D first, then 3D; ToolPanel uses this array as its
	// collection of sub-tools.
	super(name, new ToolPanel[] { new Plot2DTool("2D Function Plotter"),
				      new Plot3DTool("3D Function Plotter") });
    }
}
