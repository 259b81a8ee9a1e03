/*
 * Integrates a system of three first-order differential equations from indIC to indMax and returns
 * the path as Point4D records of (x, y1, y2, y3). Callers set the three derivative Functions, the
 * four Variables they are evaluated against, the initial values, the end point and either a step
 * count or a step size, then call one solver. The three fixed-step solvers share one rule for
 * choosing the step and the array length. adaptRK45 ignores that setting and sizes its own steps
 * against EPS. No solver assigns any field, so one configured instance can be solved repeatedly.
 */
package math.numerics;

import java.util.ArrayList;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point4D;
import math.objects.Variable;

public class ODE3 {

	public static final String copyright = "\n\n"
		+ "**************************************************** \n"
		+ "  Copyright 1999 by the Sample Numerics Group        \n"
		+ "      at Example Institute                           \n"
		+ "**************************************************** \n"
		+ "n";

	/**
	 * Derivatives of y1, y2 and y3. Each is evaluated with all four Variables bound, so each may
	 * depend on x and on all three dependent values.
	 */
	private Function u1, u2, u3;
	private Variable indVar, depVar1, depVar2, depVar3;
	/**
	 * Starting values at indIC. indMax is the end of the range the solvers move toward.
	 */
	private double indIC, depIC1, depIC2, depIC3, indMax;
	/**
	 * A positive numSteps splits the range into that many equal steps; any other value makes the
	 * fixed-step solvers use stepSize. The constructors set neither.
	 */
	private int numSteps;
	private double stepSize;
	/**
	 * Tolerance for adaptRK45: a step is kept only when its error estimate per unit step is below
	 * this, and the next step size is scaled from the ratio of this to that estimate.
	 */
	private double EPS = 1e-10;

	{
		u1 = null;
		u2 = null;
		u3 = null;

	}

	public ODE3()
	{
	}

	/**
	 * Sets the functions, variables, range and initial values but not numSteps or stepSize, so
	 * setNumSteps or setStepSize must still be called before a fixed-step solver runs.
	 */
	public ODE3(Function du1dt, Function du2dt, Function du3dt,  Variable ind,
		    Variable depend1, Variable depend2, Variable depend3, double time,
		    double maxTime, double u1Value, double u2Value, double u3Value )
	{
		u1 = du1dt;
		u2 = du2dt;
		u3 = du3dt;
		indVar = ind;
		depVar1 = depend1;
		depVar2 = depend2;
		depVar3 = depend3;
		indIC = time;
		indMax = maxTime;
		depIC1 = u1Value;
		depIC2 = u2Value;
		depIC3 = u3Value;

	}

	public void setFunction1( Function function )
	{
		u1 = function;
	}

	public void setFunction2( Function function )
	{
		u2 = function;
	}

	public void setFunction3( Function function )
	{
		u3 = function;
	}

	public void setIndVar( Variable variable )
	{
		indVar = variable;
	}

	public void setDepVar1( Variable variable )
	{
		depVar1 = variable;
	}

	public void setDepVar2( Variable variable )
	{
		depVar2 = variable;
	}

	public void setDepVar3( Variable variable )
	{
		depVar3 = variable;
	}

	public void setIndIC( double initialIndVal )
	{
		indIC = initialIndVal;
	}

	public double getIndIC() {
		return indIC;
	}

	public void setDepIC1( double initialDepVal )
	{
		depIC1 = initialDepVal;
	}

	public void setDepIC2( double initialDepVal )
	{
		depIC2 = initialDepVal;
	}

	public void setDepIC3( double initialDepVal )
	{
		depIC3 = initialDepVal;
	}

	public double getIndMax() {
		return indMax;
	}
	public void setIndMax( double endIndVal )
	{
		indMax = endIndVal;
	}

	public void setNumSteps( int steps )
	{
		numSteps = steps;
	}

	public void setStepSize( double stpsz ) {
		stepSize = stpsz;
		// Forcing numSteps non-positive makes the fixed-step solvers take the stepSize branch,
		// until setNumSteps is given a positive count.
		numSteps = -100;
	}

	/**
	 * Forward Euler: each step adds h times the derivatives taken at the start of the step.
	 */
	public Point4D[] euler() throws VariableUndefinedException,
		UnacceptableVariableException, InfinityException {
		double x = indIC, y1 = depIC1, y2 = depIC2, y3 = depIC3;
		double h = 0.0;
		int div;
		// In step-size mode the count is rounded, so the run can stop short of or pass indMax.
		// With indIC 0, indMax 1 and stepSize 0.3, l is 3.33, div is 3 and the last x is 0.9.
		if (numSteps > 0) {
			div = numSteps;
			h = (indMax - indIC)/numSteps;
		}
		else {
			h = stepSize;
			double l = (indMax - indIC)/stepSize;
			div = (int) Math.round(l);
		}
		// Slot i holds the state before step i, and slot div holds the state after the last step.
		Point4D[] answer = new Point4D[div+1];
		for (int i = 0; i < div; i++) {
			answer[i] = new Point4D(x, y1, y2, y3);
			// The copies make all three derivatives see the same start-of-step state; without them
			// u2 and u3 would read the already advanced y1 or y2.
			double temp1 = y1;
			double temp2 = y2;
			double temp3 = y3;
			y1 += h * u1.evaluate(indVar, x, depVar1, temp1, depVar2, temp2, depVar3, temp3);
			y2 += h * u2.evaluate(indVar, x, depVar1, temp1, depVar2, temp2, depVar3, temp3);
			y3 += h * u3.evaluate(indVar, x, depVar1, temp1, depVar2, temp2, depVar3, temp3);
			x += h;
			// Only infinite values stop the run, not NaN. The exception carries the array filled
			// so far, whose later slots are still null.
			if ((y3==Double.POSITIVE_INFINITY)||(y3==Double.NEGATIVE_INFINITY)
			||(y2==Double.POSITIVE_INFINITY)||(y2==Double.NEGATIVE_INFINITY)
			||(y1==Double.POSITIVE_INFINITY)||(y1==Double.NEGATIVE_INFINITY))
				throw new InfinityException("Infinity Reached", answer); }
		answer[div] = new Point4D(x, y1, y2, y3);

		return answer;
	}

	/**
	 * Two-stage second-order scheme: one slope at the start, a second at two thirds of the step
	 * reached with that slope, weighted 1/4 and 3/4.
	 */
	public Point4D[] huenmethod() throws VariableUndefinedException, UnacceptableVariableException, InfinityException {
	double x = indIC, y1 = depIC1, y2 = depIC2, y3 = depIC3;
	double h = 0.0;
	int div;
	if (numSteps > 0) {
		div = numSteps;
		h = (indMax - indIC)/numSteps;
	}
	else {
		h = stepSize;
		double l = (indMax - indIC)/stepSize;
		div = (int) Math.round(l);
	}
	Point4D[] answer = new Point4D[div+1];
	for (int i = 0; i < div; i++) {
		answer[i] = new Point4D(x, y1, y2, y3);
		double temp1 = y1;
		double temp2 = y2;
		double temp3 = y3;
		double k11 = u1.evaluate(indVar, x, depVar1, temp1, depVar2, temp2, depVar3, temp3);
		double k12 = u2.evaluate(indVar, x, depVar1, temp1, depVar2, temp2, depVar3, temp3);
		double k13 = u3.evaluate(indVar, x, depVar1, temp1, depVar2, temp2, depVar3, temp3);

		// Every trial state is built from temp1 to temp3 and k11 to k13, so updating y1 here does
		// not alter the inputs used for y2 and y3.
		y1 += h/4*(k11 + 3*u1.evaluate(indVar, x + 2.0/3.0*h, depVar1, temp1+(2.0/3.0*h)*k11, depVar2, temp2+(2.0/3.0*h)*k12, depVar3, temp3+(2.0/3.0*h)*k13));
		y2 += h/4*(k12 + 3*u2.evaluate(indVar, x + 2.0/3.0*h, depVar1, temp1+(2.0/3.0*h)*k11, depVar2, temp2+(2.0/3.0*h)*k12, depVar3, temp3+(2.0/3.0*h)*k13));
		y3 += h/4*(k13 + 3*u3.evaluate(indVar, x + 2.0/3.0*h, depVar1, temp1+(2.0/3.0*h)*k11, depVar2, temp2+(2.0/3.0*h)*k12, depVar3, temp3+(2.0/3.0*h)*k13));

		x += h;
		if ((y3==Double.POSITIVE_INFINITY)||(y3==Double.NEGATIVE_INFINITY)
		||(y2==Double.POSITIVE_INFINITY)||(y2==Double.NEGATIVE_INFINITY)
		||(y1==Double.POSITIVE_INFINITY)||(y1==Double.NEGATIVE_INFINITY))
			throw new InfinityException("Infinity Reached", answer); }
	answer[div] = new Point4D(x, y1, y2, y3);

	return answer;
	}


	/**
	 * Classic fourth-order Runge–Kutta. Each k already includes the factor h.
	 */
	public Point4D[] rungeKutta4() throws VariableUndefinedException,
		UnacceptableVariableException, InfinityException {
	double x = indIC, y1 = depIC1, y2 = depIC2, y3 = depIC3;
	double h = 0.0;
	int div;
	if (numSteps > 0) {
		div = numSteps;
		h = (indMax - indIC)/numSteps;
	}
	else {
		h = stepSize;
		double l = (indMax - indIC)/stepSize;
		div = (int) Math.round(l);
	}
	Point4D[] answer = new Point4D[div+1];
	for (int i = 0; i < div; i++) {
		answer[i] = new Point4D(x, y1, y2, y3);
		double k1_1, k1_2, k1_3, k2_1, k2_2, k2_3, k3_1, k3_2, k3_3, k4_1, k4_2, k4_3;
		// The y values stay unchanged until every k is computed, so they can be passed directly
		// and need no copies.
		k1_1 = h*u1.evaluate(indVar, x, depVar1, y1, depVar2, y2, depVar3, y3);
		k1_2 = h*u2.evaluate(indVar, x, depVar1, y1, depVar2, y2, depVar3, y3);
		k1_3 = h*u3.evaluate(indVar, x, depVar1, y1, depVar2, y2, depVar3, y3);

		k2_1 = h*u1.evaluate(indVar, x + 0.5*h, depVar1, y1+0.5*k1_1, depVar2, y2+0.5*k1_2, depVar3, y3+0.5*k1_3);
		k2_2 = h*u2.evaluate(indVar, x + 0.5*h, depVar1, y1+0.5*k1_1, depVar2, y2+0.5*k1_2, depVar3, y3+0.5*k1_3);
		k2_3 = h*u3.evaluate(indVar, x +0.5*h, depVar1, y1+0.5*k1_1, depVar2, y2+0.5*k1_2, depVar3, y3+0.5*k1_3);

		k3_1 = h*u1.evaluate(indVar, x + 0.5*h, depVar1, y1+0.5*k2_1, depVar2, y2+0.5*k2_2, depVar3, y3+0.5*k2_3);
		k3_2 = h*u2.evaluate(indVar, x+ 0.5*h, depVar1, y1+0.5*k2_1, depVar2, y2+0.5*k2_2, depVar3, y3+0.5*k2_3);
		k3_3 = h*u3.evaluate(indVar, x +0.5*h, depVar1, y1+0.5*k2_1, depVar2, y2+0.5*k2_2, depVar3, y3+0.5*k2_3);

		k4_1 = h*u1.evaluate(indVar, x + h, depVar1, y1+k3_1, depVar2, y2+k3_2, depVar3, y3+k3_3);
		k4_2 = h*u2.evaluate(indVar, x+ h, depVar1, y1+k3_1, depVar2, y2+k3_2, depVar3, y3+k3_3);
		k4_3 = h*u3.evaluate(indVar, x + h, depVar1, y1+k3_1, depVar2, y2+k3_2, depVar3, y3+k3_3);

		// Weights 1, 2, 2, 1 over 6 combine the start, two midpoint and end slopes.
		y1 += (((k1_1)+(2.0*k2_1)+(2.0*k3_1)+(k4_1))/6);

		y2 += (k1_2 + 2.0*k2_2 + 2.0*k3_2 + k4_2)/6;

		y3 += (k1_3 + 2.0*k2_3 + 2.0*k3_3 + k4_3)/6;

		x += h;
		if ((y3==Double.POSITIVE_INFINITY)||(y3==Double.NEGATIVE_INFINITY)
		||(y2==Double.POSITIVE_INFINITY)||(y2==Double.NEGATIVE_INFINITY)
		||(y1==Double.POSITIVE_INFINITY)||(y1==Double.NEGATIVE_INFINITY))
			throw new InfinityException("Infinity Reached", answer);
	}
	answer[div] = new Point4D(x, y1, y2, y3);

	return answer;
	}

	/**
	 * Runge–Kutta–Fehlberg with an adaptive step: six stages per attempt, a step is kept only if
	 * the error estimate is under EPS, and h is rescaled after every attempt, kept or not. The
	 * output length depends on how many steps are accepted. If indMax is not above indIC, the loop
	 * never runs and only the initial point is returned.
	 */
	public Point4D[] adaptRK45() throws VariableUndefinedException,
		UnacceptableVariableException, InfinityException,
		MinimumStepSizeException {
	double x = indIC, y1 = depIC1, y2 = depIC2, y3 = depIC3;
	// Steps never grow beyond this size, and the first attempt starts at it, or at the range if
	// shorter.
	double maxStep = 0.1;
	double MINIMUM_STEP_SIZE = 0.0000000001;
	//  MUST BE POSITIVE
	ArrayList pointsList = new ArrayList();
	pointsList.add(new Point4D(x, y1, y2, y3));
	// With a range of 0.05, the first attempt uses h 0.05 instead of 0.1.
	double h = Math.min(maxStep, indMax - x);

	// The same k's give both the error estimate used to adapt the step //
	// size and the fourth-order update of the function values.         //


	while (x < indMax){
		double k1_1, k1_2, k1_3, k2_1, k2_2, k2_3, k3_1, k3_2,
		       k3_3, k4_1, k4_2, k4_3, k5_1, k5_2, k5_3, k6_1,
		       k6_2, k6_3;
		k1_1 = h*u1.evaluate(indVar, x, depVar1, y1,
		depVar2, y2, depVar3, y3);
		k1_2 = h*u2.evaluate(indVar, x, depVar1, y1,
		depVar2, y2, depVar3, y3);
		k1_3 = h*u3.evaluate(indVar, x, depVar1, y1,
		depVar2, y2, depVar3, y3);

		k2_1 = h*u1.evaluate(indVar, x + h/4, depVar1,
		y1+k1_1/4, depVar2, y2+k1_2/4, depVar3,
		y3+k1_3/4);
		k2_2 = h*u2.evaluate(indVar, x + h/4, depVar1,
		y1+k1_1/4, depVar2, y2+k1_2/4, depVar3,
		y3+k1_3/4);
		k2_3 = h*u3.evaluate(indVar, x + h/4, depVar1,
		y1+k1_1/4, depVar2, y2+k1_2/4, depVar3,
		y3+k1_3/4);

		k3_1 = h*u1.evaluate(indVar, x + 3*h/8, depVar1,
		y1+(3*k1_1+9*k2_1)/32, depVar2, y2 + (3*k1_2+9*k2_2)/32,
		depVar3, y3+(3*k1_3+9*k2_3)/32);
		k3_2 = h*u2.evaluate(indVar, x+ 3*h/8, depVar1,
		y1+(3*k1_1+9*k2_1)/32, depVar2, y2+
		(3*k1_2+9*k2_2)/32, depVar3,
		y3+(3*k1_3+9*k2_3)/32);
		k3_3 = h*u3.evaluate(indVar, x + 3*h/8, depVar1,
		y1+(3*k1_1+9*k2_1)/32, depVar2, y2+
		(3*k1_2+9*k2_2)/32, depVar3,
		y3+(3*k1_3+9*k2_3)/32);

		k4_1 = h*u1.evaluate(indVar, x + 12*h/13, depVar1,
		y1+(1932*k1_1-7200*k2_1+7296*k3_1)/2197,
		depVar2, y2+(1932*k1_2-7200*k2_2+
		7296*k3_2)/2197, depVar3,
		y3+(1932*k1_3-7200*k2_3+7296*k3_3)/2197);
		k4_2 = h*u2.evaluate(indVar, x + 12*h/13, depVar1,
		y1+(1932*k1_1-7200*k2_1+7296*k3_1)/2197,
		depVar2, y2+(1932*k1_2-7200*k2_2+
		7296*k3_2)/2197, depVar3,
		y3+(1932*k1_3-7200*k2_3+7296*k3_3)/2197);
		k4_3 = h*u3.evaluate(indVar, x + 12*h/13, depVar1,
		y1+(1932*k1_1-7200*k2_1+7296*k3_1)/2197,
		depVar2, y2+(1932*k1_2-7200*k2_2+
		7296*k3_2)/2197, depVar3,
		y3+(1932*k1_3-7200*k2_3+7296*k3_3)/2197);

		k5_1 = h*u1.evaluate(indVar, x + h, depVar1,
		y1+439*k1_1/216-8*k2_1+3680*k3_1/513-845*k4_1/4104,
		depVar2, y2+439*k1_2/216-8*k2_2+3680*k3_2/513-
		845*k4_2/4104, depVar3,
		y3+439*k1_3/216-8*k2_3+3680*k3_3/513-845*k4_3/4104);
		k5_2 = h*u2.evaluate(indVar, x + h, depVar1,
		y1+439*k1_1/216-8*k2_1+3680*k3_1/513-845*k4_1/4104,
		depVar2, y2+439*k1_2/216-8*k2_2+3680*k3_2/513-
		845*k4_2/4104, depVar3,
		y3+439*k1_3/216-8*k2_3+3680*k3_3/513-845*k4_3/4104);
		k5_3 = h*u3.evaluate(indVar, x + h, depVar1,
		y1+439*k1_1/216-8*k2_1+3680*k3_1/513-845*k4_1/4104,
		depVar2, y2+439*k1_2/216-8*k2_2+3680*k3_2/513-
		845*k4_2/4104, depVar3,
		y3+439*k1_3/216-8*k2_3+3680*k3_3/513-845*k4_3/4104);


		k6_1 = h*u1.evaluate(indVar, x + h/2, depVar1,
		y1-8*k1_1/27+2*k2_1-3544*k3_1/2565+1859*
		k4_1/4104-11*k5_1/40, depVar2,
		y2-8*k1_2/27+2*k2_2-3544*k3_2/2565+
		1859*k4_2/4104-11*k5_2/40, depVar3,
		y3-8*k1_3/27+2*k2_3-3544*k3_3/2565+
		1859*k4_3/4104-11*k5_3/40);
		k6_2 = h*u2.evaluate(indVar, x + h/2, depVar1,
		y1-8*k1_1/27+2*k2_1-3544*k3_1/2565+1859*
		k4_1/4104-11*k5_1/40, depVar2,
		y2-8*k1_2/27+2*k2_2-3544*k3_2/2565+
		1859*k4_2/4104-11*k5_2/40, depVar3,
		y3-8*k1_3/27+2*k2_3-3544*k3_3/2565+
		1859*k4_3/4104-11*k5_3/40);
		k6_3 = h*u3.evaluate(indVar, x + h/2, depVar1,
		y1-8*k1_1/27+2*k2_1-3544*k3_1/2565+1859*
		k4_1/4104-11*k5_1/40, depVar2,
		y2-8*k1_2/27+2*k2_2-3544*k3_2/2565+
		1859*k4_2/4104-11*k5_2/40, depVar3,
		y3-8*k1_3/27+2*k2_3-3544*k3_3/2565+
		1859*k4_3/4104-11*k5_3/40);



		double errorVal1, errorVal2, errorVal3;
		// The difference between the fifth- and fourth-order combinations of the k's, divided by h
		// to give an error per unit step for each component.
		errorVal1 = Math.abs(k1_1/360-(128*k3_1/4275)-(2197*k4_1/75240)+
		(k5_1/50)+2*k6_1/55)/h;

		errorVal2 = Math.abs(k1_2/360-(128*k3_2/4275)-(2197*k4_2/75240)+
		(k5_2/50)+2*k6_2/55)/h;

		errorVal3 = Math.abs(k1_3/360-(128*k3_3/4275)-(2197*k4_3/75240)+
		(k5_3/50)+2*k6_3/55)/h;

		// The three component errors are combined by their Euclidean norm.
		double e = Math.sqrt(errorVal1*errorVal1+errorVal2*errorVal2
		+errorVal3*errorVal3);
		// With e at 16 times EPS, EPS/e is 1/16, its fourth root is 0.5 and s is 0.42. With e at
		// EPS/16, s is 1.68. With e zero, s is infinite.
		double s = 0.84*Math.pow(EPS/e, 0.25);



		// A rejected attempt leaves x and the y values unchanged, so the loop retries from the
		// same point with the smaller h set below.
		if (e < EPS) {
		// The fourth-order weights advance the solution; k2 and k6 appear only in the error
		// estimate.
		y1 += 25*k1_1/216+1408*k3_1/2565+2197*k4_1/4104-k5_1/5;
		y2 += 25*k1_2/216+1408*k3_2/2565+2197*k4_2/4104-k5_2/5;
		y3 += 25*k1_3/216+1408*k3_3/2565+2197*k4_3/4104-k5_3/5;
		x += h;
		if ((y3==Double.POSITIVE_INFINITY)||(y3==Double.NEGATIVE_INFINITY)
		||(y2==Double.POSITIVE_INFINITY)||(y2==Double.NEGATIVE_INFINITY)
		||(y1==Double.POSITIVE_INFINITY)||(y1==Double.NEGATIVE_INFINITY)) {
			// The raw list is copied into a typed array so the exception carries only the accepted
			// points.
			Object[] points = pointsList.toArray();
			Point4D[] pointArray = new Point4D[points.length];
			for (int i = 0; i < points.length; i++)
				pointArray[i] = (Point4D) points[i];
			throw new InfinityException("Infinity Reached", pointArray);
		}
		pointsList.add(new Point4D(x, y1, y2, y3));
	}

	// The negated test also sends a NaN s into the shrink branch. An infinite s, from a zero
	// error, takes the growth limit of 4.
	if (!(s >= 0.1))
		h *= 0.1;
	else if (s > 4)
		h *= 4;
	else
		h *= s;

	// Once x reaches indMax the trim below makes h zero, so the x check keeps a finished run from
	// throwing.
	if (h < MINIMUM_STEP_SIZE && x < indMax) {
		Object[] points = pointsList.toArray();
		Point4D[] pointArray = new Point4D[points.length];
		for (int i = 0; i < points.length; i++)
			pointArray[i] = (Point4D) points[i];
		throw new MinimumStepSizeException(
			"The minimum step size of " +
			MINIMUM_STEP_SIZE +
			" has been reached",
			pointArray);
	}

	// Growth is capped at maxStep first, and then h is trimmed so the last step lands exactly on
	// indMax.
	if (h > maxStep)
		h = maxStep;

	if (x + h > indMax)
		h = indMax - x;
	}

	// The accepted points, starting with the initial state, are copied in order into the result.
	Object[] points = pointsList.toArray();
	Point4D[] pointArray = new Point4D[points.length];
	for (int i = 0; i < points.length; i++)
		pointArray[i] = (Point4D) points[i];

	return pointArray;
	}

}
