/*
 * Applet entry point that installs a Mapping2DAnswer as the glass pane over the content and passes
 * it to the Mapping2DPanel filling the content pane.
 */
package duc.linearalg;

import javax.swing.JApplet;

public final class Mapping2DApplet extends JApplet {
    
  private Mapping2DPanel graphicsPanel;
  private Mapping2DAnswer answer;
  
  
  public void init() {
    answer = new Mapping2DAnswer();
    setGlassPane(answer);
	  graphicsPanel = new Mapping2DPanel("2D Matrix Mapper", answer);
		getContentPane().add(graphicsPanel);
    answer.setVisible(true);
    answer.repaint();
  } //init()    
    
} //Mapping2DApplet
