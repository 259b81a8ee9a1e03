package duc.integration.volumes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

//Input panel for the volumes of revolution tool
public class VolumesInput extends InputPanel implements ActionListener
{
	//Names of the independent variables.
	public static final String IND_VAR_1 = "x";
	public static final String IND_VAR_2 = "y";
	///////The following are GUI elements that must be controlled by the program.
	private JButton plotButton;
    private JButton rotateButton;
	private JButton clearButton; 
    private JButton optionsButton;
	private MemoryBoxPanel functionBox;
	private TextBoxPanel indVar1Box;
	private TextBoxPanel indVar2Box;
    private JTextField widthField;
	//Owners..
	private VolumesPanel owner;
    //controls for the revolution
    private TextBoxPanel rotatingAround;
    private JComboBox rotateBox, methodBox;
    
   
	//Overlay flag value passed in the input map.
	public static final Boolean FALSE = new Boolean(false);
	private TextBoxPanel minXBox;
	private TextBoxPanel maxXBox;
	private TextBoxPanel minYBox;
	private TextBoxPanel maxYBox;	
	
	public VolumesInput()
	{
		// Passing false to the superclass constructor.
		super( false );
	}
	//Method for the setting of the owner of this particular input panel.
	public void setOwner (VolumesPanel own)
	{
		this.owner = own;
	}
	
	//This method is used by the driver of this program to determine the state
	//of the input boxes,.
	public Map getInput() throws SyntaxException
	{
		Map state = new Hashtable();
		// The function is parsed using the text in the first variable box as its variable.
		state.put( "FUNCTION" , functionBox.getFunction(new String[]{ indVar1Box.getEditBox() }) );
		state.put( "IND_VARIABLE1" , indVar1Box.getVariable() );
		state.put( "IND_VARIABLE2" , indVar2Box.getVariable() );
		state.put( "OVERLAY" , FALSE );
		state.put( "XMIN" , new Double(minXBox.getDoubleValue()) );
		state.put( "XMAX" , new Double(maxXBox.getDoubleValue()) );
		state.put( "YMIN" , new Double(minYBox.getDoubleValue()) );
		state.put( "YMAX" , new Double(maxYBox.getDoubleValue()) );
		//z doesn't exist in the problem, so we put it at -1 to 1 since it doesn't matter
		state.put( "ZMIN" , new Double(-1) );
		state.put( "ZMAX" , new Double(1) );
		return state;
	}	
	
	//Builds the components of this input panel.
	public void addComponents()
	{
		
		// The function box starts with the default value "sin(3*x)".
		// The variable list must always be a comma delimited list.
		functionBox = createFunctionBox("x,y", "sin(3*x)");
		indVar1Box = createIndVariableBox( "x" );
		indVar2Box = createIndVariableBox( "y" );
		plotButton = createPlotButton();
        rotateButton = new JButton("Rotate");
        rotateButton.setOpaque(false);
        //The plot and clear buttons come from the maker methods of the InputPanel superclass.
		//Their action listeners are assigned in the addListeners method.
		clearButton = createClearButton();
		//Now we set up the layouts.
		JPanel inputP;
		//Set our layout.
		JPanel insidePane = new JPanel();
		// Three rows: function and buttons, x limits, revolution controls.
		insidePane.setLayout( new GridLayout( 3 , 1 ) );
        insidePane.setOpaque(false);
		//Add our user components to the swing layout.
		inputP = new JPanel(new FlowLayout(FlowLayout.CENTER));
		inputP.add( functionBox );
		inputP.add( plotButton );
        inputP.add( rotateButton );
		inputP.add( clearButton );
        inputP.setOpaque(false);
		insidePane.add( inputP );
		
         insidePane.add(limitsPanel());
        insidePane.add(revolutionPanel());
		//The components are placed in the allPanel object of the superclass.
		allPanel.add( insidePane , BorderLayout.CENTER );
		
		this.setLayout( new BorderLayout() );
		//Absolutely must always be sure to call the setVariables method to initialize the indVariables.
		
		VariableSet vSet = new VariableSet();
		try{
			vSet.add(new Variable(IND_VAR_1));
			vSet.add(new Variable(IND_VAR_2));
		} catch (Exception e) {}
		setVariables( vSet );
	}
	
	protected JPanel limitsPanel()
	{
		JPanel holderP;
		holderP = new JPanel();
		// The y range boxes are created but only the x boxes are added to the panel.
		minXBox = createMinDomainBox( "x", "-1" );
		maxXBox = createMaxDomainBox("1");
		minYBox = createMinDomainBox( "y", "-1.0" );
		maxYBox = createMaxDomainBox("1.0");
		holderP.add( minXBox );
		holderP.add( maxXBox );
		holderP.setOpaque(false);
		return holderP;
	}
	
	public JButton getPlotButton()
	{
		return plotButton;
	}
    
    public JButton getClearButton()
    {
        return clearButton;
    }
    
    protected JPanel revolutionPanel()
    {
        // Choice strings here are compared by text in revolveAroundX, isDisksMethod and
        // isShellsMethod, so renaming an item changes those results.
        String[] items1 = {"f(x)","x"};
        rotateBox = new JComboBox(items1);
        rotateBox.setSelectedIndex(0);
        rotateBox.setOpaque(false);
        String[] items = {"Disks","Shells"};
        methodBox = new JComboBox(items);
        methodBox.setSelectedIndex(0);
        methodBox.setOpaque(false);
        methodBox.addActionListener(new ActionListener()
                                    {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            JComboBox cb = (JComboBox)e.getSource();
                                            String s = (String)cb.getSelectedItem();
                                            repaint();
                                        }
                                    });
        
        
        JPanel holderP = new JPanel();
        holderP.add(new JLabel("Rotate around: "));
        holderP.add(rotateBox);
        rotatingAround = new TextBoxPanel("= ", "0.0", 5);
        holderP.add(rotatingAround);
        holderP.add(new JLabel("Method:"));
        holderP.add(methodBox);
        holderP.setOpaque(false);
        
        return holderP;
    }
    
    /**
     * Unparsable input for the rotation axis falls back to 0.0.
     */
    public double getRotatingValue()
    {
        double d;
        try
        {
            d = rotatingAround.getDoubleValue();
        }
        catch (Exception ex)
        {
            d = 0.0;
        }
        return d;
    }
	/**
	 * An unparsable minimum falls back to 0.0, as in getXMax.
	 */
	public double getXMin()
	{
		double d;
		try
		{
			d = minXBox.getDoubleValue();
		}
		catch (Exception e)
		{
			d = 0.0;
       } 
	   return d;
    }
	
    public double getXMax()
    {
        double d;
        try
        {
            d = maxXBox.getDoubleValue();
        }
        catch (Exception e)
        {
            d = 0.0;
        }
        return d;
    }
    
    public boolean revolveAroundX()
    {
        if (((String) rotateBox.getSelectedItem()).equals("x"))
            return true;
        else
            return false;
    }
    
    /**
     * Any choice other than "x" counts as rotation around y.
     */
    public boolean revolveAroundY()
    {
        return !revolveAroundX();
    }
    
    public boolean isDisksMethod()
    {
        if ( ((String) methodBox.getSelectedItem()).equals("Disks"))
            return true;
        else
            return false;        
    }
    
    public boolean isShellsMethod()
    {
        if ( ((String) methodBox.getSelectedItem()).equals("Shells"))
            return true;
        else
            return false;     
    }
        
	//Updates the function label with the first variable.
	public void setVariables(VariableSet vars)
	{
        Variable v = vars.first();
        functionBox.setLabel("f("+v.toString()+")=");
    }
	
	//Adds the listeners to the different user input elements.
	public void addListeners()
	{
		//First we add our listeners that manage the effects of the different command elements.
		plotButton.addActionListener( this );// this is implemented by an action listener
		if(functionBox != null)
			functionBox.setDefaultButton(plotButton); //this will act as the ENTER key, saves from having to add a seperate listener
        rotateButton.addActionListener(this);
		if (clearButton != null)
		{
			clearButton.addActionListener( new InputPanel.ClearButtonListener() );
			// Runs after the superclass clear listener; clearing the answers and then hiding and
			// showing them resets the answer display.
			clearButton.addActionListener( new ActionListener()
                                          {
                                              public void actionPerformed(ActionEvent e)
                                              { owner.clearAnswers();
                                                  owner.hideAnswers();
                                                  owner.showAnswers();
                                              }
                                          });
		}
		indVar1Box.getTextBox().addCaretListener( new InputPanel.VariableListener() );
		indVar2Box.getTextBox().addCaretListener( new InputPanel.VariableListener() );
	}	
	
	public VariableSet getStatedVariables()
	{
		VariableSet stated = new VariableSet();
		try{
			stated.add(indVar1Box.getVariable());
			stated.add(indVar2Box.getVariable());
			return stated;
		} catch (SyntaxException e) { return null;}
	}
	
	public void actionPerformed( ActionEvent a )
	{
		// Both plot and rotate buttons share this listener and are told apart by the event source.
		if ( a.getSource() == plotButton ) 
			owner.plotFunction();
        else if (a.getSource() == rotateButton)
            owner.rotateFunction();
	}
    class OptionsListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        { 
            owner.showOptions();
        }
    }
	
}
