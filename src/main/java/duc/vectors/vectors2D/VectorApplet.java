package duc.vectors.vectors2D;

import java.awt.Container;

import javax.swing.JApplet;

/**
 * Reference class to allow the vectors module to run as a java applet
 */
public final class VectorApplet extends JApplet{
	
	private VectorPanel graphicsPanel;

	public void init(){
		VectorAnswer answerBox = new VectorAnswer();
		// The answer box sits on the glass pane so it draws over the vector panel.
		setGlassPane(answerBox);
		graphicsPanel = new VectorPanel(answerBox);
		
		Container contentPane = getContentPane();
		contentPane.add(graphicsPanel);
		// The glass pane starts hidden in Swing, so it is made visible here.
		answerBox.setVisible(true);
		answerBox.repaint();
	}
}
