package duc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import duc.graphing.cylindrical.CylApplet;
import duc.graphing.polar.PolarApplet;
import duc.graphing.unitcircle.UnitcircleApplet;
import math.objects.Point3D;
import mvt.graphics.Cross;
import mvt.graphics.Line;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Oval;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.Surface;
import mvt.graphics.SurfaceRenderer;
import mvt.graphics.TextBoxPanel;
import mvt.graphics.ThickLine;
import mvt.tools.GraphicsPanel;

/** The cylindrical, polar and unit circle applets started as their host starts them, typed into and clicked. */
public class NewAppletJobsTest {

    static final List<JFrame> frames = new ArrayList<JFrame>();

    interface Job { void run() throws Exception; }

    /** Runs the job on the EDT; returns the messages of the dialogs it opened, which are closed. */
    static List<String> edt(Job job) throws Exception {
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try { job.run(); } catch (Throwable t) { failure[0] = t; } finally { done.countDown(); }
        });
        List<String> messages = new ArrayList<String>();
        long end = System.currentTimeMillis() + 60000;
        while (done.getCount() > 0) {
            assertTrue("still running", System.currentTimeMillis() < end);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    SwingUtilities.invokeAndWait(() -> {
                        messages.add(String.valueOf(all(w, JOptionPane.class).get(0).getMessage()));
                        w.dispose();
                    });
            Thread.sleep(20);
        }
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] != null) throw (Error) failure[0];
        return messages;
    }

    /** Starts the applet as its host does and returns its tool. */
    static GraphicsPanel start(JApplet applet) throws Exception {
        URL base = new File(".").toURI().toURL();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return null; }
            public java.applet.AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        edt(() -> {
            JFrame frame = new JFrame();
            frames.add(frame);
            frame.add(applet);
            applet.init();
            applet.start();
            frame.setSize(1100, 850);
            frame.setVisible(true);
        });
        return all(applet.getContentPane(), GraphicsPanel.class).get(0);
    }

    @After
    public void closeFrames() throws Exception {
        edt(() -> { for (JFrame f : frames) f.dispose(); frames.clear(); });
    }

    static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    static void press(GraphicsPanel tool, String text) {
        for (AbstractButton b : all(tool.getInputPanel(), AbstractButton.class))
            if (text.equals(b.getText())) { b.doClick(); return; }
        throw new AssertionError("no button " + text);
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) { }
        throw new AssertionError("no field " + name);
    }

    /** Types each text into the input box held in the field named before it. */
    static void type(Object input, String... fieldsAndTexts) throws Exception {
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            Object b = field(input, fieldsAndTexts[i]);
            if (b instanceof MemoryBoxPanel) ((MemoryBoxPanel) b).getTextBox().setSelectedItem(fieldsAndTexts[i + 1]);
            else ((TextBoxPanel) b).setEditBox(fieldsAndTexts[i + 1]);
        }
    }

    static Object value(JApplet applet, String name) {
        for (AnswerData row : ((AnswerBox) applet.getGlassPane()).attributes)
            if (Objects.equals(name, row.getName())) return row.getValue();
        return null;
    }

    static <T> List<T> drawn(PlotPanel plot, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (int i = 0; i < plot.getNumGraphicsObjects(); i++)
            if (type.isInstance(plot.getGraphicsObject(i))) found.add(type.cast(plot.getGraphicsObject(i)));
        return found;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cylindricalSurfaceAndAPointInCylindricalCoordinates() throws Exception {
        GraphicsPanel tool = start(new CylApplet());
        edt(() -> {
            type(tool.getInputPanel(), "functionBox", "z+\u03b8+6", "zMinBox", "-2", "zMaxBox", "2");
            press(tool, "Plot");
        });
        List<Surface> renderers = (List<Surface>) field(drawn(tool.getPlotPanel(), SurfaceRenderer.class).get(0), "surfaces");
        Point3D[][] mesh = renderers.get(0).getPoints();
        assertEquals(27, mesh.length);
        for (int i = 0; i < 27; i++)
            for (int j = 0; j < 27; j++) {
                double t = -Math.PI + i * 2 * Math.PI / 26, z = -2 + j * 4. / 26, r = z + t + 6;
                assertEquals(r * Math.cos(t), mesh[i][j].x, 1e-9);
                assertEquals(r * Math.sin(t), mesh[i][j].y, 1e-9);
                assertEquals(z, mesh[i][j].z, 1e-9);
            }

        Object plotter = all(tool.getInputPanel(), duc.graphing.cylindrical.PointPlotter.class).get(0);
        edt(() -> {
            type(plotter, "rVal", "2", "tVal", "pi/3", "zVal", "-1");
            press(tool, "Plot Point");
        });
        Object point = tool.getPlotPanel().getGraphicsObject(0);
        assertEquals("CylPoint", point.getClass().getSimpleName());
        assertEquals(1, (Double) field(point, "x"), 1e-12);
        assertEquals(Math.sqrt(3), (Double) field(point, "y"), 1e-12);
        assertEquals(-1, (Double) field(point, "z"), 0);
        assertEquals(2, tool.getPlotPanel().getXMax(), 0);
        assertEquals(1, tool.getPlotPanel().getZMax(), 0);
    }

    @Test
    public void polarCurveInBothPlotsAndThePointAtAClick() throws Exception {
        PolarApplet applet = new PolarApplet();
        GraphicsPanel tool = start(applet);
        edt(() -> {
            type(tool.getInputPanel(), "functionBox", "2*cos(3*\u03b8)");
            press(tool, "Plot");
        });
        Point2D.Double[] curve = drawn(tool.getPlotPanel(), Line.class).get(0).get2DPoints();
        Point2D.Double[] graph = drawn(tool.getPlotPanel2(), Line.class).get(0).get2DPoints();
        assertEquals(501, graph.length);
        assertEquals(2 * Math.PI, graph[500].x, 1e-12);
        for (int i = 0; i < graph.length; i++) {
            assertEquals(2 * Math.cos(3 * graph[i].x), graph[i].y, 1e-12);
            assertEquals(graph[i].y * Math.cos(graph[i].x), curve[i].x, 1e-12);
            assertEquals(graph[i].y * Math.sin(graph[i].x), curve[i].y, 1e-12);
        }

        Plot2DPanel plot2 = (Plot2DPanel) tool.getPlotPanel2();
        edt(() -> {
            plot2.calculateTransform();
            Point2D.Double p = plot2.convertPoint(new Point2D.Double(1, 0));
            plot2.dispatchEvent(new MouseEvent(plot2, MouseEvent.MOUSE_CLICKED, 0, 0,
                    (int) Math.round(p.x), (int) Math.round(p.y), 1, false));
        });
        double t = (Double) value(applet, "\u03b8"), r = (Double) value(applet, "r");
        assertEquals(1, t, 0.05);
        assertEquals(2 * Math.cos(3 * t), r, 1e-12);
        assertEquals(r * Math.cos(t), (Double) value(applet, "x"), 1e-12);
        assertEquals(r * Math.sin(t), (Double) value(applet, "y"), 1e-12);
        assertEquals(new Point2D.Double(t, r), drawn(plot2, Cross.class).get(0).getCenter());
    }

    @Test
    public void unitCircleGivesTheTrigValuesInRadiansAndDegrees() throws Exception {
        UnitcircleApplet applet = new UnitcircleApplet();
        GraphicsPanel tool = start(applet);
        edt(() -> press(tool, "\u03C0/6"));
        assertEquals(Math.PI / 6, (Double) value(applet, "\u03b8"), 1e-12);
        assertEquals("0.50000000", value(applet, "sin\u03b8"));
        assertEquals("0.86602540", value(applet, "cos\u03b8"));
        assertNull(value(applet, "sec\u03b8"));
        assertEquals(1, drawn(tool.getPlotPanel(), Oval.class).size());
        ThickLine height = drawn(tool.getPlotPanel(), ThickLine.class).get(1);
        assertEquals(Math.cos(Math.PI / 6), height.getLineX(), 1e-12);
        assertEquals(0.5, height.getLineHeight(), 1e-12);

        edt(() -> {
            type(tool.getInputPanel(), "theta", "pi/2");
            press(tool, "Plot");
        });
        assertEquals("0.00000000", value(applet, "cos\u03b8"));
        assertEquals("undefined", value(applet, "tan\u03b8"));

        // Switching to degrees resets θ to 0; the 30 button then gives the angle of π/6.
        edt(() -> press(tool, "use radians"));
        assertEquals(0, (Double) value(applet, "\u03b8"), 0);
        edt(() -> press(tool, "30"));
        assertEquals(30, (Double) value(applet, "\u03b8"), 1e-12);
        assertEquals("0.50000000", value(applet, "sin\u03b8"));
        assertEquals("0.86602540", value(applet, "cos\u03b8"));
    }

    @Test
    public void badInputIsReportedInADialog() throws Exception {
        UnitcircleApplet circle = new UnitcircleApplet();
        GraphicsPanel tool = start(circle);
        List<String> messages = edt(() -> {
            type(tool.getInputPanel(), "radius", "0");
            press(tool, "Plot");
            type(tool.getInputPanel(), "radius", "1", "theta", "pi/");
            press(tool, "Plot");
        });
        assertEquals("The radius must be larger than 0.", messages.get(0));
        assertTrue(messages.get(1).startsWith("Syntax Error in parsing double: pi/"));
        assertEquals(0, ((AnswerBox) circle.getGlassPane()).attributes.size());

        PolarApplet polar = new PolarApplet();
        GraphicsPanel polarTool = start(polar);
        messages = edt(() -> {
            type(polarTool.getInputPanel(), "functionBox", "2*cos(");
            press(polarTool, "Plot");
        });
        assertTrue(messages.get(0), messages.get(0).startsWith("Syntax Error in function:"));
        assertTrue(drawn(polarTool.getPlotPanel(), Line.class).isEmpty());

        GraphicsPanel cyl = start(new CylApplet());
        messages = edt(() -> {
            type(cyl.getInputPanel(), "functionBox", "z+");
            press(cyl, "Plot");
        });
        assertTrue(messages.get(0), messages.get(0).startsWith("Syntax Error in function:"));
        assertEquals(0, cyl.getPlotPanel().getNumGraphicsObjects());
    }
}
