package duc.vectors;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/** 
 *  Used to accepts vector valued input at the bottom of the screen.
 */
  
public class VectorValuedInput extends InputPanel implements ActionListener,
															 ChangeListener
{
  /** My owner (parent screen). Must cast to make specific vector parent available
   *  instead of parent from screen.
   */
  private VectorValuedPanel owner;
  
  public static final String copyright 
      = "\n\n" +
        "**************************************************** \n" +
        "  Copyright 1999 by the Example Group                \n" +
        "      at the Sample Institute                        \n" +
        "**************************************************** \n" +
        "n";

  /** Memory box for x(t) expr, defaults to value cos(t) */
  private MemoryBoxPanel xFunctionBox;

  /** Memory box for y(t) expr, defaults to value sin(t) */
  private MemoryBoxPanel yFunctionBox;
  
  /** Memory box for z(t) expr, defaults to value t */
  private MemoryBoxPanel zFunctionBox;

  /** Button used to trigger graphing using values in the text entry boxes. */
  private JButton plotButton;

  /** Button used to clear the graphpane, text entry boxes, and graphing options. */
  private JButton clearButton;
  
  /** CheckBox used to toggle the calculation of the arclength answer */
  private JCheckBox calculateLength;
  
  /** CheckBox used to toggle the display of a vector at a user specified
   *  t value on the parametric function
   */
  private JCheckBox showVector;
  
  /** t value text box for the display of the vector at a user specified point 
   *  on the parametric function
   */
  private TextBoxPanel vectorTValue;
  
  /** CheckBox used to toggle the display of the answer box */
  private JRadioButton showAnswerButton;
  
  /** Value slider, a user can slide along the curve setting the value of t */
  private JSlider vectorValue;
  
  /** CheckBox used to toggle the display of the TNB frame at a user specified
   *  t value on the parametric function
   */
  private JCheckBox showTNB;
  
  /** t value text box for the display of the TNB frame at a user specified point 
   *  on the parametric function
   */
  private TextBoxPanel tnbTValue;
  
  /** Value slider, a user can slide along the curve setting the value of t */
  private JSlider tnbValue;
  
  /** Text box holding the independent variable. */
  private TextBoxPanel indVarBox;
  
  /** Text box holding the minimum value of the independent variable.
   *  (minimum for the parameter t)
   */
  private TextBoxPanel minDomainBox;
  
  /** Text box holding the maximum value of the independent variable.
   *  (maximum for the parameter t)
   */
  private TextBoxPanel maxDomainBox;
  
  /** Text box holding the integral start value */
  private TextBoxPanel lengthStart;
  
  /** Text box holding the integral end value */
  private TextBoxPanel lengthEnd;
  
  /** Text box holding the first dependent variable. */
  private TextBoxPanel depVar1Box;
  
  /** Text box holding the second dependent variable. */
  private TextBoxPanel depVar2Box;

  /** Text box holding the third dependent variable. */
  private TextBoxPanel depVar3Box;
  
  /** Text box holding the minimum value for the x axis */
  private TextBoxPanel xLimitsMin;

  /** Text box holding the maximum value for the x axis */
  private TextBoxPanel xLimitsMax;
  
  /** Text box holding the minimum value for the y axis */
  private TextBoxPanel yLimitsMin;

  /** Text box holding the maximum value for the y axis */
  private TextBoxPanel yLimitsMax;

  /** Text box holding the minimum value for the z axis */
  private TextBoxPanel zLimitsMin;

  /** Text box holding the maximum value for the z axis */
  private TextBoxPanel zLimitsMax;

  /** check box representing if both the maximum and minimum values for
   *  the x axis is default(automatic)
   */
  private JCheckBox autoX;
  
  /** check box representing if both the maximum and minimum values for
   *  the y axis is default(automatic)
   */
  private JCheckBox autoY;
  
  /** check box representing if both the maximum and minimum values for
   *  the z axis is default(automatic)
   */
  private JCheckBox autoZ;
  
  /** text box holding the label for the x axis */
  private TextBoxPanel xAxisLabel;

  /** text box holding the label for the y axis */
  private TextBoxPanel yAxisLabel;

  /** text box holding the label for the z axis */
  private TextBoxPanel zAxisLabel;
  
  /** Color selection box for the curve */
  private ColorListBox lineColor;
  
  /** Color selection box for the tangent vector */
  private ColorListBox tangColor;
  
  /** Color selection box for the normal vector */
  private ColorListBox normColor;
  
  /** Color selection box for the binormal vector */
  private ColorListBox binormColor;
  
  /** label box for the title */
  private TextBoxPanel title;

  public VectorValuedInput()
  {
    super(true);
  }
  
  /**
   *  Sets the parent of our local variable to implement specific methods
   *  of user panel. Safe cast of parent required.
   */
  public void setOwner(VectorValuedPanel owner)
  {
    this.owner = owner;
  }
  
  /**
   *  Adds in the components needed for the InputPanel.
   */
  public void addComponents()
  {
	//vector-valued text boxes and buttons which are parts of the standard panel
    xFunctionBox   = createFunctionBox("t", "cos(t)", "r");
    yFunctionBox   = new MemoryBoxPanel(MVT.getIcon("iHat.gif"),
    		                            "sin(t)");
    zFunctionBox   = new MemoryBoxPanel(MVT.getIcon("jHat.gif"),
    		                            "t");
    plotButton     = createPlotButton();
    clearButton    = createClearButton();
    showVector = new JCheckBox("show vector at", false);
    showVector.setOpaque(false);
    showTNB = new JCheckBox("show TNB frame at", false);
    showTNB.setOpaque(false);
    calculateLength = new JCheckBox("Calculate Length?", false);
    calculateLength.setOpaque(false);
    showAnswerButton = new JRadioButton("Show Answers", true);
    showAnswerButton.setOpaque(false);
    showAnswerButton.addActionListener(this);
    lengthStart = createMinDomainBox("t", "0");
    lengthEnd = createMaxDomainBox("6*pi");
    vectorTValue = new TextBoxPanel("t=", "0", 5);
    tnbTValue = new TextBoxPanel("t=", "0", 5);
    // Placeholder range 0..10 with value 5. getInput resets the range to the real domain scaled by
    // 100 on each plot.
    vectorValue = new JSlider(0, 0, 10, 5);
    tnbValue = new JSlider(0, 0, 10, 5);
    
    // One label table is shared by both sliders. It is replaced by one built at the scaled domain
    // ends whenever input is read.
    Hashtable table = new Hashtable();
    table.put(new Integer(0), new JLabel("Tmin"));
    table.put(new Integer(10), new JLabel("Tmax"));
    
    vectorValue.setLabelTable(table);
    vectorValue.setPaintLabels(true);
    vectorValue.setOpaque(false);
    vectorValue.addChangeListener(this);
    tnbValue.setLabelTable(table);
    tnbValue.setPaintLabels(true);
    tnbValue.setOpaque(false);
    tnbValue.addChangeListener(this);
    // Enter is bound to the "check" action, so a typed t moves the slider only when Enter is
    // pressed.
    vectorTValue.getTextBox().getInputMap().put(KeyStroke.getKeyStroke("ENTER"),
    		"check");

    vectorTValue.getTextBox().getActionMap().put("check", new AbstractAction(){

		public void actionPerformed(ActionEvent ae)
		{
			try
			{
				// Typed t values are accepted only inside the plotted domain. Anything outside it
				// leaves the slider unchanged and shows an error.
				if(vectorTValue.getDoubleValue() >= ((VectorValuedPanel)parent).
						getTMin() && vectorTValue.getDoubleValue() <= 
						((VectorValuedPanel)parent).getTMax())
				{
					// The sliders work in hundredths of t, so t=1.57 becomes slider value 157. The
					// cast truncates, so digits past the second decimal are dropped.
					vectorValue.setValue((int)(vectorTValue.getDoubleValue()*100));
				}
				else
					parent.errorMessage("t value must be between\ntmax and tmin");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
    
    });
    
    tnbTValue.getTextBox().getInputMap().put(KeyStroke.getKeyStroke("ENTER"),
    		"check");

    tnbTValue.getTextBox().getActionMap().put("check", new AbstractAction(){

		public void actionPerformed(ActionEvent ae)
		{
			try
			{
				if(tnbTValue.getDoubleValue() >= ((VectorValuedPanel)parent).
						getTMin() && tnbTValue.getDoubleValue() <= 
						((VectorValuedPanel)parent).getTMax())
				{
					// Same hundredths scale as the vector slider, for example t=3.14 gives 314.
					tnbValue.setValue((int)(tnbTValue.getDoubleValue()*100));
				}
				else
					parent.errorMessage("t value must be between\ntmax and tmin");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}		
		}
    
    });
    
    
    //set the labels for the dependent variables
    depVar1Box = createDepVariableBox("x(t)");
    // These boxes only label the axes x(t), y(t) and z(t). setVariables rewrites their text when
    // the variable name changes.
    depVar1Box.getTextBox().setEditable(false);
    
    depVar2Box = createDepVariableBox("y(t)");
    depVar2Box.getTextBox().setEditable(false);
    
    depVar3Box = createDepVariableBox("z(t)");
    depVar3Box.getTextBox().setEditable(false);
    
    //use default controls on the dependent variable ranges
    minDomainBox   = createMinDomainBox("t", "0");
    maxDomainBox   = createMaxDomainBox("6*pi");
    xLimitsMin     = createDefaultedMinDomainBox("x(t)", "-10");
    xLimitsMax     = createDefaultedMaxDomainBox("10");
    yLimitsMin     = createDefaultedMinDomainBox("y(t)", "-10");
    yLimitsMax     = createDefaultedMaxDomainBox("10");
    zLimitsMin     = createDefaultedMinDomainBox("z(t)", "-40");
    zLimitsMax     = createDefaultedMaxDomainBox("40");
    autoX          = createDefaultButton();
    autoY          = createDefaultButton();
    autoZ          = createDefaultButton();
    indVarBox      = createIndVariableBox("t");
    
    //Allow user to set and change the x axis values
    JPanel page1 = createBeveledPanel(new GridLayout(2, 1));
    JPanel page2 = new JPanel(new FlowLayout());
    JPanel page3 = new JPanel();
    page3.setOpaque(false);
    page3.add(depVar1Box);
    page3.add(autoX);
    page2.add(xLimitsMin);
    page2.add(xLimitsMax);
    page1.add(page3);
    page1.add(page2);
    page1.setToolTipText("Set the range");
    page1.setOpaque(false);
    page2.setOpaque(false);
    
    //if a user wishes to override the y axis
    JPanel page4 = createBeveledPanel(new GridLayout(2, 1));
    JPanel page5 = new JPanel(new FlowLayout());
    JPanel page6 = new JPanel();
    page6.setOpaque(false);
    page6.add(depVar2Box);
    page6.add(autoY);
    page5.add(yLimitsMin);
    page5.add(yLimitsMax);
    page4.add(page6);
    page4.add(page5);
    page4.setToolTipText("Set the range");
    page4.setOpaque(false);
    page5.setOpaque(false);
    //allow user to override z axis
    JPanel page7 = createBeveledPanel(new GridLayout(2, 1));
    JPanel page8 = new JPanel(new FlowLayout());
    JPanel page9 = new JPanel();
    page9.setOpaque(false);
    page9.add(depVar3Box);
    page9.add(autoZ);
    page8.setOpaque(false);
    page8.add(zLimitsMin);
    page8.add(zLimitsMax);
    page7.add(page9);
    page7.add(page8);
    page7.setToolTipText("Set the range");
    page7.setOpaque(false);
    //allow user to label axes
    xAxisLabel = createAxisLabelBox("x");
    yAxisLabel = createAxisLabelBox("y");
    zAxisLabel = createAxisLabelBox("z");
    
    //colors for the curve and the TNB vectors, plus the title
    lineColor  = createColorBox("Line");
    // The number is passed to createColorBox so the tangent, normal and binormal boxes start out
    // different from one another.
    tangColor  = createColorBox("Tangent", 5);
    tangColor.setOpaque(false);
    normColor  = createColorBox("Normal", 2);
    normColor.setOpaque(false);
    binormColor= createColorBox("Binormal", 0);
    binormColor.setOpaque(false);
    title      = createTitleLabelBox("");
    
    JPanel page13 = createBeveledPanel(new GridLayout(4,1));
    JPanel page14 = createBeveledPanel(new GridLayout(4,1));
    
    page13.add(title);
    page13.add(xAxisLabel);
    page13.add(yAxisLabel);
    page13.add(zAxisLabel);
    
    page14.add(lineColor);
    page14.add(tangColor);
    page14.add(normColor);
    page14.add(binormColor);
    
    page13.setToolTipText("Plot Title / Axes Labels");
    page14.setToolTipText("Line Color");
    
    //plotting button and function controls
    JPanel page10 = new JPanel();
    page10.setOpaque(false);
    page10.add(xFunctionBox);
    page10.add(yFunctionBox);
    page10.add(zFunctionBox);
    page10.add(new JLabel(MVT.getIcon("kHat.gif")));
    page10.add(plotButton);
    page10.add(clearButton);
    
    //vector button and slider controls
    JPanel page11 = new JPanel();
    page11.setOpaque(false);
    JPanel page12 = new JPanel();
    page12.setOpaque(false);
    page12.setLayout(new GridLayout(2, 1));
    JPanel page15 = new JPanel();
    page15.setOpaque(false);
    page15.add(showVector);
    page15.add(vectorTValue);
    page12.add(page15);
    page12.add(vectorValue);
    
    JPanel page16 = new JPanel();
    page16.setOpaque(false);
    page16.setLayout(new GridLayout(2,1));
    JPanel page17 = new JPanel();
    page17.setOpaque(false);
    page17.add(showTNB);
    page17.add(tnbTValue);
    page16.add(page17);
    page16.add(tnbValue);
    
    page11.add(page12);
    page11.add(page16);
    
    //arclength button and option panel
    JPanel page18 = new JPanel();
    page18.setOpaque(false);
    page18.add(calculateLength);
    page18.add(lengthStart);
    page18.add(lengthEnd);
    //assemble pages and give them to super
    
    defaultTopPanel.setLayout(new BorderLayout());
    defaultTopPanel.add(page10, BorderLayout.NORTH);
    defaultTopPanel.add(page11, BorderLayout.CENTER);
    defaultTopPanel.add(page18, BorderLayout.SOUTH);
    //one matchbox for independent var, min and max. One for each depvar
    plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
    plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox,
												minDomainBox,
												maxDomainBox));
    plotOptionsPanel.add(page1);
    plotOptionsPanel.add(page4);
    plotOptionsPanel.add(page7);
    
    appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
    appearanceOptionsPanel.add(page13);
    appearanceOptionsPanel.add(page14);
    
    setLayout(new BorderLayout());
  }

  /**
   *  Adds the listeners needed for the InputPanel.
   */
  
  public void addListeners()
  {
    if (xFunctionBox != null)
    {
      xFunctionBox.setDefaultButton(plotButton);
    }
    
    if (yFunctionBox != null)
    {
      yFunctionBox.setDefaultButton(plotButton);
    }
    if (zFunctionBox != null)
    {
      zFunctionBox.setDefaultButton(plotButton);
    }
    
    if (plotButton != null)
    {
      plotButton.addActionListener(new PlotButtonListener());
    }
    
    if (clearButton != null)
    {
      clearButton.addActionListener(new ClearButtonListener());
      // This listener runs alongside ClearButtonListener. Hiding and then showing the answers
      // makes the box lay out again after it is emptied.
      clearButton.addActionListener(
    		    new ActionListener()
    		    {
    		      public void actionPerformed(ActionEvent e)
    		      {
    		        // Clear the old answers and redisplay the answer box.
    		    	  owner.clearAnswers();
    		    	  owner.hideAnswers();
    		    	  owner.showAnswers();
    		      }
    		    });
    }
    
    if (indVarBox != null)
    {
      // When the name of the independent variable changes, ask the editor
      // to propagate the change to the function boxes and the options
      // tab.

      indVarBox.getTextBox().addCaretListener(new VariableListener());
    }
    
    if (autoX != null)
    {
      autoX.addItemListener(new DefaultedComponentListener(xLimitsMin,
														   xLimitsMax));
    }
    
    
    if (autoY != null)
    {
      autoY.addItemListener(new DefaultedComponentListener(yLimitsMin,
														   yLimitsMax));
    }
    
    if (autoZ != null)
    {
      autoZ.addItemListener(new DefaultedComponentListener(zLimitsMin,
														   zLimitsMax));
    }
  }

  /**
   *  Returns the variables we set in the input panel.
   *
   *  @return     a set containing those variables named for
   *              independent variable.
   */
 
  public VariableSet getStatedVariables()
  {
    // Holds only the independent variable. Returns null instead of throwing when its name has a
    // syntax error, so callers must check for null.
    VariableSet variables = new VariableSet();
    
    try
    {
      variables.add(indVarBox.getVariable());
    }
    catch (SyntaxException e)
    {
      return null;
    }
    
    return variables;
  }
  
  /**
   *  Modify the labels to represent the independent variable.
   *
   *  @param      variables   variables whose names we will use
   */
 
  public void setVariables(VariableSet variables)
  {
    // Only the first variable is used. Every label is rebuilt from its name, for example "s" gives
    // "x(s)" and "s: from".
    Variable var = variables.first();
    
    xFunctionBox.setLabel("x(" + var.toString() + ")");
    yFunctionBox.setLabel("y(" + var.toString() + ")");
    zFunctionBox.setLabel("z(" + var.toString() + ")");
    minDomainBox.setLabel(var.toString() + ": from");
    xLimitsMin.setLabel("x(" + var + "): from");
    yLimitsMin.setLabel("y(" + var + "): from");
    zLimitsMin.setLabel("z(" + var + "): from");
    xAxisLabel.setLabel("x");
    yAxisLabel.setLabel("y");
    zAxisLabel.setLabel("z");
    depVar1Box.setEditBox("x(" + var.toString() + ")");
    depVar2Box.setEditBox("y(" + var.toString() + ")");
    depVar3Box.setEditBox("z(" + var.toString() + ")");
    vectorTValue.setLabel(var + "=");
    tnbTValue.setLabel(var + "=");
    
    // lengthEnd keeps its old label; only the start box names the variable.
    lengthStart.setLabel(var + ":");
  }
  
  /**
   *  Returns the button that triggers plotting.
   *
   *  @return     plot button
   */
 
  public JButton getPlotButton()
  {
    return plotButton;
  }
  
  /**
   *  Returns the button that clears the panel.
   *
   *  @return     clear button
   */
  
  public JButton getClearButton()
  {
    return clearButton;
  }
  
  /**
   *  Returns the user input.
   *
   *  @return     a hash table of the input parameters
   *  @throws     SyntaxException
   */
 
  public Map getInput() throws SyntaxException
  {
    Hashtable input = new Hashtable();
    
    // The function boxes save their text before it is read, so what was plotted is kept in memory.
    xFunctionBox.save();
    yFunctionBox.save();
    zFunctionBox.save();
    input.put("X_FUNCTION", xFunctionBox.getFunction(new String[] 
      {indVarBox.getEditBox()}));
    input.put("Y_FUNCTION", yFunctionBox.getFunction(new String[] 
      {indVarBox.getEditBox()}));
    input.put("Z_FUNCTION", zFunctionBox.getFunction(new String[] 
      {indVarBox.getEditBox()}));
    input.put("TMIN", new Double(minDomainBox.getDoubleValue()));
    input.put("TMAX", new Double(maxDomainBox.getDoubleValue()));
    input.put("IND_VARIABLE", indVarBox.getVariable());
    input.put("LENGTH_START", new Double(lengthStart.getDoubleValue()));
    input.put("LENGTH_END", new Double(lengthEnd.getDoubleValue()));
    // Side effect: each read of the input rescales both sliders to the domain times 100. A domain
    // of 0..6*pi gives 0..1884 after truncation. The sliders' change handler is off meanwhile, so
    // it neither writes the old slider value into the t boxes nor reads the input again.
    vectorValue.removeChangeListener(this);
    tnbValue.removeChangeListener(this);
    vectorValue.setMinimum((int)(minDomainBox.getDoubleValue() * 100));
    vectorValue.setMaximum((int)(maxDomainBox.getDoubleValue() * 100));
    tnbValue.setMinimum((int)(minDomainBox.getDoubleValue() * 100));
    tnbValue.setMaximum((int)(maxDomainBox.getDoubleValue() * 100));
    vectorValue.addChangeListener(this);
    tnbValue.addChangeListener(this);
    // Overlay is always false on this screen.
    input.put("OVERLAY", new Boolean(false));   // Not given as an option
    input.put("DEFAULT_RANGE_X", new Boolean(autoX.isSelected()));
    input.put("DEFAULT_RANGE_Y", new Boolean(autoY.isSelected()));
    input.put("DEFAULT_RANGE_Z", new Boolean(autoZ.isSelected()));
    input.put("LENGTH", new Boolean(calculateLength.isSelected()));
    input.put("SHOW_VECTOR", new Boolean(showVector.isSelected()));
    input.put("VECTOR_AT", new Double(vectorTValue.getDoubleValue()));
    input.put("SHOW_TNB", new Boolean(showTNB.isSelected()));
    input.put("TNB_AT", new Double(tnbTValue.getDoubleValue()));
    
    // XMIN and XMAX are put in the map only when the automatic x range is off, so their absence
    // means automatic. The same holds for y and z.
    if (!autoX.isSelected())
    {
      input.put("XMIN", new Double(xLimitsMin.getDoubleValue()));
      input.put("XMAX", new Double(xLimitsMax.getDoubleValue()));
    }

    if (!autoY.isSelected())
    {
      input.put("YMIN", new Double(yLimitsMin.getDoubleValue()));
      input.put("YMAX", new Double(yLimitsMax.getDoubleValue()));
    }

    if (!autoZ.isSelected())
    {
      input.put("ZMIN", new Double(zLimitsMin.getDoubleValue()));
      input.put("ZMAX", new Double(zLimitsMax.getDoubleValue()));
    }
    
    input.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
    input.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
    input.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());
    input.put("COLOR", lineColor.getColor());
    input.put("TANG_COLOR", tangColor.getColor());
    input.put("NORM_COLOR", normColor.getColor());
    input.put("BINORM_COLOR", binormColor.getColor());
    input.put("TITLE", title.getEditBox());
    
    // relabel the sliders at the new domain ends
    Hashtable table = new Hashtable();
    
    // Keys use the same truncated hundredths as the slider ends, so the labels sit exactly at the
    // minimum and maximum.
    table.put(
    		new Integer( (int)(minDomainBox.getDoubleValue() * 100) ),
    		new JLabel("Tmin"));
    table.put(
    		new Integer( (int)(maxDomainBox.getDoubleValue() * 100) ),
    		new JLabel("Tmax"));
    
    vectorValue.setLabelTable(table);
    vectorValue.setPaintLabels(true);
    
    tnbValue.setLabelTable(table);
    tnbValue.setPaintLabels(true);
    
    return input;
  }

/* ======================================================================== */
  /**
   *  Fires when the user selects/deselects the show answers button and
   *  shows or hides the answer box accordingly.
   */
  public void actionPerformed(ActionEvent e)
  {
	// Only the show answers button is registered with this listener; any other source is ignored.
	if (e.getSource() == showAnswerButton)
	{
		if (showAnswerButton.isSelected())
			owner.showAnswers();
		else
			owner.hideAnswers();
	}

}
/* ======================================================================== */
  /**
   *  Executes the commands necessary to change the value of the slider.
   *
   *  @param      event       change event from one of the sliders
   */

public void stateChanged(ChangeEvent event)
{
	if(event.getSource() == vectorValue)
	{
		try
		{			
			// The text box shows the slider position converted back to t, for example 157 becomes
			// "1.57". Setting the text does not fire the Enter action, so the two controls do not
			// loop.
			vectorTValue.getTextBox().setText("" + (vectorValue.getValue()/100.0));
			if(showVector.isSelected())
			{
				// Input is verified again and the bounds recomputed before drawing, so a moved
				// slider always draws against the current fields. Invalid input throws and is
				// caught below, and nothing is drawn.
				parent.calculatePlotBounds(parent.verifyInput());
				
				((VectorValuedPanel)parent).drawVector();
	
				((VectorValuedPanel)parent).getPlot3DPanel().repaint();
			}
		}
  
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getCause());
		}
	}

	if(event.getSource() == tnbValue)
	{
		try
		{
	
			tnbTValue.getTextBox().setText("" + (tnbValue.getValue()/100.0));

			// Moving the slider while the box is unchecked only updates the t text. Nothing is
			// redrawn.
			if(showTNB.isSelected())
			{
				parent.calculatePlotBounds(parent.verifyInput());
			
				((VectorValuedPanel)parent).drawTNBFrame();
			
				((VectorValuedPanel)parent).getPlot3DPanel().repaint();
			}
		}
	
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
}
