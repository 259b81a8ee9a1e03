package math.matrix;

/**
 * A = Q*R for an A with at least as many rows as columns, worked out by Jama.
 */
public class QRDecomposition {

   private final Jama.QRDecomposition d;

   public QRDecomposition (Matrix A) {
      // getQ is m by n and getR is n by n upper triangular.
      d = new Jama.QRDecomposition(A.jama);
   }

   public Matrix getQ () {
      return new Matrix(d.getQ());
   }

   public Matrix getR () {
      return new Matrix(d.getR());
   }
}
