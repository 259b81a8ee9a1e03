package duc.numerical.rootfinding;

import javax.swing.JApplet;

/**
 * Applet that shows the root finding tool
 */
public final class RootFindingApplet extends JApplet{
	private RootFindingTool graphicsPanel;
	
	public void init(){
		RootFindingAnswer answer = new RootFindingAnswer();
		// The answer box is the glass pane, so it draws over the tool; glass panes start hidden.
		setGlassPane(answer);
		graphicsPanel = new RootFindingTool("Root Finding Applet", answer);
		getContentPane().add(graphicsPanel);
		answer.setVisible(true);
	}
}
