/*
 * Checks the Function class by parsing expressions, then simplifying, differentiating, binding or
 * reprinting them, and compares the values they evaluate to with results worked out by hand.
 */
package math.objects;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExpressionTest {

  /**
   * These are the variables handed to evaluate and differentiate; each test builds its own
   * functions from them.
   */
  private final Variable x, y;

  public ExpressionTest() throws Exception {
    x = new Variable("x");
    y = new Variable("y");
  }

  /** Prints f and parses the printed form back, as the tools do. */
  private static Function reparse(Function f) throws Exception {
    return new Function(f.toString());
  }

  @Test
  public void evaluateOneVarRemovesAnEqualButOtherVariable() throws Exception {
    // The Variable passed is a new object named x, not the field x, yet it is still removed. That
    // leaves only y, and with x = 2, evaluating at y = 3 gives 2 * 3 = 6.
    Function f = new Function("x*y", new String[] {"x", "y"}).evaluateOneVar(new Variable("x"), 2);
    assertEquals(1, f.getNumVariables());
    assertEquals(6.0, f.evaluate(y, 3), 0);
  }

  @Test
  public void simplifyKeepsAConstantTimesAQuotient() throws Exception {
    // With x = 6 and y = 3: 2 * (6 / 3) = 4 and 2.5 * (6 / 3) = 5. With x = 3: 3 * (2 / 3) = 2.
    assertEquals(4.0, new Function("2*(x/y)").simplify().evaluate(x, 6, y, 3), 1e-12);
    assertEquals(5.0, new Function("2.5*(x/y)").simplify().evaluate(x, 6, y, 3), 1e-12);
    assertEquals(2.0, new Function("3*(2/x)").simplify().evaluate(x, 3), 1e-12);
  }

  @Test
  public void simplifyKeepsANegativeIntegerPower() throws Exception {
    // 4^(-1) * 4 = 0.25 * 4 = 1, so the negative power must survive simplify.
    assertEquals(1.0, new Function("4^(-1)*x").simplify().evaluate(x, 4), 1e-12);
  }

  @Test
  public void derivativesOfAbsSgnAndSaw() throws Exception {
    Function abs = new Function("abs(x)").differentiate(x);
    assertEquals(1.0, abs.evaluate(x, 2), 0);
    assertEquals(-1.0, abs.evaluate(x, -2), 0);
    assertEquals(0.0, new Function("sgn(x)").differentiate(x).evaluate(x, 2), 0);
    // the sawtooth rises by 1 over each period of 2 pi
    assertEquals(3 / (2 * Math.PI), new Function("saw(3*x)").differentiate(x).evaluate(x, 1), 1e-12);
  }

  @Test
  public void evaluateBindsTheValuesToTheGivenVariables() throws Exception {
    VariableSet yx = new VariableSet();
    yx.add(y);
    yx.add(x);
    // The set lists y before x, so the array binds y = 2 and x = 3: 3 * 2 + 3 = 9.
    assertEquals(9.0, new Function("x*y + x").evaluate(yx, new double[] {2, 3}), 0);
  }

  @Test
  public void printedFormsParseBackToTheSameValue() throws Exception {
    Function step = reparse(new Function("step(x)"));
    assertEquals(1.0, step.evaluate(x, 1), 0);
    assertEquals(0.0, step.evaluate(x, -1), 0);
    // log is base ten here, since log(100) must give 2.
    assertEquals(2.0, reparse(new Function("log(x)")).evaluate(x, 100), 1e-12);
    // the derivative of asin holds the exponent 1/2 as a RationalConstant
    Function dAsin = new Function("asin(x)").differentiate(x);
    // The derivative is 1 / sqrt(1 - x^2), so at x = 0.5 it is 1 / sqrt(0.75).
    assertEquals(1 / Math.sqrt(0.75), reparse(dAsin).evaluate(x, 0.5), 1e-12);
  }
}
