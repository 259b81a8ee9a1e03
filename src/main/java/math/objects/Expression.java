/*
 * Abstract root of the expression tree, defining what each node supplies: evaluation against
 * parallel arrays of variables and values, differentiation, simplification, partial substitution,
 * asymptote search, constancy and visiting. The fixed-arity evaluate overloads pack up to four
 * variable/value pairs into a VariableSet and a matching array in argument order, then delegate to
 * the abstract form. copyExpression dispatches on the runtime type to build a new node of the same
 * kind.
 */
package math.objects;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.functions.AbsoluteValue;
import math.functions.Add;
import math.functions.ArcCoSecant;
import math.functions.ArcCoTangent;
import math.functions.ArcCosine;
import math.functions.ArcSecant;
import math.functions.ArcSine;
import math.functions.ArcTangent;
import math.functions.CoSecant;
import math.functions.CoTangent;
import math.functions.Cosine;
import math.functions.Divide;
import math.functions.Exponential;
import math.functions.HyperbolicCoSecant;
import math.functions.HyperbolicCoTangent;
import math.functions.HyperbolicCosine;
import math.functions.HyperbolicSecant;
import math.functions.HyperbolicSine;
import math.functions.HyperbolicTangent;
import math.functions.Ln;
import math.functions.Log;
import math.functions.Multiply;
import math.functions.Power;
import math.functions.Secant;
import math.functions.Signum;
import math.functions.Sine;
import math.functions.SquareRoot;
import math.functions.Subtract;
import math.functions.Tangent;
import math.util.Functor;

public abstract class Expression {

    public static final String copyright =
	    "\n\n**************************************************** \n" +
	    "  Copyright 1999 by the Example Numerics Group       \n" +
	    "      at the Sample Institute of Technology          \n" +
	    "**************************************************** \n" +
	    "n";

    public double evaluate() 
    	throws ArithmeticException, VariableUndefinedException
    {
	try {
	    // No variables are bound: an empty set and a zero-length array are passed, so this form
	    // only suits expressions that reference no variable; what happens on an unbound variable
	    // is up to each node's evaluate.
	    VariableSet vars = new VariableSet();
	    double values[] = {};
	    return this.evaluate(vars, values);
	} catch (IllegalEvaluationException ex) {
	// An IllegalEvaluationException is printed and turned into NaN, so callers can tell it from
	// a real zero result.
	ex.printStackTrace();
	return Double.NaN;
	}
    }

    public double evaluate(Variable x, double valx)
    	throws ArithmeticException, VariableUndefinedException
    {
	    // The variable goes into position 0 of the set and its value into index 0 of the array,
	    // which is how the abstract evaluate pairs them.
	    VariableSet vars = new VariableSet();
	    vars.add(x);
	    double values[] = new double[1];
	    values[0] = valx;
	try {
	    return this.evaluate(vars, values);
	} 
	catch (IllegalEvaluationException ex) {
	    ex.printStackTrace();
	    return Double.NaN;
	}
    }
    
    public double evaluate(Variable x, double valx, Variable y, double valy)
    	throws ArithmeticException, VariableUndefinedException
    {
	// Variables are added in argument order so that x and y line up with values[0] and values[1].
	VariableSet vars = new VariableSet();
	vars.add(x);
	vars.add(y);
	double values[] = new double[2];
	values[0] = valx;
	values[1] = valy;
	try {
	    return this.evaluate(vars, values);
    }
	catch (IllegalEvaluationException ex) {
	    ex.printStackTrace();
	    // In this form an IllegalEvaluationException is printed and turned into 0.0, not NaN as in
	    // the zero- and one-variable forms.
	    return 0.0;
    }
}

  public double evaluate(Variable x, double valx, Variable y, double valy, Variable z, double valz)
    	throws ArithmeticException, VariableUndefinedException
    {
	// Same packing with three pairs: x, y and z map to indices 0, 1 and 2.
	VariableSet vars = new VariableSet();
	vars.add(x);
	vars.add(y);
	vars.add(z);
	double values[] = new double[3];
	values[0] = valx;
	values[1] = valy;
	values[2] = valz;
	try {
	    return this.evaluate(vars, values);
    }
	catch (IllegalEvaluationException ex) {
	    ex.printStackTrace();
	    // As in the two-variable form, an illegal evaluation yields 0.0 after the stack trace is
	    // printed.
	    return 0.0;
    }
  }

  public double evaluate(Variable x, double valx, Variable y, double valy, Variable z, double valz, Variable w, double valw)
    	throws ArithmeticException, VariableUndefinedException
    {
	// Four pairs map to indices 0 to 3; an illegal evaluation again yields 0.0.
	VariableSet vars = new VariableSet();
	vars.add(x);
	vars.add(y);
	vars.add(z);
	vars.add(w);
	double values[] = new double[4];
	values[0] = valx;
	values[1] = valy;
	values[2] = valz;
	values[3] = valw;
	try {
	    return this.evaluate(vars, values);
    }
	catch (IllegalEvaluationException ex) {
	    ex.printStackTrace();
	    return 0.0;
    }
  }

    /**
     * Core evaluation: values[i] is the value of the i-th variable in vars, so both must be in the
     * same order; the fixed-arity forms above build exactly this pairing.
     */
    abstract public double evaluate(VariableSet vars, double values[])
    		throws ArithmeticException,
				IllegalEvaluationException, VariableUndefinedException;

    abstract public Expression differentiate(Variable v);

    abstract public Expression simplify();

    /**
     * Substitutes the given values for the given variables and returns the resulting expression
     * instead of a number; Function uses it to fix some variables while leaving the rest free.
     */
    abstract public Expression evaluateVariables
						(VariableSet vars, double values[])
	throws ArithmeticException, IllegalEvaluationException;
	 
	/**
	 * Collects asymptote entries for the tree; BinaryExpression merges its children's lists, while
	 * UnaryExpression returns an empty list.
	 */
	abstract public LinkedList findAsymptotes(VariableSet vars);

    /**
     * Hands nodes to f.call; the shown subclasses visit a node before its children.
     */
    abstract public void traverse(Functor f);

    /**
     * copyExpression
     * Only makes a shallow copy of the given expression, for internal use.
     * Returns null for expression types it does not know.
     */

    protected Expression copyExpression(Expression myExpression) {
	// Tests run in this order and the first matching type wins. Unary function types are rebuilt
	// by passing the expression to a constructor taking an Expression, binary ones through a
	// constructor taking their own type; any type not listed returns null.
	if (myExpression instanceof AbsoluteValue)
	    return new AbsoluteValue(myExpression);
	else if (myExpression instanceof Add)
	    return new Add((Add)myExpression);
	else if (myExpression instanceof ArcCoSecant)
	    return new ArcCoSecant(myExpression);
	else if (myExpression instanceof ArcCosine)
	    return new ArcCosine(myExpression);
	else if (myExpression instanceof ArcCoTangent)
	    return new ArcCoTangent(myExpression);
	else if (myExpression instanceof ArcSecant)
	    return new ArcSecant(myExpression);
	else if (myExpression instanceof ArcSine)
	    return new ArcSine(myExpression);
	else if (myExpression instanceof ArcTangent)
	    return new ArcTangent(myExpression);
	else if (myExpression instanceof CoSecant)
	    return new CoSecant(myExpression);
	else if (myExpression instanceof Cosine)
	    return new Cosine(myExpression);
	else if (myExpression instanceof CoTangent)
	    return new CoTangent(myExpression);
	else if (myExpression instanceof Divide)
	    return new Divide((Divide)myExpression);
	else if (myExpression instanceof Exponential)
	    return new Exponential(myExpression);
	else if (myExpression instanceof HyperbolicCoSecant)
	    return new HyperbolicCoSecant(myExpression);
	else if (myExpression instanceof HyperbolicCosine)
	    return new HyperbolicCosine(myExpression);
	else if (myExpression instanceof HyperbolicCoTangent)
	    return new HyperbolicCoTangent(myExpression);
	else if (myExpression instanceof HyperbolicSecant)
	    return new HyperbolicSecant(myExpression);
	else if (myExpression instanceof HyperbolicSine)
	    return new HyperbolicSine(myExpression);
	else if (myExpression instanceof HyperbolicTangent)
	    return new HyperbolicTangent(myExpression);
	else if (myExpression instanceof Ln)
	    return new Ln(myExpression);
	else if (myExpression instanceof Log) {
	    // Log alone is copied through clone.
	    return (Log)((Log)myExpression).clone();
	}
	else if (myExpression instanceof Multiply)
	    return new Multiply((Multiply)myExpression);
	else if (myExpression instanceof Power)
	    return new Power((Power)myExpression);
	else if (myExpression instanceof Secant)
	    return new Secant(myExpression);
	else if (myExpression instanceof Sine)
	    return new Sine(myExpression);
	else if (myExpression instanceof SquareRoot)
	    return new SquareRoot(myExpression);
	else if (myExpression instanceof Subtract)
	    return new Subtract((Subtract)myExpression);
	else if (myExpression instanceof Tangent)
	    return new Tangent(myExpression);
	else if (myExpression instanceof Signum)
	    return new Signum(myExpression);
	else return null;
    }
    
    
    /**
     * True when the value cannot depend on any variable; composite nodes answer true only when
     * every child does.
     */
    abstract public boolean isConstant();

}
