package mvt.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RGBImageFilter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.ImageFill;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.graphics.LineStyleBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Surface;
import mvt.graphics.TextBoxPanel;
import mvt.tools.vectorfield.ODEvf2DTool;
import mvt.tools.vectorfield.ODEvf3DTool;

/**
 * A base class for all the separate tools. The InputPanel holds the input
 * components specific to each tool. And contains code for adding the toolbar
 * and plot option components which are common to all the tools. All Tools
 * should extend InputPanel.
 */
public abstract class InputPanel
   extends JPanel
   implements MouseListener
{
   public static final String copyright =
      "\n\n**************************************************** " +
      "\n  Copyright 1999 by the Example Group   " +
      "\n      at the Sample Institute          " +
      "\n**************************************************** \n" +
      "n";
   protected GraphicsPanel parent = null;
   protected int colorSliderValue = 50;

   private ImageFill imageFill;
   private ImageFill imageFillFiltered;

   public JPanel defaultTopPanel;
   public HideableOptionsPanel plotOptionsPanel;
   public HideableOptionsPanel appearanceOptionsPanel;
   protected JTabbedPane optionsPane;

   protected JPanel allPanel;
   protected JButton hideableOptionsButton;
   protected JButton hideableToolbarButton;
   protected JPanel hideableButtonPanel;

   protected boolean isBottomVisible;
   protected boolean isToolbarVisible;
   protected boolean usingOptionsPanel;

   protected Hashtable quickHelpTopics;

   public InputPanel( )
   {
      this.quickHelpTopics = new Hashtable( );

      // Built first because setUpUsingOptionsPanel, the subclass addComponents and the closing add
      // all place children into allPanel; calling them before this line fails on a null panel.
      allPanel = new JPanel( new BorderLayout( ) );
      allPanel.setOpaque( false );

      // This constructor always builds the options pane and tabs, yet the assignment below sets
      // usingOptionsPanel back to false and the toggle button is never added to
      // hideableButtonPanel, so the pane stays hidden with no control to show it.
      this.setUpUsingOptionsPanel( );

      // addComponents, addListeners and setBackground run while this base constructor is still
      // executing, so subclass field initializers have not run yet; an override may only use state
      // set up here or in its own method.
      addComponents( );
      addListeners( );
      setBackground( );

      // Runs after setUpUsingOptionsPanel, so it overrides the true that method stored.
      usingOptionsPanel = false;
      isBottomVisible = false;
      isToolbarVisible = true;

      hideableButtonPanel = new JPanel( );
      hideableButtonPanel.setLayout( new GridLayout( ) );
      hideableButtonPanel.setOpaque( false );

      buildHideableToolbarButton( );
      allPanel.add( hideableButtonPanel, BorderLayout.EAST );

      this.add( allPanel, BorderLayout.CENTER );
   }

   public InputPanel( boolean usesOptions )
   {
      usingOptionsPanel = usesOptions;

      // Both constructors create this table, which
      // createMinMaxDomainsBox(TextBoxPanel, TextBoxPanel, TextBoxPanel) and the help-cursor mouse
      // handlers need.
      this.quickHelpTopics = new Hashtable( );

      allPanel = new JPanel( new BorderLayout( ) );
      allPanel.setOpaque( false );

      // Building the options pane before addComponents lets subclasses add their inputs into
      // defaultTopPanel, plotOptionsPanel and appearanceOptionsPanel; when false, those fields
      // stay null and subclasses must not touch them.
      if( usingOptionsPanel )
      {
         this.setUpUsingOptionsPanel( );
      }

      // Set after setUpUsingOptionsPanel, which also clears isBottomVisible; the toolbar starts
      // shown and the options pane starts hidden, matching the button icons and tooltips.
      isBottomVisible = false;
      isToolbarVisible = true;

      addComponents( );
      addListeners( );
      setBackground( );
      hideableButtonPanel = new JPanel( );
      hideableButtonPanel.setLayout( new GridLayout( ) );
      hideableButtonPanel.setOpaque( false );
      // hideableOptionsButton exists only when setUpUsingOptionsPanel ran, so it is added under
      // the same flag; adding it otherwise would pass null to the panel.
      if( usingOptionsPanel )
      {
         hideableButtonPanel.add( hideableOptionsButton );
      }
      // The toolbar toggle is always added after the options toggle, so the grid shows them in
      // that order.
      buildHideableToolbarButton( );
      allPanel.add( hideableButtonPanel, BorderLayout.EAST );

      // BorderLayout.CENTER has effect only when setUpUsingOptionsPanel installed a BorderLayout
      // on this panel; otherwise JPanel's default FlowLayout ignores the constraint.
      add( allPanel, BorderLayout.CENTER );

   }

   /**
    * Builds the toolbar toggle in its shown state: the "downTools" icon and a hide tooltip,
    * matching isToolbarVisible being true.
    */
   private void buildHideableToolbarButton( )
   {
      hideableToolbarButton = new JButton( MVT.getIcon( "downTools.gif" ) );
      hideableToolbarButton.setBorderPainted( false );
      hideableToolbarButton.setOpaque( false );
      hideableToolbarButton.addActionListener( new HideableToolbarListener( ) );
      hideableToolbarButton.setToolTipText( "Hide Toolbar" );
      hideableButtonPanel.add( hideableToolbarButton );
   }

   /**
    * Builds the tabbed options pane, starting hidden, and places the tool's own inputs
    * (defaultTopPanel) above it. Needs allPanel to exist and sets this panel's layout to
    * BorderLayout for the constructor's closing add.
    */
   protected void setUpUsingOptionsPanel( )
   {
      optionsPane = new JTabbedPane( JTabbedPane.TOP );
      defaultTopPanel = new JPanel( );
      plotOptionsPanel = new HideableOptionsPanel( "Plotting" );
      appearanceOptionsPanel = new HideableOptionsPanel( "Appearance" );
      isBottomVisible = false;
      usingOptionsPanel = true;
      hideableOptionsButton = new JButton( MVT.getIcon( "upStart.gif" ) );
      hideableOptionsButton.setBorderPainted( false );
      hideableOptionsButton.setOpaque( false );
      hideableOptionsButton.addActionListener( new HideableOptionsListener( ) );
      hideableOptionsButton.setToolTipText( "Show Graphing Options" );
      allPanel.setOpaque( false );
      defaultTopPanel.setOpaque( false );
      defaultTopPanel.setVisible( true );
      plotOptionsPanel.setOpaque( false );
      plotOptionsPanel.setBorder( BorderFactory.createEtchedBorder( ) );
      plotOptionsPanel.setVisible( true );
      appearanceOptionsPanel.setOpaque( false );
      appearanceOptionsPanel.setBorder( BorderFactory.createEtchedBorder( ) );
      appearanceOptionsPanel.setVisible( true );
      optionsPane.addTab( "Domain/Range Options", plotOptionsPanel );
      // The tooltip calls below use indices 0 and 1, so the tab order set here must stay
      // Domain/Range then Appearance.
      optionsPane.add( "Appearance Options", appearanceOptionsPanel );
      // Hidden until HideableOptionsListener flips isBottomVisible; the button's "upStart" icon
      // marks this hidden state.
      optionsPane.setVisible( false );
      optionsPane.setToolTipTextAt( 0, "Display Domain/Range Options" );
      optionsPane.setToolTipTextAt( 1, "Display Appearance Options" );

      allPanel.add( this.defaultTopPanel, BorderLayout.CENTER );
      allPanel.add( optionsPane, BorderLayout.SOUTH );

      this.setLayout( new BorderLayout( ) );
   }

   public void setParent( GraphicsPanel parent )
   {
      this.parent = parent;
   }

   /**
    * paints the background image
    */
   protected void paintComponent( Graphics gg )
   {
      // Paints on a copy so the fill cannot leave clip or color changes on the shared Graphics;
      // the copy is disposed afterwards.
      Graphics g = gg.create( );
      // Needs imageFill, which setBackground() sets from the constructor; the fill covers the
      // panel's own area, so it clears what was drawn there before.
      imageFill.paintFill( this, g, 0, 0, getWidth( ), getHeight( ) );
      g.dispose( );
   }

   /**
    * Has no parameter, so this is an overload beside JPanel's setBackground(Color), not an
    * override; it replaces the fill image each time it is called.
    */
   public void setBackground( )
   {
      imageFill = new ImageFill( );
      BufferedImage tempImg = ImageFill.toBufferedImage( MVT.getImage( "inputBack.gif" ) );
      imageFill.setImage( tempImg );
   }

   /**
    * Should return a map containing the math objects entered in the input panel
    * and their corresponding names, or keys.
    *
    * @return        Map containing mathematical description of the graph.
    */
   public abstract Map getInput( ) throws SyntaxException;

   public abstract JButton getPlotButton( );

   public abstract JButton getClearButton( );

   /**
    * Puts all the components specific to this tool into the InputPanel. This
    * method should add the MemomryBoxPanel's and the TextBoxPanel's specific
    * to the tool. These are the components that the user types/enter
    * information into to create the desired graphic.
    *
    * This method just makes sure that all the necessary components are added to
    * the tool. The components may be added directly using the add method or by
    * using the PlotOptionComponents() method.
    */
   public abstract void addComponents( );

   /**
    * One good way to add the necessary plot components is to use the following
    * definition of PlotOptionComponents.
    *
    * SomePanel.add(createPlotButton()); SomePanel.add(createClearButton());
    * SomePanel.add(createOverlayButton());
    *
    * SomePanel.setLayout(new GridLayout());
    *
    * return SomePanel;
    */
   public JPanel PlotOptionComponents( )
   {
      // Placeholder version that holds one "check me" button; subclasses are expected to replace
      // it as the javadoc above describes.
      JPanel PlotOptionsPanel = new JPanel( );
      PlotOptionsPanel.add( new JButton( "check me" ) );
      PlotOptionsPanel.setLayout( new GridLayout( 1, 1 ) );
      return PlotOptionsPanel;
   }

   public abstract void addListeners( );

   /**
    * Returns the variables which have been set in the input panel. Typically,
    * this will be any variables which are NOT in the Ind/Dep variable boxes.
    * For example, recurrence.f(n)=an+b=.6 makes n the independent variable and
    * f(n) the dependent variable. in this case a and b are the stated variables
    * since they are defined in the function box. NOTE THIS METHOD SHOULD NOT
    * ASSUME THAT THERE ARE NO INDEPENDENT AND DEPENDENT VARIABLE BOXES
    * GRAPHICS OBJECT MUST HANDLE ERROR THROWN IF MORE THAN ONE UNDETERMINED
    * VARIABLES IS IN A FUNCTION!!!
    */
   public VariableSet getStatedVariables( )
   {
      // Base version reports no stated variables; VariableListener treats null as nothing to copy.
      return null;
   }

   /**
    * Sets the Variables and inserts them into the boxes of the InputPanel.
    */
   public void setVariables( VariableSet vars )
   {
   }

   /**
    * This function Creates a MemoryBoxPanel labelled with the name "f". Used
    * to enter information such as functions and equations.
    *
    * @see mvt.graphics.MemoryBoxPanel
    * @see mvt.tools.InputPanel#createFunctionBox(String, String, String)
    *
    * @param   f   The label.
    * @param   i   The body.
    * @return      A MemoryBoxPanel. Add it to the InputPanel.
    */
   public MemoryBoxPanel createFunctionBox( String f, String i )
   {
      // Example: createFunctionBox("x", "x^2") gives the label "f(x)=" with body "x^2".
      return createFunctionBox( f, i, "f" );
   }

   /**
    * This function Creates a MemoryBoxPanel. Used to enter information
    * such as functions and equations. The label reads n(f)=.
    * @see mvt.graphics.MemoryBoxPanel
    *
    * @param   f   The label.
    * @param   i   The body.
    * @param   n   The name.
    * @return      A MemoryBoxPanel. Add it to the InputPanel.
    */
   public MemoryBoxPanel createFunctionBox( String f, String i, String n )
   {
      // Example: createFunctionBox("t", "sin(t)", "g") gives the label "g(t)=".
      return new MemoryBoxPanel( n + "(" + f + ")=", i );
   }

   /**
    * This function Creates a MemoryBoxPanel. Used to enter information
    * such as functions and equations. The label is used as given.
    *
    * @see mvt.graphics.MemoryBoxPanel
    * @see mvt.tools.InputPanel#createFunctionBox(String, String, String)
    *
    * @param   f   The label.
    * @param   i   The body.
    * @param   toggle  Unused.
    * @return      A MemoryBoxPanel. Add it to the InputPanel.
    */
   public MemoryBoxPanel createFunctionBox( String f, String i, boolean toggle )
   {
      return new MemoryBoxPanel( f, i );
   }

   /**
    * This function Creates a TextBoxPanel. Used to enter information
    * such as functions and equations.
    *
    * @param   d   The name of the dependent variable.
    * @param   i   The name of the independent variable.
    * @param   f   The body.
    * @return      A TextBoxPanel. Add it to the InputPanel.
    */
   public TextBoxPanel createDerivativeBox( String d, String i, String f )
   {
      // Example: d "y", i "x" gives the label "dy/dx="; the box is 15 wide.
      return new TextBoxPanel( "d" + d + "/d" + i + "=", f, 15 );
   }

   /**
    * This function Creates an editable TextBoxPanel. First parameter is the
    * initial value of the variable.
    */
   public TextBoxPanel createIndVariableBox( String f )
   {
      return new TextBoxPanel( "Ind. Var.", f, 4 );
   }

   /**
    * This function Creates an editable TextBoxPanel. First parameter is the
    * initial value of the variable.
    */
   public TextBoxPanel createDepVariableBox( String f )
   {
      return new TextBoxPanel( "Dep. Var.", f, 4 );
   }

   /**
    * This function Creates an editable TextBoxPanel. First parameter is the
    * label, second is the number which appears in the box.
    */
   public TextBoxPanel createMinDomainBox( String ind, String min )
   {
      return new TextBoxPanel( ind + ": from", min, 5 );
   }

   public JPanel createMinMaxDomainsBox( String ind, String min, String max )
   {
      // Two rows: the independent-variable box on top, then the "from ... to ..." range row.
      JPanel box = new JPanel( new GridLayout( 2, 1 ) );
      JPanel minMaxBox = new JPanel( new FlowLayout( ) );
      minMaxBox.add( createMinDomainBox( ind, min ) );
      minMaxBox.add( createMaxDomainBox( max ) );
      minMaxBox.setOpaque( false );
      box.add( createIndVariableBox( ind ) );
      box.add( minMaxBox );
      box.setOpaque( false );
      box.setBorder( BorderFactory.createLoweredBevelBorder( ) );
      return box;
   }

   public JPanel createMinMaxDomainsBox( TextBoxPanel min, TextBoxPanel max )
   {
      JPanel box = new JPanel( new FlowLayout( ) );
      box.add( min );
      box.add( max );
      box.setOpaque( false );
      box.setBorder( BorderFactory.createLoweredBevelBorder( ) );
      return box;
   }

   /**
    * Creates the domain box and registers it as a quick help topic.
    */
   public JPanel createMinMaxDomainsBox( TextBoxPanel ind, TextBoxPanel min, TextBoxPanel max )
   {
      JPanel box = new JPanel( new GridLayout( 2, 1 ) );
      JPanel minMaxBox = new JPanel( new FlowLayout( ) );
      minMaxBox.add( min );
      minMaxBox.add( max );
      minMaxBox.setOpaque( false );
      box.add( ind );
      box.add( minMaxBox );
      box.setOpaque( false );
      box.setBorder( BorderFactory.createLoweredBevelBorder( ) );
      box.setToolTipText( "Set the domain" );
      // The name doubles as the key into quickHelpTopics, which the mouse handlers look up through
      // getComponent().getName(); it must match the put below.
      box.setName( "Setting the domain/range" );
      quickHelpTopics.put( box.getName( ), "Just enter numbers!!!" );
      // Registers this panel as the mouse listener, so entering or clicking the box while the help
      // cursor is on opens its topic.
      box.addMouseListener( this );
      return box;
   }

   /**
    * This function Creates an editable TextBoxPanel. First parameter is the
    * number which appears in the box.
    */
   public TextBoxPanel createMaxDomainBox( String max )
   {
      return new TextBoxPanel( "to", max, 5 );
   }

   /**
    * This function Creates an editable TextBoxPanel. First parameter is the
    * label, second is the number which appears in the box.
    */
   public TextBoxPanel createIntegerBox( String g, String n )
   {
      return new TextBoxPanel( g, n, 5 );
   }

   /**
    * Creates an a button with the word 'Plot' on it. Typically used to perform
    * the 'plot' operation defined inside the corresponding tool.
    */
   public JButton createPlotButton( )
   {
      JButton plotButton = new JButton( "Plot" );
      plotButton.setOpaque( false );
      plotButton.setToolTipText( "Update current plot" );
      return plotButton;
   }

   /**
    * Creates an a button with the words 'Plot Nullclines' on it.
    */
   public JButton createNullclineButton( )
   {
      JButton plotButton = new JButton( "Plot Nullclines" );
      plotButton.setOpaque( false );
      plotButton.setToolTipText( "Plot Nullclines" );
      return plotButton;
   }

   /**
    * Creates an a button with the word 'Clear' on it. Typically used to clear
    * the current plot.
    */
   public JButton createClearButton( )
   {
      JButton clearButton = new JButton( "Clear" );
      clearButton.setToolTipText( "Clear current plot" );
      clearButton.setOpaque( false );
      return clearButton;
   }

   /**
    * Creates a JCheckBox with the word 'Overlay' on it. Used to allow the user
    * to replot over and over again without clearing.
    */
   public JCheckBox createOverlayButton( )
   {
      JCheckBox overlayButton = new JCheckBox( "Overlay", false );
      overlayButton.setToolTipText( "Overlay multiple plots" );
      overlayButton.setOpaque( false );
      return overlayButton;
   }

   /**
    * Creates a JComboBox to allow the user to select the vector or direction
    * field type.
    */
   public JComboBox createVectorFieldType( )
   {
      JComboBox vecButton = new JComboBox( new String[] { "Vector Field", "Direction Field" } );
      vecButton.setToolTipText( "Select the vector field type" );
      return vecButton;
   }

   /**
    * Creates a disabled JComboBox for the following step types: - number of
    * steps, - step size.
    */
   public JComboBox createStepSizeType( )
   {
      JComboBox stepSizeType = new JComboBox( new String[] { "Num Steps", "Step Size" } );
      // Starts disabled because ODETypeListener enables it only when a fixed-step method (any
      // index but 0) is chosen.
      stepSizeType.setEnabled( false );
      return stepSizeType;
   }

   /**
    * Creates an empty, non-editable TextBoxPanel for the stepping value.
    */
   public TextBoxPanel createStepSizeBox( )
   {
      // Empty and read-only to match the default adaptive method at index 0 of createODEType.
      TextBoxPanel stepSizeBox = new TextBoxPanel( "", "", 5 );
      stepSizeBox.getTextBox( ).setEditable( false );
      return stepSizeBox;
   }

   /**
    * Creates a JComboBox containing 4 ODE solving methods. These are: Euler RK2
    * RK4 Adaptive RK4
    */
   public JComboBox createODEType( )
   {
      // Listeners depend on this order: ODETypeListener treats index 0, the adaptive method, as
      // needing no step value.
      JComboBox ODEButton = new JComboBox( new String[] { "Adaptive RK4", "Euler", "RK2 - Huen's Mthd", "Runge Kutta 4th" } );
      return ODEButton;
   }

   /**
    * Creates a JComboBox containing two selections - Phase plane - Time series
    *
    */
   public JComboBox createPlotType( )
   {
      JComboBox ODEButton = new JComboBox( new String[] { "Phase Portrait", "Time Series" } );
      return ODEButton;
   }

   public JButton createViewNumbersButton( )
   {
      JButton viewNumbersButton = new JButton( "View Numbers" );
      viewNumbersButton.setOpaque( false );
      return viewNumbersButton;
   }

   public TextBoxPanel createICBox( String name, String init )
   {
      return new TextBoxPanel( "Initial " + name + ":", init, 5 );
   }

   public JPanel createBeveledPanel( LayoutManager layout )
   {
      JPanel beveledPanel = new JPanel( layout );
      beveledPanel.setOpaque( false );

      beveledPanel.setBorder( BorderFactory.createLoweredBevelBorder( ) );
      return beveledPanel;
   }

   /**
    * Displays Text Box Panel for Axis Labels. Label to the left.
    */
   public TextBoxPanel createAxisLabelBox( String init )
   {
      TextBoxPanel axisLabelBox = new TextBoxPanel( init, init, 5 );
      axisLabelBox.setOpaque( false );
      axisLabelBox.setToolTipText( "Provide Axes Labels" );
      return axisLabelBox;
   }

   /**
    * Displays Text Box Panel for Axis Labels. Label to the left.
    */
   public TextBoxPanel createAxisLabelBox( String label, String init )
   {
      TextBoxPanel axisLabelBox = new TextBoxPanel( label, init, 5 );
      axisLabelBox.setOpaque( false );
      axisLabelBox.setToolTipText( "Provide Axes Labels" );
      return axisLabelBox;
   }

   /**
    * Displays Text Box Panel for Stepping. Box displays label with specified
    * text on top of the specified Text Box.
    */
   public TextBoxPanel createStepBox( String label, String text )
   {
      return new TextBoxPanel( label + " Arrows", text, 4 );
   }

   /**
    * Creates a Color Box
    */
   public ColorListBox createColorBox( String label )
   {
      ColorListBox colorBox = new ColorListBox( label + " Color: " );
      colorBox.setOpaque( false );
      colorBox.setToolTipText( "Select a Color" );
      return colorBox;
   }

   public ColorListBox createColorBox( String label, int color )
   {
      ColorListBox colorBox = new ColorListBox( label + " Color: " );
      // The index must be in range for the ColorListBox list; JComboBox rejects an index outside
      // it.
      colorBox.setSelectedIndex( color );
      colorBox.setToolTipText( "Select a Color" );
      return colorBox;
   }

   /**
    * Creates a TextBoxPanel for Label Information.
    */
   public TextBoxPanel createTitleLabelBox( String label )
   {
      TextBoxPanel labelBox = new TextBoxPanel( "Plot Title", label, 10 );
      labelBox.setOpaque( false );
      labelBox.setToolTipText( "Provide a Plot Title" );
      return labelBox;
   }

   public JPanel create3DTitleBox(
           TextBoxPanel tl,
           TextBoxPanel xL,
           TextBoxPanel yL,
           TextBoxPanel zL )
   {

      JPanel titleLabels = createBeveledPanel( new GridLayout( 4, 1 ) );
      titleLabels.add( tl );
      titleLabels.add( xL );
      titleLabels.add( yL );
      titleLabels.add( zL );
      titleLabels.setToolTipText( "Plot title / Axes labels" );

      return titleLabels;
   }

   /**
    * Display Line Style Box
    */
   public LineStyleBox createLineStyleBox( )
   {
      LineStyleBox lineBox = new LineStyleBox( " Line Style: " );
      lineBox.setOpaque( false );
      lineBox.setToolTipText( "Select a Line Style" );
      return lineBox;
   }

   /**
    * Displays Test Bos Panel for Mesh value
    */
   public TextBoxPanel createMeshBox( )
   {
      // Starts at 26; the tooltip warns that larger values slow rendering.
      TextBoxPanel mesh = new TextBoxPanel( "Mesh Detail:", "26", 5 );
      mesh.setToolTipText( "Warning: larger numbers will cause slow rendering" );
      return mesh;
   }

   public Hashtable getQuickHelpTopics( )
   {
      return quickHelpTopics;
   }

   /**
    * filterRGB returns each pixel unchanged, so this filter leaves colors as they are;
    * canFilterIndexColorModel lets it work on the palette instead of each pixel.
    */
   public class RedFilter
      extends RGBImageFilter
   {
      public RedFilter( )
      {
         canFilterIndexColorModel = true;
      }

      public int filterRGB( int x, int y, int rgb )
      {
         return rgb;
      }
   }

   /**
    * Quick Help is on while the desktop shows the cursor named "help". Compares by reference with
    * ==, so it matches only when the cursor name is the same String instance as the literal, as
    * with the "help" constant MVT passes to createCustomCursor.
    */
   private boolean isQuickHelpOn( )
   {
      Component desktop = SwingUtilities.getAncestorOfClass( JDesktopPane.class, this );
      return desktop != null && desktop.getCursor( ).getName( ) == "help";
   }

   public void mouseEntered( MouseEvent evt )
   {
      if( isQuickHelpOn( ) )
      {
         Toolkit tk = Toolkit.getDefaultToolkit( );
         String func = evt.getComponent( ).getName( );
         // A component with no name has no topic; Hashtable.get would throw on a null key.
         String topic = func == null ? null : (String)quickHelpTopics.get( func );
         if( func != null && topic != null )
         {
            // Swaps in the "on" or "off" image to show whether this component has a help topic;
            // the name stays "help" so MVT clears it when Quick Help is turned off.
            setCursor( tk.createCustomCursor( MVT.getImage( "quickHelpOn.gif" ), new Point( 0, 0 ), "help" ) );
         }
         else
         {
            setCursor( tk.createCustomCursor( MVT.getImage( "quickHelpOff.gif" ), new Point( 0, 0 ), "help" ) );
         }
      }
   }

   public void mouseExited( MouseEvent evt )
   {
   }

   public void mousePressed( MouseEvent evt )
   {
   }

   public void mouseReleased( MouseEvent evt )
   {
   }

   public void mouseClicked( MouseEvent evt )
   {
      // The same topic lookup as in mouseEntered.
      if( isQuickHelpOn( ) )
      {
         String func = evt.getComponent( ).getName( );
         String topic = func == null ? null : (String)quickHelpTopics.get( func );
         if( func != null && topic != null )
         {
            ( new HelpFrame( func, topic ) ).setVisible( true );
         }
      }
   }

   public TextBoxPanel createDefaultedMinDomainBox( String ind, String min )
   {
      // Greyed and read-only to match "Use Defaults" starting checked; DefaultedComponentListener
      // switches both boxes when that box changes.
      TextBoxPanel box = createMinDomainBox( ind, min );
      box.getTextBox( ).setEditable( false );
      box.getTextBox( ).setForeground( Color.gray );
      box.setOpaque( false );
      return box;
   }

   public TextBoxPanel createDefaultedMaxDomainBox( String max )
   {
      TextBoxPanel box = createMaxDomainBox( max );
      box.getTextBox( ).setEditable( false );
      box.getTextBox( ).setForeground( Color.gray );
      box.setOpaque( false );
      return box;
   }

   public JCheckBox createDefaultButton( )
   {
      JCheckBox defaultButton = new JCheckBox( "Use Defaults", true );
      defaultButton.setOpaque( false );
      defaultButton.setToolTipText( "Change the default settings" );
      return defaultButton;
   }

   public JCheckBox createOneToOneButton( )
   {
      JCheckBox oneToOneButton = new JCheckBox( "Aspect Ratio 1 to 1", false );
      oneToOneButton.setOpaque( false );
      oneToOneButton.setToolTipText( "Maintain a 1 to 1 aspect ratio" );
      return oneToOneButton;
   }

   public JCheckBox createDirectionBox( String dir, boolean def )
   {
      JCheckBox button = new JCheckBox( dir, def );
      button.setOpaque( false );
      button.setToolTipText( "Plot " + dir + " solution." );
      return button;
   }

   public class StepSizeTypeListener
      implements ActionListener
   {
      private TextBoxPanel steppingBox;

      public StepSizeTypeListener( TextBoxPanel steppingBox )
      {
         this.steppingBox = steppingBox;
      }

      public void actionPerformed( ActionEvent evt )
      {
         JComboBox tmp = (JComboBox)evt.getSource( );
         // Index 0 is "Num Steps" and 1 is "Step Size", in createStepSizeType order; each choice
         // resets the box to its default, 100 steps or step 0.1.
         switch( tmp.getSelectedIndex( ) )
         {
         case 0:
            steppingBox.setEditBox( "100" );
            steppingBox.getTextBox( ).setEditable( true );
            break;
         case 1:
            steppingBox.setEditBox( "0.1" );
            steppingBox.getTextBox( ).setEditable( true );
            break;
         }
      }
   } // StepSizeTypeListener

   public class ODETypeListener
      implements ActionListener
   {
      private TextBoxPanel steppingBox;
      private JComboBox stepType;

      public ODETypeListener( JComboBox stepType, TextBoxPanel steppingBox )
      {
         this.stepType = stepType;
         this.steppingBox = steppingBox;
      }

      public void actionPerformed( ActionEvent evt )
      {
         JComboBox tmp = (JComboBox)evt.getSource( );
         switch( tmp.getSelectedIndex( ) )
         {
         // Index 0 is "Adaptive RK4", which takes no fixed step, so the step value is cleared and
         // both controls are locked.
         case 0:
            steppingBox.setEditBox( "" );
            stepType.setEnabled( false );
            steppingBox.getTextBox( ).setEditable( false );
            break;
         default:
            // For fixed-step methods, restores the default that fits the current step type, the
            // same values as StepSizeTypeListener.
            if( stepType.getSelectedIndex( ) == 0 )
            {
               steppingBox.setEditBox( "100" );
            }
            else
            {
               steppingBox.setEditBox( "0.1" );
            }
            steppingBox.getTextBox( ).setEditable( true );
            stepType.setEnabled( true );
            break;
         }
      }
   } // ODETypeListener

   public class VariableListener
      implements CaretListener
   {

      public VariableListener( )
      {
         super( );
      }

      public void caretUpdate( CaretEvent ce )
      {
         VariableSet myVariables = null;
         // Asks the owning GraphicsPanel, not this panel, on every caret move; the result is
         // written back only when not null.
         myVariables = parent.getStatedVariables( );
         if( myVariables != null )
         {
            parent.setVariables( myVariables );
         }
      }
   } // VariableListener

   public class InitButtonListener
      implements ActionListener
   {
      private TextBoxPanel xInitBox;
      private TextBoxPanel yInitBox;
      private TextBoxPanel zInitBox;

      public InitButtonListener( TextBoxPanel x, TextBoxPanel y, TextBoxPanel z )
      {
         xInitBox = x;
         yInitBox = y;
         zInitBox = z;
      }

      public InitButtonListener( TextBoxPanel x, TextBoxPanel y )
      {
         xInitBox = x;
         yInitBox = y;
         zInitBox = null;
      }

      public void actionPerformed( ActionEvent evt )
      {
         try
         {
            double x, y, z;
            x = ( xInitBox.getDoubleValue( ) );
            y = ( yInitBox.getDoubleValue( ) );
            z = 0;
            if( zInitBox != null )
            {
               z = ( zInitBox.getDoubleValue( ) );
            }

            // Only a listener made without a z box serves the 2D tool.
            if( zInitBox == null )
            {
               Point2D.Double p = new Point2D.Double( x, y );
               ( (ODEvf2DTool)parent ).solveODE( p );
            }
            else
            {
               Point3D p = new Point3D( x, y, z );
               ( (ODEvf3DTool)parent ).solveODE( p );
            }
         }
         catch( SyntaxException | ClassCastException e )
         {
         }
      }

   } // InitButtonListener

   public class PlotButtonListener
      implements ActionListener
   {
      public void actionPerformed( ActionEvent ae )
      {
         parent.updatePlot( );
      } // actionPerformed()
   }// PlotButtonListener

   public class ClearButtonListener
      implements ActionListener
   {
      public void actionPerformed( ActionEvent ae )
      {
         parent.getPlotPanel( ).clearGraphicsList( );
         // replot redraws the 2D plot from its function list, so that goes too
         if( parent.getPlotPanel( ) instanceof Plot2DPanel )
         {
            ( (Plot2DPanel)parent.getPlotPanel( ) ).clearFunctionList( );
         }
         parent.getPlotPanel( ).repaint( );
         if( parent.getPlotPanel2( ) != null )
         {
            parent.getPlotPanel2( ).clearGraphicsList( );
            parent.getPlotPanel2( ).repaint( );
         }
      } // actionPerformed()
   } // ClearButtonListener

   public class ViewNumberListener
      implements ActionListener
   {

      public void actionPerformed( ActionEvent ae )
      {

         // Reads only the newest graphics object, index s - 1: a Line, or a LineOverlay for a
         // non-solid line style.
         int s = parent.getPlotPanel( ).getNumGraphicsObjects( );
         if( s > 0 )
         {
            Object plot = parent.getPlotPanel( ).getGraphicsObject( s - 1 );
            Point2D.Double[] data = plot instanceof LineOverlay
                    ? ( (LineOverlay)plot ).get2DPoints( ) : ( (Line)plot ).get2DPoints( );
            JPanel msg = new JPanel( );
            final JDialog dialog;
            String dataString = new String( );
            String title = new String( );
            VariableSet Varset = parent.getStatedVariables( );
            Variable ind, depend;
            // Relies on the stated set's order: the first variable is shown as the dependent
            // column and the last as the independent.
            depend = Varset.first( );
            ind = Varset.last( );
            dataString = "Step No.    " + ind + "               " + depend + "\n";
            DecimalFormat myFormat = new DecimalFormat( );
            myFormat.applyPattern( "###0.######" );
            title = "List of Numeric Values";

            try
            {
               for( int i = 0; i < data.length; i++ )
               {
                  // Format-then-parse rounds each value to at most six decimals and drops trailing
                  // zeros; for example 1.23456789 becomes 1.234568 and 2.50 prints as 2.5.
                  dataString = dataString.concat( "    " + i + "       " +
                          myFormat.parse( myFormat.format( data[i].x ) ) + "   "
                          + myFormat.parse( myFormat.format( data[i].y ) ) + "\n" );
               }
            }
            catch( ParseException e )
            {
               e.printStackTrace( );
            }
            msg.add( new JScrollPane( new JTextArea( dataString, 20, 20 ) ) );

            dialog = ( new JOptionPane( msg, JOptionPane.QUESTION_MESSAGE ) ).
                    createDialog( parent, title );
            dialog.setVisible( true );
         }
      } // actionPerformed

   } // ViewNumberListener

   public class HideableToolbarListener
      implements ActionListener
   {
      public void actionPerformed( ActionEvent evt )
      {

         // Icon and tooltip show what the next click will do, so they are set from the state
         // before it flips.
         if( isToolbarVisible )
         {
            hideableToolbarButton.setToolTipText( "Show toolbar" );
            hideableToolbarButton.setIcon( MVT.getIcon( "upTools.gif" ) );
         }
         else
         {
            hideableToolbarButton.setToolTipText( "Hide toolbar" );
            hideableToolbarButton.setIcon( MVT.getIcon( "downTools.gif" ) );
         }

         isToolbarVisible = !isToolbarVisible;
         parent.setToolbarVisibility( isToolbarVisible );
         parent.revalidate( );
      }
   }

   public class HideableOptionsListener
      implements ActionListener
   {
      public void actionPerformed( ActionEvent evt )
      {

         // Same pattern as the toolbar toggle: the button is set from the current state, then the
         // state flips.
         if( isBottomVisible )
         {
            hideableOptionsButton.setToolTipText( "Show Graphing Options" );
            hideableOptionsButton.setIcon( MVT.getIcon( "upStart.gif" ) );
         }
         else
         {
            hideableOptionsButton.setToolTipText( "Hide Graphing Options" );
            hideableOptionsButton.setIcon( MVT.getIcon( "down.gif" ) );
         }

         isBottomVisible = !isBottomVisible;
         optionsPane.setVisible( isBottomVisible );
         // Resizes parent to its new preferred size so the window grows or shrinks with the
         // options pane.
         parent.setSize( parent.getPreferredSize( ) );
         parent.revalidate( );

      }
   }

   public class ColorSliderListener
      implements ChangeListener
   {
      public void stateChanged( ChangeEvent e )
      {
         JSlider source = (JSlider)e.getSource( );
         
         colorSliderValue = source.getValue( );

         // Sets the scale through a static method, so it applies to every Surface, not just this
         // tool's plot; the colors are then rebuilt and redrawn.
         Surface.setColorScale( colorSliderValue );
         parent.getPlotPanel( ).updatePolyColors( );
         parent.getPlotPanel( ).repaint( );

      }  
   }
   
   public class DefaultedComponentListener
      implements ItemListener
   {
      private TextBoxPanel first = null;
      private TextBoxPanel second = null;

      public DefaultedComponentListener( TextBoxPanel first, TextBoxPanel second )
      {
         this.first = first;
         this.second = second;
      }

      public void itemStateChanged( ItemEvent evt )
      {
         // Checked means defaults are used: both boxes go grey and read-only, the same look as
         // createDefaultedMinDomainBox and createDefaultedMaxDomainBox.
         if( ( (JCheckBox)evt.getSource( ) ).isSelected( ) )
         {
            first.getTextBox( ).setForeground( Color.gray );
            second.getTextBox( ).setForeground( Color.gray );
            first.getTextBox( ).setEditable( false );
            second.getTextBox( ).setEditable( false );
         }
         else
         {
            first.getTextBox( ).setForeground( Color.black );
            second.getTextBox( ).setForeground( Color.black );
            first.getTextBox( ).setEditable( true );
            second.getTextBox( ).setEditable( true );
         }
      }
   } // DefaultedComponentListener

   public class HideableOptionsPanel
      extends JPanel
   {
      ImageFill panelBackground;

      public HideableOptionsPanel( String title )
      {
         setBackground( title );
         this.setOpaque( false );
      }

      public void setBackground( String bg )
      {
         panelBackground = new ImageFill( );
         BufferedImage tempImage = null;

         // Any title other than exactly "Plotting" gets the appearance background.
         if( bg.equals( "Plotting" ) )
         {
            tempImage = ImageFill.toBufferedImage( MVT.getImage( "plotOptions.gif" ) );
         }
         else
         {
            tempImage = ImageFill.toBufferedImage( MVT.getImage( "appOptions.gif" ) );
         }
         // Without an image the fill keeps its initial state; paintComponent still calls
         // paintFill.
         if( tempImage != null )
         {
            panelBackground.setImage( tempImage );
         }

      }

      protected void paintComponent( Graphics gg )
      {
         // Sized from the whole optionsPane, not this panel, so the background spans the pane and
         // is not clipped to one tab; it needs optionsPane to exist.
         Rectangle bounds = new Rectangle( optionsPane.getWidth( ), optionsPane.getHeight( ) );

         Graphics g = gg.create( );
         panelBackground.paintFill( this, g, bounds );

      }
   }
}
