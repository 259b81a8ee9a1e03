/*
 * Groups the 2D and 3D vector field plotters under one named tool, passing both to ToolPanel,
 * which receives the given name.
 */
package mvt.tools.vectorfield;

import mvt.tools.ToolPanel;


public class
       VectorFieldTool extends ToolPanel {


  /****************
   *** VARIABLES ***/

  public static final String copyright = "\n\n"+
                               "**************************************************** \n"+
                               "  Copyright 1999 by the Sample Graphing Group       \n"+
                               "      at Example Institute                          \n"+
                               "**************************************************** \n"+
                               "n";





  /*******************
   *** CONSTRUCTOR ***/

  /**
   * Default constructor
   */
  public
  VectorFieldTool( String name ) {
    // The 2D plotter comes first in the array and the 3D plotter second, each with a fixed
    // description.
    super( name, new ToolPanel[] {
           new VectorField2DTool("2D Vector Field Plotter"), new VectorField3DTool("3D Vector Field Plotter")
    });
  } /* end of default constructor */


} /* end of class VectorFieldTool() */
