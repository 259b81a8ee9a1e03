package duc.integration.volumes;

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

//This class extends the OptionsPanel class and handles the plot customization options.
public class VolumesOptions extends OptionsPanel implements ActionListener
{
	private TextBoxPanel minXBox;
	private TextBoxPanel maxXBox;
	private TextBoxPanel minYBox;
	private TextBoxPanel maxYBox;
    private TextBoxPanel minZBox;
    private TextBoxPanel maxZBox;
	private JCheckBox defaultRange;
	private TextBoxPanel xAxisLabel;
	private TextBoxPanel yAxisLabel;
    private TextBoxPanel zAxisLabel;
	private ColorListBox lineColor;
	private VolumesPanel owner;
	
	//Method for the setting of the owner of this particular OptionsPanel.
	public void setOwner (VolumesPanel own)
	{
		this.owner = own;
	}	
	
	//Builds the components of this options panel.
	public void addComponents()
	{
		minXBox = createMinDomainBox( "x", "-1" );
		maxXBox = createMaxDomainBox("1");
		// The y range boxes can be switched to default values through the defaultRange check box.
		minYBox = createDefaultedMinDomainBox( "y", "-1.0" );
		maxYBox = createDefaultedMaxDomainBox("1.0");
		defaultRange = createDefaultButton();		
		xAxisLabel = createAxisLabelBox( "x" );
		yAxisLabel = createAxisLabelBox( "y" );
        // A z label box is created and reported in getInput but is not added to any panel.
        zAxisLabel = createAxisLabelBox( "z" );
		lineColor = createColorBox( "Function Line" );
         
        JPanel horPanel = new JPanel();
        JPanel verPanel = new JPanel();
        JPanel colPanel = new JPanel();

		horPanel.add( minXBox );
		horPanel.add( maxXBox );
        verPanel.add( minYBox );
        verPanel.add( maxYBox );
		verPanel.add( defaultRange );
        colPanel.add( lineColor );
		JPanel panel4 = new JPanel();
        
        JButton footerButton = new JButton("Close");
        footerButton.addActionListener(this);
        
        panel4.add(footerButton);
		
        // The grid holds five rows but only four panels are added, so the last row stays empty.
        this.setLayout( new GridLayout(5, 1) );
        this.add(horPanel);
        this.add(verPanel);
        this.add(colPanel);
		this.add(panel4);
	
    }	
	
	//Links the default range check box to the y range boxes.
	public void addListeners()
	{
		// Checking the default range box toggles the y range boxes through the superclass
		// listener.
		if (defaultRange != null)
			defaultRange.addItemListener( new InputPanel.DefaultedComponentListener
                                         ( minYBox , maxYBox ));
	}
	
	//Updates the range labels with the current variable name.
	public void setVariables( VariableSet vars )
	{
		// Labels use the first variable: the y range describes f of it and the x range the
		// variable itself.
		String val = vars.first().toString();
		minYBox.setLabel("f(" + val + "): from");
		minXBox.setLabel(val + ": from");
	}	
	
	/* This method maps the local components to the keys that the plotter expects.
	 */
	public Map getInput() throws SyntaxException
	{
		// The range boxes are not included here; only mesh detail, color and axis labels are
		// passed.
		Map options = new Hashtable();
        // Mesh detail is always 50, regardless of user input.
        options.put("MESH_DETAIL", new Integer(50));
		options.put( "COLOR" , lineColor.getColor() );
        // Labels to display on the axes.
        options.put("X_AXIS_LABEL" , xAxisLabel.getEditBox());
        options.put("Y_AXIS_LABEL" , yAxisLabel.getEditBox());
        options.put("Z_AXIS_LABEL" , zAxisLabel.getEditBox());

		return options;
	}
    
    public void actionPerformed(ActionEvent e)
    {
        // Any action on this panel, which here is only the Close button, closes the options.
        owner.closeOptions();
    }

}
