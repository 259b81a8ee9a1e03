/*
 * Collects the input for the polar plotter: r(θ), the θ domain and sample count, an overlay
 * choice, an optional θ at which crosses are shown, two line colours, and the limits of the x-y
 * and θ-r panels, each pair with its own default box. addComponents creates and lays out every
 * widget, and addListeners wires them, so it must follow. setOwner must be called before Clear is
 * pressed, because one clear listener calls owner.clearAnswers(). getInput turns the current state
 * into a Hashtable and leaves out each pair of limits whose default box is ticked.
 */
package duc.graphing.polar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 *  Panel for taking input for the polar plotter: r(θ), its θ domain, the
 *  number of sample points, the point θ where crosses are shown, and the
 *  plot limits of the x-y panel and of the θ-r panel.
 */
public class PolarInput extends InputPanel {

    private MemoryBoxPanel functionBox;
    private TextBoxPanel indVarBox;
    private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel numPointsBox;

    private ColorListBox lineColor;
    private ColorListBox cartesianColor;

    private TextBoxPanel xLimitsMin;
    private TextBoxPanel xLimitsMax;
    private TextBoxPanel yLimitsMin;
    private TextBoxPanel yLimitsMax;
    private TextBoxPanel tLimitsMin;
    private TextBoxPanel tLimitsMax;
    private TextBoxPanel rLimitsMin;
    private TextBoxPanel rLimitsMax;

    private JCheckBox autoX;
    private JCheckBox autoY;
    private JCheckBox autoT;
    private JCheckBox autoR;

    private JCheckBox overlayButton;
    private JCheckBox showBox;
    private TextBoxPanel showPointAt;

    private JButton plotButton;
    private JButton clearButton;

    /**
     * The panel whose answers are cleared when Clear is pressed; set through setOwner and used
     * only by the clear listener.
     */
    private PolarPanel owner;

	/**
	*	Creates an instance of <CODE>PolarInput</CODE>.
	*/
    public PolarInput(){
        super(true);
    }

    public void setOwner(PolarPanel owner){
	this.owner = owner;
    }

    public void addComponents(){
	functionBox = createFunctionBox("\u03B8",
					"2*cos(2*\u03B8)");

	overlayButton = createOverlayButton();

	plotButton = createPlotButton();
	clearButton = createClearButton();

	indVarBox = createIndVariableBox("\u03b8");
	minDomainBox = createMinDomainBox("\u03b8", "0");
	maxDomainBox = createMaxDomainBox("2*\u03C0");
	// 500 samples of θ by default; the value is read back as NUM_POINTS.
	numPointsBox = createIntegerBox("points", "500");

	showBox = new JCheckBox("Show point at", false);
	showBox.setOpaque(false);
	showBox.setToolTipText("Mark the point at this \u03b8, or click the \u03b8-r plot");
	showPointAt = new TextBoxPanel("\u03b8 =", "0", 5);
	showPointAt.setOpaque(false);

	xLimitsMin = createDefaultedMinDomainBox("x-axis","-10.0");
	xLimitsMax = createDefaultedMaxDomainBox("10.0");
	yLimitsMin = createDefaultedMinDomainBox("y-axis","-10.0");
	yLimitsMax = createDefaultedMaxDomainBox("10.0");
	tLimitsMin = createDefaultedMinDomainBox("\u03b8-axis","0.0");
	// 6.3 is just above 2π ≈ 6.283, so the default θ axis covers the whole default domain from 0
	// to 2π.
	tLimitsMax = createDefaultedMaxDomainBox("6.3");
	rLimitsMin = createDefaultedMinDomainBox("r-axis","-10.0");
	rLimitsMax = createDefaultedMaxDomainBox("10.0");

	// Each default box governs one row of limits; addListeners links it to its min and max boxes
	// through a DefaultedComponentListener.
	autoX = createDefaultButton();
	autoY = createDefaultButton();
	autoT = createDefaultButton();
	autoR = createDefaultButton();

	JPanel limitsPanel = createBeveledPanel(new GridLayout(4,1));
	limitsPanel.add(createLimitsRow(xLimitsMin, xLimitsMax, autoX));
	limitsPanel.add(createLimitsRow(yLimitsMin, yLimitsMax, autoY));
	limitsPanel.add(createLimitsRow(tLimitsMin, tLimitsMax, autoT));
	limitsPanel.add(createLimitsRow(rLimitsMin, rLimitsMax, autoR));
	limitsPanel.setToolTipText("Set plot boundaries");

	lineColor = createColorBox("Polar Line");
	cartesianColor = createColorBox("r(\u03b8) Line", 1);

	JPanel appearancePanel = createBeveledPanel(new GridLayout(2,1));
	appearancePanel.add(lineColor);
	appearancePanel.add(cartesianColor);
	appearancePanel.setToolTipText("Line Colors");

	JPanel functionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	functionPanel.add(functionBox);
	functionPanel.add(overlayButton);
	functionPanel.add(plotButton);
	functionPanel.add(clearButton);
	functionPanel.setOpaque(false);

	JPanel pointPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	pointPanel.add(showBox);
	pointPanel.add(showPointAt);
	pointPanel.setOpaque(false);

	// The top panel has two rows: the function box with its buttons, then the point controls.
	defaultTopPanel.setLayout(new GridLayout(2,1));
	defaultTopPanel.add(functionPanel);
	defaultTopPanel.add(pointPanel);

	plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
	plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox,
						    minDomainBox,
						    maxDomainBox));
	plotOptionsPanel.add(numPointsBox);

	appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20,5));
	appearanceOptionsPanel.add(appearancePanel);
	appearanceOptionsPanel.add(limitsPanel);

	setLayout(new BorderLayout());
    }

    /**
     * One row of the limits grid: min box, max box, then the default box that governs them.
     */
    private JPanel createLimitsRow(TextBoxPanel min, TextBoxPanel max, JCheckBox auto){
	JPanel row = new JPanel();
	row.add(min);
	row.add(max);
	row.add(auto);
	row.setOpaque(false);
	return row;
    }

    public void addListeners(){
	// One PlotButtonListener serves the plot button, the show box, and the function and point
	// boxes, which both take the plot button as their default button.
	PlotButtonListener listener = new PlotButtonListener();

	plotButton.addActionListener(listener);
	functionBox.setDefaultButton(plotButton);
	showPointAt.setDefaultButton(plotButton);
	// Ticking or unticking the box redraws with or without the crosses.
	showBox.addActionListener(listener);

	// Clear gets two listeners: the inherited clear action and one that clears the owner's
	// answers, which needs owner to be set by then.
	clearButton.addActionListener(new ClearButtonListener());
	clearButton.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) {
		    owner.clearAnswers();
		}
	    });

	// The variable box is watched on each caret move of its text field.
	indVarBox.getTextBox().
	    addCaretListener(new VariableListener());

	autoX.addItemListener(new DefaultedComponentListener(xLimitsMin,
							     xLimitsMax));
	autoY.addItemListener(new DefaultedComponentListener(yLimitsMin,
							     yLimitsMax));
	autoT.addItemListener(new DefaultedComponentListener(tLimitsMin,
							     tLimitsMax));
	autoR.addItemListener(new DefaultedComponentListener(rLimitsMin,
							     rLimitsMax));
    }

    /**
     * Returns a one-variable set built from the variable box, or null when its text does not parse
     * as a variable, so callers must check for null.
     */
    public VariableSet getStatedVariables(){
	VariableSet vSet = new VariableSet();

	try{
	    vSet.add(indVarBox.getVariable());
	}catch(SyntaxException se){
	    return null;
	}

	return vSet;
    }

    /**
     * Relabels the function and domain boxes with the first variable of the set, so vSet must not
     * be empty.
     */
    public void setVariables(VariableSet vSet){
	Variable var = vSet.first();

	// Only the function, the lower domain box and the point box carry the variable's name; the max
	// domain box keeps its label.
	functionBox.setLabel("r("+var.toString()+")=");
	minDomainBox.setLabel(var.toString()+": from");
	showPointAt.setLabel(var.toString()+" =");
    }

    public JButton getClearButton(){
	return clearButton;
    }

    public JButton getPlotButton(){
	return plotButton;
    }

    public boolean getShowCrosses(){
	return showBox.isSelected();
    }

    public AbstractButton getShowBox(){
	return showBox;
    }

    public TextBoxPanel getShowPointAt(){
	return showPointAt;
    }

    /**
     * Writes θ into the point box as text, e.g. 1.5 becomes "1.5", so a θ picked elsewhere shows
     * up in the box.
     */
    public void setShowPointAt(double theta){
	showPointAt.setEditBox(String.valueOf(theta));
    }

    public Map getInput() throws SyntaxException {
	Map inputMap = new Hashtable();

	functionBox.save();

	// The function is parsed in whatever variable the variable box names, which need not be θ.
	String[] vars = {indVarBox.getEditBox()};

	inputMap.put
	    ( "FUNCTION", functionBox.getFunction(vars) );
	inputMap.put
	    ( "IND_VARIABLE", indVarBox.getVariable() );
	inputMap.put
	    ( "OVERLAY", new Boolean(overlayButton.isSelected()) );
	inputMap.put
	    ( "THETA_MIN", new Double(minDomainBox.getDoubleValue()) );
	inputMap.put
	    ( "THETA_MAX", new Double(maxDomainBox.getDoubleValue()) );
	inputMap.put
	    ( "NUM_POINTS", new Integer(numPointsBox.getIntegerValue()) );
	// SHOW_CROSSES is always present, but the θ of the point itself is not put in the map; it is
	// read through getShowPointAt.
	inputMap.put
	    ( "SHOW_CROSSES", new Boolean(showBox.isSelected()) );
	// Only the x default flag is stored as a key; for y, θ and r the absence of the limit keys is
	// the only sign.
	inputMap.put
	    ( "DEFAULT_RANGE_X", new Boolean(autoX.isSelected()) );
	// Each pair of limits is present only when its default box is unticked; PolarPanel's
	// calculatePlotBounds relies on their absence to pick its defaults.
	if (!autoX.isSelected()){
	    inputMap.put
		( "XMIN", new Double(xLimitsMin.getDoubleValue()) );
	    inputMap.put
		( "XMAX", new Double(xLimitsMax.getDoubleValue()) );
	}
	if (!autoY.isSelected()){
	    inputMap.put
		( "YMIN", new Double(yLimitsMin.getDoubleValue()) );
	    inputMap.put
		( "YMAX", new Double(yLimitsMax.getDoubleValue()) );
	}
	if (!autoT.isSelected()){
	    inputMap.put
		( "TMIN", new Double(tLimitsMin.getDoubleValue()) );
	    inputMap.put
		( "TMAX", new Double(tLimitsMax.getDoubleValue()) );
	}
	if (!autoR.isSelected()){
	    inputMap.put
		( "RMIN", new Double(rLimitsMin.getDoubleValue()) );
	    inputMap.put
		( "RMAX", new Double(rLimitsMax.getDoubleValue()) );
	}
	inputMap.put
	    ( "COLOR", lineColor.getColor() );
	inputMap.put
	    ( "CARTESIAN_COLOR", cartesianColor.getColor() );

	return inputMap;
    }

}
