/*
 * Applet entry point that registers itself with MVT, installs a CoMAnswer as the glass pane over a
 * CoMPanel, and gives that CoMPanel a reference to the CoMAnswer.
 */
package duc.integration.center_of_mass;

import javax.swing.JApplet;

import mvt.MVT;

public final class CoMApplet extends JApplet {
    private CoMPanel graphicsPanel;

    public void init() {
        MVT.setApplet(this);
        CoMAnswer answerPanel = new CoMAnswer();
        setGlassPane(answerPanel);
        graphicsPanel = new CoMPanel(answerPanel);
        getContentPane().add(graphicsPanel);
        answerPanel.setVisible(true);
        answerPanel.repaint();
    }
}
