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
import javax.swing.SwingConstants;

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

/*
This tool finds the root of a system of functions in 2 variables using the Newton
method; it uses an instance of the FindRoot class.
*/
public class Root2DTool extends ToolPanel {

  public static final String copyright =
  "\n\n**************************************************** \n"+
  "  Copyright 1999 by Example Numerics Group          \n"+
  "      Sample Software Lab                           \n"+
  "**************************************************** \n"+"n";

  // Buttons for the Solve and Clear capabilities
  private JButton solveButton = new JButton("Solve");
  private JButton clearButton = new JButton("Clear");
  private TextBoxPanel function1Box, function2Box, variable1Box, variable2Box,
  guess1Box, guess2Box, answer1Box, answer2Box;
  private FunctionList funList = new FunctionList();
  private VariableSet varList = new VariableSet();
  private double[] initGuess;
  private int maxIter;
  private double EPS;  
  private NumericalOptions numericalOptions;

  public Root2DTool(String title) {
    super(title);

    solveButton.setOpaque(false);
    clearButton.setOpaque(false);
    
    // Create TextBoxPanel objects for entering Functions, Variables,
    // Initial Guesses, and receiving final Answers
    function1Box = new TextBoxPanel("", "", 10);
    function2Box = new TextBoxPanel("", "", 10);
    variable1Box = new TextBoxPanel("", "", 8);
    variable2Box = new TextBoxPanel("", "", 8);
    guess1Box = new TextBoxPanel("", "", 8);
    guess2Box = new TextBoxPanel("", "", 8);
    answer1Box = new TextBoxPanel("", "", 12);
    answer2Box = new TextBoxPanel("", "", 12);
    
    // Set up text labels
    JLabel functionsLabel = new JLabel("Functions", SwingConstants.CENTER);
    JLabel variablesLabel = new JLabel("Variables", SwingConstants.CENTER);
    JLabel guessesLabel = new JLabel("Initial Guesses",SwingConstants.CENTER);
    JLabel answersLabel = new JLabel("Answers", SwingConstants.CENTER);
    
    //Create Numerical Options
    numericalOptions = new NumericalOptions();
    
    // Set up panels in the GUI
    JPanel panelBack = new JPanel(new GridLayout(7,1));
    // The first row holds the label plus two function boxes, hence three columns. Numerical
    // options and the button panel are the last two rows.
    JPanel[] panelArray = {new JPanel(new GridLayout(1,3)),new JPanel(new GridLayout(1,3)),
      new JPanel(new GridLayout(1,3)),new JPanel(new GridLayout(1,3)), new JPanel(new GridLayout(1,3)),
      numericalOptions,new PaintedPanel()};
    // Force Label panel to Have Labels First
    panelArray[0].add(functionsLabel);
    panelArray[0].add(function1Box);
    panelArray[0].add(function2Box);
    // Column labels for variables, guesses and answers
    panelArray[1].add(variablesLabel);
    panelArray[1].add(guessesLabel);
    panelArray[1].add(answersLabel);
    // Do not change order in which boxes are placed in panels
    panelArray[2].add(variable1Box);
    panelArray[2].add(guess1Box);
    panelArray[2].add(answer1Box);
    panelArray[3].add(variable2Box);
    panelArray[3].add(guess2Box);
    panelArray[3].add(answer2Box);
    // Answer boxes are read-only
    answer1Box.getTextBox().setEditable(false);
    answer2Box.getTextBox().setEditable(false);
    
    // Set up control panel for solve and clear buttons
    PaintedPanel buttonPanel = new PaintedPanel();
    // Add buttons to panel for placing in control panel
    buttonPanel.add(solveButton);
    buttonPanel.add(clearButton);
    // Place control panel in last position    
    panelArray[panelArray.length-1].add(buttonPanel);
    
    // Set color for all panels but the last to be WHITE
    for (int i=0; i<panelArray.length-1; i++)
      panelArray[i].setBackground(Color.WHITE);
    
    //Add components to panelBack
    for (int i = 0; i < panelArray.length; i++){
      panelBack.add(panelArray[i]);
    }
    
    //Add action listeners for buttons
    solveButton.addActionListener(new SolveButtonListener());
    clearButton.addActionListener(new ClearButtonListener());
  
    setLayout(new BorderLayout());
    add(panelBack, BorderLayout.CENTER);
  } // End of constructor
      
  public void verifyInput () throws SyntaxException{
    
    // Read first so that a failure in the options is raised before any list is changed.
    Map numericalParameters = numericalOptions.getInput();
    
    Variable var1 = variable1Box.getVariable();
    Variable var2 = variable2Box.getVariable();
    Function fun1 = function1Box.getFunction();
    Function fun2 = function2Box.getFunction();
    // Each function is checked against both entered variables before anything is added to the
    // lists.
    Verifier.checkFunction(fun1, var1, var2);
    Verifier.checkFunction(fun2, var1, var2);
    // The lists are filled before the guesses are parsed. If parsing throws, the listener's
    // clearing step removes these entries.
    varList.add(var1);
    varList.add(var2);
    funList.add(fun1);
    funList.add(fun2);
    
    // Check for numbers in the initial guess
    initGuess = new double[] {guess1Box.getDoubleValue(),guess2Box.getDoubleValue()};
    
    //Check numerical options
    int N = ((Integer)numericalParameters.get("MAX_ITERATIONS")).intValue();
    double ep = ((Double)numericalParameters.get("PRECISION")).doubleValue();
  
    // The iteration count is checked first, so when both values are invalid only the iteration
    // message is shown. maxIter is set even if the tolerance is then rejected.
    if (N > 0){
      maxIter = N;
      // Zero is rejected along with negatives. A zero tolerance would make the convergence test
      // unreachable.
      if (ep > 0){
        EPS = ep;
      } else {
        throw new SyntaxException ("Tolerance must be positive\nand greater than zero.");
      }
    } else {
      throw new SyntaxException ("Number of iterations must be positive\nand greater than zero.");
    }
    
  } // End of verifyInput()
  
  /** Finds the root with Newton's method when the "Solve" button is clicked.  */
  public class SolveButtonListener implements ActionListener {
    
    public void actionPerformed(ActionEvent event) {
    
      try {
        answer1Box.setEditBox(""); // erase answerBox
        answer2Box.setEditBox(""); // erase answerBox
        // verifyInput appends to varList and funList, which are cleared at the end of this method,
        // so each attempt starts from empty lists.
        verifyInput();
        // The variable order in varList sets which initGuess entry pairs with which variable.
        FindRoot root = new FindRoot(funList,varList,initGuess, maxIter,EPS);
        NumberFormat nf = NumberFormat.getInstance();
        // At least one fraction digit shows a whole root as "2.0" rather than "2"; at most ten
        // digits are shown, so 0.123456789012 shows as "0.1234567890".
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(10);
        // Each answer box calls newton() separately, so the iteration runs once per displayed
        // component. Row 0 of the result is the first variable's value.
        answer1Box.setEditBox(nf.format(root.newton()[0][0]));
        answer2Box.setEditBox(nf.format(root.newton()[1][0]));
      } catch (VariableUndefinedException e){
        errorMessage(e.getMessage());
      } catch (UnacceptableVariableException e){
        errorMessage(e.getMessage());
      } catch (SingularJacobianException e){
        errorMessage(e.getMessage());
      } catch (SyntaxException e){
        errorMessage(e.getMessage());
      } catch (ExcessiveIterationsException e){
        errorMessage(e.getMessage());
      }
      
      // Clear out the lists after every solve attempt
      varList.clear();
      funList.clear();
    
    } // End of actionPerformed()
  
  } // End of SolveButtonListener class
  
  /** Clears all boxes of data */
  public class ClearButtonListener implements ActionListener {
      
      public void actionPerformed(ActionEvent event) { // Erase all boxes.
          function1Box.setEditBox("");
          function2Box.setEditBox("");
          variable1Box.setEditBox("");
          variable2Box.setEditBox("");
          guess1Box.setEditBox("");
          guess2Box.setEditBox("");
          answer1Box.setEditBox("");
          answer2Box.setEditBox("");
      }
  }
  
  } // End of Root2DTool class
