/*
 * A Swing internal-frame calculator in which one text area is both the input line and the running
 * output log. Button presses and typed keys append expression text after the offset equationStart.
 * Pressing = or Enter selects everything from that offset to the end, hands it to
 * Parser.parseNumber, formats the value with the current DecimalFormat and appends it
 * right-aligned, then moves equationStart past it. The key and action handlers share the flags
 * newEquation and insertNewline and the saved answer text. These decide whether an operator first
 * pulls in the previous answer and whether an extra line break is written.
 */
package mvt.tools.numerical;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import math.exceptions.SyntaxException;
import math.util.Parser;

import mvt.util.GreekPanel;

/**
 * A simple calculator window.
 */
public class Calculator extends JInternalFrame implements ActionListener, KeyListener {
	public static final String copyright = "\n\n**************************************************** \n"+
										     "  Copyright 1999 by the Sample Numerics Group         \n"+
										     "      at Example Institute                            \n"+
										     "**************************************************** \nn"; 


	/**
	 * Recall button; STO replaces its label with the current answer, so its action command then
	 * becomes that value.
	 */
	private JButton rclB;
	private JButton clearOutputB;
	private JButton equalB;
	private JTextArea outputTA;
	/**
	 * Text of the equation last evaluated; updateOutputTA resets it to empty, and an empty value
	 * together with newEquation lets a leading operator reuse the previous answer.
	 */
	private String currentEquation;
	private String currentAnswer;
	private JScrollPane scrollPane;
	private JPanel outPanel;
	private JLabel status;
	private JPanel padPanel;
	private JPanel cButtonPanel;
	/**
	 * When true, updateOutputTA writes a line break before the answer; keyTyped clears it around
	 * an Enter-triggered evaluation.
	 */
	private boolean insertNewline;
	/**
	 * Character offset in outputTA where the equation being typed begins; everything before it is
	 * earlier equations and answers.
	 */
	private int equationStart;
	/**
	 * True right after an evaluation or reset and before anything else is entered; only then does
	 * a leading operator pull in the previous answer.
	 */
	private boolean newEquation;
	/**
	 * Length of the last appended answer; 0 means no answer yet, which makes the ans button append
	 * nothing.
	 */
	private int ansLength;
	/**
	 * Column count used both for the text area and for right-aligning answers; it is static, so
	 * all instances share it, and each constructor sets it to 33.
	 */
	private static int textAreaWidth;
	private JComboBox trigBox;
	private JComboBox otherTrigBox;
	private JComboBox decimalBox;
	private DecimalFormat digitFormat;
	private String digitString;
	
	/**
	 * Labels for the 8 by 4 pad in row-major order, 32 entries matching rows*cols in the
	 * constructor; trig, trig2 and decimal become combo boxes, and the rest become buttons whose
	 * labels double as action commands.
	 */
	private String[] buttonPad= {"trig","trig2","(",")","e","ln","RES","decimal",
			"\u03c0" , "STO" , "RCL" , "DEL",
			"\u221a" , "x\u00b2" , "^" , "\u00f7",
			"7" , "8" , "9" , "\u00d7",
			"4" , "5" , "6" , "-", 
			"1" , "2" , "3" , "+", 
			"0" , "." , "ans" , "="};
	private String[] trigFunctions={"sin","cos","tan","sinh","cosh","tanh"};
	private String[] otherTrigFunctions={"asin","acos","atan"};
	/**
	 * The first entry leaves the format unchanged; a number n rebuilds it with n optional fraction
	 * digits.
	 */
	private String[] decimalOptions={"digits","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15"};


	/**
	 * Fixed frame size, also returned by getWidth and getHeight.
	 */
	private static final int width=245;
	private static final int height=355;

	//              =============
	//              |constructor|
	//              =============/////////////////////////////////////////////////
	
	/**
	 * Constructor builds GUI for calculator.
	 */
	public Calculator(){
		//initialize frame
		super("Calculator",false);	//end super constructor
		setToolTipText("To close, un-click the Calculator button in the MVT ToolBar.");
		setSize(width,height);
		// The default format shows up to five fraction digits and drops trailing zeros, so 2/3
		// shows as 0.66667.
		digitString = new String ("0.#####");
		digitFormat = new DecimalFormat(digitString);
		
		GreekPanel.makeInputMap(this);
		
		int fontSize = 10;
		String fontName = new String ("ariel");

		//initialize panels
		cButtonPanel=new JPanel(new BorderLayout());
		
		insertNewline=true;
		newEquation=true;
		textAreaWidth=33;
		ansLength=0;
		equationStart=0;
		int rows=8;
		int cols=4;
		status=new JLabel("calculator");
		outPanel = new JPanel(new BorderLayout());
		padPanel = new JPanel(new GridLayout(rows,cols));
		currentEquation=new String("");
		currentAnswer="";
		
		//set up editable text area for output
		outputTA = new JTextArea(50,textAreaWidth);
		// A fixed-width font keeps the space padding written by updateOutputTA lining answers up
		// at the right edge.
		outputTA.setFont(new Font("courier",Font.PLAIN,12));
		outputTA.setTabSize(0);
		
		// Created before the pad loop so STO and RES can change its label later through this
		// field.
		rclB = new JButton("RCL");
		
		clearOutputB = new JButton("clear output");
		clearOutputB.addActionListener(this);
		cButtonPanel.add(status,BorderLayout.CENTER);
		cButtonPanel.add(clearOutputB,BorderLayout.SOUTH);

		// Kept in a field so keyTyped can trigger evaluation with doClick and actionPerformed can
		// compare event source classes against it.
		equalB = new JButton("=");
		
		//finish outPanel
		scrollPane=new JScrollPane(outputTA,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		//////////////add calculator buttons
		JButton nextButton;
		// Walks all 32 labels; the first array row of eight spans two grid rows because the grid
		// has four columns.
		for(int i=0;i<rows*cols;i++){
			if(buttonPad[i].equals("RCL")) {
				rclB.addActionListener(this);
				rclB.setFont(new Font(fontName, Font.PLAIN, fontSize));
				padPanel.add(rclB);
			}else if(buttonPad[i].equals("=")){
				equalB.addActionListener(this);
				equalB.setMargin(new Insets(0, 0, 0, 0));
				equalB.setFont(new Font(fontName, Font.PLAIN, fontSize));
				padPanel.add(equalB);
			}else if(buttonPad[i].equals("trig")){
				trigBox=new JComboBox(trigFunctions);
				trigBox.addActionListener(this);
				trigBox.setFont(new Font(fontName, Font.PLAIN, fontSize));
				padPanel.add(trigBox);
			}else if(buttonPad[i].equals("trig2")){
				otherTrigBox=new JComboBox(otherTrigFunctions);
				otherTrigBox.addActionListener(this);
				otherTrigBox.setFont(new Font(fontName, Font.PLAIN, fontSize));
				padPanel.add(otherTrigBox);
			}else if(buttonPad[i].equals("decimal")){
				decimalBox=new JComboBox(decimalOptions);
				decimalBox.addActionListener(this);
				decimalBox.setFont(new Font(fontName, Font.PLAIN, fontSize));
				padPanel.add(decimalBox);
			}else{
				nextButton= new JButton(buttonPad[i]);
				nextButton.addActionListener(this);
				nextButton.setMargin(new Insets(0, 0, 0, 0));
				nextButton.setFont(new Font(fontName, Font.PLAIN, fontSize));
				padPanel.add(nextButton);
			}
		} // end for set buttons
		//add components to container of frame

		getContentPane().setLayout(new BorderLayout());
		outPanel.add(cButtonPanel,BorderLayout.SOUTH);
		outPanel.add(scrollPane,BorderLayout.WEST);
		// Typed keys go to keyTyped for Enter evaluation, answer reuse before an operator, and tab
		// completion.
		outputTA.addKeyListener(this);
		outputTA.setTabSize(0);
		getContentPane().add(outPanel,BorderLayout.CENTER);
		getContentPane().add(padPanel,BorderLayout.SOUTH);
		outputTA.requestFocus();
	}
	
	/**
	 * These overrides report the fixed constants rather than the current component size.
	 */
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	//              ===========================
	//              |principle behvaior methods
	//              ===========================/////////////////////////////////////
	
	/**
	 * key pressed on text area
	 */
	public void keyPressed(KeyEvent e){
	}
	/**
	 * key released on text area
	 */
	public void keyReleased(KeyEvent e){}
	/**
	 * key typed on text area, used to accept shortcuts, and for tab completion
	 */
	public void keyTyped(KeyEvent key) {
		String text;
		status.setText("");
		char keyChar=key.getKeyChar();
		text=new String((new Character(keyChar)).toString());
		// Enter evaluates through the = button; insertNewline is cleared for the call so
		// updateOutputTA does not write its own leading line break, then restored.
		if (keyChar=='\n'){
			insertNewline=false;
			equalB.doClick();
			insertNewline=true;
		//if at beginning of new equation, and key is operation, then append current answer
		} else if((currentEquation.length()==0)&&newEquation&&(keyChar=='+'||keyChar=='-'||keyChar=='*'||keyChar=='/'||keyChar=='^')){
			outputTA.append(currentAnswer);
			newEquation = false;
		//tab completion
		} else if(keyChar=='\t'){
			deleteLastChar();
			if(isPrevString("c")){
				outputTA.append("os(");
				newEquation = false;
			} else if(isPrevString("s")){
				outputTA.append("in(");
				newEquation = false;
			} else if(isPrevString("t")){
				outputTA.append("an(");
				newEquation = false;
			} else if(isPrevString("p")){
				outputTA.append("i");
				newEquation = false;
			} else {
				status.setText("invalid tab-completion");
			}
		} else{
			// Any other typed key counts as equation input, so a later operator no longer pulls in
			// the previous answer.
			newEquation = false;
		}
	}
	/**
	 * deletes last character from text area
	 */
	public void deleteLastChar(){
		// Empty text is left alone so replaceRange never gets a negative start.
		if(outputTA.getText().length()>0)
			outputTA.replaceRange("",outputTA.getText().length()-1, outputTA.getText().length());
	}
	/**
	 * returns true iff the current equation ends with the argument
	 */
	public boolean isPrevString(String is){
		// Selecting from equationStart to the end reads only the current equation, and the caret
		// is then put back at the end so later appends and typing continue there; an empty range
		// yields a null selection and returns false.
		int last=outputTA.getText().length();
		outputTA.select(equationStart, last);
		String test=outputTA.getSelectedText();
		outputTA.select(last,last);
		if(test==null) return false;
		test.trim();
		return test.endsWith(is);
	}
	/**
	 * Listens to and performs actions on buttons.
	 */
	public void actionPerformed(ActionEvent trigger) {
		status.setText("");
		//button pressed
		if(trigger.getSource().getClass()==equalB.getClass()){
			String outPutString = trigger.getActionCommand();
			//screen non-standard symbols
			if(outPutString.equals("\u00f7")) outPutString = "/";
			else if (outPutString.equals("\u00d7")) outPutString = "*";
			else if (outPutString.equals("x\u00b2")) outPutString = "^2";
	
			//process equation and calculate result
			if (outPutString.equals("=")) evaluateCurrentEquation();
	
			//erase display
			else if (outPutString.equals("clear output")){
				outputTA.setText("");
				status.setText("display cleared");
				equationStart=0;
				currentEquation="";
				currentAnswer="";
				ansLength=0;
			}//end else if erase display
			//append current answer, if there is one
			else if (outPutString.equals("ans")) {
				// Appends nothing until an answer exists.
				if(ansLength!=0) outputTA.append(currentAnswer);
				newEquation = false;
			} else if(outPutString.equals("\u03c0")){
				outputTA.append("pi"); newEquation = false;
			}
			else if (outPutString.equals("STO")){
				rclB.setText(currentAnswer);
				status.setText(	"stored value = " +currentAnswer);
			}else if (outPutString.equals("\u221a")) outputTA.append("sqrt(");
	
			//reset variables, clear display
			else if (outPutString.equals("RES")){
				status.setText("calculator reset");
				rclB.setText("RCL");
				outputTA.setText("");
				currentEquation="";
				currentAnswer="";
				ansLength=0;
				newEquation = true;
				insertNewline=true;
				equationStart=0;
			}else if(outPutString.equals("DEL")){
				deleteLastChar();
				newEquation = false;
			}
			//if begining of new equation, then append current answer
			else if((currentEquation.length()==0)&&newEquation&&(outPutString == "+"||outPutString == "-"||outPutString == "/"
				 ||outPutString == "*"||outPutString == "^2"||outPutString == "^")){
				outputTA.append(currentAnswer+outPutString);
				newEquation = false;
			} else if(outPutString.equals("RCL")){
				// Reached only while the RCL button still shows its default label, meaning nothing
				// has been stored.
				status.setText("no value currently stored");
			}else if(outPutString.equals("x\u00b2")){
				outputTA.append("^2");
			}else if(outPutString.equals("ln")){
				outputTA.append("ln(");
			}
			//append character to current equation if not a special button
			else {
				// Digits, parentheses, e, a stored value and other plain labels are appended as
				// they read.
				outputTA.append(outPutString); newEquation = false;
			}
		} else{
			if(trigger.getSource()==trigBox){
				String outPutString = (String)trigBox.getSelectedItem();
				// Appends the chosen function name with an opening parenthesis, so cosh gives
				// cosh(.
				if(outPutString==trigFunctions[0]) outputTA.append("sin(");
				else if(outPutString==trigFunctions[1]) outputTA.append("cos(");
				else if(outPutString==trigFunctions[2]) outputTA.append("tan(");
				else if(outPutString==trigFunctions[3]) outputTA.append("sinh(");
				else if(outPutString==trigFunctions[4]) outputTA.append("cosh(");
				else if(outPutString==trigFunctions[5]) outputTA.append("tanh(");
			}else if (trigger.getSource()==otherTrigBox){
				String outPutString = (String)otherTrigBox.getSelectedItem();
				if(outPutString==otherTrigFunctions[0]) outputTA.append("asin(");
				else if(outPutString==otherTrigFunctions[1]) outputTA.append("acos(");
				else outputTA.append("atan(");
			}else{
				String outPutString = (String)decimalBox.getSelectedItem();
				// n digits builds 0.# followed by n-1 more #, so 3 gives 0.### and 2/3 then shows
				// as 0.667; choosing digits keeps the current format.
				if(!outPutString.equals(decimalOptions[0])){
					int digits=(new Integer(outPutString)).intValue();
					digitString="0.#";
					for (int i=1; i<digits;i++) digitString+="#";
					digitFormat = new DecimalFormat(digitString);
				}
				outputTA.requestFocus();
			}
			// Any combo-box choice counts as input for the current equation.
			newEquation = false;
		}
		// Focus returns to the text area so keyboard entry can continue after a button click.
		outputTA.requestFocus();
	} //end actionPerformed
	/**
	* gets the current equation from the text area
	* and passes it to the parser.
	* Syntax errors are shown in the status label.
	*/
	public void evaluateCurrentEquation(){
		//the current equation starts at equationStart
		try{
			// The current equation is all text from equationStart to the end.
			outputTA.select(equationStart, outputTA.getText().length());
			currentEquation = outputTA.getSelectedText();
			//evaluate currentEquation
			Double ans = new Double(Parser.parseNumber(currentEquation));
			currentAnswer = digitFormat.format(ans);
			updateOutputTA();
			newEquation = true;
		}catch (SyntaxException syntaxError){
			status.setText(syntaxError.getMessage());
			currentAnswer = "error";// set current answer to error so that equation can be re-entered after edit
			updateOutputTA();
			// newEquation stays false after an error so the next operator does not pull in the
			// word error.
			newEquation = false;
		}
		outputTA.requestFocus();
	} // end evaluateCurrentEquation

	/**
	 * appends the current answer, right-aligned, to output TA
	 */
	public void updateOutputTA(){
			// Padding is textAreaWidth minus the answer length minus 2, so 0.667 gets 33-5-2 = 26
			// spaces; answers of 31 or more characters get none.
			ansLength=currentAnswer.length();
			String space = new String("");
			for(int i=0; i<textAreaWidth-ansLength-2; i++){
				space = space+" ";
			}
			if(insertNewline){
				outputTA.append("\n");
			}
			outputTA.append(space+currentAnswer+"\n");
			currentEquation="";
			// The next equation starts after this answer line, so earlier lines are never parsed
			// again.
			equationStart=outputTA.getText().length();
			outputTA.select(equationStart,equationStart);
	}
} //end calculator class
