/*
 * Opens the 3-D plotting tools as frames inside a desktop pane, types values into their input
 * boxes by field name, presses Plot and inspects the surfaces, curve, view matrix, zoom and bounds
 * that result. Plot clicks are posted with invokeLater, and finish then polls: it dismisses error
 * dialogs, collecting their messages, until the render thread of a 3-D panel's worker has ended.
 * Each test therefore sees the finished plot and the errors reported along the way. Private state
 * is read with field, and tearDown closes leftover dialogs before disposing the window.
 */
package mvt.tools;

import static mvt.SwingJobs.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import math.matrix.Matrix;
import math.objects.Point3D;

import mvt.ToolFrame;
import mvt.graphics.Arrow;
import mvt.graphics.ColorListBox;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.Polygon3D;
import mvt.graphics.Surface;
import mvt.graphics.SurfaceRenderer;
import mvt.graphics.TextBoxPanel;
import mvt.tools.cylindrical.CylTool;
import mvt.tools.plot.ParametricTool;
import mvt.tools.plot.Plot3DTool;
import mvt.tools.plot.PlotTool;
import mvt.tools.plot.VectorValuedTool;
import mvt.tools.spherical.SphTool;

/** The 3-D plotters, their toolbar and the vector plotters, driven through their inputs. */
public class Plot3DJobsTest {

    /**
     * A visible window whose content is a desktop pane; each tool's frame is added to that pane.
     */
    private JFrame window;
    private JDesktopPane desktop;

    @Before
    public void setUp() throws Exception {
        edt(() -> {
            window = new JFrame();
            desktop = new JDesktopPane();
            window.setContentPane(desktop);
            window.setSize(1100, 900);
            window.setVisible(true);
        });
    }

    @After
    public void tearDown() throws Exception {
        // Closes dialogs left over from a failed plot before the window goes away.
        dismissDialogs();
        edt(() -> window.dispose());
    }

    /** Opens the tool in a ToolFrame as MVT does and returns it, or its tab at the given index. */
    <T extends ToolPanel> T open(ToolPanel tool, int tab) throws Exception {
        edt(() -> {
            ToolFrame frame = new ToolFrame(tool);
            desktop.add(frame);
            frame.setVisible(true);
            // Makes the tab at the given index active; it is read back as the returned panel.
            tool.setActiveToolPanel(tab);
        });
        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
        // assigns it.
        @SuppressWarnings("unchecked") T t = (T) tool.getActiveToolPanel();
        return t;
    }

    /** Types text into the named box of the tool's input panel. */
    static void type(GraphicsPanel tool, String box, String text) throws Exception {
        // The box is read from a private field of the input panel, and is either a memory box or a
        // plain text box.
        Object b = field(tool.getInputPanel(), box);
        edt(() -> {
            // Selecting the text in the memory box's combo box sets it as the box's content.
            if (b instanceof MemoryBoxPanel) ((MemoryBoxPanel) b).getTextBox().setSelectedItem(text);
            else ((TextBoxPanel) b).setEditBox(text);
        });
    }

    /** Messages of the open error dialogs, which are closed. */
    static List<String> dismissDialogs() throws Exception {
        List<String> messages = new ArrayList<>();
        edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // A dialog without an option pane is still closed but adds no message.
                    JOptionPane pane = first((JDialog) w, JOptionPane.class);
                    // String.valueOf turns a null or non-string message into text.
                    if (pane != null) messages.add(String.valueOf(pane.getMessage()));
                    close(w);
                }
            }
        });
        return messages;
    }

    /**
     * Presses Plot (later, so a modal error cannot block the test), waits for a 3-D render to end
     * and returns the error messages shown meanwhile, all dismissed.
     */
    static List<String> plot(GraphicsPanel tool) throws Exception {
        // Posted later, so a modal error dialog raised by Plot cannot block this thread.
        SwingUtilities.invokeLater(tool.getInputPanel().getPlotButton()::doClick);
        return finish(tool);
    }

    static List<String> finish(GraphicsPanel tool) throws Exception {
        List<String> messages = new ArrayList<>();
        // A render must end within 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Thread.sleep(50);
            messages.addAll(dismissDialogs());
            releaseClosedDialogs();
            // Only a Graphics3DPanel has a worker. For other panels, and when no render thread
            // exists or it has ended, the loop stops after one pass.
            Object worker = tool instanceof Graphics3DPanel ? field(tool, "worker") : null;
            Thread thread = worker == null ? null : (Thread) field(worker, "thread");
            if (thread == null || !thread.isAlive()) break;
            assertTrue("render did not finish", System.currentTimeMillis() < end);
        }
        // An empty job on the event thread lets events queued by the finished render run before
        // the last dismissal.
        edt(() -> { });
        messages.addAll(dismissDialogs());
        return messages;
    }

    /** The surfaces drawn on a 3-D plot (held by its renderers). */
    @SuppressWarnings("unchecked")
    static List<Surface> surfaces(Graphics3DPanel tool) throws Exception {
        List<Surface> all = new ArrayList<>();
        Plot3DPanel plot = tool.getPlot3DPanel();
        for (int i = 0; i < plot.getNumGraphicsObjects(); i++) {
            GraphicsComponent g = plot.getGraphicsObject(i);
            // Only SurfaceRenderer objects contribute; other graphics objects on the plot are
            // skipped.
            if (g instanceof SurfaceRenderer) all.addAll((List<Surface>) field(g, "surfaces"));
        }
        return all;
    }

    @Test
    public void functionSurfaceHasTheFunctionValuesAndOptions() throws Exception {
        // Tab 1 of the Function Plotter is its 3-D plotter.
        Plot3DTool tool = open(new PlotTool("Function Plotter"), 1);
        type(tool, "functionBox", "x+y");
        type(tool, "xMinBox", "-2");
        type(tool, "xMaxBox", "2");
        type(tool, "yMinBox", "-4");
        type(tool, "yMaxBox", "4");
        // Mesh 4 divides each side into 4 steps, so x steps by 4 / 4 = 1 and y by 8 / 4 = 2, with
        // 5 points per side.
        type(tool, "meshDetail", "4");
        assertEquals(new ArrayList<String>(), plot(tool));
        List<Surface> s = surfaces(tool);
        assertEquals(1, s.size());
        Point3D p = s.get(0).getPoints()[3][3];  // x = -2 + 3*1, y = -4 + 3*2
        assertEquals(1, p.x, 1e-12);
        assertEquals(2, p.y, 1e-12);
        // z = x + y = 1 + 2 = 3.
        assertEquals(3, p.z, 1e-12);
        assertEquals(5, s.get(0).getPoints().length);

        // surface type, colouring and colour: render option, polygon and edge flags
        Object[][] cases = { { "Opaque", "Colored Polygons", Surface.OPAQUE, true, false },
                             { "Opaque", "Colored Surface", Surface.OPAQUE, true, true },
                             { "Transparent", "Colored Edges", Surface.TRANSPARENT, false, true } };
        for (Object[] c : cases) {
            // Sets the surface type, the colouring and the colour red before plotting again.
            edt(() -> {
                ((JComboBox) field(tool.getInputPanel(), "surfaceType")).setSelectedItem(c[0]);
                ((JComboBox) field(tool.getInputPanel(), "polygonColorOption")).setSelectedItem(c[1]);
                ((ColorListBox) field(tool.getInputPanel(), "surfaceColor")).getComboBox().setSelectedItem("red");
            });
            assertEquals(new ArrayList<String>(), plot(tool));
            s = surfaces(tool);
            assertEquals(1, s.size());
            assertEquals(c[2], s.get(0).getRenderOption());
            assertEquals(c[3], s.get(0).coloredPolygons);
            assertEquals(c[4], s.get(0).coloredEdges);
            // The colour box's "red" entry becomes Color.red.
            assertEquals(Color.red, s.get(0).getForeground());
        }
    }

    @Test
    public void colourSliderRecoloursTheSurface() throws Exception {
        Plot3DTool tool = open(new PlotTool("Function Plotter"), 1);
        plot(tool);
        // Keeps one polygon object; the slider must recolour that same object.
        Polygon3D poly = (Polygon3D) surfaces(tool).get(0).getPolygons().get(0);
        Color before = poly.getColor();
        edt(() -> ((JSlider) field(tool.getInputPanel(), "colorSlider")).setValue(100));
        // Slider value 100 becomes the surface's colour scale.
        assertEquals(100, surfaces(tool).get(0).getColorScale());
        assertNotEquals(before, poly.getColor());
        edt(() -> ((JSlider) field(tool.getInputPanel(), "colorSlider")).setValue(50));
    }

    @Test
    public void parametricCurveFollowsTheFunctions() throws Exception {
        // Tab 1 of the Parametric Plotter; its curve is the plot's first graphics object.
        VectorValuedTool tool = open(new ParametricTool("Parametric Plotter"), 1);
        type(tool, "xFunctionBox", "t");
        type(tool, "yFunctionBox", "2*t");
        type(tool, "zFunctionBox", "t^2");
        type(tool, "minDomainBox", "0");
        type(tool, "maxDomainBox", "3");
        assertEquals(new ArrayList<String>(), plot(tool));
        Line line = (Line) tool.getPlotPanel().getGraphicsObject(0);
        Point3D[] pts = line.get3DPoints();
        assertEquals(0, pts[0].x, 1e-12);
        // Every point lies on x = t, y = 2t, z = t^2, running from t = 0 to t = 3.
        for (Point3D p : pts) {
            assertEquals(2 * p.x, p.y, 1e-9);
            assertEquals(p.x * p.x, p.z, 1e-9);
        }
        assertEquals(3, pts[pts.length - 1].x, 1e-9);
    }

    @Test
    public void cylindricalSurfaceOfRadiusTwo() throws Exception {
        // With a constant radius of 2, every point lies 2 from the z axis.
        CylTool tool = open(new CylTool("Cylindrical Plotter"), 0);
        type(tool, "functionBox", "2");
        assertEquals(new ArrayList<String>(), plot(tool));
        List<Surface> s = surfaces(tool);
        assertEquals(1, s.size());
        for (Point3D[] row : s.get(0).getPoints())
            for (Point3D p : row)
                assertEquals(2, Math.hypot(p.x, p.y), 1e-9);
        Point3D[][] pts = s.get(0).getPoints();
        // No z limits were typed, so -5 and 5 are the tool's starting z range.
        assertEquals(-5, pts[0][0].z, 1e-9);
        assertEquals(5, pts[0][pts[0].length - 1].z, 1e-9);
    }

    @Test
    public void sphericalSurfaceOfRadiusThree() throws Exception {
        SphTool tool = open(new SphTool("Spherical Plotter"), 0);
        type(tool, "functionBox", "3");
        assertEquals(new ArrayList<String>(), plot(tool));
        List<Surface> s = surfaces(tool);
        assertEquals(1, s.size());
        for (Point3D[] row : s.get(0).getPoints())
            for (Point3D p : row)
                assertEquals(3, Math.sqrt(p.x * p.x + p.y * p.y + p.z * p.z), 1e-9);
    }

    static double[][] basis(Plot3DPanel plot) throws Exception {
        // The panel's private screen matrix, as the arrays that the tests compare with deepEquals.
        return ((Matrix) field(plot, "screen")).getArrayCopy();
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        // Sent through the event thread, unlike the direct dispatch in PrintJobsTest.
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    public void toolbarRotatesZoomsMovesAndResetsTheView() throws Exception {
        Plot3DTool tool = open(new PlotTool("Function Plotter"), 1);
        type(tool, "meshDetail", "20");
        plot(tool);
        Plot3DPanel plot = tool.getPlot3DPanel();
        double[][] start = basis(plot);

        // rotate is the starting tool: a drag turns the basis, the release renders again
        mouse(plot, MouseEvent.MOUSE_DRAGGED, 100, 100);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, 140, 120);
        assertFalse(Arrays.deepEquals(start, basis(plot)));
        mouse(plot, MouseEvent.MOUSE_RELEASED, 140, 120);
        // The release starts a fresh render, which must finish without errors.
        assertEquals(new ArrayList<String>(), finish(tool));
        assertEquals(1, surfaces(tool).size());

        // Expected screen matrices for the xy, xz and yz views, then the starting matrix for the
        // default view.
        double[][][] views = {
            { {1, 0, 0}, {0, -1, 0}, {0, 0, 1} },
            { {1, 0, 0}, {0, 0, -1}, {0, -1, 0} },
            { {0, 0, 1}, {1, 0, 0}, {0, -1, 0} },
            start };
        String[] buttons = { "xyplane", "xzplane", "yzplane", "defaultview" };
        for (int i = 0; i < 4; i++) {
            AbstractButton b = (AbstractButton) field(tool, buttons[i]);
            edt(b::doClick);
            assertTrue(buttons[i], Arrays.deepEquals(views[i], basis(plot)));
        }

        // Clicks at the plot's centre, so only the zoom factor changes.
        Point c = plot.getCenter();
        edt(((AbstractButton) field(tool, "zoominButton"))::doClick);
        mouse(plot, MouseEvent.MOUSE_CLICKED, c.x, c.y);
        // One zoom-in multiplies the factor by 1.2.
        assertEquals(1.2, (Double) field(plot, "manualZoom"), 1e-12);
        edt(((AbstractButton) field(tool, "zoomoutButton"))::doClick);
        mouse(plot, MouseEvent.MOUSE_CLICKED, c.x, c.y);
        // One zoom-out then multiplies by 0.8: 1.2 * 0.8 = 0.96.
        assertEquals(0.96, (Double) field(plot, "manualZoom"), 1e-12);
        // a drag with a zoom tool leaves the next plot at full detail, not the rotation mesh
        mouse(plot, MouseEvent.MOUSE_DRAGGED, 100, 100);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, 140, 120);
        mouse(plot, MouseEvent.MOUSE_RELEASED, 140, 120);
        assertEquals(new ArrayList<String>(), plot(tool));
        // Mesh 20 gives 21 points per side.
        assertEquals(21, surfaces(tool).get(0).getPoints().length);

        edt(((AbstractButton) field(tool, "moveButton"))::doClick);
        mouse(plot, MouseEvent.MOUSE_PRESSED, 100, 100);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, 100, 100);
        mouse(plot, MouseEvent.MOUSE_DRAGGED, 110, 130);
        // The move tool shifts the centre by the drag's offset, 10 right and 30 down.
        assertEquals(new Point(c.x + 10, c.y + 30), plot.getCenter());
        mouse(plot, MouseEvent.MOUSE_RELEASED, 110, 130);
        finish(tool);
    }

    static double[] bounds(Plot3DPanel p) {
        // The bounds in order: x, then y, then z, each as minimum and maximum.
        return new double[] { p.getXMin(), p.getXMax(), p.getYMin(), p.getYMax(), p.getZMin(), p.getZMax() };
    }

    @Test
    public void progressBarClickCancelsARenderAndLeavesThePlotAsItWas() throws Exception {
        Plot3DTool tool = open(new PlotTool("Function Plotter"), 1);
        type(tool, "meshDetail", "4");
        plot(tool);
        List<Surface> before = surfaces(tool);
        double[] bounds = bounds(tool.getPlot3DPanel());
        JProgressBar bar = (JProgressBar) field(tool, "progressBar");
        // Mesh 300 makes the render long enough to be cancelled part way.
        type(tool, "meshDetail", "300");
        SwingUtilities.invokeLater(tool.getInputPanel().getPlotButton()::doClick);
        long end = System.currentTimeMillis() + 10000;
        // Polls every 5 ms, for at most ten seconds, until the bar shows the render is running.
        while (!"Rendering:  click here to cancel".equals(bar.getString())) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // A click on the bar cancels the render.
        mouse(bar, MouseEvent.MOUSE_CLICKED, 1, 1);
        finish(tool);
        assertEquals("Rendering Cancelled", bar.getString());
        // The old surfaces and bounds are left exactly as they were.
        assertEquals(before, surfaces(tool));
        assertArrayEquals(bounds, bounds(tool.getPlot3DPanel()), 0);
        // the plot holds it as its own again: the colour slider recolours it
        Polygon3D poly = (Polygon3D) before.get(0).getPolygons().get(0);
        Color colour = poly.getColor();
        edt(() -> ((JSlider) field(tool.getInputPanel(), "colorSlider")).setValue(100));
        assertNotEquals(colour, poly.getColor());
        edt(() -> ((JSlider) field(tool.getInputPanel(), "colorSlider")).setValue(50));
    }

    @Test
    public void oneToOneBoundsCoverTheNegativeExtents() throws Exception {
        CylTool cyl = open(new CylTool("Cylindrical Plotter"), 0);
        type(cyl, "functionBox", "3");
        // With radius 3 and theta from pi/2 to 3pi/2, x runs only from -3 to 0, yet x and y both
        // get bounds of -3 to 3.
        type(cyl, "tMinBox", "pi/2");
        type(cyl, "tMaxBox", "3*pi/2");
        type(cyl, "zMinBox", "0");
        type(cyl, "zMaxBox", "1");
        assertEquals(new ArrayList<String>(), plot(cyl));
        double[] b = bounds(cyl.getPlot3DPanel());
        assertArrayEquals(new double[] { -3, 3, -3, 3 }, Arrays.copyOf(b, 4), 1e-9);

        SphTool sph = open(new SphTool("Spherical Plotter"), 0);
        type(sph, "functionBox", "2");
        // With radius 2 and theta from -pi to -pi/2, all three axes must still get bounds of -2 to
        // 2.
        type(sph, "tMinBox", "-pi");
        type(sph, "tMaxBox", "-pi/2");
        type(sph, "phiMinBox", "0");
        type(sph, "phiMaxBox", "pi/2");
        assertEquals(new ArrayList<String>(), plot(sph));
        assertArrayEquals(new double[] { -2, 2, -2, 2, -2, 2 }, bounds(sph.getPlot3DPanel()), 1e-9);
    }

    @Test
    public void badInputIsReported() throws Exception {
        Plot3DTool tool = open(new PlotTool("Function Plotter"), 1);
        type(tool, "meshDetail", "4");
        type(tool, "functionBox", "x+*y");
        List<String> m = plot(tool);
        // A malformed expression gives exactly one syntax error message.
        assertTrue(m.toString(), m.size() == 1 && m.get(0).startsWith("Syntax Error in function"));
        type(tool, "functionBox", "x+z");
        m = plot(tool);
        // z is not a variable of this plotter.
        assertTrue(m.toString(), m.size() == 1 && m.get(0).contains("undefined variable"));
        type(tool, "functionBox", "x+y");
        type(tool, "xMinBox", "3");
        type(tool, "xMaxBox", "3");
        m = plot(tool);
        // A minimum equal to the maximum is rejected, and nothing is drawn.
        assertTrue(m.toString(), m.size() == 1 && m.get(0).contains("must be less than"));
        assertEquals(0, surfaces(tool).size());

        type(tool, "xMinBox", "-3");
        // The square root's argument is negative for every x, so the range is imaginary.
        type(tool, "functionBox", "sqrt(-1-x^2)");
        m = plot(tool);
        assertTrue(m.toString(), m.size() == 1 && m.get(0).contains("range is imaginary"));
        type(tool, "functionBox", "x+y");
        type(tool, "meshDetail", "0");
        m = plot(tool);
        // Mesh 0 may be reported more than once, but every message must be the same notice.
        assertFalse(m.isEmpty());
        for (String msg : m)
            assertEquals("Acceptable mesh values are [1, 1000].\nSetting the mesh value to 1.", msg);
        // The mesh is then set to 1, giving 2 points per side, and the plot is still drawn.
        assertEquals(2, surfaces(tool).get(0).getPoints().length);
    }
}
