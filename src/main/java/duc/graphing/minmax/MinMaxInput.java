/*
 * Builds the input controls for plotting a function and studying its derivatives: a function box
 * with first- and second-derivative check boxes, domain and range boxes, colour choices, and
 * read-only fields for a clicked point, bracketing f '(x) values, extrema and concavity.
 * addComponents creates every component and must run before addListeners, which wires them and
 * would otherwise dereference null fields. getInput gathers the plot settings into a string-keyed
 * map. actionPerformed keeps the two derivative modes mutually exclusive, enabling one field group
 * and blanking the other, then asks the owning MinMaxPanel to redraw. Pressing Enter in the
 * selected point box evaluates f ''(x) there and classifies the concavity.
 */
package duc.graphing.minmax;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.plot.Plot2DInput;

public final class MinMaxInput extends Plot2DInput implements ActionListener {

  /**
   * FIRST and SECOND are separate bits, so BOTH is their union (1 | 2 = 3) and NEITHER has no bits
   * set.
   */
  public static final int FIRST = 1;
  public static final int SECOND = 2;
  public static final int BOTH = FIRST | SECOND;
  public static final int NEITHER = 0;
  public static final String IND_VAR = "x";
  public static final int ZERO = 0;
  /**
   * Tolerance for the concavity test: a second derivative whose absolute value is at most 0.0001
   * is reported as an inflection point rather than as concave up or down.
   */
  public static final double ZERO_CONSTANT = 0.0001;
  
  JCheckBox overlayFirstBox, overlaySecondBox;
  
  private TextBoxPanel selectedPoint;

  private TextBoxPanel calculatedPoint;

  private TextBoxPanel concavityField;

  private TextBoxPanel xValue;

  private TextBoxPanel yValue;

  private TextBoxPanel leftPoint;
  
  /**
   * Starts at -1 and changes sign on each call to setLeftPoint or setRightPoint, so one call makes
   * it 1 and a second makes it -1 again. It is public and static, so every instance shares it and
   * outside code can also change it.
   */
  public static int leftFlag = -1;

  private TextBoxPanel rightPoint;

  private JButton iterateButton;

  private JSpinner numberIterationsField;

  private TextBoxPanel extremaField;
  
  private JButton plotButton;

  private JButton clearButton;

  private JButton optionsButton;
  
  private JRadioButton showAnswerButton;

  private MemoryBoxPanel functionBox;

  private TextBoxPanel indVarBox;

  public JPanel minMaxPanel;

  public JPanel concavityPanel;

  private MinMaxPanel owner;

  private TextBoxPanel minDomainBox;

  private TextBoxPanel maxDomainBox;

  private TextBoxPanel minRangeBox;

  private TextBoxPanel maxRangeBox;

  private JCheckBox defaultRange;

  private TextBoxPanel xAxisLabel;

  private TextBoxPanel yAxisLabel;

  private ColorListBox lineColor;

  private ColorListBox firstColor;

  private ColorListBox secondColor;

  public MinMaxInput() {
    
    //Remove unused toolbar button
    hideableButtonPanel.remove( hideableToolbarButton );
  }

  /**
   * Returns the plot button
   *
   */
   public JButton getPlotButton(){
     return plotButton;
   }

  /**
   * Returns the clear button
   *
   */
   public JButton getClearButton(){
     return clearButton;
   }

  /**
   * Sets the owner of this panel
   */
   public void setOwner( MinMaxPanel owner ){
     this.owner = owner;
   }

  /**
   * Returns which derivative overlays are selected
   */
    public int getDerivOption(){
        // Maps the two check boxes onto the bit constants: only the first checked gives FIRST (1),
        // only the second gives SECOND (2), both give BOTH (3), and neither gives NEITHER (0).
        if ((overlaySecondBox.isSelected() == false)&&(overlayFirstBox.isSelected()))
            return FIRST;
        else if ((overlayFirstBox.isSelected() == false) && (overlaySecondBox.isSelected()))
            return SECOND;
        else if((overlayFirstBox.isSelected())&&(overlaySecondBox.isSelected()))
            return BOTH;
        else 
            return NEITHER;
    }

  public Map getInput() throws SyntaxException {
    Hashtable data = new Hashtable();

    // The expression is parsed against whatever variable name is currently typed in the
    // independent variable box, and a parse failure throws SyntaxException before anything is put
    // in the map.
    data.put( "FUNCTION", functionBox.getFunction( new String[]{indVarBox.getEditBox()} ) );
    // Reached only when getFunction did not throw.
    functionBox.save();

    data.put( "IND_VARIABLE", indVarBox.getVariable() );

    // The three overlay entries are always false here, whatever the derivative check boxes show.
    data.put( "OVERLAY", new Boolean( false ) );
    
    data.put( "OVERLAY_FIRST", new Boolean( false ) );
    
    data.put( "OVERLAY_SECOND", new Boolean( false ) );
    
    data.put( "LINESTYLE", "__" );

    data.put( "XMIN", new Double( minDomainBox.getDoubleValue() ) );

    data.put( "XMAX", new Double( maxDomainBox.getDoubleValue() ) );

    data.put( "X_AXIS_LABEL", xAxisLabel.getEditBox() );

    data.put( "Y_AXIS_LABEL", yAxisLabel.getEditBox() );

    data.put( "COLOR", lineColor.getColor() );
    
    data.put( "FIRST_COLOR", firstColor.getColor() );
    
    data.put( "SECOND_COLOR", secondColor.getColor() );

    // YMIN and YMAX are put in the map only while the default-range box is unchecked; when it is
    // checked, both keys are absent.
    if ( !defaultRange.isSelected() ) {
      data.put( "YMIN", new Double( minRangeBox.getDoubleValue() ) );
      data.put( "YMAX", new Double( maxRangeBox.getDoubleValue() ) );
    }

    return data;
  }

  /**
   * Adds components to the panel
   */
  public void addComponents() {
    // Starts with 2 + cos(x), whose second derivative is -cos(x).
    functionBox = createFunctionBox( IND_VAR, "2 + cos(x)" );
    plotButton = createPlotButton();
    clearButton = createClearButton();
    //Make derivative display buttons
    overlayFirstBox = createOverlayButton();
    overlayFirstBox.setText( "First Derivative?" );
    overlayFirstBox.setOpaque(false);
    overlayFirstBox.setSelected(false);
    overlayFirstBox.setToolTipText( "First Derivative Mode" );
    overlaySecondBox = createOverlayButton();
    overlaySecondBox.setText( "Second Derivative?" );
    overlaySecondBox.setOpaque(false);
    overlaySecondBox.setSelected(false);
    overlaySecondBox.setToolTipText( "Second Derivative Mode" );
    JPanel functionPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
    functionPanel.add( functionBox );
    functionPanel.add( overlayFirstBox );
    functionPanel.add( overlaySecondBox );
    functionPanel.add( plotButton );
    functionPanel.add( clearButton );
    functionPanel.setOpaque( false );

    JPanel indVarPanel = createBeveledPanel( new FlowLayout() );
    indVarBox = createIndVariableBox( IND_VAR );
    indVarPanel.add( indVarBox );

    JPanel domainPanel = new JPanel();
    minDomainBox = createMinDomainBox( IND_VAR, "-10" );
    maxDomainBox = createMaxDomainBox( "10" );
    domainPanel.add( minDomainBox );
    domainPanel.add( maxDomainBox );
    domainPanel.setOpaque( false );

    JPanel rangePanel = new JPanel();
    minRangeBox = createDefaultedMinDomainBox( "f(x)", "-10.0" );
    maxRangeBox = createDefaultedMaxDomainBox( "10.0" );
    defaultRange = createDefaultButton();
    rangePanel.add( minRangeBox );
    rangePanel.add( maxRangeBox );
    rangePanel.add( defaultRange );
    rangePanel.setOpaque( false );

    JPanel rangeAndDomain = createBeveledPanel( new GridLayout( 2, 1 ) );
    rangeAndDomain.add( domainPanel );
    rangeAndDomain.add( rangePanel );
    rangeAndDomain.setOpaque( false );

    JPanel colorPanel = createBeveledPanel( new GridLayout( 3, 1 ) );
    lineColor = createColorBox( "Function Line" );
    lineColor.setOpaque( false );    
    firstColor = createColorBox("First Derivative Line");
    firstColor.setOpaque(false);
    // The derivative lines start on preset list entries 4 and 8, while the function line keeps the
    // list's own initial selection.
    firstColor.setSelectedIndex(4);
    secondColor = createColorBox("Second Derivative Line");
    secondColor.setOpaque(false);
    secondColor.setSelectedIndex(8);
    colorPanel.add( lineColor );
    colorPanel.add(firstColor);
    colorPanel.add(secondColor);
    colorPanel.setOpaque( false );
    
    plotOptionsPanel.add( indVarPanel );
    plotOptionsPanel.add( rangeAndDomain );

    appearanceOptionsPanel.add( colorPanel );

    xAxisLabel = createAxisLabelBox( IND_VAR );
    yAxisLabel = createAxisLabelBox( "f(x)" );
    // Four rows, stacked top to bottom: the function row, the selected x and f(x) fields, the
    // min/max search panel and the concavity panel.
    defaultTopPanel.setLayout(new GridLayout( 4, 1, 0, 1 ));
    defaultTopPanel.add( functionPanel );
    defaultTopPanel.add( initObjectPanel() );
    minMaxPanel = initMinMaxPanel();
    defaultTopPanel.add( minMaxPanel );
    concavityPanel = initConcavityPanel();
    defaultTopPanel.add( concavityPanel );

    // Seeds a set holding only "x" so the setVariables call below labels the boxes f(x) from the
    // start; an exception from add is ignored.
    VariableSet vs = new VariableSet();

    try {vs.add( new Variable( IND_VAR ) ); }
    catch ( Exception e) {}

    setVariables( vs );
  }

  /**
   * Notifies panel that variables have been added or removed
   */
   public void setVariables( VariableSet vs ){
     // Only the first variable of the set is used to relabel the function, range and domain boxes.
     Variable v = vs.first();
     functionBox.setLabel( "f(" + v.toString() + ")" + "=");

     String variableName = v.toString();

     minRangeBox.setLabel( "f(" + variableName + "): from" );
     minDomainBox.setLabel( variableName + ": from" );
   }

  public TextBoxPanel getSelectedPoint() {
    return this.selectedPoint;
  }

  public void setSelectedPoint( double num ) {
    // Shows four decimal places, for example 1.23456 becomes "1.2346" and -2 becomes "-2.0000".
    DecimalFormat formatter = new DecimalFormat( "0.0000" );
    selectedPoint.setEditBox( formatter.format( num ) );
  }

  public TextBoxPanel getCalculatedPoint() {
    return this.calculatedPoint;
  }
  
  public void setCalculatedPoint( double num ) {
    DecimalFormat formatter = new DecimalFormat( "0.0000" );
    calculatedPoint.setEditBox( formatter.format( num ) );
  }

  public TextBoxPanel getConcavityField() {
    return this.concavityField;
  }
  
  public void setConcavityField( String str ) {
    concavityField.setEditBox( str );
  }
  
  public TextBoxPanel getXValue() {
    return this.xValue;
  }
  
  public void setXValue( double xNum ) {
      // Shows two decimal places, for example 3.14159 becomes "3.14".
      DecimalFormat formatter = new DecimalFormat( "0.00");
      xValue.setEditBox( formatter.format( xNum ) );
  }

  public TextBoxPanel getYValue() {
    return this.yValue;
  }
  
  public void setYValue( double yNum ) {
      DecimalFormat formatter = new DecimalFormat( "0.00");
      yValue.setEditBox( formatter.format( yNum ) );
  }

  public TextBoxPanel getLeftPoint() {
    return this.leftPoint;
  }

  /**
   * Besides showing the value to four decimals, each call flips the sign of the shared leftFlag.
   */
  public void setLeftPoint( double num ) {
    DecimalFormat formatter = new DecimalFormat( "0.0000" );
    leftPoint.setEditBox( formatter.format( num ) );
    leftFlag *= -1;
  }
  
  public TextBoxPanel getRightPoint() {
    return this.rightPoint;
  }

  /**
   * Flips leftFlag just as setLeftPoint does.
   */
  public void setRightPoint( double num ) {
    DecimalFormat formatter = new DecimalFormat( "0.0000" );
    rightPoint.setEditBox( formatter.format( num ) );
    leftFlag *= -1;
  }
    
  public TextBoxPanel getExtremaField() {
    return this.extremaField;
  }

  public void setExtremaField( String point ) {
    extremaField.setEditBox( point );
  }
  
  public int getNumberIterations() {
    // Values outside 0 to 100 are replaced by 0 rather than clamped to the nearest bound, so 150
    // gives 0, not 100. The spinner's own model already limits input to 1 through 100.
    int iterations = ((Integer)this.numberIterationsField.getValue()).intValue();
    if (iterations < 0) return 0;
    if (iterations > 100) return 0;
    return iterations;
  }
  
  /**
   * Adds listeners to the panel
   */
   public void addListeners(){
     plotButton.addActionListener( new InputPanel.PlotButtonListener() );
     
     if( functionBox != null )
       functionBox.setDefaultButton( plotButton );

     if( clearButton != null ) {
       clearButton.addActionListener( new Plot2DInput.ClearButtonListener() );
       // The clear button gets two listeners: the inherited one that clears the plot input, and
       // one that asks the owner to clear its computed answers.
       clearButton.addActionListener( new ActionListener(){ 
         public void actionPerformed( ActionEvent ae ){
           owner.clearAnswers();
         }
       }
       );
     }

     indVarBox.getTextBox().addCaretListener( new InputPanel.VariableListener() );
     // This object handles both derivative check boxes and the iterate button; actionPerformed
     // tells them apart by event source.
     overlayFirstBox.addActionListener( this );
     overlaySecondBox.addActionListener( this );
     iterateButton.addActionListener( this );
     
     // Enter key in the selected point box runs the concavity test
     selectedPoint.getTextBox().getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER,0 ), "check" );
     selectedPoint.getTextBox().getActionMap().put( "check", new AbstractAction() {
       public void actionPerformed( ActionEvent ae ) {
         // Enter does nothing unless second-derivative mode is on.
         if (overlaySecondBox.isSelected()) {
           try {
             // The box is rewritten to four decimals before it is read again, so the rounded value
             // is evaluated: typing 1.23456 evaluates f '' at 1.2346.
             setSelectedPoint( selectedPoint.getDoubleValue() );
             // The function is parsed again and differentiated twice on each press, so later edits
             // to the function box are picked up.
             Function f = functionBox.getFunction( new String[]{ indVarBox.getEditBox() } );
             Variable x = indVarBox.getVariable();
             Function fPrime = f.differentiate( x );
             Function fDoublePrime = fPrime.differentiate( x );
             double answer = fDoublePrime.evaluate( x, selectedPoint.getDoubleValue() );
             setCalculatedPoint( answer );
             int index = (int) answer;
             // Finds the concavity - tests the functions around 0.
             if (Math.abs(answer) <= MinMaxInput.ZERO_CONSTANT) {
               setConcavityField("Inflection Pt." );
             } else if (answer > 0.0) {
               setConcavityField("Concave Up" );
             } else if (answer < 0.0) {
               setConcavityField("Concave Down" );
             } else {
               setConcavityField("Inflection Pt." );
             }
             // Redraws the plot, then has the owner show the concavity point.
             parent.updatePlot();
             owner.showConcavityPoint();
           } catch( Exception e ) {
             e.printStackTrace(); 
           }
         }
       }
     });

     if ( defaultRange!=null )
       defaultRange.addItemListener( new InputPanel.DefaultedComponentListener( minRangeBox, maxRangeBox ) );
   }

   /**
   * Returns the variable stated in the independent variable box.
   * Returns null if it cannot be parsed
   */
   public VariableSet getStatedVariables(){
     // Returns null instead of throwing when the variable box cannot be parsed, so callers must
     // check for null.
     VariableSet vs = new VariableSet();
     try{ vs.add( indVarBox.getVariable() ); }
     catch( SyntaxException se ){ return null; }

     return vs;
   }

  /*
   * Creates the object information panel showing the selected x value and f(x).
   */
  private JPanel initObjectPanel() {
    JPanel objectPanel = new JPanel();
    objectPanel.setOpaque(false);
        
    JPanel pane1 = new JPanel();
    pane1.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    pane1.setOpaque(false);
    
    JPanel pane2 = new JPanel();
    pane2.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    pane2.setOpaque(false);
        
    // Filled by setXValue and setYValue with two decimals.
    xValue = createIntegerBox("Selected x value = ", " ");
    yValue = createIntegerBox("f(x) = ", " ");
        
    pane1.add( xValue );
    pane2.add( yValue );
      
    objectPanel.add( pane1 );
    objectPanel.add( pane2 );
    return objectPanel;
  } 
  
   /* 
   * Creates the panel with the left and right search points of f '(x),
   * the iteration controls and the extrema field
   */
  private JPanel initMinMaxPanel() {
    JPanel minMaxPanel = new JPanel();
    minMaxPanel.setOpaque(false);
        
    JPanel leftPane = new JPanel();
    leftPane.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    leftPane.setOpaque(false);
    
    JPanel rightPane = new JPanel();
    rightPane.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    rightPane.setOpaque(false);
        
    JPanel iterPane = new JPanel();
    iterPane.setLayout( new FlowLayout( FlowLayout.LEFT ));
    iterPane.setOpaque(false);

    JPanel solutionPane = new JPanel();
    solutionPane.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    solutionPane.setOpaque(false);

    // The left and right f '(x) fields start disabled and read-only; they are filled through
    // setLeftPoint and setRightPoint and enabled only in first-derivative mode.
    leftPoint = createIntegerBox("Left f '(x) value = ", " ");
    leftPoint.getTextBox().setEditable( false );
    leftPoint.getTextBox().setEnabled( false );
            
    rightPoint = createIntegerBox("Right f '(x) value = ", " ");
    rightPoint.getTextBox().setEditable( false );
    rightPoint.getTextBox().setEnabled( false );
            
    iterateButton = new JButton( "Iterate" );
    iterateButton.setOpaque( false );
    iterateButton.setToolTipText( "Iterate Root Finding Function" );
    // Stays disabled until the first-derivative box is checked.
    iterateButton.setEnabled(false);

    // Starts at 25 iterations, with a minimum of 1, a maximum of 100 and a step of 1.
    SpinnerNumberModel model = new SpinnerNumberModel( 25, 1, 100, 1 ); 
    numberIterationsField = new JSpinner( model ); 
    numberIterationsField.setEnabled(false);
    JLabel iterString = new JLabel( " times" );
            
    extremaField = new TextBoxPanel("Extrema:", " ",8);
    extremaField.getTextBox().setEditable( false );
    extremaField.getTextBox().setEnabled( false );
        
    leftPane.add( leftPoint );
    rightPane.add( rightPoint );

    iterPane.add( iterateButton );
    iterPane.add( numberIterationsField );
    iterPane.add( iterString );
            
    solutionPane.add( extremaField );
            
    minMaxPanel.add( leftPane );
    minMaxPanel.add( rightPane );
    minMaxPanel.add( iterPane );
    minMaxPanel.add( solutionPane );
            
    return minMaxPanel;
  }

  /*
   * Creates the Concavity panel for second derivative tests.
   */
  private JPanel initConcavityPanel() {
    JPanel concavityPanel = new JPanel();
    concavityPanel.setOpaque(false);
        
    JPanel pane1 = new JPanel();
    pane1.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    pane1.setOpaque(false);
    
    JPanel pane2 = new JPanel();
    pane2.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    pane2.setOpaque( false );
        
    JPanel pane3 = new JPanel();
    pane3.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    pane3.setOpaque( false );
        
    // These three fields are read-only and filled by the setters; they are enabled only while
    // second-derivative mode is on.
    selectedPoint = createIntegerBox("Selected x coordinate = ", " ");
    selectedPoint.getTextBox().setEditable( false );
    selectedPoint.getTextBox().setEnabled( false );
            
    calculatedPoint = createIntegerBox("Calculated f ''(x) = ", " ");
    calculatedPoint.getTextBox().setEditable( false );
    calculatedPoint.getTextBox().setEnabled( false );
            
    concavityField = new TextBoxPanel("Concavity of f(x) at the selected point:", " ", 10 );
    concavityField.getTextBox().setEditable( false );
    concavityField.getTextBox().setEnabled( false );
        
    pane1.add( selectedPoint );
    pane2.add( calculatedPoint );
    pane3.add( concavityField );
            
    concavityPanel.add(pane1);
    concavityPanel.add(pane2);
    concavityPanel.add(pane3);
    return concavityPanel;
  }
  
  /**
   * Switches between first and second derivative modes and runs the
   * iteration step
   */
  public void actionPerformed( ActionEvent ae ) {
    // Calling setSelected on the other box fires no action event, so the branch for that box does
    // not run; each branch therefore blanks and disables the other mode's fields itself.
    if ( ae.getSource() == overlayFirstBox ) {
      if( !overlayFirstBox.isSelected() ) {
        leftPoint.setEditBox( " " );
        rightPoint.setEditBox( " " );
        extremaField.setEditBox( " " );
        leftPoint.getTextBox().setEnabled( false );
        rightPoint.getTextBox().setEnabled( false );
        extremaField.getTextBox().setEnabled( false );
        numberIterationsField.setEnabled( false );
        iterateButton.setEnabled( false );
      } else {
        // Prompts the user to click left of the point where f ' crosses zero, starting the left
        // and right search.
        owner.getPlotPanel().setToolTipText( "Click left of F' = 0" );
        leftPoint.getTextBox().setEnabled( true );
        rightPoint.getTextBox().setEnabled( true );
        extremaField.getTextBox().setEnabled( true );
        numberIterationsField.setEnabled( true );
        iterateButton.setEnabled( true );
        overlaySecondBox.setSelected(false);
        selectedPoint.setEditBox( " " );
        calculatedPoint.setEditBox( " " );
        concavityField.setEditBox( " " );
        selectedPoint.getTextBox().setEnabled(false);
        calculatedPoint.getTextBox().setEnabled(false);
        concavityField.getTextBox().setEnabled(false);
      }
      // Redraws so the plot shows the new derivative mode.
      owner.updatePlot();
    }
    
    if ( ae.getSource() == overlaySecondBox ) {
      // The prompt is set whether the box was just checked or unchecked.
      owner.getPlotPanel().setToolTipText( "Click anywhere on graph to see concavity" );
      if( !overlaySecondBox.isSelected() ) {
        selectedPoint.setEditBox( " " );
        calculatedPoint.setEditBox( " " );
        concavityField.setEditBox( " " );
        selectedPoint.getTextBox().setEnabled( false );
        calculatedPoint.getTextBox().setEnabled( false );
        concavityField.getTextBox().setEnabled( false );
      } else {
        // Unchecking the first box here keeps the two modes exclusive and disables its iteration
        // controls.
        overlayFirstBox.setSelected(false);
        numberIterationsField.setEnabled( false );
        iterateButton.setEnabled( false );
        selectedPoint.getTextBox().setEnabled( true );
        calculatedPoint.getTextBox().setEnabled( true );
        concavityField.getTextBox().setEnabled( true );
        leftPoint.setEditBox( " " );
        rightPoint.setEditBox( " " );
        extremaField.setEditBox( " " );
        leftPoint.getTextBox().setEnabled( false );
        rightPoint.getTextBox().setEnabled( false );
        extremaField.getTextBox().setEnabled( false );
      }
      owner.updatePlot();
    }
    
    // Each press advances the owner's search by one step and removes the click prompt.
    if ( ae.getSource() == iterateButton ) {
      owner.nextStep();
      owner.getPlotPanel().setToolTipText( "" );
    }    
  }

  /**
   * Returns -1 for negative numbers and 1 otherwise
   */
  private static int sign( double num ) {
    // Zero counts as positive: sign(0) and sign(-0.0) both return 1, and sign(-0.5) returns -1.
    if( num < 0 )
      return -1;

    return 1;
  }

  class ObjectListener implements ChangeListener {
    /**
     * Prints the change event, then asks the owner to refresh its panel.
     */
    public void stateChanged(ChangeEvent ce) {
      System.out.println( ce.toString() );
      owner.updatePanel();
      
      return;
    }
  }

  /**
   * Opens the owner's options panel when fired.
   */
  class OptionsListener implements ActionListener {
    public void actionPerformed( ActionEvent ae ) {
      owner.showOptions();
    }
  }

}
