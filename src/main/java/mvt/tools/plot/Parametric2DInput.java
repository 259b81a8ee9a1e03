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
import mvt.graphics.LineStyleBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * An <code> InputPanel </code> for parametric curves in two dimensions.
 */
public class Parametric2DInput extends InputPanel {

    /**
     * One memory box per coordinate function; each is saved before its function is read in
     * getInput.
     */
    private MemoryBoxPanel xFunctionBox;
    private MemoryBoxPanel yFunctionBox;

    private JButton plotButton;
    private JCheckBox overlayButton;   
    private JButton clearButton;
 
    private TextBoxPanel indVarBox;
    private TextBoxPanel minDomainBox;     
    private TextBoxPanel maxDomainBox;     
   
    private TextBoxPanel depVar1Box;
    private TextBoxPanel depVar2Box;
 
    private TextBoxPanel xLimitsMin;
    private TextBoxPanel xLimitsMax;
 
    private TextBoxPanel yLimitsMin;
    private TextBoxPanel yLimitsMax;

    private JCheckBox autoX;
    private JCheckBox autoY;

    private TextBoxPanel xAxisLabel; 
    private TextBoxPanel yAxisLabel;
    
    private ColorListBox lineColor;
    private LineStyleBox lineStyleBox;
    private JCheckBox oneToOne;
    private TextBoxPanel title;

    /**
     * Constructor, calls the super.
     */
    public Parametric2DInput(){
        super(true);
    }
  
    /**
     * Define all the components for this input panel
     */
    public void addComponents() {
        // Defaults describe the unit circle: x = cos(t), y = sin(t), t from 0 to 2*pi.
        xFunctionBox = createFunctionBox("t", "cos(t)", "x"); 
        yFunctionBox = createFunctionBox("t", "sin(t)", "y"); 

	// getInput reads OVERLAY from this box.
	overlayButton = createOverlayButton();
        plotButton = createPlotButton();
        clearButton = createClearButton();

	// These boxes show the dependent variable names only; setVariables rewrites them when the
	// independent variable changes.
   	depVar1Box = createDepVariableBox("x(t)");
	depVar1Box.getTextBox().setEditable(false);
	depVar2Box = createDepVariableBox("y(t)");
        depVar2Box.getTextBox().setEditable(false);

        // 0 to 2*pi traces the default circle exactly once.
        minDomainBox = createMinDomainBox("t", "0" );
        maxDomainBox = createMaxDomainBox("2*pi"); 
 
        // The defaulted boxes pair with the autoX/autoY checkboxes wired up in addListeners.
        xLimitsMin = createDefaultedMinDomainBox("x(t)", "-10" );
        xLimitsMax = createDefaultedMaxDomainBox("10"); 
        yLimitsMin = createDefaultedMinDomainBox("y(t)", "-10" ); 
        yLimitsMax = createDefaultedMaxDomainBox("10"); 

	// When one of these is ticked, getInput leaves that axis's limits out of the map.
	autoX = createDefaultButton();
	autoY = createDefaultButton();

	// The default parameter name matches the "t" used by the default function boxes.
	indVarBox = createIndVariableBox("t");		

	// Assemble the x-range panel
 	JPanel xLimitsPanel = createBeveledPanel( new GridLayout(2,1) );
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
	yMinMaxPanel.setOpaque(false);

	// Appearance: title and axis labels, line style, color and aspect ratio
	xAxisLabel = createAxisLabelBox("x");
	yAxisLabel = createAxisLabelBox("y");
	lineColor = createColorBox("Line");
	lineStyleBox = createLineStyleBox();
	oneToOne = createOneToOneButton();
	title = createTitleLabelBox("");
 
	// Each panel has three rows: the title and two axis labels, or the style, color and aspect
	// boxes.
	JPanel labelPanel = createBeveledPanel( new GridLayout(3,1) );
	JPanel stylePanel = createBeveledPanel( new GridLayout(3,1) );

	labelPanel.add(title);
	labelPanel.add(xAxisLabel);
        labelPanel.add(yAxisLabel);
	stylePanel.add(lineStyleBox);
        stylePanel.add(lineColor);
	stylePanel.add(oneToOne);
	labelPanel.setToolTipText("Plot Title / Axes Labels");
	stylePanel.setToolTipText("Line Color/Style");

	// Subpanel containing the functions describing the parameter curve
	JPanel functionPanel = new JPanel( new GridLayout(2,1) );
	functionPanel.setOpaque(false);
	functionPanel.add(xFunctionBox);
	functionPanel.add(yFunctionBox);
	
	// TOP
	defaultTopPanel.add( functionPanel );
	defaultTopPanel.add( overlayButton );
	defaultTopPanel.add( plotButton );
        defaultTopPanel.add( clearButton );
	    
	plotOptionsPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 5) );
	plotOptionsPanel.add( createMinMaxDomainsBox( indVarBox, minDomainBox, maxDomainBox) );
	plotOptionsPanel.add( xLimitsPanel );
	plotOptionsPanel.add( yLimitsPanel );

	appearanceOptionsPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 5) );
        appearanceOptionsPanel.add( labelPanel );
	appearanceOptionsPanel.add( stylePanel );
	this.setLayout(new BorderLayout());
    }
  
    /**
     * Add listeners for all components, especially buttons
     */
    public void addListeners() {
	// Listeners attach only to components that exist, so addComponents must run first or nothing
	// is wired. Both function boxes also get Plot as their default button.
	if( plotButton != null ) {
	    plotButton.addActionListener( new PlotButtonListener() );
	    xFunctionBox.setDefaultButton(plotButton);
	    yFunctionBox.setDefaultButton(plotButton);
	}
	if( clearButton != null )
	    clearButton.addActionListener( new ClearButtonListener() );
	
	// A caret listener fires on every caret move in the parameter box, not only on edits.
	if( indVarBox != null )
	    indVarBox.getTextBox().addCaretListener( new VariableListener() );

	if( autoX != null ) 
	    autoX.addItemListener( 
		new DefaultedComponentListener( xLimitsMin, xLimitsMax ));
	if( autoY != null )
	    autoY.addItemListener(
                new DefaultedComponentListener( yLimitsMin, yLimitsMax ));
    }

    /*
     * Returns a <code> VariableSet</code> containing the parameter,
     * or null if it cannot be read.
     */
    public VariableSet getStatedVariables() {
	// Returns null when the parameter text does not parse, so callers must check before use.
	VariableSet varSet = new VariableSet();
	try {
	    varSet.add( indVarBox.getVariable() );	   
	} catch (SyntaxException se) {
	    return null;
	}
	return varSet;
    }

    /*
     * Install the parameter into the labels of the panel.
     */
    public void setVariables( VariableSet varSet ) { 
	// Only the first variable of the set is used.
	Variable theVariable = varSet.first();

	xFunctionBox.setLabel("x(" + theVariable.toString() + ")=");
	yFunctionBox.setLabel("y(" + theVariable.toString() + ")=");
    
	minDomainBox.setLabel( theVariable.toString() + ": from" );	
	// String concatenation calls toString(), so these labels read the same as those built above.
	xLimitsMin.setLabel( "x(" + theVariable + "): from" );
	yLimitsMin.setLabel( "y(" + theVariable + "): from" );

	depVar1Box.setEditBox( "x(" + theVariable.toString() + ")");
	depVar2Box.setEditBox( "y(" + theVariable.toString() + ")");
    }

    public JButton getPlotButton() { return plotButton; } 
    public JButton getClearButton() { return clearButton; }

    /**
     * Collect all the data that Parametric2DTool reads.
     * @return Map a <code>Hashtable</code> of the gathered data
     * @exception SyntaxException when the function strings or
     * numbers are improperly formed.
     */ 
    public Map getInput() throws SyntaxException {
	Hashtable dataMap = new Hashtable();
    
	// Both boxes are saved before parsing, so the typed text is kept even when getFunction throws.
	xFunctionBox.save();
	yFunctionBox.save();
    
	// Get the two functions	
        dataMap.put("X_PARAMETRIC", 
            xFunctionBox.getFunction( new String[] { indVarBox.getEditBox() } ));
	// Like x above, y is parsed with the parameter as its only variable, so "sin(t)" needs the
	// parameter box to read "t".
	dataMap.put("Y_PARAMETRIC",
            yFunctionBox.getFunction( new String[] { indVarBox.getEditBox() } ));

	// Domain
	dataMap.put("TMIN", new Double(minDomainBox.getDoubleValue() ));
	dataMap.put("TMAX", new Double(maxDomainBox.getDoubleValue() ));

	// A throw here or above ends the read with no map returned. An unparsable parameter throws
	// SyntaxException.
	dataMap.put("IND_VARIABLE", indVarBox.getVariable() );
	dataMap.put("OVERLAY",  new Boolean( overlayButton.isSelected() ));

	// The limits are sent only when auto is off; Parametric2DTool.calculatePlotBounds uses the
	// defaults when they are missing.
	if( ! autoX.isSelected() ) {
	    // Both limits of an axis are sent together or not at all.
	    dataMap.put("XMIN", new Double(xLimitsMin.getDoubleValue() ));
	    dataMap.put("XMAX", new Double(xLimitsMax.getDoubleValue() ) );
	}

	if( ! autoY.isSelected() ) {
	    dataMap.put("YMIN", new Double(yLimitsMin.getDoubleValue() ));
	    dataMap.put("YMAX", new Double(yLimitsMax.getDoubleValue() ) );
	}

	// Axes labels
	dataMap.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
	dataMap.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

	// Appearance; LineStyleBox returns interned literals, which Parametric2DTool and LineOverlay
	// compare with ==.
	dataMap.put("COLOR", lineColor.getColor());
	dataMap.put("LINESTYLE", lineStyleBox.getLineStyle());
	dataMap.put("ONE_TO_ONE", new Boolean( oneToOne.isSelected() ));
	dataMap.put("TITLE", title.getEditBox());

	// Hashtable refuses null values, so every getter above must return non-null or put throws
	// NullPointerException.
	return dataMap;
    }
}
