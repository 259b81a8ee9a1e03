/*
 * Builds the input controls for a tangent and difference-quotient plot: a function box, domain and
 * range boxes, appearance options, and two sliders for x and h, each with a matching text box.
 * Slider and box are kept in step both ways: moving a slider maps its step onto the domain, writes
 * the value into the box and asks the parent panel to redraw its lines, while Enter in a box maps
 * the typed value back onto a slider step. getInput gathers every setting into a keyed table for
 * the parent panel. addListeners reads the x and h boxes without null checks, so addComponents has
 * to have run first.
 */
package duc.graphing.derivative;

import java.awt.BorderLayout;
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
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.LineStyleBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public class TangentSliderInput extends InputPanel implements ChangeListener {

	public static final String copyright =
		"\n\n**************************************************** \n  Copyright 1999 by the Sample Faculty   \n" +
		"      at Example Institute          \n**************************************************** \n" + "n";

	private JCheckBox overlayButton;
	private JButton plotButton;
	private JButton clearButton;
	private JButton clear2Button;
	private JSlider tangentSlider;
	private JSlider htangentSlider;
	private TextBoxPanel xvalue;
	private TextBoxPanel hvalue;
	private MemoryBoxPanel functionBox;
	private TextBoxPanel indVarBox;
	private TextBoxPanel depVarBox;
	private TextBoxPanel minDomainBox;
	private TextBoxPanel maxDomainBox;
	private TextBoxPanel minRangeBox;
	private TextBoxPanel maxRangeBox;
	private JCheckBox defaultRange;
	private TextBoxPanel xAxisLabel;
	private TextBoxPanel yAxisLabel;
	private ColorListBox lineColor;
	private ColorListBox linedxColor;
	private ColorListBox htangentColor;
	private ColorListBox tangentColor;
	private JCheckBox oneToOne;
	private TextBoxPanel title;
	private LineStyleBox lineStyleBox;
	private String lineStyle = "__";
	public TangentSliderInput() {

		super(true);
	}

	public void addComponents() {
		JPanel topPanel = new JPanel(new GridLayout(3, 1));
		JPanel functionBoxPanel = new JPanel();
		JPanel SliderPanel = new JPanel();
		JPanel HSliderPanel = new JPanel();
		// Both value boxes start at 0.0 and are later driven by the sliders, whose default range
		// is 0 to 100.
		xvalue = createIntegerBox("x Value =", "0.0");
		hvalue = createIntegerBox("h Value =", "0.0");
		topPanel.setOpaque(false);
		functionBoxPanel.setOpaque(false);
		SliderPanel.setOpaque(false);
		HSliderPanel.setOpaque(false);		
		
		plotButton = createPlotButton();
		clearButton = createClearButton();
		overlayButton = createOverlayButton();
		// The function starts as x^3 in the variable x.
		functionBox = createFunctionBox("x", "x^3");
		tangentSlider = new JSlider();				
		htangentSlider = new JSlider();

		tangentSlider.setOpaque(false);
		htangentSlider.setOpaque(false);
		tangentSlider.addChangeListener(this);
		htangentSlider.addChangeListener(this);
		depVarBox = createDepVariableBox("f(x)");
		// The dependent-variable box is read-only; setVariables rewrites its text as f of the
		// current variable.
		depVarBox.getTextBox().setEditable(false);
		indVarBox = createIndVariableBox("x");
		minDomainBox = createMinDomainBox("x", "-10.0");
		maxDomainBox = createMaxDomainBox("10.0");
		// The range boxes are paired with the defaultRange checkbox in addListeners; while it is
		// selected, getInput leaves out YMIN and YMAX.
		minRangeBox = createDefaultedMinDomainBox("f(x)", "-10.0");
		maxRangeBox = createDefaultedMaxDomainBox("10.0");
		defaultRange = createDefaultButton();
		JPanel rangeDomainBoxes = createMinMaxDomainsBox(indVarBox, minDomainBox, maxDomainBox);
		JPanel rangeBox = createBeveledPanel(new GridLayout(2, 1));
		JPanel minMaxRangePanel = new JPanel(new FlowLayout());
		rangeBox.add(depVarBox);
		minMaxRangePanel.add(minRangeBox);
		minMaxRangePanel.add(maxRangeBox);
		minMaxRangePanel.add(defaultRange);
		rangeBox.add(minMaxRangePanel);
		rangeBox.setToolTipText("Set the range");
		rangeBox.setOpaque(false);
		minMaxRangePanel.setOpaque(false);
		xAxisLabel = createAxisLabelBox("x");
		yAxisLabel = createAxisLabelBox("y");
		lineColor = createColorBox("Line");
		linedxColor = createColorBox("Derivative", 8);
		tangentColor = createColorBox("Tangent", 8);
		tangentColor.setOpaque(false);
		htangentColor = createColorBox("H-Tangent", 4);
		htangentColor.setOpaque(false);
		title = createTitleLabelBox("");		
		lineStyleBox = createLineStyleBox();
		oneToOne = createOneToOneButton();

		JPanel appearancePanel = createBeveledPanel(new BorderLayout());
		JPanel colorBoxes = new JPanel(new GridLayout(3, 1));
		JPanel moreColors = new JPanel(new GridLayout(2, 1));
		JPanel colorPanel = createBeveledPanel(new FlowLayout());
		
		JPanel labels = new JPanel(new GridLayout(2, 1));
		labels.setOpaque(false);
		colorBoxes.setOpaque(false);
		moreColors.setOpaque(false);
		appearancePanel.add(title, BorderLayout.NORTH);
		appearancePanel.add(new JLabel("Axes Labels:"), BorderLayout.WEST);
		labels.add(xAxisLabel);
		labels.add(yAxisLabel);
		appearancePanel.add(labels, BorderLayout.CENTER);
		colorBoxes.add(lineStyleBox);
		colorBoxes.add(lineColor);
		colorBoxes.add(oneToOne);
		moreColors.add(tangentColor);
		moreColors.add(htangentColor);
		colorPanel.add(colorBoxes);
		colorPanel.add(moreColors);

		functionBoxPanel.add(functionBox);
		topPanel.add(functionBoxPanel);

		functionBoxPanel.add(plotButton);
		functionBoxPanel.add(clearButton);
		topPanel.add(SliderPanel);
		// Each slider shares a row with its own value box, giving rows for the function, x and h
		// in topPanel.
		SliderPanel.add(xvalue);
		HSliderPanel.add(hvalue);		
		SliderPanel.add(tangentSlider);
		HSliderPanel.add(htangentSlider);
		topPanel.add(HSliderPanel);
		// defaultTopPanel, appearanceOptionsPanel and plotOptionsPanel come from InputPanel and
		// receive the panels built above.
		defaultTopPanel.add(topPanel);
		
		appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		appearanceOptionsPanel.add(appearancePanel);
		appearanceOptionsPanel.add(colorPanel);
		plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		plotOptionsPanel.add(rangeBox);
		plotOptionsPanel.add(rangeDomainBoxes);
		setLayout(new BorderLayout());
	}

	public JButton getPlotButton() {
		return plotButton;
	}

	public JButton getClearButton() {
		return clearButton;
	} 

	public void addListeners() {

		PlotButtonListener buttonListener = new PlotButtonListener();
		if (plotButton != null) {
			plotButton.addActionListener(buttonListener);
		}
		if (functionBox != null) {
			// Pressing Enter in the function box fires the plot button.
			functionBox.setDefaultButton(plotButton);
		}
		if (clearButton != null) {
			clearButton.addActionListener(new ClearButtonListener());
			// Besides clearing the plot lists, Clear also empties the answer box held by the
			// parent panel.
			clearButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					((TangentSliderPanel) parent).clearAnswers();
				}
			});
		}
		if (indVarBox != null) {
			indVarBox.getTextBox().addCaretListener(new VariableListener());
		}
		if (defaultRange != null) {
			defaultRange.addItemListener(new DefaultedComponentListener(minRangeBox, maxRangeBox));
		}

		// Enter in the x box runs the "check" action below instead of the text field's usual
		// action.
		xvalue.getTextBox().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
		xvalue.getTextBox().getActionMap().put("check", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {

				// The bounds come from the parent panel, whereas stateChanged reads them from the
				// domain boxes.
				double xMin = ((TangentSliderPanel) parent).getXMin();
				double xMax = ((TangentSliderPanel) parent).getXMax();
				try {
					// The range test is inclusive; a value outside it shows an error and returns
					// before updatePlot, leaving the slider where it was.
					if ((xvalue.getDoubleValue() >= xMin) && (xvalue.getDoubleValue() <= xMax))
					{
						// The slider only follows the typed value; its change handler would write
						// its rounded step back into the box.
						tangentSlider.removeChangeListener(TangentSliderInput.this);
						// Maps the value onto a step from 0 to 100, e.g. x 2.5 with domain -10 to
						// 10 gives (12.5*100/20)=62.5, rounded to 63, while the box keeps 2.5.
						tangentSlider.setValue((int) Math.round((xvalue.getDoubleValue() - xMin) * 100 / (xMax - xMin)));
						tangentSlider.addChangeListener(TangentSliderInput.this);
					}
					else {
						parent.errorMessage("x value must be between\nx max and x min");
						return;
					}
					parent.updatePlot();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		hvalue.getTextBox().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
		hvalue.getTextBox().getActionMap().put("check", new AbstractAction() {

			public void actionPerformed(ActionEvent e) {

				double xMin = ((TangentSliderPanel) parent).getXMin();
				double xMax = ((TangentSliderPanel) parent).getXMax();
				try {
					// h is tested against the same x domain bounds and mapped onto its slider with
					// the same formula.
					if ((hvalue.getDoubleValue() >= xMin) && (hvalue.getDoubleValue() <= xMax))
					{
						htangentSlider.removeChangeListener(TangentSliderInput.this);
						htangentSlider.setValue((int) Math.round((hvalue.getDoubleValue() - xMin) * 100 / (xMax - xMin)));
						htangentSlider.addChangeListener(TangentSliderInput.this);
					}
					else {
						parent.errorMessage("h value must be between\nh max and h min");
						return;
					}
					parent.updatePlot();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	} 

	public class ClearButtonListener implements ActionListener {

		/**
		 * Empties both the drawn objects and the function list of the 2D plot, then repaints it.
		 */
		public void actionPerformed(ActionEvent e) {

			((Plot2DPanel) parent.getPlotPanel()).clearGraphicsList();
			((Plot2DPanel) parent.getPlotPanel()).clearFunctionList();
			((Plot2DPanel) parent.getPlotPanel()).repaint();
		}
	} 

	public VariableSet getStatedVariables() {

		// Holds just the independent variable; null signals that its box text did not parse.
		VariableSet input_set = new VariableSet();
		try {
			input_set.add(indVarBox.getVariable());
		} catch (SyntaxException e) {
			return null;
		}
		return input_set;
	} 

	/*
	 * Sets the variable name in the labels
	 */
	public void setVariables(VariableSet set) {
		// Only the first variable of the set is used to relabel the boxes.
		Variable var = set.first();

		functionBox.setLabel("f(" + var.toString() + ")=");
		minDomainBox.setLabel(var.toString() + ": from");
		minRangeBox.setLabel(var.toString() + ": from");
		depVarBox.setEditBox("f(" + var.toString() + ")");
		xvalue.setLabel(var.toString() + " Value = ");
		((TangentSliderPanel) parent).getAnswers().setXValueLabel(var.toString());
	} 

	public void setxvalue(String value) {
		// Writing the box does not move the slider; that only happens on Enter or through the
		// slider itself.
		xvalue.setEditBox(value);
	} 

	public void sethvalue(String value) {
		hvalue.setEditBox(value);
	} 

	public Map getInput() throws SyntaxException {

		Hashtable table = new Hashtable(); 

		// The function box is saved before its function is read for the table.
		functionBox.save();

		table.put("IND_VARIABLE", indVarBox.getVariable());
		// The function is parsed with the independent variable's name as its only variable.
		table.put("FUNCTION", functionBox.getFunction(new String[] { indVarBox.getEditBox()}));
		// OVERLAY is always false here, whatever the overlay checkbox holds.
		table.put("OVERLAY", new Boolean(false));
		table.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
		table.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
		table.put("COLOR", lineColor.getColor());
		table.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));
		// Both the raw slider steps and the typed x and h values go in, so the parent panel can
		// use either.
		table.put("TANGENT_SLIDER", new Integer(tangentSlider.getValue()));
		table.put("HTANGENT_SLIDER", new Integer(htangentSlider.getValue()));
		// A value box that fails to parse throws SyntaxException out of getInput, so no partial
		// table is returned.
		table.put("TANGENT_VALUE", new Double(xvalue.getDoubleValue()));
		table.put("H_VALUE", new Double(hvalue.getDoubleValue()));
		table.put("TANG_COLOR", tangentColor.getColor());
		table.put("H_TANG_COLOR", htangentColor.getColor());
		table.put("Title", title.getEditBox());		
		table.put("LINESTYLE", lineStyleBox.getLineStyle());
		table.put("XMIN", new Double(minDomainBox.getDoubleValue()));
		table.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
		// With the default-range box checked the YMIN and YMAX keys are absent, not null.
		if (!defaultRange.isSelected()) {
			table.put("YMIN", new Double(minRangeBox.getDoubleValue()));
			table.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
		}
		return table;
	} 

	public void stateChanged(ChangeEvent e) {
		try {
			// Values shown in the boxes keep one decimal place.
			DecimalFormat formatter = new DecimalFormat("0.0");
			double xMin = minDomainBox.getDoubleValue();
			double xMax = maxDomainBox.getDoubleValue();
			if (e.getSource() == tangentSlider) {
				// Maps a step from 0 to 100 onto the domain, e.g. step 75 with domain -10 to 10
				// gives -10+20*75/100 = 5.0.
				double _x = xMin + (xMax - xMin) * tangentSlider.getValue() / 100;
				xvalue.setEditBox(formatter.format(_x));

				((TangentSliderPanel) parent).drawLines();
				parent.getPlotPanel().repaint();
			}

			if (e.getSource() == htangentSlider) {
				double _x = xMin + (xMax - xMin) * htangentSlider.getValue() / 100;
				hvalue.setEditBox(formatter.format(_x));

				((TangentSliderPanel) parent).drawLines();
				parent.getPlotPanel().repaint();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
