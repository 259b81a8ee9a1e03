package math.functions;

import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.Function;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * Represents tan of a single child expression.
 */
public class Tangent extends UnaryExpression {

  public static final String copyright =
"\n\n"+
"**************************************************** \n"+
"  Copyright 1999 by Example Research Group          \n"+
"      in Sample Institute                           \n"+
"**************************************************** \n"+
"n" ;

  /**
   * Creates a new Tangent.
   * @param child The single child on this function
   */
  public Tangent(Expression child) {
    super(child);
  }

  /**
   * Copy constructor. Creates a Tangent sharing the child of the given Tangent.
   * @param tangent the Tangent to copy.
   */
  public Tangent(Tangent tangent) {
    super(tangent.getOnlyChild());
  }

  /**
   * Return the Tangent function as a String.
   * @return The name of the function as a String.
   */
  public String toString(){
    String str = onlyChild.toString();
    return new StringBuffer()
      .append("tan(").append(str).append(")").toString();
  }

  /**
   * Evaluate the value of the function at the given variable value.
   * Follows the same conventions as the superclass method.
   * @param vars The function variables.
   * @param defs The values for these variables.
   * @return The function value at these definitions.
   * @exception ArithmeticException Division by zero.
   * @exception IllegalEvaluationException
   * @exception VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] defs)
      throws ArithmeticException,
             IllegalEvaluationException,
             VariableUndefinedException {
      // The child value is taken as radians. Near odd multiples of pi/2, Math.tan returns very
      // large finite values rather than throwing.
      return Math.tan(onlyChild.evaluate(vars, defs));
  }


    /**
     * Replace and evaluate the Variables in an expression tree.
     *
     * @param vars The variables.
     * @param defs The corresponding definitions.
     */
    public Expression evaluateVariables(VariableSet vars, double[] defs)
           throws ArithmeticException,
                  IllegalEvaluationException {
        Expression a = onlyChild.evaluateVariables(vars, defs);
        return new Tangent(a);
    }

	/**
   * Differentiate the Expression symbolically with respect to {@code Variable x}.
   *
   * @param x The variable with respect to which the differentiation is performed.
   * @return The derivative as an {@code Expression}.
   */
    public Expression differentiate(Variable x) {
        // Chain rule: d tan(u) = u' * sec(u)^2. The Secant node shares onlyChild rather than
        // copying it.
        return new Multiply(onlyChild.differentiate(x),
                            new Power(new Secant(onlyChild),
                                      new IntegerConstant(2L)));
    }

	/**
   * Find the vertical asymptotes of a function.
   * Follows the same format as superclass method.
   *
   * @param vars The variables of the expression.
   * @return A linked list holding the cosine of the child as a Function, an
   * empty list, and then the asymptote functions of the child.
   */
    public LinkedList findAsymptotes(VariableSet vars) {
	// The list layout is: first the denominator cosine as a Function, then an empty list, then the
	// child's asymptote Functions. Tangent is undefined where cos(child) is 0.
	LinkedList arr = new LinkedList();
      LinkedList old = new LinkedList();

      Cosine cosine = new Cosine(onlyChild);

      arr.add(new Function(cosine, vars));
      arr.add(old);
      LinkedList rec = onlyChild.findAsymptotes(vars);
      // A null result from the child adds nothing to the list. A non-Function element would fail
      // the cast.
      for (int i = 0; (rec != null) && (i < rec.size()); i++)
        arr.add((Function)rec.get(i));
      return arr;
    }
}
