package math.numerics;

import java.awt.geom.Point2D;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point2DList;
import math.objects.Variable;

/**
  Numerical solvers for a first order differential equation y' = f(t, y).

  The basic algorithms applied are : <br>
  <blockquote>
  <dl>
    <dt><b>Euler's method:</b>
    <dd> <i><pre>   YN+1 = YN + H*Y'(t,y)</pre></i>
    <dt><b>Huen's method:</b>
    <dd> <i><pre>   YN+1 = YN + (H/4)*[Y'(t,y) + 3*Y'(t+2H/3,y+2H/3*Y'(t,y))]</pre></i>
    <dt><b>Runge_Kutta 4th order method:</b>
  <dd><i><pre> YN+1 =
          YN + (k1 + 2*k2 + 2*k3 + k4)/6
          k1 = H Y'(t,y)
          k2 = H Y'(t+H/2,y+k1/2)
          k3 = H Y'(t+H/2,y+k2/2)
          k4 = H Y'(t+H,y+k3)</pre></i>

    <dt><b>Runge_Kutta_Fehlberg (4-5) method:</b>
    <dd> Adaptive step size, driven by the difference between the fourth
    and fifth order estimates.
    <pre>   YN+1 =
        YN + (25*k1/216 + 1408*k3/2565 + 2197*k4/4104  -k5/5)
        k1 = H Y'(t,y)
        k2 = H Y'(t+H/4,y+k1/4)
        k3 = H Y'(t+3*H/8,y+3*k1/32+9*k2/32)
        k4 = H Y'(t+12/13*H,y+1932*k1/2197-7200*k2/2197+7296*k3/2197)
        k5 = H Y'(t+H,y+439*k1/216-8*k2+3680*k3/513-845*k4/4104)
        k6 = H Y'(t+H/2,y-8*k1/27+2*k2-3544*k3/2565+1859*k4/4104-11*k5/40)</pre>
  </dl>
  </blockquote>
 */
public class ODE1 {

public static final String copyright ="\n\n**************************************************** \n  Copyright 1999 by Example Numerics Group   \n      at Sample Institute          \n**************************************************** \nn";
  private Function function = null;
  private Variable indVar, depVar;
  private double indIC, depIC, indMax;
  private int numSteps;
  private double EPS = 1.0e-10;
  private double  stepSize;

  /**
     * Performs simple euler integration.
   * @return Points on the curve
   */
  public Point2D.Double[] euler() throws VariableUndefinedException,
  UnacceptableVariableException, InfinityException{

    double x = indIC, y = depIC, h;
    int iter;
    // A positive numSteps takes precedence, and each setter marks the other mode with a negative
    // value. For 0 to 1 with numSteps 4, h = 0.25. With stepSize 0.3, round(3.33) = 3 steps,
    // ending at 0.9.
    if( numSteps > 0 ){
      iter = numSteps;
      h = (indMax - indIC)/(double)numSteps;
    } else {
      h = stepSize;
      iter = (int)Math.round(( indMax - indIC )/stepSize);
    }

    Point2DList vec = new Point2DList();


    // The output holds iter + 1 points, including the start and the final point.
    for (int i = 0; i < iter; i++) {
      vec.add(new Point2D.Double(x, y));
      y += h * function.evaluate( indVar, x, depVar, y);
      x += h;
      // Only infinities stop the run; NaN values keep going. The points thrown exclude the
      // infinite value.
      if( ( y == Double.POSITIVE_INFINITY ) || ( y == Double.NEGATIVE_INFINITY )){
        Point2D.Double[] points = new Point2D.Double[vec.size()];
        for (int j=0;j<vec.size();j++){
          points[j] = vec.get(j);
        }
        throw new InfinityException ("Infinity Reached", points);
      }
    }
    vec.add(new Point2D.Double(x, y));
    Point2D.Double[] points = new Point2D.Double[vec.size()];
    for (int i=0;i<vec.size();i++){
      points[i] = vec.get(i);
    }
    return points;
  }

  /**
     * Performs simple Huen's inegration method.
 * @return Points on the curve
 */

  public Point2D.Double[] huenmethod() throws VariableUndefinedException,
  UnacceptableVariableException, InfinityException{
    double x = indIC, y = depIC, h, temp1, temp2;
    int iter;
    if( numSteps > 0 ){
      iter = numSteps;
      h = (indMax - indIC)/(double)numSteps;
    } else {
      h = stepSize;
      iter = (int)Math.round(( indMax - indIC )/stepSize);
    }
    Point2DList vec = new Point2DList();

    for (int i = 0; i < iter; i++) {
      vec.add(new Point2D.Double(x, y));
      temp1 = function.evaluate( indVar, x, depVar, y);
      // The second stage is taken at 2/3 of the step and weighted 3/4 against 1/4 for the first.
      temp2 = function.evaluate( indVar, (x+2./3.*h), depVar, (y + 2./3.*h * temp1));
      y += h/4. * (temp1 + 3 * temp2);
      x += h;
      if( ( y == Double.POSITIVE_INFINITY ) || ( y == Double.NEGATIVE_INFINITY )){
        Point2D.Double[] points = new Point2D.Double[vec.size()];
        for (int j=0;j<vec.size();j++){
          points[j] = vec.get(j);
        }
        throw new InfinityException ("Infinity Reached", points);
      }
    }
    vec.add(new Point2D.Double(x, y));
    Point2D.Double[] points = new Point2D.Double[vec.size()];
    for (int i=0;i<vec.size();i++){
      points[i] = vec.get(i);
    }
    return points;
  }


  /**
     * Performs simple Runge Kutta 4th order inegration method.
 * @return Points on the curve
 */

  public Point2D.Double[] rungeKutta4() throws VariableUndefinedException,
  UnacceptableVariableException, InfinityException{
    double x = indIC, y = depIC, h, k1, k2, k3, k4;
    int iter;
    if( numSteps > 0 ){
      iter = numSteps;
      h = (indMax - indIC)/(double)numSteps;
    } else {
      h = stepSize;
      iter = (int)Math.round(( indMax - indIC )/stepSize);
    }
    Point2DList vec = new Point2DList();
    for (int i = 0; i < iter; i++) {
      vec.add(new Point2D.Double(x, y));
      k1 = h * function.evaluate( indVar, x, depVar, y);
      k2 = h * function.evaluate( indVar, x + 0.5 * h, depVar, y + 0.5 * k1);
      k3 = h * function.evaluate( indVar, x + 0.5 * h, depVar, y + 0.5 * k2);
      k4 = h * function.evaluate( indVar, x + h, depVar, y + k3);
      y += (k1 + 2.0 * k2 + 2.0 * k3 + k4)/6.;
      x += h;
      if( ( y == Double.POSITIVE_INFINITY ) || ( y == Double.NEGATIVE_INFINITY )){
        Point2D.Double[] points = new Point2D.Double[vec.size()];
        for (int j=0;j<vec.size();j++){
          points[j] = vec.get(j);
        }
        throw new InfinityException ("Infinity Reached", points);
      }
    }
    vec.add(new Point2D.Double(x, y));
    Point2D.Double[] points = new Point2D.Double[vec.size()];
    for (int i=0;i<vec.size();i++){
      points[i] = vec.get(i);
    }
    return points;
  }


  /**
     * Performs Runge Kutta-Fehlberg (4-5) integration
     * with adaptive step size.
 * @return Points on the curve
 */

  public Point2D.Double[] adaptRK45() throws VariableUndefinedException,
  UnacceptableVariableException,InfinityException,MinimumStepSizeException{

    // The adaptive method ignores numSteps and stepSize. It starts at h = 0.1, or the whole range
    // when that is shorter; 0.1 is also the cap.
    Variable x = indVar, y = depVar;
    double l=indIC, k = depIC, k1, k2, k3, k4, k5, k6, h = 0.1,
           R, maxH = .1, minH = 1.e-10, hh = 0.;
    int i = 0;
    Point2DList vec = new Point2DList();
    vec.add(new Point2D.Double(l, k));
    if( l + h > indMax ){
      h = indMax - l;
    }

    while ( l < indMax ){

    k1 = h * function.evaluate( x, l     ,y, k);

    k2 = h * function.evaluate( x,l+h/4.,y,k+k1/4.);

    k3 = h * function.evaluate( x,l+3.*h/8.,y,k+(3.*k1+9.*k2)/32.);

    k4 = h * function.evaluate( x,l+12.*h/13,y,k+(1932.*k1-7200.*k2+7296.*k3)/2197.);

    k5 = h * function.evaluate( x,l+h,y,k+439.*k1/216.-8.*k2+3680.*k3/513-845.*k4/4104);

    k6 = h * function.evaluate( x,l+h/2.,y,k-8.*k1/27+2.*k2-3544.*k3/2565+1859.*k4/4104-11.*k5/40);

    // compute the R parameter to peform the adaptation.

    R = Math.abs( k1/360. - 128.*k3/4275.- 2197.*k4/75240.+
                  k5/50. + 2.*k6/55.)/h;

    // R estimates the error per unit step from the gap between the fourth and fifth order results.
    // hh = 0.84 * (EPS / R)^0.25; for example, R = 16 * EPS gives hh = 0.42.
    hh = 0.84*Math.pow(( EPS/R),.25);

    // A step is kept only when R < EPS, and it advances with the fourth order weights. Otherwise l
    // and k stay put and the step is retried with the new h.
    if( R < EPS ){

    k +=     (25.*k1/216. + 1408.*k3/2565.+ 2197.*k4/4104.-k5/5.);
    l += h;
    vec.add(new Point2D.Double(l, k));

      if( ( k == Double.POSITIVE_INFINITY ) || ( k == Double.NEGATIVE_INFINITY ))
      {
        Object[] objs = vec.toArray();
        Point2D.Double[] aa = new Point2D.Double[objs.length];
        for (int j = 0; j < objs.length; j++){
          aa[j] = (Point2D.Double) objs[j];
        }
        throw new InfinityException ("Infinity Reached", aa);
      }
    }

    // The change in step size is limited to between 0.1 and 4 times the current step.
    if ( !( hh >= 0.1 ) )
      h *= 0.1;
      else if( hh > 4. ) h *= 4.;
        else  h = h*hh;

    if (h < minH && l < indMax){
      Object[] objs = vec.toArray();
      Point2D.Double[] aa = new Point2D.Double[objs.length];
      for (int j = 0; j < objs.length; j++){
        aa[j] = (Point2D.Double) objs[j];
      }
      throw new MinimumStepSizeException ("The minimum step size of "+minH+" has been reached", aa);
    }

    if ( h > maxH ){
       h = maxH;
    }
    // The last step is shortened to land on indMax, which ends the loop.
    if( l +(h) > indMax){
      h = indMax - l;
    }
    }

    Object[] objs = vec.toArray();
    Point2D.Double[] aa = new Point2D.Double[objs.length];
    for (int j = 0; j < objs.length; j++){
      aa[j] = (Point2D.Double) objs[j];
    }
    return aa;
  }

  /**
   * Sets the function for the differential equation.
   * @param function The new function
   */
  public void setFunction( Function function ){
    this.function = function;
  }
  /**
   * Gets the function for the differential equation.
 * @return The function
 */
  public Function getFunction(){
    return function;
  }
  /**
   * Sets the step size.
   * @param stepSize The new step size
   */
  public void setStepSize( double stepSize){
    this.stepSize = stepSize;
    // A negative numSteps selects step-size mode in the fixed-step methods.
    this.numSteps = -100;
  }
  /**
   * Gets the step size.
 * @return The step size
 */
  public double getStepSize(){
    return stepSize;
  }

  /**
   * Gets the independant variable.
 * @return Independant variable
 */
  public Variable getIndVar(){
    return indVar;
  }
  /**
   * Sets the independant variable.
   * @param var The new variable
   */
  public void setIndVar( Variable var ){
    indVar = var;
  }
  /**
   * Gets the dependant variable.
 * @return Dependant variable
 */
  public Variable getDepVar(){
    return depVar;
  }
  /**
   * Sets the dependant variable.
   * @param var The new variable
   */
  public void setDepVar( Variable var ){
    depVar = var;
  }
  /**
   * Gets the initial independant variable condition.
 * @return condition
 */
  public double getIndIC(){
    return indIC;
  }
  /**
   * Sets the initial independant variable condition.
   * @param val The initial value
   */
  public void setIndIC( double val ){
    indIC = val;
  }
  /**
   * Sets the initial dependant variable condition.
   * @param val The initial value
   */
  public void setDepIC( double val ){
    depIC = val;
  }
  /**
   * Gets the initial dependant variable condition.
 * @return condition
 */
  public double getDepIC(){
    return depIC;
  }
  /**
   * Gets the final independant variable condition.
 * @return condition
 */
  public double getIndMax(){
    return indMax;
  }
  /**
   * Sets the final independant variable condition.
   * @param val The final value
   */
  public void setIndMax( double val ){
    indMax = val;
  }
  /**
   * Sets the number of steps for the integration (non-adaptive
   * methods).
   * @param ns Number of steps
   */
  public void setNumSteps( int ns ){
    this.numSteps = ns;
    // A negative stepSize marks step-count mode; only numSteps > 0 is actually tested.
    this.stepSize = -1.;
  }
  /**
   * Gets the number of steps.
 * @return Number of steps
 */
  public double getNumSteps(){
    // The int count is returned widened to a double.
    return numSteps;
  }
}
