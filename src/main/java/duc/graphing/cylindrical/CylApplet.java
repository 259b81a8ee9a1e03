/*
 * Applet entry point: registers itself with MVT, then shows a CylAppTool titled "Cylindrical
 * Applet".
 */
package duc.graphing.cylindrical;

import javax.swing.JApplet;

import mvt.MVT;

public final class CylApplet extends JApplet {
    private CylAppTool graphicsPanel;

    public void init() {
        MVT.setApplet(this);
        graphicsPanel = new CylAppTool("Cylindrical Applet");
        getContentPane().add(graphicsPanel);
    }
}
