/*
 * Fits the straight line y = a*x + b to the first n1 points by least squares. It keeps a
 * full-precision Function for plotting and a three-decimal one for display.
 */
package duc.numerical.interpolation;

import javax.swing.JOptionPane;

import math.objects.Function;
import math.objects.Variable;

/**
Description: this class does Least-Squares calculations
and returns interpolated functions
*/

public class LeastSquares
{
    public Function function;
    public String strFunc, strFunc2;
    public Variable indVar;
    public Function newFunc2;

    public LeastSquares(Function function, Variable indVar)
    {
        this.function = function;
        this.indVar = indVar;
    }

    public Function interpolation(double xpoints[], double ypoints[], double n1)
    {
        double a, b, sumx=0, sumy=0, sumxy=0, sumx2=0;
        for (int i=0; i<n1; i++)
        {
            try
            {
                sumx = sumx + xpoints[i];
                sumy = sumy + ypoints[i];
                sumxy = sumxy + xpoints[i]*ypoints[i];
                sumx2 = sumx2 + xpoints[i]*xpoints[i];
            }
            catch(Exception e)
            {
            }
        }
        //line coefficients
        a = ((sumx*sumy)-(n1*sumxy)) / ((sumx*sumx)-(n1*sumx2));
        // a is the slope and b the intercept. For (0,0), (1,2), (2,4) the sums are 3, 6, 10 and 5,
        // so a = (18-30)/(9-15) = 2 and b = (6-6)/3 = 0. If all x are equal, the slope's
        // denominator is zero.
        b = (sumy - a*sumx) / n1;

        //formatting the values
        String a1 = MathHelp.formatDouble(a,3);
        String b1 = MathHelp.formatDouble(b,3);

        strFunc = null;
        // A negative intercept is written as " - |b|" so the text never reads "+ -".
        if ( b<0 )
        {
            strFunc = a + "*" + indVar +" - " + Math.abs(b);
            strFunc2 = a1 + "*" + indVar +" - " + MathHelp.formatDouble(Math.abs(b),3);
        }
        else
        {
            strFunc = a + "*" + indVar +" + " + b;
            strFunc2 = a1 + "*" + indVar +" + " + b1;
        }

        Function newFunc = null;
        try
        {
            // The returned function uses full precision. newFunc2, built from the rounded text, is
            // what showFunction displays.
            newFunc = new Function(strFunc);
            newFunc2 = new Function(strFunc2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return newFunc;
    }

    public void showFunction()
    {
        JOptionPane.showMessageDialog(null,
                                        "f("+ indVar +")=" + newFunc2,
                                        "Function Value",
                                        JOptionPane.INFORMATION_MESSAGE);
    }
}
