package math.numerics;

import java.util.ArrayList;
import java.util.Arrays;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;

/**
 *
 * ODE2 solves systems of Ordinary differential equations of the form:
 *
 * ddepVar1/dindVar = fxn1(indVar,depVar1,depVar2)
 * ddepVar2/dindVar = fxn2(indVar,depVar1,depVar2)
 *
 * All of the solving methods take as input previously defined parameters.  Thus use of the methods of this class
 * may begin by setting up the parameters and then calling one of the four solving methods.
 *
 * This class provides four methods for solving systems of equations.  euler() uses basic Euler integration.
 * huenmethod() uses Heun's method of predictor estimation - a more exact method of integrating.
 * rungeKutta4() uses a fourth order Runge-Kutta method - a highly accurate method.
 * adaptRK45() uses the 4th order Fehlberg (4,5) Runge-Kutta method, in which an adaptive stepsize is used and an expected, input variable degree of
 * accuracy is achieved.  This method is not recommended when the systems of equations is stiff.
 *
 */

public class ODE2
{
	public final static String copyright = "\n\n"+
			"**************************************************** \n" +
			"  Copyright 1999 by the Example Research Group       \n"+
			"      at the Sample Institute                        \n"+
			"**************************************************** \n" +
			"n";
	/**
	 * These fields are static, so every ODE2 instance shares one system, and setting them through
	 * any instance changes them for all. Only stepSize and EPS are kept per instance.
	 */
	private static Function fxn1 = null,fxn2=null;
	private static Variable indVar,depVar1,depVar2;
	private static double indIC,depIC1,depIC2;  //initial conditions
	private static double indMax;
	private static int numSteps;
	private double stepSize;
	private double EPS = 1.e-10;
/**
 *
 * Method to construct a new ODE2 whose parameters are set up later
 */
	public ODE2()
	{

	}
/**
 *
 * Method to construct a new ODE2 and setup parameters quicly
 *
 * Function fxn1----the function for which the derivative is taken for variable 1
 * Function fxn2----the function for which the derivative is taken for variable 2
 * Variable indVar----the independent variable
 * Variable depVar1-----the first dependent variable
 * Variable depVar2-----the second dependent variable
 * double indIC----the initial condition for the independent variable
 * double indMax----the maximum value for the independent variable
 * double depIC1----the initial condition for the first dependent variable
 * double depIC2----the initial condition for the second dependent variable
 */
	public ODE2(Function fxn1,Function fxn2,Variable indVar,Variable depVar1,Variable depVar2,double indIC,double indMax,
							double depIC1,double depIC2)
	{
			// This assignment goes through "this" but writes the shared static field, so
			// constructing a second ODE2 replaces the system of the first.
			this.fxn1 = fxn1;
			this.fxn2 = fxn2;
			this.indVar = indVar;
			this.depVar1 = depVar1;
			this.depVar2 = depVar2;
			this.indIC = indIC;
			this.indMax = indMax;
			this.depIC1 = depIC1;
			this.depIC2 = depIC2;
	}
	/**
 * Method to setup the first function of the system
 *
 * @param Function fxn1----the first function of the system in which the derivative is taken (w/r to the independent variable)
 */
	public void setFunction1(Function fxn1)
	{
			this.fxn1 = fxn1;
	}
	/**
 * Method to setup the second function of the system
 *
 * @param Function fxn2-----the second function of the system in which the derivative is taken (w/r to the independent variable)
 */
	public void setFunction2(Function fxn2)
	{
			this.fxn2 = fxn2;
	}
	/**
 * Method to setup the independent variable
 *
 * @param Variable indVar----the independent variable
 */
	public void setIndVar(Variable indVar)
	{
			this.indVar = indVar;
	}
	/**
 * Method to setup the first dependent variable
 *
 * @param Variable depVar1----the first dependent variable
 */
	public void setDepVar1(Variable depVar1)
	{
			this.depVar1 = depVar1;
	}
	/**
 * Method to setup the second dependent variable
 *
 * @param Variable depVar2----the second dependent variable
 */
	public void setDepVar2(Variable depVar2)
	{
			this.depVar2 = depVar2;
	}
	/**
 * Method to setup the independent variable's initial condition
 *
 * @param double indIC----the initial condition for the independent variable
 */
	public void setIndIC(double indIC)
	{
			this.indIC = indIC;
	}
/**
 * Method to get the independent beginning initial condition
 *
 * @return double----the beginning independent variable value
 */
	public double getIndIC()
	{
			return this.indIC;
	}
	/**
 * Method to setup the first dependent variable initial condition
 *
 * @param double depIC1----the initial condition for the first dependent variable
 */
	public void setDepIC1(double depIC1)
	{
			this.depIC1 = depIC1;
	}
	/**
 * Method to setup the second dependent variable initial condition
 *
 * @param double depIC2----the initial condition for the second dependent variable
 */
	public void setDepIC2(double depIC2)
	{
			this.depIC2 = depIC2;
	}
	/**
 * Method to get the independent to max
 *
 * @return doubl----the maximum independent variable value
 */
	public double getIndMax()
	{
			return this.indMax;
	}
	/**
 * Method to setup the independent variable's maximum value
 *
 * @param double indMax----the maximum value for the independent variable
 */
	public void setIndMax(double indMax)
	{
		this.indMax = indMax;
	}
	/**
 * Method to let the user set the number of steps to perform on the independent variable between initial and maximum
 *
 * @param int numSteps----the number of integration steps
 */
 	public void setNumSteps(int numSteps)
	 {
		 this.numSteps = numSteps;
	 }
/**
 * Method to let the user set the step size to perform the numerical integration.  This is performed on the independent variable between initial and maximum
 *
 * @param double stepSize----the size of the numerical integration steps
 */
 	public void setStepSize(double stepSize)
	 {
		 this.stepSize = stepSize;
		 // a non-positive step count makes the solvers use stepSize instead
		 this.numSteps = -100;
	 }
/**
 * Method to set the acceptable error of the adaptive Runge-Kutta method
 *
 * @param double eps----the degree of accuracy desired in the solution for the 45 adaptive Runge-Kutta method
 */
	public void setEPS(double eps)
	{
		EPS = eps;
	}
/**
 * Method that uses euler's method to numerically integrate.
 *
 * @return Point3D p[]-----An array of points describing the solution.  Each point holds the independent variable, then the first and second dependent variables
 *
 */
	public Point3D[] euler() throws VariableUndefinedException,UnacceptableVariableException,InfinityException,MinimumStepSizeException
	{
		double x = ODE2.indIC;
		double y1 = ODE2.depIC1;
		double y2 = ODE2.depIC2;
		int i=0;
		int numIntervals;
		double h;
		// A positive step count wins over stepSize. For example, indIC 0, indMax 1 and numSteps 4
		// give h = 0.25 and five points, at 0, 0.25, 0.5, 0.75 and 1.
		if(ODE2.numSteps >0)
		{
			numIntervals = ODE2.numSteps;
			h = ((this.indMax - ODE2.indIC)/ODE2.numSteps);
		}
		else
		{
			h = this.stepSize;
			// The interval count is rounded, so the last x may miss indMax. With a range of 1 and
			// stepSize 0.3, round(3.33) gives 3 and the final x is 0.9.
			numIntervals = (int)Math.round((this.indMax - ODE2.indIC)/this.stepSize);
		}
		// Each step stores the point at its start, and the final point is stored after the loop,
		// so the array needs numIntervals + 1 slots.
		Point3D p[] = new Point3D[numIntervals+1];
		while(i < numIntervals)
		{
			p[i] = new Point3D(x,y1,y2);
			// The old values are held so that y2 is computed from the y1 at the start of the step,
			// not the y1 just updated.
			double oy1 = y1;
			double oy2 = y2;
			y1 += h*this.fxn1.evaluate(ODE2.indVar,x,ODE2.depVar1,oy1,ODE2.depVar2,oy2);
			y2 += h*this.fxn2.evaluate(ODE2.indVar,x,ODE2.depVar1,oy1,ODE2.depVar2,oy2);
			x += h;
			i++;
			// The check runs after the update. The exception carries only the points stored so far.
			if(y2 == Double.POSITIVE_INFINITY || y2 == Double.NEGATIVE_INFINITY || y1 == Double.POSITIVE_INFINITY || y1 == Double.NEGATIVE_INFINITY)
			{
				throw new InfinityException("Infinity Reached",Arrays.copyOf(p,i));
			}
		}
		p[numIntervals] = new Point3D(x,y1,y2);
		return p;
	}
/**
 * Method that uses huen's method to numerically integrate.  Huen's method is usually better than euler's method, because
 * it predicts (using euler) the next value and then uses this prediction to adjust the slope.
 * The prediction is taken at 2/3 h and the slopes are weighted 1/4 and 3/4.
 *
 * @return Point3D p[]-----An array of points describing the solution.  Each point holds the independent variable, then the first and second dependent variables
 *
 */
public Point3D[] huenmethod() throws VariableUndefinedException,UnacceptableVariableException,InfinityException,MinimumStepSizeException
{
	double x = ODE2.indIC;
	double y1 = ODE2.depIC1;
	double y2 = ODE2.depIC2;
	int i=0;
	int numIntervals;
	double h;
	if(ODE2.numSteps >0)
	{
		numIntervals = ODE2.numSteps;
		h = ((this.indMax - ODE2.indIC)/ODE2.numSteps);
	}
	else
	{
		h = this.stepSize;
		numIntervals = (int)Math.round((this.indMax - ODE2.indIC)/this.stepSize);
	}
	Point3D p[] = new Point3D[numIntervals+1];
	while(i < numIntervals)
	{
		p[i] = new Point3D(x,y1,y2);
		double oy1 = y1;
		double oy2 = y2;
		Double T1 = new Double(this.fxn1.evaluate(ODE2.indVar,x,ODE2.depVar1,oy1,ODE2.depVar2,oy2));
		Double T2 = new Double(this.fxn2.evaluate(ODE2.indVar,x,ODE2.depVar1,oy1,ODE2.depVar2,oy2));
		// The slope at x is added to three times the slope at the predicted point 2/3 h ahead.
		// Dividing by 4 below gives the 1/4 and 3/4 weights.
		double py1 = oy1+(2.0/3.0)*h*T1.doubleValue();
		double py2 = oy2+(2.0/3.0)*h*T2.doubleValue();
		T1 = new Double(T1.doubleValue() + 3*this.fxn1.evaluate(ODE2.indVar,x+(2.0/3.0)*h,ODE2.depVar1,py1,ODE2.depVar2,py2));
		T2= new Double(T2.doubleValue() + 3*this.fxn2.evaluate(ODE2.indVar,x+(2.0/3.0)*h,ODE2.depVar1,py1,ODE2.depVar2,py2));
		// With h = 0.3, slopes of 1 at x and 2 at the prediction give y1 += 0.075 * (1 + 3*2) =
		// 0.525.
		y1 += (h/4.0)*T1.doubleValue();
		y2 += (h/4.0)*T2.doubleValue();
		x += h;
		i++;
		if(y2 == Double.POSITIVE_INFINITY || y2 == Double.NEGATIVE_INFINITY || y1 == Double.POSITIVE_INFINITY || y1 == Double.NEGATIVE_INFINITY)
		{
			throw new InfinityException("Infinity Reached",Arrays.copyOf(p,i));
		}

	}
	p[numIntervals] = new Point3D(x,y1,y2);
	return p;
}

/**
* The Runge-Kutta method that is used in this function is considered to be a very accurate method.  In this class, the
* RK method is presently set to use 4 points - thus h is *1/2 , 1/2 , and 1.
*
* @return - An array of points describing a more accurate, differential equation solution
*/
public Point3D[] rungeKutta4() throws VariableUndefinedException,UnacceptableVariableException,InfinityException,MinimumStepSizeException
{
	double x=ODE2.indIC;
	double y1=ODE2.depIC1;
	double y2 = ODE2.depIC2;
	int i=0;
	int numIntervals;
	double h;
	if(ODE2.numSteps >0)
	{
		numIntervals = ODE2.numSteps;
		h = ((this.indMax - ODE2.indIC)/ODE2.numSteps);
	}
	else
	{
		h = this.stepSize;
		numIntervals = (int)Math.round((this.indMax - ODE2.indIC)/this.stepSize);
	}
	Point3D p[] = new Point3D[numIntervals+1];
	while(i < numIntervals)
	{
		p[i] = new Point3D(x,y1,y2);
		// The T values come in pairs, odd for fxn1 and even for fxn2. Each stage of both equations
		// is built from the previous stage of both, so the pairs must stay in this order.
		double T1 = h*this.fxn1.evaluate(ODE2.indVar,x,ODE2.depVar1,y1,ODE2.depVar2,y2);
		double T2 = h*this.fxn2.evaluate(ODE2.indVar,x,ODE2.depVar1,y1,ODE2.depVar2,y2);
		double T3 = h*this.fxn1.evaluate(ODE2.indVar,x+(h/2.0),ODE2.depVar1,y1 + (T1/2.0),ODE2.depVar2,y2 +(T2/2.0));
		double T4 = h*this.fxn2.evaluate(ODE2.indVar,x+(h/2.0),ODE2.depVar1,y1 + (T1/2.0),ODE2.depVar2 ,y2 +(T2/2.0));
		double T5 = h*this.fxn1.evaluate(ODE2.indVar,x+(h/2.0),ODE2.depVar1,y1 + (T3/2.0),ODE2.depVar2,y2 +(T4/2.0));
		double T6 = h*this.fxn2.evaluate(ODE2.indVar,x+(h/2.0),ODE2.depVar1,y1 + (T3/2.0),ODE2.depVar2,y2+ (T4/2.0));
		double T7 = h*this.fxn1.evaluate(ODE2.indVar,x+h,ODE2.depVar1,y1 + T5,ODE2.depVar2,y2 + T6);
		double T8 = h*this.fxn2.evaluate(ODE2.indVar,x+h,ODE2.depVar1,y1 + T5,ODE2.depVar2,y2 +T6);
		// This is the 1, 2, 2, 1 weighting of the four stages, divided by 6.
		y1+=(T1+(2*T3) + (2*T5) + T7)/6.0;
		y2+=(T2 + (2*T4) + (2*T6) + T8)/6.0;
		x+=h;
		i++;
		if(y2 == Double.POSITIVE_INFINITY || y2 == Double.NEGATIVE_INFINITY || y1 == Double.POSITIVE_INFINITY || y1 == Double.NEGATIVE_INFINITY)
		{
			throw new InfinityException("Infinity Reached",Arrays.copyOf(p,i));
		}
	}
	p[numIntervals] = new Point3D(x,y1,y2);
	return p;
}
/**
 * Method that uses the Fehlberg fourth order RK 45 method to integrate the system of equations.  Adaptive step size.
 *
 * @return Point3D p[]-----An array of points describing the solution.  Each point holds the independent variable, then the first and second dependent variables
 *
 */
public Point3D[] adaptRK45() throws VariableUndefinedException,UnacceptableVariableException,InfinityException,MinimumStepSizeException
{
	double x = ODE2.indIC;
	double y1 = ODE2.depIC1;
	double y2 = ODE2.depIC2;
	// The step starts at 0.1, or the range if shorter, and is held between hmin and hmax. hmax
	// also caps any growth.
	double err,errm,errn,h = .1,fac,hmin=1E-10,hmax=.1;
	Point3D p[];
	// The list holds the initial condition and then the accepted points.
	ArrayList list = new ArrayList();
	list.add(new Point3D(x,y1,y2));
	int i=0;
	if((x + h) > this.indMax)
	{
		h = this.indMax - x;
	}
	// The loop ends once x reaches indMax. The clamp at the end keeps the last accepted step from
	// passing it.
	while(x < this.indMax)
	{
		double K1a = h*this.fxn1.evaluate(ODE2.indVar,x,ODE2.depVar1,y1,ODE2.depVar2,y2);
		double K1b = h*this.fxn2.evaluate(ODE2.indVar,x,ODE2.depVar1,y1,ODE2.depVar2,y2);
		double K2a = h*this.fxn1.evaluate(ODE2.indVar,x+(h/4.0),ODE2.depVar1,y1+(K1a/4.0),ODE2.depVar2,y2+(K1b/4.0));
		double K2b = h*this.fxn2.evaluate(ODE2.indVar,x+(h/4.0),ODE2.depVar1,y1+(K1a/4.0),ODE2.depVar2,y2 + (K1b/4.0));
		double K3a = h*this.fxn1.evaluate(ODE2.indVar,x + (3.0*h/8.0),ODE2.depVar1,y1+((3.0*K1a+9.0*K2a)/32.0),ODE2.depVar2,y2+((3.0*K1b +9.0*K2b)/32.0));
		double K3b = h*this.fxn2.evaluate(ODE2.indVar,x + (3.0*h/8.0),ODE2.depVar1,y1+((3.0*K1a+9.0*K2a)/32.0),ODE2.depVar2,y2+((3.0*K1b +9.0*K2b)/32.0));
		double K4a = h*this.fxn1.evaluate(ODE2.indVar,x+(12.0*h/13.0),ODE2.depVar1,y1 +((1932.0*K1a-7200*K2a + 7296.0*K3a)/2197.0),ODE2.depVar2,y2+((1932.0*K1b - 7200*K2b + 7296.0*K3b)/2197.0));
		double K4b = h*this.fxn2.evaluate(ODE2.indVar,x+(12.0*h/13.0),ODE2.depVar1,y1 +((1932.0*K1a-7200*K2a + 7296.0*K3a)/2197.0),ODE2.depVar2,y2+((1932.0*K1b - 7200*K2b + 7296.0*K3b)/2197.0));
		double K5a = h*this.fxn1.evaluate(ODE2.indVar,x + h,ODE2.depVar1,y1 + (439.0*K1a/216.0)-(8*K2a) +(3680.0*K3a/513.0) -(845.0*K4a/4104.0),ODE2.depVar2,y2+(439.0*K1b/216.0)-(8*K2b) +(3680.0*K3b/513.0) -(845.0*K4b/4104.0));
		double K5b = h*this.fxn2.evaluate(ODE2.indVar,x + h,ODE2.depVar1,y1 + (439.0*K1a/216.0)-(8*K2a) +(3680.0*K3a/513.0) -(845.0*K4a/4104.0),ODE2.depVar2,y2+(439.0*K1b/216.0)-(8*K2b) +(3680.0*K3b/513.0) -(845.0*K4b/4104.0));
		double K6a = h*this.fxn1.evaluate(ODE2.indVar,x + (.5*h),ODE2.depVar1,y1 -(8.0*K1a/27.0) + (2*K2a) -(3544.0*K3a/2565.0) +(1859.0*K4a/4104.0) - (11.0*K5a/40.0),ODE2.depVar2,y2-(8.0*K1b/27.0) + (2*K2b) -(3544.0*K3b/2565.0) +(1859.0*K4b/4104.0) - (11.0*K5b/40.0));
		double K6b = h*this.fxn2.evaluate(ODE2.indVar,x + (.5*h),ODE2.depVar1,y1 -(8.0*K1a/27.0) + (2*K2a) -(3544.0*K3a/2565.0) +(1859.0*K4a/4104.0) - (11.0*K5a/40.0),ODE2.depVar2,y2-(8.0*K1b/27.0) + (2*K2b) -(3544.0*K3b/2565.0) +(1859.0*K4b/4104.0) - (11.0*K5b/40.0));
		// This is the difference between the fifth and fourth order estimates for each equation,
		// divided by h to give an error per unit step.
		errn = Math.abs(K1a/360.0 - 128.0*K3a/4275.0 - 2197.0*K4a/75240 + K5a/50.0 + 2.0*K6a/55.0)/h;
		errm = Math.abs(K1b/360.0 - 128.0*K3b/4275.0 - 2197.0*K4b/75240 + K5b/50.0 + 2.0*K6b/55.0)/h;
		// Both equations are judged together as one Euclidean norm against EPS.
		err = Math.sqrt((errn*errn + errm*errm));
		// If err is 0, fac becomes infinite, so the step grows by 4 and is then cut back to hmax.
		// For example, EPS 1e-10 and err 1.6e-9 give (1/16)^0.25 = 0.5, so fac = 0.42.
		fac = .84*Math.pow(EPS/err,.25);
		// A rejected step leaves x, y1 and y2 unchanged. The same step is then retried with the
		// smaller h computed below.
		if (err < EPS)
		{
			// The fourth order weights advance the solution. The fifth order stages serve only the
			// error estimate.
			y1+=25.0*K1a/216.0 + 1408.0*K3a/2565.0 + 2197.0*K4a/4104.0 - K5a/5.0;   // adds the next value using the fourth order coefficients
			y2+=25.0*K1b/216.0 + 1408.0*K3b/2565.0 + 2197.0*K4b/4104.0 - K5b/5.0;
			x+=h;
			// The point that reached infinity is not included in the points carried by the
			// exception.
			if(y2 == Double.POSITIVE_INFINITY || y2 == Double.NEGATIVE_INFINITY || y1 == Double.POSITIVE_INFINITY || y1 == Double.NEGATIVE_INFINITY)
			{
				Object arg[] = list.toArray();
				Point3D temp_p[] = new Point3D[arg.length];
				for(int j = 0;j<arg.length;j++)
				{
					temp_p[j] = (Point3D)arg[j];
			
				}
				throw new InfinityException("Infinity Reached",temp_p);
			
			}
			list.add(new Point3D(x,y1,y2));
		}
		// Shrinking is limited to a factor of 10 and growth to a factor of 4 per step, so one bad
		// estimate cannot change h drastically.
		if(!(fac >= .1))
		{
			h*=.1;
		}
		else
		{
			if (fac>4.0)
			{
				h*=4.0;
			}
			else
			{
				h*=fac;
			}
		}
		// This test runs before the hmax and end-of-range clamps, so a tiny h produced by the end
		// clamp does not trigger the exception on the same pass.
		if(h < hmin && x < this.indMax)
		{
			// stop with an exception carrying the points computed so far
			Object arg[] = list.toArray();
			Point3D temp_p[] = new Point3D[arg.length];
			for(int j = 0;j<arg.length;j++)
			{
				temp_p[j] = (Point3D)arg[j];
			
			}
			throw new MinimumStepSizeException("The minimum step size of "+hmin+" has been reached",temp_p);
		}
		if(h > hmax)
		{
			h = hmax;
		}
		// The last step is shortened to land exactly on indMax.
		if((x + h) > this.indMax)
		{
			h = this.indMax - x;
		}
	}
	// The raw ArrayList gives Objects, so each point is cast back into a typed array.
	Object argx[] = list.toArray();
	p = new Point3D[argx.length];
	for(int j = 0;j<argx.length;j++)
	{
		p[j] = (Point3D)argx[j];
	}
	return p;
}
}
