package duc.linearalg;

import duc.AnswerBox;
import duc.AnswerData;

/**
* The answer box for the 2D matrix mapper.
**/
public final class Mapping2DAnswer extends AnswerBox {
        
  /**
   * Each entry pairs a fixed label (λ₁, λ₂, v₁, v₂) with a value; an entry is shown only while it
   * is in attributes.
   */
  private AnswerData lambda1 = new AnswerData("\u03BB\u2081");
  private AnswerData lambda2 = new AnswerData("\u03BB\u2082");
  private AnswerData vector1 = new AnswerData("v\u2081");
  private AnswerData vector2 = new AnswerData("v\u2082");
  
  // Create the answer box
  // ---------------------
  public Mapping2DAnswer() {	
  	super();
    // Widen the default box by 60 so the longer complex and vector values fit.
    width += 60;
  }
        
  /**
	* This explicitly sets the value for the "\u03BB\u2081" entry.
	* 
	* @param number	The new value to display.
	*/ 
  public void setLambda1(double number) {
  	lambda1.setValue(number);
  	// Setting the value again must not add a second row for the same entry.
  	if (!attributes.contains(lambda1)) {
    	attributes.add(lambda1);
  	}
  	// Recompute the height after every add or remove so the box fits its current rows.
  	setBoxHeight();        
  }


  /**
   * Shows a complex eigenvalue number1 + number2·i. The sign goes into the operator and the
   * magnitude is printed, so (2, -3) is built from convert(2), " - ", convert(3) and "i", not "+
   * -3i".
   */
  public void setLambda1(double number1, double number2) {
			String op = " + ";
			if (number2 < 0.0)
				op = " - ";
  	lambda1.setValue(convert(number1) + op + convert(Math.abs(number2)) + "i");
    if (!attributes.contains(lambda1)) {
    	attributes.add(lambda1);
  	}
  	setBoxHeight();        
  }


  /**
   * Removes the row; the value stays in lambda1 and shows again on the next set call.
   */
  public void hideLambda1() {
    	attributes.remove(lambda1);
  	setBoxHeight();        
  }


  /**
	* This explicitly sets the value for the "\u03BB\u2082" entry.
	* 
	* @param number	The new value to display.
	*/ 
  public void setLambda2(double number) {
  	lambda2.setValue(number);
  	if (!attributes.contains(lambda2)) {
    	attributes.add(lambda2);
  	}
  	setBoxHeight();        
  }


  /**
   * Same complex formatting as setLambda1(double, double): the sign of number2 picks the operator
   * and its absolute value is printed.
   */
  public void setLambda2(double number1, double number2) {
			String op = " + ";
			if (number2 < 0.0)
				op = " - ";
  	lambda2.setValue(convert(number1) + op + convert(Math.abs(number2)) + "i");
    if (!attributes.contains(lambda2)) {
    	attributes.add(lambda2);
  	}
  	setBoxHeight();        
  }


  public void hideLambda2() {
    	attributes.remove(lambda2);
  	setBoxHeight();        
  }


  /**
	* This explicitly sets the value for the "v\u2081" entry.
	* 
	* @param number1	The new x value to display.
	* @param number2	The new y value to display.
	*/ 
  public void setVector1(double number1, double number2) {
  	// Written as a row with the ⊤ mark, so it reads as the transpose of a column vector.
  	vector1.setValue("[" + convert(number1) + ", " + convert(number2) + "]\u22A4");
    if (!attributes.contains(vector1)) {
    	attributes.add(vector1);
  	}
  	setBoxHeight();        
  }


  /**
	* This explicitly sets the value for the "v\u2082" entry.
	* 
	* @param number1	The new x value to display.
	* @param number2	The new y value to display.
	*/ 
  public void setVector2(double number1, double number2) {
  	vector2.setValue("[" + convert(number1) + ", " + convert(number2) + "]\u22A4");
    if (!attributes.contains(vector2)) {
    	attributes.add(vector2);
  	}
  	setBoxHeight();        
  }


  /**
   * Complex vector: (a + bi, c + di). Each imaginary part's sign picks its own operator, so (1,
   * -2, 0, 5) is built from "1 - 2i" and "0 + 5i" before convert is applied.
   */
  public void setVector1(double a, double b, double c, double d) {
			String op1 = " + ";
			if (b < 0.0)
				op1 = " - ";
			String first = convert(a) + op1 + convert(Math.abs(b)) + "i";
			String op2 = " + ";
			if (d < 0.0)
				op2 = " - ";
			String second = convert(c) + op2 + convert(Math.abs(d)) + "i";
  	vector1.setValue("[" + first + ", " + second + "]\u22A4");
    if (!attributes.contains(vector1)) {
    	attributes.add(vector1);
  	}
  	setBoxHeight();        
  }


  /**
   * Same formatting as setVector1(double, double, double, double).
   */
  public void setVector2(double a, double b, double c, double d) {
			String op1 = " + ";
			if (b < 0.0)
				op1 = " - ";
			String first = convert(a) + op1 + convert(Math.abs(b)) + "i";
			String op2 = " + ";
			if (d < 0.0)
				op2 = " - ";
			String second = convert(c) + op2 + convert(Math.abs(d)) + "i";
  	vector2.setValue("[" + first + ", " + second + "]\u22A4");
    if (!attributes.contains(vector2)) {
    	attributes.add(vector2);
  	}
  	setBoxHeight();        
  }


  public void hideVector1() {
    	attributes.remove(vector1);
  	setBoxHeight();        
  }


  public void hideVector2() {
    	attributes.remove(vector2);
  	setBoxHeight();        
  }


}
