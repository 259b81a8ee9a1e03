/*
 * A Swing panel that integrates a one-variable expression numerically between two bounds.
 * verifyInput reads the integrand, variable and bounds into fields, and reads the iteration and
 * precision limits from NumericalOptions into Integral through static setters. The Integrate
 * listener then builds an Integral from those fields and shows Integral.oneD() in the read-only
 * answer box. Input or numerical exceptions are shown through errorMessage instead, and Clear
 * empties the text fields.
 */
package mvt.tools.numerical;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.UndefinedIntegrandException;
import math.exceptions.VariableUndefinedException;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.PaintedPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.ToolPanel;

/**
 *	This class provides the interface for calculating integrals
 *	in Multi-Variable Tutor.
 */
public class IntegrationTool extends ToolPanel {
	public static final String copyright = "\n\n**************************************************** \n"+
										   "  Copyright 1999 by the Sample Numerics Group         \n"+
										   "      at Example Institute                            \n"+
										   "**************************************************** \nn";
	
	/**
	 * Filled by verifyInput and read by IntegrateButtonListener, so verifyInput must succeed
	 * before they are used.
	 */
	private Function function;
	private Variable var;
	private double lowerBound;
	private double upperBound;
	private TextBoxPanel functionBox;
	private TextBoxPanel variableBox;
	private TextBoxPanel fromBox;
	private TextBoxPanel toBox;
	private TextBoxPanel answerBox;
	private NumericalOptions numericalOptions;
	
    // ============
    // constructor
    // ============///////////////////////////////////////////////////
    
	public IntegrationTool(String title)
	{
		super(title);
		
		JButton integrateButton = new JButton("Integrate");
		JButton clearButton = new JButton("Clear");
		integrateButton.setOpaque(false);
		clearButton.setOpaque(false);
		
		functionBox = new TextBoxPanel("Integrand","",25);
		variableBox = new TextBoxPanel("Variable","",5);
		fromBox = new TextBoxPanel("From","",8);
		toBox = new TextBoxPanel("To","",8);
		answerBox = new TextBoxPanel("Answer","",25);
		// The answer box is for output only.
		answerBox.getTextBox().setEditable(false);
		numericalOptions = new NumericalOptions();
		numericalOptions.setBackground(Color.WHITE);
		
		JPanel functionVariablePanel = new JPanel();
		functionVariablePanel.setBackground(Color.WHITE);
		functionVariablePanel.add(functionBox);
		functionVariablePanel.add(variableBox);
		
		JPanel bounds = new JPanel();
		bounds.setBackground(Color.WHITE);
		bounds.add(fromBox);
		bounds.add(toBox);
		
		PaintedPanel buttonPanel = new PaintedPanel();
		buttonPanel.add(integrateButton);
		buttonPanel.add(answerBox);
		buttonPanel.add(clearButton);
		
		setLayout(new GridLayout(4,1));
		add(functionVariablePanel);
		add(bounds);
		add(numericalOptions);
		add(buttonPanel);		
		
		integrateButton.addActionListener(new IntegrateButtonListener());
		clearButton.addActionListener(new ClearButtonListener());
	}

    // ====================
    // principle methods
    // ====================///////////////////////////////////////////////
    
	public void verifyInput() throws SyntaxException
	{
		
		// getInput throws SyntaxException when either option box does not hold a number.
		Map input = numericalOptions.getInput();
		var = variableBox.getVariable();
				
		// The integrand is parsed against a list holding only the typed variable name.
		String[] dependentVariables = {var.toString()};
		function = functionBox.getFunction(dependentVariables);
		Verifier.checkFunction(function,var);
		
		lowerBound = fromBox.getDoubleValue();
		upperBound = toBox.getDoubleValue();

		int maxIterations = ((Integer)input.get("MAX_ITERATIONS")).intValue();
		double tol = ((Double)input.get("PRECISION")).doubleValue();
		// Each limit is stored in Integral only when positive; the iteration count is set before
		// the tolerance is checked, so a bad tolerance still leaves the new iteration limit in
		// place.
		if(maxIterations > 0)
		{
			Integral.setMaxIterations(maxIterations);
		}
		else
		{
			throw new SyntaxException("Number of iterations must be positive\nand greater than zero.");
		}
		if(tol > 0.0)
		{      
			Integral.setTolerance(tol);
		}
		else
		{
			throw new SyntaxException("Tolerance must be positive\nand greater than zero.");
		}
	}
	
	
    // ===========
    // listeners
    // ===========//////////////////////////////////////////////////////////
    
	public class IntegrateButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			try {
				// The answer is cleared first so a failed attempt leaves it empty rather than
				// showing the previous result.
				answerBox.setEditBox("");
				verifyInput();
				// The result is read through Integral.oneD() after constructing with the fields
				// verifyInput filled.
				Integral integral = new Integral(function,var,lowerBound,upperBound);
				answerBox.setEditBox(Integral.oneD()+""); 
			}		
			catch (ExcessiveIterationsException ex) {
				errorMessage("The maximum number of iterations occured \n"+
						     "before the integral could be calculated at the \n"+
						     "desired level of accuracy");
			}
			catch (UnacceptableVariableException ex) {
				errorMessage(ex.getMessage());
			}
			catch (SyntaxException ex) {
				errorMessage(ex.getMessage());
			}
			catch (UndefinedIntegrandException ex) {
				errorMessage(ex.getMessage());
			}
			catch (VariableUndefinedException ex) {
				errorMessage(ex.getMessage());
			}
		}
	}// end inner class
	
	public class ClearButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Clears only the text fields; the iteration and precision options keep their values.
			functionBox.setEditBox("");
			variableBox.setEditBox("");
			fromBox.setEditBox("");
			toBox.setEditBox("");
			answerBox.setEditBox("");
		}
	}// end inner class
}
