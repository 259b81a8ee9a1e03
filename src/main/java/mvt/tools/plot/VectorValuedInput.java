/*
 * Builds the Swing form for a 3-d parametric curve: three component functions of one parameter,
 * its domain, per-axis limits that can each be switched to defaults, axis labels, a title and a
 * line color. addComponents creates the widgets and places them in the inherited top, plot-options
 * and appearance panels. addListeners attaches listeners only to widgets that already exist, so it
 * has effect only after addComponents. setVariables relabels the boxes from a parsed parameter,
 * and getInput parses the functions and packs every setting into a map under fixed string keys.
 */
package mvt.tools.plot;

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
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * An <code> InputPanel </code> for parametric curves in three dimensions.
 */
public class VectorValuedInput extends InputPanel {

    /**                                                              
     * Static notice string embedded in the class
     */
    public static final String copyright = "\n\n**************************************************** \n" +
                                           "  Copyright 1999 by the Sample Group                 \n" + 
	                               "      at the Example Institute                       \n" + 
	                               "**************************************************** \n" +
	                               "n"; 
    /**
     * One box per coordinate function, each parsed against the independent-variable name in
     * indVarBox.
     */
    private MemoryBoxPanel xFunctionBox;
    private MemoryBoxPanel yFunctionBox;
    private MemoryBoxPanel zFunctionBox;

    private JButton plotButton;
    private JCheckBox overlayButton;   
    private JButton clearButton;
 
    /**
     * Its text is the variable name passed to each function parse in getInput, and a caret
     * listener watches it for edits.
     */
    private TextBoxPanel indVarBox;
    private TextBoxPanel minDomainBox;     
    private TextBoxPanel maxDomainBox;     
   
    /**
     * Read-only boxes that show the names x(t), y(t) and z(t); setVariables rewrites them when the
     * parameter changes.
     */
    private TextBoxPanel depVar1Box;
    private TextBoxPanel depVar2Box;
    private TextBoxPanel depVar3Box;
 
    /**
     * Axis limits, read into the map only while the matching auto checkbox is clear.
     */
    private TextBoxPanel xLimitsMin;
    private TextBoxPanel xLimitsMax;
 
    private TextBoxPanel yLimitsMin;
    private TextBoxPanel yLimitsMax;

    private TextBoxPanel zLimitsMin;
    private TextBoxPanel zLimitsMax;

    /**
     * Each checkbox is paired in addListeners with the min/max boxes of its own axis.
     */
    private JCheckBox autoX;
    private JCheckBox autoY;
    private JCheckBox autoZ;

    private TextBoxPanel xAxisLabel; 
    private TextBoxPanel yAxisLabel;
    private TextBoxPanel zAxisLabel;
    
    private ColorListBox lineColor;
    private TextBoxPanel title;

    /**
     * Constructor, calls the super.
     */
    public VectorValuedInput(){
        super(true);
    }
  
    /**
     * Define all the components for this input panel
     */
    public void addComponents() {
        // The defaults trace a helix: x=cos(t) and y=sin(t) stay within [-1, 1] while z grows with
        // t.
        xFunctionBox = createFunctionBox("t", "cos(t)", "x"); 
        yFunctionBox = createFunctionBox("t", "sin(t)", "y"); 
        zFunctionBox = createFunctionBox("t", "t", "z");

	overlayButton = createOverlayButton();
	
	// Top Row (Function box - major controls)
        plotButton = createPlotButton();
        clearButton = createClearButton();

	// Left Column, Middle (Domain and Range information)
   	depVar1Box = createDepVariableBox("x(t)");
	// The dependent-variable names are shown but not typed in, so editing is turned off.
	depVar1Box.getTextBox().setEditable(false);

	depVar2Box = createDepVariableBox("y(t)");
        depVar2Box.getTextBox().setEditable(false);

	depVar3Box = createDepVariableBox("z(t)");
	depVar3Box.getTextBox().setEditable(false);

        // With a domain of 0 to 6*pi, the default curve makes 6π/2π = 3 full turns.
        minDomainBox = createMinDomainBox("t", "0" );
        maxDomainBox = createMaxDomainBox("6*pi"); 
 
        xLimitsMin = createDefaultedMinDomainBox("x(t)", "-10" );
        xLimitsMax = createDefaultedMaxDomainBox("10"); 
         
        yLimitsMin = createDefaultedMinDomainBox("y(t)", "-10" ); 
        yLimitsMax = createDefaultedMaxDomainBox("10"); 

	// The z limits are wider than x and y because z(t)=t reaches 6π ≈ 18.85 at the end of the
	// default domain, which fits within ±40.
	zLimitsMin = createDefaultedMinDomainBox("z(t)", "-40" ); 
        zLimitsMax = createDefaultedMaxDomainBox("40"); 

	autoX = createDefaultButton();
	autoY = createDefaultButton();
	autoZ = createDefaultButton();

	indVarBox = createIndVariableBox("t");		

	// Assemble the x-range panel
 	JPanel xLimitsPanel = createBeveledPanel( new GridLayout(2,1) );
	// Each range panel is a two-row grid: a title row holding the read-only name box and its auto
	// checkbox, then a row holding the min and max boxes. The sub-panels are set non-opaque so
	// they paint no background of their own.
	JPanel xMinMaxPanel = new JPanel( new FlowLayout() );
	JPanel xTitlePanel = new JPanel();
	xTitlePanel.setOpaque(false);
	xTitlePanel.add(depVar1Box);
	xTitlePanel.add(autoX);
	xMinMaxPanel.add(xLimitsMin);
	xMinMaxPanel.add(xLimitsMax);	
	xLimitsPanel.add(xTitlePanel);
	xLimitsPanel.add(xMinMaxPanel);
	xLimitsPanel.setToolTipText("Set the range");
	xLimitsPanel.setOpaque(false);
	xMinMaxPanel.setOpaque(false);	
	
        // Assemble the y-range panel
	JPanel yLimitsPanel = createBeveledPanel( new GridLayout(2,1) );
        JPanel yMinMaxPanel = new JPanel( new FlowLayout() );
        JPanel yTitlePanel = new JPanel();
	yTitlePanel.setOpaque(false);
	yTitlePanel.add(depVar2Box);
	yTitlePanel.add(autoY);
        yMinMaxPanel.add(yLimitsMin);
        yMinMaxPanel.add(yLimitsMax);   
        yLimitsPanel.add(yTitlePanel);
        yLimitsPanel.add(yMinMaxPanel);
	yLimitsPanel.setToolTipText("Set the range");
	yLimitsPanel.setOpaque(false);
	yMinMaxPanel.setOpaque(false);

	// Assemble the z-range panel
	JPanel zLimitsPanel = createBeveledPanel( new GridLayout(2,1) );
        JPanel zMinMaxPanel = new JPanel( new FlowLayout() );
        JPanel zTitlePanel = new JPanel();
	zTitlePanel.setOpaque(false);
	zTitlePanel.add(depVar3Box);
	zTitlePanel.add(autoZ);
	zMinMaxPanel.setOpaque(false);
	zMinMaxPanel.add(zLimitsMin);
        zMinMaxPanel.add(zLimitsMax);
        zLimitsPanel.add(zTitlePanel);
        zLimitsPanel.add(zMinMaxPanel);
        zLimitsPanel.setToolTipText("Set the range");
	zLimitsPanel.setOpaque(false);

	// Right Column, Middle (Appearance and size modifiers)
	xAxisLabel = createAxisLabelBox("x");
	yAxisLabel = createAxisLabelBox("y");
	zAxisLabel = createAxisLabelBox("z");
	lineColor = createColorBox("Line");
	title = createTitleLabelBox("");
 
        // Assemble the appearance panel
	JPanel labelPanel = createBeveledPanel( new GridLayout(4,1) );
	JPanel colorPanel = createBeveledPanel( new GridLayout(1,1) );

	labelPanel.add(title);
	labelPanel.add(xAxisLabel);
        labelPanel.add(yAxisLabel);
        labelPanel.add(zAxisLabel);
        colorPanel.add(lineColor);
	labelPanel.setToolTipText("Plot Title / Axes Labels");
	colorPanel.setToolTipText("Line Color");

	// Subpanel containing the functions describing the parameter curve
	JPanel functionPanel = new JPanel( new GridLayout(3,1) );
	// The three function boxes are stacked in one column, in x, y, z order.
	functionPanel.setOpaque(false);
	functionPanel.add(xFunctionBox);
	functionPanel.add(yFunctionBox);
	functionPanel.add(zFunctionBox);
	
	// TOP
	defaultTopPanel.add( functionPanel );
	// The overlay checkbox sits between the functions and the Plot and Clear buttons in the
	// inherited top panel.
	defaultTopPanel.add(overlayButton);
	defaultTopPanel.add( plotButton );
        defaultTopPanel.add( clearButton );
	    
	// Assemble the lower left panel
	plotOptionsPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 5) );
	// The lower-left panel holds the parameter name with its domain, followed by the x, y and z
	// range panels, in that order.
	plotOptionsPanel.add( createMinMaxDomainsBox( indVarBox, minDomainBox, maxDomainBox) );
	plotOptionsPanel.add( xLimitsPanel );
	plotOptionsPanel.add( yLimitsPanel );
	plotOptionsPanel.add( zLimitsPanel );

	// Assemble the lower right panel
	appearanceOptionsPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 5) );
        // Label and color panels sit side by side in the lower-right panel.
        appearanceOptionsPanel.add( labelPanel );
	appearanceOptionsPanel.add( colorPanel );
    this.setLayout(new BorderLayout());
    }
  
    /**
     * Add listeners for all components, especially buttons
     */
    public void addListeners() {
	// The null checks mean that calling this before addComponents attaches no listeners.
	if( plotButton != null )
	    plotButton.addActionListener( new PlotButtonListener() );
	if( clearButton != null )
	    clearButton.addActionListener( new ClearButtonListener() );
	
	// Caret listener for the independent variable box
	if( indVarBox != null )
	    indVarBox.getTextBox().addCaretListener( new VariableListener() );
	// Each auto checkbox gets a listener bound to its own axis's min/max pair.
	if( autoX != null ) 
	    autoX.addItemListener( 
		new DefaultedComponentListener( xLimitsMin, xLimitsMax ));
	
	if( autoY != null )
	    autoY.addItemListener(
                new DefaultedComponentListener( yLimitsMin, yLimitsMax ));

	if( autoZ != null )
	    autoZ.addItemListener(
                new DefaultedComponentListener( zLimitsMin, zLimitsMax ));
    }

    /*
     * Returns a <code> VariableSet</code> containing all
     * of the variables currently stated in this panel.
     */
    public VariableSet getStatedVariables() {
	// The set holds only the independent variable from indVarBox.
	VariableSet varSet = new VariableSet();
	try {
	    varSet.add( indVarBox.getVariable() );	   
	} catch (SyntaxException se) {
	    // A parse failure returns null rather than an empty set, so callers must check for null.
	    return null;
	}
	return varSet;
    }

    /*
     * Install the parsed variables into the appropriate locations in
     * the panel.
     */
    public void setVariables( VariableSet varSet ) { 
	// Only the first variable is used; with the set from getStatedVariables, that is the single
	// parameter. For a parameter named s, the labels become x(s), "s: from" and "x(s): from".
	Variable theVariable = varSet.first();

	// Reset the label of the function boxes
	xFunctionBox.setLabel("x(" + theVariable.toString() + ")");
	yFunctionBox.setLabel("y(" + theVariable.toString() + ")");
	zFunctionBox.setLabel("z(" + theVariable.toString() + ")");
    
	// Reset the label of the domain boxes...
	minDomainBox.setLabel( theVariable.toString() + ": from" );	
	xLimitsMin.setLabel( "x(" + theVariable + "): from" );
	yLimitsMin.setLabel( "y(" + theVariable + "): from" );
	zLimitsMin.setLabel( "z(" + theVariable + "): from" );

	// Axis labels go back to plain x, y and z whatever the parameter is named.
	xAxisLabel.setLabel("x");
	yAxisLabel.setLabel("y");
	zAxisLabel.setLabel("z");

	// Reset the shown dependent variables
	depVar1Box.setEditBox( "x(" + theVariable.toString() + ")");
	depVar2Box.setEditBox( "y(" + theVariable.toString() + ")");
	depVar3Box.setEditBox( "z(" + theVariable.toString() + ")");
    }

    public JButton getPlotButton() { return plotButton; } 
    public JButton getClearButton() { return clearButton; }

    /**
     * Collect all the data that this tool may need to create a graphic
     * @return Map a <code>Map</code> of the gathered
     * data (usually a <code>Hashtable</code>)
     * @exception SyntaxException when the function strings are
     * improperly formed.
     */ 
    public Map getInput() throws SyntaxException {
	// Hashtable rejects null values with a NullPointerException, so every getter stored below must
	// return a non-null value.
	Hashtable dataMap = new Hashtable();
    
	// All three boxes are saved before any parsing, so the save happens even if a later
	// getFunction throws SyntaxException.
	xFunctionBox.save();
	yFunctionBox.save();
	zFunctionBox.save();
    
	// Get the three functions	
        dataMap.put("X_FUNCTION", 
            xFunctionBox.getFunction( new String[] { indVarBox.getEditBox() } ));
	// Each function is parsed with a one-element name array holding the current parameter text,
	// such as "t". A malformed expression throws SyntaxException out of getInput, and the partly
	// filled map is discarded.
	dataMap.put("Y_FUNCTION",
            yFunctionBox.getFunction( new String[] { indVarBox.getEditBox() } ));
	dataMap.put("Z_FUNCTION",
	    zFunctionBox.getFunction( new String[] { indVarBox.getEditBox() } ));

	// Domain
	dataMap.put("TMIN", new Double(minDomainBox.getDoubleValue() ));
	// The domain limits are stored boxed under TMIN and TMAX.
	dataMap.put("TMAX", new Double(maxDomainBox.getDoubleValue() ));

	// Get the independent Variable
	dataMap.put("IND_VARIABLE", indVarBox.getVariable() );

	// Overlay?
	dataMap.put("OVERLAY",  new Boolean( overlayButton.isSelected() ));

	// Autoscaling?
	dataMap.put("DEFAULT_RANGE_X", new Boolean( autoX.isSelected() ));
	// The DEFAULT_RANGE flags are always stored, so consumers can tell why a range key is absent.
	dataMap.put("DEFAULT_RANGE_Y", new Boolean( autoY.isSelected() ));
	dataMap.put("DEFAULT_RANGE_Z", new Boolean( autoZ.isSelected() ));

	// Is the autoscaling being used?
	if( ! autoX.isSelected() ) {
	    // With autoX checked, the map has DEFAULT_RANGE_X true and no XMIN or XMAX key at all; the
	    // same holds for y and z below.
	    dataMap.put("XMIN", new Double(xLimitsMin.getDoubleValue() ));
	    dataMap.put("XMAX", new Double(xLimitsMax.getDoubleValue() ) );
	}

	if( ! autoY.isSelected() ) {
	    dataMap.put("YMIN", new Double(yLimitsMin.getDoubleValue() ));
	    dataMap.put("YMAX", new Double(yLimitsMax.getDoubleValue() ) );
	}

	if( ! autoZ.isSelected() ) {
	    dataMap.put("ZMIN", new Double(zLimitsMin.getDoubleValue() ));
	    dataMap.put("ZMAX", new Double(zLimitsMax.getDoubleValue() ) );
	}

	// Axes labels
	dataMap.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
	// The label strings are stored as typed, even when empty.
	dataMap.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
	dataMap.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());

	// Appearance
	dataMap.put("COLOR", lineColor.getColor());
	// A single color, COLOR, is shared by the whole curve.
	dataMap.put("TITLE", title.getEditBox());

	// Callers receive the Hashtable through the Map interface.
	return dataMap;
    }
}
