/*
 * Builds an options panel holding the x interval, a y range with a default checkbox, and a line
 * colour box, plus a close button. addComponents creates the boxes, and addListeners and
 * setVariables must come after it because they use those boxes. getInput returns only appearance
 * settings, with no ranges.
 */
package duc.integration.center_of_mass;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

/* 
  Options panel for the center of mass plot: domain ranges and appearance settings.
*/

public class CoMOptions extends OptionsPanel implements ActionListener {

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
    	private CoMPanel owner;


    	public void setOwner(CoMPanel owner){
    		this.owner = owner;
    	}

  	public void addComponents() {

    	minXBox = createMinDomainBox("x", "-1");
    	maxXBox = createMaxDomainBox("1");

    	minYBox = createDefaultedMinDomainBox("y", "-1.0");
    	maxYBox = createDefaultedMaxDomainBox("1.0");

    	defaultRange = createDefaultButton();

    	xAxisLabel = createAxisLabelBox("x");
    	yAxisLabel = createAxisLabelBox("y");
    	zAxisLabel = createAxisLabelBox("z");

    	lineColor = createColorBox("Function Line");

    	/***************************Panels**********************************/

    	JPanel minMaxXPanel = new JPanel();
    	JPanel minMaxYPanel = new JPanel();
    	JPanel axisAndLinePanel = new JPanel();

    	minMaxXPanel.add(minXBox);
    	minMaxXPanel.add(maxXBox);
    	minMaxYPanel.add(minYBox);
    	minMaxYPanel.add(maxYBox);
    	minMaxYPanel.add(defaultRange);
    	axisAndLinePanel.add(lineColor);

    	JPanel closePanel = new JPanel();
    	JButton closeButton = new JButton("Close");

    	closeButton.addActionListener(this);

    	closePanel.add(closeButton);

    	// Five rows hold four panels in order: x range, y range, colour, close.
    	this.setLayout (new GridLayout(5,1));

    	this.add(minMaxXPanel);

		this.add(minMaxYPanel);

		this.add(axisAndLinePanel);

		this.add(closePanel);



  	}

  	public void addListeners() {

     	if (defaultRange != null){
        	// Links the checkbox to the y limit boxes through InputPanel's shared listener class,
        	// as in CoMInput.
        	defaultRange.addItemListener(new InputPanel.DefaultedComponentListener(minYBox,maxYBox));
     	}

  	}

  	public void setVariables(VariableSet varSet){
    	// The first variable names both labels; a set whose first variable is x gives "x: from"
    	// and "f(x): from".
    	String varName = varSet.first().toString();
    	minYBox.setLabel("f(" + varName + "): from");
    	minXBox.setLabel(varName + ": from");

  	}

  	public Map getInput() throws SyntaxException{

    	// Only mesh detail (fixed at 50), colour and axis labels are returned; the x and y limits
    	// typed here are not included.
    	Hashtable inputHash = new Hashtable();

    	inputHash.put("MESH_DETAIL", new Integer(50));
    	inputHash.put("COLOR", lineColor.getColor());
    	inputHash.put("X_AXIS_LABEL",xAxisLabel.getEditBox());
    	inputHash.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
    	inputHash.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());
    	return inputHash;
  	}


    	/*
       	*The close button currently does nothing.
	   	*/
    	public void actionPerformed(ActionEvent e)
    	{
    	}


}
