/*
 * Holds four labeled values (tangent slope, difference quotient, x and h) as AnswerData entries
 * that join the inherited attributes list only once their setter runs and leave it through the
 * matching hide method. Every setter and hide method recomputes the box height afterwards;
 * setXValueLabel only renames the entries.
 */
package duc.graphing.derivative;

import duc.AnswerBox;
import duc.AnswerData;

public final class TangentSliderAnswer extends AnswerBox {

	private AnswerData tanslope;
	private AnswerData secslope;
	private AnswerData xvalue;
	private AnswerData hvalue;

	public TangentSliderAnswer() {

		super();
		tanslope = new AnswerData("f'(x)");
		secslope = new AnswerData("(f(x+h)-f(x))/h");
		xvalue = new AnswerData("x");
		hvalue = new AnswerData("h");
		width += 20;
	} 

	public void setTanSlope(double f1x) {

		tanslope.setValue(f1x);
		// The contains check keeps repeated slider updates from adding the same entry twice.
		if (!attributes.contains(tanslope))
			attributes.add(tanslope);
		setBoxHeight();
	} 

	public void setSecSlope(double dx) {

		secslope.setValue(dx);
		if (!attributes.contains(secslope))
			attributes.add(secslope);
		setBoxHeight();
	} 

	public void setXValue(double x) {

		xvalue.setValue(x);
		if (!attributes.contains(xvalue))
			attributes.add(xvalue);
		setBoxHeight();
	} 


	public void setXValueLabel(String Str) {
		// Only the labels change here, so a hidden entry stays hidden and the height is untouched.
		tanslope.setName("f'(" + Str + ")");
		secslope.setName("(f(" + Str + "+h)-f(" + Str + "))/h");
		xvalue.setName(Str);
	} 


	public void setHValue(double h) {

		hvalue.setValue(h);
		if (!attributes.contains(hvalue))
			attributes.add(hvalue);
		setBoxHeight();
	}

	public void hideTanSlope() {

		attributes.remove(tanslope);
		setBoxHeight();
	}

	public void hideSecSlope() {

		attributes.remove(secslope);
		setBoxHeight();
	}

	public void hideXValue() {

		attributes.remove(xvalue);
		setBoxHeight();
	}

	public void hideHValue() {

		attributes.remove(hvalue);
		setBoxHeight();
	}
}
