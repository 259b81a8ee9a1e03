/*
 * Starts the applet: the answer box becomes the glass pane, so it draws over the content pane
 * holding the tangent slider panel.
 */
package duc.graphing.derivative;

import java.awt.Container;

import javax.swing.JApplet;

public final class TangentSliderApplet extends JApplet {

	private TangentSliderPanel graphicsPanel;
	private TangentSliderAnswer answer;

	public void init() {

		answer = new TangentSliderAnswer();
		setGlassPane(answer);
		graphicsPanel = new TangentSliderPanel("Tangent Slider", answer);
		Container cp = getContentPane();
		cp.add(graphicsPanel);
		answer.setVisible(true);
		answer.repaint();
	}
}
