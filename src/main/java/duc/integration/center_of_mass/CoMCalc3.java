/*
 * Computes the mass and centroid of a planar region whose height is f1 and whose density is f2,
 * over the interval from smallA to smallB in var. All the work happens in the constructor: it
 * builds text expressions from f1 and f2, parses them into Functions and integrates each one with
 * Integral.oneD. Mass is integrated first, then the two moments, and each centroid coordinate is a
 * moment divided by the absolute mass. If the mass step throws, absMass is set to -999.357; that
 * value skips the later steps and is what getMass returns.
 */
package duc.integration.center_of_mass;

import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;

public class CoMCalc3 {

    private Variable x;
    /**
     * Mass keeps the signed integral, while absMass integrates the absolute value and is the mass
     * that getMass reports and the centroid divides by.
     */
    private double Mass, absMass, Momentx, Momenty, Centroidx, Centroidy;

    /**
     * Example: f1 = 2 and f2 = 1 on [0, 1] give absMass = 2, Momentx = ∫ 2·1·(2/2) = 2 and Momenty
     * = ∫ 2·1·x = 1, so the centroid is (1/2, 2/2) = (0.5, 1).
     */
    public CoMCalc3( Function f1, Function f2, Variable var, double smallA, double smallB) {

        try{
            String string1 = String.valueOf(f1);
            String string2 = String.valueOf(f2);
            String substring = new StringBuffer().append(string1.toString()).append("*").append(string2.toString()).toString();
            Function integrand = new Function( substring);
            String funcString = integrand.toString();
            // Adds a zero term in x, leaving the value unchanged while making x appear even in a
            // constant integrand.
            String funcConvert = new StringBuffer().append( funcString).append(" + 0 * x").toString();
            Function conversion = new Function( funcConvert);

            Integral oneD = new Integral( conversion, var, smallA, smallB);
            Mass =  oneD.oneD();

            String absMassString = new StringBuffer().append("abs(").append(integrand.toString()).append(" + 0 * x)").toString();
            Function absMassFunc = new Function( absMassString);
            Integral oneD2 = new Integral( absMassFunc, var, smallA, smallB);
            absMass =  oneD2.oneD();
        }catch( Exception E) {
            E.printStackTrace();
            // Marker value that skips the moment and centroid steps; the centroid fields then keep
            // their default of 0.0.
            absMass = -999.357;
        }

        if( absMass != -999.357) {
            try {
                // define formula string1 from f1 and f2
                String string1 = String.valueOf(f1);
                String string2 = String.valueOf(f2);
                String schar = "0.0";
                // Builds (f1 + 0.0) / 2, the height of the strip's midpoint, which is the lever
                // arm for the moment about the x-axis.
                String funcString2 = String.valueOf(  new Function( new StringBuffer().append("(").append(f1).append("+").append(schar).append(") / 2").toString()));
                String substring = new StringBuffer().append("abs(").append(string1.toString()).append(")").append("*").append("abs(").append(string2.toString()).append(")").append("*").append(funcString2.toString()).toString();

                Function integrand = new Function( substring);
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
                    String string1 = String.valueOf(f1);
                    String string2 = String.valueOf(f2);
                    String svar = String.valueOf(var);

                    // The lever arm for the moment about the y-axis is the integration variable
                    // itself.
                    String substring = new StringBuffer().append("abs(").append(string1.toString()).append(")").append("*").append("abs(").append(string2.toString()).append(")").append("*").append(svar).toString();
                    Function integrand = new Function( substring);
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
                    // The moment about the y-axis gives the x coordinate, and the moment about the
                    // x-axis gives the y coordinate.
                    Centroidx = Momenty / absMass;
                    Centroidy = Momentx / absMass;
                }
            }
        }

        /**
         * Returns the absolute mass, or -999.357 if the mass integral failed.
         */
        public double getMass()
        {
            return absMass;
        }

        public double getCentroidX()
        {
            return Centroidx;
        }

        public double getCentroidY()
        {
            return Centroidy;
        }

    }
