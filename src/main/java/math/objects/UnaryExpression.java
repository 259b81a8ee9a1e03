/*
 * Base for expression nodes with one operand, forwarding simplification, constancy and visiting to
 * that single child.
 */
package math.objects;

import java.util.LinkedList;

import math.util.Functor;

public abstract class UnaryExpression extends Expression {

    public static final String copyright =
	    "\n\n**************************************************** \n" +
	    "  Copyright 1999 by the Example Numerics Group       \n" +
	    "      at the Sample Institute of Technology          \n" +
	    "**************************************************** \n" +
	    "n";

    protected Expression onlyChild;

    protected UnaryExpression(Expression onlyChild) {
	this.onlyChild = onlyChild;
    }
    
    public Expression getOnlyChild() {
	return onlyChild;
    }	
    
    public void setOnlyChild(Expression newChild) {
	onlyChild = newChild;
    }

    /**
     * Always a fresh empty list; the child is not searched, so asymptotes below a unary node are
     * not reported.
     */
    public LinkedList findAsymptotes(VariableSet vars) {
		LinkedList emptyList = new LinkedList();
		return emptyList;
	}

    /**
     * Replaces the child with its simplified form in place and returns this same node.
     */
    public Expression simplify() {
	onlyChild = onlyChild.simplify();
	return this;
    }
    
    public boolean isConstant() {
	return onlyChild.isConstant();
    }
    
    public void traverse(Functor f) {
	f.call(this);
	onlyChild.traverse(f);
    }
}
