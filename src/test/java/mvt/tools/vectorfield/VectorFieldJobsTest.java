/*
 * Drives the vector field tools through their Swing widgets, then checks the graphics objects left
 * on each plot panel. Each test types into named text boxes, presses named buttons or sends
 * synthetic mouse events, and then reads arrows, grid points and solution curves from the plot.
 * The helpers read the 2D or 3D sub-component of a drawn VectorField. They evaluate an expected
 * field at those same grid points so that arrows can be compared by direction, index by index.
 * Class and test setup and teardown are handed to ODEJobsTest, whose statically imported messages
 * list collects the dialogs each test expects or rules out.
 */
package mvt.tools.vectorfield;

import static mvt.SwingJobs.edt;
import static mvt.SwingJobs.first;
import static mvt.tools.ode.ODEJobsTest.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import math.objects.Point3D;
import mvt.graphics.Arrow;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Oval;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.VectorField;
import mvt.tools.GraphicsPanel;
import mvt.tools.ode.ODEJobsTest;

/** The vector field jobs: 2D/3D fields, gradient fields and the ODE slope and phase fields. */
public class VectorFieldJobsTest {

    /**
     * Class-level hooks call ODEJobsTest's static ones, so this suite runs with the same setup and
     * teardown as the ODE jobs.
     */
    @BeforeClass
    public static void startCloser() throws Exception { ODEJobsTest.startCloser(); }

    @AfterClass
    public static void stopCloser() throws Exception { ODEJobsTest.stopCloser(); }

    /**
     * messages is the shared list from ODEJobsTest; clearing it first lets the isEmpty checks and
     * size counts see only this test's messages.
     */
    @Before
    public void clearMessages() { messages.clear(); }

    /**
     * Reuses ODEJobsTest's instance teardown through a throwaway instance.
     */
    @After
    public void closeWindow() throws Exception { new ODEJobsTest().closeWindow(); }

    /** Asserts every drawn arrow points along the field at its grid point (zero arrows aside). */
    static void assertArrowsAlong(GraphicsPanel tool, int index, double[][] field) {
        // index picks the graphics object holding the field; every call here passes 0, the object
        // created by the plot button.
        VectorField vf = (VectorField) tool.getPlotPanel().getGraphicsObject(index);
        Object sub = vf.getSubComponent();
        Arrow[] arrows;
        Object[] grid;
        // The 2D and 3D sub-components are handled by separate casts; anything that is not 2D is
        // cast as 3D.
        if (sub instanceof VectorField.VectorField2D) {
            arrows = ((VectorField.VectorField2D) sub).getArrows();
            grid = ((VectorField.VectorField2D) sub).getGridPoints();
        } else {
            arrows = ((VectorField.VectorField3D) sub).getArrows();
            grid = ((VectorField.VectorField3D) sub).getGridPoints();
        }
        // Arrow i is paired with grid point i and field row i, so all three counts must match
        // before the loop.
        assertEquals(field.length, grid.length);
        assertEquals(grid.length, arrows.length);
        for (int i = 0; i < arrows.length; i++) {
            // Field rows of length 2 get z = 0, so 2D and 3D fields are compared with the same
            // three components.
            double[] a = { arrows[i].getXdist(), arrows[i].getYdist(), arrows[i].getZdist() };
            double[] f = { field[i][0], field[i][1], field[i].length > 2 ? field[i][2] : 0 };
            // Both vectors are normalized, so only direction counts: field (1, -1) and arrow (0.3,
            // -0.3) both become about (0.707, -0.707).
            double fn = Math.sqrt(f[0] * f[0] + f[1] * f[1] + f[2] * f[2]);
            double an = Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
            // A zero field value has no direction, so the arrow there is only required to have
            // zero length.
            if (fn == 0) { assertEquals(0, an, 1e-12); continue; }
            for (int k = 0; k < 3; k++)
                assertEquals("arrow " + i + " at " + grid[i], f[k] / fn, a[k] / an, 1e-9);
        }
    }

    /** The field (fx(p), fy(p)[, fz(p)]) at each grid point of the drawn field. */
    interface F { double[] at(double x, double y, double z); }

    /**
     * Evaluates f at the drawn grid points in their stored order, so row i lines up with arrow i
     * in assertArrowsAlong; 2D points are passed with z = 0.
     */
    static double[][] fieldAtGrid(GraphicsPanel tool, int index, F f) {
        Object sub = ((VectorField) tool.getPlotPanel().getGraphicsObject(index)).getSubComponent();
        if (sub instanceof VectorField.VectorField2D) {
            Point2D.Double[] g = ((VectorField.VectorField2D) sub).getGridPoints();
            double[][] v = new double[g.length][];
            for (int i = 0; i < g.length; i++) v[i] = f.at(g[i].x, g[i].y, 0);
            return v;
        }
        Point3D[] g = ((VectorField.VectorField3D) sub).getGridPoints();
        double[][] v = new double[g.length][];
        for (int i = 0; i < g.length; i++) v[i] = f.at(g[i].x, g[i].y, g[i].z);
        return v;
    }

    /** The index of the grid point (x, y) of a 2D field. */
    static int gridIndex(GraphicsPanel tool, double x, double y) {
        // Always reads graphics object 0 and scans linearly, matching each coordinate within 1e-9;
        // an absent point fails the test.
        Point2D.Double[] g = ((VectorField.VectorField2D)
            ((VectorField) tool.getPlotPanel().getGraphicsObject(0)).getSubComponent()).getGridPoints();
        for (int i = 0; i < g.length; i++)
            if (Math.abs(g[i].x - x) < 1e-9 && Math.abs(g[i].y - y) < 1e-9) return i;
        throw new AssertionError("no grid point " + x + "," + y);
    }

    /** Sends a mouse event at the plot point (x, y). */
    static void mouse(GraphicsPanel tool, int id, double x, double y) {
        // The transform is recalculated before converting, so the plot point maps to a pixel under
        // the panel's current bounds.
        Plot2DPanel plot = (Plot2DPanel) tool.getPlotPanel();
        plot.calculateTransform();
        Point2D.Double p = plot.convertPoint(new Point2D.Double(x, y));
        // The pixel is rounded to whole numbers, so the event can land up to half a pixel off (x,
        // y); the tests allow for this with loose start tolerances.
        plot.dispatchEvent(new MouseEvent(plot, id, System.currentTimeMillis(), 0,
                                          (int) Math.round(p.x), (int) Math.round(p.y), 1, false));
    }

    /**
     * Every point of the line must lie at distance r from the origin, within 1e-5.
     */
    static void assertOnCircle(Line line, double r) {
        for (Point2D.Double p : line.get2DPoints()) assertEquals(r, p.distance(0, 0), 1e-5);
    }

    @Test
    public void vectorFields2DAnd3DPointAlongTheField() throws Exception {
        VectorFieldTool container = open(new VectorFieldTool("Vector Field Plotter"));
        VectorField2DTool tool = (VectorField2DTool) container.getActiveToolPanel();
        edt(() -> {
            type(tool, "function1Box", "x");
            type(tool, "function2Box", "-y");
            type(tool, "xMinBox", "-2"); type(tool, "xMaxBox", "2");
            type(tool, "yMinBox", "-2"); type(tool, "yMaxBox", "2");
            type(tool, "xStepsBox", "4"); type(tool, "yStepsBox", "4");
            press(tool, "plotButton");
        });
        // At grid point (1, 1) the field (x, -y) is (1, -1), so the arrow's x and y distances are
        // opposite and x is positive.
        Arrow a = ((VectorField.VectorField2D) ((VectorField) tool.getPlotPanel().getGraphicsObject(0))
                   .getSubComponent()).getArrows()[gridIndex(tool, 1, 1)];
        assertEquals(a.getXdist(), -a.getYdist(), 1e-12);    // along (1, -1)
        assertTrue(a.getXdist() > 0);
        assertArrowsAlong(tool, 0, fieldAtGrid(tool, 0, (x, y, z) -> new double[] { x, -y }));

        // a field defined at no grid point paints no arrows
        edt(() -> {
            // sqrt(-1-x^2) is undefined for every real x, so the plot has no arrows; painting into
            // an offscreen image must still produce no message.
            type(tool, "function1Box", "sqrt(-1-x^2)");
            press(tool, "plotButton");
            tool.getPlotPanel().paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics());
        });

        // Panel 1 of the container is the 3D field tool.
        edt(() -> container.setActiveToolPanel(1));
        VectorField3DTool tool3 = (VectorField3DTool) container.getActiveToolPanel();
        edt(() -> {
            type(tool3, "function1Box", "x");
            type(tool3, "function2Box", "-y");
            type(tool3, "function3Box", "2*z");
            type(tool3, "xStepsBox", "3"); type(tool3, "yStepsBox", "3"); type(tool3, "zStepsBox", "3");
            press(tool3, "plotButton");
        });
        // The 3D field is read only after awaitRendering returns.
        awaitRendering(tool3);
        assertArrowsAlong(tool3, 0, fieldAtGrid(tool3, 0, (x, y, z) -> new double[] { x, -y, 2 * z }));

        // P = sqrt(x) is undefined at the grid points x = -0.75 and -0.25: no arrows there
        edt(() -> {
            // With the y and z steps still at 3 and x defined at only two of its four grid values,
            // 2 × 3 × 3 = 18 of the 36 grid points keep an arrow.
            type(tool3, "function3Box", "sqrt(x)");
            type(tool3, "xStepsBox", "4");
            first(tool3, JProgressBar.class).setString(null);
            press(tool3, "plotButton");
        });
        awaitRendering(tool3);
        Arrow[] arrows = ((VectorField.VectorField3D) ((VectorField) tool3.getPlotPanel().getGraphicsObject(0))
                          .getSubComponent()).getArrows();
        assertEquals(18, arrows.length);
        // sqrt gives a non-negative z component, so no arrow points downward.
        for (Arrow b : arrows) assertTrue(b.getZdist() >= 0 && b.getLength() < 1);

        // depth shading: the nearest arrow is fully saturated, the farthest not at all
        edt(() -> {
            // The constant field (1, 1, 1) gives every arrow the same direction, so only depth
            // separates their colors.
            type(tool3, "function1Box", "1");
            type(tool3, "function2Box", "1");
            type(tool3, "function3Box", "1");
            type(tool3, "xStepsBox", "3");
            first(tool3, JProgressBar.class).setString(null);
            press(tool3, "plotButton");
        });
        awaitRendering(tool3);
        VectorField.VectorField3D field3 = (VectorField.VectorField3D)
            ((VectorField) tool3.getPlotPanel().getGraphicsObject(0)).getSubComponent();
        edt(() -> tool3.getPlotPanel().paint(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).createGraphics()));
        // A larger eyeDistance is taken as nearer, so near ends with the largest value and far
        // with the smallest.
        Arrow near = field3.getArrows()[0], far = near;
        for (Arrow b : field3.getArrows()) {
            if (b.eyeDistance() > near.eyeDistance()) near = b;
            if (b.eyeDistance() < far.eyeDistance()) far = b;
        }
        float range = field3.getMaxEyeDistance() - field3.getMinEyeDistance();
        for (Arrow b : new Arrow[] { near, far }) {
            Color c = field3.depthShadedColor(b, range, Color.blue);
            // Index 1 of the HSB triple is saturation: 1 for the nearest arrow and 0 for the
            // farthest.
            assertEquals(b == near ? 1 : 0, Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[1], 1e-6);
        }
        assertTrue(messages.isEmpty());
    }

    @Test
    public void gradientFieldIsTheGradient() throws Exception {
        GradientFieldTool tool = open(new GradientFieldTool("Gradient Field Plotter"));
        edt(() -> {
            type(tool, "functionBox", "x^2-y^2+x*y");
            type(tool, "xMinBox", "-2"); type(tool, "xMaxBox", "2");
            type(tool, "yMinBox", "-2"); type(tool, "yMaxBox", "2");
            type(tool, "xStepsBox", "4"); type(tool, "yStepsBox", "4");
            press(tool, "plotButton");
        });
        // The gradient of x^2-y^2+x*y is (2x+y, x-2y).
        assertArrowsAlong(tool, 0, fieldAtGrid(tool, 0, (x, y, z) -> new double[] { 2 * x + y, x - 2 * y }));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void slopeFieldAndClickedSolution() throws Exception {
        ODEVectorFieldTool container = open(new ODEVectorFieldTool("ODE Vector Field Plotter"));
        ODEvf1DTool tool = (ODEvf1DTool) container.getActiveToolPanel();
        edt(() -> {
            type(tool, "functionBox", "y");
            type(tool, "tMinBox", "0"); type(tool, "tMaxBox", "1");
            type(tool, "yMinBox", "0"); type(tool, "yMaxBox", "3");
            press(tool, "plotButton");
        });
        // For y' = y the slope arrow at (t, y) points along (1, y).
        assertArrowsAlong(tool, 0, fieldAtGrid(tool, 0, (t, y, z) -> new double[] { 1, y }));
        // A click at plot point (0, 1) starts a solution, drawn as graphics object 1.
        edt(() -> mouse(tool, MouseEvent.MOUSE_CLICKED, 0, 1));
        Point2D.Double[] sol = line(tool, 1).get2DPoints();
        assertEquals(0, sol[0].x, 0.02);                      // starts at the click, within a pixel
        Point2D.Double end = sol[sol.length - 1];
        assertEquals(1.0, end.x, 1e-9);                       // runs to the right edge
        // The solution of y' = y is y0·e^(t-t0); starting from (0, 1), it ends near e ≈ 2.718 at t
        // = 1.
        assertEquals(sol[0].y * Math.exp(1 - sol[0].x), end.y, 1e-6);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void phasePlaneSolutionsNullclinesAndBlowUp() throws Exception {
        ODEVectorFieldTool container = open(new ODEVectorFieldTool("ODE Vector Field Plotter"));
        edt(() -> container.setActiveToolPanel(1));
        ODEvf2DTool tool = (ODEvf2DTool) container.getActiveToolPanel();
        edt(() -> {
            type(tool, "function1Box", "-y");
            type(tool, "function2Box", "x");
            type(tool, "xMinBox", "-2"); type(tool, "xMaxBox", "2");
            type(tool, "yMinBox", "-2"); type(tool, "yMaxBox", "2");
            type(tool, "tMaxBox", "1");
            press(tool, "plotButton");
        });
        assertArrowsAlong(tool, 0, fieldAtGrid(tool, 0, (x, y, z) -> new double[] { -y, x }));

        // a click draws the forward and the backward solution and marks the start
        edt(() -> mouse(tool, MouseEvent.MOUSE_RELEASED, 1, 0));
        // Objects 0 to 3 are the field, the forward curve, the backward curve and the start
        // marker.
        assertEquals(4, tool.getPlotPanel().getNumGraphicsObjects());
        Line forward = line(tool, 1), backward = line(tool, 2);
        double r = forward.get2DPoints()[0].distance(0, 0);
        assertEquals(1, r, 0.02);
        assertOnCircle(forward, r);
        assertOnCircle(backward, r);
        // x' = -y, y' = x turns counter-clockwise, so from (1, 0) y grows going forward and falls
        // going backward; the checks use point 3, so each curve needs at least four points.
        assertTrue(forward.get2DPoints()[3].y > 0);           // counter-clockwise forward
        assertTrue(backward.get2DPoints()[3].y < 0);          // clockwise backward
        assertTrue(tool.getPlotPanel().getGraphicsObject(3) instanceof Oval);

        // typed start values, forward only
        edt(() -> {
            ((javax.swing.JCheckBox) field(tool, "bSolution")).doClick();
            type(tool, "xICBox", "0"); type(tool, "yICBox", "0.5");
            press(tool, "initPlotButton");
        });
        // Only a forward curve and a marker are added, taking the count from 4 to 6; the curve
        // starts at (0, 0.5), so its radius is 0.5.
        assertEquals(6, tool.getPlotPanel().getNumGraphicsObjects());
        assertOnCircle(line(tool, 4), 0.5);

        edt(() -> press(tool, "nullclineButton"));
        // The nullcline button adds two line lists after the six existing objects, at indices 6
        // and 7.
        LineList xNull = (LineList) tool.getPlotPanel().getGraphicsObject(6);   // -y = 0
        LineList yNull = (LineList) tool.getPlotPanel().getGraphicsObject(7);   // x = 0
        for (int i = 0; i < xNull.numLines(); i++)
            for (Point2D.Double p : xNull.get(i).get2DPoints()) assertEquals(0, p.y, 1e-6);
        for (int i = 0; i < yNull.numLines(); i++)
            for (Point2D.Double p : yNull.get(i).get2DPoints()) assertEquals(0, p.x, 1e-6);
        // Requires at least one line in each list, so the loops above did not pass with nothing to
        // check.
        assertTrue(xNull.numLines() > 0 && yNull.numLines() > 0);
        assertTrue(messages.isEmpty());

        // x' = x^2 from x = 1 blows up at t = 1: a message, and the curve up to there
        edt(() -> {
            // x' = x^2 from x = 1 gives x = 1/(1-t), which is infinite at t = 1, before tMax 2; y'
            // = 0 keeps y at exactly 0.5.
            type(tool, "function1Box", "x^2");
            type(tool, "function2Box", "0");
            type(tool, "tMaxBox", "2");
            press(tool, "plotButton");
            type(tool, "xICBox", "1"); type(tool, "yICBox", "0.5");
            press(tool, "initPlotButton");
        });
        // The step-size failure must yield exactly one message; after the replot the partial curve
        // is object 1.
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("minimum step size"));
        Point2D.Double[] partial = line(tool, 1).get2DPoints();
        // The curve is kept up to the point where solving stopped, by which time x has passed 100.
        assertTrue(partial[partial.length - 1].x > 100);
        for (Point2D.Double p : partial) assertEquals(0.5, p.y, 0);
    }

    @Test
    public void phaseSpaceSolutionsFromTypedStart() throws Exception {
        ODEVectorFieldTool container = open(new ODEVectorFieldTool("ODE Vector Field Plotter"));
        edt(() -> container.setActiveToolPanel(2));
        ODEvf3DTool tool = (ODEvf3DTool) container.getActiveToolPanel();
        // Pressing the start button before any field is plotted must yield exactly one message.
        edt(() -> press(tool, "initButton"));
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith("You must plot an ODE vector"));
        messages.clear();
        edt(() -> {
            type(tool, "function1Box", "-y");
            type(tool, "function2Box", "x");
            type(tool, "function3Box", "0");
            type(tool, "xStepsBox", "3"); type(tool, "yStepsBox", "3"); type(tool, "zStepsBox", "3");
            press(tool, "plotButton");
            // z = 0 must still go to the 3D solver
            type(tool, "xInitBox", "1"); type(tool, "yInitBox", "0"); type(tool, "zInitBox", "0");
            press(tool, "initButton");
        });
        assertArrowsAlong(tool, 0, fieldAtGrid(tool, 0, (x, y, z) -> new double[] { -y, x, 0 }));
        // Only the field and one solution curve are on the plot.
        assertEquals(2, tool.getPlotPanel().getNumGraphicsObjects());
        Point3D[] circle = line(tool, 1).get3DPoints();
        assertTrue(circle.length > 30);
        assertEquals("starts at the typed point", 1, circle[0].x, 0);
        for (Point3D p : circle) {
            // x' = -y, y' = x from (1, 0, 0) stays on the unit circle, and z' = 0 keeps z at
            // exactly 0.
            assertEquals(1, Math.hypot(p.x, p.y), 1e-6);
            assertEquals(0, p.z, 0);
        }
        assertTrue(messages.isEmpty());

        edt(() -> {
            // The same blow-up as in 2D: x reaches infinity at t = 1 while y and z stay at 0.5.
            type(tool, "function1Box", "x^2");
            type(tool, "function2Box", "0");
            type(tool, "tMaxBox", "2");
            press(tool, "plotButton");
            type(tool, "xInitBox", "1"); type(tool, "yInitBox", "0.5"); type(tool, "zInitBox", "0.5");
            press(tool, "initButton");
        });
        // Exactly one step-size message; the partial curve is kept as object 1.
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("minimum step size"));
        Point3D[] partial = line(tool, 1).get3DPoints();
        assertTrue(partial[partial.length - 1].x > 100);
        for (Point3D p : partial) assertEquals(0.5, p.y, 0);
    }
}
