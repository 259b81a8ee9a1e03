/*
 * Bundles the two parametric plotters, the 2D curve plotter and the 3D vector-valued plotter, into
 * one tool panel by handing both to the ToolPanel constructor.
 */
package mvt.tools.plot;

import mvt.tools.ToolPanel;

/**
 * Class containing the subtools of the
 * Parametric tool.
 */
public class ParametricTool extends ToolPanel{

   public final static String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Northwind Software Group     \n      at Example Institute                           \n**************************************************** \nn";

   public ParametricTool(String title){
      // Building this panel also builds both subtools, each with its own title.
      super(title, new ToolPanel[] {
          	new Parametric2DTool("2D Parametric Plotter"),
          	new VectorValuedTool("3D Parametric Plotter")
          	});
   }
}
