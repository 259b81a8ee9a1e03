/*
 * Drives the 2D plotters of the Tools menu (function, parametric, polar, contour and implicit)
 * through their Swing widgets and checks the curves, shades, marks, ranges and error messages that
 * result. Helpers find widgets by label, text, tooltip or icon description, type into boxes, click
 * buttons and send mouse events at plot coordinates converted to pixels. Each test opens a tool
 * with open and then runs its steps on the event dispatch thread. Steps run either through quiet,
 * where any error dialog fails the test, or through edt, which closes each error dialog and
 * returns the messages so the test can assert on them. draw paints the plot offscreen before pixel
 * positions or drawn objects are read, and tearDown disposes every window so tests share no
 * frames.
 */
package mvt.tools.plot;

import static mvt.SwingJobs.Job;
import static mvt.SwingJobs.all;
import static mvt.SwingJobs.field;
import static mvt.SwingJobs.showTool;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.DoubleUnaryOperator;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import mvt.graphics.Cross;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.LineOverlay;
import mvt.graphics.LineStyleBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Shade;
import mvt.graphics.TextBoxPanel;
import mvt.tools.Graphics2DPanel;
import mvt.tools.ToolPanel;
import mvt.tools.contour.ContourTool;
import mvt.tools.contour.ImplicitPlotterTool;
import mvt.tools.polar.PolarTool;
import mvt.tools.toolButtonBar.Plot2DDerivative;
import mvt.tools.toolButtonBar.PolarDerivative;

/** The 2D plotting jobs of the Tools menu, driven through their input fields and toolbar buttons. */
public class Plot2DJobsTest {

    /**
     * Runs the job on the EDT, closing each error dialog it shows; returns their messages.
     */
    static List<String> edt(Job job) throws Exception {
        // The test thread polls done, and the one-element array lets the lambda hand back a
        // throwable, since a captured local must be effectively final.
        AtomicBoolean done = new AtomicBoolean();
        Throwable[] failure = new Throwable[1];
        List<String> messages = new ArrayList<>();
        // invokeLater rather than invokeAndWait: the job may block inside a modal error dialog, so
        // the test thread must stay free to find and dispose it.
        SwingUtilities.invokeLater(() -> {
            try { job.run(); } catch (Throwable e) { failure[0] = e; } finally { done.set(true); }
        });
        // Sixty-second deadline; the assertion fails the test once it has passed while the job is
        // still running.
        long end = System.currentTimeMillis() + 60000;
        while (!done.get()) {
            assertTrue("EDT job timed out", System.currentTimeMillis() < end);
            for (Window w : Window.getWindows()) {
                // Only showing JDialogs that hold an error-message JOptionPane are counted and
                // closed, so other dialogs, such as the integral dialog, stay open for the job.
                JOptionPane pane = w instanceof JDialog && w.isShowing()
                    ? first((JDialog) w, JOptionPane.class, p -> p.getMessageType() == JOptionPane.ERROR_MESSAGE)
                    : null;
                if (pane != null) {
                    messages.add(String.valueOf(pane.getMessage()));
                    // Disposing the modal dialog on the EDT returns control to the job that opened
                    // it, so the loop can go on until done is set.
                    SwingUtilities.invokeAndWait(w::dispose);
                }
            }
            // Polls every 10 ms, so a dialog is closed soon after it appears.
            Thread.sleep(10);
        }
        // Rethrows on the test thread so that an assertion failing inside the job fails the test;
        // a checked or runtime exception is thrown as is and any other throwable as an Error.
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] != null) throw (Error) failure[0];
        return messages;
    }

    static void quiet(Job job) throws Exception {
        // The empty list means any error dialog shown during the job fails the test, after the job
        // has finished.
        assertEquals(new ArrayList<String>(), edt(job));
    }

    /**
     * Returns the first match in the order all yields, or null when nothing matches, so callers
     * that dereference the result need a match.
     */
    static <T> T first(Container root, Class<T> type, Predicate<T> p) {
        for (T t : all(root, type)) if (p.test(t)) return t;
        return null;
    }

    /** The text box with this label, or the one at offset after it in the panel. */
    static TextBoxPanel box(Container root, String label, int offset) {
        // The offset counts forward from the labelled box in this list order; an offset past the
        // end throws IndexOutOfBoundsException, and a missing label is an AssertionError.
        List<TextBoxPanel> boxes = all(root, TextBoxPanel.class);
        for (int i = 0; i < boxes.size(); i++)
            if (label.equals(boxes.get(i).getLabel())) return boxes.get(i + offset);
        throw new AssertionError("no box " + label);
    }

    static void type(Container root, String label, String text) {
        // Only sets the text and fires no action, so nothing changes until a button is pressed or
        // an action event is posted.
        box(root, label, 0).getTextBox().setText(text);
    }

    /** Types into a range's "to" box, which follows its "from" box. */
    static void typeTo(Container root, String fromLabel, String text) {
        box(root, fromLabel, 1).getTextBox().setText(text);
    }

    /** Types into a function box with history and commits the entry, as Enter does. */
    static void typeFunction(Container root, String text) {
        // Uses the first MemoryBoxPanel found, so each tool here is taken to have one function box
        // with history.
        all(root, MemoryBoxPanel.class).get(0).getTextBox().setSelectedItem(text);
    }

    static AbstractButton button(Container root, String text) {
        // A button matches by its text, its tooltip, or an icon description ending in the text,
        // which finds icon-only buttons by file name, as "integralfx.gif" below; a null
        // description becomes "null" and matches nothing sought here.
        AbstractButton b = first(root, AbstractButton.class,
            x -> text.equals(x.getText()) || text.equals(x.getToolTipText())
                 || x.getIcon() instanceof ImageIcon
                    && String.valueOf(((ImageIcon) x.getIcon()).getDescription()).endsWith(text));
        // The text sought is the failure message when no button matches.
        assertNotNull(text, b);
        return b;
    }

    static String label(Container root, String prefix) {
        // When no label starts with the prefix, first returns null and getText throws
        // NullPointerException.
        return first(root, JLabel.class, l -> l.getText() != null && l.getText().startsWith(prefix)).getText();
    }

    /** Opens the tool in a ToolFrame on a desktop, as the Tools menu does; returns its active tab. */
    static <T extends ToolPanel> T open(ToolPanel tool, Class<T> type) throws Exception {
        // Opening runs under quiet, so a tool that reports an error while opening fails the test.
        quiet(() -> showTool(tool, 1200, 950));
        // A ClassCastException here means the active tab is not of the expected panel type.
        return type.cast(tool.getActiveToolPanel());
    }

    @After
    public void tearDown() throws Exception {
        // Runs on the EDT and disposes every window, so the next test starts with no frames or
        // leftover dialogs.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** Paints the plot as the screen does, which also fixes its pixel mapping. */
    static Plot2DPanel draw(Graphics2DPanel tool) {
        Plot2DPanel plot = tool.getPlot2DPanel();
        // The image takes the plot's current size, so the plot must already be laid out;
        // BufferedImage rejects a width or height of zero.
        BufferedImage img = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
        plot.paint(img.createGraphics());
        return plot;
    }

    /**
     * Collects top-level graphics objects of the type and, when Line is asked for, also the lines
     * inside each LineList, so a curve counts the same whether added alone or in a list; order
     * follows the plot's object order.
     */
    static <T> List<T> drawn(Plot2DPanel plot, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < plot.getNumGraphicsObjects(); i++) {
            GraphicsComponent g = plot.getGraphicsObject(i);
            if (type.isInstance(g)) found.add(type.cast(g));
            if (g instanceof LineList && type == Line.class)
                for (int j = 0; j < ((LineList) g).numLines(); j++) found.add(type.cast(((LineList) g).get(j)));
        }
        return found;
    }

    static void mouse(Plot2DPanel plot, int id, Point2D.Double at) {
        // convertPoint maps plot coordinates to pixels using the mapping of the last draw, so a
        // draw must come after any range change; pixels are rounded to the nearest integer.
        Point2D.Double px = plot.convertPoint(at);
        // No modifiers, a click count of 1 and no popup trigger, matching a plain left click or
        // move.
        plot.dispatchEvent(new MouseEvent(plot, id, System.currentTimeMillis(), 0,
                                          (int) Math.round(px.x), (int) Math.round(px.y), 1, false));
    }

    static void assertOnCurve(Point2D.Double[] pts, double from, double to, DoubleUnaryOperator f) {
        // The first and last samples must sit at the ends of the range and every sample on the
        // curve, all within 1e-9.
        assertEquals(from, pts[0].x, 1e-9);
        assertEquals(to, pts[pts.length - 1].x, 1e-9);
        for (Point2D.Double p : pts) assertEquals(f.applyAsDouble(p.x), p.y, 1e-9);
    }

    static Plot2DTool plot2D() throws Exception {
        // The Function Plotter's active tab is the Plot2DTool used by most tests.
        return open(new PlotTool("Function Plotter"), Plot2DTool.class);
    }

    @Test
    public void functionPlotterDrawsOverlaysAndTakesTheYRange() throws Exception {
        // Before anything is typed the tool plots x^3 over -10..10; later tests rely on those
        // defaults.
        Plot2DTool tool = plot2D();
        quiet(() -> {
            // x^3 over -2..2 ranges from -8 to 8, which the default y range must match exactly.
            typeFunction(tool, "x^3");
            type(tool, "x: from", "-2");
            typeTo(tool, "x: from", "2");
            button(tool, "Plot").doClick();
            Plot2DPanel plot = draw(tool);
            List<Line> lines = drawn(plot, Line.class);
            assertEquals(1, lines.size());
            assertOnCurve(lines.get(0).get2DPoints(), -2, 2, x -> x * x * x);
            // the default y range spans the curve
            assertEquals(-8, plot.getYMin(), 1e-9);
            assertEquals(8, plot.getYMax(), 1e-9);

            // Overlay makes the next Plot add a curve, so x^2 joins x^3 over the same x range
            // -2..2.
            button(tool, "Overlay").doClick();
            typeFunction(tool, "x^2");
            // Use Defaults comes before the typed f(x) range -5..6, which must then win over the
            // default.
            button(tool, "Use Defaults").doClick();
            type(tool, "f(x): from", "-5");
            typeTo(tool, "f(x): from", "6");
            button(tool, "Plot").doClick();
            lines = drawn(draw(tool), Line.class);
            assertEquals(2, lines.size());
            assertOnCurve(lines.get(1).get2DPoints(), -2, 2, x -> x * x);
            assertEquals(-5, plot.getYMin(), 0);
            assertEquals(6, plot.getYMax(), 0);
            // The function list holds one entry per plotted curve, here x^3 and x^2.
            assertEquals(2, tool.shortFunctionBox.getItemCount());

            // Pressing Overlay again switches it off, so Plot replaces both curves with one and
            // the list shrinks to one entry.
            button(tool, "Overlay").doClick();
            button(tool, "Plot").doClick();
            assertEquals(1, drawn(draw(tool), Line.class).size());
            assertEquals(1, tool.shortFunctionBox.getItemCount());
        });
    }

    @Test
    public void zoomOutInAndBoxSetTheRangeAndReplot() throws Exception {
        Plot2DTool tool = plot2D();
        quiet(() -> {
            // Plots the default x^3 over -10..10, whose y range is -1000..1000.
            button(tool, "Plot").doClick();
            Plot2DPanel plot = draw(tool);
            double yMin = plot.getYMin(), yMax = plot.getYMax();

            // Zoom Out doubles each range about its centre: x goes from -10..10 to -20..20, and
            // with yMin -1000 and yMax 1000 the new yMax is (3*1000 + 1000)/2 = 2000.
            button(tool, "Zoom Out").doClick();
            assertEquals(-20, plot.getXMin(), 0);
            assertEquals(20, plot.getXMax(), 0);
            assertEquals((3 * yMax - yMin) / 2, plot.getYMax(), 1e-9);
            assertOnCurve(drawn(draw(tool), Line.class).get(0).get2DPoints(), -20, 20, x -> x * x * x);

            // Zoom In arms a click; the click at (4, 100) halves both ranges and centres them
            // there, with tolerances that allow for rounding to whole pixels.
            button(tool, "Zoom In").doClick();
            mouse(plot, MouseEvent.MOUSE_CLICKED, new Point2D.Double(4, 100));
            assertEquals(20, plot.getXMax() - plot.getXMin(), 1e-9);
            assertEquals(yMax - yMin, plot.getYMax() - plot.getYMin(), 1e-9);
            assertEquals(4, (plot.getXMax() + plot.getXMin()) / 2, 0.2);
            assertEquals(100, (plot.getYMax() + plot.getYMin()) / 2, 10);
            // The curve is redrawn from the new xMin, not left over the old range.
            assertEquals(plot.getXMin(), drawn(plot, Line.class).get(0).get2DPoints()[0].x, 1e-9);
            button(tool, "Zoom In").doClick();

            // Refreshes the pixel mapping after the zoom, so the drag points below convert against
            // the current range.
            draw(tool);
            button(tool, "Zoom Box").doClick();
            // Press at (0, 0) and release at (10, 500) set the corners of the new range; the drag
            // in between draws the box.
            mouse(plot, MouseEvent.MOUSE_PRESSED, new Point2D.Double(0, 0));
            mouse(plot, MouseEvent.MOUSE_DRAGGED, new Point2D.Double(5, 300));
            mouse(plot, MouseEvent.MOUSE_RELEASED, new Point2D.Double(10, 500));
            assertEquals(0, plot.getXMin(), 0.1);
            assertEquals(10, plot.getXMax(), 0.1);
            assertEquals(0, plot.getYMin(), 10);
            assertEquals(500, plot.getYMax(), 10);
            // the drag box is gone and the curve is redrawn over the new range
            assertEquals(1, plot.getNumGraphicsObjects());
            assertEquals(plot.getXMin(), drawn(plot, Line.class).get(0).get2DPoints()[0].x, 1e-9);

            // a press and release 2 px apart is a click: the range stays and no drag box is left
            Point2D.Double px = draw(tool).convertPoint(new Point2D.Double(5, 250));
            // Timestamps of 0 and truncated pixels are enough here, since only the 2 px gap
            // between press and release matters.
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, 0, 0, (int) px.x, (int) px.y, 1, false));
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_RELEASED, 0, 0, (int) px.x + 2, (int) px.y + 2, 1, false));
            assertEquals(0, plot.getXMin(), 0.1);
            assertEquals(10, plot.getXMax(), 0.1);
            assertEquals(500, plot.getYMax(), 10);
            // Still one object, so the click left no drag box behind.
            assertEquals(1, plot.getNumGraphicsObjects());
        });
    }

    @Test
    public void traceFollowsThePickedFunctionByTypedXAndByMouse() throws Exception {
        Plot2DTool tool = plot2D();
        quiet(() -> {
            // Two overlaid curves, x^2 then x^3, so the function list has two entries to pick
            // from.
            typeFunction(tool, "x^2");
            button(tool, "Plot").doClick();
            button(tool, "Overlay").doClick();
            typeFunction(tool, "x^3");
            button(tool, "Plot").doClick();
            Plot2DPanel plot = draw(tool);

            TextBoxPanel x = box(tool, "x: ", 0);
            x.getTextBox().setText("2");
            // With x^2 picked, x = 2 gives y = 4; the label shows two decimals.
            tool.shortFunctionBox.setSelectedIndex(0);
            x.getTextBox().postActionEvent();
            assertEquals("y: 4.00", label(tool, "y: "));
            tool.shortFunctionBox.setSelectedIndex(1);
            x.getTextBox().postActionEvent();
            assertEquals("y: 8.00", label(tool, "y: "));

            // Trace adds a Cross to the plot at the traced point.
            button(tool, "Trace").doClick();
            Cross cross = drawn(plot, Cross.class).get(0);
            // once drawn, the cross's arms are in screen coordinates
            draw(tool);
            // The cross's first arm is read by field name and must start at the left edge of the
            // plot at the cross's height, in pixels.
            assertEquals(plot.convertPoint(new Point2D.Double(plot.getXMin(), cross.getCenter().y)),
                         ((Line2D.Double) field(cross, "line1")).getP1());
            // Moving the mouse to x = 2 traces the picked x^3 there; its slope at 2 is 12, so the
            // 0.05 allowed in x can move y by about 0.6, which the 0.7 tolerance covers.
            mouse(plot, MouseEvent.MOUSE_MOVED, new Point2D.Double(2, 0));
            assertEquals(2, Double.parseDouble(x.getEditBox()), 0.05);
            assertEquals(8, Double.parseDouble(label(tool, "y: ").substring(3)), 0.7);
            assertEquals(2, cross.getCenter().x, 0.05);
            assertEquals(8, cross.getCenter().y, 0.7);
        });
    }

    @Test
    public void markersAreSpacedAlongTheCurve() throws Exception {
        Plot2DTool tool = plot2D();
        quiet(() -> {
            typeFunction(tool, "x");
            // Picks "*" as the line style on the first style box, so the curve is drawn with text
            // markers.
            all(tool, LineStyleBox.class).get(0).getComboBox().setSelectedItem("*");
            button(tool, "Plot").doClick();
            Plot2DPanel plot = draw(tool);
            LineOverlay overlay = drawn(plot, LineOverlay.class).get(0);
            int[] markers = { 0 };
            Graphics g = new DebugGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()) {
                public void drawString(String s, int x, int y) { markers[0]++; }
            };
            overlay.paintComponent(g);
            // markers are 4 marker widths apart along the straight line
            Point2D.Double[] pts = overlay.get2DPoints();
            // Length of the straight line y = x in pixels between its end samples.
            double length = plot.convertPoint(pts[0]).distance(plot.convertPoint(pts[pts.length - 1]));
            // With marker width w and spacing 4w, a line of length L holds at most L/(4w) gaps
            // plus one marker at the start; for L = 800 and w = 8 that is 26.
            assertTrue(markers[0] <= length / (4 * g.getFontMetrics().stringWidth("*")) + 1);
        });
    }

    @Test
    public void derivativeButtonPlotsFPrimeWhichCanBePickedAndTraced() throws Exception {
        Plot2DTool tool = plot2D();
        quiet(() -> {
            button(tool, "Plot").doClick();
            // The first Plot2DDerivative button in the tool; each press plots one more derivative
            // of the current function.
            Plot2DDerivative fPrime = first(tool, Plot2DDerivative.class, b -> true);
            fPrime.doClick();
            Plot2DPanel plot = draw(tool);
            List<Line> lines = drawn(plot, Line.class);
            assertEquals(2, lines.size());
            // The derivative of the default x^3, 3x^2, is drawn in red over the same range
            // -10..10.
            assertEquals(Color.red, lines.get(1).getLineColor());
            assertOnCurve(lines.get(1).get2DPoints(), -10, 10, x -> 3 * x * x);

            assertEquals(2, tool.shortFunctionBox.getItemCount());
            // Index 1 is f', so tracing at x = 2 gives 3 * 4 = 12.
            tool.shortFunctionBox.setSelectedIndex(1);
            TextBoxPanel x = box(tool, "x: ", 0);
            x.getTextBox().setText("2");
            x.getTextBox().postActionEvent();
            assertEquals("y: 12.00", label(tool, "y: "));

            // the next press goes one order higher
            fPrime.doClick();
            // The third line is f'' = 6x, drawn over the same range.
            assertOnCurve(drawn(draw(tool), Line.class).get(2).get2DPoints(), -10, 10, x2 -> 6 * x2);
        });
    }

    /** Opens the integral dialog, integrates from a to b and returns the value it shows. */
    static String integrate(Graphics2DPanel tool, String title, String a, String b) {
        // The integral button has only an icon, so it is found by the icon's file name.
        button(tool, "integralfx.gif").doClick();
        JDialog dialog = null;
        // If several showing dialogs share the title, the last in window order is used.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) dialog = (JDialog) w;
        assertNotNull(title, dialog);
        type(dialog, "a", a);
        type(dialog, "b", b);
        button(dialog, "Integrate").doClick();
        // The value field is the one text field not inside a TextBoxPanel, which excludes the a
        // and b input boxes; it is empty when nothing was integrated.
        return first(dialog, JTextField.class, f -> !(f.getParent() instanceof TextBoxPanel)).getText();
    }

    @Test
    public void integralShowsTheValueAndShadesTheArea() throws Exception {
        Plot2DTool tool = plot2D();
        quiet(() -> {
            typeFunction(tool, "x^2");
            button(tool, "Plot").doClick();
            // The integral of x^2 from 0 to 3 is 27/3 = 9, shown with two decimals.
            assertEquals("9.00", integrate(tool, "Integrate Function", "0", "3"));
            Plot2DPanel plot = draw(tool);
            Point2D.Double[] shade = drawn(plot, Shade.class).get(0).get2DPoints();
            // The shade outline starts and ends on the x-axis at the limits, closing the area
            // under the curve.
            assertEquals(new Point2D.Double(0, 0), shade[0]);
            assertEquals(new Point2D.Double(3, 0), shade[shade.length - 1]);
            // 2.25 is 1.5 squared, so element 501 lies at the midpoint x = 1.5 of the range.
            assertEquals(2.25, shade[501].y, 1e-9);
            // the curve itself is redrawn under the shaded outline
            assertEquals(2, drawn(plot, Line.class).size());
        });
    }

    @Test
    public void parametricPlotterDrawsTheCurve() throws Exception {
        Parametric2DTool tool = open(new ParametricTool("Parametric Plotter"), Parametric2DTool.class);
        quiet(() -> {
            // SwingJobs.type sets the box named xAxisLabel, which becomes the plot's x-axis label.
            mvt.SwingJobs.type(tool.getInputPanel(), "xAxisLabel", "time");
            button(tool, "Plot").doClick();
            Plot2DPanel plot = draw(tool);
            assertEquals("time", plot.getXLabel());
            Point2D.Double[] pts = drawn(plot, Line.class).get(0).get2DPoints();
            // t runs over the whole range 0..2 pi, so the circle is closed
            assertEquals(0, pts[0].distance(1, 0), 1e-9);
            assertEquals(0, pts[pts.length - 1].distance(1, 0), 1e-9);
            for (Point2D.Double p : pts) assertEquals(1, p.distance(0, 0), 1e-9);
            // The default range fits the circle, so it reaches -1 on the left and 1 at the top.
            assertEquals(-1, plot.getXMin(), 1e-3);
            assertEquals(1, plot.getYMax(), 1e-3);
        });
    }

    @Test
    public void polarPlotterDrawsRAndRPrimeAndIntegratesTheirAreas() throws Exception {
        PolarTool tool = open(new PolarTool("Polar Curve Plotter"), PolarTool.class);
        quiet(() -> {
            // The default polar curve is r = 2cos(2θ).
            button(tool, "Plot").doClick();
            Plot2DPanel plot = draw(tool);
            Point2D.Double[] pts = drawn(plot, Line.class).get(0).get2DPoints();
            for (Point2D.Double p : pts)
                assertEquals(Math.abs(2 * Math.cos(2 * Math.atan2(p.y, p.x))), p.distance(0, 0), 1e-9);
            // theta runs over the whole range 0..2 pi, so the curve is closed
            assertEquals(0, pts[pts.length - 1].distance(pts[0]), 1e-9);

            // The derivative r' = -4sin(2θ) is checked the same way, through its absolute value.
            first(tool, PolarDerivative.class, b -> true).doClick();
            List<Line> lines = drawn(draw(tool), Line.class);
            assertEquals(2, lines.size());
            for (Point2D.Double p : lines.get(1).get2DPoints())
                assertEquals(Math.abs(4 * Math.sin(2 * Math.atan2(p.y, p.x))), p.distance(0, 0), 1e-9);

            // 1/2 of the integral of r^2 over a full turn: 2 pi for r, 8 pi for r'
            assertEquals("6.28", integrate(tool, "Integrate Polar Function", "0", "2*pi"));
            // Integrating adds a single Shade.
            assertEquals(1, drawn(plot, Shade.class).size());
            tool.shortFunctionBox.setSelectedIndex(1);
            assertEquals("25.13", integrate(tool, "Integrate Polar Function", "0", "2*pi"));

            // r = 1 is sampled finely enough that every chord stays close to the circle
            typeFunction(tool, "1");
            button(tool, "Plot").doClick();
            pts = drawn(draw(tool), Line.class).get(0).get2DPoints();
            for (int i = 1; i < pts.length; i++)
                assertTrue(new Point2D.Double((pts[i - 1].x + pts[i].x) / 2, (pts[i - 1].y + pts[i].y) / 2).distance(0, 0) > 0.999);

            // the area under r' = -1 is positive
            typeFunction(tool, "-\u03b8");
            button(tool, "Plot").doClick();
            first(tool, PolarDerivative.class, b -> true).doClick();
            tool.shortFunctionBox.setSelectedIndex(1);
            assertEquals("3.14", integrate(tool, "Integrate Polar Function", "0", "2*pi"));
        });
    }

    /** The line runs on the circle of radius r from (r, 0) to (toX, 0). */
    static void assertArc(Line line, double r, double toX) {
        Point2D.Double[] pts = line.get2DPoints();
        assertEquals(0, pts[0].distance(r, 0), 1e-9);
        assertEquals(0, pts[pts.length - 1].distance(toX, 0), 1e-9);
        for (Point2D.Double p : pts) assertEquals(r, p.distance(0, 0), 1e-9);
    }

    @Test
    public void polarZoomRedrawsThePlottedCurvesEachOverItsRangeAndNotTheCleared() throws Exception {
        PolarTool tool = open(new PolarTool("Polar Curve Plotter"), PolarTool.class);
        // The panel is fetched once and used in the later jobs.
        Plot2DPanel plot = tool.getPlot2DPanel();
        quiet(() -> {
            // r = θ over 0..π; its derivative r' = 1 traces the upper half of the unit circle from
            // (1, 0) to (-1, 0).
            typeFunction(tool, "\u03b8");
            typeTo(tool, "\u03b8: from", "pi");
            button(tool, "Plot").doClick();
            first(tool, PolarDerivative.class, b -> true).doClick();  // r' = 1
            button(tool, "Overlay").doClick();
            // With overlay on, r = 2 over 0..2π is added as a full circle.
            typeFunction(tool, "2");
            typeTo(tool, "\u03b8: from", "2*pi");
            button(tool, "Plot").doClick();
        });
        // r = 3 over 3..1 is an empty range: one error dialog appears and no curve is added.
        assertEquals(1, edt(() -> {
            typeFunction(tool, "3");
            type(tool, "\u03b8: from", "3");
            typeTo(tool, "\u03b8: from", "1");
            button(tool, "Plot").doClick();
        }).size());
        quiet(() -> {
            // Zoom Out redraws the three accepted curves, each over its own θ range, and leaves
            // out the rejected r = 3.
            button(tool, "Zoom Out").doClick();
            List<Line> lines = drawn(plot, Line.class);
            assertEquals(3, lines.size());
            assertArc(lines.get(1), 1, -1);
            assertArc(lines.get(2), 2, 2);

            // cleared curves stay away
            button(tool, "Clear").doClick();
            type(tool, "\u03b8: from", "0");
            typeTo(tool, "\u03b8: from", "2*pi");
            button(tool, "Plot").doClick();
            button(tool, "Zoom Out").doClick();
            lines = drawn(plot, Line.class);
            assertEquals(1, lines.size());
            assertArc(lines.get(0), 3, 3);
        });
    }

    @Test
    public void polarIntegrateShadesOverThePlotAsItIs() throws Exception {
        PolarTool tool = open(new PolarTool("Polar Curve Plotter"), PolarTool.class);
        Plot2DPanel plot = tool.getPlot2DPanel();
        quiet(() -> {
            // Plots r and r' in one job; the shading is checked in a second job.
            button(tool, "Plot").doClick();
            first(tool, PolarDerivative.class, b -> true).doClick();
        });
        quiet(() -> {
            List<Line> curves = drawn(plot, Line.class);
            // The first Integrate's shade must be replaced, not kept, by the next one.
            integrate(tool, "Integrate Polar Function", "0", "2*pi");
            // The picked function is r: ½∫₀^{π/4} 4cos²(2θ)dθ = π/4 ≈ 0.79, whereas r' would give
            // π.
            assertEquals("0.79", integrate(tool, "Integrate Polar Function", "0", "pi/4"));
            // r and r' stay, once each, under the one shade of the last Integrate and its outline
            List<Line> lines = drawn(plot, Line.class);
            assertEquals(3, lines.size());
            for (int i = 0; i < 2; i++)
                assertArrayEquals(curves.get(i).get2DPoints(), lines.get(i).get2DPoints());
            assertEquals(1, drawn(plot, Shade.class).size());
            // A non-empty dirty region shows a repaint of the plot is still queued after
            // integrating.
            assertFalse(RepaintManager.currentManager(plot).getDirtyRegion(plot).isEmpty());
        });
    }

    @Test
    public void aBadIntegralLimitIsReportedAndNothingIsIntegrated() throws Exception {
        Plot2DTool tool = plot2D();
        // Both tools are open at once, each in its own frame.
        PolarTool polar = open(new PolarTool("Polar Curve Plotter"), PolarTool.class);
        quiet(() -> {
            button(tool, "Plot").doClick();
            button(polar, "Plot").doClick();
        });
        Object[][] cases = { { tool, "Integrate Function" }, { polar, "Integrate Polar Function" } };
        for (Object[] c : cases) {
            Graphics2DPanel t = (Graphics2DPanel) c[0];
            List<Shade> shades = drawn(t.getPlot2DPanel(), Shade.class);
            // "x^" does not parse as a limit, so one error dialog appears and the value field
            // stays empty.
            List<String> shown = edt(() -> assertEquals("", integrate(t, (String) c[1], "1", "x^")));
            assertEquals(1, shown.size());
            assertTrue(shown.get(0), shown.get(0).startsWith("Syntax Error in parsing double"));
            // The shade list before and after must be equal, so a bad limit adds or removes no
            // shade.
            assertEquals(shades, drawn(t.getPlot2DPanel(), Shade.class));
        }
    }

    @Test
    public void parametricZoomShowsThePlottedCurveOnce() throws Exception {
        Parametric2DTool tool = open(new ParametricTool("Parametric Plotter"), Parametric2DTool.class);
        // The default circle is plotted first, so a zoom has one accepted curve to redraw.
        quiet(() -> button(tool, "Plot").doClick());
        assertEquals(1, edt(() -> {
            // x = t, y = -t over 3..1 is an empty range, reported by one dialog.
            mvt.SwingJobs.type(tool.getInputPanel(), "xFunctionBox", "t", "yFunctionBox", "-t",
                               "minDomainBox", "3", "maxDomainBox", "1");
            button(tool, "Plot").doClick();
        }).size());
        quiet(() -> {
            // After two zooms only the unit circle remains, closed at (1, 0); the rejected curve
            // never appears.
            button(tool, "Zoom Out").doClick();
            button(tool, "Zoom Out").doClick();
            List<Line> lines = drawn(tool.getPlot2DPanel(), Line.class);
            assertEquals(1, lines.size());
            assertArc(lines.get(0), 1, 1);
        });
    }

    @Test
    public void contourPlotterDrawsLevelsAndMarksTheClickedCriticalPoint() throws Exception {
        ContourTool tool = open(new ContourTool("Contour Plotter"), ContourTool.class);
        quiet(() -> {
            // x² + y² over the default x range -1..1 and y from -2 to 2.
            typeFunction(tool, "x^2+y^2");
            type(tool, "y: from", "-2");
            typeTo(tool, "y: from", "2");
            button(tool, "Plot").doClick();
            Plot2DPanel plot = draw(tool);
            assertEquals(-1, plot.getXMin(), 0);
            assertEquals(-2, plot.getYMin(), 0);
            assertEquals(2, plot.getYMax(), 0);
            List<Line> lines = drawn(plot, Line.class);
            assertFalse(lines.isEmpty());
            // every level lies strictly between the min 0 and the max 5 over the rectangle
            for (Line l : lines)
                for (Point2D.Double p : l.get2DPoints()) {
                    double level = p.x * p.x + p.y * p.y;
                    assertTrue(level > 0 && level < 5);
                    // Each line is one level set, so every point on it has about the level of its
                    // first point, within 0.05.
                    assertEquals(l.get2DPoints()[0].distanceSq(0, 0), level, 0.05);
                }

            // Clicking near the minimum adds a red mark at the critical point (0, 0).
            mouse(plot, MouseEvent.MOUSE_CLICKED, new Point2D.Double(0.5, -0.7));
            List<Line> after = drawn(plot, Line.class);
            assertEquals(lines.size() + 1, after.size());
            Line mark = after.get(after.size() - 1);
            assertEquals(Color.red, mark.getLineColor());
            assertEquals(0, mark.get2DPoints()[0].distance(0, 0), 1e-6);
        });
        // with the minimum off the plot a click finds nothing, and a zoom click does not search
        Plot2DPanel plot = tool.getPlot2DPanel();
        // With x over 1..2 the minimum at x = 0 is off the plot, so a click reports that no
        // extremum was found.
        assertEquals(List.of("No extrema was found \nwithin the plotting range."), edt(() -> {
            type(tool, "x: from", "1");
            typeTo(tool, "x: from", "2");
            button(tool, "Plot").doClick();
            mouse(draw(tool), MouseEvent.MOUSE_CLICKED, new Point2D.Double(1.5, 1));
        }));
        quiet(() -> {
            // In zoom mode a click only zooms, halving the x width from 1 to 0.5, and shows no
            // dialog because no search is run.
            button(tool, "Zoom In").doClick();
            mouse(plot, MouseEvent.MOUSE_CLICKED, new Point2D.Double(1.5, 1));
            assertEquals(0.5, plot.getXMax() - plot.getXMin(), 1e-9);
            button(tool, "Zoom In").doClick();
        });
        // where only dF/dx vanishes there is no critical point and no mark
        assertEquals(List.of("No extrema within the range was found"), edt(() -> {
            typeFunction(tool, "y+x^2");
            type(tool, "x: from", "-1");
            typeTo(tool, "x: from", "1");
            button(tool, "Plot").doClick();
            int lines = drawn(draw(tool), Line.class).size();
            mouse(plot, MouseEvent.MOUSE_CLICKED, new Point2D.Double(0, 0.5));
            // The line count is unchanged, so no mark was added.
            assertEquals(lines, drawn(plot, Line.class).size());
        }));
    }

    @Test
    public void implicitPlotterDrawsTheZeroSet() throws Exception {
        ImplicitPlotterTool tool = open(new ImplicitPlotterTool("Implicit Plotter"), ImplicitPlotterTool.class);
        quiet(() -> {
            // The zero set of x² + y² - 1 is the unit circle; each drawn point must lie within
            // 0.02 of it.
            type(tool, "f(x,y)", "x^2+y^2-1");
            type(tool, "x: from", "-2");
            type(tool, "y: from", "-2");
            typeTo(tool, "x: from", "2");
            typeTo(tool, "y: from", "2");
            button(tool, "Plot").doClick();
            List<Line> lines = drawn(draw(tool), Line.class);
            assertFalse(lines.isEmpty());
            for (Line l : lines)
                for (Point2D.Double p : l.get2DPoints()) assertEquals(1, p.distance(0, 0), 0.02);
        });
        List<String> shown = edt(() -> {
            // x² + y² + 1 is at least 1 everywhere, so no zero set exists and one dialog reports
            // it.
            type(tool, "f(x,y)", "x^2+y^2+1");
            button(tool, "Plot").doClick();
        });
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("No curve that satisfies f(x,y)=0"));
    }

    @Test
    public void implicitZoomAfterNoCurveShowsNoMessage() throws Exception {
        ImplicitPlotterTool tool = open(new ImplicitPlotterTool("Implicit Plotter"), ImplicitPlotterTool.class);
        assertEquals(1, edt(() -> {
            type(tool, "f(x,y)", "x^2+y^2+1");
            button(tool, "Plot").doClick();
        }).size());
        // After the failed plot, Zoom Out must show no dialog.
        quiet(() -> button(tool, "Zoom Out").doClick());
    }

    @Test
    public void badFunctionTextOrEmptyRangeShowsTheMessageAndKeepsThePlot() throws Exception {
        Plot2DTool tool = plot2D();
        quiet(() -> button(tool, "Plot").doClick());
        Plot2DPanel plot = tool.getPlot2DPanel();
        // Keeps the default curve object, so assertSame can show it was neither replaced nor
        // replotted.
        GraphicsComponent curve = plot.getGraphicsObject(0);

        List<String> shown = edt(() -> {
            // "x^" is incomplete, so a syntax error is shown.
            typeFunction(tool, "x^");
            button(tool, "Plot").doClick();
        });
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("Syntax Error in function"));

        shown = edt(() -> {
            typeFunction(tool, "x^2");
            // A range of 3..3 is empty and is rejected with a message.
            type(tool, "x: from", "3");
            typeTo(tool, "x: from", "3");
            button(tool, "Plot").doClick();
        });
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("must be less than the maximum"));

        quiet(() -> {
            assertEquals(1, plot.getNumGraphicsObjects());
            assertSame(curve, plot.getGraphicsObject(0));
            assertEquals(-10, plot.getXMin(), 0);
            assertEquals(10, plot.getXMax(), 0);
            // Neither failed plot added an entry to the function list.
            assertEquals(1, tool.shortFunctionBox.getItemCount());
        });

        // an empty y range is reported and replaced by the default range
        shown = edt(() -> {
            type(tool, "x: from", "-10");
            typeTo(tool, "x: from", "10");
            button(tool, "Use Defaults").doClick();
            type(tool, "f(x): from", "5");
            typeTo(tool, "f(x): from", "5");
            button(tool, "Plot").doClick();
        });
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("The max f(x) value must be larger"));
        // The default y range for x^2 over -10..10 is 0..100, the range of the curve.
        assertEquals(0, plot.getYMin(), 0.01);
        assertEquals(100, plot.getYMax(), 1e-9);
    }
}
