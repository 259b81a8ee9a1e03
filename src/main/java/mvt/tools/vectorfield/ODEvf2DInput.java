/*
 * Builds the Swing input panel for a system of two first-order ODEs and connects it to its parent
 * tool. addComponents creates the text boxes, buttons, combo box, check boxes and color boxes and
 * places them in the inherited defaultTopPanel, plotOptionsPanel and appearanceOptionsPanel.
 * addListeners wires those components to the parent, cast to ODEvf2DTool, and skips any component
 * that is still null, so it only wires what addComponents has already created. getInput reads
 * every component into one string-keyed map, and setVariables relabels the boxes after the
 * variable names change.
 */
package mvt.tools.vectorfield;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
	Input panel for the vector field tool for systems of two first order ODEs
	@see ODEvf2DTool
*/
public class ODEvf2DInput extends InputPanel {
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Example Numerics Group        \n      at Sample Institute                            \n**************************************************** \nn";

	/**
	 * Right-hand sides of the two equations; getInput parses each one against the three variable
	 * names typed in indVarBox, depVar1Box and depVar2Box.
	 */
	private TextBoxPanel function1Box;
	private TextBoxPanel function2Box;

	private TextBoxPanel xMinBox;
	private TextBoxPanel xMaxBox;
	private TextBoxPanel yMinBox;
	private TextBoxPanel yMaxBox;
	/**
	 * Initial point for a single solution curve; both boxes are handed to InitButtonListener when
	 * the panel is wired.
	 */
	private TextBoxPanel xICBox;
	private TextBoxPanel yICBox;


	private JButton initPlotButton;
	private JButton plotButton;
	private JButton clearButton;
	private JButton nullclineButton;
	/**
	 * Selecting index 0 is what getInput reports as a true FIELD_TYPE.
	 */
	private JComboBox fieldType;
	/**
	 * Their state is copied into the parent's fields of the same names on every change, and
	 * getInput reads them again.
	 */
	private JCheckBox fSolution;
	private JCheckBox bSolution;

	private TextBoxPanel indVarBox;
	private TextBoxPanel depVar1Box;
	private TextBoxPanel depVar2Box;

	private TextBoxPanel xStepsBox;
	private TextBoxPanel yStepsBox;
	private JCheckBox oneToOne;

	/**
	 * Range of the independent variable, shown in the same group as indVarBox.
	 */
	private TextBoxPanel tMinBox;
	private TextBoxPanel tMaxBox;

	private ColorListBox lineColorBox;
	private ColorListBox vectorColorBox;
	private ColorListBox vNullclineColorBox;
	private ColorListBox hNullclineColorBox;
	/**
		Constructor that creates the input panel for the 2D ODE vector field tool.
	*/
	public ODEvf2DInput() {
		super(true);
	}
	/**
		Adds all components not in the toolbar such as the boxes for input, the
		boxes that create the grid, and the box containing the buttons relating to colors.
	*/
	public void addComponents() {
		// The defaults describe the system dx/dt = -y+x, dy/dt = x in t, starting from (0.1, 0.1)
		// on the square from -1 to 1.
		xICBox = new TextBoxPanel("x", "0.1", 4);
		yICBox = new TextBoxPanel("y", "0.1", 4);
		initPlotButton = createPlotButton();

		function1Box = createDerivativeBox("x", "t", "-y+x");
		function2Box = createDerivativeBox("y", "t", "x");
		xMinBox = createMinDomainBox("x", "-1.0");
		xMaxBox = createMaxDomainBox("1.0");
		yMinBox = createMinDomainBox("y", "-1.0");
		yMaxBox = createMaxDomainBox("1.0");
		plotButton = createPlotButton();
		nullclineButton = createNullclineButton();
		clearButton = createClearButton();
		fieldType = createVectorFieldType();
		indVarBox = createIndVariableBox("t");
		depVar1Box = createDepVariableBox("x");
		depVar2Box = createDepVariableBox("y");
		oneToOne = createOneToOneButton();
		// The line color box and the two nullcline boxes are made non-opaque so the beveled
		// panel's background shows through them.
		lineColorBox = createColorBox("Solution Curve", 8);
		lineColorBox.setOpaque(false);
		vectorColorBox = createColorBox("Vector Field");
		vNullclineColorBox = createColorBox("V-Nullcine", 0);
		vNullclineColorBox.setOpaque(false);
		hNullclineColorBox = createColorBox("H-Nullcine", 4);
		hNullclineColorBox.setOpaque(false);
		// The grid defaults to 20 steps in each direction.
		xStepsBox = createStepBox("x-direction", "20");
		yStepsBox = createStepBox("y-direction", "20");

		tMinBox = createMinDomainBox("t", "0.0");
		tMaxBox = createMaxDomainBox("2*pi");

		// Both integration directions start out selected.
		fSolution = createDirectionBox("Forward", true);
		bSolution = createDirectionBox("Backward", true);

		// Initial-value group: a label, a two-row grid holding the x and y boxes, and a two-row
		// grid holding a caption and its plot button.
		JPanel initialValuesPanel = createBeveledPanel(new FlowLayout());
		JPanel initialValueInputsPanel = new JPanel(new GridLayout(2, 1));
		JPanel initialPlotPanel = new JPanel(new GridLayout(2, 1));
			initialPlotPanel.setOpaque(false);
			initialValueInputsPanel.setOpaque(false);
		initialPlotPanel.add(new JLabel("Solution Curve:"));
		initialPlotPanel.add(initPlotButton);
		initialValueInputsPanel.add(xICBox);
		initialValueInputsPanel.add(yICBox);
		initialValuesPanel.add(new JLabel("Initial Values: "));
		initialValuesPanel.add(initialValueInputsPanel);
		initialValuesPanel.add(initialPlotPanel);

		JPanel vectorFieldPanel = createBeveledPanel(new FlowLayout());
		JPanel functionBoxesPanel = new JPanel(new GridLayout(2, 1));
		JPanel vectorFieldButtonPanel = new JPanel(new GridLayout(2, 1));
			functionBoxesPanel.setOpaque(false);
			vectorFieldButtonPanel.setOpaque(false);
		vectorFieldButtonPanel.add(new JLabel("Vector Field"));
		vectorFieldButtonPanel.add(plotButton);
		functionBoxesPanel.add(function1Box);
		functionBoxesPanel.add(function2Box);
		vectorFieldPanel.add(functionBoxesPanel);
		vectorFieldPanel.add(vectorFieldButtonPanel);

		// The top bar shows, in this order, the two derivative boxes with their plot button, the
		// initial-value group, then the clear and nullcline buttons.
		defaultTopPanel.add(vectorFieldPanel);
		defaultTopPanel.add(initialValuesPanel);
		defaultTopPanel.add(clearButton);
		defaultTopPanel.add(nullclineButton);

		// Each range panel puts the box for a dependent variable's name above its min and max
		// boxes, so renaming x or y happens beside its range.
		JPanel YRangePanel = createBeveledPanel(new GridLayout(2, 1));
			JPanel YRangeBoxes = new JPanel(new FlowLayout());
			YRangePanel.add(depVar2Box);
			YRangeBoxes.add(yMinBox);
			YRangeBoxes.add(yMaxBox);
			YRangePanel.add(YRangeBoxes);
			YRangePanel.setToolTipText("Set the range");
			YRangeBoxes.setOpaque(false);
		JPanel XRangePanel = createBeveledPanel(new GridLayout(2, 1));
			JPanel XRangeBoxes = new JPanel(new FlowLayout());
			XRangePanel.add(depVar1Box);
			XRangeBoxes.add(xMinBox);
			XRangeBoxes.add(xMaxBox);
			XRangePanel.add(XRangeBoxes);
			XRangePanel.setToolTipText("Set the range");
			XRangeBoxes.setOpaque(false);

			// fieldTypePanel holds the field-type combo box and is added to fieldPanel together
			// with the one-to-one check box.
			JPanel fieldTypePanel = new JPanel();
			JPanel numberOfStepsPanel = createBeveledPanel(new GridLayout(2, 1));
			fieldTypePanel.setOpaque(false);

		JPanel fieldPanel = createBeveledPanel(new GridLayout(2, 1));
			fieldTypePanel.add(new JLabel("Field Type:"));
			fieldTypePanel.add(fieldType);
			numberOfStepsPanel.add(xStepsBox);
			numberOfStepsPanel.add(yStepsBox);
		oneToOne.setOpaque(false);
		fieldPanel.add(oneToOne);
		fieldPanel.add(fieldTypePanel);

		JPanel tDomainPanel = new JPanel();
			tDomainPanel.setOpaque(false);
		plotOptionsPanel.add(XRangePanel);
		plotOptionsPanel.add(YRangePanel);
		plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox, tMinBox, tMaxBox));
		JPanel colorPanel = createBeveledPanel(new GridLayout(2, 1));
		colorPanel.add(lineColorBox);
		colorPanel.add(vectorColorBox);
		// Three rows: a caption, then the forward and backward check boxes.
		JPanel directionPanel = createBeveledPanel(new GridLayout(3, 1));
			directionPanel.add(new JLabel("Direction of Solution Curve:"));
			directionPanel.add(fSolution);
			directionPanel.add(bSolution);
		JPanel nullclineColorPanel = createBeveledPanel(new GridLayout(2, 1));
		nullclineColorPanel.add(hNullclineColorBox);
		nullclineColorPanel.add(vNullclineColorBox);

		// The step counts, colors, field options, directions and nullcline colors all go into the
		// appearance options area.
		appearanceOptionsPanel.add(numberOfStepsPanel);
		appearanceOptionsPanel.add(colorPanel);
		appearanceOptionsPanel.add(fieldPanel);
		appearanceOptionsPanel.add(directionPanel);
		appearanceOptionsPanel.add(nullclineColorPanel);
	}

	/**
		Creates all listeners for the components in the ODEvf2DInput panel
	*/
	public void addListeners() {
		// The plot button gets two listeners: one empties the parent's stored list of initial
		// points, and PlotButtonListener handles the plot itself.
		if (plotButton != null) {
			plotButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((ODEvf2DTool) parent).clearFunctionList();
				}
			});
			plotButton.addActionListener(new PlotButtonListener());
			function1Box.setDefaultButton(plotButton);
			function2Box.setDefaultButton(plotButton);
		}
		if (fSolution != null) {
			// Pushing the check box state straight into the parent's fields keeps the parent's
			// flags current without another call to getInput.
			fSolution.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
					((ODEvf2DTool) parent).fSolution =
						(e.getStateChange() == ItemEvent.SELECTED);
				}
			});
		}
		if (bSolution != null) {
			bSolution.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					((ODEvf2DTool) parent).bSolution =
						(e.getStateChange() == ItemEvent.SELECTED);
				}
			});
		}
		// Besides ClearButtonListener, clearing also empties the parent's stored list of initial
		// points.
		if (clearButton != null) {
			clearButton.addActionListener(new ClearButtonListener());
			clearButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((ODEvf2DTool) parent).clearFunctionList();
				}
			});
		}
		if (nullclineButton != null) {
			nullclineButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((ODEvf2DTool) parent).plotNullclines();
				}
			});
		}

		if (initPlotButton != null) {
			initPlotButton.addActionListener(new InitButtonListener(xICBox, yICBox));
		}
		// Each variable-name text box gets its own VariableListener attached to caret events.
		if (indVarBox != null) {
			indVarBox.getTextBox().addCaretListener(new VariableListener());
		}
		if (depVar1Box != null) {
			depVar1Box.getTextBox().addCaretListener(new VariableListener());
		}
		if (depVar2Box != null) {
			depVar2Box.getTextBox().addCaretListener(new VariableListener());
		}

		// The line and nullcline colors are sent to the parent as soon as they change;
		// vectorColorBox has no listener, so its color reaches the tool only through the VF_COLOR
		// entry of getInput.
		if (lineColorBox != null) {
			lineColorBox.getComboBox().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((ODEvf2DTool) parent).setLineColor(lineColorBox.getColor());
				}
			});
		}
		if (vNullclineColorBox != null) {
			vNullclineColorBox.getComboBox().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((ODEvf2DTool) parent).setVNullclineColor(vNullclineColorBox.getColor());
				}
			});
		}
		if (hNullclineColorBox != null) {
			hNullclineColorBox.getComboBox().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((ODEvf2DTool) parent).setHNullclineColor(hNullclineColorBox.getColor());
				}
			});
		}
	}

	/**
		Returns a set of variables that the user has put into the
		independent varaible box, the first dependent variable box,
		and the second dependent variable box, or null if one of them
		cannot be read.
	*/
	public VariableSet getStatedVariables() {
	   	// Variables are added in the order independent, first dependent, second dependent; the
	   	// first unreadable box ends the method with null, so a caller gets either all three or
	   	// nothing.
	   	VariableSet stated = new VariableSet();
		try {
			stated.add(indVarBox.getVariable());
			stated.add(depVar1Box.getVariable());
			stated.add(depVar2Box.getVariable());
		}
		catch (SyntaxException e) {
			return null;
		}
		return stated;
  	}

	/**
		Sets the labels to match the variables used by the user.
		@param myvarlist The variable list based on what the user
		put into the independent and dependent variable boxes.
	*/
	public void setVariables(VariableSet myvarlist) {
		// The code takes vars[0] as the independent variable and vars[1] and vars[2] as the
		// dependent ones, which is the order getStatedVariables adds them in, and it needs at
		// least three entries; with t, x and y the derivative labels become "dx/dt=" and "dy/dt=".
		Variable[] vars = myvarlist.toArray();

		function1Box.setLabel("d"+vars[1]+"/d"+vars[0]+"=");
		function2Box.setLabel("d"+vars[2]+"/d"+vars[0]+"=");

		// Only the min boxes get a variable-name label; the max boxes keep their labels.
		xMinBox.setLabel(vars[1]+": from");
		yMinBox.setLabel(vars[2]+": from");

		tMinBox.setLabel(vars[0].toString()+": from");
		xStepsBox.setLabel("Number of "+vars[1].toString()+"-direction Steps");
		yStepsBox.setLabel("Number of "+vars[2].toString()+"-direction Steps");

	}

	/**
		Returns the button the user clicks to plot the vector field.
		@return the plot button from the toolbar.
	*/
	public JButton getPlotButton() {
		return plotButton;
	}

	/**
		Returns the button the user clicks to clear the plot of all objects.
		@return the clear button from the toolbar.
	*/
	public JButton getClearButton() {
		return clearButton;
	}

	/**
		Collects all of the information the user puts into the components on the InputPanel
		as well as information from the combo boxes and check boxes.
	*/
	public Map getInput() throws SyntaxException {
		// Any SyntaxException raised while reading a box stops the method, so no map is returned
		// at all.
		Hashtable map = new Hashtable();

		// The names come from the variable boxes in the order independent, first dependent, second
		// dependent, and both derivative boxes parse against this same array.
		String[] names = new String[] {indVarBox.getEditBox(),
			depVar1Box.getEditBox(),
			depVar2Box.getEditBox() };
		map.put("DXDT", function1Box.getFunction(names));
		map.put("DYDT", function2Box.getFunction(names));
		map.put("XMIN", new Double(xMinBox.getDoubleValue()));
		map.put("XMAX", new Double(xMaxBox.getDoubleValue()));
		map.put("YMIN", new Double(yMinBox.getDoubleValue()));
		map.put("YMAX", new Double(yMaxBox.getDoubleValue()));
		// OVERLAY is always false in this panel's map.
		map.put("OVERLAY",  Boolean.FALSE);
		map.put("FIELD_TYPE", new Boolean(fieldType.getSelectedIndex() == 0));
		map.put("IND_VARIABLE", indVarBox.getVariable());
		map.put("DEP_VARIABLE1", depVar1Box.getVariable());
		map.put("DEP_VARIABLE2", depVar2Box.getVariable());
		map.put("LINE_COLOR", lineColorBox.getColor());
		map.put("VNULLCLINE_COLOR", vNullclineColorBox.getColor());
		map.put("HNULLCLINE_COLOR", hNullclineColorBox.getColor());
		map.put("VF_COLOR", vectorColorBox.getColor());
		map.put("ONE_TO_ONE",  new Boolean(oneToOne.isSelected()));
		// Step counts are stored as Double values and not as whole numbers, so a count such as
		// 20.5 reaches the tool unchanged.
		map.put("X_NUMSTEPS",  new Double(xStepsBox.getDoubleValue()));
		map.put("Y_NUMSTEPS",  new Double(yStepsBox.getDoubleValue()));
		map.put("TMIN",  new Double(tMinBox.getDoubleValue()));
		map.put("TMAX",  new Double(tMaxBox.getDoubleValue()));
		map.put("FSOLUTION",  new Boolean(fSolution.isSelected()));
		map.put("BSOLUTION",  new Boolean(bSolution.isSelected()));

		return map;
	}

}
