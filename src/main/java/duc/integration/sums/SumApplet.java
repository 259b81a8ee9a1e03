package duc.integration.sums;

import javax.swing.JApplet;

public final class SumApplet extends JApplet {
    private SumPanel graphicsPanel;

    /** Initialization method that will be called after the applet is loaded into the browser. */
    public void init() {
        SumAnswer answer = new SumAnswer();
        // The answer box is the glass pane, so it draws over the plot panel added below.
        setGlassPane(answer);
        // The panel needs the answer box at construction because it writes every computed value
        // into it.
        graphicsPanel = new SumPanel(answer);

        getContentPane().add(graphicsPanel);
        answer.setVisible(true);
        answer.repaint();
    }
}
