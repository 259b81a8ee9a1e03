/*
 * Drives the main MVT window through its menus and toolbar, doing all Swing work on the event
 * thread through SwingJobs.edt, with a new window built in setUp and disposed in tearDown for each
 * test. The helpers find, menu and item look components up by type and text, and open clicks a
 * Tools item and takes the desktop's selected frame as the new ToolFrame. Tests check that each
 * Tools item gives a titled ToolFrame with Close and per-tool help menus, that toolbar toggles add
 * and remove palette frames, the geometry of Cascade and Tile, and that an input panel paints all
 * of its area.
 */
package mvt;

import static mvt.SwingJobs.edt;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mvt.tools.InputPanel;
import mvt.tools.ToolPanel;
import mvt.tools.numerical.Calculator;
import mvt.util.GreekPanel;
import mvt.util.ScrollableDesktop;
import mvt.util.SymbolTable;

/** The main window, its menus and toolbar, and the ToolFrames it opens. */
public class MVTTest {

    private MVT mvt;
    private ScrollableDesktop desktop;

    /** First component under c of the given type whose text (if a button) is text, or null. */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        // Depth first, and a match is checked before descending, so an outer matching component
        // wins over one inside it. With a non-null text the child is cast to AbstractButton, so
        // text is only meaningful for button types; a null text matches any component of the type.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)
                && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A menu that is missing fails the test with an AssertionError instead of returning null.
     */
    JMenu menu(String name) {
        JMenuBar bar = mvt.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (name.equals(bar.getMenu(i).getText())) return bar.getMenu(i);
        throw new AssertionError("no menu " + name);
    }

    JMenuItem item(String menu, String name) {
        JMenu m = menu(menu);
        for (int i = 0; i < m.getItemCount(); i++)
            if (name.equals(m.getItem(i).getText())) return m.getItem(i);
        throw new AssertionError("no item " + name);
    }

    /**
     * Relies on the clicked item leaving the new frame selected on the desktop; the selection is
     * read after edt has waited for the click.
     */
    ToolFrame open(String title) throws Exception {
        edt(() -> item("Tools", title).doClick());
        return (ToolFrame) desktop.getSelectedFrame();
    }

    @Before
    public void setUp() throws Exception {
        // The window is built and the desktop found on the event thread; the desktop found here is
        // reused by every test.
        edt(() -> {
            mvt = new MVT();
            mvt.setVisible(true);
            desktop = find(mvt.getContentPane(), ScrollableDesktop.class, null);
        });
    }

    @After
    public void tearDown() throws Exception {
        edt(() -> mvt.dispose());
    }

    /** Checks the window and help menus a tool (or tab) put into the frame's current menu bar. */
    static void assertToolMenus(JInternalFrame frame, String title) {
        JMenuBar bar = frame.getJMenuBar();
        // Expects the first menu to start with Close and the second to start with "Help for "
        // followed by the tool's or tab's title.
        assertEquals("Close", bar.getMenu(0).getItem(0).getText());
        assertEquals("Help for " + title, bar.getMenu(1).getItem(0).getText());
    }

    @Test
    public void everyToolsItemOpensItsToolInAToolFrame() throws Exception {
        JMenu tools = menu("Tools");
        for (int i = 0; i < tools.getItemCount(); i++) {
            String title = tools.getItem(i).getText();
            ToolFrame frame = open(title);
            edt(() -> {
                assertEquals(title, frame.getTitle());
                assertTrue(title, frame.isShowing());
                ToolPanel tool = (ToolPanel) frame.getContentPane();
                // A tool whose first child is a tabbed pane changes the frame's menu bar with the
                // selected tab: each tab is selected from last to first and its menus checked, and
                // the set of bars collected must hold as many distinct bars as there are tabs, so
                // no two tabs share a bar.
                if (tool.getComponent(0) instanceof JTabbedPane) {
                    JTabbedPane tabs = (JTabbedPane) tool.getComponent(0);
                    Set<JMenuBar> bars = new HashSet<>();
                    for (int t = tabs.getTabCount() - 1; t >= 0; t--) {
                        tabs.setSelectedIndex(t);
                        assertToolMenus(frame, tabs.getTitleAt(t));
                        bars.add(frame.getJMenuBar());
                    }
                    assertEquals(title, tabs.getTabCount(), bars.size());
                } else {
                    assertToolMenus(frame, title);
                }
                // Disposing each frame before the next click means every tool is opened on its
                // own.
                frame.dispose();
            });
        }
    }

    @Test
    public void toolbarTogglesShowAndHidePalettes() throws Exception {
        // Each row pairs a toolbar button's text with the class its palette frame must have.
        Object[][] palettes = { { "Calculator", Calculator.class }, { "SymbolTable", SymbolTable.class },
                                { "Greek", GreekPanel.class } };
        for (Object[] p : palettes) {
            JToggleButton button = find(mvt.getContentPane(), JToggleButton.class, (String) p[0]);
            edt(() -> button.doClick());
            edt(() -> {
                JInternalFrame[] frames = desktop.getAllFrames();
                // The palette must be the only frame and lie wholly in the visible part of the
                // desktop; the second click must remove it, so the next row also starts from an
                // empty desktop.
                assertEquals(1, frames.length);
                assertTrue(((Class<?>) p[1]).isInstance(frames[0]) && frames[0].isShowing());
                assertTrue(desktop.getVisibleRect().contains(frames[0].getBounds()));
                button.doClick();
                assertEquals(0, desktop.getAllFrames().length);
            });
        }
    }

    @Test
    public void cascadeAndTileLayOutOpenFrames() throws Exception {
        open("Integrator");
        // With a single frame Tile has nothing to arrange and must simply not throw.
        edt(() -> item("Window", "Tile").doClick()); // one frame: nothing to tile, no failure
        open("Matrix Analysis");
        // A palette is opened between the tools so that the layout has to leave it out.
        edt(() -> find(mvt.getContentPane(), JToggleButton.class, "Greek").doClick());
        open("Linear System Solver");
        edt(() -> {
            // The palette's bounds are saved before any layout so the last assertion can see that
            // neither command moved it.
            JInternalFrame palette = desktop.getAllFramesInLayer(JLayeredPane.PALETTE_LAYER)[0];
            java.awt.Rectangle shown = palette.getBounds();
            item("Window", "Cascade").doClick();
            JInternalFrame[] views = desktop.getAllFramesInLayer(JLayeredPane.DEFAULT_LAYER);
            // Each cascaded frame is the desktop size less 5 and three 20-pixel steps; for an
            // 800-pixel-wide desktop w = 800 - 5 - 60 = 735. views[2] sits at the origin and
            // views[1] one step in.
            int w = desktop.getWidth() - 5 - 3 * 20, h = desktop.getHeight() - 5 - 3 * 20;
            assertEquals(new java.awt.Rectangle(20, 20, w, h), views[1].getBounds());
            assertEquals(new java.awt.Rectangle(0, 0, w, h), views[2].getBounds());
            item("Window", "Tile").doClick();
            // After Tile the two checked frames get the full width and half the height, views[1]
            // above views[2]; views[0] is not checked.
            int half = desktop.getHeight() / 2;
            assertEquals(new java.awt.Rectangle(0, 0, desktop.getWidth(), half), views[1].getBounds());
            assertEquals(new java.awt.Rectangle(0, half, desktop.getWidth(), half), views[2].getBounds());
            assertEquals(shown, palette.getBounds()); // the palettes stay as they are
        });
    }

    @Test
    public void inputPanelPaintsAllOfItsArea() throws Exception {
        ToolFrame frame = open("Polar Curve Plotter");
        edt(() -> {
            InputPanel input = SwingJobs.first(frame, InputPanel.class);
            BufferedImage img = new BufferedImage(input.getWidth(), input.getHeight(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(java.awt.Color.MAGENTA);   // what was drawn there before
            g.fillRect(0, 0, input.getWidth(), input.getHeight());
            // The image is filled with magenta first, so any pixel the panel does not paint keeps
            // that colour and fails the loop below.
            input.paint(g);
            for (int rgb : img.getRGB(0, 0, input.getWidth(), input.getHeight(), null, 0, input.getWidth()))
                assertNotEquals(java.awt.Color.MAGENTA.getRGB(), rgb);
        });
    }
}
