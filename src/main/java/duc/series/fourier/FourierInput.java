package duc.series.fourier;

import java.awt.BorderLayout;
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
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * Input panel for the Fourier tool. It holds the function, symmetric period, tolerance, decimal
 * places, optional f(x) range, colours, axis labels and the order spinner.
 */
public final class FourierInput extends InputPanel implements ActionListener {

	// Constant fields
	public static final int MIN_NUMBER_N = 0; // minimum number of fourier 
	public static final int MAX_NUMBER_N = 20; // maximum number of fourier 
	public static final String Fourier = "Fourier Polynomial F";
	public static final String IND_VAR = "x";
	// Operational fields
	private JButton plotButton;
	private JButton clearButton;
	private JButton squareButton;
	private JButton triButton;
	private JButton sawButton;
	private JButton stepButton;
	private JButton impButton;
	private MemoryBoxPanel functionBox;
	private TextBoxPanel indVarBox;
	private FourierPanel owner;
	private JCheckBox overlayPlot;
	private JSpinner numberFourierField;
	private TextBoxPanel domainBox;
	private TextBoxPanel minRangeBox;
	private TextBoxPanel maxRangeBox;
	private JCheckBox defaultRange;
	private TextBoxPanel xAxisLabel;
	private TextBoxPanel yAxisLabel;
	private TextBoxPanel toleranceBox;
	private TextBoxPanel decimalPlaceBox;
	private ColorListBox lineColor;
	private ColorListBox fourierColor;


	public FourierInput() {
		super(true);
	}

	/**
	 * sets the FourierPanel that owns this input panel
	 */
	public void setOwner(FourierPanel owner) {
		this.owner = owner;
	}

	/**
	 * returns the button responsible for initiating the plotting
	 * algorithms in the underlying PlotTool
	 */
	public JButton getPlotButton() {
		return plotButton;
	}

	/**
	 * returns the button responsible for clearing all values from the
	 * running input panels
	 */
	public JButton getClearButton() {
		return clearButton;
	}

	/**
	 * Returns a Map of the input parameters, labeled by their key names
	 */
	public Map getInput() throws SyntaxException {
		Hashtable toReturn = new Hashtable();

		// Stores the defining function in the Hashtable
		functionBox.save();
		// The box is saved first so the text being plotted is kept in its memory. The function is
		// parsed with the variable name currently typed in indVarBox.
		toReturn.put("FUNCTION",
				functionBox.getFunction(new String[] {indVarBox.getEditBox()}));

		toReturn.put("IND_VARIABLE", indVarBox.getVariable());

		// Stores the overlay setting in the Hashtable
		toReturn.put("OVERLAY", new Boolean(false));

		toReturn.put("LINESTYLE", "__");

		// Stores the domain settings in the Hashtable
		toReturn.put("XMIN", new Double(-domainBox.getDoubleValue()));
		toReturn.put("XMAX", new Double(domainBox.getDoubleValue()));
		toReturn.put("TOLERANCE", new Double(toleranceBox.getDoubleValue()));
		toReturn.put("DECIMAL_PLACE", new Integer(decimalPlaceBox.getIntegerValue()));

		// Stores the axes labels in the Hashtable
		toReturn.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
		toReturn.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

		toReturn.put("COLOR", lineColor.getColor());
		toReturn.put("FOURIER_COLOR", fourierColor.getColor());

		// YMIN and YMAX are only put in when the default range box is unchecked. Readers must
		// allow for both keys being absent.
		if (!defaultRange.isSelected()) {
			toReturn.put("YMIN", new Double(minRangeBox.getDoubleValue()));
			toReturn.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
		}

		return toReturn;
	}

	/**
	 * adds all of the components to the Fourier input panel
	 */
	public void addComponents() {

		functionBox = new MemoryBoxPanel(MVT.getIcon("fourier.gif"),
				"2*sin(4*x)");
		plotButton = createPlotButton();
		clearButton = createClearButton();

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


		defaultTopPanel.setLayout(new GridLayout(3,1));

		domainBox = new TextBoxPanel("Period : +-", "1", 5);
		toleranceBox = new TextBoxPanel("Tolerance : ", "0.00001", 7);
		decimalPlaceBox = new TextBoxPanel("Decimal Place : ", "3", 3);
		minRangeBox = createDefaultedMinDomainBox("f(x)", "-1.0");
		maxRangeBox = createDefaultedMaxDomainBox("1.0");


		defaultRange = createDefaultButton();
		xAxisLabel = createAxisLabelBox("x");
		yAxisLabel = createAxisLabelBox("f(x)");
		lineColor = createColorBox("Function Line");
		lineColor.setOpaque(false);
		fourierColor = createColorBox("Fourier Approximation");
		fourierColor.setOpaque(false);
		// Index 4 gives the approximation a default colour different from the function line's
		// default.
		fourierColor.setSelectedIndex(4);

		indVarBox = createIndVariableBox(IND_VAR);

		// Initializing the parameter panels
		JPanel varRangePanel = createBeveledPanel(new FlowLayout());
		varRangePanel.add(indVarBox);
		JPanel domainPanel = createBeveledPanel(new GridLayout(2,1));
		JPanel domainPanel1 = new JPanel();
		domainPanel1.setOpaque(false);
		JPanel domainPanel2 = new JPanel();
		domainPanel2.setOpaque(false);

		domainPanel1.add(domainBox);
		domainPanel1.add(toleranceBox);
		domainPanel1.add(decimalPlaceBox);

		domainPanel2.add(minRangeBox);
		domainPanel2.add(maxRangeBox);
		domainPanel2.add(defaultRange);

		domainPanel.add(domainPanel1);
		domainPanel.add(domainPanel2);
		plotOptionsPanel.add(varRangePanel);
		plotOptionsPanel.add(domainPanel);


		JPanel colorPanel = createBeveledPanel(new GridLayout(2,1));
		JPanel labelPanel = createBeveledPanel(new GridLayout(3,1));
		colorPanel.add(lineColor);
		colorPanel.add(fourierColor);
		JLabel label = new JLabel("Axes Labels:");
		label.setOpaque(false);
		labelPanel.add(label);
		labelPanel.add(xAxisLabel);
		labelPanel.add(yAxisLabel);

		appearanceOptionsPanel.add(colorPanel);
		appearanceOptionsPanel.add(labelPanel);

		// Initializing the top panels
		JPanel defTProTopPanel = new JPanel(new FlowLayout(
			FlowLayout.CENTER));
		defTProTopPanel.add(functionBox);
		defTProTopPanel.add(plotButton);
		defTProTopPanel.add(clearButton);
		defTProTopPanel.setOpaque(false);

		JPanel waveTProTopPanel = new JPanel(new FlowLayout(
			FlowLayout.CENTER));
		waveTProTopPanel.add(squareButton);
		waveTProTopPanel.add(sawButton);
		waveTProTopPanel.add(triButton);
		waveTProTopPanel.add(stepButton);
		waveTProTopPanel.add(impButton);
		waveTProTopPanel.setOpaque(false);

		defaultTopPanel.add(defTProTopPanel);
		defaultTopPanel.add(waveTProTopPanel);
		defaultTopPanel.add(initRectanglePanel());
		setLayout(new BorderLayout());

		// Make sure that minimum input is satisfied
		VariableSet vars = new VariableSet();
		// IND_VAR is a fixed name, so a failure here is only logged. The range label is still set
		// from whatever vars holds.
		try {
			vars.add(new Variable(IND_VAR));
		} catch (Exception e) {
			e.printStackTrace();
		}
		setVariables(vars);
	}

	/**
	 * Only the first variable of the set is used for the range label.
	 */
	public void setVariables(VariableSet vars) {
		// Update the label on the minimum/maximum range
		// to reflect the name of the independent variable
		String var = vars.first().toString();

		minRangeBox.setLabel("f(" + var + "): from");
	}

	/**
	 * adds the button and spinbox listeners to all of the components
	 */
	public void addListeners() {

		plotButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				parent.updatePlot();
			}});

		if (functionBox != null){
			functionBox.setDefaultButton(plotButton);
		}

		if (clearButton != null) {
			clearButton.addActionListener(new ClearButtonListener());
			// A second listener on the clear button also clears the owner's answers. setOwner must
			// have been called before the button is pressed.
			clearButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)	{
					owner.clearAnswers();
				}});
		}

		// One shared listener serves all five wave buttons. It tells them apart by the button
		// text.
		WaveButtonListener listener = new WaveButtonListener();

		squareButton.addActionListener(listener);
		sawButton.addActionListener(listener);
		triButton.addActionListener(listener);
		stepButton.addActionListener(listener);
		impButton.addActionListener(listener);

		indVarBox.getTextBox().addCaretListener(new VariableListener());
		numberFourierField.addChangeListener(new NumberListener());
		overlayPlot.addActionListener(this);
		if (defaultRange != null) {
			defaultRange.addItemListener(new DefaultedComponentListener(minRangeBox,
				maxRangeBox));
		}
	}

	/**
	 * returns the independent variable from the Variable box,
	 * null if there is an error
	 */
	public VariableSet getStatedVariables() {
		VariableSet vars = new VariableSet();
		try {
			vars.add(indVarBox.getVariable());
			return vars;
		}
		catch (SyntaxException se) {
			return null;
		}
	}

	/**
	 * returns a boolean corresponding to the whether the original
	 * plot is currently overlayed on the Fourier plot
	 */
	public boolean overlayOriginalPlot() {
		return overlayPlot.isSelected();
	}

	/**
	 * creates the section used to define the degree of the rectangle
	 * panel and to toggle the overlay of the actual function
	 */
	private JPanel initRectanglePanel() {
		JPanel rectanglePanel = new JPanel();

		JLabel numFourierLabel = new JLabel("Order (n):");
		numFourierLabel.setOpaque(false);
		// The spinner starts at order 3 and steps by 1 within MIN_NUMBER_N..MAX_NUMBER_N, that is
		// 0..20.
		SpinnerNumberModel numFourierModel = new SpinnerNumberModel(3,
			MIN_NUMBER_N, MAX_NUMBER_N, 1);
		numberFourierField = new JSpinner(numFourierModel);

		overlayPlot = createOverlayButton();
		overlayPlot.setText("Overlay Actual Function?");
		overlayPlot.setOpaque(false);
		overlayPlot.setSelected(true);

		rectanglePanel.add(overlayPlot);
		rectanglePanel.add(numFourierLabel);
		rectanglePanel.add(numberFourierField);
		rectanglePanel.setOpaque(false);
		return rectanglePanel;
	}

	/**
	 * returns the order of the Fourier algorithm as selected
	 * in the input panel.  If the given fourier number is below the
	 * minimum number of fourier, then the method returns the minimum,
	 * If the given fourier number is above the maximum number of fourier,
	 * then the method returns the maximum.
	 */
	public int getOrder() {
		// Clamped again here, so callers always get a value in 0..20 whatever the spinner holds.
		int toReturn = ((Integer) numberFourierField.getValue()).intValue();
		if (toReturn < MIN_NUMBER_N) {
			return MIN_NUMBER_N;
		} else if (toReturn > MAX_NUMBER_N) {
			return MAX_NUMBER_N;
		} else {
			return toReturn;
		}
	}

	/**
	 * updates the panel when the overlay plot button is pressed
	 */
	public void actionPerformed(ActionEvent event) {
		owner.updatePanel();
	}

	/**
	 * Inserts the pressed button's label, such as "sqr(", into the text component found by
	 * TextAction. This replaces any selected text in it.
	 */
	class WaveButtonListener extends TextAction {
		public WaveButtonListener() {
			super("WaveButtonPressed");
		}

		public void actionPerformed(ActionEvent evevnt){
			JTextComponent target = getTextComponent(evevnt);

			String text = ((JButton) evevnt.getSource()).getText();

			// Without an editable, enabled target, only look-and-feel error feedback is given and
			// nothing is inserted.
			if ((target == null) || (!target.isEditable()) || (!target.isEnabled())){
				UIManager.getLookAndFeel().provideErrorFeedback(target);
				return;
			}

			if (text != null){ 
				target.replaceSelection(text);
			} else {
				UIManager.getLookAndFeel().provideErrorFeedback(target);
			}
		}
	}

	class NumberListener implements ChangeListener {
		public void stateChanged(ChangeEvent event) {
			owner.updatePanel();
		}
	}
}
