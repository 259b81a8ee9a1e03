package duc;

import math.constants.RealConstant;
import math.functions.Add;
import math.functions.Cosine;
import math.functions.Multiply;
import math.functions.Sine;
import math.numerics.Integral;
import math.objects.Expression;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * The Fourier series of degree N of a function on an interval [lower, upper] of length 2P:
 * F<sub>N</sub>(x) = a<sub>0</sub> + sum of a<sub>k</sub> cos(k&pi;x/P) + b<sub>k</sub>
 * sin(k&pi;x/P) for k = 1..N, where a<sub>0</sub> = (1/2P)&int;f dx is the mean of f,
 * a<sub>k</sub> = (1/P)&int;f cos(k&pi;x/P) dx and b<sub>k</sub> = (1/P)&int;f sin(k&pi;x/P) dx.
 *
 * @see duc.series.fourier.FourierPanel
 * @see duc.GraphicPlotting
 */
public final class FourierSeries {

    private double[] a;
    private double[] b;
    // pi / P
    private double omega;

    private FourierSeries(double[] a, double[] b, double omega) {
        this.a = a;
        this.b = b;
        this.omega = omega;
    }

    /**
     * Computes the coefficients of the Fourier series of <CODE>f</CODE>.
     *
     * @param f the function, of the one variable <CODE>x</CODE>
     * @param x the variable of <CODE>f</CODE>
     * @param N the degree
     * @param lower the start of the interval, -P
     * @param upper the end of the interval, +P
     * @param tolerance the tolerance of the integrals
     * @param decimals the number of decimal places the coefficients are rounded to
     * @throws Exception if an integral fails
     */
    public static FourierSeries getFourier(Function f, Variable x, int N,
            double lower, double upper, double tolerance, int decimals)
            throws Exception {
        // P is half the length of the interval; [-π, π] gives P = π and omega = 1, so the terms
        // are cos(kx) and sin(kx).
        double P = (upper - lower) / 2;
        double omega = Math.PI / P;
        // Index k holds the coefficient of degree k; b[0] is never set and stays 0.
        double[] a = new double[N + 1];
        double[] b = new double[N + 1];
        // The integrand is evaluated in x, the one variable of its set.
        VariableSet vars = new VariableSet();
        vars.add(x);

        // Integral keeps its tolerance in a static field shared by all tools; it is restored.
        double oldTolerance = Integral.getTolerance();
        Integral.setTolerance(tolerance);
        try {
            // oneD() is read right after each construction, giving the integral just set up; keep
            // each construction and its read together and in this order.
            new Integral(new Function(f.getExpression(), vars), x, lower, upper);
            // The constant term divides by 2P to give the mean of f; the others divide by P.
            a[0] = round(Integral.oneD() / (2 * P), decimals);
            for (int k = 1; k <= N; k++) {
                Expression angle = new Multiply(new RealConstant(k * omega), x);
                new Integral(new Function(
                    new Multiply(f.getExpression(), new Cosine(angle)), vars), x, lower, upper);
                a[k] = round(Integral.oneD() / P, decimals);
                new Integral(new Function(
                    new Multiply(f.getExpression(), new Sine(angle)), vars), x, lower, upper);
                b[k] = round(Integral.oneD() / P, decimals);
            }
        } finally {
            // Runs even when an integral throws, so the shared tolerance never stays changed.
            Integral.setTolerance(oldTolerance);
        }
        return new FourierSeries(a, b, omega);
    }

    // rounds to the given number of decimal places; + 0.0 turns -0.0 into 0.0
    private static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        // For example, value 0.123456 with 3 decimals: 123.456 rounds to 123, and 123 / 1000 =
        // 0.123.
        return Math.round(value * scale) / scale + 0.0;
    }

    /** @return a<sub>k</sub>, for k = 0..degree */
    public double getA(int k) {
        return a[k];
    }

    /** @return b<sub>k</sub>, for k = 1..degree */
    public double getB(int k) {
        return b[k];
    }

    /** @return the degree N */
    public int getDegree() {
        return a.length - 1;
    }

    /**
     * @return the series as an expression in <CODE>x</CODE>; terms with a zero coefficient are
     *         left out
     */
    public Expression getExpression(Variable x) {
        Expression series = new RealConstant(a[0]);
        for (int k = 1; k < a.length; k++) {
            Expression angle = new Multiply(new RealConstant(k * omega), x);
            // A coefficient that rounded to zero adds no term, so an odd f on a symmetric interval
            // gives sines only.
            if (a[k] != 0)
                series = new Add(series,
                    new Multiply(new RealConstant(a[k]), new Cosine(angle)));
            if (b[k] != 0)
                series = new Add(series,
                    new Multiply(new RealConstant(b[k]), new Sine(angle)));
        }
        return series;
    }

    /** @return the value of the series at <CODE>x</CODE> */
    public double evaluate(double x) {
        double value = a[0];
        for (int k = 1; k < a.length; k++)
            value += a[k] * Math.cos(k * omega * x) + b[k] * Math.sin(k * omega * x);
        return value;
    }
}
