/*
 * Pairs an expression tree with the set of variables it is declared over, and is the entry point
 * for building a function from text, evaluating it, fixing some variables and differentiating.
 * Text is parsed by Parser into a temporary Function whose set and expression are adopted.
 * evaluateOneVar and evaluateTwoVar substitute values and return a new Function whose variable set
 * is a clone minus the fixed variables, while differentiate and simplify share the current set
 * object.
 */
package math.objects;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.util.Parser;

public class Function {

    public static final String copyright =
	    "\n\n**************************************************** \n" +
	    "  Copyright 1999 by the Example Numerics Group       \n" +
	    "      at the Sample Institute of Technology          \n" +
	    "**************************************************** \n" +
	    "n";

    // Instance Variables
    private VariableSet vars;
    /**
     * Expression tree; stays null when built through the private no-argument constructor.
     */
    private Expression expr;

    /**
     * Leaves expr null; used only as the result of a failed evaluateOneVar.
     */
    private Function() {
	vars = new VariableSet();
    }

    // Build Functions
    public Function(String inStringFormat) throws SyntaxException {
	this(inStringFormat, null);
    }

    public Function(String inStringFormat, String ignoredChars[])
    			throws SyntaxException {
	// Parsing happens in a throwaway Function; only its variable set and expression are kept, so a
	// SyntaxException leaves no object built.
	Function f = Parser.parseFunction(inStringFormat, ignoredChars);
	vars = f.getVariables();
	expr = f.getExpression();
    }

    public Function(Expression e, VariableSet v) {
	vars = v;
	expr = e;
    }

    // Equals 
    public boolean equals(Function otherFunction) {
	// Two functions are equal when their expressions print the same text, so different trees with
	// the same string compare equal. These overloads do not override Object.equals, so collections
	// such as FunctionList still match by identity.
	if (this.toString().equals(otherFunction.toString()))
	    return true;
	else
	    return false;
    }

    public boolean equals(String otherFunction) {
	if (this.toString().equals(otherFunction))
	    return true;
	else
	    return false;
    }

    // Variable management
    public void setVariables(VariableSet v) {
	vars = v;
    }

    public VariableSet getVariables() {
	return vars;
    }

    public int getNumVariables() {
	return vars.size();
    }	

    public void addVariable(Variable v) {
	vars.add(v);
    }

    public void removeVariable(Variable v) {
	vars.remove(v);
    }

    public boolean variableDefined(Variable v) {
	boolean flag = vars.contains(v);
	return flag;
    }

    public Variable getVar(String v)
    	throws VariableUndefinedException, UnacceptableVariableException {
	// A new Variable is built from the name and looked up with contains, so the set's own equality
	// rule decides the match.
	Variable var = new Variable(v);
	if (vars.contains(var))
	    return var;
	else
	    throw new VariableUndefinedException("Variable '" + v
	    									+ "' undefined");
	    
    }

    // Expression management
    public void setExpression(Expression tmpExpr) {
	expr = tmpExpr;
    }

    public Expression getExpression() {
	return expr;
    }

    // Evaluation
    /**
     * The principal evaluation method for the Function class
     * @param values The values in the same order as the variables
 */
    public double evaluate(VariableSet vars, double values[])
        throws ArithmeticException, VariableUndefinedException,
IllegalEvaluationException {
	// The values are bound to the variables of the argument set, in its order.
	if (vars.size() != values.length)
	    throw new IllegalEvaluationException(
	    "The number of variables must equal the number of values");
	// The count check runs first, so a mismatch such as two variables with three values fails
	// before the tree is touched.
	return expr.evaluate(vars, values);
    }
	
    public double evaluate()
    	throws ArithmeticException, VariableUndefinedException {
	// Evaluates with no variables; see Expression.evaluate for the NaN returned on illegal
	// evaluation.
	return expr.evaluate();
    }

    public double evaluate(
	Variable vx, double valx) 
    throws ArithmeticException, VariableUndefinedException,
UnacceptableVariableException {
	  return expr.evaluate(vx, valx);
    }	

    public double evaluate(
	Variable vx, double valx, Variable vy, double valy)
    throws ArithmeticException, VariableUndefinedException,
UnacceptableVariableException {
    	return expr.evaluate(vx, valx, vy, valy);
    }	

 public double evaluate(Variable vx, double valx, Variable vy, double valy, Variable vz, double valz)
   throws ArithmeticException, VariableUndefinedException,
   UnacceptableVariableException {
   return expr.evaluate(vx, valx, vy, valy, vz, valz);
}

 public double evaluate(Variable vx, double valx, Variable vy, double valy, 
                        Variable vz, double valz, Variable vw, double valw)
   throws ArithmeticException, VariableUndefinedException,
   UnacceptableVariableException {
   return expr.evaluate(vx, valx, vy, valy, vz, valz, vw, valw);
}

    public Function evaluateOneVar(Variable vx, double valx)
    	throws ArithmeticException, VariableUndefinedException,
UnacceptableVariableException {
	// Taken before the local vars below is declared, so this clones the field; the local then
	// holds only vx for substitution.
	VariableSet cloneVars = (VariableSet) vars.clone();
	VariableSet vars = new VariableSet();
	vars.add(vx);
	double values[] = new double[1];
	values[0] = valx;
	Expression tempExpr;
	try {
	    tempExpr = expr.evaluateVariables(vars, values);
	} catch (IllegalEvaluationException ex) {
	    ex.printStackTrace();
	    // On an illegal evaluation the stack trace is printed and a Function with an empty
	    // variable set and no expression is returned.
	    return new Function();
	}
	// Example: over {x, y}, fixing x at 2 leaves a function of y alone.
	cloneVars.remove(vx);
	return new Function(tempExpr, cloneVars);
    }

    public Function evaluateTwoVar(Variable vx, double valx, Variable vy,
    				   double valy)
    	throws ArithmeticException, VariableUndefinedException,
UnacceptableVariableException {
	VariableSet vars = new VariableSet();
	vars.add(vx);
	vars.add(vy);
	double values[] = new double[2];
	values[0] = valx;
	values[1] = valy;
	Expression tempExpr;
	try {
	    tempExpr = expr.evaluateVariables(vars, values);
	} catch (IllegalEvaluationException ex) {
	    ex.printStackTrace();
	    // Unlike evaluateOneVar, a failed substitution is rethrown as ArithmeticException with the
	    // same message.
	    throw new ArithmeticException(ex.getMessage());
	}
	// Like evaluateOneVar, this removes vx and vy from a clone of this function's own set.
	VariableSet cloneVars = (VariableSet) this.vars.clone();
	cloneVars.remove(vx);
	cloneVars.remove(vy);
	return new Function(tempExpr, cloneVars);
    }

    // Differential
    public Function differentiate(Variable v)
		throws VariableUndefinedException, UnacceptableVariableException {
	// The new Function shares this.vars rather than a copy, so adding or removing a variable on
	// either one affects both.
	return new Function
			(expr.differentiate(v), this.vars);
    }

    public Function simplify() {
        
      // Composite nodes simplify by replacing their children and returning themselves, so this
      // function's own expression can change too; the variable set is shared as in differentiate.
      return new Function(expr.simplify(), this.vars);
        }

    public String toString() {
	return expr.toString();
	}    

    public LinkedList findAsymptotes(VariableSet vars) throws SyntaxException{

	 // Delegates with the caller's set, not this function's own variables.
	 return expr.findAsymptotes(vars);
    }
}
