/*
 * Builds a separate options panel with domain and range boxes, a default-range checkbox, axis
 * labels, a line colour and a Close button. getInput returns the same plot keys as the input
 * panel, apart from the function, variable, overlay and line style. Pressing Close redraws the
 * plot, refreshes the owner's panel with its iterate flag raised, and then closes the options.
 */
package duc.numerical.rootfinding;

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

public class RootFindingOptions extends OptionsPanel implements ActionListener
{
    /**
     * These widgets are separate from the ones with the same names in RootFindingInput, so values
     * typed in one panel do not appear in the other.
     */
    private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel minRangeBox;
    private TextBoxPanel maxRangeBox;
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private ColorListBox lineColor;
    
    private RootFindingTool owner;
    
	/**
	 * Must be set before Close is pressed, because actionPerformed calls the owner directly.
	 */
	public void setOwner(RootFindingTool r)
	{ owner = r; }
    
	public void addComponents() 
	{
		minDomainBox = createMinDomainBox("x", "-1");
		maxDomainBox = createMaxDomainBox("1");
		minRangeBox = createDefaultedMinDomainBox("f(x)", "-1.0");
		maxRangeBox = createDefaultedMaxDomainBox("1.0");
		defaultRange = createDefaultButton();
		xAxisLabel = createAxisLabelBox("x");
		yAxisLabel = createAxisLabelBox("f(x)");
		lineColor = createColorBox("Function Line");
		lineColor.setOpaque(false);

		JPanel domainPanel = new JPanel();
        JPanel rangePanel = new JPanel();
		JPanel colorPanel = new JPanel();

		domainPanel.add(minDomainBox);
		domainPanel.add(maxDomainBox);
		
		rangePanel.add(minRangeBox);
		rangePanel.add(maxRangeBox);
		rangePanel.add(defaultRange);
		
		colorPanel.add(lineColor);
		
		JPanel temp = new JPanel();
		JButton finishedButton = new JButton("Close");
		finishedButton.setOpaque(false);
		finishedButton.addActionListener(this);
		
		temp.add(finishedButton);
		
		domainPanel.setOpaque(false);
		rangePanel.setOpaque(false);
		colorPanel.setOpaque(false);
		temp.setOpaque(false);
		
		// Four stacked rows: domain, range, colour and the Close button.
		this.setLayout(new GridLayout(4,1));
		this.add(domainPanel);
		this.add(rangePanel);
		this.add(colorPanel);
		this.add(temp);
	}

	public void addListeners()
	{
		// Uses InputPanel's nested listener to tie the default-range checkbox to the two range
		// boxes.
		if(defaultRange != null)
        	defaultRange.addItemListener(new InputPanel.DefaultedComponentListener(minRangeBox, maxRangeBox));	
	}

	/**
	 * Relabels the lower range and domain boxes using only the first variable in the set.
	 */
	public void setVariables(VariableSet variables)
	{
		String var = variables.first().toString();
		minRangeBox.setLabel("f(" + var + "): from");
		minDomainBox.setLabel(var + ": from");
	}
	
    public Map getInput() throws SyntaxException
    {
		Hashtable graphicsInfo = new Hashtable();
		
        graphicsInfo.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        graphicsInfo.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
        graphicsInfo.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        graphicsInfo.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

       	graphicsInfo.put("COLOR", lineColor.getColor());
		
       	// As in the input panel, YMIN and YMAX are left out when the default range is checked.
       	if(!defaultRange.isSelected())
       	{
            graphicsInfo.put("YMIN", new Double(minRangeBox.getDoubleValue()));
            graphicsInfo.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        	
       	}
        return graphicsInfo;
    }

	public void actionPerformed(ActionEvent ae) 
	{  
		owner.updatePlot();
		// The owner's iterate flag is true only while updatePanel runs and is cleared again before
		// the options close.
		owner.iterate = true;
		owner.updatePanel();
		owner.iterate = false;
		owner.closeOptions();
	}
}
