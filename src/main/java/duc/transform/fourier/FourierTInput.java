/*
 * Builds the Swing input form for a Fourier transform tool: a function of t, wave-shape insert
 * buttons, the t domain, the maximum frequency, the y range, a sampling count and two line colors.
 * addComponents creates every field, and addListeners and getInput then dereference them, so it
 * has to run first. getInput saves the function entry and packs all values into a string-keyed
 * Hashtable that FourierTPanel.verifyInput reads back. The plot button calls parent.updatePlot.
 * actionPerformed redraws through owner, so setOwner has to be called first.
 */
package duc.transform.fourier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public final class FourierTInput extends InputPanel implements ActionListener {
 /**
  * Name of the time variable, used to parse the function, as the x-axis label and as the only
  * member of the variable set.
  */
 public static final String IND_VAR = "t";
 public static final String Fourier = "F"; 
 /**
  * Name of the frequency variable, stored as IND_TVARIABLE and used for the transform plot's axis
  * labels.
  */
 public static final String IND_VAR_T = "w";

 private JButton
  plotButton,
  clearButton,
  squareButton,
  triButton,
  sawButton,
  stepButton,
  impButton;

 private MemoryBoxPanel functionBox;

 /**
  * Set by FourierTPanel's constructor through setOwner and read only by actionPerformed.
  */
 private FourierTPanel owner;

 private TextBoxPanel 
  minDomainBox,    
  maxDomainBox,    
  maxTDomainBox,
  minRangeBox,
  maxRangeBox,
  systemFrequencyBox;
 
 private JLabel systemFrequencyRecommend;
 private JCheckBox defaultRange, defaultTRange;
 private ColorListBox functionColor,transformColor;

 public FourierTInput() {
     super(true);
  hideableButtonPanel.remove(hideableToolbarButton);
 }

 public void setOwner(FourierTPanel owner) { this.owner = owner; }

 public JButton getPlotButton() { return plotButton; }
 public JButton getClearButton() { return clearButton; }

 /**
  * Each key matches a cast in FourierTPanel.verifyInput: Double for XMIN, XMAX, TXMAX, YMIN and
  * YMAX, Integer for SYS_FREQ, Color for both colors, and Function or Variable for the rest.
  */
 public Map getInput() throws SyntaxException {
  Hashtable input = new Hashtable();
   
  // The save happens before parsing, so the entry is kept even when getFunction throws
  // SyntaxException.
  functionBox.save();

  // Load function, indepedent variables, and start and end points
  input.put("FUNCTION", functionBox.getFunction(new String[] { "t" }));

  // A failure here is swallowed, which leaves the variable keys absent, so the panel would then
  // read null for them.
  try {
   input.put("IND_VARIABLE", new Variable(IND_VAR));
   input.put("IND_TVARIABLE", new Variable(IND_VAR_T));
  }
  catch(Exception e) { }

  // The panel compares this with == against the literal "__". That match holds only because
  // identical string literals are interned.
  input.put("LINESTYLE", "__");

  // Load graphics style input
  input.put("COLOR", functionColor.getColor());
  input.put("TRANSFORM_COLOR", transformColor.getColor());

  input.put("XMIN", new Double(minDomainBox.getDoubleValue()));
  input.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
  input.put("TXMAX", new Double(maxTDomainBox.getDoubleValue()));
  // The panel sums this many steps: 0..N, so the default 500 gives 501 terms.
  input.put("SYS_FREQ",new Integer(systemFrequencyBox.getIntegerValue()));
  input.put("X_AXIS_LABEL", IND_VAR);
  input.put("Y_AXIS_LABEL", "f(" + IND_VAR + ")");
  input.put("TX_AXIS_LABEL", IND_VAR_T);
  input.put("TY_AXIS_LABEL", "f(" + IND_VAR_T + ")");

    // Both range values are always put here, so the panel's YMIN/YMAX check replaces its default
    // limits of -10 and 10 with them.
    input.put("YMIN", new Double(minRangeBox.getDoubleValue()));
    input.put("YMAX", new Double(maxRangeBox.getDoubleValue()));

  return input;
 }

 public void addComponents() {
  functionBox = createFunctionBox(IND_VAR, "cos(50t)+sin(100t)");
  plotButton = createPlotButton();
  clearButton = createClearButton();
  // The four rows are filled in order at the end of this method: the function row, the wave
  // buttons, the maximum frequency and the sampling.
  defaultTopPanel.setLayout(new GridLayout(4, 1));

  functionColor = createColorBox("Function");
  functionColor.setOpaque(false);

  transformColor = createColorBox("Transform");
  transformColor.setOpaque(false);

  // The label doubles as the inserted text, because WaveButtonListener inserts getText().
  squareButton = new JButton("sqr(");
  squareButton.setOpaque(false);

  sawButton = new JButton("saw(");
  sawButton.setOpaque(false);

  triButton = new JButton("tri(");
  triButton.setOpaque(false);

  stepButton = new JButton("step(");
  stepButton.setOpaque(false);

  impButton = new JButton("imp(");
  impButton.setOpaque(false);

  minDomainBox = new TextBoxPanel(IND_VAR + " : from ", "-10", 5);
  maxDomainBox = new TextBoxPanel("to ", "10", 5);
  // This value becomes TXMAX, the upper x limit of the transform plot, whose lower limit is fixed
  // at 0.
  maxTDomainBox   = new TextBoxPanel("maximum frequency :", "500", 7);
  minRangeBox = createDefaultedMinDomainBox("f(" + IND_VAR + ")", "-10.0");
  // The range boxes are made editable so that their values can be typed in.
  minRangeBox.getTextBox().setEditable(true);
  minRangeBox.getTextBox().setForeground(Color.black);

  maxRangeBox = createDefaultedMaxDomainBox("10.0");
  maxRangeBox.getTextBox().setEditable(true);
  maxRangeBox.getTextBox().setForeground(Color.black);
  systemFrequencyBox = new TextBoxPanel("system sampling :", "500", 4);
  systemFrequencyRecommend = new JLabel("(recommended <1000)");

  // [ Main ]
  JPanel definitionPanel = new JPanel(new FlowLayout());
  JPanel topTransformPanel = new JPanel(new FlowLayout());
  JPanel topDomainPanel = new JPanel(new FlowLayout());
  JPanel maxTDomainPanel = new JPanel();
  JPanel bottomDomainPanel = new JPanel(new FlowLayout());
  JPanel systemFrequencyPanel = new JPanel();

  maxTDomainPanel.add(maxTDomainBox);
  maxTDomainPanel.setOpaque(false);

 systemFrequencyPanel.add(systemFrequencyBox);
 systemFrequencyPanel.add(systemFrequencyRecommend);
  systemFrequencyPanel.setOpaque(false);
  

  // This row holds only the maximum-frequency box.
  definitionPanel.add(maxTDomainPanel);
  definitionPanel.setOpaque(false);

  topTransformPanel.add(systemFrequencyPanel);
  topTransformPanel.setOpaque(false);

  JPanel functionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
  functionPanel.add(functionBox);
  functionPanel.add(plotButton);
  functionPanel.add(clearButton);
  functionPanel.setOpaque(false);

  JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
  buttonPanel.add(squareButton);
  buttonPanel.add(sawButton);
  buttonPanel.add(triButton);
  buttonPanel.add(stepButton);
  buttonPanel.add(impButton);
  buttonPanel.setOpaque(false);


  JPanel domainPanels = createBeveledPanel(new GridLayout(2, 1));
  topDomainPanel.add(minDomainBox);
  topDomainPanel.add(maxDomainBox);
  topDomainPanel.setOpaque(false);
  
  bottomDomainPanel.add(minRangeBox);
  bottomDomainPanel.add(maxRangeBox);
  bottomDomainPanel.setOpaque(false);
  
  domainPanels.add(topDomainPanel);
  domainPanels.add(bottomDomainPanel);

  // Color Panel ----------------------------------
  JPanel lineColorPanel = createBeveledPanel(new GridLayout(2, 1));

  lineColorPanel.add(functionColor);
  lineColorPanel.add(transformColor);
  // Add panels to appropriate defaultPanels-----------------------
  defaultTopPanel.add(functionPanel);
  defaultTopPanel.add(buttonPanel);
  defaultTopPanel.add(definitionPanel);
  defaultTopPanel.add(topTransformPanel);


  // The domain and range boxes go under plot options, and the colors go under appearance options.
  plotOptionsPanel.add(domainPanels);
  appearanceOptionsPanel.add(lineColorPanel);


  setLayout(new BorderLayout());
  // Only t is registered, and the frequency variable is not part of this set.
  VariableSet variables = new VariableSet();
  try {
   variables.add(new Variable(IND_VAR));
  }
  catch(Exception e) { e.printStackTrace(); }
  setVariables(variables);
 }

 /**
  * The plot button reaches updatePlot through parent, which FourierTPanel sets with setParent.
  * Making it the function box's default button lets Enter trigger it.
  */
 public void addListeners() {
  if(functionBox != null)
   functionBox.setDefaultButton(plotButton);
  plotButton.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
     parent.updatePlot();
   }
  });
  if(clearButton != null)
   clearButton.addActionListener(new ClearButtonListener());
  // One instance serves all five wave buttons, because it reads the label from the event source.
  ActionListener listener1 = new WaveButtonListener();
  squareButton.addActionListener(listener1);
  sawButton.addActionListener(listener1);
  triButton.addActionListener(listener1);
  stepButton.addActionListener(listener1);
  impButton.addActionListener(listener1);
 }

 public void actionPerformed(ActionEvent e) {
  // This redraws from the panel's cached function and does not read the form again.
  owner.updatePanel();
 }

 /**
  * A single listener is shared by the sqr, saw, tri, step and imp buttons. It inserts the label of
  * whichever button was pressed, such as "sqr(", at the caret.
  */
 class WaveButtonListener extends TextAction {
  public WaveButtonListener() { 
   super("WaveButtonPressed"); 
  }
  public void actionPerformed (ActionEvent e) {
   // Insert the pressed button's label into the focused text component
   JTextComponent textComponent = getTextComponent(e);

   // The cast relies on this listener being added only to JButtons.
   JButton source = (JButton)e.getSource();
   String action = source.getText();

   // If there is no target or it cannot be edited, the look and feel gives its error feedback and
   // the text is left unchanged.
   if (textComponent == null || !textComponent.isEditable() || !textComponent.isEnabled()) {
    UIManager.getLookAndFeel().provideErrorFeedback(textComponent);
    return;
   }

   if (action != null) {
    textComponent.replaceSelection(action);
   } else {
    UIManager.getLookAndFeel().provideErrorFeedback(textComponent);
   }
  }
 }
 
}
