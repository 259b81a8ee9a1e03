/*
 * Shows a coefficient matrix and a right-hand side next to each other as one augmented matrix and
 * solves the system they form. The constructor restyles both VisualMatrix borders so the pair
 * reads as a single bracketed block with a dividing line. solve reads both matrices back and
 * checks their dimensions before calling Matrix.solve.
 */
package mvt.graphics;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import math.exceptions.MatrixDimensionException;
import math.exceptions.SingularMatrixException;
import math.exceptions.SyntaxException;
import math.matrix.Matrix;

public class AugmentedMatrix extends JPanel {
    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Modeling Group        \n      at Example Institute                           \n**************************************************** \nn";

  private VisualMatrix left;
  private VisualMatrix right;

  /**
   * Both views must carry a BracketBorder, or the casts throw ClassCastException. The left view's
   * closing bracket becomes a plain line and the right view's opening bracket is removed.
   */
  public AugmentedMatrix(VisualMatrix left, VisualMatrix right) {
     this.left = left;
     this.right = right;
     ((BracketBorder)this.left.getBorder()).setRightBracket(BracketBorder.LINE);
     ((BracketBorder)this.right.getBorder()).setLeftBracket(BracketBorder.NOTHING);
    setLayout(new FlowLayout(FlowLayout.CENTER));
    add(this.left);
    add(this.right);
  }


  public Matrix solve() throws SyntaxException, SingularMatrixException, MatrixDimensionException {
      Matrix a = left.getMatrix();
      Matrix b = right.getMatrix();

      // Rejects a left matrix with fewer rows than columns and any row-count mismatch. A 3x2 left
      // matrix with a 3x1 right side passes; a 2x3 left matrix does not. Any RuntimeException
      // while solving is reported as SingularMatrixException.
      if ( ( a.getRowDimension() < a.getColumnDimension() )  ||
           ( a.getRowDimension() != b.getRowDimension() ) )  throw new MatrixDimensionException();
      else {
          try {
            return a.solve(b);
          }
          catch ( RuntimeException e )  { throw new SingularMatrixException();}
      }

  }

 public String toString(){
     StringBuffer buf = new StringBuffer();
     buf.append("<left>\n");
     buf.append(left.toString());
     buf.append("</left> <right>\n");
     buf.append(right.toString());
     buf.append("</right>");
     return buf.toString();
 }
}
