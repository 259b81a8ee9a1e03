package math.matrix;

/**
 * A = L*L' for a symmetric positive definite A, worked out by Jama.
 */
public class CholeskyDecomposition {

   private final Jama.CholeskyDecomposition d;

   public CholeskyDecomposition (Matrix A) {
      // Jama factors here; check isSPD before using getL, which returns L regardless.
      d = new Jama.CholeskyDecomposition(A.jama);
   }

   /** @return true if A is symmetric and positive definite */
   public boolean isSPD () {
      return d.isSPD();
   }

   public Matrix getL () {
      return new Matrix(d.getL());
   }
}
