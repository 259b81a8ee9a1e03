package duc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import math.objects.Function;
import math.objects.Variable;

public class DucMathTest {

  @Test
  public void taylorOfSineOfOrderThreeAtZeroIsXMinusXCubedOverSix() throws Exception {
    StringBuffer dest = new StringBuffer();
    Polynomial t = Polynomial.getTaylor(new Function("sin(x)"), new Variable("x"), 3, 0, dest);
    assertEquals("x - 0.166667x^3", dest.toString());
    assertEquals(0.5 - 0.125 / 6, t.evaluate(0.5), 1e-12);
  }

  @Test
  public void taylorAroundAnotherPointIsInPowersOfXMinusA() throws Exception {
    StringBuffer dest = new StringBuffer();
    Polynomial t = Polynomial.getTaylor(new Function("x^2"), new Variable("x"), 2, 1, dest);
    assertEquals("1 + 2(x - 1) + (x - 1)^2", dest.toString());
    assertEquals(9, t.evaluate(3), 1e-12);
  }

  @Test(expected = ArithmeticException.class)
  public void taylorWhereADerivativeIsUndefinedFails() throws Exception {
    Polynomial.getTaylor(new Function("ln(x)"), new Variable("x"), 2, 0, new StringBuffer());
  }

  @Test
  public void fourierOfXOnMinusPiToPiIsTwoSumOfAlternatingSinesOverK() throws Exception {
    Variable x = new Variable("x");
    FourierSeries s = FourierSeries.getFourier(new Function("x"), x, 3, -Math.PI, Math.PI, 1e-5, 3);
    assertEquals(3, s.getDegree());
    assertEquals(0, s.getA(0), 0);
    assertEquals(0, s.getA(1), 0);
    assertEquals(2, s.getB(1), 0);
    assertEquals(-1, s.getB(2), 0);
    assertEquals(0.667, s.getB(3), 0);
    double f = 2 * Math.sin(1) - Math.sin(2) + 0.667 * Math.sin(3);
    assertEquals(f, s.evaluate(1), 1e-12);
    assertEquals(f, s.getExpression(x).evaluate(x, 1), 1e-12);
  }

  @Test
  public void fourierMeanIsTheConstantTermOnAnyPeriod() throws Exception {
    FourierSeries s = FourierSeries.getFourier(new Function("x^2"), new Variable("x"), 1, -1, 1, 1e-5, 4);
    assertEquals(0.3333, s.getA(0), 0);
    assertEquals(-4 / (Math.PI * Math.PI), s.getA(1), 1e-4);
    assertEquals(0, s.getB(1), 0);
  }
}
