package mvt.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

import math.exceptions.SyntaxException;
import math.matrix.Matrix;
import math.util.Parser;

/**
 * A grid of text fields, one per entry in row-major order; component index i*cols + j is entry (i,
 * j).
 */
public class VisualMatrix
     extends JComponent {

  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Lab   \n      at the Placeholder Institute          \n**************************************************** \nn";

  private int rows, cols;

  private int fieldCol=5,gridx=0,gridy=0;
  private boolean titled=false;

  /**
   * Construct a visual matrix object from an array of String objects.
   * @param M Matrix as an array of String objects.
   * The String M objects should be parsable numbers.
   */
  public VisualMatrix(String[][] M) {
    super();
    rows = M.length;
    // M must have at least one row; every row is assumed to have as many columns as row 0.
    cols = M[0].length;
    setLayout(new GridLayout(rows, cols));
    setBackground(Color.white);
    for (int i = 0; i < rows; i++)
      for (int j=0; j < cols; j++)
        add(new JTextField(M[i][j], 3));

    initialize();

  }
 /**
  * Construct a visual matrix object from an array of double.
  * @param M An array of double.
  */
  public VisualMatrix(double[][] M) {
    super();
    // setMatrix sets rows, cols and the layout, which initialize depends on.
    setMatrix(M);
    setBackground(Color.white);
    initialize();

  }
 /**
  * Construct a visual matrix object from a matrix object.
  * @param M A matrix object.
  */
  public VisualMatrix(Matrix M) {
    this(M.getArray());
    setBackground(Color.white);

  }
 /**
  * Construct a visual matrix object given the number of rows
  * and columns.
  * @param rows Number of rows.
  * @param cols Number of columns.
  */
  public VisualMatrix(int rows, int cols) {
    super();
    this.rows = rows;
    this.cols = cols;
    setLayout(new GridLayout(this.rows, this.cols));
    setBackground(Color.white);
    for (int i = 0; i < this.rows*this.cols; i++)
      add(new JTextField( "0.0", 3));

    initialize();
  }

  /**
   * Enter and Tab move focus to the next field, and gaining focus selects all text so typing
   * replaces the value.
   */
  private void initialize() {
    setBorder(new BracketBorder(getForeground(),2));

    for (int i = 0; i < rows * cols; i++) {

      JTextComponent field = (JTextComponent) getComponent(i);
      // A keymap of its own, child of the one all text fields share, so these bindings stay in
      // this matrix.
      Keymap kMap = JTextComponent.addKeymap(null, field.getKeymap());
      field.setKeymap(kMap);
      AbstractAction gotoNextComponent = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          FocusManager.getCurrentManager().focusNextComponent(
              (Component) e.getSource());
        }
      };
      KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
      KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false);

      kMap.addActionForKeyStroke(enter, gotoNextComponent);
      kMap.addActionForKeyStroke(tab, gotoNextComponent);

      field.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
          ( (JTextField) e.getComponent()).selectAll();
        }
      });

    }

  }

  /**
   * Set the value of a visual matrix object from a M object.
   * @param M A matrix object.
   */
  public void setMatrix(Matrix M) {
    setMatrix(M.getArray());
  }

  /**
   * Set the value of a visual matrix object from an array of double.
   * @param M An array of double.
   */
  public void setMatrix(double[][] M) {

    //format doubles to a reasonable textfield representation
    NumberFormat formatter = NumberFormat.getInstance();
    formatter.setMinimumFractionDigits(1);
    // Fraction digits follow the field width; with the default of 5 columns, up to 4 digits, so
    // 1/3 shows as 0.3333.
    formatter.setMaximumFractionDigits(fieldCol-1);
    rows = M.length;
    cols = M[0].length;
    setLayout(new GridLayout(rows, cols));
    for (int i = 0; i < rows; i++)
      for (int j = 0; j < cols; j++)
      {
      String digit = formatter.format(M[i][j]);

      // Avoids showing a negative zero produced by formatting a tiny negative value.
      if (digit.equals("-0.0")) digit = "0.0";

      // Existing fields are reused by index; a new field is created only where none exists yet.
      // Shrinking the matrix leaves surplus fields in place.
      if (getComponentCount() <= i * cols + j)
      {
        JTextField tf = new JTextField( digit, 3);
        // The tooltip keeps the full precision that the rounded text hides.
        tf.setToolTipText(Double.toString(M[i][j]));
        add(tf);
      }
      else
      {
        JTextComponent tf = (JTextComponent) getComponent(i * cols + j);
        tf.setToolTipText(Double.toString(M[i][j]));
        tf.setText(digit);
      }
    }
    this.revalidate();
  }

  /**
   * Get the current value of a VisualMatrix object.
   * @return Matrix data.
   */
  public Matrix getMatrix() throws SyntaxException {

    double[][] M = new double[rows][cols];

    for (int i = 0; i < rows; i++)
      for (int j=0; j< cols; j++) {
        String str =
            ( (JTextComponent) getComponent(i * cols + j)).getText();
        double temp = 0;
        // Throws SyntaxException on the first field that does not parse, so no partial matrix is
        // returned.
        temp = Parser.parseNumber(str);
        // An entry that is not finite (1/0, 1e400, ln(0)) is a bad entry too.
        if (Double.isNaN(temp) || Double.isInfinite(temp))
          throw new SyntaxException(str);
        M[i][j] = temp;
    }
    return new Matrix(M);
  }

 // get the preferred size of the maximum sized textfield and then multiply
 // for the width.
  public Dimension getPreferredSize() {
    // gridx and gridy are fields and only grow, so the preferred size never shrinks after a field
    // has been wider.
    for (int i = 0; i < rows * cols; i++) {
      Dimension d = (getComponent(i).getPreferredSize());
      if (d.width> gridx) gridx = d.width;
      if (d.height> gridy) gridy = d.height;
    }


    Insets inset = getBorder().getBorderInsets(this);
    if (titled) inset.top += 10; //to compensate for the title
    // The 2 pixels per column and per row are subtracted from the total; e.g. 3 columns of 40
    // pixels with insets of 4 give 120 + 8 - 6 = 122.
    int width_ = gridx*cols + inset.left + inset.right - 2*cols;
    int height_= gridy*rows + inset.top + inset.bottom - 2*rows;


    return new Dimension(width_, height_);

  }

  public void setEditable(boolean switcher) {
    for (int i = 0; i < rows * cols; i++)
      ((JTextComponent) getComponent(i)).setEditable(switcher);
  }

  public void setCaretPosition(int loc) {
    for (int i = 0; i < rows * cols; i++)
      ((JTextComponent) getComponent(i)).setCaretPosition(loc);
  }

  public void setColumns(int newlen) {
    fieldCol = newlen;
    for (int i = 0; i < rows * cols; i++)
      ((JTextField) getComponent(i)).setColumns(newlen);
  }

  // set text matrix for specific row and col numbers.
  public void setText(String newText, int row, int col)
      throws ArrayIndexOutOfBoundsException {
    // row and col are 1-based; (1, 1) is component 0.
    int index = (row - 1) * cols + col - 1;
    ( (JTextComponent) getComponent(index)).setText(newText);
  }

  public void setTitle(String title)
    {
    // Wraps the existing bracket border rather than replacing it, and the flag adds 10 pixels of
    // height for the title.
    setBorder(BorderFactory.createTitledBorder(getBorder(), title, TitledBorder.
        CENTER, TitledBorder.TOP));
        titled=true;
    }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("<matrix>");
    for (int i = 0; i < rows; i++) {
      sb.append('\n');
      sb.append('\t');
      for (int j = 0; j < cols; j++)
        sb.append( ( (JTextField) getComponent(i * cols + j)).getText() +
                   " , ");
    }
    sb.append('\n');
    sb.append("</matrix>");
    sb.append('\n');

    return sb.toString();
  }
}
