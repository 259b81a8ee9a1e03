package math.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;

public class VerifierTest {

  @Test
  public void rejectsAVariableOutsideTheNamedOnes() throws Exception {
    try {
      Verifier.checkFunction(new Function("x*y+t"), new Variable("x"), new Variable("t"));
      fail("y accepted");
    } catch (SyntaxException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("[y]"));
    }
  }

  @Test
  public void leavesExactlyTheNamedVariablesInArgumentOrder() throws Exception {
    Variable x = new Variable("x"), y = new Variable("y"), t = new Variable("t");
    Function f = new Function("y*t", new String[] {"t", "x", "y"});
    Verifier.checkFunction(f, x, y, t);
    assertArrayEquals(new Variable[] {x, y, t}, f.getVariables().toArray());
    Function c = new Function("3");
    Verifier.checkFunction(c, x);
    assertArrayEquals(new Variable[] {x}, c.getVariables().toArray());
  }

  @Test
  public void checkRangeRejectsMinNotBelowMax() throws Exception {
    Verifier.checkRange(-1, 1);
    double[][] bad = {{1, 1}, {2, 1}, {Double.NaN, 1}, {0, Double.NaN}};
    for (double[] r : bad) {
      try {
        Verifier.checkRange(r[0], r[1]);
        fail("accepted " + r[0] + ", " + r[1]);
      } catch (SyntaxException e) {
      }
    }
  }
}
