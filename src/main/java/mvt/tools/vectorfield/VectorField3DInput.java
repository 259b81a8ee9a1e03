/*
 * Builds the Swing input form for a three-dimensional vector field plot and turns its contents
 * into a map of named values. The form holds three component expressions M, N and P, the name and
 * min/max range of each independent variable, an arrow count per direction, a title and axis
 * labels, and color, rainbow, depth shading and field type options. addComponents creates every
 * field, so it must run before addListeners, setVariables or getInput. getInput saves the function
 * boxes, parses each component against the three variable names typed by the user, and returns the
 * values under string keys such as "M_FUNCTION", "XMIN" and "FIELD_TYPE", which
 * VectorField3DTool.verifyInput reads.
 */
package mvt.tools.vectorfield;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;


public class
       VectorField3DInput extends InputPanel {


  /****************
   *** VARIABLES ***/

  public static final String copyright = "\n\n"+
                               "**************************************************** \n"+
                               "  Copyright 1999 by the Sample Graphing Group       \n"+
                               "      at Example Institute                          \n"+
                               "**************************************************** \n"+
                               "n";
  /**
   * Component boxes for M, N and P; getInput calls save() on each before reading its function.
   */
  private MemoryBoxPanel function1Box,
                          function2Box,
                          function3Box;

  /**
   * Domain boxes, which addComponents fills so that each axis starts at -1.0 to 1.0; they supply
   * the XMIN through ZMAX entries.
   */
  private TextBoxPanel    xMinBox,
                          xMaxBox,
                          yMinBox,
                          yMaxBox,
                          zMinBox,
                          zMaxBox;

  private JButton         plotButton,
                          clearButton;

  /**
   * getInput stores FIELD_TYPE as true only when the first entry is selected, whatever the entries
   * are.
   */
  private JComboBox       fieldType;

  /**
   * Independent variable name boxes with defaults x, y and z; their text decides the names the
   * component expressions are parsed with.
   */
  private TextBoxPanel    indVar1Box,
                          indVar2Box,
                          indVar3Box;

  private TextBoxPanel    xStepsBox,
                          yStepsBox,
                          zStepsBox;

  private TextBoxPanel    xAxisLabel,
                          yAxisLabel,
                          zAxisLabel;

  private TextBoxPanel    title;

  /**
   * While this box is checked, the listener from addListeners disables the color combo box.
   */
  private JCheckBox       rainbowArrows;

  private JCheckBox       depthShading;

  /**
   * The local panel named colorBox in addComponents hides this field there, so that method reaches
   * the ColorListBox only through this.colorBox.
   */
  private ColorListBox    colorBox;





  /*******************
   *** CONSTRUCTOR ***/

  /**
   * Default constructor
   */
  public
  VectorField3DInput() {
     super( true );
  } /* end of default constructor */





  /****************************
   *** PUBLIC INSTANCE METHODS ***/

  /**
   * This method adds all the graphics components to this panel.
   */
  public void
  addComponents() {

     // Rainbow starts unchecked, which matches the color combo starting enabled, since the
     // listener only runs when the state changes.
     rainbowArrows = new JCheckBox("Rainbow Arrows", false);
     rainbowArrows.setToolTipText("( x-axis = Red  ,  y-axis = Green  ,  z-axis = Blue )");
     rainbowArrows.setOpaque(false);

     depthShading = new JCheckBox("Depth Shading", true);
     depthShading.setToolTipText("( Shade arrows according to distance from your eyes )");
     depthShading.setOpaque(false);

     // Each box gets the argument list "x,y,z" and its component letter; setVariables later
     // rewrites the labels with the actual variable names.
     function1Box = createFunctionBox( "x,y,z", "x", "M" );
     function2Box = createFunctionBox( "x,y,z", "y", "N" );
     function3Box = createFunctionBox( "x,y,z", "z", "P" );

     indVar1Box   = createIndVariableBox( "x" );
     indVar2Box   = createIndVariableBox( "y" );
     indVar3Box   = createIndVariableBox( "z" );

     // These defaults give the cube from -1 to 1 on every axis.
     xMinBox      = createMinDomainBox( "x" , "-1.0" );
     xMaxBox      = createMaxDomainBox( "1.0" );

     yMinBox      = createMinDomainBox( "y" , "-1.0" );
     yMaxBox      = createMaxDomainBox( "1.0" );

     zMinBox      = createMinDomainBox( "z" , "-1.0" );
     zMaxBox      = createMaxDomainBox( "1.0" );

     plotButton      = createPlotButton();
     clearButton     = createClearButton();
     fieldType       = createVectorFieldType();

     // INPUT PANEL // //////////////////////////////////////

     JPanel functionBox  = new JPanel( new GridLayout(3, 1) );

     JPanel domainBox = new JPanel( new GridLayout(3,1) );

     JPanel buttonBox    = new JPanel();

     JPanel fieldTypeBox = new JPanel();


     functionBox.add( function1Box );
     functionBox.add( function2Box );
     functionBox.add( function3Box );

      buttonBox.add( plotButton );
      buttonBox.add( clearButton );
      buttonBox.setOpaque( false );

      fieldTypeBox.add( new JLabel( "Field Type:" ) );
      fieldTypeBox.add( fieldType );
      fieldTypeBox.setOpaque( false );

     functionBox.setOpaque( false );

     domainBox.setOpaque( false );

     // defaultTopPanel and plotOptionsPanel come from InputPanel; the function rows go in first
     // and the buttons below them.
     defaultTopPanel.add( functionBox );

     // Each row puts a variable name box next to the min and max boxes for that variable.
     plotOptionsPanel.add( createMinMaxDomainsBox( indVar1Box, xMinBox, xMaxBox ));
     plotOptionsPanel.add( createMinMaxDomainsBox( indVar2Box, yMinBox, yMaxBox ));
     plotOptionsPanel.add( createMinMaxDomainsBox( indVar3Box, zMinBox, zMaxBox ));
     plotOptionsPanel.add( domainBox );

     defaultTopPanel.add( buttonBox );


     // APPEARANCE PANEL //////////////////////////////////////

     JPanel vectorDisplayBox = new JPanel();
     vectorDisplayBox.setOpaque(false);

     // Beveled panel with three rows: the two check boxes, the color list and the field type
     // chooser.
     JPanel colorBox      = createBeveledPanel( new GridLayout( 3,1 ) );
     this.colorBox = createColorBox( "Vector Field" );

       vectorDisplayBox.add( rainbowArrows );
       vectorDisplayBox.add( depthShading );
      colorBox.add( vectorDisplayBox );
      colorBox.add( this.colorBox );
      colorBox.add( fieldTypeBox );
      colorBox.setToolTipText( "Arrow color" );

     rainbowArrows.setOpaque(false);

     // Each direction defaults to 8 arrows; VectorField3DTool drops the fractional part and uses 8
     // on all three axes if any count is not positive.
     xStepsBox = createStepBox( "x-direction", "8" );
     yStepsBox = createStepBox( "y-direction", "8" );
     zStepsBox = createStepBox( "z-direction", "8" );

     JPanel stepsBox = createBeveledPanel( new GridLayout( 3,1 ) );

       stepsBox.add( xStepsBox );
       stepsBox.add( yStepsBox );
       stepsBox.add( zStepsBox );
       stepsBox.setToolTipText( "Number of arrows to be drawn" );

     title      = new TextBoxPanel( "Title:", "", 6 );
     xAxisLabel = createAxisLabelBox( "x-axis", "x" );
     yAxisLabel = createAxisLabelBox( "y-axis", "y" );
     zAxisLabel = createAxisLabelBox( "z-axis", "z" );

     // FlowLayout puts the title and label box, the step box and the color box side by side.
     appearanceOptionsPanel.setLayout( new FlowLayout() );
     appearanceOptionsPanel.add( create3DTitleBox( title, xAxisLabel, yAxisLabel, zAxisLabel ));
    appearanceOptionsPanel.add( stepsBox );
    appearanceOptionsPanel.add( colorBox );


  } /* end of method addComponents() */



  /**
   * This method adds all the listeners to all components in this panel.
   */
  public void
  addListeners() {
     // Setting the plot button as each function box's default button ties it to all three
     // component entries.
     if( plotButton != null ) {
        plotButton.addActionListener( new PlotButtonListener() );
        function1Box.setDefaultButton( plotButton );
        function2Box.setDefaultButton( plotButton );
        function3Box.setDefaultButton( plotButton );
     }
     if( clearButton != null )
        clearButton.addActionListener( new ClearButtonListener() );

     // A caret listener runs on every caret move or edit in a variable name box, not only when
     // editing ends.
     if( indVar1Box != null )
        indVar1Box.getTextBox().addCaretListener( new VariableListener() );
     if( indVar2Box != null )
        indVar2Box.getTextBox().addCaretListener( new VariableListener() );
     if( indVar3Box != null )
        indVar3Box.getTextBox().addCaretListener( new VariableListener() );

     //disable the comboBoxColor if rainbowColor is selected
     rainbowArrows.addItemListener(
                new ItemListener() {
                   public void
                   itemStateChanged( ItemEvent e ) {
                      // The listener reads isSelected() rather than the event, so the combo's
                      // enabled state always matches the check box.
                      if( rainbowArrows.isSelected() )
                         colorBox.getComboBox().setEnabled( false );
                     else colorBox.getComboBox().setEnabled( true );
                   }
                 }
     );

  } /* end of method addListeners() */



  /**
   * This method returns all the indepent variables that this
   * tool should use when creating graphics components.
   * @return a VariableSet containing the variables used by
   *         the GraphicsComponent this tool will create.
   */
  public VariableSet
  getStatedVariables() {
     // If any name fails to parse, the partly filled set is dropped and null is returned instead
     // of an exception.
     VariableSet variables = new VariableSet();
     try {
        variables.add( indVar1Box.getVariable() );
        variables.add( indVar2Box.getVariable() );
        variables.add( indVar3Box.getVariable() );
        return variables;
     } catch( SyntaxException e ) { return null; }
  } /* end of method getStatedVariables() */



  /**
   * This method sets the dependant variables for the appropriate
   * GUI components. This method may be called by this tool without
   * warning.
   * @param dependants a VariableSet containing the dependant variables.
   */
  public void
  setVariables( VariableSet dependants ) {
     // Needs at least three variables in x, y, z order; if dependants holds u, v, w, the labels
     // become "M(u,v,w)=", "u: from " and "Number of u-direction Steps".
     Variable[] dependantArray = dependants.toArray();
     function1Box.setLabel( "M(" +dependantArray[0] +"," +dependantArray[1] +"," +dependantArray[2] +")=" );
     function2Box.setLabel( "N(" +dependantArray[0] +"," +dependantArray[1] +"," +dependantArray[2] +")=" );
     function3Box.setLabel( "P(" +dependantArray[0] +"," +dependantArray[1] +"," +dependantArray[2] +")=" );

     xMinBox.setLabel( dependantArray[0] + ": from " );
     yMinBox.setLabel( dependantArray[1] + ": from " );
     zMinBox.setLabel( dependantArray[2] + ": from " );

     xStepsBox.setLabel( "Number of " +dependantArray[0].toString() +"-direction Steps" );
     yStepsBox.setLabel( "Number of " +dependantArray[1].toString() +"-direction Steps" );
     zStepsBox.setLabel( "Number of " +dependantArray[2].toString() +"-direction Steps" );
  } /* end of method setVariables() */



  /**
   * This method returns a reference to the JButton used to clear the plot.
   * @return the JButton used to clear the plot.
   */
  public JButton
  getClearButton() { return clearButton; }



  /**
   * This method returns a reference to the JButton used to plot the functions.
   * @return the JButton used to plot the functions.
   */
  public JButton
  getPlotButton() { return plotButton; }



  /**
   * This method returns the input from the VectorField3DInput gui.
   * @return a Map containing the input.
   */
  public Map
  getInput() throws SyntaxException {
     // A Hashtable rejects null keys and values, so a null from any getter below throws
     // NullPointerException.
     Hashtable input = new Hashtable();

     // save the input
     function1Box.save();
     function2Box.save();
     function3Box.save();

     // The raw names go to getFunction, so with names u, v, w a component such as "u*v" is parsed
     // in those variables.
     String[] editBoxes = new String[3];
     editBoxes[0] = indVar1Box.getEditBox();
     editBoxes[1] = indVar2Box.getEditBox();
     editBoxes[2] = indVar3Box.getEditBox();

     input.put( "M_FUNCTION",       function1Box.getFunction( editBoxes ));
     input.put( "N_FUNCTION",       function2Box.getFunction( editBoxes ));
     input.put( "P_FUNCTION",       function3Box.getFunction( editBoxes ));
     // Ranges are not checked here; VectorField3DTool.verifyInput passes each min/max pair to
     // Verifier.checkRange.
     input.put( "XMIN",            new Double( xMinBox.getDoubleValue() ));
     input.put( "XMAX",            new Double( xMaxBox.getDoubleValue() ));
     input.put( "YMIN",            new Double( yMinBox.getDoubleValue() ));
     input.put( "YMAX",            new Double( yMaxBox.getDoubleValue() ));
     input.put( "ZMIN",            new Double( zMinBox.getDoubleValue() ));
     input.put( "ZMAX",            new Double( zMaxBox.getDoubleValue() ));
     // VectorField3DTool passes this flag to VectorField.rescale.
     input.put( "FIELD_TYPE",      new Boolean( fieldType.getSelectedIndex() == 0 ));
     // This form offers no overlay choice, so OVERLAY is always false.
     input.put( "OVERLAY",         new Boolean( false ));
     input.put( "RAINBOW",         new Boolean( rainbowArrows.isSelected() ));
     input.put( "DEPTH_SHADING",   new Boolean( depthShading.isSelected() ));
     // Unlike getStatedVariables, a SyntaxException from a name here leaves getInput unhandled and
     // reaches its caller.
     input.put( "IND_VARIABLE1",   indVar1Box.getVariable() );
     input.put( "IND_VARIABLE2",   indVar2Box.getVariable() );
     input.put( "IND_VARIABLE3",   indVar3Box.getVariable() );
     input.put( "COLOR",           colorBox.getColor() );
     // Step counts stay as Double here; for example 8.7 becomes 8 when VectorField3DTool casts it
     // to int.
     input.put( "X_NUMSTEPS",      new Double( xStepsBox.getDoubleValue() ));
     input.put( "Y_NUMSTEPS",      new Double( yStepsBox.getDoubleValue() ));
     input.put( "Z_NUMSTEPS",      new Double( zStepsBox.getDoubleValue() ));
     // Title and axis labels are stored as the raw text of their boxes.
     input.put( "TITLE",            title.getEditBox() );
     input.put( "X_AXIS_LABEL",    xAxisLabel.getEditBox() );
     input.put( "Y_AXIS_LABEL",    yAxisLabel.getEditBox() );
     input.put( "Z_AXIS_LABEL",    zAxisLabel.getEditBox() );
     return (Map)input;
  } /* end of method getInput() */


} /* end of class VectorField3DInput() */
