/*
 * Collects a center-of-mass problem and shows its answer: a function of x, a density, an x
 * interval, a y range for the plot, and whether the object is an area or a wire. Pressing plot
 * reads the selected type and runs ComAreaStore or ComWireStore. Each of these reads the boxes
 * into the shared fields inF, inD, iVar, A and B, runs CoMCalc3 or CoMCalcWire, and posts the mass
 * and centroid (or NaN with an error dialog) to the owner's answer before the owner plots.
 * addComponents must run before addListeners, and setOwner before any button is pressed, because
 * the handlers call into owner.
 */
package duc.integration.center_of_mass;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
* This class allows the user to input the function, its density and the interval
* for the center of mass calculation, and to choose whether the object is an area
* or a wire.<P>
* The input is passed to CoMCalc3 (area) or CoMCalcWire (wire), and the resulting
* mass and centroid are shown through the owning CoMPanel.
* @see duc.integration.center_of_mass.CoMPanel
* @see duc.integration.center_of_mass.CoMCalc3
* @see duc.integration.center_of_mass.CoMCalcWire
*/
public class CoMInput extends InputPanel implements ActionListener {
	/**
	 * Variable names used to build and label the boxes; only x is integrated over, while y names
	 * the vertical plot range.
	 */
	public static final String IND_VAR_1 = "x";
	public static final String IND_VAR_2 = "y";

	private JButton plotButton;
	private JButton clearButton;
	public MemoryBoxPanel functionBox;
	private MemoryBoxPanel densityBox;
	/**
	 * Last mass from either store method, including the -999.357 error value when the calculator
	 * returns it; getMass reads it.
	 */
	private double mass;
	private TextBoxPanel indVar1Box;
	private TextBoxPanel indVar2Box;
	private JTextField widthField;
	private CoMPanel owner;
	private JComboBox methodBox;						
	public JComboBox typeBox;
	private Variable xVar;
	JButton panToggleButton;

	/* These should be made into one TextBoxPanel */
	private TextBoxPanel minXBox;
	private TextBoxPanel maxXBox;
	
 	private TextBoxPanel minYBox;
	private TextBoxPanel maxYBox;
	private TextBoxPanel minZBox;
	private TextBoxPanel maxZBox;
 
	private JCheckBox  defaultRange;

	private TextBoxPanel xAxisLabel;
	private TextBoxPanel yAxisLabel;
	private TextBoxPanel zAxisLabel;
	private ColorListBox lineColor;

	/**
	 * Last centroid set by a store method; both stay at Java's default zero until the first plot.
	 */
	public double centX;
	public double centY;

	Function inF;
  	Function inD;
  	Variable iVar;
  	double A;
  	double B;
  	
  	/**
  	 * Always passed as the OVERLAY entry in getInput.
  	 */
  	public static final Boolean FALSE = new Boolean(false);

  	public CoMInput(){
  		super(true);
  	}

  	public void setOwner(CoMPanel owner){
  		this.owner = owner;
  	}

  	/*
  		inF = function
  		inD = density
  		iVar = independent variable
  		A = min x value
  		B = max x value
  	*/


	public Map getInput() throws SyntaxException{

		Hashtable inputHash = new Hashtable();
		// The function is read with only x listed as its variable, while the density is read with
		// no list; nothing here catches SyntaxException, so a failed read passes to the caller.
		inputHash.put("FUNCTION", functionBox.getFunction(new String[]{IND_VAR_1}) );
    	inputHash.put("DENSITY", densityBox.getFunction() );
    	inputHash.put("IND_VARIABLE1", indVar1Box.getVariable() );
    	inputHash.put("IND_VARIABLE2", indVar2Box.getVariable() );
    	inputHash.put("OVERLAY", FALSE);
    	inputHash.put("XMIN", new Double(minXBox.getDoubleValue()) );
    	inputHash.put("XMAX", new Double(maxXBox.getDoubleValue()) );
    	inputHash.put("YMIN", new Double(minYBox.getDoubleValue()) );
    	inputHash.put("YMAX", new Double(maxYBox.getDoubleValue()) );
    	// The z limits are fixed at -1 and 1 rather than read from any box.
    	inputHash.put("ZMIN", new Double(-1) );
    	inputHash.put("ZMAX", new Double(1) );
    	
    	inputHash.put("MESH_DETAIL", new Integer(50));
    	
    	inputHash.put("COLOR", lineColor.getColor());
    	inputHash.put("X_AXIS_LABEL",xAxisLabel.getEditBox());
    	inputHash.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
    	inputHash.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());

    	return inputHash;
  	  }

  	public void addComponents(){

  		// The function box starts empty, while the density box starts at "1", so a uniform density
  		// is used unless the user changes it.
  		functionBox = createFunctionBox(IND_VAR_1 + "," + IND_VAR_2,"");

  		densityBox = createFunctionBox(IND_VAR_1,"1");

  		indVar1Box= createIndVariableBox(IND_VAR_1);
  		indVar2Box = createIndVariableBox(IND_VAR_2);
  		plotButton = createPlotButton();
  		clearButton = createClearButton();

  		minXBox = createMinDomainBox(IND_VAR_1, "-1");
  		maxXBox = createMaxDomainBox("1");

  		// The y limits use the defaulted box variants, which addListeners ties to the defaultRange
  		// checkbox.
  		minYBox = createDefaultedMinDomainBox(IND_VAR_2, "-1.0");
  		maxYBox = createDefaultedMaxDomainBox("1.0");

  		defaultRange = createDefaultButton();

  		xAxisLabel = createAxisLabelBox(IND_VAR_1);
  		yAxisLabel = createAxisLabelBox(IND_VAR_2);
  		zAxisLabel = createAxisLabelBox("z");

  		lineColor = createColorBox("Function Line");

  		/***************************Panels**********************************/

    	JPanel minMaxXPanel = createBeveledPanel(new FlowLayout());
    	minMaxXPanel.setOpaque(false);
    	minMaxXPanel.add(minXBox);
    	minMaxXPanel.add(maxXBox);


    	JPanel minMaxYPanel = createBeveledPanel(new FlowLayout());
    	minMaxYPanel.setOpaque(false);
    	minMaxYPanel.add(minYBox);
    	minMaxYPanel.add(maxYBox);
    	minMaxYPanel.add(defaultRange);


    	JPanel axisAndLinePanel = createBeveledPanel(new GridLayout(4,1));
    	axisAndLinePanel.setOpaque(false);

    	axisAndLinePanel.add(lineColor);
    	axisAndLinePanel.add(xAxisLabel);
    	axisAndLinePanel.add(yAxisLabel);
    	axisAndLinePanel.add(zAxisLabel);

    	/**************************Adding the Panels***********************************/

    	defaultTopPanel.setLayout (new GridLayout(2,1));
    	JPanel topComponentsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

    	//Button to toggle the Console's visibility
		panToggleButton = new JButton("Balance ON");
		// This text doubles as the toggle's state, which actionPerformed compares against to
		// decide which way to switch.
		panToggleButton.setOpaque(false);
		panToggleButton.setToolTipText("Activate the balance console");


    	topComponentsPanel.add(panToggleButton);
    	topComponentsPanel.add(functionBox);
    	topComponentsPanel.add(densityBox);
    	topComponentsPanel.add(plotButton);
    	topComponentsPanel.add(clearButton);
    	topComponentsPanel.setOpaque(false);
    	defaultTopPanel.add(topComponentsPanel);

    	defaultTopPanel.add(limitsPanel());

		plotOptionsPanel.add(minMaxXPanel);
		plotOptionsPanel.add(minMaxYPanel);

		appearanceOptionsPanel.add(axisAndLinePanel);

		// setVariables labels from the first variable only, so with x added first the labels read
		// f(x), Density(x) and so on; any exception from building the set is discarded.
		VariableSet varSet = new VariableSet();
	    try {
			varSet.add(new Variable(IND_VAR_1));
			varSet.add(new Variable(IND_VAR_2));
	    } catch (Exception e) {}

	    setVariables(varSet);

  	}

	public JButton getPlotButton()
	{
	  return this.plotButton;
	}

	public JButton getClearButton()
	{
	  return this.clearButton;
	}

  	/**
  	 * Creates typeBox, whose index 0 (area) and 1 (wire) match the branches in actionPerformed;
  	 * addListeners then attaches to it.
  	 */
  	JPanel limitsPanel() {
    	JPanel panel = new JPanel();
    	JLabel label = new JLabel("Object is ");
    	typeBox = new JComboBox(new String[] {"an Area","a Wire"});
    	panel.add(label);
    	panel.add(typeBox);
    	panel.setOpaque(false);
    	return panel;

  	}

	/*
		This fills in the labels of the boxes to allow
		easy input of the values for setting up the function. 
	*/

  	public void setVariables(VariableSet varSet){
    	// With x as the first variable this gives "f(x)=", "Density(x)=", "x: from" and "f(x):
    	// from"; the y range is labelled as values of f because it spans the function's output.
    	Variable var = (Variable)varSet.first();
    	xVar = var;
    	functionBox.setLabel("          f(" + var.toString() + ")=");
    	densityBox.setLabel("Density(" + var.toString() + ")=");
    	String varName = var.toString();
    	minYBox.setLabel("f(" + varName + "): from");
    	minXBox.setLabel(varName + ": from");

  	}

  	public void addListeners() {

    	plotButton.addActionListener(this);
    	if (functionBox != null){
     		functionBox.setDefaultButton(plotButton);}

        panToggleButton.addActionListener(this);
        clearButton.addActionListener(new ClearButtonListener());

    	indVar1Box.getTextBox().addCaretListener(new VariableListener());
    	indVar2Box.getTextBox().addCaretListener(new VariableListener());
    	// Changing the type fires actionPerformed, but no branch there matches typeBox, so the new
    	// type only takes effect at the next plot.
    	typeBox.addActionListener(this);
     	if (defaultRange != null){
	 		defaultRange.addItemListener(new DefaultedComponentListener(minYBox,maxYBox));
     	}
  	}

  	/**
  	 * Returns null if either variable box fails to parse, so callers must check for it.
  	 */
  	public VariableSet getStatedVariables() {
    	VariableSet varSet = new VariableSet();
    	try {
      		varSet.add(indVar1Box.getVariable());
      		varSet.add(indVar2Box.getVariable());
      		return varSet;
    	} catch (SyntaxException ex) {
      	return null;
    	}
  	}
       /*
       *Methods used in order to gather the input needed for the center of mass
       *calculation.  Depending on the selected type, the matching calculation
       *class is used.
       */

       /**
       * Method is used in order to store the appropriate information to pass into a
       * new CoMCalc3 instance.
       */
	public void ComAreaStore(){

			//gather active fields - get values and create instance
        try {
				// On any failure the function, density and variable become null while A and B keep
				// their earlier values, and the calculator below still runs with them.
				inF = functionBox.getFunction();
	     		inD = densityBox.getFunction();
	      		iVar = new Variable (IND_VAR_1);
	      		double minXValue = minXBox.getDoubleValue();
        		double maxXValue = maxXBox.getDoubleValue();
        		A = minXValue;
        		B = maxXValue;
	   		}
	   		catch (Exception e){
	    		inF = null;
	    		inD = null;
	    		iVar = null;
	   		}

	   	// Three separate calculators are built from the same inputs, one for each result; a mass
	   	// of -999.357 is treated as the error signal, sending NaN to the answer with a dialog, and
	   	// otherwise the real values are shown.
	   	double mass = new CoMCalc3(inF,inD,iVar,A,B).getMass();
	   	this.mass = mass;
	   
	   	centX = new CoMCalc3(inF,inD,iVar,A,B).getCentroidX();
	   	centY = new CoMCalc3(inF,inD,iVar,A,B).getCentroidY();
	   	
		if (mass == -999.357){
				owner.answer.setMass(Double.NaN);
				owner.answer.setCentroidX(Double.NaN);
				owner.answer.setCentroidY(Double.NaN);
				 JOptionPane.showMessageDialog(null, 
				"     Invalid data for\n" + "center of mass calculations", "Function Error", JOptionPane.ERROR_MESSAGE); 	 		
	
		}

	 	if (mass != -999.357){
				owner.answer.setMass(mass);
			 	owner.answer.setCentroidX(centX);
			 	owner.answer.setCentroidY(centY);
	 	}
	
	}
	
	
	
	public void ComWireStore(){
		//gather active fields - get values and create instance

	        try {
					// Unlike the area path, a failed read here shows NaN and the dialog at once
					// and returns without running the calculator.
					inF = functionBox.getFunction();
	     			inD = densityBox.getFunction();
	      			iVar = new Variable (IND_VAR_1);
	      			double minXValue = minXBox.getDoubleValue();
        			double maxXValue = maxXBox.getDoubleValue();
        			A = minXValue;
        			B = maxXValue;
	    		}
	    		catch (Exception e){
	    			inF = null;
	    			inD = null;
	    			iVar = null;
	    			owner.answer.setMass(Double.NaN);
	    			owner.answer.setCentroidX(Double.NaN);
	    			owner.answer.setCentroidY(Double.NaN);
	    			JOptionPane.showMessageDialog(null, 
	    			"     Invalid data for\n" + "center of mass calculations", "Function Error", JOptionPane.ERROR_MESSAGE);
	    			return;
	    		}
	    		
	    	// As in the area path, the value -999.357 from the wire calculator means the data
	    	// could not be processed, so NaN is shown with an error dialog.
	    	double mass = new CoMCalcWire(inF,inD,iVar,A,B).getMass();
	    	this.mass = mass;
	     
	     	centX = new CoMCalcWire(inF,inD,iVar,A,B).getCentroidX();
	    	centY = new CoMCalcWire(inF,inD,iVar,A,B).getCentroidY();

		if (mass == -999.357){
			owner.answer.setMass(Double.NaN);
			owner.answer.setCentroidX(Double.NaN);
			owner.answer.setCentroidY(Double.NaN);
			JOptionPane.showMessageDialog(null, 
			"     Invalid data for\n" + "center of mass calculations", "Function Error", JOptionPane.ERROR_MESSAGE);
		}
		else {
			owner.answer.setMass(mass);
			owner.answer.setCentroidX(centX);
			owner.answer.setCentroidY(centY);
		}

	}	

	/**
	 * Handles three sources in turn: the balance toggle, the plot button and the clear button.
	 */
	public void actionPerformed(ActionEvent e){

		boolean isCheckedCOMArea = false;
		boolean isCheckedCOMWire = false;

		if (e.getSource()==panToggleButton ){

			// Turning balance on disables plot, clear, type, function and density so the inputs
			// cannot change while the owner's balance console runs; turning it off restores them
			// all.
			if (panToggleButton.getText()=="Balance ON"){
				panToggleButton.setText("Turn OFF");
				panToggleButton.setToolTipText("Deactivate the balance console");
				plotButton.setEnabled(false);
				clearButton.setEnabled(false);
				typeBox.setEnabled(false);
				functionBox.setEnabled(false);
				densityBox.setEnabled(false);
				owner.BalanceON();
			}

			else if (panToggleButton.getText()=="Turn OFF"){
				panToggleButton.setText("Balance ON");
				panToggleButton.setToolTipText("Activate the balance console");
				plotButton.setEnabled(true);
				clearButton.setEnabled(true);
				typeBox.setEnabled(true);
				functionBox.setEnabled(true);
				densityBox.setEnabled(true);
				owner.BalanceOFF();
			}

		}

		// Results are posted to the answer before owner.plotFunction runs, so the plot and the
		// displayed values come from the same inputs.
		if (e.getSource()==plotButton ){

			if(typeBox.getSelectedIndex()==0){
				isCheckedCOMArea = true;
				isCheckedCOMWire = false;
				ComAreaStore();
				owner.plotFunction();
			}
			else if(typeBox.getSelectedIndex()==1){
				isCheckedCOMWire = true;
				isCheckedCOMArea = false;
				ComWireStore();
				owner.plotFunction();
				
			}
		}

		if (e.getSource()==clearButton ){

				
			// Clearing only resets what the answer display shows; the stored mass and centroid are
			// kept.
			owner.answer.setVisComponents(true,false,false,false);
			System.out.println("Clear button was pushed");

		}
	}
	
	/**
	 * These getters return the values from the last plot, whichever path produced them.
	 */
	public double getMass(){
		return mass;
	}

	public double getCentroidX(){
		return centX;
	}
	public double getCentroidY(){
		return centY;
	}
	
}
