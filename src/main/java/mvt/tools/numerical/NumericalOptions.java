package mvt.tools.numerical;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JPanel;

import math.exceptions.SyntaxException;

import mvt.graphics.TextBoxPanel;

/**
 *	This class provides the user interface for options associated
 *  with numerically intensive calculations.
 */
public class NumericalOptions extends JPanel {
	
	public static final String copyright = "\n\n**************************************************** \n"+
										   "  Copyright 1999 by the Sample Numerics Group         \n"+
										   "      at Example Institute                            \n"+
										   "**************************************************** \nn";
	
	private TextBoxPanel maxIterBox, precisionBox;
    
	// ==========
	// constructor
	// ==========/////////////////////////////////////////////////////////////
	public NumericalOptions()
	{
		addComponents();   
		addListeners();
		setBackground(Color.WHITE);
	}
	
	// =====================
	// component methods   
	// =====================//////////////////////////////////////////////////
	
	public void addComponents()
	{
		maxIterBox = new TextBoxPanel("Maximum Number of Iterations:","50",5);
		precisionBox = new TextBoxPanel("Numerical Precision:","1.0E-8",5);
		add(maxIterBox);
		add(precisionBox);
	}

	public void addListeners()
	{
	}
	
    /**
     * Returns a map with the keys MAX_ITERATIONS (Integer) and PRECISION (Double). Text that is
     * not a number throws SyntaxException.
     */
    public Map getInput() throws SyntaxException
	{
		
		Map data = new Hashtable();
		
		data.put("MAX_ITERATIONS",new Integer(maxIterBox.getIntegerValue()));

		data.put("PRECISION",new Double(precisionBox.getDoubleValue()));
		
		return data;
	}   
}
