package duc.numerical.rootfinding;

import javax.swing.JApplet;

/**
 * Applet that shows the root finding tool
 */
public final class RootFindingApplet extends JApplet{
	private RootFindingTool graphicsPanel;
	
	public void init(){
		graphicsPanel = new RootFindingTool();
		// All behaviour lives in RootFindingTool; the applet only hosts it.
		getContentPane().add(graphicsPanel);
	}
}
