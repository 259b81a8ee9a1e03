/*
 * Builds the form for a one-variable ODE dy/dt = f(t,y): a derivative box, t and y ranges, step
 * counts, field type and two colours. It collects these into a keyed map. Both Plot and Clear also
 * empty the owning ODEvf1DTool's function list, so parent must be that tool type by the time
 * either button is pressed.
 */
package mvt.tools.vectorfield;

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

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public class ODEvf1DInput extends InputPanel {
  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Group                 \n      at the Example Institute                       \n**************************************************** \nn";

  private TextBoxPanel functionBox;
  private TextBoxPanel tMinBox;
  private TextBoxPanel tMaxBox;
  private TextBoxPanel yMinBox;
  private TextBoxPanel yMaxBox;
  private JButton plotButton;
  private JButton clearButton;
  private JComboBox fieldType;
  private TextBoxPanel indVarBox;
  private TextBoxPanel depVarBox;
  private TextBoxPanel xStepsBox;
  private TextBoxPanel yStepsBox;
  private JCheckBox oneToOne;
  private ColorListBox lineColorBox;
  private ColorListBox vectorColorBox;
  public static final int DEP_VARIABLE = 500;
  public static final int LINE_COLOR = 501;
  public static final int VF_COLOR = 502;

  public ODEvf1DInput() {
    super(true);
  }

  /**
   * Both domain boxes start with default text so the form can be plotted as soon as it is built.
   * The y range goes in its own beveled panel, with the dependent-variable box above its min and
   * max boxes. The t domain uses the shared min/max box layout.
   */
  public void addComponents() {
    indVarBox = createIndVariableBox("t");
    depVarBox = createDepVariableBox("y");
    oneToOne = createOneToOneButton();
    lineColorBox = createColorBox("Solution Curve", 8);
    lineColorBox.setOpaque(false);
    vectorColorBox = createColorBox("Vector Field");
    xStepsBox = createStepBox("x-direction", "20");
    yStepsBox = createStepBox("y-direction", "20");
    // The derivative box is labelled from the dependent name "y" and the independent name "t", and
    // starts with sin(y*t), which uses both.
    functionBox = createDerivativeBox("y", "t", "sin(y*t)");
    tMinBox = createMinDomainBox("t", "0.0");
    tMaxBox  = createMaxDomainBox("5.0");
    yMinBox = createMinDomainBox("y", "-1.0");
    yMaxBox  = createMaxDomainBox("1.0");
    fieldType = createVectorFieldType();
    plotButton = createPlotButton();
    clearButton = createClearButton();
    defaultTopPanel.add(functionBox);
    defaultTopPanel.add(plotButton);
    defaultTopPanel.add(clearButton);  
    JPanel rangePanel = createBeveledPanel(new GridLayout(2,1));   
    JPanel rangePanelHelp = new JPanel(new FlowLayout());
    rangePanel.add(depVarBox);   
    rangePanelHelp.add(yMinBox);
    rangePanelHelp.add(yMaxBox);      
    rangePanel.add(rangePanelHelp); 
    rangePanel.setToolTipText("Set the range");
    rangePanelHelp.setOpaque(false);
    JPanel fieldTypePanel = new JPanel();
    JPanel numberOfStepsPanel = createBeveledPanel(new GridLayout(2,1));
    fieldTypePanel.setOpaque(false);
    // Despite its name, this panel holds the one-to-one checkbox together with the field-type
    // chooser.
    JPanel oneToOnePanel = createBeveledPanel(new GridLayout(2,1));
    fieldTypePanel.add(new JLabel("Field Type:"));
    fieldTypePanel.add(fieldType); 
    numberOfStepsPanel.add(xStepsBox);
    numberOfStepsPanel.add(yStepsBox);
    oneToOnePanel.add(oneToOne);
    oneToOnePanel.add(fieldTypePanel);  
    plotOptionsPanel.add(rangePanel);
    plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox, tMinBox, tMaxBox));
    JPanel colorsPanel = createBeveledPanel(new GridLayout(2,1));
    colorsPanel.add(lineColorBox);
    colorsPanel.add(vectorColorBox);
    oneToOne.setOpaque(false);
    appearanceOptionsPanel.add(numberOfStepsPanel);
    appearanceOptionsPanel.add(colorsPanel);
    appearanceOptionsPanel.add(oneToOnePanel);
  }

  /**
   * Plot and Clear each get two listeners, so every click runs both, and each click empties the
   * tool's function list. The cast to ODEvf1DTool throws ClassCastException if parent is any other
   * type.
   */
  public void addListeners() {
    if (plotButton != null) {
      plotButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          ((ODEvf1DTool) parent).clearFunctionList(); 
        }
      });
      plotButton.addActionListener(new PlotButtonListener());
      // Enter in the derivative box acts like a click on Plot.
      functionBox.setDefaultButton(plotButton);
    }
    if (clearButton != null) {
      clearButton.addActionListener(new ClearButtonListener());
      clearButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          /*clear the tool's function list*/
          ((ODEvf1DTool) parent).clearFunctionList(); 
        }
      });
    }
    if (indVarBox != null) {
      indVarBox.getTextBox().addCaretListener(
      	new VariableListener());
    }
    if (depVarBox != null) {
      depVarBox.getTextBox().addCaretListener(
        new VariableListener());
    }
  }

  /**
   * Returns the independent variable then the dependent one; if either name cannot be read as a
   * variable, the SyntaxException is caught and null is returned.
   */
  public VariableSet getStatedVariables() {
    VariableSet vs = new VariableSet();
    try {
      vs.add(indVarBox.getVariable());
      vs.add(depVarBox.getVariable());
      return vs;
    }
	catch (SyntaxException e) {
      // unacceptable variable names yield no variable set
      return null;
    }
  }

  /**
   * The first entry in the set is treated as independent and the last as dependent. With t and y
   * the derivative label becomes "dy/dt=" and the range labels become "t: from" and "y: from".
   */
  public void setVariables(VariableSet newVariables) {
    Variable ind = newVariables.first();
    Variable dep = newVariables.last();
    functionBox.setLabel("d"+dep.toString()+"/d"+ind.toString()+"=");
    tMinBox.setLabel(ind.toString()+": from");
    yMinBox.setLabel(dep.toString()+": from");
    xStepsBox.setLabel("Number of "+ind.toString()+"-direction Steps");
    yStepsBox.setLabel("Number of "+dep.toString()+"-direction Steps");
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
    // Unlike the gradient form, nothing is saved to a history box here. Any parse failure throws
    // SyntaxException and no map is returned.
    Hashtable<Object, Object> hash = new Hashtable<Object, Object>();
    // The derivative is parsed with the independent name first and the dependent name second,
    // matching the order used by getStatedVariables.
    hash.put("FUNCTION",
             functionBox.getFunction( new String[] {
               indVarBox.getEditBox(),
               depVarBox.getEditBox()
             }));
    hash.put("TMIN", new Double(tMinBox.getDoubleValue()));
    hash.put("TMAX", new Double(tMaxBox.getDoubleValue()));
    hash.put("YMIN", new Double(yMinBox.getDoubleValue()));
    hash.put("YMAX", new Double(yMaxBox.getDoubleValue()));
    hash.put("OVERLAY", Boolean.FALSE); 
    // True only when the first entry of the field-type combo is chosen.
    hash.put("FIELD_TYPE", new Boolean(fieldType.getSelectedIndex()==0));
    hash.put("IND_VARIABLE", indVarBox.getVariable());
    hash.put("DEP_VARIABLE", depVarBox.getVariable());
    hash.put("LINE_COLOR", lineColorBox.getColor());
    hash.put("VF_COLOR", vectorColorBox.getColor());
    hash.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));
    // Step counts are kept as Double here and left for the tool to turn into whole numbers.
    hash.put("X_NUMSTEPS", new Double(xStepsBox.getDoubleValue()));
    hash.put("Y_NUMSTEPS", new Double(yStepsBox.getDoubleValue()));
    return hash;
  }
}
