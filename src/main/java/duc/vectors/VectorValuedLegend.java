/*
 * Draws a small key naming the tangent, normal and binormal vectors, but only after setShow(true).
 * The text colours are read from the owning panel on every paint, so the key follows its current
 * settings.
 */
package duc.vectors;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

public class VectorValuedLegend extends JComponent  
{
	protected int height,
   				  width;
	
	private boolean show;

	protected VectorValuedPanel parent;

	public VectorValuedLegend(VectorValuedPanel parent)
	{
		height = 33;
		width = 50;
		show = false;
		this.parent = parent;
	}

	public void paintComponent(Graphics g)
	{
		if(show)
		{
			g.setFont(new Font(null, 0, 9));		
	
			g.setColor(new Color(50, 50, 50, 100));
			// The fill sits one pixel inside the outline drawn next, so the translucent grey never
			// covers the black border.
			g.fillRect(26, 71, width -1, height -1);		
	
			g.setColor(Color.BLACK);
			g.drawRect(25, 70, width, height);

			g.setColor(parent.tangColor);
			g.drawString("Tangent", 30, 80);
			g.setColor(parent.normColor);
			g.drawString("Normal", 30, 90);
			g.setColor(parent.binormColor);
			g.drawString("Binormal", 30, 100);
		}
	}

	public void setShow(boolean show)
	{
		this.show = show;
	}
}
