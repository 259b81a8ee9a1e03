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
This tool finds the root of a system of functions in 3 variables using the Newton
method; it uses an instance of the FindRoot class.
*/
public class Root3DTool extends ToolPanel {

  public static final String copyright =
  "\n\n**************************************************** \n"+
  "  Copyright 1999 by Example Numerics Group          \n"+
  "      Sample Software Lab                           \n"+
  "**************************************************** \n"+"n";

  // Buttons for the Solve and Clear capabilities
  private JButton solveButton = new JButton("Solve");
  private JButton clearButton = new JButton("Clear");
  private TextBoxPanel function1Box, function2Box, function3Box,
  variable1Box, variable2Box, variable3Box, guess1Box, guess2Box,
  guess3Box, answer1Box, answer2Box, answer3Box;
  private FunctionList funList = new FunctionList();
  private VariableSet varList = new VariableSet();
  private double[] initGuess;
  private int maxIter;
  private double EPS;
  private NumericalOptions numericalOptions;

  public Root3DTool(String title) {
    super(title);

    solveButton.setOpaque(false);
    clearButton.setOpaque(false);
    
    // Create TextBoxPanel objects for entering Functions, Variables,
    // Initial Guesses, and receiving final Answers
    function1Box = new TextBoxPanel("", "", 10);
    function2Box = new TextBoxPanel("", "", 10);
    function3Box = new TextBoxPanel("", "", 10);
    variable1Box = new TextBoxPanel("", "", 8);
    variable2Box = new TextBoxPanel("", "", 8);
    variable3Box = new TextBoxPanel("", "", 8);
    guess1Box = new TextBoxPanel("", "", 8);
    guess2Box = new TextBoxPanel("", "", 8);
    guess3Box = new TextBoxPanel("", "", 8);
    answer1Box = new TextBoxPanel("", "", 12);
    answer2Box = new TextBoxPanel("", "", 12);
    answer3Box = new TextBoxPanel("", "", 12);
    
    // Set up text labels
    JLabel functionsLabel = new JLabel("Functions", SwingConstants.CENTER);
    JLabel variablesLabel = new JLabel("Variables", SwingConstants.CENTER);
    JLabel guessesLabel = new JLabel("Initial Guesses",SwingConstants.CENTER);
    JLabel answersLabel = new JLabel("Answers", SwingConstants.CENTER);
    
    //Create Numerical Options
    numericalOptions = new NumericalOptions();
    
    // Set up panels in the GUI
    JPanel panelBack = new JPanel(new GridLayout(7,1));
    // The first row has four columns, for the label and three function boxes. The other grid rows
    // have three.
    JPanel[] panelArray = {new JPanel(new GridLayout(1,4)),new JPanel(new GridLayout(1,3)),
    new JPanel(new GridLayout(1,3)),new JPanel(new GridLayout(1,3)),
    new JPanel(new GridLayout(1,3)), numericalOptions, new PaintedPanel()};
    // Force Label panel to Have Labels First
    panelArray[0].add(functionsLabel);
    panelArray[0].add(function1Box);
    panelArray[0].add(function2Box);
    panelArray[0].add(function3Box);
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
    panelArray[4].add(variable3Box);
    panelArray[4].add(guess3Box);
    panelArray[4].add(answer3Box);
    // Answer boxes are read-only
    answer1Box.getTextBox().setEditable(false);
    answer2Box.getTextBox().setEditable(false);
    answer3Box.getTextBox().setEditable(false);
    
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
    for (int i = 0; i < panelArray.length; i++) {
      panelBack.add(panelArray[i]);
    }
    
    //Add action listeners for buttons
    solveButton.addActionListener(new SolveButtonListener());
    clearButton.addActionListener(new ClearButtonListener());
    
    setLayout(new BorderLayout());
    add(panelBack, BorderLayout.CENTER);
  }
    
  
  public void verifyInput() throws SyntaxException{
    
    // The options are read before any list is touched.
    Map numericalParameters = numericalOptions.getInput();
    
    Variable var1 = variable1Box.getVariable();
    Variable var2 = variable2Box.getVariable();
    Variable var3 = variable3Box.getVariable();
    Function fun1 = function1Box.getFunction();
    Function fun2 = function2Box.getFunction();
    Function fun3 = function3Box.getFunction();
    // Every function is checked against all three entered variables before anything is stored.
    Verifier.checkFunction(fun1, var1, var2, var3);
    Verifier.checkFunction(fun2, var1, var2, var3);
    Verifier.checkFunction(fun3, var1, var2, var3);
    // The lists are filled before the guesses are parsed. A parse failure leaves entries here, and
    // the listener's clearing step removes them.
    varList.add(var1);
    varList.add(var2);
    varList.add(var3);
    funList.add(fun1);
    funList.add(fun2);
    funList.add(fun3);
    
    // Check for numbers in the initial guess
    initGuess = new double[] {guess1Box.getDoubleValue(),guess2Box.getDoubleValue(), guess3Box.getDoubleValue()};
    
    //Check numerical options
    int N = ((Integer)numericalParameters.get("MAX_ITERATIONS")).intValue();
    double ep = ((Double)numericalParameters.get("PRECISION")).doubleValue();
    
    // The iteration count is checked before the tolerance, so it takes precedence when both are
    // bad. maxIter is stored even if the tolerance is then rejected.
    if (N>0){
      maxIter = N;
      // Zero is rejected as well as negatives, because a zero tolerance could never be met.
      if (ep>0){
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
        answer3Box.setEditBox(""); // erase answerBox
        // verifyInput appends three variables and three functions. The clearing after the catch
        // blocks empties them again, so every attempt starts from empty lists.
        verifyInput();
        // The variable order in varList decides which initGuess entry and which result row belong
        // to each variable.
        FindRoot root = new FindRoot(funList,varList,initGuess, maxIter,EPS);
        NumberFormat nf = NumberFormat.getInstance();
        // At least one fraction digit shows a whole root as "2.0" rather than "2"; at most ten
        // digits are shown, so 0.123456789012 shows as "0.1234567890".
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(10);
        // newton() is called once per answer box, so the iteration runs three times. Row i, column
        // 0 holds the i-th variable's value.
        answer1Box.setEditBox(nf.format(root.newton()[0][0]));
        answer2Box.setEditBox(nf.format(root.newton()[1][0]));
        answer3Box.setEditBox(nf.format(root.newton()[2][0]));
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
      function3Box.setEditBox("");
      variable1Box.setEditBox("");
      variable2Box.setEditBox("");
      variable3Box.setEditBox("");
      guess1Box.setEditBox("");
      guess2Box.setEditBox("");
      guess3Box.setEditBox("");
      answer1Box.setEditBox("");
      answer2Box.setEditBox("");
      answer3Box.setEditBox("");
    }
  }
  
  } // End of Root3DTool class
