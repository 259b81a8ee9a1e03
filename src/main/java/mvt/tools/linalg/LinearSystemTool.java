package mvt.tools.linalg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import math.exceptions.MatrixDimensionException;
import math.exceptions.SingularMatrixException;
import math.exceptions.SyntaxException;

import mvt.graphics.AugmentedMatrix;
import mvt.graphics.PaintedPanel;
import mvt.graphics.VisualMatrix;
import mvt.tools.ToolPanel;

/**
   Tool panel for solving linear systems. This panel allows the users
   to select the size of the system, enter data, and solve it; the
   solution is then put in a visual matrix.
   @see mvt.graphics.AugmentedMatrix
 **/
public class LinearSystemTool extends ToolPanel
{

  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Modeling Group        \n      at Example Institute                           \n**************************************************** \nn";
  private String title;

  private int numColumns = 5;

  //holds matrices for calculations
  private AugmentedMatrix system;
  private VisualMatrix ans;

  private final int initSize = 3; //initializing size of the matrix

  private int rows; //number of rows in matrix
  private int cols; //number of column in matrix

  //The panels where all the visual matrices are held
  private JPanel topPanel = new JPanel();
  private PaintedPanel bottomPanel = new PaintedPanel();

  //Components that build the interface
  private JLabel equals = new JLabel("=");
  private JButton solveButton = new JButton("Solve");

  //listeners that control the button actions
  private SolveButtonListener sbl = new SolveButtonListener();

  /**
     Makes new interface for solving linear systems
     @param t Title for the interface
   **/
  public LinearSystemTool(String t)
  {
    super(t);
    title = t;
    //make the button transparent
    solveButton.setOpaque(false);

    //initiates the sizes of the matrix
    rows = initSize;
    cols = initSize;

    setLayout(new BorderLayout());

    //sets up the top panel that contains the matrices involved with the
    //calculation of the linear system
    layoutTopPanel();

    //creates boxes that will allow users to select the size of the matrices
    String[] col = {"2", "3", "4", "5", "6"};
    JComboBox rowBox = new JComboBox(col);
    // Index 1 is "3", which matches initSize, so the box starts out agreeing with the matrix built
    // above.
    rowBox.setSelectedIndex(1);
    rowBox.addActionListener(new RowBoxListener());
    // An editable box lets a user type sizes outside the listed 2 to 6; the listeners parse the
    // text and ignore anything that is not a positive integer.
    rowBox.setEditable(true);
    rowBox.setMaximumSize(rowBox.getPreferredSize());

    JComboBox colBox = new JComboBox(col);
    colBox.setSelectedIndex(1);
    colBox.addActionListener(new ColBoxListener());
    colBox.setEditable(true);
    colBox.setMaximumSize(colBox.getPreferredSize());

    //lays out the components in the bottom panel
    bottomPanel.add(new JLabel("Matrix size"));
    bottomPanel.add(rowBox);
    bottomPanel.add(new JLabel("X"));
    bottomPanel.add(colBox);
    solveButton.addActionListener(sbl);
    bottomPanel.add(solveButton);

    add(new JScrollPane(topPanel), BorderLayout.CENTER);
    add(bottomPanel, BorderLayout.SOUTH);
    pack();
  }

  /**
     Sets up the top panel of the interface. Layout out all the visual matrices
     and labels in the panel.
   **/
  public void layoutTopPanel()
  {
    // The coefficient matrix is rows x cols, the right-hand side is rows x 1 and the answer is
    // cols x 1, one entry per unknown. For example, with 3 equations in 4 unknowns the layout is
    // 3x4, 3x1 and 4x1.
    VisualMatrix m = new VisualMatrix(rows, cols);
    m.setColumns(numColumns);

    VisualMatrix v = new VisualMatrix(rows, 1);
    v.setColumns(numColumns);

    //sets up the augmented matrix for entering data
    system = new AugmentedMatrix(m, v);

    //sets up the matrix for the answer
    ans = new VisualMatrix(cols, 1);
    ans.setEditable(false);
    // The answer column is twice as wide as the entry fields, leaving room for computed values
    // with many digits.
    ans.setColumns(numColumns * 2);

    //sets up the look of the top panel
    topPanel.removeAll();
    topPanel.add(system);
    topPanel.add(equals);
    topPanel.add(ans);
    topPanel.revalidate();
    topPanel.setBackground(Color.WHITE);
    pack();
  }

  /**
     Puts together the menus for the visual tool
     @param f The internal frame that will contain all of the graphical 
     components.
   **/
  public void buildMenu(JInternalFrame f)
  {
    super.buildMenu(f); // tells ToolPanel the frame, which pack() packs
    JMenuBar menuBar = new JMenuBar();
    JMenu file = new JMenu("File");
    file.setMnemonic('f');
    menuBar.add(file);
    JMenu help = new JMenu("Help");
    help.setMnemonic('h');
    menuBar.add(help);
    JMenuItem close = new JMenuItem("Close");
    close.setMnemonic('c');
    close.addActionListener(new CloseListener(f));
    file.insert(close, 0);
    JMenuItem title = new JMenuItem("Help for " + this.title);
    title.setMnemonic('h');
    title.addActionListener(new HelpListener());
    help.insert(title, 0);
    f.setJMenuBar(menuBar);
    pack();
  }

  /**
     Listener for the solve button.
   **/
  class SolveButtonListener implements ActionListener
  {
    /**
       Performs the calculations for the button selection.
     **/
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        // The answer is written only when solve returns; on any of the caught exceptions the
        // previous answer stays on screen.
        ans.setMatrix(system.solve());
        // Moving the caret to 0 scrolls the answer view back to its start after new text is set.
        ans.setCaretPosition(0);
      }
      catch(SyntaxException se)
      {
        errorMessage("Matrix Format Error.\n");
      }
      catch(SingularMatrixException se)
      {
        errorMessage("Singular Matrix - Cannot Solve.\n");
      }
      catch(MatrixDimensionException se)
      {
        errorMessage("Underdetermined System - Cannot Solve.\n");
      }
    }
  }

  /**
     Listener for the combo box that selects the row size of the matrix.
   **/
  class RowBoxListener implements ActionListener
  {
    /**
       Performs action for the combo box that selects the number of rows
       the matrix contains.
     **/
    public void actionPerformed(ActionEvent event)
    {
      // The selected item is a String when picked from the list and the typed text when edited, so
      // toString() handles both.
      String reason = ((JComboBox)event.getSource()).getSelectedItem().toString().trim();
      int value = 0;
      try
      {
        value = Integer.parseInt(reason);
        // Zero and negative sizes are routed to the same silent return as unparsable text, leaving
        // the current size unchanged.
        if (value <= 0) throw new NumberFormatException();
      }
      catch(NumberFormatException e)
      {
        return;
      }

      rows = value;
      layoutTopPanel();
    }
  }

  /**
     Listener for the combo box that selects the column size of the matrix.
   **/
  class ColBoxListener implements ActionListener
  {
    /**
       Performs the action for the combo box that selects the number of columns
       the matrix contains.
     **/
    public void actionPerformed(ActionEvent event)
    {
      String reason = ((JComboBox)event.getSource()).getSelectedItem().toString().trim();
      int value = 0;
      try
      {
        value = Integer.parseInt(reason);
        if (value <= 0) throw new NumberFormatException();
      }
      catch(NumberFormatException e)
      {
        return;
      }

      // Only the column count changes here; the row count keeps its last valid value, so
      // non-square systems are possible.
      cols = value;
      layoutTopPanel();
    }
  }
}
