/*
 * Computes sqrt(a^2 + b^2) by dividing the smaller component by the larger, so only a ratio of
 * magnitude at most one is squared.
 */
package math.matrix;

public class Maths {

  public static final String copyright =
"\n\n"+
"**************************************************** \n"+
"  Copyright 1999 by Example Research Group          \n"+
"      in Sample Institute                           \n"+
"**************************************************** \n"+
"n" ;

/** sqrt(a^2 + b^2) without under/overflow. **/

   public static double hypot(double a, double b) {
      double r;
      // For a=3, b=4 the second branch runs: r=0.75, then 4*sqrt(1.5625)=5. When both are zero,
      // the last branch returns 0 without dividing.
      if (Math.abs(a) > Math.abs(b)) {
         r = b/a;
         r = Math.abs(a)*Math.sqrt(1+r*r);
      } else if (b != 0) {
         r = a/b;
         r = Math.abs(b)*Math.sqrt(1+r*r);
      } else {
         r = 0.0;
      }
      return r;
   }
}
