package mvt.graphics;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Lexer;
import math.util.Parser;

/**
* TextBoxPanel is a class that establishes a JPanel with a JLabel and a JTextField
* along side one another. TextBoxPanel is an abstraction that allows the labels
* and text fields to be treated as one and consistantly.
*/
public class TextBoxPanel extends JPanel {

    public static final String copyright =
        "\n\n**************************************************** \n " +
        " Copyright 1999 by the Department of Applied Math" +
        "   \n " +
        "     at the University of Colorado Boulder" +
        "          \n**************************************************** \n" +
        "n";


    /** A JLabel for describing what the JTextField corresponds to. */
    private JLabel textLabel;

    /** The JTextField for inputing a number or string that corresponds
    * to the text label.
    */
    private JTextField textBox;



    /** Construct a TextBoxPanel using two strings
    * @param label is the long string for describing what is in the textBox.
    * @param box is the string that will be in the initial text of the
    * JTextField.
    * @param columns is the number of columns to be used in the JTextField.
    */
    public TextBoxPanel(String label, String box, int columns) {
        super();
        // The label is right-aligned so its text sits next to the field.
        textLabel = new JLabel(label,SwingConstants.RIGHT);
        textBox = new JTextField(box,columns);
        add(textLabel);
        add(textBox);
        // Not opaque, so the parent's background shows behind the label and field.
        setOpaque(false);
    }

    /** set the lable of label in the TextBoxPanel. */
    public void setLabel(String s) {
        textLabel.setText(s);
    }

    /** returns the String of the label of textLabel in the TextBoxPanel
    */
    public String getLabel() {
        return textLabel.getText();
    }

    /** sets the button as a default button to be pressed if the return
    * button is pressed in the textBox.
    */
    public void setDefaultButton(final JButton b) {
        // Each call adds another listener, so calling this twice clicks the button twice per
        // Enter.
        textBox.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                // Enter arrives in keyTyped as the character '\n'.
                if ((e.getKeyChar()) == '\n')
                b.doClick();
            }
        });
    }

    /** Set the string in the edit box to s. */
    public void setEditBox(String s) {
        textBox.setText(s);
    }


    /** Returns the string in the edit box. */
    public String getEditBox() {
        return textBox.getText();
    }


    /** returns the entire text box field. */
    public JTextField getTextBox() {
        return textBox;
    }


    /** returns the a new Function that is based on the text that is currently
    * in the edit box.
    */
    public Function getFunction() throws SyntaxException {
        Function f = null;
        try {
            f = new Function(textBox.getText());
        }
        catch (SyntaxException e){
            // The label and text are put in front of the parser's message. Only the message is
            // kept, not the original exception as a cause.
            throw new SyntaxException("Syntax Error in function:\n" +
            textLabel.getText() + textBox.getText() + "\n" + e.getMessage()+"\n" +
            "Note: operations *, +, /, -  may be necessary.");
        }
        return f;
    }

    /** Returns a new Function object that corresponds to the String in
    * the TextBoxPanel and the variables that are in the variableSymbols String
    * []. Will look for the various variables as it is parsing the function.
    */
    public Function getFunction(String[] variableSymbols) throws SyntaxException {
        Function f = null;
        try {
            // The symbols are passed to Function together with the current text. Syntax errors are
            // reworded as in getFunction().
            f = new Function(this.getEditBox(), variableSymbols);
        }
        catch (SyntaxException e){
            throw new SyntaxException("Syntax Error in function:\n" +
            textLabel.getText() + this.getEditBox() + "\n" + e.getMessage()+"\n" +
            "Note: operations *, +, /, -  may be necessary.");
        }
        return f;
    }

    /** returns the a new Variable that is the string corrisponsing to the
    * string corresponding to the text in the text box.
    */
    public Variable getVariable() throws SyntaxException {
        Variable v =  null;
        try {
            // The raw text goes through Lexer.filter before it becomes a Variable. Only
            // UnacceptableVariableException is turned into a SyntaxException.
            String s = Lexer.filter(textBox.getText());
            v = new Variable(s);
        }
        catch(UnacceptableVariableException e) {
            throw new SyntaxException("Syntax Error in variable: " +
            this.getEditBox() + "\n" +
            "Note: variables must begin with a letter" +
            " and cannot contain symbols (!,@,#,etc)");
        }
        return v;
    }

    /** Return the double corresponding to the value of this textBox.
    */
    public double getDoubleValue() throws SyntaxException {
        double d = 0.0;
        try {
            // The parser's own message is dropped and replaced with a generic hint.
            d = Parser.parseNumber(textBox.getText());
        } catch(SyntaxException e) {
            throw new SyntaxException("Syntax Error in parsing double: "
            + textBox.getText() + "\n" +
            "Note: double must contain either a number, variable (e, pi,etc), "+
            "\nor a combination of the two (3*e)");
        }
        return d;
    }

    /** Return the integer corresponding to the value of this textBox.
    * @exception SyntaxException if there is a problem parsing the number.
    */
    public int getIntegerValue() throws SyntaxException {

        int i = 0;
        try {
            // Integer.parseInt accepts no surrounding spaces, no decimals and nothing outside the
            // int range. Empty text also throws NumberFormatException.
            i = Integer.parseInt(this.textBox.getText());
        } catch(NumberFormatException e) {
            throw new SyntaxException("Syntax Error in parsing the integer: " +
            this.textLabel.getText() + "\n" + this.textBox.getText() + "\n" +
            e.getMessage());
        }

        return i;
    }
}
