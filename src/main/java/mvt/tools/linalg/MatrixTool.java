package mvt.tools.linalg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import math.exceptions.SyntaxException;
import math.matrix.Matrix;

import mvt.graphics.PaintedPanel;
import mvt.graphics.TextBoxPanel;
import mvt.graphics.VisualMatrix;
import mvt.tools.ToolPanel;

/**
   Tool panel for analyzing a square matrix. This panel allows the users
   to select the size of the matrix, enter data, and calculate analyses 
   which are then put in text boxes.
   @see math.matrix.Matrix
 **/
public class MatrixTool extends ToolPanel
{
  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Modeling Group        \n      at Example Institute                           \n**************************************************** \nn";

  private final int initSize = 3; //initializing size of the matrix
  private String title;

  //holds matrices for calculations
  private VisualMatrix mat;
  private VisualMatrix eig;
  private VisualMatrix inv;

  private int numColumns = 5;

  //The panels where all the visual matrices are held
  private JPanel topPanel = new JPanel();
  private PaintedPanel bottomPanel = new PaintedPanel();
  private JPanel statPanel = new JPanel();
  private JPanel eigenPanel = new JPanel();

  //Components that build the interface
  private JLabel conjunction = new JLabel(" and ");
  private JButton calcButton = new JButton("Analyze");
  private JButton inverseButton = new JButton("Find Inverse");
  private TextBoxPanel detField;
  private TextBoxPanel traceField;
  private TextBoxPanel rankField;

  //listeners that control the button actions
  private CalcButtonListener cbl = new CalcButtonListener();
  private InvButtonListener ibl = new InvButtonListener();

  /**
     Makes the panel for doing analyses
     @param t Title for the panel
   **/
  public MatrixTool(String t)
  {
    super(t);
    title = t;
    //make the buttons transparent
    calcButton.setOpaque(false);
    inverseButton.setOpaque(false);

    //initializes the layout
    setLayout(new BorderLayout());

    //sets up the top panel that contains the matrices involved with the
    //analysis (matrix A, eigenvalues and statistics)
    mat = new VisualMatrix(initSize, initSize);
    // This matrix and the eigenvalue column are created with initSize, so the size box below
    // starts at index 1 ("3") to match.
    mat.setTitle("A");
    mat.setColumns(numColumns);

    //lays out the components on the panel that displays the matrix statistics
    statPanel.setLayout(new GridLayout(4, 1));
    JLabel mlabel = new JLabel("Matrix Statistics: ");
    JPanel stl = new JPanel();
    stl.add(mlabel);
    stl.setBackground(Color.WHITE);
    detField = new TextBoxPanel("Determinant:", "0.0", 6);
    traceField = new TextBoxPanel("Trace:", "0.0", 6);
    // Rank is an int but is shown through the same NumberFormat as the other statistics, so a rank
    // of 2 appears as "2.0".
    rankField = new TextBoxPanel("Rank:", "0.0", 6);
    detField.getTextBox().setEditable(false);
    traceField.getTextBox().setEditable(false);
    rankField.getTextBox().setEditable(false);
    detField.setLayout(new FlowLayout(FlowLayout.RIGHT));
    traceField.setLayout(new FlowLayout(FlowLayout.RIGHT));
    rankField.setLayout(new FlowLayout(FlowLayout.RIGHT));
    statPanel.add(stl);
    statPanel.add(detField);
    statPanel.add(traceField);
    statPanel.add(rankField);
    statPanel.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 10));
    statPanel.setBackground(Color.WHITE);

    //sets up the visual matrix that displays the eigenvalues
    eig = new VisualMatrix(initSize, 1);
    // The eigenvalue column is 2.2 times as wide as the entry fields because a complex eigenvalue
    // holds a real part, a sign, an imaginary part and an "i". With numColumns 5 this gives
    // (int)11.0 = 11.
    eig.setColumns((int)(numColumns * 2.2));
    eig.setEditable(false);
    eig.setTitle("Eigenvalues");
    eig.setBackground(Color.WHITE);

    //lays out the stats and boxes on the top panel
    topPanel.add(mat);
    topPanel.add(statPanel);
    topPanel.add(eig);
    topPanel.setBackground(Color.WHITE);

    //Sets up the lower panel
    //creates boxes that will allow users to select the size of the matrices
    String[] col = {"2", "3", "4", "5", "6"};
    JComboBox rowBox = new JComboBox(col);
    // Index 1 selects "3", matching initSize.
    rowBox.setSelectedIndex(1);
    rowBox.addActionListener(new SizeBoxListener());
    rowBox.setEditable(true);
    rowBox.setMaximumSize(rowBox.getPreferredSize());

    bottomPanel.add(new JLabel("Size of square matrix"));
    bottomPanel.add(rowBox);
    bottomPanel.add(calcButton);
    bottomPanel.add(inverseButton);
    //connects the buttons to their listeners
    calcButton.addActionListener(cbl);
    inverseButton.addActionListener(ibl);

    add(new JScrollPane(topPanel), BorderLayout.CENTER);
    add(bottomPanel, BorderLayout.SOUTH);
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
     Listener for the analysis button.
   **/
  class CalcButtonListener implements ActionListener
  {
    /**
       Performs the action of calculations and puts the results in the 
       corresponding text boxes. 
     **/
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        // At least one and at most four fraction digits, so 2 shows as "2.0" and 1/3 as "0.3333".
        // The formatter is locale-dependent, so the grouping and decimal symbols can vary.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(4);
        Matrix matrix = mat.getMatrix();
        double det = matrix.det();
        double trace = matrix.trace();
        int rank = matrix.rank();
        // eig() is called twice; the real and imaginary arrays are read from separate results, and
        // element i of each belongs to the same eigenvalue.
        double[] realeigs = matrix.eig().getRealEigenvalues();
        double[] imageigs = matrix.eig().getImagEigenvalues();

        //displays the eigenvalues in the eigenvalue matrix
        for (int i = 0; i < realeigs.length; i++)
        {
          String realStr = "" + nf.format(realeigs[i]);
          // The imaginary part is shown only when it is nonzero. A positive value needs an
          // explicit "+", while a negative one already carries its own "-". For example, real 1
          // and imaginary -2 give "1.0-2.0i ".
          if (imageigs[i] != 0)
          {
            if (imageigs[i] > 0)
              realStr += "+";
            realStr += nf.format(imageigs[i]) + "i ";
          }
          try
          {
            // Visual matrix positions are 1-based, so eigenvalue i goes to row i + 1, column 1.
            eig.setText(realStr, i + 1, 1);
          }
          catch(ArrayIndexOutOfBoundsException aiobe)
          {
            aiobe.printStackTrace();
          }
        }
        //displays the stats in the corresponding text boxes
        detField.setEditBox(nf.format(det));
        traceField.setEditBox(nf.format(trace));
        rankField.setEditBox(nf.format(rank));

        // Setting the caret to 0 makes each read-only box show the start of a long value rather
        // than its end.
        detField.getTextBox().setCaretPosition(0);
        traceField.getTextBox().setCaretPosition(0);
        rankField.getTextBox().setCaretPosition(0);
      }

      catch(SyntaxException se)
      {
        errorMessage("Matrix Format Error.\n");
      }
    }
  }

  /**
     Listener for the find inverse button.
   **/
  class InvButtonListener implements ActionListener
  {
    /**
       Performs the calculations necessary to invert the matrix.
     **/
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        //remove the previous inverse (if any) and recalculate inverse
        topPanel.remove(conjunction);
        if (inv != null)
          topPanel.remove(inv);
        topPanel.revalidate();
        pack();
        Matrix matrix = mat.getMatrix();

        //resets the visual matrix to contain the inverse of the original
        //matrix
        inv = new VisualMatrix(matrix.inverse());
        inv.setTitle("inverse(A)");
        inv.setColumns(numColumns);
        inv.setEditable(false);
        // Scrolls the new inverse's view to its first entry.
        inv.setCaretPosition(0); //updates the view to the caret position
        //then lays out the label for the
        //inverse matrix
        topPanel.add(conjunction);
        topPanel.add(inv);
        topPanel.revalidate();
        pack();
      }
      catch(RuntimeException re)
      {
        errorMessage("Matrix is singular.");
      }
      catch(SyntaxException se)
      {
        errorMessage("Matrix Format Error.\n");
      }
    }
  }

  /**
     Listener for the combo box that selects size of square matrix.
   **/
  class SizeBoxListener implements ActionListener
  {
    /**
       Performs the actions necessary for selecting size of square matrix.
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

      // A resize builds new A and eigenvalue matrices, discarding entered data. An inverse that is
      // still shown is dropped by removeAll, but inv still refers to it until the next inversion.
      // The statistics boxes keep their old values.
      mat = new VisualMatrix(value, value);//sets up new matrix
      mat.setTitle("A");
      mat.setColumns(numColumns);
      eig = new VisualMatrix(value, 1);
      eig.setColumns((int)(numColumns * 2.2));
      eig.setTitle("Eigenvalues");
      // The new eigenvalue column does not get the white background the constructor gives the
      // first one.
      eig.setEditable(false);
      //sets up the new top panel
      topPanel.removeAll();
      topPanel.add(mat); //adds the new corresponding size matrix
      topPanel.add(statPanel);
      topPanel.add(eig);
      topPanel.revalidate();
      pack();
    }
  }
}
