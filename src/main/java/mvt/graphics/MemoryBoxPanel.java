package mvt.graphics;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Parser;

/**
 *  This panel is a memory-type JComboBox containing functions and other user entered data items.
 */
public class MemoryBoxPanel extends JPanel {

  /**
   *  The copyright mark
   */
  public final static String copyright =
      "\n\n**************************************************** \n" +
      "  Copyright 1999 by the Sample Lab Group           \n" +
      "      at the Example Institute                     \n" +
      "**************************************************** \n" +
      "n";

  private JLabel textLabel;
  private JComboBox textBox;


  /**
   *  Construct a text box with a label and a default entry.
   *
   *@param  label         The label text
   *@param  defaultEntry  The initial entry of the box
   */
  public MemoryBoxPanel(String label, String defaultEntry) {
    textLabel = new JLabel(label, JLabel.RIGHT);
    textBox = new JComboBox();
    // The box and the panel are non-opaque so the parent's background shows through.
    textBox.setOpaque(false);
    textBox.setEditable(true);
    textBox.addItem(defaultEntry);
    add(textLabel);
    add(textBox);
    setOpaque(false);
  }


  /**
   *  Construct a text box with an image label.
   *
   *@param  label         The label image
   *@param  defaultEntry  The initial entry of the box
   */
  public MemoryBoxPanel(ImageIcon label, String defaultEntry) {
    textLabel = new JLabel(label, JLabel.RIGHT);
    textBox = new JComboBox();
    textBox.setOpaque(false);
    textBox.setEditable(true);
    textBox.addItem(defaultEntry);
    add(textLabel);
    add(textBox);
    setOpaque(false);
  }


  /**
   *  Adds an entry with all whitespace removed, dropping equal entries
   *  and the oldest entry once more than four are stored.
   *
   *@param  x  The entry to add
   */
  private void addItem(String x) {
    // Trimming first is redundant with the loop below, which drops every whitespace character. For
    // example, " x + 1 " becomes "x+1".
    String input = x.trim();
    String text = "";
    for (int i = 0; i < input.length(); i++) {
      if (!Character.isWhitespace(input.charAt(i))) {
        text = text + input.charAt(i);
      }
    }
    String t = text;
    // Equal entries are removed before the size cap, so saving an existing entry moves it to the
    // end instead of pushing out the oldest one.
    for (int i = 0; i < textBox.getItemCount(); i++) {
      if ((((String) textBox.getItemAt(i))).equals(t)) {
        textBox.removeItemAt(i);
      }
    }
    // This check runs before the add, so the list holds at most five items. For example, five
    // stored entries drop to four, and the new one brings the count back to five.
    if (textBox.getItemCount() > 4) {
      textBox.removeItemAt(0);
    }
    textBox.addItem(t);
    // The new entry is selected so that getEditBox returns exactly what was stored, with its
    // whitespace removed.
    textBox.setSelectedItem(t);
  }


  /**
   *  The Jbutton will be pressed when ENTER
   *  is hit in this text box.
   *
   *@param  b  may NOT be null.
   */
  public void setDefaultButton(JButton b) {
    // A final copy is needed so the anonymous listener below can capture the button.
    final JButton button = b;
    // This cast relies on the editable box's editor being a JTextField, as the default Swing
    // editor is. Any other editor makes it throw ClassCastException.
    JTextField textField = (JTextField) textBox.getEditor().getEditorComponent();
    textField.addKeyListener(
        new KeyAdapter() {
          public void keyTyped(KeyEvent keyevent) {
            // keyTyped reports characters rather than key codes. It still matches because VK_ENTER
            // has the same value as the newline character Enter produces.
            if (keyevent.getKeyChar() == KeyEvent.VK_ENTER) {
              button.doClick();
            }
          }
        });
  }


  /**
   *  Stores the currently displayed entry in the list of the box
   */
  public void save() {
    addItem(getEditBox());
  }


  /**
   *  Sets the Label for this box
   *
   *@param  a  The new Label value
   */
  public void setLabel(String a) {
    textLabel.setText(a);
  }


  /**
   *  Gets the Label for this box
   *
   *@return    The Label value
   */
  public String getLabel() {
    return textLabel.getText();
  }


  /**
   *  Adds a String to the items of the editable combo box.
   *
   *@param  a  The String to add
   */
  public void setEditBox(String a) {
    // Unlike save, this does not strip whitespace, remove equal entries or apply the size cap. It
    // also does not change the selection.
    textBox.addItem(a);
  }


  /**
   *  Gets the EditBox String that is currently displayed
   *
   *@return    The EditBox value
   */
  public String getEditBox() {
    // For an editable box this is the typed or chosen text. It is null when nothing is selected.
    return (String) textBox.getSelectedItem();
  }


  /**
   *  Gets the underlying TextBox
   *
   *@return    The TextBox value
   */
  public JComboBox getTextBox() {
    return textBox;
  }


  /**
   *  Gets the Function value of the displayed editBox String
   *
   *@return    The Function value
   *@exception  SyntaxException  If the String is no valid function
   */
  public Function getFunction() throws SyntaxException {
    // A null variable list is passed straight to Function.
    return getFunction(null);
  }


  /**
   *  Gets the Function value of the displayed editBox String
   *
   *@param  vars                  The variables in the function
   *@return                       The Function value
   *@exception  SyntaxException   If the String is no valid function
   */
  public Function getFunction(String[] vars) throws SyntaxException {
    Function f = null;
    try {
      f = new Function(getEditBox(), vars);
    } catch (SyntaxException error) {
      // The message is rebuilt with the label and the entered text so the user can see which box
      // failed.
      throw new SyntaxException("Syntax Error in function:\n" + textLabel.getText() + getEditBox() + "\n" + error.getMessage() + "\nNote: operations *, +, /, -  may be necessary.");
    }
    return f;
  }


  /**
   *  Gets the Variable (double) value of the displayed editBox String
   *
   *@return    The Variable value
   *@exception  SyntaxException  If the String is no valid variable
   */
  public Variable getVariable() throws SyntaxException {
    Variable v = null;
    try {
      v = new Variable(getEditBox());
    } catch (UnacceptableVariableException error) {
      // The variable error becomes a SyntaxException, so callers handle a single exception type.
      // The cause's message is not included.
      throw new SyntaxException("Syntax Error in parsing double: " + getEditBox() + "\n" +
          "Note: double must contain a number, variable (e, pi,etc), " + "\nor a combination of the two (3*e)");
    }
    return v;
  }


  /**
   *  Gets the double value of the displayed editBox String
   *
   *@return    The value of the currently displayed editbox
   *@exception  SyntaxException  If the String is no valid number
   */

  public double getDoubleValue() throws SyntaxException {
    double x = 0;
    try {
      x = Parser.parseNumber(getEditBox());
    } catch (SyntaxException error) {
      throw new SyntaxException("Syntax Error in parsing the integer: " + textLabel.getText() + "\n" + getEditBox() + "\n" + error.getMessage());
    }
    return x;
  }


  /**
   *  Gets the integer value of the displayed editBox String
   *
   *@return    The value of the currently displayed editbox
   *@exception  SyntaxException  If the String is no valid integer
   */
  public int getIntegerValue() throws SyntaxException {
    int x = 0;
    try {
      // parseInt accepts no surrounding whitespace and no decimal point, so "3.0" is rejected
      // here.
      x = Integer.parseInt(getEditBox());
    } catch (NumberFormatException e) {
      throw new SyntaxException("Syntax Error in parsing the integer: " + textLabel.getText() + "\n" + getEditBox() + "\n" + e.getMessage());
    }
    return x;
  }
}
