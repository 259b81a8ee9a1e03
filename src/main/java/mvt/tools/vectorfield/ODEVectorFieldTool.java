package mvt.tools.vectorfield;

import mvt.tools.ToolPanel;

/**
 * Groups the 1-, 2- and 3-variable ODE vector-field plotters as sub-tools of a single ToolPanel,
 * one sub-tool each, in that order.
 */
public class ODEVectorFieldTool extends ToolPanel {
  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Group                 \n      at the Example Institute                       \n**************************************************** \nn";  
  /**
  * @param name the tool's name
  */
  public ODEVectorFieldTool(String name) {
    super(name, new ToolPanel[]{
    	new ODEvf1DTool("1-Variable ODE VF Plotter"),
    	new ODEvf2DTool("2-Variable ODE VF Plotter"),
    	new ODEvf3DTool("3-Variable ODE VF Plotter")
    });
  }
}
