package math.objects;

import math.constants.RealConstant;
import math.exceptions.VariableUndefinedException;
import math.functions.Add;
import math.functions.Cosine;
import math.functions.Divide;
import math.functions.Multiply;
import math.functions.Sine;
import math.functions.Subtract;

/**************************************************
 * Complex: represents a complex number.  Math can
 * be performed on it, including the use of Euler's
 * equation.
 **************************************************
 */

public class Complex {
   
    //--------------------------------------------------
    // Instance Variables:
    //--------------------------------------------------
    public Expression real, image;
    
    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------
    public Complex(Expression real, Expression image){
	// Stores the given expressions without copying, so later changes to them show up in this
	// number.
	this.real = real;
	this.image = image;
    }

    public Complex(Expression real){
	this.real = real;
	// A real-only number gets an imaginary part of constant 0.0.
	image = new RealConstant(0.0);
    }

    public Complex(){
	real = new RealConstant(0.0);
	image = new RealConstant(0.0);
    }
    //--------------------------------------------------
    // Getters
    //--------------------------------------------------
    public Expression getReal(){
	return real;
    }

    public Expression getImage(){
	return image;
    }

    //--------------------------------------------------
    // complexExp: takes the complex exponent of a purely
    // imaginary argument, using Euler's equation.
    // It returns the cosine of the argument as the real
    // part, and the sine of the argument as the imaginary
    // part.
    //--------------------------------------------------
    public static Complex complexExp(Expression argument){
	// Euler: e^(i*t) = cos t + i sin t; both parts share the same argument object rather than
	// copies.
	Cosine cosineArgument = new Cosine(argument);
	Sine sineArgument = new Sine(argument);
	return (new Complex(cosineArgument, sineArgument));
    }
    
    //--------------------------------------------------
    // plus: performs addition of complex numbers.  Returns
    // a new object.
    //--------------------------------------------------
    public Complex plus(Complex onMe){
	// Builds unevaluated Add nodes; nothing is simplified, so repeated sums grow the tree.
	Add newReal = new Add(this.real, onMe.getReal());
	Add newImage = new Add(this.image, onMe.getImage());
	return new Complex(newReal, newImage);
    }

    //--------------------------------------------------
    // minus: performs subtraction of complex numbers.
    // Returns a new object.
    //--------------------------------------------------
    public Complex minus(Complex onMe){
	Subtract newReal = new Subtract(this.real, onMe.getReal());
	Subtract newImage = new Subtract(this.image, onMe.getImage());
	return new Complex(newReal, newImage);
    }

    //--------------------------------------------------
    // plus: adds a real expression to a complex
    // number. 
    //--------------------------------------------------
    public Complex plus(Expression onMe){
	// Only the real part changes; the result shares this number's imaginary expression object.
	Add newReal = new Add(this.real, onMe);
	return new Complex(newReal, this.image);
    }

    //--------------------------------------------------
    // Minus: subtracts a real expression from a complex
    // number.
    //--------------------------------------------------
    public Complex minus(Expression onMe){
	// Only the real part changes; the imaginary expression object is shared with this number.
	Subtract newReal = new Subtract(this.real, onMe);
	return new Complex(newReal, this.image);
    }

    //--------------------------------------------------
    // multiply: multiplies a real number times a complex number.
    // the result is returned as a new object.
    //--------------------------------------------------
    public Complex multiply(Expression onMe){
	// Scales both parts by the same real expression, which is shared by the two new nodes.
	Multiply newReal = new Multiply(onMe, this.real);
	Multiply newImage = new Multiply(onMe, this.image);
	return new Complex(newReal, newImage);
    }

    //--------------------------------------------------
    // divide: divides a complex number by a real number.
    // returns a new object with the result.
    //--------------------------------------------------
    public Complex divide(Expression byMe){
	// Both parts share the divisor node; a divisor that evaluates to zero is not checked here.
	Divide newReal = new Divide(this.real, byMe);
	Divide newImage = new Divide(this.image, byMe);
	return new Complex(newReal, newImage);
    }

    //--------------------------------------------------
    // evaluate: evaluates the expression for this complex
    // number.
    //--------------------------------------------------
    public double [] evaluate(Variable v, double val){
	try { 
	    double [] result = new double[2];
	    result[0] = real.evaluate(v, val);
	    result[1] = image.evaluate(v, val);
	    return result;
	}
	catch (VariableUndefinedException vue) {
	    return null;
	}
    }

}
