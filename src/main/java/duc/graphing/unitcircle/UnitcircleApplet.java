/*
 * Builds the applet as a unit-circle panel with a shared answer box laid over it as the glass
 * pane.
 */
package duc.graphing.unitcircle;

import javax.swing.JApplet;

public final class UnitcircleApplet extends JApplet
{
	private UnitcirclePanel graphicsPanel;

	public void init()
	{
		UnitcircleAnswer answer = new UnitcircleAnswer();
		setGlassPane(answer);
		graphicsPanel=new UnitcirclePanel(answer);
		getContentPane().add(graphicsPanel);
		// Glass panes start hidden in Swing, so the box must be made visible explicitly.
		answer.setVisible(true);
		answer.repaint();
	}
}
