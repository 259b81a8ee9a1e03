/*
 * A Swing panel that finds a root of one function in one variable from a typed starting guess.
 * verifyInput parses the function, variable and guess, and checks the function against the
 * variable. It then adds them to the shared FunctionList and VariableSet and validates the
 * iteration limit and tolerance from NumericalOptions into fields. The Solve listener builds a
 * FindRoot from those fields and shows the first entry of its newton result. It reports any caught
 * failure through errorMessage, then empties both lists so each solve starts fresh.
 */
package mvt.tools.numerical;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SingularJacobianException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.FindRoot;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.PaintedPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.ToolPanel;

/**
 *	This is subclass of ToolPanel implements the interface for MVT's
 *  one dimension roots tool.
 */
public class Root1DTool extends ToolPanel {
	public static final String copyright = "\n\n**************************************************** \n"+
										   "  Copyright 1999 by the Sample Numerics Group         \n"+
										   "      at Example Institute                            \n"+
										   "**************************************************** \nn"; 

	private JButton solveButton = new JButton("Solve");
	private JButton clearButton = new JButton("Clear");
	private TextBoxPanel functionBox;
	private TextBoxPanel variableBox;
	private TextBoxPanel guessBox;
	private TextBoxPanel answerBox;
	/**
	 * Hold the single function and variable of the current solve; verifyInput fills them and the
	 * Solve listener empties them after every attempt.
	 */
	private FunctionList funList = new FunctionList();
	private VariableSet varList = new VariableSet();
	/**
	 * One-element start point for the single variable.
	 */
	private double[] initGuess;
	/**
	 * Limits validated from NumericalOptions; each is set only when positive.
	 */
	private int maxIter;
	private double EPS;
	private NumericalOptions numericalOptions;


    // ============
    // constructor
    // ============////////////////////////////////////////////////////////////
    
	public Root1DTool(String title) {
		super(title);
		solveButton.setOpaque(false);
		clearButton.setOpaque(false);
		functionBox = new TextBoxPanel("","",10);
		variableBox = new TextBoxPanel("","",8);
		guessBox = new TextBoxPanel("","",8);
		answerBox = new TextBoxPanel("","",12);
		JLabel functionLabel = new JLabel("Function", JLabel.CENTER);
		JLabel variableLabel = new JLabel("Variable", JLabel.CENTER);
		JLabel guessLabel = new JLabel("Initial Guess", JLabel.CENTER);
		JLabel answerLabel = new JLabel("Answer", JLabel.CENTER);
		
		// Seven rows: function, labels, fields, two empty spacer rows, numerical options and
		// buttons.
		JPanel toolPanel = new JPanel(new GridLayout(7,1));
		
		numericalOptions = new NumericalOptions();
		
		JPanel[] panelArray = { 
			new JPanel(new GridLayout(1,2)),
			new JPanel(new GridLayout(1,3)),
			new JPanel(new GridLayout(1,3)),
			new JPanel(new GridLayout(1,3)),
			new JPanel(new GridLayout(1,3)),						
			numericalOptions,
			new PaintedPanel(),
		};
		
		panelArray[0].add(functionLabel);
		panelArray[0].add(functionBox);
		
		panelArray[1].add(variableLabel);
		panelArray[1].add(guessLabel);
		panelArray[1].add(answerLabel);
		
		panelArray[2].add(variableBox);
		panelArray[2].add(guessBox);
		panelArray[2].add(answerBox);
		answerBox.getTextBox().setEditable(false);
		
		PaintedPanel buttonPanel = new PaintedPanel();
		buttonPanel.add(solveButton);
		buttonPanel.add(clearButton);
		
		// The last row holds the buttons.
		panelArray[panelArray.length-1].add(buttonPanel);
		
		// The loop stops one short so the button row, a PaintedPanel, keeps its own background.
		for(int index=0; index<(panelArray.length-1); index++)
		{
			panelArray[index].setBackground(Color.WHITE);
		}
		
		for(int index=0; index<panelArray.length; index++)
		{
			toolPanel.add(panelArray[index]);
		}
		
		solveButton.addActionListener(new SolveButtonListener());
		clearButton.addActionListener(new ClearButtonListener());

		setLayout(new BorderLayout());
		add(toolPanel,BorderLayout.CENTER);
	}
	
    // ====================
    // principle methods
    // ====================/////////////////////////////////////////////////////
    
	public void verifyInput() throws SyntaxException
	{
		// Throws SyntaxException when an option box does not hold a number, before any list is
		// touched.
		Map data = numericalOptions.getInput();
		
		Variable variable = variableBox.getVariable();
		Function function = functionBox.getFunction();
		// The function is checked before it is added, so a rejected function leaves the lists
		// unchanged.
		Verifier.checkFunction(function,variable);
		
		varList.add(variable);
		funList.add(function);
		
		double guessValue = guessBox.getDoubleValue();
		initGuess = new double[]{guessValue};

		int maxIterations = ((Integer)data.get("MAX_ITERATIONS")).intValue();
		double tol = ((Double)data.get("PRECISION")).doubleValue();
		
		// Both limits must be positive; the guess and lists are already set by then, and a failure
		// here still reaches the list clearing in the Solve listener.
		if(maxIterations > 0)
		{
			maxIter = maxIterations;
		}
		else
		{
			throw new SyntaxException("Number of iterations must be positive\nand greater than zero.");
		}
		if(tol > 0.0)
		{      
			EPS = tol;
		}
		else
		{
			throw new SyntaxException("Tolerance must be positive\nand greater than zero.");
		}
	}
	
    // ========== 
    // listeners
    // ==========//////////////////////////////////////////////////////////////
    
	public class SolveButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			try
			{
				// The answer is cleared first so a failed attempt leaves it empty rather than
				// showing the previous root.
				answerBox.setEditBox("");
				verifyInput();
				FindRoot tool = new FindRoot(funList, 
											 varList, 
											 initGuess, 
											 maxIter, 
											 EPS);
				// Shows between 1 and 10 fraction digits in the default locale, so a root of 2
				// prints as 2.0 and 1.4142135623730951 as 1.4142135624.
				NumberFormat format = NumberFormat.getInstance();
				format.setMinimumFractionDigits(1);
				format.setMaximumFractionDigits(10);
				// Only the first entry of newton's two-dimensional result is shown.
				answerBox.setEditBox(format.format(tool.newton()[0][0]));
			}
			catch(VariableUndefinedException ex)
			{
				errorMessage(ex.getMessage());
			}
			catch(UnacceptableVariableException ex)
			{
				errorMessage(ex.getMessage());
			}
			catch(SingularJacobianException ex)
			{
				errorMessage(ex.getMessage());
			}
			catch(SyntaxException ex)
			{
				errorMessage(ex.getMessage());
			}
			catch(ExcessiveIterationsException ex)
			{
				errorMessage(ex.getMessage());
			}

			// Runs after success and after any caught exception, so the lists never carry an
			// earlier function or variable into the next solve; without it each Solve would add
			// another entry.
			varList.clear();
			funList.clear();
		}
	}//end inner class
	
	public class ClearButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{	
			// Clears the text fields only; numerical options keep their values.
			functionBox.setEditBox("");
			variableBox.setEditBox("");
			guessBox.setEditBox("");
			answerBox.setEditBox("");
		}
	}//end inner class
}
