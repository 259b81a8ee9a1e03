/*
 * Groups the one-, two- and three-variable rootfinder panels under one title by passing them, in
 * that order, to the ToolPanel constructor.
 */
package mvt.tools.numerical;

import mvt.tools.ToolPanel;

/**
 *	This class groups the 1-, 2- and 3-variable rootfinders
 *	of the MVT Find Root Tool.
 */
public class FindRootTool extends ToolPanel {
	public static final String copyright = "\n\n**************************************************** \n"+
										   "  Copyright 1999 by the Sample Numerics Group         \n"+
										   "      at Example Institute                            \n"+
										   "**************************************************** \nn"; 
										   
	/**
	 * Each child panel is built here with its own fixed title.
	 */
	public FindRootTool(String title) {
		super(title, new ToolPanel[] { new Root1DTool("1-Variable Rootfinder"),
									   new Root2DTool("2-Variable Rootfinder"), 
									   new Root3DTool("3-Variable Rootfinder") });
	
	}
}
