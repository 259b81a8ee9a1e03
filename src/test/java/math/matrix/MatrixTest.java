package math.matrix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MatrixTest {

  /** Needs a row swap in the project's LU (the first pivot is 0). */
  private static Matrix a() {
    return new Matrix(new double[][] {{0, 1, 2}, {1, 0, 3}, {4, -3, 8}});
  }

  private static void assertSame(Matrix expected, Matrix actual) {
    assertEquals(expected.getRowDimension(), actual.getRowDimension());
    assertEquals(expected.getColumnDimension(), actual.getColumnDimension());
    for (int i = 0; i < expected.getRowDimension(); i++) {
      assertArrayEquals(expected.getArray()[i], actual.getArray()[i], 1e-10);
    }
  }

  @Test
  public void detUsesTheRowSwapSign() {
    assertEquals(-2.0, a().det(), 1e-12);
  }

  @Test
  public void getArrayIsTheLiveStorage() {
    Matrix m = a();
    m.getArray()[2][1] = 7;
    assertEquals(7.0, m.get(2, 1), 0);
  }

  @Test
  public void inverseTimesAIsIdentityAndSingularThrows() {
    assertSame(Matrix.identity(3, 3), a().inverse().times(a()));
    try {
      new Matrix(new double[][] {{1, 2}, {2, 4}}).inverse();
      fail("singular matrix inverted");
    } catch (RuntimeException e) {
      assertEquals("Matrix is singular.", e.getMessage());
    }
  }

  @Test
  public void solveAfterARowSwap() {
    Matrix x = a().solve(new Matrix(new double[] {1, 2, 3}, 3));
    assertSame(new Matrix(new double[] {5, 3, -1}, 3), x);
  }

  @Test
  public void luWithPivotReproducesA() {
    LUDecomposition lu = a().lu();
    int[] piv = lu.getPivot();
    Matrix p = new Matrix(3, 3);
    for (int r = 0; r < 3; r++) {
      p.set(r, piv[r], 1);
    }
    assertSame(p.times(a()), lu.getL().times(lu.getU()));
  }

  @Test
  public void qrReproducesATallMatrixAndRefusesAWideOne() {
    Matrix tall = new Matrix(new double[][] {{1, 2}, {3, 4}, {5, 6}});
    QRDecomposition qr = tall.qr();
    assertSame(tall, qr.getQ().times(qr.getR()));
    try {
      tall.transpose().qr();
      fail("wide QR accepted");
    } catch (IllegalArgumentException e) {
    }
  }

  @Test
  public void choleskyReproducesAnSpdMatrix() {
    Matrix spd = new Matrix(new double[][] {{4, 2}, {2, 3}});
    CholeskyDecomposition c = spd.chol();
    assertSame(spd, c.getL().times(c.getL().transpose()));
    assertFalse(a().chol().isSPD());
  }

  @Test
  public void eigenvectorsSatisfyAVEqualsVD() {
    Matrix s = new Matrix(new double[][] {{2, 1}, {1, 2}});
    EigenvalueDecomposition e = s.eig();
    assertSame(s.times(e.getV()), e.getV().times(e.getD()));
    assertArrayEquals(new double[] {1, 3}, e.getRealEigenvalues(), 1e-12);
    assertArrayEquals(new double[] {0, 0}, e.getImagEigenvalues(), 0);
  }

  @Test
  public void svdReproducesTallAndWideMatrices() {
    Matrix tall = new Matrix(new double[][] {{1, 2}, {3, 4}, {5, 6}});
    for (Matrix m : new Matrix[] {tall, tall.transpose()}) {
      SingularValueDecomposition d = m.svd();
      assertSame(m, d.getU().times(d.getS()).times(d.getV().transpose()));
    }
  }
}
