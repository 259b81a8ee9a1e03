/*
 * Exercises the help browser returned by HelpSystem.getHelpSystem for MVT.HELP_PATH, reached from
 * tool help menus, the search field and list, the Display, back and forward buttons, and the Quick
 * Help mode. Swing work goes through onEdt, which runs a Callable on the event thread and hands
 * back its value. Later page loads finish asynchronously, so waitForPage polls the browser's
 * editor pane until its URL and text match. The help window's components are looked up again
 * through help() in each test, and tests that type into its search field clear it first.
 */
package mvt.help;

import static mvt.SwingJobs.all;
import static mvt.SwingJobs.showTool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Test;

import mvt.MVT;
import mvt.ToolFrame;
import mvt.graphics.TextBoxPanel;
import mvt.graphics.VisualMatrix;
import mvt.tools.HelpFrame;
import mvt.tools.linalg.MatrixTool;
import mvt.tools.plot.PlotTool;

public class HelpTest {

    /**
     * invokeAndWait wraps anything the Runnable throws in an InvocationTargetException, so a
     * checked exception from the Callable reaches the caller wrapped twice; a null result is
     * returned as null.
     */
    private static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(() -> {
            try { r.set(c.call()); } catch (Exception e) { throw new RuntimeException(e); }
        });
        return r.get();
    }

    private static HelpSystem help() {
        return HelpSystem.getHelpSystem(MVT.HELP_PATH);
    }

    /** Waits until the browser shows the page (loads after the first are asynchronous). */
    private static void waitForPage(String page, String text) throws Exception {
        // The first editor pane in the help window is taken to be the page view.
        JEditorPane pane = all(help(), JEditorPane.class).get(0);
        for (int i = 0; i < 100; i++) {
            // URL and text are read in one event-thread step so both describe the same moment;
            // with 100 tries 100 ms apart the wait is about ten seconds.
            String shown = onEdt(() -> {
                Document d = pane.getDocument();
                return pane.getPage() + " " + d.getText(0, d.getLength());
            });
            // The space after the page name makes the URL match exactly, so a page with an anchor
            // or a longer name does not count.
            if (shown.startsWith(MVT.HELP_PATH + page + " ") && shown.contains(text)) return;
            Thread.sleep(100);
        }
        fail("page " + page + " not shown; showing " + pane.getPage());
    }

    private static JMenuItem menuItem(JMenuBar bar, String menu, String item) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            // The loop condition skips the items of every menu whose text differs; the first
            // matching item in bar order wins.
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j).getText().equals(item)) return m.getItem(j);
            }
        }
        throw new AssertionError("no " + menu + " > " + item);
    }

    private static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            // Both the visible text and the tool tip are tried, since the back and forward buttons
            // are found by their tool tips.
            if (text.equals(b.getText()) || text.equals(b.getToolTipText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void helpForToolOpensItsPage() throws Exception {
        onEdt(() -> {
            // The frame is never put on a desktop, yet its Help item must still show the help
            // window and load the page.
            ToolFrame frame = new ToolFrame(new PlotTool("Function Plotter"));
            menuItem(frame.getJMenuBar(), "Help", "Help for 2D Function Plotter").doClick();
            return null;
        });
        assertTrue(help().isVisible());
        waitForPage("plot2d.html", "Draws the graph of y = f(x)");
    }

    /** Gives the field the focus, as a click does, and presses Enter in it, as the keyboard does. */
    private static void enter(Component c) throws Exception {
        onEdt(() -> { c.requestFocus(); return null; });
        // Waits up to five seconds for the focus, then dispatches the key press directly to the
        // component.
        for (int i = 0; i < 100 && !onEdt(() -> c.isFocusOwner()); i++) Thread.sleep(50);
        onEdt(() -> { c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')); return null; });
    }

    @Test
    public void searchSelectsEntryAndEnterOpensIt() throws Exception {
        // Enter moves on from cell to cell in a matrix tool, and only there
        List<JTextField> cells = onEdt(() -> all(all(showTool(new MatrixTool("Matrix Analysis"), 800, 600),
                                                     VisualMatrix.class).get(0), JTextField.class));
        // Enter in the first matrix cell must move the focus to the second, checked with the same
        // polling as enter uses.
        enter(cells.get(0));
        for (int i = 0; i < 100 && !onEdt(() -> cells.get(1).isFocusOwner()); i++) Thread.sleep(50);
        assertTrue(onEdt(() -> cells.get(1).isFocusOwner()));

        JTextField search = all(help(), JTextField.class).get(0);
        JList list = all(help(), JList.class).get(0);
        // a first letter in the empty field searches from the top, not from Overview
        Object first = onEdt(() -> {
            // Selecting Overview first and then typing "3" into the cleared field must select an
            // entry starting with "3", so the search does not start from the current selection.
            help().setVisible(true);
            search.setText("");
            help().searchAndGoto("Overview");
            search.getDocument().insertString(0, "3", null);
            return list.getSelectedValue();
        });
        assertTrue(first.toString(), first.toString().startsWith("3"));
        Object selected = onEdt(() -> {
            help().setVisible(true);
            search.setText("");
            // Characters go in one at a time at the end, as typing does, so the search runs after
            // each; "3d f" must end on "3D Function Plotter" despite the lower-case d.
            for (char ch : "3d f".toCharArray()) {
                search.getDocument().insertString(search.getDocument().getLength(), "" + ch, null);
            }
            return list.getSelectedValue();
        });
        assertEquals("3D Function Plotter", selected.toString());
        // Enter in the search field opens the selected entry.
        enter(search);
        waitForPage("plot3d.html", "z = f(x,y)");
    }

    @Test
    public void helpMenuThenBackAndForward() throws Exception {
        MVT mvt = onEdt(() -> new MVT());
        onEdt(() -> { menuItem(mvt.getJMenuBar(), "Help", "Help Contents").doClick(); return null; });
        waitForPage("help.html", "Choose a topic");

        JList list = all(help(), JList.class).get(0);
        onEdt(() -> {
            // HelpIndex.list.search gives the index of the entry, which picks the element from the
            // list's model; Display then opens it.
            list.setSelectedValue(list.getModel().getElementAt(HelpIndex.list.search("Integrator")), false);
            button(help(), "Display").doClick();
            return null;
        });
        waitForPage("integration.html", "definite integral");

        AbstractButton back = button(help(), "Go to the previous page.");
        AbstractButton forward = button(help(), "Go to the next page.");
        onEdt(() -> { back.doClick(); return null; });
        waitForPage("help.html", "Choose a topic");
        // After Back the forward button is enabled; after Forward returns to the newest page it
        // must be disabled again.
        assertTrue(forward.isEnabled());
        onEdt(() -> { forward.doClick(); return null; });
        waitForPage("integration.html", "definite integral");
        assertFalse(forward.isEnabled());
    }

    /**
     * Visible HelpFrame instances among all frames stand for the open quick-help windows.
     */
    private static List<HelpFrame> quickHelpFrames() {
        List<HelpFrame> frames = new ArrayList<HelpFrame>();
        for (Frame f : Frame.getFrames()) {
            if (f instanceof HelpFrame && f.isVisible()) frames.add((HelpFrame) f);
        }
        return frames;
    }

    private static void mouse(Component c, int id) {
        // Each event is at (5, 5) with a click count of one and the current time.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false));
    }

    @Test
    public void quickHelpOpensOnlyWhileOn() throws Exception {
        MVT mvt = onEdt(() -> new MVT());
        Component box = onEdt(() -> {
            menuItem(mvt.getJMenuBar(), "Tools", "2-Variable ODE Solver").doClick();
            JDesktopPane desktop = all(mvt.getContentPane(), JDesktopPane.class).get(0);
            for (Component c : all(desktop.getAllFrames()[0], Component.class)) {
                // The box is found by its component name, which is also the quick-help topic; null
                // is returned if no component has it.
                if ("Setting the domain/range".equals(c.getName())) return c;
            }
            return null;
        });
        AbstractButton quickHelp = button(mvt.getContentPane(), "Quick Help");

        // Quick Help is switched on, then the events copy a pointer crossing the frame's border on
        // its way to the box; moving over and leaving the frame must not open help or end the mode
        // before the box is clicked.
        onEdt(() -> {
            quickHelp.doClick();
            // on its way to the box the mouse passes over the frame's border
            Component frame = SwingUtilities.getAncestorOfClass(JInternalFrame.class, box);
            mouse(frame, MouseEvent.MOUSE_MOVED);
            mouse(frame, MouseEvent.MOUSE_EXITED);
            mouse(box, MouseEvent.MOUSE_ENTERED);
            mouse(box, MouseEvent.MOUSE_CLICKED);
            return null;
        });
        List<HelpFrame> open = quickHelpFrames();
        // Exactly one help window opens, labelled with the topic heading and then the box's hint.
        assertEquals(1, open.size());
        List<String> labels = new ArrayList<String>();
        for (JLabel l : all(open.get(0).getContentPane(), JLabel.class)) labels.add(l.getText());
        assertEquals("[Quick-Help for topic:  Setting the domain/range, Just enter numbers!!!]", labels.toString());
        onEdt(() -> { open.get(0).dispose(); return null; });

        // a box with no name has no hint
        onEdt(() -> {
            menuItem(mvt.getJMenuBar(), "Tools", "Polar Curve Plotter").doClick();
            JDesktopPane desktop = all(mvt.getContentPane(), JDesktopPane.class).get(0);
            // The θ "from" box of the polar plotter has no name, so entering and clicking it must
            // open no help window.
            for (TextBoxPanel from : all(desktop.getAllFrames()[0], TextBoxPanel.class))
                if ("\u03b8: from".equals(from.getLabel())) {
                    mouse(from, MouseEvent.MOUSE_ENTERED);
                    mouse(from, MouseEvent.MOUSE_CLICKED);
                }
            return null;
        });
        assertTrue(quickHelpFrames().isEmpty());

        // With the Quick Help button pressed again, a click on the named box must open no help
        // window.
        onEdt(() -> { quickHelp.doClick(); mouse(box, MouseEvent.MOUSE_CLICKED); return null; });
        assertTrue(quickHelpFrames().isEmpty());
    }
}
