/*
 * Builds the input panel for spherical surface plots and turns its contents into a string-keyed
 * table of values. addComponents creates the function box, the domain boxes for two angles, x/y/z
 * plot-range boxes with "default" checkboxes, and the title, label and colour controls, then
 * places them in panels inherited from InputPanel. addListeners then wires those components and
 * skips any that are still null. getInput saves the function, reads every control and returns a
 * Hashtable whose keys (FUNCTION, TMIN, PMAX, COLOR, MESH_DETAIL and so on) are the ones SphTool
 * reads back.
 */
package mvt.tools.spherical;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Surface;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * Class to create a panel with components to input data for
 * spherical tools.
 */


public class SphInput extends InputPanel {

	public static final String copyright=
"\n\n**************************************************** "+
"\n  Copyright 1999 by the Example Tools Group          "+
"\n      at Sample Institute                            "+
"\n**************************************************** "+
"\nn";

	/**
	 * Components
	 */
	private MemoryBoxPanel functionBox;
	private JCheckBox overlayButton;
	private JButton plotButton;
	private JButton clearButton;
	/**
	 * Hold the names of the two independent angles; getStatedVariables and getInput both parse
	 * them, and addListeners gives each a caret listener.
	 */
	private TextBoxPanel indVar1Box,indVar2Box;
	/**
	 * Domain boxes for the two angles, stored by getInput under TMIN/TMAX and PMIN/PMAX.
	 */
	private TextBoxPanel tMinBox,tMaxBox,phiMinBox,phiMaxBox;
	/**
	 * Plot-range boxes, read by getInput only when the matching default checkbox is unchecked.
	 */
	private TextBoxPanel minRangeBoxX,maxRangeBoxX, minRangeBoxY,maxRangeBoxY, 
		minRangeBoxZ,maxRangeBoxZ;
	private JCheckBox defaultRangeX,defaultRangeY,defaultRangeZ; 
	private TextBoxPanel title;
	private TextBoxPanel xAxisLabel,yAxisLabel, zAxisLabel;	
	private ColorListBox surfaceColor;
	/**
	 * SphTool compares the selected item text literally ("Opaque", "Colored Edges" and so on), so
	 * renaming an entry here changes which rendering branch it takes.
	 */
	private JComboBox surfaceType, polygonColorOption;	
	private TextBoxPanel meshDetail;
	private JSlider colorSlider;

	/**
	 * Constructor
	 */

	public SphInput(){
		super(true);
	}

	/**
	 * Add components to this panel
	 */
	
	public void addComponents() {

		/*....Create and organize main components....*/

		functionBox = createFunctionBox("theta, phi","5");
		plotButton = createPlotButton();		
		clearButton = createClearButton();
		overlayButton = createOverlayButton();


		/*....Create appearance options panel....*/

		minRangeBoxX = createDefaultedMinDomainBox("x","-10.0");
		maxRangeBoxX = createDefaultedMaxDomainBox("10.0");
		defaultRangeX = createDefaultButton();
		
		minRangeBoxY = createDefaultedMinDomainBox("y","-10.0");
		maxRangeBoxY = createDefaultedMaxDomainBox("10.0");
		defaultRangeY = createDefaultButton();
		
		minRangeBoxZ = createDefaultedMinDomainBox("z","-10.0");
		maxRangeBoxZ = createDefaultedMaxDomainBox("10.0");
		defaultRangeZ = createDefaultButton();

		// The 3x3 grid fills row by row, so each axis occupies one row in the order min, max,
		// default.
		JPanel plotBoundsPanel = createBeveledPanel(new GridLayout(3,3));
		plotBoundsPanel.add(minRangeBoxX);
		plotBoundsPanel.add(maxRangeBoxX);
		plotBoundsPanel.add(defaultRangeX);
		
		plotBoundsPanel.add(minRangeBoxY);
		plotBoundsPanel.add(maxRangeBoxY);
		plotBoundsPanel.add(defaultRangeY);
		
		plotBoundsPanel.add(minRangeBoxZ);
		plotBoundsPanel.add(maxRangeBoxZ);
		plotBoundsPanel.add(defaultRangeZ);				
		
		plotBoundsPanel.setToolTipText("Set the plot boundaries");

		title = new TextBoxPanel("Title:","",6);		
		xAxisLabel = createAxisLabelBox("x-axis","x");
		yAxisLabel = createAxisLabelBox("y-axis","y");
		zAxisLabel = createAxisLabelBox("z-axis", "z");
		surfaceColor = createColorBox("Surface");

		surfaceType = new JComboBox<> (new String[]{"Opaque","Transparent"});
		surfaceType.setOpaque(false);
		
		polygonColorOption = new JComboBox<> (new String[]{
			"Colored Polygons","Colored Edges", "Colored Surface"});
		polygonColorOption.setOpaque(false);
		
		meshDetail = createMeshBox();
		colorSlider = new JSlider();
		colorSlider.setOpaque(false);
		
		// The 2x2 grid fills row by row: surface type and polygon colouring on top, surface colour
		// and mesh detail below.
		JPanel optionPanel = new JPanel(new GridLayout(2,2));
		optionPanel.setOpaque(false);
		JPanel colorPanel = createBeveledPanel(new BorderLayout());
		JPanel moreOptions = new JPanel();
		moreOptions.setOpaque(false);
		optionPanel.add(surfaceType);
		optionPanel.add(polygonColorOption);
		optionPanel.add(surfaceColor);
		optionPanel.add(meshDetail);
		moreOptions.add(new JLabel("Hue: "));
		moreOptions.add(colorSlider);
		colorPanel.add(optionPanel, BorderLayout.CENTER);
		colorPanel.add(moreOptions,BorderLayout.SOUTH);		
		colorPanel.setToolTipText("Color/Style options");
		
		/*....Organize panels ....*/
		functionBox = createFunctionBox("\u03b8, \u03c6", "5");		
		indVar1Box = createIndVariableBox("\u03b8");
		indVar2Box = createIndVariableBox("\u03c6");
		plotButton = createPlotButton();		
		clearButton = createClearButton();
		// θ runs by default from -π to π and φ from 0 to π.
		tMinBox = createMinDomainBox("\u03b8", "-\u03c0");
		tMaxBox = createMaxDomainBox("\u03c0");
		
		phiMinBox = createMinDomainBox("\u03c6", "0");
		phiMaxBox = createMaxDomainBox("\u03c0");
		
		overlayButton = createOverlayButton();
		
		// defaultTopPanel, plotOptionsPanel and appearanceOptionsPanel are not declared in this
		// class and come from InputPanel.
		defaultTopPanel.add(functionBox);
		defaultTopPanel.add(overlayButton);
		defaultTopPanel.add(plotButton);
		defaultTopPanel.add(clearButton);
		
		plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box,tMinBox,tMaxBox));
		plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box,phiMinBox,phiMaxBox));

		appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));		
		appearanceOptionsPanel.add(plotBoundsPanel);
		appearanceOptionsPanel.add(create3DTitleBox(title,xAxisLabel, yAxisLabel, zAxisLabel));
		appearanceOptionsPanel.add(colorPanel);
		
		this.setLayout(new BorderLayout());
		// Sets the function label to "ρ(θ, φ)=" after the layout is built.
		functionBox.setLabel("\u03c1(\u03b8, \u03c6)=");
	}
	
	/**
	 *  Add listeners to the components added by addComponents() method.
	 */
	
	public void addListeners(){
		// Each registration is guarded by a null check, so calling this before addComponents
		// attaches nothing. The plot button is also made the function box's default button.
		if (plotButton != null){
			plotButton.addActionListener(new PlotButtonListener());
			if (functionBox != null){
				functionBox.setDefaultButton(plotButton);
			}
		}
		if (clearButton != null){
			clearButton.addActionListener(new ClearButtonListener());
		}
		if (indVar1Box != null){
			indVar1Box.getTextBox()
				.addCaretListener(new VariableListener());
		}
		
		if (indVar2Box != null){
			indVar2Box.getTextBox()
				.addCaretListener(new VariableListener());
		}	

		if(defaultRangeX != null){
			defaultRangeX.addItemListener(
				new DefaultedComponentListener(minRangeBoxX, maxRangeBoxX));	
		}
		
		if(defaultRangeY != null){
			defaultRangeY.addItemListener(
				new DefaultedComponentListener(minRangeBoxY, maxRangeBoxY));	
		}
		
		if(defaultRangeZ != null){
			defaultRangeZ.addItemListener(
				new DefaultedComponentListener(minRangeBoxZ, maxRangeBoxZ));					
		}
		
		if (colorSlider != null){
			colorSlider.addChangeListener(new ColorSliderListener());
		}
	}

	/**
	 * Get independent variables as stated by user.
	 */

	public VariableSet getStatedVariables(){
		// The variables are added in order, first angle then second. A SyntaxException from either
		// box makes the method return null instead of throwing.
		VariableSet varSet = new VariableSet();
		try{
			varSet.add(indVar1Box.getVariable());
			varSet.add(indVar2Box.getVariable());
		} catch(SyntaxException e){
			return null;
		}
		return varSet;
	}


	/**
	 * Set independent variables in all appropriate places.
	 */

	public void setVariables(VariableSet varSet){
		// Treats the set's first and last entries as the first and second angle.
		Variable ind1 = varSet.first();
		Variable ind2 = varSet.last();
	
		// Relabels the function box and both "from" boxes with the stated variable names, and
		// gives the three axis label boxes fixed captions.
		functionBox.setLabel("r("+ind1.toString()+","+ind2.toString()+")=");
		tMinBox.setLabel(ind1.toString()+": from");
		phiMinBox.setLabel(ind2.toString()+": from");	
		xAxisLabel.setLabel("X Axis Label");
		yAxisLabel.setLabel("Y Axis Label");
		zAxisLabel.setLabel("Z Axis Label");		
	}
		
	/**
	 * Returns the clear button.
	 */
	
	public JButton getClearButton(){
		return clearButton;
	}
	
	/**
	 * Returns the plot button.
	 */
	
	public JButton getPlotButton(){
		return plotButton;
	}
		
	/**
	 * Collect all information from options panel.
	 */
	
	public Map getInput() throws SyntaxException{
		
		/*....Collect all the input info....*/
		
		Hashtable hashtable = new Hashtable();
		
		/*....Write the function to the memory box and scale the colors....*/

		functionBox.save();
		Surface.setColorScale(colorSliderValue);
	
		/*....Organize the collected data....*/

		hashtable.put("FUNCTION", functionBox.getFunction(
			new String[]{indVar1Box.getEditBox(), indVar2Box.getEditBox()}));
		hashtable.put("IND_VARIABLE1", indVar1Box.getVariable());
		hashtable.put("IND_VARIABLE2", indVar2Box.getVariable());
		// Numbers are boxed as Double, Integer and Boolean because SphTool casts each value back
		// to exactly these types. A SyntaxException from any box propagates out, and the partly
		// filled table is dropped.
		hashtable.put("TMIN", new Double(tMinBox.getDoubleValue()));
		hashtable.put("TMAX", new Double(tMaxBox.getDoubleValue()));
		hashtable.put("PMIN", new Double(phiMinBox.getDoubleValue()));
		hashtable.put("PMAX", new Double(phiMaxBox.getDoubleValue()));
		hashtable.put("OVERLAY", new Boolean(overlayButton.isSelected()));	
		hashtable.put("TITLE", title.getEditBox());
		hashtable.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
		hashtable.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
		hashtable.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());
		hashtable.put("COLOR", surfaceColor.getColor());
		hashtable.put("POLY_COLOR_OPTION", polygonColorOption.getSelectedItem());
		hashtable.put("SURFACE_TYPE",surfaceType.getSelectedItem());	
		hashtable.put("MESH_DETAIL", new Integer(meshDetail.getIntegerValue()));
						
		/*....Collect the data on plot range checkers....*/
		if(!defaultRangeX.isSelected()){
			hashtable.put("XMIN", new Double(minRangeBoxX.getDoubleValue()));
			hashtable.put("XMAX", new Double(maxRangeBoxX.getDoubleValue()));				
		}
		
		if(!defaultRangeY.isSelected()){
			hashtable.put("YMIN", new Double(minRangeBoxY.getDoubleValue()));
			hashtable.put("YMAX", new Double(maxRangeBoxY.getDoubleValue()));				
		}	
		
		if(!defaultRangeZ.isSelected()){
			hashtable.put("ZMIN", new Double(minRangeBoxZ.getDoubleValue()));
			hashtable.put("ZMAX", new Double(maxRangeBoxZ.getDoubleValue()));				
		}	
		
		return hashtable;

	}
	
}
