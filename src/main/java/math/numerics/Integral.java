package math.numerics;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.UndefinedIntegrandException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/** class Integral is used for integrating functions of one variable
  between pairs of real values.<p>

  The basic algorithms applied are : <br>
  <dl>
  <dt><b>adSimpson</b>          <dd> Adaptive Simpson's rule.
  <dt><b>adMidpoint</b>         <dd> Adaptive Midpoint rule.
  </dl>

   The algorithm checks to see if a finite answer is obtained (NAN),
   when using Simpson's rule and then switches to Midpoint.
   This is a safety feature so that instabilities do not go undetected.
*/

public class Integral{

/**
  The copyright message.
 */
  public static final String  copyright = "\n\n**************************************************** \n  Copyright 1999 by Example Numerics Group   \n      at Sample Institute          \n**************************************************** \nn";

  /**
   * All state is static, so every Integral shares it and each constructor overwrites the integrand
   * and limits.
   */
  private static int    defMaxIterations=50;
  private static double defEPS         =1.0E-08;
  private static double EPS = defEPS;
  private static int maxIterations = defMaxIterations;
  private static Function integrand = null, ll = null, ul = null;
  private static Variable invar = null;
  private static double lowerlim, upperlim;
  private static String intstr;

/**
 *  Sets the integrand, variable and limits used by oneD.
 */
  public Integral(Function integrand, Variable invar, double lowerlim, double upperlim){
    Integral.integrand = integrand;
    Integral.invar = invar;
    Integral.lowerlim = lowerlim;
    Integral.upperlim = upperlim;
  }

/**
 *  one dimensional (Riemann)
 * @return The integral
 */
  public static double oneD() 
  throws VariableUndefinedException, UnacceptableVariableException, SyntaxException, ExcessiveIterationsException, UndefinedIntegrandException{
    // The recursion starts at depth 1.
    return adSimpson(lowerlim,upperlim,1);
  }

  private static double adSimpson( double a, double b, int iteration )
  throws VariableUndefinedException, UnacceptableVariableException, 
         SyntaxException, ExcessiveIterationsException, UndefinedIntegrandException{

    double simpLM,simpM0;
    // simpLM is Simpson's rule on the whole of [a, b]; simpM0 applies it to the two halves. For a
    // = 0 and b = 2, h = 1, giving nodes 0, 1, 2 against 0, 0.5, 1, 1.5, 2.
    double h   = (b-a)/2.0;
    double m   = (a+b)/2.0;
    simpLM =  h/3.0*(f(a)+4.0*f(m)+f(b));

    simpM0 =h/6.0*(f(a)+4.0*f((a+m)/2.0)+2.0*f(m)+
                   4.0*f((m+b)/2.0)+f(b));

    // The non-short-circuit | evaluates every test. Any NaN or infinite value switches only this
    // subinterval to the midpoint rule.
    if(Double.isNaN(simpLM) | Double.isNaN(simpM0) |
       Double.isInfinite(simpLM) | Double.isInfinite(simpM0)){
      return adMidpoint(a,b,iteration);
    }
    // Acceptance also needs a depth of at least 10, so every part of the interval is halved at
    // least 9 times (512 pieces) first. EPS is an absolute bound per subinterval.
    if((Math.abs(simpLM-simpM0))<=EPS && iteration > 9)
    return simpM0;
    else {
      iteration += 1;
      // iteration counts recursion depth, not total calls, so maxIterations bounds the depth.
      if( iteration <= maxIterations ){
        double low = adSimpson( a, m, iteration );
        double high= adSimpson( m, b, iteration );
        return low+high;
      }
      else throw new ExcessiveIterationsException ("Maximum number of iterations reached before obtaining desired accuracy level.");
    }
  }

/**
 *  Applies the actual Midpoint algorithm (after Simpson has failed)
 */
  private static double adMidpoint( double a, double b, int iteration )
  throws VariableUndefinedException, UnacceptableVariableException,
         SyntaxException, ExcessiveIterationsException, UndefinedIntegrandException{
    double midLM,midM0,h,m;

  //Left Midpoint on 1 and 2
    h   = (b-a);
    m   = (a+b)/2.;
    // midLM uses two midpoints and midM0 uses four. For a = 0 and b = 1, the nodes are 0.25 and
    // 0.75 against 0.125, 0.375, 0.625 and 0.875.
    midLM  = h/2.0*(f((a+m)/2.0)+f((m+b)/2.0));
    midM0= 0.;

  // Refine by a factor of two
    h = (b-a)/4.;

    for (int i = 1;i<=4;i++){
      midM0 = midM0 + f( a + (i-0.5)*h );
    }
    midM0 *= h;

    // The midpoint rule is the last resort, so a non-finite value here raises an exception.
    if(Double.isNaN(midLM) | Double.isNaN(midM0) |
       Double.isInfinite(midLM) | Double.isInfinite(midM0)){
       throw new UndefinedIntegrandException("Integrand is singular or undefined on this interval.");
    }

    // Unlike Simpson, this rule has no minimum depth before acceptance.
    if((Math.abs(midLM-midM0))<=EPS )
      return midM0;
    else {
      iteration += 1;
      if( iteration <= maxIterations ){
        double low = adMidpoint( a, m, iteration );
        double high= adMidpoint( m, b, iteration );
        return low+high;
      }
      else throw new ExcessiveIterationsException ("Maximum number of iterations reached before obtaining desired accuracy level.");
    }
  }

/**
 *  Evaluates the integrand at a point.
 * @param x The point
 * @return Value of integrand at that point
 */
  private static double f( double x )
  throws UnacceptableVariableException, SyntaxException, VariableUndefinedException{
    // The integrand is evaluated in the integration variable invar.
    return integrand.evaluate ( invar, x );
  }


  /**
   * Returns the tolerance for which the results will be accepted.
   * @return The tolerance
   */
  public static double getTolerance(){
    return EPS;
  }
  /**
   * Sets a new tolerance.
   * @param tolerance The new tolerance
   */
  public static void setTolerance( double tolerance ){
    EPS = tolerance;
  }
  /**
   * Returns the maximum number of iterations allowed.
   * @return The maximum iterations
   */
  public static int getMaxIterations(){
    return maxIterations;
  }
  /**
   * Sets a new maximum iteration number.
   * @param maxIter The new number
   */
  public static void setMaxIterations( int maxIter ){
    maxIterations = maxIter;
  }
  /**
   * Returns the default tolerance.
   * @return The default
   */
  public static double getDefTolerance(){
    return defEPS;
  }
  /**
   * Returns the default maximum number of iterations.
   * @return The default
   */
  public static int getDefMaxIterations(){
    return defMaxIterations;
  }

}
