/*
 * Base for expression nodes with two operands, forwarding simplification, constancy, asymptote
 * search and visiting down to both children. Children are replaced in place through the setters
 * and simplify, so anyone else holding this node sees those changes.
 */
package math.objects;

import java.util.LinkedList;

import math.util.Functor;

public abstract class BinaryExpression extends Expression {

    public static final String copyright =
	    "\n\n**************************************************** \n" +
	    "  Copyright 1999 by the Example Numerics Group       \n" +
	    "      at the Sample Institute of Technology          \n" +
	    "**************************************************** \n" +
	    "n";

    protected Expression leftChild;
    protected Expression rightChild;
    public LinkedList asymptotes;

    protected BinaryExpression(Expression leftChild, Expression rightChild) {
	this.leftChild = leftChild;
	this.rightChild = rightChild;
	asymptotes = new LinkedList();
    }
    
    public Expression getLeftChild() {
	return leftChild;
    }
    
    public void setLeftChild(Expression newChild) {
	leftChild = newChild;
    }
    
    public Expression getRightChild() {
	return rightChild;
    }
    
    public void setRightChild(Expression newChild) {
	rightChild = newChild;
    }

    /**
     * Each child is replaced by its own simplified form and this same node is returned, so the
     * tree is changed in place rather than copied.
     */
    public Expression simplify() {
	leftChild = leftChild.simplify();
	rightChild = rightChild.simplify();
	return this;
    }

    /**
     * Results are gathered right child first, then left; a child whose list is null adds nothing.
     */
    public LinkedList findAsymptotes(VariableSet vars) {
	    LinkedList rightList = rightChild.findAsymptotes(vars);
	    LinkedList leftList = leftChild.findAsymptotes(vars);
	    LinkedList outputList = new LinkedList();
	    for(int i=0;rightList!=null && i<rightList.size();i++)
		outputList.add(rightList.get(i));
	    for(int i=0;leftList!=null && i<leftList.size();i++)
		outputList.add(leftList.get(i));
	    return outputList;
    }
    
    public boolean isConstant() {
	return (leftChild.isConstant() && rightChild.isConstant());
    }
    /**
     * Pre-order: this node, then the whole left subtree, then the right.
     */
    public void traverse(Functor f) {
	f.call(this);
	leftChild.traverse(f);
	rightChild.traverse(f);
    }
}
