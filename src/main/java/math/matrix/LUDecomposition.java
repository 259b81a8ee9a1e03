package math.matrix;

import java.io.Serializable;

/**
 * Computes the PA = LU factorisation by Gaussian elimination. L and P are m by m, and U has A's
 * shape.
 */
public class LUDecomposition implements Serializable {


  /* --------------------------------
     Class variables
   * ---------------------------------- */

   /** Copy of the original matrix.
   @serial internal array storage.
   */
   private double[][] _A;

   /** Elements of the upper triangular factor U.
   @serial internal array storage.
   */
   private double[][] _U;

   /** Elements of the lower triangular factor L.
   @serial internal array storage.
   */
   private double[][] _L;

   /** Permutation matrix.
   @serial pivot matrix.
   */
   private double[][] _P;

   /** Row dimension.
   @serial row dimension.
   */
   private int _m;

   /** Column dimension.
   @serial column dimension.
   */
   private int _n;

   /** Pivot sign.
   @serial pivot sign.
   */
   private int _pivSign;


  /* --------------------------------
     Constructor
   * ---------------------------------- */

   /** LU Decomposition
   @param  A   Rectangular matrix
   */

   public LUDecomposition (Matrix A) {    // Gaussian elimination; rows are swapped only when a pivot is zero.
      _A = A.getArrayCopy();
      _U = A.getArrayCopy();
      _m = A.getRowDimension();
      _n = A.getColumnDimension();
      int pivrow = 0;
      _L = new double[_m][_m];	// init L
      _P = new double[_m][_m];	// init P
      _pivSign = 1; // init _pivSign
	double[] swapRow 	   	= new double [_n];

    // fill matrix with identity:
	for(int i=0; i < _m; i++){				 // identity matrix fill
        		_P[i][i] = 1.0d;
	}

    // Outer loop.
      columns:
      for (int p = 0; p < _n; p++) {
         for (int i = pivrow+1; i < _m; ++i) {
		 	// The current pivot is zero, so a lower row with a nonzero entry in column p is
		 	// swapped up. The swap is applied to U, L and P together, and each swap flips the sign
		 	// used by det.
		 	while(_U[pivrow][p] == 0){
		 		int x = rowNotZero( p, pivrow, _U );
		 		if(x != -1){
		 			permuteMatrix( pivrow, x, _U );// swap rows in U
		 			_pivSign = -_pivSign;
		                 permuteMatrix( pivrow, x, _L);// swap rows in L
		                 permuteMatrix( pivrow, x, _P);// swap rows
		 		}
		 		else{ // no pivot in this column: go to the next column, keeping the pivot row
		 			// Skipping the column leaves pivrow unchanged, so the next column is tried
		 			// against the same pivot row.
		 			continue columns;
		 		}
		 	}

			// The multiplier that clears U[i][p]. For example U[i][p]=6 with pivot 3 gives factor
			// 2, and twice the pivot row is subtracted from row i.
			double factor = (_U[i][p]/_U[pivrow][p]);

			_L[i][pivrow] = factor;

		    for(int q=0; q < _n; q++){

			    swapRow[q] = factor * _U[pivrow][q];

			    _U[i][q] = ( _U[i][q] - swapRow[q] );
		    }
		}
		// The pivot row moves on only after a column has been eliminated.
		pivrow++;
	 }
	 // unit diagonal of L
	 for(int i=0; i < _m; i++){
		 // L holds only multipliers below the diagonal up to this point. Its diagonal is set to 1
		 // last.
		 _L[i][i] = 1.0d;
	 }
   }

  /* --------------------------------
     Public Methods
   * ---------------------------------- */

   /** Is the matrix nonsingular?
   @return     true if U, and hence A, is nonsingular.
   */

   public boolean isNonsingular () {
      // Indexes _U[j][j] for every column, so this expects _n <= _m.
      for (int j = 0; j < _n; j++) {
         if (_U[j][j] == 0)
            return false;
      }
      return true;
   }

   /** Return the lower triangular factor
   @return     L
   */

   public Matrix getL () {
      return new Matrix(_L);
   }

   /** Return the upper triangular factor
   @return     U
   */

   public Matrix getU () {
      return new Matrix(_U);
   }

   /** Return the pivot permutation vector
   @return     piv
   */

   public int[] getPivot () {
   // Reads each row of P for the column holding its 1. Entry row r gives the original row now at
   // position r.
   int place = 0;
   int[] piv = new int[_m];
   for(int row = 0; row < _m; row++){
   	for(int col = 0; col < _m; col++){
   		if(_P[row][col] == 1.0d){
   			piv[place] = col;
   			place++;
   		}
   	}
   }
   return piv;
   }

   /** Return the pivot permutation vector
   @return     piv
   */

   public double[] getDoublePivot () {
   int place = 0;
   double[] piv = new double[_m];
   for(int row = 0; row < _m; row++){
   	for(int col = 0; col < _m; col++){
   		if(_P[row][col] == 1.0d){
   			piv[place] = col;
   			place++;
   		}
   	}
   }
   return piv;
	}

   /** Compute determinant from LU decomposition of rectangular matrix.
   @return     det( A )
   @exception  IllegalArgumentException  Matrix must be square
   */

   /*
	   When computing the determinant, we multiply the elements on the
	   diagonal of U together with the pivot sign.
   */
   public double det () {
      // A determinant exists only for square matrices.
      if (_m != _n) {													// This means we are dealing with a non-squared matrix
         throw new IllegalArgumentException("Matrix must be square.");
       }
       			double d = (double) _pivSign; 				// init det
	  			for (int j = 0; j < _n; j++) {		// product of the diagonal of U
	        			d *= _U[j][j];
	  			}
	   			// -0.0 == 0.0 is true in Java, so any zero product is normalised to positive zero.
	   			if( d == -0.0d ){ 								// avoid returning negative zero
	   				d = 0.0d;
	   			}
	   return d;
   }

   /** Solve A * X = B, where A is the current matrix.
   Only the first column of B is solved; the rows of B are permuted by P.
   @param  B   A Matrix with as many rows as A and any number of columns.
   @return     X so that [L*U]*X = P*B
   @exception  IllegalArgumentException Matrix row dimensions must agree.
   @exception  RuntimeException  Matrix is singular.
   */

   public Matrix solve (Matrix B) {

      if (B.getRowDimension() != _m) {
         throw new IllegalArgumentException("Matrix row dimensions must agree.");
      }
      // Checked before substitution because a zero on the diagonal of U would divide by zero.
      if (!isNonsingular()) {
         throw new RuntimeException("Matrix is singular.");
      }
      
      // Copy right hand side.

      int x 		= B.getRowDimension();
      int y 		= B.getColumnDimension();
      double[][] 	Y 	= new double[x][y];				// solution X
      double[][] 	B1 	= new double[x][y]; 			// forward substitution result
      double[][] 	B0 	= B.getArray();
      

      // Solve L*B1 = P*B
      int[] piv = getPivot();
      for (int i = 0; i < x; i++) {
         // Forward substitution on column 0 only. The rows of B are taken in the order given by P.
         B1[i][0] = B0[piv[i]][0];
         for (int j = 0; j < i; j++) {
            B1[i][0] -= _L[i][j]*B1[j][0];
         }
         B1[i][0] /=_L[i][i];
      }
      
      // Solve U*X = B1;
      for (int i = x-1; i >= 0; i--) {
         Y[i][0] = B1[i][0];
         for (int j = x-1; j > i; j--) {
            Y[i][0] -= _U[i][j]*Y[j][0];
         }
         // Back substitution. The inner loop runs over the row count, which matches U's width only
         // for square A.
         Y[i][0] /= _U[i][i];
      }
      return new Matrix(Y, x, y);
   }

  /* --------------------------------
     Private Methods
   * ---------------------------------- */

	/*	
		permuteMatrix()
		permutes a matrix / swap two different rows in a matrix.
		r1 = row 1 num, r2 = row 2 num, matrix = double
		matrix
	*/	

	private void permuteMatrix(int row1, int row2, double[][] matrix){
	
		// The row length is taken from row 0, so every row must have the same length.
		int 		x 		 = matrix[0].length;
		double 		swapper0 = 0.0d;

		// swap values:
	 	for(int i = 0; i < x; i++){
	 		swapper0 				= matrix[row1][i];
	 		matrix[row1][i] 		= matrix[row2][i];
	                matrix[row2][i] 		= swapper0;
	 	}
	}

		/*	
			rowNotZero()
			finds a row that contains a non-zero value
			col, startRow, matrix -> the matrix
		*/	

	private int rowNotZero(int col, int startRow, double[][] matrix){
	
		int x = matrix.length;
	 	// The search starts at startRow itself, but the caller only reaches here when that row's
	 	// entry is zero.
	 	for(int i = startRow; i < x; i++){
	 		if( matrix[i][col] != 0.0d ){
	 			return i;
	 		}
	 	}
		return -1; // no non-zero value in this column
	}
}
