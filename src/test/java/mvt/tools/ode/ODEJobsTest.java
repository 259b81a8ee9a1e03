/*
 * Runs each ODE solver tool in a shown frame, sets the private widgets of its input panel through
 * reflection, presses plot and checks the Line or LineList that the plot panel then holds. A Swing
 * timer started once for the class closes each shown dialog every 50 ms. Before closing it, the
 * timer records the dialog's message, or the text of a JTextArea inside a panel message, in the
 * shared messages list. Each test starts with that list cleared and asserts on it afterwards. The
 * window field holds the frame opened last; it is disposed after each test, or midway by calling
 * closeWindow before another tool opens. The 3D tools render in the background, so tests poll the
 * progress bar until its string is empty before they read points.
 */
package mvt.tools.ode;

import static mvt.SwingJobs.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import math.objects.Point3D;
import mvt.MVT;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.LineStyleBox;
import mvt.tools.GraphicsPanel;
import mvt.tools.ToolPanel;

/** The ODE solver jobs, each through its tool in a ToolFrame. */
public class ODEJobsTest {

    /** Texts of the error dialogs (or number lists) shown, which a timer closes as soon as they appear. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Runs on the event thread for the whole class, from startCloser to stopCloser.
     */
    private static Timer closer;
    /**
     * The open assigns this without disposing the previous frame, so tests call closeWindow before
     * opening a second tool.
     */
    private static JFrame window;

    @BeforeClass
    public static void startCloser() throws Exception {
        edt(() -> {
            closer = new Timer(50, e -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()) {
                        // A dialog without a JOptionPane is recorded as an empty string.
                        JOptionPane pane = first((JDialog) w, JOptionPane.class);
                        Object m = pane == null ? "" : pane.getMessage();
                        // A panel message holding a JTextArea is a number list, whose text is
                        // recorded instead of the panel's toString.
                        JTextArea numbers = m instanceof JPanel ? first((JPanel) m, JTextArea.class) : null;
                        messages.add(numbers != null ? numbers.getText() : String.valueOf(m));
                        close(w);
                    }
                releaseClosedDialogs();
            });
            closer.start();
        });
    }

    @AfterClass
    public static void stopCloser() throws Exception {
        edt(() -> closer.stop());
    }

    @Before
    public void clearMessages() { messages.clear(); }

    @After
    public void closeWindow() throws Exception {
        // Runs even after a failed test, so no frame stays open into the next test.
        edt(() -> { if (window != null) window.dispose(); window = null; });
    }

    /** Opens the tool in a ToolFrame on a shown desktop, as MVT does. */
    public static <T extends ToolPanel> T open(T tool) throws Exception {
        edt(() -> window = showTool(tool, 1000, 900));
        return tool;
    }

    /** The private field of the tool's input panel (or of o itself when it is not a tool). */
    public static Object field(Object o, String name) throws Exception {
        // Tool widgets live in the input panel, so a GraphicsPanel is replaced by its input panel
        // before the lookup.
        if (o instanceof GraphicsPanel) o = ((GraphicsPanel) o).getInputPanel();
        // Walks from the runtime class up the superclass chain, because getDeclaredField sees only
        // fields declared in that exact class. The loop ends with the first match or, after
        // Object, by rethrowing NoSuchFieldException.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
    }

    /** Types text into the named text box (or editable function box) of the tool's input. */
    public static void type(Object tool, String box, String text) throws Exception {
        Object b = field(tool, box);
        // getTextBox is called reflectively because the box types differ; it yields a JTextField
        // for text boxes and a JComboBox for editable function boxes.
        Object editor = b.getClass().getMethod("getTextBox").invoke(b);
        if (editor instanceof JTextField) ((JTextField) editor).setText(text);
        else ((JComboBox) editor).setSelectedItem(text);
    }

    public static void choose(Object tool, String combo, String item) throws Exception {
        ((JComboBox) field(tool, combo)).setSelectedItem(item);
    }

    public static void press(Object tool, String button) throws Exception {
        ((AbstractButton) field(tool, button)).doClick();
    }

    /** Waits for the 3D plot's background rendering to end. */
    public static void awaitRendering(GraphicsPanel tool) throws Exception {
        JProgressBar bar = first(tool, JProgressBar.class);
        // At most 200 polls of 50 ms, about ten seconds; an empty string marks the end of
        // rendering, and the assertion fails if it never comes.
        for (int i = 0; i < 200 && !"".equals(bar.getString()); i++) Thread.sleep(50);
        assertEquals("", bar.getString());
    }

    public static Line line(GraphicsPanel tool, int i) {
        // The cast expects a single curve; time series plots hold a LineList instead.
        return (Line) tool.getPlotPanel().getGraphicsObject(i);
    }

    static Point2D.Double last(Point2D.Double[] pts) { return pts[pts.length - 1]; }

    @Test
    public void ode1DSolverMethodsReachE() throws Exception {
        ODE1DTool tool = open(new ODE1DTool("1-Variable ODE Solver"));
        String[][] runs = {
            // method, step type, step, tolerance at t = 1
            { "Adaptive RK4", null, null, "1e-7" },
            { "Euler", "Num Steps", "100", "0.02" },          // (1.01)^100 = e - 0.0135
            { "RK2 - Huen's Mthd", "Step Size", "0.01", "1e-4" },
            { "Runge Kutta 4th", "Num Steps", "10", "1e-5" } };
        for (String[] run : runs) {
            edt(() -> {
                type(tool, "functionBox", "y");
                type(tool, "depVarICBox", "1");
                type(tool, "tMaxBox", "1");
                choose(tool, "odeType", run[0]);
                if (run[1] != null) {
                    choose(tool, "stepType", run[1]);
                    type(tool, "steppingBox", run[2]);
                }
                press(tool, "plotButton");
            });
            // Each plot replaces the previous curve, so there is exactly one graphics object after
            // every run.
            assertEquals(run[0], 1, tool.getPlotPanel().getNumGraphicsObjects());
            Point2D.Double end = last(line(tool, 0).get2DPoints());
            assertEquals(run[0], 1.0, end.x, 1e-9);
            assertEquals(run[0], Math.E, end.y, Double.parseDouble(run[3]));
            if (run[0].equals("Euler"))
                assertTrue("Euler's own error shows", Math.E - end.y > 0.01);
        }
        assertEquals(0.0, tool.getPlotPanel().getXMin(), 0);
        assertEquals(1.0, tool.getPlotPanel().getXMax(), 0);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void adaptiveStepsEndAtTMaxIn1And2And3Variables() throws Exception {
        // y' = 1 over a range shorter than the first step, then over [0, 1]
        ODE1DTool tool = open(new ODE1DTool("1-Variable ODE Solver"));
        // y' = 1 with y(0) = 0 gives y = t, so the last point must lie at (tMax, tMax) whether
        // tMax is shorter than a first step or not.
        for (String tMax : new String[] { "0.05", "1" }) {
            edt(() -> {
                type(tool, "functionBox", "1");
                type(tool, "depVarICBox", "0");
                type(tool, "tMaxBox", tMax);
                choose(tool, "odeType", "Adaptive RK4");
                press(tool, "plotButton");
            });
            Point2D.Double end = last(line(tool, 0).get2DPoints());
            assertEquals(Double.parseDouble(tMax), end.x, 1e-9);
            assertEquals(end.x, end.y, 1e-9);
        }
        closeWindow();

        ODE2DTool tool2 = open(new ODE2DTool("2-Variable ODE Solver"));
        edt(() -> {
            type(tool2, "function1Box", "1");
            type(tool2, "function2Box", "1");
            type(tool2, "depVar1ICBox", "0");
            type(tool2, "depVar2ICBox", "0");
            type(tool2, "tMaxBox", "1");
            choose(tool2, "odeType", "Adaptive RK4");
            press(tool2, "plotButton");
        });
        Point2D.Double end = last(line(tool2, 0).get2DPoints());
        // Both components grow as t, so the phase point ends at (1, 1).
        assertEquals(1.0, end.x, 1e-9);
        assertEquals(1.0, end.y, 1e-9);
        closeWindow();

        ODE3DTool tool3 = open(new ODE3DTool("3-Variable ODE Solver"));
        edt(() -> {
            type(tool3, "function1Box", "1");
            type(tool3, "function2Box", "1");
            type(tool3, "function3Box", "1");
            type(tool3, "tMaxBox", "1");
            choose(tool3, "odeType", "Adaptive RK4");
            press(tool3, "plotButton");
        });
        awaitRendering(tool3);
        Point3D[] pts = line(tool3, 0).get3DPoints();
        // The last point must be at z = 1, the value z' = 1 gives at tMax = 1.
        assertEquals(1.0, pts[pts.length - 1].z, 1e-9);
        assertTrue(messages.toString(), messages.isEmpty());
    }

    /**
     * The timeout stops a solver that never leaves the region where the field is undefined.
     */
    @Test(timeout = 30000)
    public void adaptive2DStopsWhereTheFieldIsUndefined() throws Exception {
        // x' = 1 + 0*ln(1.5-t) is undefined past t = 1.5
        ODE2DTool tool = open(new ODE2DTool("2-Variable ODE Solver"));
        edt(() -> {
            type(tool, "function1Box", "1+0*ln(1.5-t)");
            type(tool, "function2Box", "1");
            type(tool, "depVar2ICBox", "0");
            type(tool, "tMaxBox", "3");
            choose(tool, "odeType", "Adaptive RK4");
            press(tool, "plotButton");
        });
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("minimum step size"));
        // y' = 1 from 0 gives y = t, so the last y shows where the solver stopped: close to t =
        // 1.5.
        assertEquals(1.5, last(line(tool, 0).get2DPoints()).y, 1e-3);   // y = t
    }

    @Test
    public void ode1DBlowUpShowsMessageAndPartialCurve() throws Exception {
        ODE1DTool tool = open(new ODE1DTool("1-Variable ODE Solver"));
        edt(() -> {
            // y' = y^2 with y(0) = 1 has the solution 1/(1 - t), which blows up at t = 1.
            type(tool, "functionBox", "y^2");
            type(tool, "depVarICBox", "1");
            type(tool, "tMaxBox", "2");
            choose(tool, "odeType", "Runge Kutta 4th");
            choose(tool, "stepType", "Step Size");
            type(tool, "steppingBox", "0.01");
            press(tool, "plotButton");
        });
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("Infinity Reached"));
        assertTrue(messages.get(0), messages.get(0).contains("blow up"));
        Point2D.Double[] pts = line(tool, 0).get2DPoints();
        // Steps of 0.01 reach about 100 points before t = 1, so more than 90 must be kept.
        assertTrue(pts.length > 90);
        Point2D.Double end = last(pts);
        assertTrue("stops near t = 1: " + end.x, end.x > 0.99 && end.x < 1.2);
        // Point 50 lies near t = 0.5, where the exact value is 2; RK4 must match within 1e-6.
        assertEquals(1 / (1 - pts[50].x), pts[50].y, 1e-6);   // y = 1/(1-t) before the blow-up
    }

    @Test
    public void viewNumbersOfADashedCurve() throws Exception {
        ODE1DTool tool = open(new ODE1DTool("1-Variable ODE Solver"));
        edt(() -> {
            type(tool, "functionBox", "y");
            type(tool, "depVarICBox", "1");
            type(tool, "tMaxBox", "1");
            choose(tool, "odeType", "Euler");
            choose(tool, "stepType", "Num Steps");
            // Four Euler steps of 0.25 on y' = y give y_k = 1.25^k, so step 4 is 2.441406.
            type(tool, "steppingBox", "4");
            ((LineStyleBox) field(tool, "lineStyleBox")).getComboBox().setSelectedItem("--");
            press(tool, "plotButton");
            press(tool, "viewNumbersButton");
        });
        assertEquals(1, messages.size());
        // Each row of the number list holds the step, t and y; the first row is step 0 at t = 0
        // with y = 1.
        assertTrue(messages.get(0), messages.get(0).contains("    0       0   1\n"));
        assertTrue(messages.get(0), messages.get(0).contains("    4       1   2.441406\n"));   // 1.25^4
    }

    @Test
    public void rk2IsSecondOrderIn2And3Variables() throws Exception {
        // x' = -y, y' = x from (1, 0) to t = 6 in 100 steps: Euler ends 0.2 off the circle
        ODE2DTool tool = open(new ODE2DTool("2-Variable ODE Solver"));
        edt(() -> {
            type(tool, "depVar2ICBox", "0");
            type(tool, "tMaxBox", "6");
            choose(tool, "odeType", "RK2 - Huen's Mthd");
            choose(tool, "stepType", "Num Steps");
            type(tool, "steppingBox", "100");
            press(tool, "plotButton");
        });
        Point2D.Double end = last(line(tool, 0).get2DPoints());
        // 100 steps of 0.06 reach t = 6; Heun's method must land within 0.01 of (cos 6, sin 6).
        assertEquals(Math.cos(6), end.x, 0.01);
        assertEquals(Math.sin(6), end.y, 0.01);
        closeWindow();

        // the helix x' = -y, y' = x, z' = 1 from (1, 0, 0)
        ODE3DTool tool3 = open(new ODE3DTool("3-Variable ODE Solver"));
        edt(() -> {
            type(tool3, "function2Box", "x");
            type(tool3, "function3Box", "1");
            type(tool3, "tMaxBox", "6");
            choose(tool3, "odeType", "RK2 - Huen's Mthd");
            choose(tool3, "stepType", "Num Steps");
            type(tool3, "steppingBox", "100");
            press(tool3, "plotButton");
        });
        awaitRendering(tool3);
        Point3D[] helix = line(tool3, 0).get3DPoints();
        // Point 100 is the end of the 100th step, t = 6.
        assertEquals(Math.cos(6), helix[100].x, 0.01);
        assertEquals(Math.sin(6), helix[100].y, 0.01);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void ode2DBlowUpShowsMessageAndPartialCurve() throws Exception {
        ODE2DTool tool = open(new ODE2DTool("2-Variable ODE Solver"));
        for (String method : new String[] { "Euler", "RK2 - Huen's Mthd", "Runge Kutta 4th" }) {
            messages.clear();
            // x' = x^2 from x = 1 blows up at t = 1
            edt(() -> {
                type(tool, "function1Box", "x^2");
                type(tool, "function2Box", "0");
                type(tool, "depVar2ICBox", "0.5");
                type(tool, "tMaxBox", "2");
                choose(tool, "odeType", method);
                choose(tool, "stepType", "Step Size");
                type(tool, "steppingBox", "0.01");
                press(tool, "plotButton");
            });
            assertEquals(method, 1, messages.size());
            assertTrue(messages.get(0), messages.get(0).contains("blow up"));
            Point2D.Double[] partial = line(tool, 0).get2DPoints();
            assertTrue(method, partial.length > 90 && partial.length < 200);
            // y' = 0 keeps y at its initial 0.5 at every point.
            for (Point2D.Double p : partial) assertEquals(0.5, p.y, 0);
            // x grows past 1e10 before the blow-up is reported.
            assertTrue(method, last(partial).x > 1e10);
        }
    }

    @Test
    public void ode2DPhasePortraitAndTimeSeries() throws Exception {
        ODE2DTool tool = open(new ODE2DTool("2-Variable ODE Solver"));
        edt(() -> {
            type(tool, "function1Box", "-y");
            type(tool, "function2Box", "x");
            type(tool, "depVar1ICBox", "1");
            type(tool, "depVar2ICBox", "0");
            type(tool, "tMaxBox", "6");
            press(tool, "plotButton");
        });
        Point2D.Double[] phase = line(tool, 0).get2DPoints();
        assertTrue(phase.length > 30);
        // The first point is the initial condition (1, 0) itself.
        assertEquals(new Point2D.Double(1, 0), phase[0]);
        for (Point2D.Double p : phase)
            assertEquals("on the unit circle", 1.0, p.distance(0, 0), 1e-6);
        // Counter-clockwise motion from (1, 0) makes y positive a few steps later.
        assertTrue("goes round counter-clockwise", phase[5].y > 0);

        // with the appearance options shown, the time series options take the phase portrait's place
        edt(() -> {
            // Shows the options and selects the second tab before the plot type changes.
            press(tool, "hideableOptionsButton");
            ((JTabbedPane) field(tool, "optionsPane")).setSelectedIndex(1);
        });
        edt(() -> {
            choose(tool, "plotType", "Time Series");
            press(tool, "plotButton");
        });
        edt(() -> {
            JPanel options = (JPanel) field(tool, "timeSeriesPanel");
            // The time series options must be showing and have a nonzero width.
            assertTrue(options.isShowing() && options.getWidth() > 0);
        });
        assertTrue(messages.isEmpty());
        LineList series = (LineList) tool.getPlotPanel().getGraphicsObject(0);
        assertEquals(2, series.numLines());
        // In a time series each point is (t, value), so x(t) = cos t and y(t) = sin t.
        for (Point2D.Double p : series.get(0).get2DPoints())
            assertEquals(Math.cos(p.x), p.y, 1e-6);
        for (Point2D.Double p : series.get(1).get2DPoints())
            assertEquals(Math.sin(p.x), p.y, 1e-6);
        assertEquals(6.0, last(series.get(0).get2DPoints()).x, 1e-9);
    }

    @Test
    public void ode3DFromToolsMenuPhasePortraitAndTimeSeries() throws Exception {
        ODE3DTool[] opened = new ODE3DTool[1];
        edt(() -> {
            MVT mvt = new MVT();
            // The main window is stored here so closeWindow disposes it after the test.
            window = mvt;
            mvt.setVisible(true);
            JMenuItem item = null;
            // Menu 0 is searched by item text; if nothing matches, item stays null and the click
            // fails.
            for (int i = 0; i < mvt.getJMenuBar().getMenu(0).getItemCount(); i++)
                if ("3-Variable ODE Solver".equals(mvt.getJMenuBar().getMenu(0).getItem(i).getText()))
                    item = mvt.getJMenuBar().getMenu(0).getItem(i);
            item.doClick();
            opened[0] = first(mvt.getContentPane(), ODE3DTool.class);
        });
        ODE3DTool tool = opened[0];
        assertEquals("3-Variable ODE Solver", tool.getFrame().getTitle());
        // the helix x' = -y, y' = x, z' = 1 from (1, 0, 0)
        edt(() -> {
            type(tool, "function1Box", "-y");
            type(tool, "function2Box", "x");
            type(tool, "function3Box", "1");
            type(tool, "tMaxBox", "6");
            choose(tool, "odeType", "Runge Kutta 4th");
            press(tool, "plotButton");
        });
        awaitRendering(tool);
        Point3D[] helix = line(tool, 0).get3DPoints();
        // 101 points: the starting point plus 100 steps.
        assertEquals(101, helix.length);            // 100 steps
        for (Point3D p : helix) {
            // z' = 1 from 0 makes z equal to t, so each point must satisfy x = cos z and y = sin
            // z.
            assertEquals(Math.cos(p.z), p.x, 1e-6);
            assertEquals(Math.sin(p.z), p.y, 1e-6);
        }
        assertEquals(6.0, helix[100].z, 1e-9);
        assertEquals(6.0, tool.getPlotPanel().getZMax(), 1e-9);

        edt(() -> {
            choose(tool, "plotType", "Time Series");
            // With the string set to null, getString reports the percentage rather than the ""
            // left by the last render, so awaitRendering waits for this render.
            first(tool, JProgressBar.class).setString(null);
            press(tool, "plotButton");
        });
        awaitRendering(tool);
        assertTrue(messages.isEmpty());
        LineList series = (LineList) tool.getPlotPanel().getGraphicsObject(0);
        assertEquals(3, series.numLines());
        for (Point3D p : series.get(0).get3DPoints())
            assertEquals(Math.cos(p.x), p.y, 1e-6);
        // The third series is z(t) = t, so every point has equal coordinates.
        for (Point3D p : series.get(2).get3DPoints())
            assertEquals(p.x, p.y, 1e-9);                 // z(t) = t
    }

    @Test
    public void ode3DBlowUpKeepsTheStepsBeforeIt() throws Exception {
        ODE3DTool tool = open(new ODE3DTool("3-Variable ODE Solver"));
        for (String method : new String[] { "Euler", "Runge Kutta 4th" }) {
            messages.clear();
            edt(() -> {
                type(tool, "function1Box", "x^2");
                type(tool, "function2Box", "0");
                type(tool, "function3Box", "1");
                type(tool, "tMaxBox", "2");
                choose(tool, "odeType", method);
                choose(tool, "stepType", "Step Size");
                type(tool, "steppingBox", "0.01");
                // Resets the progress string for the same reason as before each replot:
                // awaitRendering must not see the previous run's "".
                first(tool, JProgressBar.class).setString(null);
                press(tool, "plotButton");
            });
            awaitRendering(tool);
            assertEquals(method, 1, messages.size());
            assertTrue(messages.get(0), messages.get(0).contains("blow up"));
            Point3D[] partial = line(tool, 0).get3DPoints();   // the unfilled slots are left out
            assertTrue(method, partial.length > 90 && partial.length < 200);
            // y' = 0 keeps y at 0 in every kept point.
            for (Point3D p : partial) assertEquals(0, p.y, 0);
            assertTrue(method, partial[partial.length - 1].x > 1e10);
        }
    }
}
