/*
 * Builds the Swing controls for a 2×2 matrix mapper: editable entries of A and x, a read-only b
 * result, preset buttons that rewrite A, display toggles and axis-range boxes. addComponents must
 * run before addListeners, because each listener is attached only if its component already exists.
 * Plot and preset listeners write expression text into the A boxes and ask the inherited parent to
 * replot, which can then read every box through getInput as a keyed map. The plotted flag is
 * shared by all listeners and records whether a plot is showing, and the owner panel receives
 * answer show, hide and clear requests.
 */
package duc.linearalg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.objects.Function;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
*  The input panel.
**/
public class Mapping2DInput extends InputPanel implements ActionListener {

  private JLabel aLabel;
  /**
   * The aNN boxes are named by matrix position, so a12 is row 1, column 2; the x boxes hold the
   * input vector and the b boxes show the result.
   */
  private JTextField a11Box, a21Box, a12Box, a22Box, x1Box, x2Box, b1Box, b2Box;
  private JButton plotButton, clearButton;
  /**
   * Set true by Plot and by the Stretch, Rotate and Shear presets, and false by Clear; the display
   * toggles replot only while it is true.
   */
  protected boolean plotted = false;
  
  // buttons for specific preset transformations
  private JButton
    identityButton, 
    stretchButton, rotationButton, skewButton;
  private JLabel stretchLabel1, stretchLabel2,
  							 rotationLabel,
  							 skewLabel1, skewLabel2;
	/**
	 * Both combos show the same axis labels, and the listeners compare the selection with the
	 * literal "x-axis", so renaming a label silently switches every choice to the y-axis branch.
	 */
	private JComboBox stretchCombo, skewCombo;
	private JTextField stretchField, rotationField, skewField;
	private JCheckBox
    showCompassToggle, showGridToggle, showEigenVectorsToggle;
	
  private JRadioButton showAnswerButton;
  
  /**
   * Stays null until setOwner runs, so the answer radio button and the Clear button need setOwner
   * to be called first.
   */
  private Mapping2DPanel owner;
  
  private TextBoxPanel xLimitsMin, xLimitsMax, yLimitsMin, yLimitsMax;
  private JCheckBox autoX, autoY;
	private ColorListBox lineColor;

  // Remove the hideable toolbar and options buttons
  // -----------------------------------------------
  public Mapping2DInput() {
    super(true);
    // Removes two buttons that the inherited constructor has already placed in the hideable button
    // row.
    hideableButtonPanel.remove(hideableToolbarButton);
    hideableButtonPanel.remove(hideableOptionsButton);
  } //constructor
  
  
  public void setOwner(Mapping2DPanel panel) {
    owner = panel;
  } //setOwner()

  
  /**
  * Adds the input panel's graphical components.
  * 
  * @see Mapping2DInput#addListeners
  **/
  public void addComponents() {

    JLabel aLabel = new JLabel("A",JLabel.CENTER);
    JLabel xLabel = new JLabel("x",JLabel.CENTER);
    JLabel bLabel = new JLabel("b",JLabel.CENTER);
    JLabel opLabel = new JLabel(" = ");
    
    // Disabled, borderless icon buttons serve only as decorations framing the A, x and b columns
    // of the equation row; being disabled, they never fire actions.
    JButton abButton = new JButton(MVT.getIcon("lb.gif"));
    abButton.setBorderPainted(false);
    abButton.setOpaque(false);
    abButton.setEnabled(false);
      
    JButton aeButton = new JButton(MVT.getIcon("rb.gif"));
    aeButton.setBorderPainted(false);
    aeButton.setOpaque(false);
    aeButton.setEnabled(false);

    JButton xbButton = new JButton(MVT.getIcon("lb.gif"));
    xbButton.setBorderPainted(false);
    xbButton.setOpaque(false);
    xbButton.setEnabled(false);

    JButton xeButton = new JButton(MVT.getIcon("rb.gif"));
    xeButton.setBorderPainted(false);
    xeButton.setOpaque(false);
    xeButton.setEnabled(false);

    JButton bbButton = new JButton(MVT.getIcon("lb.gif"));
    bbButton.setBorderPainted(false);
    bbButton.setOpaque(false);
    bbButton.setEnabled(false);

    JButton beButton = new JButton(MVT.getIcon("rb.gif"));
    beButton.setBorderPainted(false);
    beButton.setOpaque(false);
    beButton.setEnabled(false);
    
    // The default A is [[1, 1/3], [1/3, 1]]; entries are kept as expression text and parsed only
    // in getInput, so bad text fails there, not here.
    a11Box = new JTextField("1", 5);
    a21Box = new JTextField("1/3", 5);
    a12Box = new JTextField("1/3", 5);
    a22Box = new JTextField("1", 5);
    a11Box.setHorizontalAlignment(JTextField.RIGHT);
    a21Box.setHorizontalAlignment(JTextField.RIGHT);
    a12Box.setHorizontalAlignment(JTextField.RIGHT);
    a22Box.setHorizontalAlignment(JTextField.RIGHT);

    // The default x is (2, 1), which the default A maps to (2 + 1/3, 2/3 + 1) = (7/3, 5/3).
    x1Box = new JTextField("2", 5);
    x2Box = new JTextField("1", 5);
    x1Box.setHorizontalAlignment(JTextField.RIGHT);
    x2Box.setHorizontalAlignment(JTextField.RIGHT);

    b1Box = new JTextField("", 5);
    b2Box = new JTextField("", 5);
    b1Box.setHorizontalAlignment(JTextField.RIGHT);
    b2Box.setHorizontalAlignment(JTextField.RIGHT);
    // The b boxes cannot be edited; setBVector is the only way they change.
    b1Box.setEditable(false);
    b2Box.setEditable(false);
    
    plotButton  = createPlotButton();
    clearButton = createClearButton();
    
    identityButton = new JButton("Identity");
    identityButton.setOpaque(false);	
		
    stretchButton = new JButton("Stretch");
    stretchButton.setOpaque(false);	
    stretchLabel1 = new JLabel("along");
    String[] axesList = { "x-axis", "y-axis" };
		stretchCombo = new JComboBox(axesList);
    stretchCombo.setOpaque(false);	
    stretchLabel2 = new JLabel("by");
		stretchField = new JTextField("1", 5);
    
    rotationButton = new JButton("Rotate");
    rotationButton.setOpaque(false);	
    rotationLabel = new JLabel("with \u03B8"  + " =");
		rotationField = new JTextField("0", 5);
    
    skewButton = new JButton("Shear");
    skewButton.setOpaque(false);	
    skewLabel1 = new JLabel("along");
		skewCombo = new JComboBox(axesList);
    skewCombo.setOpaque(false);	
    skewLabel2 = new JLabel("by");
		skewField = new JTextField("0", 5);

    showAnswerButton = new JRadioButton("Show Answers", true);
    showAnswerButton.setOpaque(false);
    // Only this control is routed to the outer actionPerformed; every other control gets a
    // dedicated listener in addListeners.
    showAnswerButton.addActionListener(this);
		
		showGridToggle = new JCheckBox("Show Grid", true);
  	showGridToggle.setOpaque(false);			
		
		showCompassToggle = new JCheckBox("Show Compass", true);
  	showCompassToggle.setOpaque(false);	

		showEigenVectorsToggle = new JCheckBox("Show Eigen Vectors", true);
  	showEigenVectorsToggle.setOpaque(false);	
		
		// Both axis ranges default to -1 to 1; each min and max pair is tied to its default
		// checkbox in addListeners.
		xLimitsMin = createDefaultedMinDomainBox("x", "-1.0");
		xLimitsMax = createDefaultedMaxDomainBox("1.0");
		yLimitsMin = createDefaultedMinDomainBox("y", "-1.0");
		yLimitsMax = createDefaultedMaxDomainBox("1.0");

  	autoX = createDefaultButton();	
  	autoY = createDefaultButton();	

    lineColor = createColorBox("Vector");
    lineColor.setOpaque(false);

    // Now assemble the layout and add everything to the parent
    // container
    JPanel XMinMaxPanel = new JPanel();
    JPanel YMinMaxPanel = new JPanel();
    JPanel ColorPanel = new JPanel();
    ColorPanel.setLayout(new GridLayout(2, 1));
    
    XMinMaxPanel.add(xLimitsMin);
    XMinMaxPanel.add(xLimitsMax);
    XMinMaxPanel.add(autoX);
    XMinMaxPanel.setOpaque(false);

    YMinMaxPanel.add(yLimitsMin);
    YMinMaxPanel.add(yLimitsMax);
    YMinMaxPanel.add(autoY);
    YMinMaxPanel.setOpaque(false);

    ColorPanel.add(lineColor);
    ColorPanel.setOpaque(false);
    
    JPanel equationPanel = new JPanel();
    
    JPanel aPanel = new JPanel(new BorderLayout());
    JPanel aBoxPanel = new JPanel(new GridLayout(2,2));
    
    JPanel xPanel = new JPanel(new BorderLayout());
    JPanel xBoxPanel = new JPanel(new GridLayout(2,1));

    JPanel bPanel = new JPanel(new BorderLayout());
    JPanel bBoxPanel = new JPanel(new GridLayout(2,1));
        
    // A 2×2 GridLayout fills row by row, so adding a11, a12, a21, a22 in this order puts each
    // entry at its matrix position.
    aBoxPanel.add(a11Box);
    aBoxPanel.add(a12Box);
    aBoxPanel.add(a21Box);
    aBoxPanel.add(a22Box);
    aBoxPanel.setOpaque(false);
    aPanel.add(aLabel,BorderLayout.NORTH);
    aPanel.add(aBoxPanel,BorderLayout.CENTER);
    aPanel.setOpaque(false);

    xBoxPanel.add(x1Box);
    xBoxPanel.add(x2Box);
    xBoxPanel.setOpaque(false);
    xPanel.add(xLabel,BorderLayout.NORTH);
    xPanel.add(xBoxPanel,BorderLayout.CENTER);
    xPanel.setOpaque(false);
        
    bBoxPanel.add(b1Box);
    bBoxPanel.add(b2Box);
    bBoxPanel.setOpaque(false);
    bPanel.add(bLabel,BorderLayout.NORTH);
    bPanel.add(bBoxPanel,BorderLayout.CENTER);
    bPanel.setOpaque(false);

    // The equation row reads left to right as [A][x] = [b], followed by the Plot and Clear
    // buttons.
    equationPanel.add(abButton);  
    equationPanel.add(aPanel);
    equationPanel.add(aeButton);  
    equationPanel.add(xbButton);  
    equationPanel.add(xPanel);
    equationPanel.add(xeButton);  
    equationPanel.add(opLabel);
    equationPanel.add(bbButton);
    equationPanel.add(bPanel);
    equationPanel.add(beButton);  
    equationPanel.add(plotButton);
    equationPanel.add(clearButton);
    equationPanel.setOpaque(false);
    
    JPanel predefinedPanel1 = new JPanel();
    JPanel predefinedPanel2 = new JPanel();
    
    // A blank label of spaces separates neighbouring preset groups within a row.
    String space = "        ";

    // The adds alternate between the two rows, so row one holds Identity and Rotate and row two
    // holds Stretch and Shear.
    predefinedPanel1.add(identityButton);
    predefinedPanel1.add(new JLabel(space));

    predefinedPanel2.add(stretchButton);
    predefinedPanel2.add(stretchLabel1);
    predefinedPanel2.add(stretchCombo);
    predefinedPanel2.add(stretchLabel2);
    predefinedPanel2.add(stretchField);
    predefinedPanel2.add(new JLabel(space));
    
    predefinedPanel1.add(rotationButton);
    predefinedPanel1.add(rotationLabel);
    predefinedPanel1.add(rotationField);
    predefinedPanel1.add(new JLabel(space));
    
    predefinedPanel2.add(skewButton);
    predefinedPanel2.add(skewLabel1);
    predefinedPanel2.add(skewCombo);
    predefinedPanel2.add(skewLabel2);
    predefinedPanel2.add(skewField);

    predefinedPanel1.setOpaque(false);
    predefinedPanel2.setOpaque(false);
    
    JPanel optionsPanel = new JPanel();
    
    optionsPanel.add(showGridToggle);
    optionsPanel.add(showCompassToggle);
    optionsPanel.add(showEigenVectorsToggle);

    optionsPanel.setOpaque(false);
    
		// Assemble everything
		// -------------------
    JPanel yxPlotOptionsPanel = createBeveledPanel(new GridLayout(2, 1));
    yxPlotOptionsPanel.add(XMinMaxPanel);
    yxPlotOptionsPanel.add(YMinMaxPanel);
    plotOptionsPanel.add(yxPlotOptionsPanel);

    JPanel colorPanel = createBeveledPanel(new FlowLayout());
    colorPanel.add(ColorPanel);
    appearanceOptionsPanel.add(colorPanel);
    
    defaultTopPanel.setLayout(new BorderLayout());
    
    defaultTopPanel.add(equationPanel,BorderLayout.NORTH);
    
    // Now add the predefined options panels
    JPanel predefinedPanel = new JPanel();
    predefinedPanel.setOpaque(false);
    // Three rows: Identity and Rotate, Stretch and Shear, then the three display toggles.
    predefinedPanel.setLayout(new GridLayout(3,1));
    predefinedPanel.add(predefinedPanel1);
    predefinedPanel.add(predefinedPanel2);
    predefinedPanel.add(optionsPanel);
    defaultTopPanel.add(predefinedPanel, BorderLayout.CENTER);
    
    // Sets this panel's own layout only after the inherited top panel has been filled.
    setLayout(new BorderLayout());
    
  }

  public JButton getPlotButton() {
    return plotButton;
  }


  public JButton getClearButton() {
    return clearButton;
  }


  /**
  * Adds the component action and item listeners
  **/
  public void addListeners() {
    // Add a listener to read in the data
    // ----------------------------------
    if (plotButton != null) {
      plotButton.addActionListener(new PlotButtonListener());
    }
    
    if (clearButton!= null) {
      clearButton.addActionListener(new ClearButtonListener());
			// Clear has two listeners: the one above empties the plot panels, and this one clears
			// the answers through owner, which must be set by then.
			clearButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					owner.clearAnswers();
				}
			});
    }
    
    // Add listeners for the preset transformations
    // --------------------------------------------
    if (identityButton != null) {
      identityButton.addActionListener(new IdentityButtonListener());
    }
    
    if (stretchButton != null) {
      stretchButton.addActionListener(new StretchButtonListener());
    }
    
    if (rotationButton != null) {
      rotationButton.addActionListener(new RotationButtonListener());
    }
    
    if (skewButton != null) {
      skewButton.addActionListener(new SkewButtonListener());
    }

    if (showCompassToggle != null) {
      // All three toggles share one behaviour: replot with the new flags, but only if something
      // has been plotted.
      showCompassToggle.addActionListener(new DisplayButtonsListener());
    }		
			
    if (showGridToggle != null) {
      showGridToggle.addActionListener(new DisplayButtonsListener());
    }		

    if (showEigenVectorsToggle != null) {
      showEigenVectorsToggle.addActionListener(new DisplayButtonsListener());
    }		

  	// Ties each default checkbox to its min and max boxes.
  	if (autoX != null) autoX.addItemListener(
  		new DefaultedComponentListener(xLimitsMin, xLimitsMax));
  	if (autoY != null) autoY.addItemListener(
  		new DefaultedComponentListener(yLimitsMin, yLimitsMax));

  } //addListeners()
  
  
  /**
   * Parses every A and x box into a Function, so any unparsable entry throws SyntaxException
   * before anything is returned.
   */
  public Map getInput() throws SyntaxException {
    Hashtable result = new Hashtable();
		// FUNCTION is the constant 0, so the map always carries that key alongside the matrix
		// entries.
		result.put("FUNCTION", new Function("0"));
    result.put("A11", new Function(a11Box.getText()));
    result.put("A12", new Function(a12Box.getText()));
    result.put("A21", new Function(a21Box.getText()));
    result.put("A22", new Function(a22Box.getText()));

    result.put("X1", new Function(x1Box.getText()));
    result.put("X2", new Function(x2Box.getText()));

    // The display flags are read at call time, so a toggle change takes effect on the next replot.
    result.put("SHOW_COMPASS", new Boolean(showCompassToggle.isSelected()));
    result.put("SHOW_GRID", new Boolean(showGridToggle.isSelected()));
    result.put("SHOW_EIGEN_VECTORS", new Boolean(showEigenVectorsToggle.isSelected()));

  	result.put("COLOR", lineColor.getColor());

  	result.put("DEFAULT_RANGE_X", new Boolean(autoX.isSelected()));
		result.put("DEFAULT_RANGE_Y", new Boolean(autoY.isSelected()));

  	// XMIN and XMAX, and likewise YMIN and YMAX, are present only when the matching default box is
  	// unchecked, so readers must test DEFAULT_RANGE_X or DEFAULT_RANGE_Y before looking them up.
  	if (!autoX.isSelected()) {
	  	result.put("XMIN", new Double(xLimitsMin.getDoubleValue()));
  		result.put("XMAX", new Double(xLimitsMax.getDoubleValue()));
  	}

  	if (!autoY.isSelected()) {
	  	result.put("YMIN", new Double(yLimitsMin.getDoubleValue()));
  		result.put("YMAX", new Double(yLimitsMax.getDoubleValue()));  
    }
  
    return result;
  }
  
  
  public void actionPerformed(ActionEvent e) {

    // Handles only the Show Answers radio button, sending owner a show or hide request according
    // to its new state.
    if (e.getSource() == showAnswerButton) {
      if (showAnswerButton.isSelected()) {
        owner.showAnswers();
      } else {
        owner.hideAnswers();
      }
    }
  }
  
  
  /**
   * The only way to fill the read-only b boxes; the strings are shown exactly as given.
   */
  public void setBVector(String b1, String b2) {
    b1Box.setText(b1);
    b2Box.setText(b2);
  }
  
  
  public class DisplayButtonsListener implements ActionListener {
  
    public void actionPerformed(ActionEvent e) {
      // Without plotted, toggling only changes the checkbox; the next Plot picks the new state up
      // through getInput.
      if (plotted) parent.updatePlot();
    }
  } //DisplayButtonsListener
  
  
  public class SkewButtonListener implements ActionListener {
  
    /**
     * Builds [[1, k], [0, 1]] for the x-axis or [[1, 0], [k, 1]] for the y-axis. For example, k =
     * 2 on the x-axis maps (2, 1) to (4, 1).
     */
    public void actionPerformed(ActionEvent e) {
      plotted = true;
      String factor = skewField.getText();
      a11Box.setText("1");
      a22Box.setText("1");
      // The combo selection decides which off-diagonal box gets the factor; the other is reset to
      // 0.
      if ((new String((String) skewCombo.getSelectedItem())).equals("x-axis")) {
        a12Box.setText(factor);
        a21Box.setText("0");
      } else {
        a12Box.setText("0");
        a21Box.setText(factor);
      }
      parent.updatePlot();
    }
  } //SkewButtonListener
  
  
  public class RotationButtonListener implements ActionListener {
  
    public void actionPerformed(ActionEvent e) {
      plotted = true;
      // The field text is wrapped verbatim into cos(...) and sin(...) expressions, so it is
      // evaluated only when getInput parses the boxes; the default "0" gives the identity matrix.
      String degrees = rotationField.getText();
      a11Box.setText("cos(" + degrees + ")");
      a12Box.setText("-sin(" + degrees + ")");
      a21Box.setText("sin(" + degrees + ")");
      a22Box.setText("cos(" + degrees + ")");
      parent.updatePlot();
    }
  } //RotationButtonListener
  
  
  public class StretchButtonListener implements ActionListener {
  
    public void actionPerformed(ActionEvent e) {
      // Builds diag(k, 1) for the x-axis or diag(1, k) for the y-axis. For example, k = 3 on the
      // x-axis maps (2, 1) to (6, 1).
      plotted = true;
      String factor = stretchField.getText();
      a12Box.setText("0");
      a21Box.setText("0");
      if ((new String((String) stretchCombo.getSelectedItem())).equals("x-axis")) {
        a11Box.setText(factor);
        a22Box.setText("1");
      } else {
        a11Box.setText("1");
        a22Box.setText(factor);
      }
      parent.updatePlot();
    }
  } //StretchButtonListener


  public class IdentityButtonListener implements ActionListener {
  
    /**
     * Unlike the other presets, this leaves plotted unchanged, so the display toggles still replot
     * only if something was plotted before.
     */
    public void actionPerformed(ActionEvent e) {
      a11Box.setText("1");
      a12Box.setText("0");
      a21Box.setText("0");
      a22Box.setText("1");
      parent.updatePlot();
    }
  } //IdentityButtonListener
  
  
  public class ClearButtonListener implements ActionListener {
  
    public void actionPerformed(ActionEvent e) {

      // Resetting plotted stops the display toggles from redrawing a cleared plot.
      plotted = false;
      parent.getPlotPanel().clearGraphicsList();
      parent.getPlotPanel().repaint();
      // The second plot panel may be absent, hence the null check before clearing it.
      if (parent.getPlotPanel2()!= null) {
      	parent.getPlotPanel2().clearGraphicsList();
      	parent.getPlotPanel2().repaint();
      }
    }
  } //ClearButtonListener


  public class PlotButtonListener implements ActionListener {
  
    public void actionPerformed(ActionEvent e) {
      // Marks the plot as shown before replotting, so the display toggles will replot from now on.
      plotted = true;
      parent.updatePlot();
    }
  } //PlotButtonListener
}
