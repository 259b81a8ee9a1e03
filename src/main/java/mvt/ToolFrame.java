package mvt;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import mvt.tools.ToolPanel;

/**
 * An internal frame on the MVT desktop that holds one tool. Its menu bar has the window menu at
 * index 0 and the help menu at index 1, where ToolPanel.buildMenu puts the tool's own items.
 */
public class ToolFrame extends JInternalFrame {

    /**
     * Puts the tool into a new frame. The frame is sized before the menus are built because some
     * tools copy the frame size in buildFramePanel, and buildMenu must run before buildFramePanel
     * since it tells the tool its frame.
     */
    public ToolFrame(ToolPanel tool) {
        super(tool.getTitle(), true, true, true, true);
        setContentPane(tool);
        pack();
        buildMenuBar();
        tool.buildMenu(this);
        // Tools that build their whole menu bar themselves (the linalg tools) never tell
        // ToolPanel their frame; they are complete once in the content pane.
        if (tool.getFrame() != null)
            tool.buildFramePanel(this, tool, tool);
    }

    /**
     * Installs a fresh menu bar holding the window menu and the help menu. A tool with tabs calls
     * this once for each tab.
     */
    public void buildMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        JMenu window = new JMenu("File");
        window.setMnemonic('f');
        menuBar.add(window);
        JMenu help = new JMenu("Help");
        help.setMnemonic('h');
        menuBar.add(help);
        setJMenuBar(menuBar);
    }
}
