/*
 * Rounding and factorial helpers for the interpolation display.
 */
package duc.numerical.interpolation;

public final class MathHelp
  {
    public static String formatDouble(double d, int dec)
    {
      // This is 10 to the power |dec|: dec 3 gives 1000, so 3.14159 becomes 3142 and then 3.142.
      double conversionTerm =
          Double.parseDouble(new StringBuffer().append("1e").append(
              Math.abs(dec)).toString());
      return String.valueOf( (double) (int) Math.round(d * conversionTerm) /
          conversionTerm);
    }

    public static double round(double d, int dec)
    {
      double conversionTerm =
          Double.parseDouble(new StringBuffer().append("1e").append(
              Math.abs(dec)).toString());
      return (double) (int) Math.round(d * conversionTerm) / conversionTerm;
    }

//Computes n! as a long
    public static long factorial(long n)
    {
      long produce = 1;
      // An n of 1 or less gives 1; above 20 the product exceeds long and wraps.
      for (long i = n; i > 1; i--)
        produce *= i;
      return produce;
    }

  }
