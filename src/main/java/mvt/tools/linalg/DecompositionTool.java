/*
 * Lets the user type a matrix A, pick its size and one of five decompositions, and then shows A
 * next to its factors. The constructor builds a control bar and a top panel holding one editable
 * matrix. The size listeners change the shared rows and cols fields and rebuild that panel. The
 * Decompose button reads A and runs the chosen decomposition. It wraps each factor in a read-only
 * VisualMatrix held in m1 to m3 and replaces the top panel's contents so they read as an equation.
 * Failures surface through errorMessage rather than escaping the listener.
 */
package mvt.tools.linalg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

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
import math.exceptions.SyntaxException;
import math.matrix.CholeskyDecomposition;
import math.matrix.EigenvalueDecomposition;
import math.matrix.LUDecomposition;
import math.matrix.Matrix;
import math.matrix.QRDecomposition;
import math.matrix.SingularValueDecomposition;

import mvt.graphics.PaintedPanel;
import mvt.graphics.VisualMatrix;
import mvt.tools.ToolPanel;

public class DecompositionTool extends ToolPanel
   {
   public final static String copyright 
	 = "\n\n"+
	   "**************************************************** \n" +
	   "  Copyright 1999 by the Department of Applied Math   \n"+
	   "      at the University of Colorado Boulder          \n"+
	   "**************************************************** \n"+
	   "n";
	   
   /**
    * Starting row and column count; it must match the combo boxes' initial selection, index 1 of
    * the sizes list ("3"), or the display and the boxes would disagree.
    */
   private final int initSize = 3;
   
   // Initialize title.
   private String title;
   
   // The various decomposition options
   private String[] decomps = { "Cholesky Decomposition", "Eigenvalue Decomposition", "LU Decomposition", "QR Decomposition", "Singular Value Decomposition" };
   
   // A matrix
   private VisualMatrix mat;
   
   // Export matrices
   private VisualMatrix m1;
   /**
    * Hold the factors currently on display; m3 is filled only by the three-factor decompositions,
    * so after a Cholesky or QR run it may still refer to an older factor that is no longer shown.
    */
   private VisualMatrix m2;
   private VisualMatrix m3;
   /**
    * Width passed to setColumns on A and on most factor displays.
    */
   private int numColumns = 5;
   
   // set default values
   private int rows, cols;
   
   // Initialize components.
   private JPanel topPanel = new JPanel();
   /**
    * Holds the decomposition chooser, both size boxes and the button, docked below the scrollable
    * matrix area.
    */
   private PaintedPanel bottomPanel = new PaintedPanel();
   /**
    * A single label reused by each layout to place the "=" sign between the two sides of the
    * equation.
    */
   private JLabel equals = new JLabel("=");
   private JComboBox decompBox;
   private JButton calcButton = new JButton("Decompose");
   /**
    * One listener instance serves the button for the tool's lifetime.
    */
   private CalcButtonListener cbl = new CalcButtonListener();
   
   // constructor
   public DecompositionTool(String title)
      {
      super(title);
      this.title = title;
      // Non-opaque so the button does not fill its own background rectangle over the panel behind
      // it.
      calcButton.setOpaque(false);
      rows = initSize;
      cols = initSize;
      
      // place components in the main panel
      setLayout(new BorderLayout());
      // Must run after rows and cols are set, because it builds A from them.
      layoutTopPanel();
      
      String[] sizes = {"2", "3", "4", "5", "6"};
      JComboBox rowBox = new JComboBox(sizes);
      // Selected before the listener is attached, so this initial choice fires no event and does
      // not rebuild the matrix a second time.
      rowBox.setSelectedIndex(1);
      rowBox.addActionListener(new RowBoxListener());
      // Editable so any size can be typed, not just 2 to 6; the listeners ignore text that is not
      // a positive integer.
      rowBox.setEditable(true);
      // Capping the maximum size at the preferred size stops the box from stretching in layouts
      // that honour maximum sizes.
      rowBox.setMaximumSize(rowBox.getPreferredSize());
      
      JComboBox colBox = new JComboBox(sizes);
      colBox.setSelectedIndex(1);
      colBox.addActionListener(new ColBoxListener());
      colBox.setEditable(true);
      colBox.setMaximumSize(colBox.getPreferredSize());
      
      decompBox  = new JComboBox(decomps);
      decompBox.setMaximumSize(decompBox.getPreferredSize());
      
      bottomPanel.add(decompBox);
      bottomPanel.add(new JLabel("Matrix size"));
      bottomPanel.add(rowBox);
      bottomPanel.add(new JLabel("X"));
      bottomPanel.add(colBox);
      bottomPanel.add(calcButton);
      
      // Add action listeners
      calcButton.addActionListener(cbl);
      
      // place components
      add(new JScrollPane(topPanel), BorderLayout.CENTER);
      add(bottomPanel, BorderLayout.SOUTH);
      pack();
      } // end of constructor
   
   
   // layout the top row of matrices
   public void layoutTopPanel()
      {
      // Clears any factor display left by a previous decomposition. A is then recreated empty at
      // the new size, so values the user typed are discarded on every resize.
      topPanel.removeAll();
      topPanel.setBackground(Color.WHITE);
      
      // First Matrix
      mat = new VisualMatrix(rows,cols);
      mat.setTitle("A");
      mat.setColumns(numColumns);
      topPanel.add(mat);
      // Adding or removing children does not re-lay out the panel by itself; without revalidate
      // the new matrix may not appear.
      topPanel.revalidate();
      pack();
      } // end of layoutTopPanel
   
   
   // Create permutation matrix from LU pivot vector
   public Matrix createPermutationMatrix(int[] piv)
      {
      // Builds P so that row i of P is row piv[i] of the identity, making P·A reorder A's rows as
      // the LU pivoting did. For example, piv = {2,0,1} gives the rows (0,0,1), (1,0,0) and
      // (0,1,0). Every entry of piv must lie in [0, n).
      int unitVsIndex = piv.length;
      double [] identity = Matrix.identity(unitVsIndex, unitVsIndex).getRowPackedCopy();
      Matrix perm = new Matrix(unitVsIndex, unitVsIndex);
      for(int i = 0; i < unitVsIndex; i++)
         for(int ii = 0; ii < unitVsIndex; ii++)
            perm.set(i,ii,identity[(piv[i]*unitVsIndex)+ii]);
      return perm;
      } // end of createPermutationMatrix
   
   
   public void buildMenu(JInternalFrame jif)
      {
      super.buildMenu(jif); // tells ToolPanel the frame, which pack() packs
      JMenuBar mBar = new JMenuBar();
      JMenu fileMenu = new JMenu("File");
      fileMenu.setMnemonic('f');
      mBar.add(fileMenu);
      JMenu helpMenu = new JMenu("Help");
      helpMenu.setMnemonic('h');
      mBar.add(helpMenu);
      
      JMenuItem item = new JMenuItem("Close");
      item.setMnemonic('c');
      item.addActionListener(new CloseListener(jif));
      // Inserting at index 0 puts the item at the top of an otherwise empty menu.
      fileMenu.insert(item, 0);
      
      item = new JMenuItem("Help for " + title);
      item.setMnemonic('h');
      item.addActionListener(new HelpListener());
      helpMenu.insert(item, 0);
      
      jif.setJMenuBar(mBar);
      pack();
      } // end of buildMenu
   
   
   // columns listener
   class ColBoxListener implements ActionListener
      {
      public void actionPerformed(ActionEvent e)
         {
         JComboBox selection = (JComboBox) e.getSource();
         // Editable boxes can return typed text, so it is converted to a string and trimmed of
         // spaces before parsing.
         String cs = selection.getSelectedItem().toString().trim();
         
         int newCols;
         // Zero and negatives go down the same path as unparsable text. Input such as "0" or "abc"
         // returns early and leaves the current column count and matrix untouched.
         try { newCols = Integer.parseInt(cs);  if (newCols <= 0) throw new NumberFormatException(); }
         catch (NumberFormatException nfe) { return; }
         
         cols = newCols;
         // Rebuilding resets A to an empty matrix of the new width.
         layoutTopPanel();
         } // end of actionPerformed
      } // end of ColBoxListener
   
   
   // rows listener
   class RowBoxListener implements ActionListener
      {
      public void actionPerformed(ActionEvent e)
         {
         JComboBox selection = (JComboBox) e.getSource();
         String rs = selection.getSelectedItem().toString().trim();
                 
         int newRows;
         // Same rule as for columns: only a positive integer changes the row count; anything else
         // is ignored.
         try { newRows = Integer.parseInt(rs);  if (newRows <= 0) throw new NumberFormatException(); }
         catch (NumberFormatException nfe) { return; }
         
         rows = newRows;
         layoutTopPanel();
         } // end of actionPerformed
      } // end of rowBoxListener
   
   
   // size listener
   class SizeBoxListener implements ActionListener
      {
      public void actionPerformed(ActionEvent e)
         {
         JComboBox selection = (JComboBox) e.getSource();
         String ss = selection.getSelectedItem().toString().trim();
         
         int intSize=0;
         try { intSize = Integer.parseInt(ss);  if (intSize <= 0) throw new NumberFormatException(); }
         catch (NumberFormatException nfe) { return;	}
         } // end of actionPerformed
      } // end of SizeBoxListener
   
   
   // The calculate button listener
   class CalcButtonListener implements ActionListener
      {
      public void actionPerformed(ActionEvent e)
         {
         try
            {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMinimumFractionDigits(1);
            nf.setMaximumFractionDigits(4);
            
            // Read matrix A
            Matrix m = mat.getMatrix();
            String decomp = (String)decompBox.getSelectedItem();
            
            // Branches are chosen by comparing with the decomps entries in order, so the array
            // order and these indices must stay in step. Any choice not matching the first four
            // falls through to the SVD branch.
            if(decomp.equals(decomps[0])) // Cholesky Decomposition
               {
               // Must check to see if matrix is square, symmetric and positive definite.
               if(m.getRowDimension()!=m.getColumnDimension()) throw new MatrixDimensionException();
               // The square check above must come first. The result is shown only if isSPD reports
               // A symmetric positive definite; otherwise a message appears and the previous
               // display stays.
               CholeskyDecomposition choleskyDecomposition = m.chol();
               
               if(choleskyDecomposition.isSPD())
                  {
                  Matrix L = choleskyDecomposition.getL();
                  // Set up visual matrices m1 and m2.
                  m1 = new VisualMatrix(L);
                  // Shown as A = L·L', so the second factor is the transpose of L rather than a
                  // separate result.
                  m2 = new VisualMatrix(L.transpose());
                  m1.setCaretPosition(0);
                  m1.setEditable(false);
                  m1.setTitle("L");
                  m1.setColumns(numColumns);
                  m2.setCaretPosition(0);
                  m2.setTitle("L'");
                  m2.setEditable(false);
                  m2.setColumns(numColumns);
                  
                  topPanel.removeAll();
                  topPanel.add(mat);
                  topPanel.add(equals);
                  topPanel.add(m1);
                  topPanel.add(m2);
                  topPanel.revalidate();
                  pack();
                  } // end of isSPD
               else
                  errorMessage("Matrix is not Symmetric & Positive Definite");
               } // end of Cholesky Decomposition
            else if(decomp.equals(decomps[1])) // Eigenvalue Decomposition
               {
               // Must check to see if matrix A is NxN.
               if(m.getRowDimension()!=m.getColumnDimension()) throw new MatrixDimensionException();
               // Only square matrices reach this call; a non-square A leaves through the
               // MatrixDimensionException handler.
               EigenvalueDecomposition eigenvalueDecomposition = m.eig();
               
               Matrix V = eigenvalueDecomposition.getV();
               Matrix S = eigenvalueDecomposition.getD();
               
               // Set up visual matrices m1, m2, and m3.
               m1 = new VisualMatrix(V);
               m2 = new VisualMatrix(S);
               // A second component for V is needed because a Swing component can have only one
               // parent; adding m1 twice would just move it.
               m3 = new VisualMatrix(V);
               m1.setCaretPosition(0);
               m1.setEditable(false);
               m1.setTitle("V");
               m1.setColumns(numColumns);
               m2.setCaretPosition(0);
               m2.setTitle("D");
               m2.setEditable(false);
               m2.setColumns(numColumns);
               m3.setCaretPosition(0);
               m3.setTitle("V");
               m3.setEditable(false);
               m3.setColumns(numColumns);
               
               // Laid out as A·V = V·D, with the copy of V placed before D.
               topPanel.removeAll();
               topPanel.add(mat);
               topPanel.add(m1);
               topPanel.add(equals);
               topPanel.add(m3);
               topPanel.add(m2);
               topPanel.revalidate();
               pack();
               } // end of Eigenvalue Decomposition
            else if(decomp.equals(decomps[2])) // LU Decomposition
               {
               // Unlike Cholesky and eigen, no square check is made before factoring.
               LUDecomposition luDecomposition = m.lu();
               Matrix L = luDecomposition.getL();
               Matrix U = luDecomposition.getU();
               int[] piv = luDecomposition.getPivot();
               Matrix perm = createPermutationMatrix(piv);      // permutation matrix
               
               // Set up visual matrices m1, m2 and m3
               m1 = new VisualMatrix(L);
               m2 = new VisualMatrix(U);
               m3 = new VisualMatrix(perm);
               m1.setCaretPosition(0);
               m1.setEditable(false);
               m1.setTitle("L");
               m1.setColumns(numColumns);
               m2.setCaretPosition(0);
               m2.setTitle("U");
               m2.setEditable(false);
               m2.setColumns(numColumns);
               m3.setCaretPosition(0);
               m3.setTitle("Permutation");
               m3.setEditable(false);
               // Narrower than the other matrices, since the permutation entries are only 0 or 1.
               m3.setColumns(3);
               m3.setToolTipText("For computational purposes, rows are swapped in "+
               "the matrix A when computing the LU Decomposition.  This perumtation "+
               "matrix performs those row swaps.");
               
               // The permutation is placed before A, so the row reads P·A = L·U.
               topPanel.removeAll();
               topPanel.add(m3);
               topPanel.add(mat);
               topPanel.add(equals);
               topPanel.add(m1);
               topPanel.add(m2);
               topPanel.revalidate();
               pack();
               } // end of LU Decomposition
            else if(decomp.equals(decomps[3])) // QR Decomposition
               {
               QRDecomposition qrDecomposition = m.qr();
               Matrix Q = qrDecomposition.getQ();
               Matrix R = qrDecomposition.getR();
               
               // Set up visual matrices m1 and m2.
               m1 = new VisualMatrix(Q);
               m2 = new VisualMatrix(R);
               m1.setCaretPosition(0);
               m1.setEditable(false);
               m1.setTitle("Q");
               m1.setColumns(numColumns);
               m2.setCaretPosition(0);
               m2.setTitle("R");
               m2.setEditable(false);
               m2.setColumns(numColumns);
               
               // Laid out as A = Q·R.
               topPanel.removeAll();
               topPanel.add(mat);
               topPanel.add(equals);
               topPanel.add(m1);
               topPanel.add(m2);
               topPanel.revalidate();
               pack();
               } // end of QR Decomposition
            else // Singular Value Decomposition
               {
               SingularValueDecomposition sValueDecomposition = m.svd();
               Matrix U = sValueDecomposition.getU();
               Matrix S = sValueDecomposition.getS();
               Matrix V = sValueDecomposition.getV();
               
               // Set up visual matrices m1, m2, and m3.
               m1 = new VisualMatrix(U);
               m2 = new VisualMatrix(S);
               // V is transposed so the display reads A = U·S·V'.
               m3 = new VisualMatrix(V.transpose());
               m1.setCaretPosition(0);
               m1.setEditable(false);
               m1.setTitle("U");
               m1.setColumns(numColumns);
               m2.setCaretPosition(0);
               m2.setTitle("S");
               m2.setEditable(false);
               m2.setColumns(numColumns);
               m3.setCaretPosition(0);
               m3.setTitle("V'");
               m3.setEditable(false);
               m3.setColumns(numColumns);
               
               topPanel.removeAll();
               topPanel.add(mat);
               topPanel.add(equals);
               topPanel.add(m1);
               topPanel.add(m2);
               topPanel.add(m3);
               topPanel.revalidate();
               pack();
               } // end of SVD Decomposition
            } // end of try block
         catch (SyntaxException mse) 
            { 
            errorMessage("Matrix Format Error.\n");
            }
         catch (MatrixDimensionException mde) 
            { 
            // Thrown only by the square checks in the Cholesky and eigenvalue branches.
            errorMessage("Decomposition Requires N X N Matrix."); 
            }
         catch (Exception typeError) 
            { 
            // Anything else, including failures inside the decompositions, is reported using the
            // exception's string form.
            errorMessage("Error: " +typeError); 
            }
         } // end of actionPerformed
      } // end of CalcButtonListener
   
   } // end of Decomposition Tool
