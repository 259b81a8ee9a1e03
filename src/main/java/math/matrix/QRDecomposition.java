package math.matrix;

/**
 * A = Q*R for an A with at least as many rows as columns, worked out by Jama.
 */
public class QRDecomposition {

   private final Jama.QRDecomposition d;

   /** @exception IllegalArgumentException if A has fewer rows than columns (Jama fails there) */
   public QRDecomposition (Matrix A) {
      if (A.getRowDimension() < A.getColumnDimension())
         throw new IllegalArgumentException("QR decomposition requires rows >= columns.");
      d = new Jama.QRDecomposition(A.jama);
   }

   public Matrix getQ () {
      return new Matrix(d.getQ());
   }

   public Matrix getR () {
      return new Matrix(d.getR());
   }
}
