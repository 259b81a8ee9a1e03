package duc;

import java.text.DecimalFormat;

import math.objects.Function;
import math.objects.Variable;

/**
 * A polynomial in powers of (x - a), as made by <CODE>getTaylor</CODE>: the Taylor polynomial
 * T<sub>n</sub>(x) = sum of f<sup>(k)</sup>(a)/k! (x - a)<sup>k</sup> for k = 0..n.
 *
 * @see duc.series.taylor.TaylorPanel
 * @see duc.GraphicPlotting
 */
public final class Polynomial {

    // coefficients[k] multiplies (x - center)^k
    private double[] coefficients;
    private double center;

    private Polynomial(double[] coefficients, double center) {
        this.coefficients = coefficients;
        this.center = center;
    }

    /**
     * Computes the Taylor polynomial of <CODE>f</CODE> of order <CODE>n</CODE> around
     * <CODE>a</CODE> and appends its text, e.g. "x - 0.166667x^3" for sin(x), order 3, a = 0,
     * to <CODE>dest</CODE>.
     *
     * @param f the function, of the one variable <CODE>x</CODE>
     * @param x the variable of <CODE>f</CODE>
     * @param n the order
     * @param a the point the polynomial is centred on
     * @param dest receives the text of the polynomial
     * @throws Exception if f or one of its derivatives cannot be evaluated at a
     */
    public static Polynomial getTaylor(Function f, Variable x, int n, double a,
            StringBuffer dest) throws Exception {
        double[] c = new double[n + 1];
        Function derivative = f;
        double factorial = 1;
        for (int k = 0; k <= n; k++) {
            if (k > 0) {
                // Each derivative comes from the previous one, so order k costs one
                // differentiation, not k.
                derivative = derivative.differentiate(x).simplify();
                // After this step factorial is k!, giving 1, 1, 2, 6, 24 for k = 0..4.
                factorial *= k;
            }
            c[k] = derivative.evaluate(x, a) / factorial;
            // One undefined derivative rejects the whole polynomial.
            if (Double.isNaN(c[k]) || Double.isInfinite(c[k]))
                throw new ArithmeticException(
                    "The derivative of order " + k + " is undefined at " + a);
        }

        // the text: nonzero terms in rising powers, with (x - a) written as x when a is 0
        DecimalFormat format = new DecimalFormat("0.######");
        String base = x.toString();
        // a is tested as printed, so a = 0.0000001 writes the base as plain x, while evaluate
        // still centres on the exact a.
        if (!format.format(Math.abs(a)).equals("0"))
            base = "(" + x + (a < 0 ? " + " : " - ") + format.format(Math.abs(a)) + ")";
        StringBuffer text = new StringBuffer();
        for (int k = 0; k <= n; k++) {
            String coefficient = format.format(Math.abs(c[k]));
            // Terms that print as 0 are left out of the text only; c keeps them.
            if (coefficient.equals("0"))
                continue;
            if (text.length() == 0)
                text.append(c[k] < 0 ? "-" : "");
            else
                text.append(c[k] < 0 ? " - " : " + ");
            // A coefficient of 1 is dropped before a power, giving "x" rather than "1x", but it is
            // kept for the constant term.
            if (k == 0 || !coefficient.equals("1"))
                text.append(coefficient);
            if (k > 0)
                text.append(base);
            if (k > 1)
                text.append("^").append(k);
        }
        dest.append(text.length() == 0 ? "0" : text.toString());

        return new Polynomial(c, a);
    }

    /**
     * @return the value of the polynomial at <CODE>x</CODE>
     */
    public double evaluate(double x) {
        double value = 0;
        // Horner's rule in (x - center), working from the highest power down.
        for (int k = coefficients.length - 1; k >= 0; k--)
            value = value * (x - center) + coefficients[k];
        return value;
    }
}
