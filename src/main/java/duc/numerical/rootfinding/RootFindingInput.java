/*
 * Builds the input panel for the root-finding tool. It holds a function box with plot and clear
 * buttons, an overlay checkbox, the method panel with an Iterate button and a repeat-count
 * spinner, the delta and epsilon tolerance boxes, and the domain, range, label and colour options.
 * The owning RootFindingTool reads the user's choices through the getters and getInput. Every
 * button listener calls back into that owner, so setOwner must be called before the user can press
 * anything. Most fields are first created in addComponents, and setVariables, addListeners and the
 * getters all dereference them.
 */
package duc.numerical.rootfinding;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public final class RootFindingInput extends InputPanel implements ActionListener
{
	/**
	 * Default independent-variable name, used both for the initial labels and for the starting
	 * VariableSet.
	 */
	public static final String IND_VAR = "x";
	private JButton plotButton;
	private JButton clearButton;
	private JButton optionsButton;
	private JButton nextButton;
	private JCheckBox overlayButton;
	private MemoryBoxPanel functionBox;
	private TextBoxPanel indVarBox;
	private TextBoxPanel accuracyBoxDelta;
	private TextBoxPanel accuracyBoxEpsilon;
	
	/**
	 * Stays null until setOwner is called; the Iterate, Show Answers, Plot and Clear handlers all
	 * dereference it.
	 */
	private RootFindingTool owner;
	
	// Root Finding Panels
	private RootFindingPanels methods;
	private JSpinner numberIterationsField;
	
	// Root Finding Answer Panel
	private JRadioButton hideAnswerButton;
	
	// Root Finding Options Panel
	private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel minRangeBox;
    private TextBoxPanel maxRangeBox;
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private ColorListBox lineColor;
	
	public RootFindingInput()
	{
		super(true);
	}
	
	public JButton getPlotButton()
	{ return plotButton; }
	
	public JButton getClearButton()
	{ return clearButton; }
	
	public void setOwner(RootFindingTool r)
	{
		owner=r;
	}
	
	/**
	 * These four methods pass straight through to the RootFindingPanels built in addComponents.
	 */
	public String getMethod(){
		return methods.getMethod();
	}
	
	public double getInitialValue(){
		return methods.getInitialValue();
	}
	
	public double getSecondValue(){
		return methods.getSecondValue();
	}
	
	/**
	 * Any value outside 0 to 100 gives 0, not the nearest bound: -3 and 150 both return 0, while
	 * 42 returns 42. The spinner model already limits entries to 1 through 100.
	 */
	public int getNumberIterations(){
		int temp = ((Integer)(numberIterationsField.getValue())).intValue();
		if(temp<0)
			return 0;
		else if(temp>100)
			return 0;
		else
			return temp;
	}
	
	public void setInitialValue(String text){
		methods.setInitialValue(text);
	}
	
	public void setSecondValue(String text){
		methods.setSecondValue(text);
	}
	
	/**
	 * Any failure to read the box falls back to RootFinding.DELTA_CONSTANT after an error dialog,
	 * so the caller always gets a number.
	 */
	public double getDeltaValue(){
		double returnValue;
		try{
			returnValue = accuracyBoxDelta.getDoubleValue();
		} catch (Exception e){
			returnValue = RootFinding.DELTA_CONSTANT;
			JOptionPane.showMessageDialog(null, "Invalid Delta Error Value", "Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * This mirrors getDeltaValue, with RootFinding.EPSILON_CONSTANT as the fallback.
	 */
	public double getEpsilonValue(){
		double returnValue;
		try{
			returnValue = accuracyBoxEpsilon.getDoubleValue();
		} catch (Exception e){
			returnValue = RootFinding.EPSILON_CONSTANT;
			JOptionPane.showMessageDialog(null, "Invalid Epsilon Error Value", "Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * Collects the plot settings under fixed string keys for the owner to read. OVERLAY is always
	 * false, while OVERLAYROOT follows the checkbox. A parse error in the function or in a numeric
	 * box ends the call with SyntaxException or the box's own exception.
	 */
	public Map getInput() throws SyntaxException
	{
		Hashtable graphicsInfo = new Hashtable();
		
		// The function is parsed against whatever name is typed in the variable box, so it does
		// not have to be x.
		Function function = functionBox.getFunction(new String[] {indVarBox.getEditBox()});
		
		graphicsInfo.put("FUNCTION", function);
		graphicsInfo.put("IND_VARIABLE", indVarBox.getVariable());
		graphicsInfo.put("OVERLAY", new Boolean(false));
		graphicsInfo.put("OVERLAYROOT", new Boolean(overlayButton.isSelected()));
	
		graphicsInfo.put("LINESTYLE","__");
		
        graphicsInfo.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        graphicsInfo.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
        graphicsInfo.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        graphicsInfo.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

       	graphicsInfo.put("COLOR", lineColor.getColor());
		
       	// YMIN and YMAX are added only when the default-range box is unchecked. When they are
       	// absent, the reader is left to choose the range itself.
       	if(!defaultRange.isSelected())
       	{
            graphicsInfo.put("YMIN", new Double(minRangeBox.getDoubleValue()));
            graphicsInfo.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        	
       	}
       	
		return graphicsInfo;
	}

	/**
	 * The top panel has four rows, filled in the order they are added: the function row, the
	 * overlay row, the method row and then the tolerance row. The tolerance panel is built before
	 * the method row but added after it, which is why it appears last.
	 */
	public void addComponents()
	{
		functionBox = createFunctionBox(IND_VAR, "x^3");
		plotButton = createPlotButton();
		clearButton = createClearButton();

		overlayButton = new JCheckBox("Overlay Root Graphics?",false);
		overlayButton.setOpaque(false);
		overlayButton.setToolTipText("Save Old Root Graphics");
		
		hideAnswerButton = new JRadioButton("Show Answers", true);
		hideAnswerButton.setOpaque(false);
		hideAnswerButton.addActionListener(this);
		
		defaultTopPanel.setLayout(new GridLayout(4, 1));
		
		JPanel temporaryPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		temporaryPanel.add(functionBox);
		temporaryPanel.add(plotButton);
		temporaryPanel.add(clearButton);
		temporaryPanel.setOpaque(false);
		defaultTopPanel.add(temporaryPanel);
		
		temporaryPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		temporaryPanel.add(overlayButton);
		temporaryPanel.setOpaque(false);
		defaultTopPanel.add(temporaryPanel);

		temporaryPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		temporaryPanel.setOpaque(false);
		JLabel errorLabel = new JLabel("Error Tolerance: ");
		errorLabel.setToolTipText("Set tolerance in either x(epsilon) or y(delta)");
		// These default texts equal RootFinding.DELTA_CONSTANT and EPSILON_CONSTANT, so an
		// untouched box gives the same tolerance as the fallback.
		accuracyBoxDelta = new TextBoxPanel("Delta", ".0000005", 10);
		accuracyBoxDelta.setToolTipText("Sets Minimum Distance that f(x) must be to zero");
		accuracyBoxEpsilon = new TextBoxPanel("Epsilon", ".0000001", 10);
		accuracyBoxEpsilon.setToolTipText("Sets Minimum Distance that x must be to zero");
		temporaryPanel.add(errorLabel);
		temporaryPanel.add(accuracyBoxEpsilon);
		temporaryPanel.add(accuracyBoxDelta);
		
		methods = new RootFindingPanels();
		nextButton = new JButton("Iterate");
		nextButton.setOpaque(false);
		nextButton.setToolTipText("Iterate Root Finding Function");
		// The Iterate button sits inside the method panel, and this panel handles its clicks in
		// actionPerformed.
		methods.add(nextButton);
		nextButton.addActionListener(this);
		
		// Starts at 1, with a minimum of 1, a maximum of 100 and a step of 1.
		SpinnerNumberModel spinnerModel = new SpinnerNumberModel(1,1,100,1);
		numberIterationsField = new JSpinner(spinnerModel);
		methods.add(numberIterationsField);
		JLabel multiple = new JLabel(" times");
		methods.add(multiple);
		
		methods.setOpaque(false);
		defaultTopPanel.add(methods);
		
		defaultTopPanel.add(temporaryPanel);
		
		minDomainBox = createMinDomainBox(IND_VAR, "-1");
		maxDomainBox = createMaxDomainBox("1");
		minRangeBox = createDefaultedMinDomainBox("f("+IND_VAR+")", "-1.0");
		maxRangeBox = createDefaultedMaxDomainBox("1.0");
		defaultRange = createDefaultButton();
		xAxisLabel = createAxisLabelBox("x");
		yAxisLabel = createAxisLabelBox("f(x)");
		lineColor = createColorBox("Function Line");
		lineColor.setOpaque(false);

		indVarBox = createIndVariableBox(IND_VAR);
		
        JPanel domainPanel = new JPanel();
        JPanel rangePanel = new JPanel();
		JPanel domainAndRangePanel = createBeveledPanel(new GridLayout(2, 1));
		JPanel colorPanel = createBeveledPanel(new FlowLayout());
		JPanel indVarPanel = createBeveledPanel(new FlowLayout());

		indVarPanel.add(indVarBox);

		
		domainPanel.add(minDomainBox);
		domainPanel.add(maxDomainBox);
        domainPanel.setOpaque(false);
        
		rangePanel.add(minRangeBox);
		rangePanel.add(maxRangeBox);
		rangePanel.add(defaultRange);
		rangePanel.setOpaque(false);
		
		domainAndRangePanel.add(domainPanel);
		domainAndRangePanel.add(rangePanel);
		domainAndRangePanel.setOpaque(false);
		
		colorPanel.add(lineColor);
		colorPanel.setOpaque(false);
		
		plotOptionsPanel.add(indVarBox);
		plotOptionsPanel.add(domainAndRangePanel);
		appearanceOptionsPanel.add(colorPanel);

		// Seeds the labels with the single variable x. A failure to construct it is only printed,
		// and setVariables still runs.
		VariableSet initVariables = new VariableSet();
		try
		{
			initVariables.add(new Variable(IND_VAR));
		}
		catch (Exception e) { e.printStackTrace(); }
		setVariables(initVariables);
        
	}

	/**
	 * Only the first variable in the set is used. It relabels the function box and the lower range
	 * and domain boxes, for example "f(t)=" and "t: from" when the variable is t.
	 */
	public void setVariables(VariableSet variables)
	{
		Variable iVar = variables.first();
		functionBox.setLabel("f(" + iVar.toString() + ")=");
		String iVarString = iVar.toString();
		minRangeBox.setLabel("f(" + iVarString + "): from");
		minDomainBox.setLabel(iVarString + ": from");
	}

	/**
	 * Must run after addComponents, because it attaches to the buttons and boxes that method
	 * creates.
	 */
	public void addListeners()
	{
		if (functionBox != null)
			functionBox.setDefaultButton(plotButton);
		
		// The plot button is also set as the function box's default button above, so it can be
		// triggered from that box as well as by a click.
		plotButton.addActionListener(new PlotButtonListener());
		if (clearButton != null)
		{
			clearButton.addActionListener(new ClearButtonListener());
			// Clear has two listeners: the inherited clear handler, and one that empties the
			// owner's answers and then resets it.
			clearButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					owner.clearAnswers();
					owner.reset();
				}
			});
		}

		// Watches the caret in the variable box so the inherited VariableListener can react as the
		// name is edited.
		indVarBox.getTextBox().addCaretListener(new VariableListener());

        if(defaultRange != null)
        	defaultRange.addItemListener(new DefaultedComponentListener(minRangeBox, maxRangeBox));
	}	
	
	/**
	 * Returns null, not an empty set, when the typed variable name fails to parse, so callers must
	 * check for null.
	 */
	public VariableSet getStatedVariables()
	{
		VariableSet result = new VariableSet();
		try
		{
			result.add(indVarBox.getVariable());
		}
		catch (SyntaxException e)
		{
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
	/**
	 * The handler tells the buttons apart by event source. Iterate advances the owner by one step.
	 * The radio button shows or hides the answers according to the state it has just been toggled
	 * to.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource()==nextButton){
			owner.nextStep();
		} else if(ae.getSource()==hideAnswerButton){
			if(hideAnswerButton.isSelected())
				owner.showAnswers();
			else
				owner.hideAnswers();
		}
	}
	
	/**
	 * Forwards a plot request to the owner, which reads getInput itself.
	 */
	public class PlotButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			owner.updatePlot();
		}
	}

}
