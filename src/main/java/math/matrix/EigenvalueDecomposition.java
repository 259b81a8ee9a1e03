package math.matrix;

/**
 * A = V*D*inverse(V) for a square A, worked out by Jama. D is block diagonal, with 2 by 2 blocks
 * for complex pairs.
 */
public class EigenvalueDecomposition {

   private final Jama.EigenvalueDecomposition d;

   public EigenvalueDecomposition (Matrix A) {
      d = new Jama.EigenvalueDecomposition(A.jama);
   }

   public Matrix getV () {
      return new Matrix(d.getV());
   }

   public Matrix getD () {
      return new Matrix(d.getD());
   }

   /**
    * Real parts; complex eigenvalues come in conjugate pairs, whose imaginary parts
    * getImagEigenvalues gives, zero for real ones.
    */
   public double[] getRealEigenvalues () {
      return d.getRealEigenvalues();
   }

   public double[] getImagEigenvalues () {
      return d.getImagEigenvalues();
   }
}
