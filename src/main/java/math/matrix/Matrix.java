package math.matrix;

/**
 * A dense matrix of doubles. The numerical work is handed to a Jama.Matrix; only lu() uses the
 * project's own LUDecomposition. No method throws a checked exception: bad dimensions give
 * IllegalArgumentException and a singular matrix gives RuntimeException("Matrix is singular.").
 */
public class Matrix {

   /** The Jama matrix that holds the storage and does the work. */
   final Jama.Matrix jama;

   /**
    * Wraps without copying, so the Jama matrix and this one share storage.
    */
   Matrix (Jama.Matrix jama) {
      this.jama = jama;
   }

   /** An m by n matrix of zeros. */
   public Matrix (int m, int n) {
      this(new Jama.Matrix(m, n));
   }

   /** A matrix that uses A as its storage, without copying it. */
   public Matrix (double[][] A) {
      this(new Jama.Matrix(A));
   }

   /** An m by n matrix that uses A as its storage, without copying or checking it. */
   public Matrix (double[][] A, int m, int n) {
      this(new Jama.Matrix(A, m, n));
   }

   /** A matrix with m rows from a one-dimensional array packed by columns. */
   public Matrix (double[] vals, int m) {
      // vals {1,2,3,4} with m = 2 gives rows [1 3] and [2 4]; Jama rejects a length not divisible
      // by m.
      this(new Jama.Matrix(vals, m));
   }

   public static Matrix identity (int m, int n) {
      return new Matrix(Jama.Matrix.identity(m, n));
   }

   /** @return the internal storage itself, so changes to it change this matrix. */
   public double[][] getArray () {
      return jama.getArray();
   }

   public double[][] getArrayCopy () {
      return jama.getArrayCopy();
   }

   /**
    * Packed by rows: [[1,3],[2,4]] gives {1,3,2,4}.
    */
   public double[] getRowPackedCopy () {
      return jama.getRowPackedCopy();
   }

   public int getRowDimension () {
      return jama.getRowDimension();
   }

   public int getColumnDimension () {
      return jama.getColumnDimension();
   }

   public double get (int i, int j) {
      return jama.get(i, j);
   }

   public void set (int i, int j, double s) {
      jama.set(i, j, s);
   }

   /** @return a copy of rows i0..i1 and columns j0..j1 */
   public Matrix getMatrix (int i0, int i1, int j0, int j1) {
      // Bounds are inclusive: getMatrix(0,1,0,1) is the top left 2 by 2 block.
      return new Matrix(jama.getMatrix(i0, i1, j0, j1));
   }

   /** Overwrites rows i0..i1 and columns j0..j1 of this matrix with X. */
   public void setMatrix (int i0, int i1, int j0, int j1, Matrix X) {
      jama.setMatrix(i0, i1, j0, j1, X.jama);
   }

   public Matrix transpose () {
      return new Matrix(jama.transpose());
   }

   /** @return the largest row sum of absolute values */
   public double normInf () {
      return jama.normInf();
   }

   /**
    * Arithmetic returns a new Matrix and leaves this one unchanged.
    */
   public Matrix plus (Matrix B) {
      return new Matrix(jama.plus(B.jama));
   }

   public Matrix times (double s) {
      return new Matrix(jama.times(s));
   }

   public Matrix times (Matrix B) {
      return new Matrix(jama.times(B.jama));
   }

   /** @return the solution of A*X = B if A is square, else the least squares solution */
   public Matrix solve (Matrix B) {
      // Jama uses LU for a square A and QR otherwise; both throw if A is singular or rank
      // deficient.
      return new Matrix(jama.solve(B.jama));
   }

   public Matrix inverse () {
      return new Matrix(jama.inverse());
   }

   /** @return the determinant, from the project's LUDecomposition */
   public double det () {
      // Taken from lu() so det agrees with the factors that lu() returns.
      return lu().det();
   }

   public int rank () {
      return jama.rank();
   }

   public double trace () {
      return jama.trace();
   }

   /** Prints the matrix to System.out, each column w wide with d digits after the point. */
   public void print (int w, int d) {
      jama.print(w, d);
   }

   public LUDecomposition lu () {
      return new LUDecomposition(this);
   }

   public QRDecomposition qr () {
      return new QRDecomposition(this);
   }

   public CholeskyDecomposition chol () {
      return new CholeskyDecomposition(this);
   }

   public SingularValueDecomposition svd () {
      return new SingularValueDecomposition(this);
   }

   public EigenvalueDecomposition eig () {
      return new EigenvalueDecomposition(this);
   }
}
