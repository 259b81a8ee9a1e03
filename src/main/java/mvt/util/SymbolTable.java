/*
 * Builds a 7-by-4 grid of combo boxes and buttons that insert expression text such as function
 * names, constants, operators and variables into the text component that last held focus. The
 * labels in buttonText and the strings in insertedText are parallel arrays: position q of each
 * describes the same grid cell. The first four cells are combo boxes whose text is built in
 * actionPerformed, the next eight are buttons made by prepareButton, and the last sixteen use
 * shared static InsertSymbol actions built once in the static block. Every insertion ends in
 * InsertSymbol.actionPerformed, which calls replaceSelection on the target.
 */
package mvt.util;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * This class implements a Symbol Table that allows the user to see how to access commonly used functions and some built-in operations.  
 * It is an internal frame which can also be used in the desktop setup. 
 */

public class SymbolTable extends JInternalFrame implements ActionListener{

    public static final String copyright =
"\n\n"
+"**************************************************** \n"
+"  Copyright 1999 by Example Modeling Group          \n"
+"      at Sample Institute                            \n"
+"**************************************************** \n"
+"n";
    
    //Member Variables

    private static final String[] buttonText = { "trig", "itrig", "trigh",
                                                 "num",
                                                 "ln", "log",
                                                 "(", ")",
                                                 "\u03c0", "e",
                                                 "e^", "log(,)",
                                                 "saw", "sqr",
                                                 "tri", "imp",
                                                 "| |", "\u221a",
                                                 "^", "x",
                                                 "y", "z",
                                                 "\u03b8", "\u03c6",
                                                 "+", "-",
                                                 "\u00d7", "\u00f7"
    };

    /**
     * Kept index-aligned with buttonText, 28 entries each; for example index 10 maps the "e^"
     * label to "exp(" and index 11 maps "log(,)" to "ln()/ln()". The four empty strings sit under
     * the combo box cells, whose text comes from actionPerformed instead.
     */
    private static final String[] insertedText = { "", "", "", "", "ln(", "log(", "(", ")", "pi",
                                                    "e", "exp(", "ln()/ln()",
                                                    "saw(", "sqr(", "tri(", "imp(", "abs(", "sqrt(", 
                                                    "^",
                                                    "x", "y", "z", "\u03b8", "\u03c6",
                                                    "+", "-", "*" , "/"
                                                 };
                                            
    private String[] trigFunctions = { "sin", "cos", "tan",
                                          "sec", "csc",
                                          "cot" };
	private String[] invtrigFunctions = { "asin", "acos", "atan",
                                          "asec", "acsc", "acot" };
	private String[] hyptrigFunctions = { "sinh", "cosh", "tanh",
                                          "sech", "csch", "coth" };
    /**
     * "digits" comes first so the box shows a prompt; actionPerformed inserts no digit when it is
     * selected.
     */
    private String[] numbers = { "digits", "0", "1", "2", "3", "4", "5",
                                          "6", "7", "8", "9" };
    private JButton[] buttons = new JButton[24];
    private JComboBox trigBox, invtrigBox, hyptrigBox, numBox;
    /**
     * Holds one action for each label from index 12 to 27 of buttonText; being static, every
     * SymbolTable shares the same actions.
     */
    private static Action[] insertContent = new Action[16];
                                                        
    private JPanel mainPanel = new JPanel();

    private static final int width = 215;
    private static final int height = 200;

    static {
        for (int i = 0 ; i < insertContent.length ; i++) {
            // The offset of 12 skips the combo box and prepareButton cells, so insertContent[0] is
            // labelled "saw" and inserts "saw(", and insertContent[15] inserts "/". The action's
            // name becomes the button's label.
            insertContent[i] = new InsertSymbol(buttonText[i+12], insertedText[i+12]);
        }
    }

    public SymbolTable() {

        // The false argument makes the frame not resizable.
        super("Symbol Table", false);

        setToolTipText("To close, un-click the SymbolTable button in the MVT ToolBar.");
        getContentPane().add(mainPanel);
        // Seven rows by four columns gives exactly 28 cells, one per buttonText entry, filled row
        // by row in loop order.
        mainPanel.setLayout(new GridLayout(7,4));
        
        for (int q = 0; q<buttonText.length; q++) {
           
            // Branches match the label rather than the index; any label not listed here falls to
            // the else branch, which needs q to be at least 12.
            if (buttonText[q].equals("trig")) {
                trigBox = new JComboBox(trigFunctions);
                trigBox.addActionListener(this);
                trigBox.setFont(new Font("Arial",Font.PLAIN,10));
		        mainPanel.add(trigBox);   
            } else if (buttonText[q].equals("itrig")) {
                invtrigBox = new JComboBox(invtrigFunctions);
                invtrigBox.addActionListener(this);
                invtrigBox.setFont(new Font("Arial",Font.PLAIN,10));
			    mainPanel.add(invtrigBox);
            } else if (buttonText[q].equals("trigh")) {
                hyptrigBox = new JComboBox(hyptrigFunctions);
                hyptrigBox.addActionListener(this);
                hyptrigBox.setFont(new Font("Arial",Font.PLAIN,10));
			    mainPanel.add(hyptrigBox);
            } else if (buttonText[q].equals("num")) {
                    numBox = new JComboBox(numbers);
                    numBox.addActionListener(this);
                    numBox.setFont(new Font("Arial",Font.PLAIN,10));
                    mainPanel.add(numBox);
            } else if (buttonText[q].equals("ln")){
                mainPanel.add(prepareButton(q,"ln")); 			
            } else if (buttonText[q].equals("log")){
                mainPanel.add(prepareButton(q,"log")); 			
            } else if (buttonText[q].equals("log(,)")) {
			    mainPanel.add(prepareButton(q,"log(,)"));
            } else if (buttonText[q].equals("(")){
			    mainPanel.add(prepareButton(q,"("));
            } else if (buttonText[q].equals(")")) {
			    mainPanel.add(prepareButton(q,")"));
            } else if (buttonText[q].equals("\u03c0")) {
			    mainPanel.add(prepareButton(q,"\u03c0"));
            } else if (buttonText[q].equals("e")) {
			    mainPanel.add(prepareButton(q,"e"));
            } else if (buttonText[q].equals("e^")) {
			    mainPanel.add(prepareButton(q,"e^"));
		    } else {
                // Subtracting 12 matches the static block's offset, so the cell at q gets the
                // action built from buttonText[q].
                buttons[q-12] = new JButton(insertContent[q-12]);
			    buttons[q-12].setMargin(new Insets(0,0,0,0));
			    mainPanel.add(buttons[q-12]);
            }    
        }
    }

    public JButton prepareButton(int i, Object lab) {
            					      
        ImageIcon icon = null;
	    JButton button;
		
        try {
	            // A String label gives a text button; a ClassCastException falls back to treating
	            // lab as an ImageIcon, and any other exception from the first constructor makes
	            // the method return null.
	            button = new JButton((String)lab);
		} catch (ClassCastException cce) {
		        button = new JButton((ImageIcon)lab);				    				
        } catch (Exception e) {
		        return null;					
        }
		
        // else we were successful
        button.setMargin(new Insets(0,0,0,0));
        // The inserted text comes from insertedText[i], not from lab, so i must be the cell's
        // index in buttonText.
        button.addActionListener(new InsertSymbol("ButtonSelection",insertedText[i]));
        return button;
	    }	
 
    public void actionPerformed(ActionEvent e) {
            				
        String paste = "";
	    // The event source picks which combo box fired; for the three trig boxes the selected name
	    // gets an opening parenthesis, so choosing "cos" yields "cos(".
	    if (e.getSource() == trigBox)
            {
              String selectedFunction = (String)trigBox.getSelectedItem();
              paste = selectedFunction+"(";
            } 
        else if (e.getSource() == invtrigBox) 
              {
                String selectedFunction = (String)invtrigBox.getSelectedItem();
                paste = selectedFunction+"(";
              } 
        else if (e.getSource() == hyptrigBox)
               {
                String selectedFunction = (String)hyptrigBox.getSelectedItem();
                paste = selectedFunction+"(";
               } 
        else if (e.getSource() == numBox) 
               {
                String selectedFunction = (String)numBox.getSelectedItem();
                // Selecting the "digits" prompt leaves paste empty, so an empty string is passed
                // on.
                if (!selectedFunction.equals ("digits"))
                paste = selectedFunction;
               }                          
        // A fresh action is built per event because the text depends on the current selection; the
        // combo box is the event source, so TextAction falls back to the most recently focused
        // text component.
        new InsertSymbol("ComboBoxSelection",paste).actionPerformed(e);            
    }

    /**
     * Reports the fixed 215-pixel width instead of the frame's actual bounds; getHeight likewise
     * reports 200.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
            return height;
    }

    private static class InsertSymbol extends TextAction {

        private String content;
        private String toInsert;

        public InsertSymbol(String content, String toInsert) {
        
            super(content);
            this.content = content;
            this.toInsert = toInsert;
        }

        public void actionPerformed(ActionEvent e) {
            // TextAction returns the event source if it is a text component, otherwise the most
            // recently focused one, which is how a button click reaches the editor the user was
            // typing in.
            JTextComponent textEdit = getTextComponent(e);
            if (textEdit == null || e == null) return;
            // A read-only or disabled target gets the look and feel's error feedback instead of
            // any change to its text.
            if ((!textEdit.isEditable()) || (!textEdit.isEnabled())) {
                UIManager.getLookAndFeel().provideErrorFeedback(textEdit);
                return;
            }
            // replaceSelection overwrites any selected text, or inserts at the caret when nothing
            // is selected.
            if (toInsert != null)
                textEdit.replaceSelection(toInsert);
            else
                UIManager.getLookAndFeel().provideErrorFeedback(textEdit);
        }
    }
}
