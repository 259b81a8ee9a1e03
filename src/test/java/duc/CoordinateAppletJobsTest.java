/*
 * Drives the cylindrical, polar and unit circle applets through Swing the way a user would. Each
 * test builds an applet and hands it to start, which gives it a stub, shows it in a frame on the
 * event thread and returns its GraphicsPanel. The test then types into named input fields and
 * clicks buttons inside edtClosing jobs. Results are read back from the drawn graphics objects,
 * from private fields by reflection, and from the answer rows kept in the applet's glass pane.
 * Frames pile up in the shared static list until the @After method disposes them, and edtClosing
 * returns the messages of the dialogs it closed.
 */
package duc;

import static mvt.SwingJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.swing.JApplet;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import duc.graphing.cylindrical.CylApplet;
import duc.graphing.polar.PolarApplet;
import duc.graphing.unitcircle.UnitcircleApplet;
import math.objects.Point3D;
import mvt.graphics.Cross;
import mvt.graphics.Line;
import mvt.graphics.Oval;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Surface;
import mvt.graphics.SurfaceRenderer;
import mvt.graphics.ThickLine;
import mvt.tools.GraphicsPanel;

/** The cylindrical, polar and unit circle applets started as their host starts them, typed into and clicked. */
public class CoordinateAppletJobsTest {

    /**
     * Shared by every test: start adds each frame it opens here, and closeFrames empties the list
     * after each test so no frame outlives the test that opened it.
     */
    static final List<JFrame> frames = new ArrayList<JFrame>();

    /** Starts the applet as its host does and returns its tool. */
    static GraphicsPanel start(JApplet applet) throws Exception {
        // The stub gets the working directory as its base URL and an empty parameter map, so the
        // applet starts without a browser page.
        applet.setStub(stub(new File(".").toURI().toURL(), Collections.emptyMap(), null));
        // The frame is shown on the event thread, and it is kept so that closeFrames can dispose
        // of it later.
        edtClosing(() -> frames.add(showApplet(applet)));
        // The first GraphicsPanel found under the content pane is taken as the applet's tool; an
        // applet without one makes this throw.
        return all(applet.getContentPane(), GraphicsPanel.class).get(0);
    }

    @After
    public void closeFrames() throws Exception {
        // Disposing and clearing run in one event-thread job, so the next test starts with an
        // empty list.
        edtClosing(() -> { for (JFrame f : frames) f.dispose(); frames.clear(); });
    }

    static void press(GraphicsPanel tool, String text) {
        // The button is looked up by its text in the input panel, and doClick fires its listeners
        // before returning, so the plot is updated once press returns.
        button(tool.getInputPanel(), text).doClick();
    }

    static Object value(JApplet applet, String name) {
        // The answer box is the applet's glass pane, and the first row whose name matches wins. A
        // row that is not shown gives null, which the unit circle test relies on for the sec θ
        // row.
        for (AnswerData row : ((AnswerBox) applet.getGlassPane()).attributes)
            if (Objects.equals(name, row.getName())) return row.getValue();
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cylindricalSurfaceAndAPointInCylindricalCoordinates() throws Exception {
        GraphicsPanel tool = start(new CylApplet());
        edtClosing(() -> {
            // Typing and pressing happen in one job, so the Plot listener reads the typed function
            // and z bounds, not the defaults.
            type(tool.getInputPanel(), "functionBox", "z+\u03b8+6", "zMinBox", "-2", "zMaxBox", "2");
            press(tool, "Plot");
        });
        // The surface list is a private field of the first SurfaceRenderer drawn, so it is read by
        // reflection; hence the unchecked cast.
        List<Surface> renderers = (List<Surface>) field(drawn(tool.getPlotPanel(), SurfaceRenderer.class).get(0), "surfaces");
        Point3D[][] mesh = renderers.get(0).getPoints();
        // The mesh is 27 by 27: θ runs from -π to π and z from -2 to 2, each in 26 equal steps.
        assertEquals(27, mesh.length);
        for (int i = 0; i < 27; i++)
            for (int j = 0; j < 27; j++) {
                // For example, i = 13 and j = 13 give θ = 0 and z = 0, so r = 6 and the mesh point
                // must be (6, 0, 0).
                double t = -Math.PI + i * 2 * Math.PI / 26, z = -2 + j * 4. / 26, r = z + t + 6;
                assertEquals(r * Math.cos(t), mesh[i][j].x, 1e-9);
                assertEquals(r * Math.sin(t), mesh[i][j].y, 1e-9);
                assertEquals(z, mesh[i][j].z, 1e-9);
            }

        Object plotter = all(tool.getInputPanel(), duc.graphing.cylindrical.PointPlotter.class).get(0);
        edtClosing(() -> {
            // r = 2 at θ = π/3 gives x = 2·cos(π/3) = 1 and y = 2·sin(π/3) = √3, which the asserts
            // below expect on the CylPoint.
            type(plotter, "rVal", "2", "tVal", "pi/3", "zVal", "-1");
            press(tool, "Plot Point");
        });
        Object point = tool.getPlotPanel().getGraphicsObject(0);
        assertEquals("CylPoint", point.getClass().getSimpleName());
        assertEquals(1, (Double) field(point, "x"), 1e-12);
        assertEquals(Math.sqrt(3), (Double) field(point, "y"), 1e-12);
        assertEquals(-1, (Double) field(point, "z"), 0);
        // After the point is plotted, the plot's bounds end at x = 2 and z = 1.
        assertEquals(2, tool.getPlotPanel().getXMax(), 0);
        assertEquals(1, tool.getPlotPanel().getZMax(), 0);
    }

    @Test
    public void polarCurveInBothPlotsAndThePointAtAClick() throws Exception {
        PolarApplet applet = new PolarApplet();
        GraphicsPanel tool = start(applet);
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "2*cos(3*\u03b8)");
            press(tool, "Plot");
        });
        Point2D.Double[] curve = drawn(tool.getPlotPanel(), Line.class).get(0).get2DPoints();
        Point2D.Double[] graph = drawn(tool.getPlotPanel2(), Line.class).get(0).get2DPoints();
        // The θ–r graph has 501 samples, the last at θ = 2π, and the curve in the first panel has
        // one point for each sample.
        assertEquals(501, graph.length);
        assertEquals(2 * Math.PI, graph[500].x, 1e-12);
        for (int i = 0; i < graph.length; i++) {
            assertEquals(2 * Math.cos(3 * graph[i].x), graph[i].y, 1e-12);
            // Each curve point is the graph sample (θ, r) turned to Cartesian, so index i of both
            // arrays refers to the same θ.
            assertEquals(graph[i].y * Math.cos(graph[i].x), curve[i].x, 1e-12);
            assertEquals(graph[i].y * Math.sin(graph[i].x), curve[i].y, 1e-12);
        }

        Plot2DPanel plot2 = (Plot2DPanel) tool.getPlotPanel2();
        // The click lands at θ = 1 on the θ–r plot. The chosen θ may differ from 1 by up to 0.05,
        // while r is recomputed from the function rather than taken from the click's height.
        edtClosing(() -> click(plot2, 1, 0));
        double t = (Double) value(applet, "\u03b8"), r = (Double) value(applet, "r");
        assertEquals(1, t, 0.05);
        assertEquals(2 * Math.cos(3 * t), r, 1e-12);
        assertEquals(r * Math.cos(t), (Double) value(applet, "x"), 1e-12);
        assertEquals(r * Math.sin(t), (Double) value(applet, "y"), 1e-12);
        // The Cross marker is drawn at exactly the (θ, r) reported in the answer box.
        assertEquals(new Point2D.Double(t, r), drawn(plot2, Cross.class).get(0).getCenter());
    }

    @Test
    public void unitCircleGivesTheTrigValuesInRadiansAndDegrees() throws Exception {
        UnitcircleApplet applet = new UnitcircleApplet();
        GraphicsPanel tool = start(applet);
        edtClosing(() -> press(tool, "\u03C0/6"));
        assertEquals(Math.PI / 6, (Double) value(applet, "\u03b8"), 1e-12);
        // Trig values are shown as strings with eight decimals, while θ itself is a Double.
        assertEquals("0.50000000", value(applet, "sin\u03b8"));
        assertEquals("0.86602540", value(applet, "cos\u03b8"));
        assertNull(value(applet, "sec\u03b8"));
        assertEquals(1, drawn(tool.getPlotPanel(), Oval.class).size());
        // The second ThickLine drawn stands at x = cos θ and rises to sin θ = 0.5 for θ = π/6.
        ThickLine height = drawn(tool.getPlotPanel(), ThickLine.class).get(1);
        assertEquals(Math.cos(Math.PI / 6), height.getLineX(), 1e-12);
        assertEquals(0.5, height.getLineHeight(), 1e-12);

        edtClosing(() -> {
            type(tool.getInputPanel(), "theta", "pi/2");
            press(tool, "Plot");
        });
        // At θ = π/2 cos shows as "0.00000000" rather than a tiny residue, and tan is reported as
        // "undefined" rather than a huge number.
        assertEquals("0.00000000", value(applet, "cos\u03b8"));
        assertEquals("undefined", value(applet, "tan\u03b8"));

        // Switching to degrees resets θ to 0; the 30 button then gives the angle of π/6.
        edtClosing(() -> press(tool, "use radians"));
        assertEquals(0, (Double) value(applet, "\u03b8"), 0);
        edtClosing(() -> press(tool, "30"));
        assertEquals(30, (Double) value(applet, "\u03b8"), 1e-12);
        // 30 degrees gives the same strings as π/6 did in radians.
        assertEquals("0.50000000", value(applet, "sin\u03b8"));
        assertEquals("0.86602540", value(applet, "cos\u03b8"));
    }

    @Test
    public void badInputIsReportedInADialog() throws Exception {
        UnitcircleApplet circle = new UnitcircleApplet();
        GraphicsPanel tool = start(circle);
        // The messages come back in the order the dialogs were closed: the radius check first,
        // then the parse error.
        List<String> messages = edtClosing(() -> {
            type(tool.getInputPanel(), "radius", "0");
            press(tool, "Plot");
            type(tool.getInputPanel(), "radius", "1", "theta", "pi/");
            press(tool, "Plot");
        });
        assertEquals("The radius must be larger than 0.", messages.get(0));
        assertTrue(messages.get(1).startsWith("Syntax Error in parsing double: pi/"));
        // Neither bad input leaves any answer row behind.
        assertEquals(0, ((AnswerBox) circle.getGlassPane()).attributes.size());

        PolarApplet polar = new PolarApplet();
        GraphicsPanel polarTool = start(polar);
        messages = edtClosing(() -> {
            type(polarTool.getInputPanel(), "functionBox", "2*cos(");
            press(polarTool, "Plot");
        });
        assertTrue(messages.get(0), messages.get(0).startsWith("Syntax Error in function:"));
        // An unbalanced parenthesis raises the dialog and draws no line.
        assertTrue(drawn(polarTool.getPlotPanel(), Line.class).isEmpty());

        GraphicsPanel cyl = start(new CylApplet());
        messages = edtClosing(() -> {
            type(cyl.getInputPanel(), "functionBox", "z+");
            press(cyl, "Plot");
        });
        assertTrue(messages.get(0), messages.get(0).startsWith("Syntax Error in function:"));
        // For the cylindrical applet a bad function leaves the plot with no graphics objects at
        // all.
        assertEquals(0, cyl.getPlotPanel().getNumGraphicsObjects());
    }
}
