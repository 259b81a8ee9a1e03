package math.matrix;

/**
 * A = U*S*V', worked out by Jama. Jama needs rows >= columns, so a wider A is decomposed through
 * its transpose, with U and V swapped.
 */
public class SingularValueDecomposition {

   private final Jama.SingularValueDecomposition d;
   private final boolean wide;

   public SingularValueDecomposition (Matrix A) {
      wide = A.getRowDimension() < A.getColumnDimension();
      // For a wide A, A' = U S V' gives A = V S U'; hence the swaps below.
      d = new Jama.SingularValueDecomposition(wide ? A.jama.transpose() : A.jama);
   }

   public Matrix getU () {
      return new Matrix(wide ? d.getV() : d.getU());
   }

   public Matrix getS () {
      // S is square, sized by the smaller dimension, in both cases.
      return new Matrix(d.getS());
   }

   public Matrix getV () {
      return new Matrix(wide ? d.getU() : d.getV());
   }
}
