package duc.numerical.interpolation;

import javax.swing.JOptionPane;

import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;

/**
Description: this class builds the natural cubic spline through
the points and returns one cubic function for each interval
*/

public class CubicSplines
{
    Function function;
    Variable indVar;
    FunctionList newFuncs;
    String strFunc2;

    public CubicSplines(Function function, Variable indVar)
    {
        this.function = function;
        this.indVar = indVar;
    }

    /**
     * The x values must increase. Piece i is
     * S_i(x) = a_i + b_i(x-x_i) + c_i(x-x_i)^2 + d_i(x-x_i)^3 on [x_i, x_(i+1)], with S'' = 0 at
     * both ends, since sample data gives no end slopes. Two points give the line through them.
     */
    public FunctionList interpolation(double xpoints[], double ypoints[], double numberPoints)
    {
        // The count arrives as a double and is truncated; every array takes n entries, though h, b
        // and d use only the first n-1.
        int n = (int) numberPoints;
        double a[] = new double[n];
        double b[] = new double[n];
        double c[] = new double[n];
        double d[] = new double[n];
        double h[] = new double[n];
        // Cleared first, so a failed build leaves showFunction with nothing rather than the
        // previous spline's text.
        strFunc2 = null;

        for (int i=0; i<n; i++)
            a[i] = ypoints[i];
        for (int i=0; i<n-1; i++)
            h[i] = xpoints[i+1] - xpoints[i];

        // Tridiagonal system for c_1..c_(n-2), c_0 = c_(n-1) = 0:
        // h_(i-1)c_(i-1) + 2(h_(i-1)+h_i)c_i + h_i c_(i+1) = 3((a_(i+1)-a_i)/h_i - (a_i-a_(i-1))/h_(i-1)),
        // solved by elimination downwards (l, mu, z) and substitution upwards.
        double l[] = new double[n];
        double mu[] = new double[n];
        double z[] = new double[n];
        // With mu[0] = z[0] = 0 this row forces c_0 = 0, the natural end; the back substitution
        // then gives c[0] = 0.
        l[0] = 1;
        for (int i=1; i<n-1; i++)
        {
            double alpha = 3*(a[i+1] - a[i])/h[i] - 3*(a[i] - a[i-1])/h[i-1];
            // x_(i+1) - x_(i-1) is h_(i-1) + h_i, the diagonal of the system.
            l[i] = 2*(xpoints[i+1] - xpoints[i-1]) - h[i-1]*mu[i-1];
            mu[i] = h[i]/l[i];
            z[i] = (alpha - h[i-1]*z[i-1])/l[i];
        }
        c[n-1] = 0;
        for (int j=n-2; j>=0; j--)
        {
            c[j] = z[j] - mu[j]*c[j+1];
            // From continuity of S and S' at the knots. Points (0,0) and (1,1) give h = 1, c = 0,
            // b = 1, d = 0: the line x.
            b[j] = (a[j+1] - a[j])/h[j] - h[j]*(c[j+1] + 2*c[j])/3;
            d[j] = (c[j+1] - c[j])/(3*h[j]);
        }

        newFuncs = new FunctionList();
        StringBuffer sb23 = new StringBuffer();
        try
        {
            for (int i=0; i<n-1; i++)
            {
                // Full-precision string that is parsed into the piece; the rounded copy is for
                // display only.
                StringBuffer sb12 = new StringBuffer(String.valueOf(a[i]));
                appendTerm(sb12, b[i], 1, xpoints[i], false);
                appendTerm(sb12, c[i], 2, xpoints[i], false);
                appendTerm(sb12, d[i], 3, xpoints[i], false);
                // A parse failure here jumps to the catch and discards the pieces already built.
                newFuncs.add(new Function(sb12.toString()));

                sb23.append("S" + i + "(" + indVar + ")=");
                sb23.append(MathHelp.formatDouble(a[i],3));
                appendTerm(sb23, b[i], 1, xpoints[i], true);
                appendTerm(sb23, c[i], 2, xpoints[i], true);
                appendTerm(sb23, d[i], 3, xpoints[i], true);
                sb23.append("   on [" + MathHelp.formatDouble(xpoints[i],3) + ", "
                            + MathHelp.formatDouble(xpoints[i+1],3) + "]\n");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // strFunc2 stays null on this path.
            return null;
        }
        strFunc2 = sb23.toString();
        return newFuncs;
    }

    /**
     * Appends " + |coef|*(x-xi)..." with the factor repeated power times; a negative value is
     * written with a minus and its absolute value so the parser never sees a double minus.
     */
    private void appendTerm(StringBuffer sb, double coef, int power, double xi, boolean rounded)
    {
        sb.append(coef < 0 ? " - " : " + ");
        sb.append(rounded ? MathHelp.formatDouble(Math.abs(coef),3) : String.valueOf(Math.abs(coef)));
        for (int j=0; j<power; j++)
        {
            sb.append("*(");
            sb.append(indVar);
            sb.append(xi < 0 ? "+" : "-");
            sb.append(rounded ? MathHelp.formatDouble(Math.abs(xi),3) : String.valueOf(Math.abs(xi)));
            sb.append(")");
        }
    }

    public void showFunction()
    {
        JOptionPane.showMessageDialog(null,
                                        strFunc2,
                                        "Function Value",
                                        JOptionPane.INFORMATION_MESSAGE);
    }
}
