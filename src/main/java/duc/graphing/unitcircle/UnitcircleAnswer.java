/*
 * Keeps the unit-circle readouts (θ, radius, x, y and six trig ratios) as labelled entries and
 * shows only those currently held in the inherited attributes collection. Each setter updates its
 * entry's value, and also its colour for radius, x and y, then adds the entry if it is absent.
 * Each hide method removes the entry and recomputes the box height at once. Painting also
 * recomputes the height first, so entries added by setters are sized on the next repaint.
 */
package duc.graphing.unitcircle;

import duc.AnswerBox;
import duc.AnswerData;

import java.awt.Color;
import java.awt.Graphics;

public final class UnitcircleAnswer extends AnswerBox
{
	/**
	 * Each entry is created once and reused, so setters change the object in place and the
	 * contains checks below find the same instance.
	 */
	private AnswerData theta=new AnswerData("θ"),radius=new AnswerData("radius"),
					   x=new AnswerData("x"),y=new AnswerData("y"), sin=new AnswerData("sinθ"),
					   cos=new AnswerData("cosθ"), tan=new AnswerData("tanθ"),
					   cosec=new AnswerData("cosecθ"), sec=new AnswerData("secθ"),
					   cotan=new AnswerData("cotanθ");

	/**
	 * The trig ratios arrive as ready-formatted strings, while θ, radius, x and y take doubles.
	 */
	public void setSin(String val)
	{
		sin.setValue(val);
		// The contains check stops repeated calls from adding the same entry twice.
		if (!attributes.contains(sin)) attributes.add(sin);
	}

	public void hideSin()
	{
		attributes.remove(sin);
		// Unlike the setters, hiding recalculates the height immediately, so the box shrinks
		// without waiting for a paint.
		setBoxHeight();
	}

	public void setCos(String val)
	{
		cos.setValue(val);
		if (!attributes.contains(cos)) attributes.add(cos);
	}

	public void hideCos()
	{
		attributes.remove(cos);
		setBoxHeight();
	}

	public void setTan(String val)
	{
		tan.setValue(val);
		if (!attributes.contains(tan)) attributes.add(tan);
	}

	public void hideTan()
	{
		attributes.remove(tan);
		setBoxHeight();
	}

	public void setCosec(String val)
	{
		cosec.setValue(val);
		if (!attributes.contains(cosec)) attributes.add(cosec);
	}

	public void hideCosec()
	{
		attributes.remove(cosec);
		setBoxHeight();
	}

	public void setSec(String val)
	{
		sec.setValue(val);
		if (!attributes.contains(sec)) attributes.add(sec);
	}

	public void hideSec()
	{
		attributes.remove(sec);
		setBoxHeight();
	}

	public void setCotan(String val)
	{
		cotan.setValue(val);
		if (!attributes.contains(cotan)) attributes.add(cotan);
	}

	public void hideCotan()
	{
		attributes.remove(cotan);
		setBoxHeight();
	}

	public void setTheta(double val)
	{
		theta.setValue(val);
		if (!attributes.contains(theta)) attributes.add(theta);
	}

	public void hideTheta()
	{
		attributes.remove(theta);
		setBoxHeight();
	}

	public void setRadius(double val, Color c)
	{
		radius.setValue(val);
		radius.setColor(c);
		if (!attributes.contains(radius)) attributes.add(radius);
	}

	public void hideRadius()
	{
		attributes.remove(radius);
		setBoxHeight();
	}

	public void setX(double val, Color c)
	{
		x.setValue(val);
		x.setColor(c);
		if (!attributes.contains(x)) attributes.add(x);
	}

	public void hideX()
	{
		attributes.remove(x);
		setBoxHeight();
	}

	public void setY(double val, Color c)
	{
		y.setValue(val);
		y.setColor(c);
		if (!attributes.contains(y)) attributes.add(y);
	}

	public void hideY()
	{
		attributes.remove(y);
		setBoxHeight();
	}

	public void paintComponent(Graphics g) {
		// The height is recomputed before the superclass paints, so entries added since the last
		// hide fit the box.
		setBoxHeight();
		super.paintComponent(g);
	}
}
