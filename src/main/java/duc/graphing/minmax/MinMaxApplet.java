/*
 * Sets up an applet with a MinMaxPanel as content, overlaid by the MinMaxAnswer box it was given.
 */
package duc.graphing.minmax;

import javax.swing.JApplet;

public final class MinMaxApplet extends JApplet
{
   private MinMaxPanel graphicsPanel;
   public void init()
   {
      MinMaxAnswer outputPanel = new MinMaxAnswer();
      // The glass pane is drawn over the content pane, so answers appear on top of the graph.
      setGlassPane(outputPanel);
      graphicsPanel = new MinMaxPanel(outputPanel);
      getContentPane().add(graphicsPanel);
      outputPanel.setVisible(true);
      outputPanel.repaint();
   }
}
