package duc.numerical.rootfinding;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * Constructs a Root Finding class dependent upon the method (Newton Method, Secant, etc...)
 * Has a set of methods that uses a function to evaluate its x to reach the function F(x) = 0
 * Each method specifically caters to that root finding method in subclasses
 * 
 * +DELTA_CONSTANT (field) - default value to determine error between two x values
 * +EPSILON_CONSTANT (field) - default value to determine error between function value and zero
 */
public abstract class RootFinding{ 
/************************** static fields */
	public static final double EPSILON_CONSTANT = .0000001;
	/**
	 * Default step tolerance used when no delta is given or the delta box cannot be read.
	 */
	public static final double DELTA_CONSTANT = .0000005;
/************************** fields and objects */
	private Function function;
	private Variable variable;
	public double epsilon;
	private double delta;
	/**
	 * Not assigned in this class; it stays null unless set within the package.
	 */
	RootFindingTool panel;
	
	public RootFinding(){ /** sets epsilon and delta to their default values */
		// The argument order is delta first, then epsilon.
		this(DELTA_CONSTANT, EPSILON_CONSTANT);
	}
	
	public RootFinding(double delta, double epsilon){
		setEpsilonError(epsilon);
		setDeltaError(delta);
	}
	
	/**
	 * Sets epsilon value
	 * @param epsilon the supposed value of epsilon
	 */
	public void setEpsilonError(double epsilon){
		this.epsilon = epsilon;
	}
	
	/**
	 * Gets value of epsilon
	 * @return the double representation of epsilon
	 */
	public double getEpsilonError(){
		return epsilon;
	}
	
	/**
	 * Sets delta value
	 * @param delta the supposed value of delta
	 */
	public void setDeltaError(double delta){
		this.delta = delta;
	}
	
	/**
	 * Gets value of delta
	 * @return the double representation of delta
	 */
	public double getDeltaError(){
		return delta;
	}
	
	/** 
	 * Sets function
	 *
	 * @param f the function to be set
	 */
	public void setFunction(Function f){
		function = f;
	}
	
	/** 
	 * Sets function and its variable
	 *
	 * @param f the function it will work with
	 * @param v the variable the function will work in respect with
	 */
	public void setFunction(Function f, Variable v){
		function = f;
		variable = v;
	}
	
	/** 
	 * Sets variable
	 *
	 * @param v the variable it will work with
	 */
	public void setVariable(Variable v){
		variable = v;
	}
	
	/**
	 * Evaluates function and given x into a double
	 * 
	 * Takes an x value and places it into associated function
	 * to receive an evaluation of the function (or f(x))
	 * 
	 * @param x the value that goes into the function f(x)
	 * @return a double f(x)
	 * @throws VariableUndefinedException for if variable is undefined
	 * @throws UnacceptableVariableException if variable is unacceptable
	 */
	public double evaluate(double x) throws VariableUndefinedException, UnacceptableVariableException{
		// setFunction(f, v) or setFunction plus setVariable must run first; the subclasses call it
		// at the start of findRoot.
		return function.evaluate(variable,x);
	}
}
