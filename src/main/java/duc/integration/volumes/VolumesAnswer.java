/*
 * Answer box whose rows (Riemann volume, true volume, radius, height) are added by their set
 * methods and removed by their hide methods, with the box height updated after every change.
 * paintComponent draws nothing while no rows exist. When showVolume is on, it enlarges the box and
 * writes a valid or invalid volume-calculation line below the rows, in red when invalid.
 * setDisplay picks that wording.
 */
package duc.integration.volumes;

import duc.AnswerBox;
import duc.AnswerData;

import java.awt.Color;
import java.awt.Graphics;

// class extends the Answer box and sets the attribute labels
public final class VolumesAnswer extends AnswerBox
{
	private AnswerData volume;
	private AnswerData trueVolume;
	private AnswerData radius;
	private AnswerData heightAttribute;
    private String valid;
    private boolean showVolume;

	public VolumesAnswer()
	{
		volume = new AnswerData("Riemann Volume");
		trueVolume = new AnswerData("True Volume");
		radius = new AnswerData("Radius");
		heightAttribute = new AnswerData("Height");
		valid = "Invalid";
		showVolume = false;
		// Adds 20 to the width inherited from AnswerBox.
		width = width + 20;
	}
    
    public void paintComponent(Graphics g)
    {
        int x;
        if (attributes.size() == 0)
            return;
        if (showVolume)
        {
            // The no-argument call comes first so the extra 10 pixels for the status line are
            // added on top of the height it sets.
            setBoxHeight();
            setBoxHeight(height + 10);
        }
        super.paintComponent(g);
        if (showVolume)
        {
            // Baseline of the status line: 10 pixels per row plus 40, so three rows put it at y =
            // 70.
            x = attributes.size() * 10 + 40;
            if (valid.equals("Valid"))
                g.drawString(valid + " Volume Calculation", 15, x);
            else
            {
                g.setColor(Color.red);
                g.drawString(valid + " Volume Calculation", 15, x);
            }
        }
    }

	public void setVolume(double newVolume)
	{
		volume.setValue(newVolume);
		// The contains check stops repeated calls from adding a duplicate row; rows stay in the
		// order they were first set.
		if (!attributes.contains(volume))
			attributes.add(volume);
		setBoxHeight();
	}

	public void hideVolume()
	{
		attributes.remove(volume);
		setBoxHeight();
	}
	
	public void setTrueVolume(double newVolume)
	{
		trueVolume.setValue(newVolume);
		if (!attributes.contains(trueVolume))
			attributes.add(trueVolume);
		setBoxHeight();
	}

	public void hideTrueVolume()
	{
		attributes.remove(trueVolume);
		setBoxHeight();
	}

	public void setRadius(double newRadius)
	{
		radius.setValue(newRadius);
		if (!attributes.contains(radius))
			attributes.add(radius);
		setBoxHeight();
	}

	public void hideRadius()
	{
		attributes.remove(radius);
		setBoxHeight();
	}

	public void setHeight(double newHeight)
	{
		heightAttribute.setValue(newHeight);
		if (!attributes.contains(heightAttribute))
			attributes.add(heightAttribute);
		setBoxHeight();
	}

	public void hideHeight()
	{
		attributes.remove(heightAttribute);
		setBoxHeight();
	}
    
    public void setDisplay(boolean on)
    {
        if (on)
            valid = "Valid";
        else
            valid = "Invalid";
    }
    public void setShowVolume(boolean b)
    {
        showVolume = b;
    }
}
