/*
 * Applet that lays a PolarAnswer box over a PolarPanel by using the glass pane, then shows it.
 */
package duc.graphing.polar;

import javax.swing.JApplet;

public final class PolarApplet extends JApplet {

 private PolarPanel graphicsPanel;
 private PolarAnswer answer;

 public void init() {
  answer = new PolarAnswer();
  setGlassPane(answer);
  graphicsPanel = new PolarPanel("Polar Plotter", answer);
  getContentPane().add(graphicsPanel);

  answer.setVisible(true);
  answer.repaint();
 }
 
}
