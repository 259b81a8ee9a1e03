/*
 * Builds the Swing form for plotting the gradient field of a two-variable function and turns its
 * contents into a keyed map. addComponents creates every widget through InputPanel factory methods
 * and places them in the top, plot-options and appearance panels. addListeners then wires the
 * buttons, the variable-name boxes and the rainbow checkbox, so it has to run after addComponents.
 * getInput reads each box into a Hashtable whose string keys are the ones
 * GradientFieldTool.verifyInput later reads back.
 */
package mvt.tools.vectorfield;

import java.awt.BorderLayout;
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

public class GradientFieldInput extends InputPanel {
  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Group                 \n      at the Example Institute                       \n**************************************************** \nn";

  private MemoryBoxPanel functionBox;
  private TextBoxPanel xMinBox;
  private TextBoxPanel xMaxBox;
  private TextBoxPanel yMinBox;
  private TextBoxPanel yMaxBox;
  private JComboBox fieldType;
  private JButton plotButton;
  private JButton clearButton;
  private TextBoxPanel indVar1Box;
  private TextBoxPanel indVar2Box;
  private TextBoxPanel xStepsBox;
  private TextBoxPanel yStepsBox;
  private JCheckBox oneToOne;
  private ColorListBox colorBox;
  private String originalIndVar1;  //these keep track of the original state of the independent variable input boxes  
  private String originalIndVar2;
  private TextBoxPanel xAxisLabel;
  private TextBoxPanel yAxisLabel;
  private TextBoxPanel title;
  private JCheckBox rainbowArrows;

  public GradientFieldInput() {
    super(true);

  }
  /**
   * Creates every widget before any panel is filled, because the panels reuse them. The two
   * variable-name boxes start as "x" and "y", and the default function is written in those same
   * names, so the form can be parsed as it first appears.
   */
  public void addComponents() {  

	rainbowArrows = new JCheckBox("Rainbow Arrows", false);
	rainbowArrows.setToolTipText("( x-axis = Red  ,  y-axis = Green )");
	// Non-opaque so the beveled vectors panel's background shows through behind the checkbox.
	rainbowArrows.setOpaque(false);
    xAxisLabel = createAxisLabelBox("x");
    yAxisLabel = createAxisLabelBox("y");    
    indVar1Box = createIndVariableBox("x");
    indVar2Box = createIndVariableBox("y");
    // These copies match the starting text of indVar1Box and indVar2Box.
    originalIndVar1 = "x";
    originalIndVar2 = "y";
    oneToOne = createOneToOneButton();
    colorBox = createColorBox("Vector Field");
    xStepsBox = createStepBox("x-direction", "20");
    yStepsBox = createStepBox("y-direction", "20");
    functionBox = createFunctionBox("x,y", "(x-0.1)^2-(y-0.1)^2-0.8");
    xMinBox = createMinDomainBox("x", "-1.0");
    xMaxBox  = createMaxDomainBox("1.0");
    yMinBox = createMinDomainBox("y", "-1.0");
    yMaxBox  = createMaxDomainBox("1.0");
    fieldType = createVectorFieldType();
    plotButton = createPlotButton();
    clearButton = createClearButton();
    JPanel buttonPanel = new JPanel();
    JPanel fieldTypePanel = new JPanel();
    fieldTypePanel.setOpaque(false);
    buttonPanel.add(plotButton);
    buttonPanel.add(clearButton);
    buttonPanel.setOpaque(false);
    fieldTypePanel.add(new JLabel("Field Type"));
    fieldTypePanel.add(fieldType);
    // Three rows, holding the two step boxes and the one-to-one checkbox.
    JPanel numberOfStepsPanel = createBeveledPanel(new GridLayout(3,1));
    JPanel vectorsPanel = createBeveledPanel(new GridLayout(3,1));
    numberOfStepsPanel.add(xStepsBox);
    numberOfStepsPanel.add(yStepsBox);
    numberOfStepsPanel.add(oneToOne);
    vectorsPanel.add(rainbowArrows);
    vectorsPanel.add(colorBox);
    vectorsPanel.add(fieldTypePanel);
    // Each domain box pairs a variable-name box with its min and max boxes, and the two pairs sit
    // side by side, 20 pixels apart.
    plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
    plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box, xMinBox, xMaxBox));
    plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box, yMinBox, yMaxBox));
    JPanel axesLabels = createBeveledPanel(new BorderLayout());
    title = createTitleLabelBox(""); 
    axesLabels.add(title, BorderLayout.NORTH);
    axesLabels.add(new JLabel("Axes Labels:"), BorderLayout.WEST);	
    JPanel labelPanel = new JPanel(new GridLayout(2,1));
    labelPanel.setOpaque(false);
    labelPanel.add(xAxisLabel);
    labelPanel.add(yAxisLabel);
    axesLabels.add(labelPanel, BorderLayout.CENTER);
    appearanceOptionsPanel.add(axesLabels);
    appearanceOptionsPanel.add(numberOfStepsPanel);
    appearanceOptionsPanel.add(vectorsPanel);
    defaultTopPanel.setLayout(new FlowLayout());
    defaultTopPanel.add(functionBox);
    defaultTopPanel.add(buttonPanel);
    setLayout(new BorderLayout());  
  }
  
  /**
   * Returns the two names typed as independent variables, first box first; if either name cannot
   * be read as a variable the SyntaxException is caught and null is returned instead of a partial
   * set.
   */
  public VariableSet getStatedVariables() {
    VariableSet vs = new VariableSet();
    try {
      vs.add(indVar1Box.getVariable());
      vs.add(indVar2Box.getVariable());
      return vs;
    }
	catch (SyntaxException e) {
      // unacceptable variable names yield no variable set
      return null;
    }
  }
    
  /**
   * Relabels the function, domain and step boxes from the first and last entries of the set. For
   * variables u and v the function label becomes "f(u,v)=" and the step labels read "Number of
   * u-direction Steps" and "Number of v-direction Steps".
   */
  public void setVariables(VariableSet newVariables) {
    Variable first = newVariables.first();
    Variable last = newVariables.last();    
    functionBox.setLabel("f("+first.toString()+","+ last.toString()+ ")=");
    xMinBox.setLabel(first.toString()+": from");
    yMinBox.setLabel(last.toString()+": from");
    xStepsBox.setLabel("Number of "+first.toString()+"-direction Steps");
    yStepsBox.setLabel("Number of "+last.toString()+"-direction Steps");     
  }
  
  /**
   * Each button is guarded against null, but rainbowArrows is used with no null check, so
   * addComponents must have created it first. Enter in the function box acts like a click on Plot.
   */
  public void addListeners() { 
    if (plotButton != null) {
      plotButton.addActionListener(new PlotButtonListener());
      functionBox.setDefaultButton(plotButton);
    }
    if (clearButton != null) {
      clearButton.addActionListener(new ClearButtonListener());
    }   
    if (indVar1Box != null) {
      // Each caret move in a variable-name box fires a VariableListener, so labels can follow the
      // names while they are typed.
      indVar1Box.getTextBox().addCaretListener(
      	new VariableListener());
    }
    if (indVar2Box != null) {
      indVar2Box.getTextBox().addCaretListener(
        new VariableListener());
    } 
	// Rainbow arrows colour each vector by its direction, so the single-colour chooser is disabled
	// while the box is ticked and enabled again when it is cleared.
	rainbowArrows.addItemListener( new ItemListener(){
		public void itemStateChanged(ItemEvent e){
			if(rainbowArrows.isSelected()){
				colorBox.getComboBox().setEnabled(false);			
			}
			else{
				colorBox.getComboBox().setEnabled(true);			
			}
		}
	});
  }
  
  
  public JButton getPlotButton() {
    return plotButton;
  }

  public JButton getClearButton() {
    return clearButton;
  }

  /**
   * Returns the variables needed for the calculations and the graph. 
   * If unacceptable symbols are used in the textboxes
   * a SyntaxException may be thrown.
   */
  public Map getInput() throws SyntaxException {
    // Every entry is built from the current widget state; a SyntaxException from any parse ends
    // the call and no map is returned.
    Map<Object, Object> hash = new Hashtable<Object, Object>();
    // The function text goes into the history box before it is parsed, so it is kept even if
    // parsing then throws.
    functionBox.save();  //saves function in history box
    // The function is parsed with the names currently typed in the two variable boxes, in the
    // order x-variable then y-variable.
    hash.put("FUNCTION", 
             functionBox.getFunction( new String[]{ 
               indVar1Box.getEditBox(), 
               indVar2Box.getEditBox()
             }));
    hash.put("XMIN", new Double(xMinBox.getDoubleValue()));
    hash.put("XMAX", new Double(xMaxBox.getDoubleValue()));
    hash.put("YMIN", new Double(yMinBox.getDoubleValue()));
    hash.put("YMAX", new Double(yMaxBox.getDoubleValue()));
    hash.put("OVERLAY", new Boolean(false));  
    // True only when the first entry of the field-type combo is chosen; GradientFieldTool passes
    // this flag on to VectorField.rescale.
    hash.put("FIELD_TYPE", new Boolean(fieldType.getSelectedIndex()==0)); 
	hash.put("RAINBOW", new Boolean(rainbowArrows.isSelected()));
    hash.put("IND_VARIABLE1", indVar1Box.getVariable());
    hash.put("IND_VARIABLE2", indVar2Box.getVariable());   
    hash.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));
    hash.put("COLOR", colorBox.getColor());
    // Step counts are stored as Double; GradientFieldTool truncates them to int, so 20.7 becomes
    // 20.
    hash.put("X_NUMSTEPS", new Double(xStepsBox.getDoubleValue()));
    hash.put("Y_NUMSTEPS", new Double(yStepsBox.getDoubleValue()));
    hash.put("TITLE", title.getEditBox());
    hash.put("X_AXIS_LABEL", xAxisLabel.getEditBox()); 
    hash.put("Y_AXIS_LABEL", yAxisLabel.getEditBox()); 
    return hash;
  }
  
}
