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
import mvt.tools.Graphics3DPanel;


public class
       VectorField3DTool extends Graphics3DPanel {


  /****************
   *** VARIABLES ***/

  public static final String copyright = "\n\n"+
                               "**************************************************** \n"+
                               "  Copyright 1999 by the Sample Graphing Group       \n"+
                               "      at Example Institute                          \n"+
                               "**************************************************** \n"+
                               "n";
  private Function function1,
                   function2,
                   function3;

  private Variable indVar1,
                   indVar2,
                   indVar3;

  private int      xSteps,
                   ySteps,
                   zSteps;

  private boolean  isVectorField;

  private Color    vectorColor;

  private Object   rainbowColor=null,
                   depthShading=null;





  /*******************
   *** CONSTRUCTOR ***/

  /**
   * Default constructor
   * @param who A String containing a description of this tool.
   */
   public
   VectorField3DTool( String who ) {
     super( who, new VectorField3DInput() );
     // The arrow grid comes from fixed step counts, not from a dynamic mesh.
     this.useDynamicMesh( false );
     // Links the input panel back to this tool.
     this.getInputPanel().setParent( this );
   } /* end of VectorField3DTool() */





  /****************************
   *** PUBLIC INSTANCE METHODS ***/

  /**
   * This method is the bridge between the inner workings of each tool
   * and the other classes that comprise this application. When the
   * Factory creates a new tool, it will just call this method to create
   * the core GraphicsComponent for the respective tool.
   * @return a new GraphicsComponent for this tool.
   */
  public GraphicsComponent
  createGraphicsComponent() {
      VectorField vectorField=null;
     try{
        // Uses the functions and step counts stored by the last verifyInput call, so that call
        // must come first.
        vectorField = new VectorField( this.getPlotPanel(), function1,function2,function3, xSteps, ySteps, zSteps );
        vectorField.rescale( isVectorField );
        vectorField.setVectorColor( vectorColor );
        // These casts need verifyInput to have run; before it both fields are null.
        vectorField.setRainbowColor( (Boolean)rainbowColor );
        vectorField.setDepthShading( (Boolean)depthShading );

       } catch( UnacceptableVariableException e ) {
            this.errorMessage( e.getMessage() );
         } catch( VariableUndefinedException e ) {
              this.errorMessage( e.getMessage() );
           }
      // If constructing the field throws, the error is shown and null is returned; if a later
      // setter throws, the partly set field is returned.
      return (GraphicsComponent)vectorField;
   } /* end of createGraphicsComponent() */



  /**
   * This method uses collectInput to get all the input from
   * the input gui. Then, it checks it to be sure it is acceptable.
   * @return a Map containing all the input from the VectorField3DInput gui.
   * @throw SyntaxException may be thrown by any method this method calls.
   */
  public Map
  verifyInput() throws SyntaxException {
     Map input = collectInput();

     // FUNCTIONS
     function1 = (Function)input.get( "M_FUNCTION" );
     function2 = (Function)input.get( "N_FUNCTION" );
     function3 = (Function)input.get( "P_FUNCTION" );
     indVar1 = (Variable)input.get("IND_VARIABLE1");
     indVar2 = (Variable)input.get("IND_VARIABLE2");
     indVar3 = (Variable)input.get("IND_VARIABLE3");
     // Each component must depend only on the three stated variables; a failure throws out of this
     // method before any domain or step values are stored.
     Verifier.checkFunction( function1, indVar1, indVar2 ,indVar3 );
     Verifier.checkFunction( function2, indVar1, indVar2, indVar3  );
     Verifier.checkFunction( function3, indVar1, indVar2, indVar3 );
     rainbowColor = input.get("RAINBOW");
     depthShading = input.get("DEPTH_SHADING");

     // DOMAINS
     double x_min = ((Double)input.get( "XMIN" )).doubleValue();
     double x_max = ((Double)input.get( "XMAX" )).doubleValue();

     // Each range is checked before being applied to the plot panel, so a bad y range leaves the
     // new x range already set.
     Verifier.checkRange( x_min, x_max );

     this.getPlotPanel().setXMin( x_min );
     this.getPlotPanel().setXMax( x_max );

     double y_min = ((Double)input.get( "YMIN" )).doubleValue();
     double y_max = ((Double)input.get( "YMAX" )).doubleValue();

     Verifier.checkRange( y_min, y_max );

     this.getPlotPanel().setYMin( y_min );
     this.getPlotPanel().setYMax( y_max );

     double z_min = ((Double)input.get( "ZMIN" )).doubleValue();
     double z_max = ((Double)input.get( "ZMAX" )).doubleValue();

     Verifier.checkRange( z_min, z_max );

     this.getPlotPanel().setZMin( z_min );
     this.getPlotPanel().setZMax( z_max );

     // VECTOR FIELD
     double xNumSteps=((Double)input.get("X_NUMSTEPS")).doubleValue();
     double yNumSteps=((Double)input.get("Y_NUMSTEPS")).doubleValue();
     double zNumSteps=((Double)input.get("Z_NUMSTEPS")).doubleValue();

     // All three counts must be positive or all fall back to 8; one bad count resets the other two
     // too. Fractions truncate, so 8.9 gives 8 arrows.
     if(xNumSteps>0 && yNumSteps>0 && zNumSteps>0)
     {
       xSteps=(int)xNumSteps;
       ySteps=(int)yNumSteps;
       zSteps=(int)zNumSteps;
     }
     else
     {
       xSteps=8;
       ySteps=8;
       zSteps=8;
     }

      // True means the first field type entry, which decides the argument to rescale.
      isVectorField = (((Boolean)(input.get("FIELD_TYPE"))).booleanValue() == true);
     vectorColor = (Color)input.get( "COLOR" );

     // LABELS
     this.getPlot3DPanel().setXLabel( (String)input.get( "X_AXIS_LABEL" ) );
     this.getPlot3DPanel().setYLabel( (String)input.get( "Y_AXIS_LABEL" ) );
     this.getPlot3DPanel().setZLabel( (String)input.get( "Z_AXIS_LABEL" ) );
     this.setPlotTitle( (String)input.get( "TITLE" ) );

     return input;
   } /* end of verifyInput() */


} /* end of class VectorField3DTool() */
