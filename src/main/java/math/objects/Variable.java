package math.objects;

import java.util.Iterator;
import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.util.Functor;

/**
 * This class represents a single homogenous variable
 */
public
class Variable extends Expression implements Comparable {

  public static final String copyright =
      "\n\n**************************************************** \n  Copyright 1999 by the Example Numerics Group        \n      at the Sample Institute                        \n**************************************************** \nn";

  private String identity;

  /**
   * Create a variable
   *
   * @param id the string defining this variable's id
   * @exception UnacceptableVariableException if the string format is
   * incorrect, or the variable is a reserved name
   */
  public
  Variable(String id)
       throws UnacceptableVariableException {
    // Accepts one letter followed by letters or digits only, so an empty, digit-led or punctuated
    // id such as "2x" or "x_1" is rejected before any reserved-name check.
    int start = 0;
    if ( id.length() == 0 ) {
      throw new UnacceptableVariableException( id );
    }
    char c = id.charAt(start);
    if ( Character.isLetter( c ) &&
         !Character.isDigit ( c ) ) {
      for (int i=1;i<id.length();i++) {
        if ( !Character.isLetterOrDigit( id.charAt(i) )) {
          throw new UnacceptableVariableException( id );
        }
      }
    } else {
      throw new UnacceptableVariableException( id );
    }
    // ****************
    // don't let people name their own variable pi, e ,or \pi
    // ****************
    if ( id.equals("pi") || id.equals("e") || id.indexOf("\u03C0") >= 0 ) {
      throw new UnacceptableVariableException( id );
    }
    this.identity = id;
  }
  /**
   * Get the value
   *
   * @return the value of this variable
   */
  public
  String
  toString() {
    return identity;
  }
  /**
   * Get the identity
   *
   * @return the identity of this object
   */
  public
  String
  getIdentity() {
    return identity;
  }
  /**
   * Changes the value of this variable, should only use on cloned Objects
   */
  public
  void
  setIdentity(String identity) {
    // Skips every format and reserved-name check done by the constructor, so any string, including
    // an empty one, can become the identity here.
    this.identity = identity;
  }
  /**
   * Test whether two variables have the same identity.
   *
   * @return true if the two Objects are equal else FALSE
   */
  public
  boolean
  equals(Variable v) {
    // Compares identity strings only, so two distinct Variable objects named "x" are equal; this
    // overloads rather than overrides Object.equals.
    return identity.equals(v.getIdentity());
  }

  /**
   * Evaluates the expression as a double, represented as a double
   * return value
   *
   * @param var a variable set to evaluate each variable in this expression
   * with
   * @param vals a corresponding array of values for the variables
   * @return an equivalent double representation of this variable Object
   * @exception ArithmeticException if there is a dividing by zero
   * exception
   * @exception IllegalEvaluationException if sizes of var and vals do not match
   * @exception VariableUndefinedException if a variable is not found
   */
  public
  double
  evaluate(VariableSet var, double[] vals)
    throws ArithmeticException, IllegalEvaluationException,
           VariableUndefinedException
  {
    // The position of the variable in the set selects the value: for the set [x y] and vals {2.0,
    // 5.0}, evaluating y gives 5.0.
    if ( var.size() != vals.length ) {
      throw new IllegalEvaluationException(
          "The number of variables does not match the number of values");
    }
    int index = 0;
    for (Iterator it = var.iterator();it.hasNext();) {
      Variable v = (Variable) it.next();
      if ( this.equals( v ) ) {
        return vals[index];
      }
      index++;
    }
    // Reached only when no entry in the set has this identity; an empty set with an empty array
    // also ends here.
    throw new VariableUndefinedException(
        "The variable " + this + " is not defined.");
  }
  /**
   * Replaces this variable by a constant if it occurs in the given set
   *
   * @param var a variable set to evaluate each variable in this expression
   * with
   * @param vals a corresponding array of real values for the variables
   * @return a real constant for the matching value, or this variable if
   * it is not in the set
   * @exception ArithmeticException if there is a dividing by zero
   * exception
   * @exception IllegalEvaluationException if sizes of var and vals do not match
   */
  public
  Expression
  evaluateVariables(VariableSet var, double[] vals)
    throws ArithmeticException, IllegalEvaluationException
  {
    // Same size rule as evaluate, but an absent variable is returned unchanged instead of raising
    // an exception.
    if ( var.size() != vals.length ) {
      throw new IllegalEvaluationException(
          "The number of variables must equal the number of values");
    }
    int index = 0;
    for (Iterator it = var.iterator();it.hasNext();) {
      Variable v = (Variable) it.next();
      if ( this.equals( v ) ) {
        return new RealConstant(vals[index]);
      }
      index++;
    }
    return this;
  }
  /**
   * Differentiates this expression w.r.t. variable v.
   *
   * @return a new equation
   */
  public
  Expression
  differentiate( Variable v ) {
    // The derivative is 1 only for a variable with the same identity and 0 for any other variable,
    // so d/dx of y gives 0.
    if ( this.equals(v) ) {
      return new IntegerConstant(1L);
    } else {
      return new IntegerConstant(0L);
    }
  }
  /**
   * Simplifies an expression
   *
   * @return a simplified This
   */
  public
  Expression
  simplify() {
    return this;
  }
  /**
   * Returns a list of asymptotes; a variable has none.
   *
   * @return null
   */
  public
  LinkedList
  findAsymptotes( VariableSet varSet ) {
    // Returns null, not an empty list, so callers must check for null before iterating.
    return null;
  }

  /**
   * Compare with another Object
   * returns a negative value, zero, or a positive value as this is
   * < ob, == ob, or > ob respectively
   * (This method is necessary for sorting VariableSets)
   */
  public int compareTo(Object ob) {
    // Throws ClassCastException for any argument that is not a Variable; the ordering is
    // lexicographic by identity, so "X" sorts before "x".
    Variable v = (Variable)ob;
    return toString().compareTo(v.toString());
  }

  public
  boolean
  isConstant() {
    return false;
  }

  public void traverse(Functor functor) {
    functor.call(this);
  }
}
