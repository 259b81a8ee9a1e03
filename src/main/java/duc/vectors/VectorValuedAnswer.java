/*
 * Keeps three labelled results (length, curvature and torsion) for the answer panel inherited from
 * AnswerBox. Each setter stores its value and adds that result to the shared attributes list, and
 * each hide method removes it. The box height is recomputed after every change.
 */
package duc.vectors;

import duc.AnswerBox;
import duc.AnswerData;

import java.awt.Graphics;

public final class VectorValuedAnswer extends AnswerBox
{
	private AnswerData length,
					   curvature,
					   torsion;
	
	private boolean showingTNB;
	
	public VectorValuedAnswer()
	{
		super();
		length = new AnswerData("Length");
		curvature = new AnswerData("Curvature");
		torsion = new AnswerData("Torsion");
		showingTNB = false;
	}
	
	public void paintComponent(Graphics g)
	{
		// While no result is listed, nothing is painted, not even the panel itself.
		if (attributes.size() != 0)
			super.paintComponent(g); //draws the panel
	}
	
	public void setTNB(boolean showingTNB)
	{
		this.showingTNB = showingTNB;
	}
	
	public void setLength(double length)
	{
		this.length.setValue(length);
		// The contains check keeps each result in the list at most once, so repeated calls only
		// update the value already shown.
		if (!attributes.contains(this.length))
			attributes.add(this.length);
		
		setBoxHeight();
	}
	
	public void hideLength()
	{
		attributes.remove(length);
		setBoxHeight();
	}
	
	public void setCurvature(double curvature)
	{
		this.curvature.setValue(curvature);
		if (!attributes.contains(this.curvature))
			attributes.add(this.curvature);
		setBoxHeight();

	}
	
	public void hideCurvature()
	{
		attributes.remove(this.curvature);
		setBoxHeight();

	}
	
	public void setTorsion(double torsion)
	{
		this.torsion.setValue(torsion);
		if (!attributes.contains(this.torsion))
			attributes.add(this.torsion);
		setBoxHeight();
	}
	
	public void hideTorsion()
	{
		attributes.remove(this.torsion);
		setBoxHeight();
	}

}
