/*
 * Leaf base for constant values: it simplifies to itself, differentiates to the integer constant
 * zero for any variable, reports itself constant, and hands only itself to a visitor because it
 * has no children.
 */
package math.objects;

import math.constants.IntegerConstant;
import math.util.Functor;

public abstract class Constant extends Expression {

    public static final String copyright =
	    "\n\n**************************************************** \n" +
	    "  Copyright 1999 by the Example Numerics Group       \n" +
	    "      at the Sample Institute of Technology          \n" +
	    "**************************************************** \n" +
	    "n";

    public Expression simplify() {
	return this;
    }

    public Expression differentiate(Variable v) {
	    return new IntegerConstant(0L);
    }

    public void traverse(Functor f) {
	f.call(this);
    }

    public boolean isConstant() {
	    return true;
    }
}
