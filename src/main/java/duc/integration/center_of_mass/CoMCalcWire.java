/*
 * Computes the mass and centroid of a wire lying along the curve y = f1 with linear density f2,
 * over the interval from smallA to smallB in var. It first builds the arc-length factor
 * sqrt((f1')^2 + 1) as text, then integrates that factor times f2 for the mass. It integrates the
 * same product times f1, and times the variable, for the two moments. The centroid is each moment
 * divided by the absolute mass. Parsing or differentiation errors set asymError, which makes all
 * three results NaN at the end, and CoMAnswer shows NaN as "No Value".
 */
package duc.integration.center_of_mass;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.functions.SquareRoot;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;

public class CoMCalcWire {

    private Variable x;
    private double Mass, absMass, Momentx, Momenty, Centroidx, Centroidy;
    private Function dydx;
    private String xt;
    /**
     * Set when a parse, variable or differentiation error occurs in any step; it is checked last,
     * so it overrides whatever values were computed.
     */
    private boolean asymError = false;

    /**
     * Example: f1 = x and f2 = 1 on [0, 1] give xt = sqrt(2), absMass = sqrt(2), and both moments
     * equal sqrt(2)/2, so the centroid is (0.5, 0.5).
     */
    public CoMCalcWire( Function f1, Function f2, Variable var, double smallA, double smallB) {
        try {
            // If differentiation or parsing throws, xt stays null and the results are marked as
            // NaN at the end.
            String string1 = (String.valueOf(f1.differentiate(var)));
            String string2 = new StringBuffer().append("(").append(string1.toString()).append(")^2  + 1").toString();

            dydx = new Function( string2);
            // xt holds the arc-length element sqrt(dydx) as text, and every later integrand
            // multiplies by it.
            xt = new SquareRoot( dydx.getExpression()).toString();
        }catch( VariableUndefinedException e) {
            asymError = true;
        }catch( UnacceptableVariableException e) {
            asymError = true;
        }catch( SyntaxException e) {
            asymError = true;
        }

        try {
            String func1 = String.valueOf( xt);
            String func2 = String.valueOf( f2);
            String overall = new StringBuffer().append( func1.toString()).append("*").append( func2.toString()).toString();
            Function integrand = new Function( overall);
            String funcString = integrand.toString();
            // Adds a zero term in x so x always appears in the expression, while the value stays
            // the same.
            String funcConvert = new StringBuffer().append( funcString).append(" + 0 * x").toString();
            Function conversion = new Function( funcConvert);

            Integral oneD = new Integral( conversion, var, smallA, smallB);
            Mass =  oneD.oneD();

            String absMassString = new StringBuffer().append("abs(").append(integrand.toString()).append(" + 0 * x)").toString();
            Function absMassFunc = new Function( absMassString);
            Integral oneD2 = new Integral( absMassFunc, var, smallA, smallB);
            absMass =  oneD2.oneD();
        } catch( VariableUndefinedException e) {
            asymError = true;
        } catch (UnacceptableVariableException e) {
            asymError = true;
        } catch( SyntaxException e) {
            asymError = true;
        }  catch( Exception E) {
            E.printStackTrace();
            System.out.println("***Could not complete mass calculation!***");
            // Any other failure uses the same -999.357 marker as CoMCalc3, which skips the moment
            // and centroid steps.
            absMass = -999.357;
        }

        if( absMass != -999.357) {
            try {
                // define formula string1 from f1 and f2
                String string1 = String.valueOf( xt);
                String string2 = String.valueOf( f2);
                String schar = "0.0";
                String string3 = String.valueOf( f1);
                // The lever arm for the moment about the x-axis is the curve height f1 itself,
                // because a wire has no strip midpoint to halve.
                String overall = new StringBuffer().append("abs(").append(string1.toString()).append(")").append("*").append("abs(").append(string2.toString()).append(")").append("*").append(string3.toString()).toString();

                Function integrand = new Function( overall);
                String funcString = integrand.toString();
                String funcConvert = new StringBuffer().append( funcString).append(" + 0 * x").toString();
                Function conversion = new Function( funcConvert);
                Integral oneD = new Integral( conversion, var, smallA, smallB);
                Momentx =  oneD.oneD();
            }catch( Exception E) {
                E.printStackTrace();
                System.out.println("***Could not complete Momentx calculation!***");
            }
        }

        if( absMass != -999.357) {
            try {
                // define formula string1 from f1 and f2
                String string1 = String.valueOf( xt);
                String string2 = String.valueOf( f2);
                String string3 = String.valueOf( var);
                // The lever arm for the moment about the y-axis is the integration variable.
                String overall = new StringBuffer().append("abs(").append(string1.toString()).append(")").append("*").append("abs(").append(string2.toString()).append(")").append("*").append(string3.toString()).toString();
                Function integrand = new Function( overall);
                String funcString = integrand.toString();
                String funcConvert = new StringBuffer().append( funcString).append(" + 0 * x").toString();
                Function conversion = new Function( funcConvert);
                Integral oneD = new Integral( conversion, var, smallA, smallB);
                Momenty =  oneD.oneD();
            }catch( Exception E) {
                E.printStackTrace();
                System.out.println("***Could not complete Momenty calculation!***");
            }
        }

        if( absMass != -999.357) {
            // Zero absolute mass puts the centroid at the origin instead of dividing by zero.
            if( absMass == 0) {
                Centroidx =  0;
                Centroidy =  0;
            }
            if( absMass != 0) {
                Centroidx = Momenty / absMass;
                Centroidy = Momentx / absMass;
            }
        }

        // Runs after everything else, so a flagged error replaces any partial mass and centroid
        // with NaN.
        if( asymError) {
            Centroidx = Double.NaN;
            Centroidy = Double.NaN;
            absMass = Double.NaN;
        }
    }

    /**
     * Returns the absolute mass: NaN after a flagged error, or -999.357 after another failure in
     * the mass step.
     */
    public double getMass() {
        return absMass;
    }

    public double getCentroidX() {
        return Centroidx;
    }

    public double getCentroidY() {
        return Centroidy;
    }

}
