/*
 * Builds the Swing form for a polar curve r(θ) and turns its fields into a keyed map.
 * addComponents creates the boxes and places them in the inherited top, plot-options and
 * appearance panels. addListeners must run afterwards, because it attaches listeners to the
 * components that those fields hold. getInput reads every box into a Hashtable whose keys, such as
 * FUNCTION, THETA_MIN and XMIN, are what PolarTool.verifyInput and calculatePlotBounds look up.
 */
package mvt.tools.polar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.LineStyleBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 *  Panel for taking input for polar functions
 */
public class PolarInput extends InputPanel {

    public static final String copyright
	= "\n\n**************************************************** \n  Copyright 1999 by Example Research Group   \n      Example Institute          \n**************************************************** \nn";
    

    private MemoryBoxPanel functionBox;
    private TextBoxPanel indVarBox;
    private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;

    private ColorListBox lineColor;
    private ColorListBox linedxColor;
    private TextBoxPanel title;

    private LineStyleBox lineStyleBox;
    private String lineStyle = "__";

    /**
     * Explicit plot limits; their values are sent only when the matching auto checkbox is clear.
     */
    private TextBoxPanel xLimitsMin;
    private TextBoxPanel xLimitsMax;
    private TextBoxPanel yLimitsMin;
    private TextBoxPanel yLimitsMax;

    /**
     * When ticked, the matching limits are left out of the input map and that axis falls back to
     * the plot's defaults.
     */
    private JCheckBox autoX;
    private JCheckBox autoY;

    private JCheckBox overlayButton;

    private JButton plotButton;
    private JButton clearButton;

	/**
	*	Creates an instance of <CODE>PolarInput</CODE>.
	*/
    public PolarInput(){
        super(true);
    }

    public void addComponents(){
	// The default curve is r = 2cos(2θ), sampled by default over θ from 0 to 2π.
	functionBox = createFunctionBox("\u03B8",
					"2*cos(2*\u03B8)");

	overlayButton = createOverlayButton();

	plotButton = createPlotButton();
	clearButton = createClearButton();

	indVarBox = createIndVariableBox("\u03b8");
	minDomainBox = createMinDomainBox("\u03b8", "0");
	maxDomainBox = createMaxDomainBox("2*\u03C0");

	// Each limits row holds a min box, a max box and that axis's auto checkbox.
	xLimitsMin = createDefaultedMinDomainBox("x-axis","-10.0");
	xLimitsMax = createDefaultedMaxDomainBox("10.0");
	yLimitsMin = createDefaultedMinDomainBox("y-axis","-10.0");
	yLimitsMax = createDefaultedMaxDomainBox("10.0");

	autoX = createDefaultButton();
	autoY = createDefaultButton();

	JPanel limitsPanel = createBeveledPanel(new GridLayout(2,1));
	JPanel xLimitsPanel = new JPanel();
	JPanel yLimitsPanel = new JPanel();

	xLimitsPanel.add(xLimitsMin);
	xLimitsPanel.add(xLimitsMax);
	xLimitsPanel.add(autoX);
	yLimitsPanel.add(yLimitsMin);
	yLimitsPanel.add(yLimitsMax);
	yLimitsPanel.add(autoY);

	xLimitsPanel.setOpaque(false);
	yLimitsPanel.setOpaque(false);
	
	limitsPanel.add(xLimitsPanel);
	limitsPanel.add(yLimitsPanel);
	
	limitsPanel.setToolTipText("Set plot boundaries");

	JPanel lineStylePanel = new JPanel();
	lineColor = createColorBox("Line");
	linedxColor = createColorBox("Derivative",8);

	lineStyleBox = createLineStyleBox();

	lineStylePanel.setOpaque(false); 
	lineStylePanel.add(lineStyleBox);
	lineStylePanel.add(lineColor);

	JPanel appearancePanel = createBeveledPanel(new GridLayout(2,1));

	title = createTitleLabelBox("");
	title.setToolTipText("Plot title");
	
	appearancePanel.add(title);
	appearancePanel.add(lineStylePanel);
	appearancePanel.setToolTipText("Line Color/Style");

	defaultTopPanel.add(functionBox);
	defaultTopPanel.add(overlayButton);
	defaultTopPanel.add(plotButton);
	defaultTopPanel.add(clearButton);

	plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
	plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox,
						    minDomainBox,
						    maxDomainBox));

	appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20,5));
	appearanceOptionsPanel.add(appearancePanel);
	appearanceOptionsPanel.add(limitsPanel);

	setLayout(new BorderLayout());
    }

    public void addListeners(){
	// minDomainBox is used without a null check, so addComponents must have created it first; the
	// other components are guarded.
	minDomainBox.addMouseListener(this);

	PlotButtonListener listener = new PlotButtonListener();

	if (plotButton != null) {
	    plotButton.addActionListener(listener);
	    if (functionBox != null) {
		functionBox.setDefaultButton(plotButton);
	    }
	}
	if (clearButton != null) {
	    clearButton.addActionListener(new ClearButtonListener());
	}

	if (indVarBox != null){
	    // Listens for caret changes in the variable box, so VariableListener sees each edit of the
	    // variable name.
	    indVarBox.getTextBox().
		addCaretListener(new VariableListener());
	}

	if (autoX != null){
	    // Each auto checkbox drives the two limit boxes of its own axis.
	    autoX.addItemListener(new DefaultedComponentListener(xLimitsMin,
								 xLimitsMax));
	}
	if (autoY != null){
	    autoY.addItemListener(new DefaultedComponentListener(yLimitsMin,
								 yLimitsMax));
	}
    }

    /**
     * Returns a one-variable set, or null when the variable box text fails to parse, so callers
     * must handle a null result.
     */
    public VariableSet getStatedVariables(){
	VariableSet vSet = new VariableSet();

	try{
	    vSet.add(indVarBox.getVariable());
	}catch(math.exceptions.SyntaxException se){
	    return null;
	}

	return vSet;
    }

    /**
     * Relabels the boxes using the first variable of the set. For θ, the function box reads r(θ)=
     * and the x limit box reads x(θ): from.
     */
    public void setVariables(VariableSet vSet){
	Variable var = vSet.first();

	functionBox.setLabel("r("+var.toString()+")="); 	
	minDomainBox.setLabel(var.toString()+": from");
	xLimitsMin.setLabel("x("+var+"): from");
	yLimitsMin.setLabel("y("+var+"): from");
    }

    public javax.swing.JButton getClearButton(){
	return clearButton;
    }
    
    public javax.swing.JButton getPlotButton(){
	return plotButton;
    }

    // not checking that user has given all required fields

    public Map getInput() throws math.exceptions.SyntaxException {
	// Hashtable rejects null values with a NullPointerException, so every getter below must return
	// a non-null object.
	Map inputMap = new Hashtable();

	functionBox.save();

	// The function is parsed with whatever variable name is currently typed in the variable box.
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
	    ( "DEFAULT_RANGE_X", new Boolean(autoX.isSelected()) );
	inputMap.put
	    ( "DEFAULT_RANGE_Y", new Boolean(autoY.isSelected()) );
	// XMIN and XMAX are left out when autoX is ticked. PolarTool.calculatePlotBounds then gets
	// null, catches the resulting NullPointerException and uses the default x bounds.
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
	inputMap.put
	    ( "COLOR", lineColor.getColor() );
	inputMap.put
	    ( "DERIVATIVE_COLOR", linedxColor.getColor() );

	// Axis labels are sent as empty strings, and PolarTool.verifyInput passes them straight to the
	// plot's axis labels.
	inputMap.put
		( "X_AXIS_LABEL", "" );
	inputMap.put
		( "Y_AXIS_LABEL", "" );

	inputMap.put
	    ( "TITLE", title.getEditBox() );

	// This style string is what PolarTool.plotFunction later compares with "default" and "__" to
	// choose how the curve is drawn.
	inputMap.put
	    ( "LINESTYLE", lineStyleBox.getLineStyle() );

	return inputMap;
    } 

}
