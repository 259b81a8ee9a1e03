/*
 * Applet entry point that registers itself with MVT, installs one VolumesAnswer as the glass pane
 * and hands that same box to the VolumesPanel shown in the content pane.
 */
package duc.integration.volumes;

import javax.swing.JApplet;

import mvt.MVT;

public final class VolumesApplet extends JApplet
{
    private VolumesPanel graphicsPanel;

	public void init()
	{
		MVT.setApplet(this);
        VolumesAnswer ans = new VolumesAnswer();
        setGlassPane(ans);
		graphicsPanel = new VolumesPanel( ans );
		getContentPane().add(graphicsPanel);
        ans.setVisible(true);
        ans.repaint();
	}
}
