/*
 * Builds a divided-difference polynomial through the given points and parses it into a Function.
 * It also keeps a rounded copy of the same formula, one term per line, for showFunction.
 * interpolation must run before showFunction, which only displays the text stored by the last
 * call.
 */
package duc.numerical.interpolation;

import javax.swing.JOptionPane;

import math.objects.Function;
import math.objects.Variable;

/**
Description: this class builds the interpolating polynomial
from divided differences and returns interpolated functions
*/

public class Lagrange
{
    Function function;
    Variable indVar; Function newFunc;
    String strFunc2;

    public Lagrange(Function function, Variable indVar)
    {
        this.function = function;
        this.indVar = indVar;
    }

    public Function interpolation(double xpoints[], double ypoints[], double numberPoints)
    {
        double DD[][];
        // The table is 25 by 25, so at most 25 points fit; row i holds the differences of order i.
        DD = new double[25][25];
        strFunc2 = null;

        //calculating coefficients for the polynomial
        try
        {
            for (int i=0; i<numberPoints; i++)
            {
                //this will fit the points to x = 0 if some are not defined
                DD[0][i] = ypoints[i];
            }
        } catch(Exception e)
        {
        }

        for(int i=1; i<numberPoints; i++)
        {
            for(int j=i; j<numberPoints; j++)
            {
                // Each entry divides the change between neighbours one order down by the spread of
                // x over its span; duplicate x values make that spread zero. Points (0,1), (1,3),
                // (2,7) give DD[1][1] = 2, DD[1][2] = 4 and DD[2][2] = (4-2)/(2-0) = 1.
                DD[i][j] = (DD[i-1][j] - DD[i-1][j-1])/(xpoints[j] - xpoints[j-i] );
            }
        }
        String str = null;
        // The diagonal entries DD[i][i] are the coefficients, and term i multiplies DD[i][i] by
        // (x-x0)...(x-x(i-1)). For variable x, the example above gives "1.0 + 2.0*(x-0.0) +
        // 1.0*(x-0.0)*(x-1.0)", which equals 7 at x = 2.
        StringBuffer sb12 = new StringBuffer(String.valueOf(DD[0][0]));
        for (int i=1; i<numberPoints; i++)
        {
            // Signs are written outside the number, and a negative node becomes "+|x|", so the
            // text never contains "+ -" or "--".
            if( DD[i][i] < 0)
            {
                sb12.append(" - ");
                sb12.append(Math.abs( DD[i][i] ));
            }
            else
            {
                sb12.append(" + ");
                sb12.append(Math.abs( DD[i][i] ));
            }
            for (int j=0; j<i; j++)
            {
                sb12.append("*(");
                sb12.append(indVar);
                if (xpoints[j] < 0)
                {
                    sb12.append("+");
                    sb12.append( Math.abs( xpoints[j] ) );
                }
                else
                {
                    sb12.append("-");
                    sb12.append(xpoints[j]);
                }

                sb12.append(")");
            }
        }
        //formatting
        StringBuffer sb23 = new StringBuffer(MathHelp.formatDouble(DD[0][0],3));
        // Writes the same formula with three decimals and a line break after each term, for the
        // dialog only.
        for (int i=1; i<numberPoints; i++)
        {
            if( DD[i][i] < 0)
            {
                sb23.append(" - ");
                sb23.append(MathHelp.formatDouble(Math.abs( DD[i][i] ),3));
            }
            else
            {
                sb23.append(" + ");
                sb23.append(MathHelp.formatDouble(Math.abs( DD[i][i] ),3));
            }
            for (int j=0; j<i; j++)
            {
                sb23.append("*(");
                sb23.append(indVar);
                if (xpoints[j] < 0)
                {
                    sb23.append("+");
                    sb23.append( MathHelp.formatDouble(Math.abs( xpoints[j] ),3) );
                }
                else
                {
                    sb23.append("-");
                    sb23.append(MathHelp.formatDouble(xpoints[j],3));
                }
                sb23.append(")");
            }
            sb23.append("\n");
        }
        str = sb12.toString();
        strFunc2 = sb23.toString();

        newFunc = null;
        try
        {
            // A parse or simplify failure returns null instead of a function.
            newFunc = new Function(str);
            //simplifying the function string
            newFunc = newFunc.simplify();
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
                                        "f("+ indVar +")=" + strFunc2,
                                        "Function Value",
                                        JOptionPane.INFORMATION_MESSAGE);
    }
}
