/*
 * Opens each tool from the first menu of a visible MVT window, works its inputs on the event
 * thread and checks the numbers it computes against closed-form answers. Every test gets a fresh
 * MVT from @Before, and @After disposes it. edt runs a job through edtClosing and gathers the text
 * of any dialog it had to close; @After fails the test if any were gathered, so jobs that are
 * expected to raise dialogs call edtClosing directly and check the messages themselves. open
 * clicks a menu item and returns the selected internal frame, value reads an AnswerBox row,
 * overPlot checks where the box sits, and assertDrawn paints a plot offscreen before reading its y
 * range.
 */
package duc;

import static mvt.SwingJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import duc.graphing.cylindrical.CylPlot2DPanel;
import mvt.MVT;
import mvt.ToolFrame;
import mvt.graphics.Arrow;
import mvt.graphics.DataPoints2D;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.GraphicsPanel;
import mvt.util.ScrollableDesktop;

/** Each duc tool that no applet starts, opened from MVT's Tools menu, typed into and pressed. */
public class DucToolJobsTest {

    /**
     * Created and shown on the event thread by showMVT before each test, and disposed after it.
     */
    MVT mvt;
    /**
     * Collects every dialog message that edt closed during the test; closeMVT asserts it is empty.
     */
    final List<String> dialogs = new ArrayList<String>();

    /** Runs the job on the EDT, closing (and noting) the dialogs it opens meanwhile. */
    void edt(Job job) throws Exception {
        // Messages are appended rather than checked here, so a test keeps running and the failure
        // appears after cleanup.
        dialogs.addAll(edtClosing(job));
    }

    @Before
    public void showMVT() throws Exception {
        // Building and showing the window happen together on the event thread.
        edt(() -> { mvt = new MVT(); mvt.setVisible(true); });
    }

    @After
    public void closeMVT() throws Exception {
        edt(() -> mvt.dispose());
        // This check runs after dispose, so a failing assertion still leaves no window open.
        assertTrue("error dialogs " + dialogs, dialogs.isEmpty());
    }

    /** Clicks the Tools menu item and returns the frame it opened with the tool in it. */
    ToolFrame open(String title) throws Exception {
        // A one-element array lets the event-thread lambda hand the frame back to this thread.
        ToolFrame[] frame = new ToolFrame[1];
        edt(() -> {
            // Menu 0 of the menu bar is taken to be the Tools menu; each item whose text equals
            // the title is clicked.
            JMenu tools = mvt.getJMenuBar().getMenu(0);
            for (int i = 0; i < tools.getItemCount(); i++)
                if (title.equals(tools.getItem(i).getText())) tools.getItem(i).doClick();
            // The opened tool is found as the selected internal frame of the first
            // ScrollableDesktop. The title assert catches a menu item that was missing or opened
            // something else.
            frame[0] = (ToolFrame) all(mvt.getContentPane(), ScrollableDesktop.class).get(0).getSelectedFrame();
            assertEquals(title, frame[0].getTitle());
        });
        return frame[0];
    }

    /** The value of the named row of the answer box, or null if the row is not shown. */
    static Object value(AnswerBox box, String name) {
        for (AnswerData row : box.attributes)
            if (name.equals(row.getName())) return row.getValue();
        return null;
    }

    /** The answer box lies in the frame's palette layer, shows, and draws its box over the plot. */
    static void overPlot(ToolFrame frame, JComponent answer, PlotPanel plot) throws Exception {
        JLayeredPane layers = frame.getLayeredPane();
        assertSame(layers, answer.getParent());
        assertEquals(JLayeredPane.PALETTE_LAYER.intValue(), layers.getLayer(answer));
        // The plot's bounds are converted into layered-pane coordinates so they can be compared
        // with the answer box's own position.
        Rectangle p = SwingUtilities.convertRectangle(plot.getParent(), plot.getBounds(), layers);
        // xSpot and ySpot are offsets from the answer box's origin, so the point they mark must
        // fall inside the plot's rectangle.
        assertTrue(p.contains(answer.getX() + (Integer) field(answer, "xSpot"),
                              answer.getY() + (Integer) field(answer, "ySpot")));
        assertTrue(answer.isShowing());
    }

    @Test
    public void fourierSeriesOfXOnMinusPiToPiHasB1Two() throws Exception {
        ToolFrame frame = open("Fourier Applet");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) frame.getContentPane();
            AnswerBox answer = (AnswerBox) tool.getAnswerBox();
            // f(x) = x on [-π, π] with one Fourier term.
            type(tool.getInputPanel(), "functionBox", "x", "domainBox", "pi", "numberFourierField", "1");
            button(tool.getInputPanel(), "Plot").doClick();
            // b_1 = (1/π)·∫x·sin x dx = (1/π)·2π = 2, and a_1 = 0 because x·cos x is odd; row 1 of
            // the answer box holds both as one string.
            assertEquals("a_1 = 0.0  b_1 = 2.0", answer.attributes.get(1).getValue());
            // the L2 error is the integral of (x - 2 sin x)^2 over [-pi, pi]
            assertEquals(2 * Math.pow(Math.PI, 3) / 3 - 4 * Math.PI, Double.parseDouble(
                    (String) value(answer, "L2 Error")), 1e-4);
            // The drawn approximation must be the single term 2·sin x.
            assertTrue(drawnOn(tool.getPlotPanel(), x -> 2 * Math.sin(x)));
            overPlot(frame, answer, tool.getPlotPanel());
        });
    }

    @Test
    public void dataPlotterFitsTheLeastSquaresLine() throws Exception {
        ToolFrame frame = open("Data Plotter");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) frame.getContentPane();
            // the input builds its widgets twice (in InputPanel's constructor, then in its own): the
            // fields hold the shown ones
            JTable table = (JTable) field(tool.getInputPanel(), "dataView");
            // The points (0,1), (1,3) and (2,5) lie exactly on y = 2x + 1, so the least-squares
            // line must be that line.
            String[][] rows = { { "0", "1" }, { "1", "3" }, { "2", "5" } };
            for (int r = 0; r < rows.length; r++)
                for (int c = 0; c < 2; c++) table.setValueAt(rows[r][c], r, c);
            ((AbstractButton) field(tool.getInputPanel(), "leastSquares")).doClick();
            ((AbstractButton) field(tool.getInputPanel(), "plotButton")).doClick();
            assertTrue(drawnOn(tool.getPlotPanel(), x -> 2 * x + 1));
            // The data is drawn as one DataPoints2D object besides the fitted line.
            assertEquals(1, drawn(tool.getPlotPanel(), DataPoints2D.class).size());
        });
    }

    @Test
    public void riemannLeftSumAndAHighlightedStripInTheAnswerBox() throws Exception {
        ToolFrame frame = open("Riemann Applet");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) frame.getContentPane();
            AnswerBox answer = (AnswerBox) tool.getAnswerBox();
            // The expected sums are those of x² on [0, 1] in four strips of width 0.25. For
            // example, the left sum is 0.25·(0 + 0.0625 + 0.25 + 0.5625) = 0.21875.
            type(tool.getInputPanel(), "numberObjectsField", "4", "maxDomainBox", "1");
            button(tool.getInputPanel(), "Plot").doClick();
            assertEquals(0.21875, (Double) value(answer, "Total Sum"), 1e-12);
            // x = 0.3 falls in the strip [0.25, 0.5], whose left height 0.0625 times width 0.25
            // gives 0.25³.
            click(tool.getPlotPanel(), 0.3, 0.01);
            assertEquals(0.25 * 0.25 * 0.25, (Double) value(answer, "Highlighted Sum"), 1e-12);
            button(tool.getInputPanel(), "Trapezoid").doClick();
            // Trapezoid: 0.25·(0/2 + 0.0625 + 0.25 + 0.5625 + 1/2) = 0.34375.
            assertEquals(0.34375, (Double) value(answer, "Total Sum"), 1e-12);
            button(tool.getInputPanel(), "Difference").doClick();
            // In Difference mode Total Sum holds NaN; the delta of 0 passes because assertEquals
            // treats NaN as equal to NaN.
            assertEquals(Double.NaN, (Double) value(answer, "Total Sum"), 0);
            overPlot(frame, answer, tool.getPlotPanel());
        });
    }

    @Test
    public void naturalSplineOfTheInterpolationToolAtAClick() throws Exception {
        ToolFrame frame = open("Interpolation Applet");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) frame.getContentPane();
            Object input = tool.getInputPanel();
            // Add Points builds the points dialog, and its frame field holds the window that
            // carries the Create Points button.
            button(tool.getInputPanel(), "Add Points").doClick();
            Object points = field(input, "points");
            // f = 2x - x^2 gives the points (0,0), (1,1), (2,0), and f(0.5) = 0.75
            type(points, "functionBox", "2x-x^2", "startPt", "0", "endPt", "2", "numberPointsField", "3");
            button(((JFrame) field(points, "frame")).getContentPane(), "Create Points").doClick();
            ((JComboBox<?>) field(input, "interpOption")).setSelectedItem("Cubic Splines");
            // the natural spline: 1.5x - 0.5x^3 on [0, 1], mirrored about x = 1 on [1, 2]
            DoubleUnaryOperator s0 = x -> 1.5 * x - 0.5 * x * x * x;
            // The natural spline through (0,0), (1,1) and (2,0) has s(0) = 0, s(1) = 1, s''(0) = 0
            // and s'(1) = 1.5 - 1.5 = 0, which is why it is symmetric about x = 1.
            assertTrue(drawnOn(tool.getPlotPanel(), x -> x <= 1 ? s0.applyAsDouble(x) : s0.applyAsDouble(2 - x)));
            // A click near x = 0.5 fills the x field and the error field with f(x) - s(x), which
            // at x = 0.5 is 0.75 - 0.6875 = 0.0625.
            click(tool.getPlotPanel(), 0.5, 0);
            double x = Double.parseDouble(((JTextField) field(input, "getXErrorField")).getText());
            assertEquals(0.5, x, 0.01);
            assertEquals(2 * x - x * x - s0.applyAsDouble(x),
                    Double.parseDouble(((JTextField) field(input, "clickErrorField")).getText()), 1e-6);
        });
    }

    @Test
    public void flatDataIsDrawnInAWidenedRange() throws Exception {
        ToolFrame data = open("Data Plotter");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) data.getContentPane();
            JTable table = (JTable) field(tool.getInputPanel(), "dataView");
            // Every y equals 5, so the y range would be empty without widening; the expected range
            // is 5 ± 1.
            String[][] rows = { { "1", "5" }, { "2", "5" }, { "3", "5" } };
            for (int r = 0; r < rows.length; r++)
                for (int c = 0; c < 2; c++) table.setValueAt(rows[r][c], r, c);
            AbstractButton plot = (AbstractButton) field(tool.getInputPanel(), "plotButton");
            plot.doClick();
            // painting solves for the pixel mapping, which an empty range makes singular
            assertDrawn(tool.getPlotPanel(), 4, 6);
            table.setValueAt("", 1, 0);  // the single point (1, 5)
            plot.doClick();
            assertDrawn(tool.getPlotPanel(), 4, 6);
            // The x range is likewise widened by one on each side of the single x value 1.
            assertEquals(0, tool.getPlotPanel().getXMin(), 1e-9);
            assertEquals(2, tool.getPlotPanel().getXMax(), 1e-9);
        });
        ToolFrame interp = open("Interpolation Applet");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) interp.getContentPane();
            button(tool.getInputPanel(), "Add Points").doClick();
            Object points = field(tool.getInputPanel(), "points");
            // 0·x gives three points at y = 0, and the range widens to [-1, 1].
            type(points, "functionBox", "0*x", "startPt", "0", "endPt", "2", "numberPointsField", "3");
            button(((JFrame) field(points, "frame")).getContentPane(), "Create Points").doClick();
            assertDrawn(tool.getPlotPanel(), -1, 1);
        });
    }

    /** The plot paints over this y range. */
    static void assertDrawn(PlotPanel plot, double yMin, double yMax) {
        // Painting into an offscreen image sets the plot's y range without the window having to
        // repaint.
        plot.paint(new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
        assertEquals(yMin, plot.getYMin(), 1e-9);
        assertEquals(yMax, plot.getYMax(), 1e-9);
    }

    @Test
    public void helixHasItsLengthCurvatureAndTorsion() throws Exception {
        ToolFrame frame = open("Vector Valued Functions");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) frame.getContentPane();
            AnswerBox answer = (AnswerBox) field(tool, "answer");
            Object in = tool.getInputPanel();
            ((AbstractButton) field(in, "showTNB")).setSelected(true);
            ((AbstractButton) field(in, "calculateLength")).setSelected(true);
            type(in, "lengthEnd", "2*pi"); // r(t) = (cos t, sin t, t) by default
            button(tool.getInputPanel(), "Plot").doClick();
            // The helix (cos t, sin t, t) has speed √2, so its length over [0, 2π] is 2π√2; the
            // tolerance allows for numeric integration.
            assertEquals(2 * Math.PI * Math.sqrt(2), (Double) value(answer, "Length"), 0.01);
            // For a helix of radius a and pitch b both curvature a/(a²+b²) and torsion b/(a²+b²)
            // equal 1/2 when a = b = 1.
            assertEquals(0.5, (Double) value(answer, "Curvature"), 1e-12);
            assertEquals(0.5, (Double) value(answer, "Torsion"), 1e-12);
            // With showTNB selected, three arrows are drawn.
            assertEquals(3, drawn(tool.getPlotPanel(), Arrow.class).size());
            overPlot(frame, answer, tool.getPlotPanel());
        });
    }

    @Test
    public void vectorValuedFunctionsUseTheTypedTAndReportBadInputOnce() throws Exception {
        ToolFrame frame = open("Vector Valued Functions");
        GraphicsPanel tool = (GraphicsPanel) frame.getContentPane();
        AnswerBox answer = (AnswerBox) field(tool, "answer");
        Object in = tool.getInputPanel();
        edt(() -> {
            for (String box : new String[] { "showVector", "showTNB", "calculateLength" })
                ((AbstractButton) field(in, box)).setSelected(true);
            // The curve is (t, t², t³), with the vector, TNB frame and length all at t = 1.
            type(in, "xFunctionBox", "t", "yFunctionBox", "t^2", "zFunctionBox", "t^3",
                    "vectorTValue", "1", "tnbTValue", "1", "lengthEnd", "1");
            button(tool.getInputPanel(), "Plot").doClick();
            // r(1) = (1, 1, 1), and the curvature there is |r' x r''| / |r'|^3 = |(6, -6, 2)| / 14^1.5
            assertEquals("1", ((TextBoxPanel) field(in, "vectorTValue")).getEditBox());
            // One arrow must be the position vector r(1) = (1, 1, 1).
            assertTrue(drawn(tool.getPlotPanel(), Arrow.class).stream()
                    .anyMatch(a -> a.getXdist() == 1 && a.getYdist() == 1 && a.getZdist() == 1));
            assertEquals(Math.sqrt(76) / Math.pow(14, 1.5), (Double) value(answer, "Curvature"), 1e-9);
        });
        List<String> messages = edtClosing(() -> {
            // The two bad inputs run in one job, and both dialogs come back in order; the
            // assertion below checks that there are exactly these two.
            type(in, "minDomainBox", "3", "maxDomainBox", "2");
            button(tool.getInputPanel(), "Plot").doClick();
            type(in, "minDomainBox", "0", "xFunctionBox", "s");
            button(tool.getInputPanel(), "Plot").doClick();
        });
        assertEquals(Arrays.asList("The minimum (3.0) must be less than the maximum (2.0).",
                "The function s uses undefined variable(s) [s]; it may use only t."), messages);
    }

    @Test
    public void badInputOfTheRiemannTransformAndInterpolationToolsIsReportedOnly() throws Exception {
        // Riemann: after a bad function, moving the strips spinner prints no exception.
        GraphicsPanel riemann = (GraphicsPanel) open("Riemann Applet").getContentPane();
        edtClosing(() -> {
            type(riemann.getInputPanel(), "functionBox", "x^");
            button(riemann.getInputPanel(), "Plot").doClick();
        });
        // Standard error is captured only around the spinner change and restored in finally, so
        // later output is not lost even if the job throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            // This goes through edt, so any dialog the change raises also fails the test in
            // closeMVT.
            edt(() -> type(riemann.getInputPanel(), "numberObjectsField", "5"));
        } finally {
            System.setErr(err);
        }
        assertEquals("", printed.toString());

        // Fourier Transform: "sqr(" before any text box has had the focus inserts nothing.
        GraphicsPanel transform = (GraphicsPanel) open("Fourier Transform").getContentPane();
        // The test passes if the click neither throws nor raises a dialog.
        edt(() -> button(transform.getInputPanel(), "sqr(").doClick());

        // Interpolation: a malformed f is reported as a syntax error, and only that.
        Object input = ((GraphicsPanel) open("Interpolation Applet").getContentPane()).getInputPanel();
        Object points = field(input, "points");
        List<String> messages = edtClosing(() -> {
            type(points, "functionBox", "2x-");
            button(((JFrame) field(points, "frame")).getContentPane(), "Create Points").doClick();
        });
        // Only one dialog may come from the bad f.
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith("Syntax Error in function:\nf(x)=2x-"));
    }

    @Test
    public void transformOfTwoWavesPeaksAtTheirFrequencies() throws Exception {
        ToolFrame frame = open("Fourier Transform");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) frame.getContentPane();
            button(tool.getInputPanel(), "Plot").doClick(); // cos(50t)+sin(100t), 500 samples
            assertEquals(1, drawn(tool.getPlotPanel(), Line.class).size());
            PlotPanel transform = tool.getPlotPanel2();
            List<Double> peaks = new ArrayList<Double>();
            for (Point2D.Double p : drawn(transform, Line.class).get(0).get2DPoints())
                if (p.x < 250 && p.y > 100) {
                    peaks.add(p.x);
                    // A unit-amplitude wave over 500 samples gives a peak near 500/2 = 250.
                    assertEquals(250, p.y, 1.01);
                }
            // Peaks are collected in the order the line's points come, so the list also checks
            // that 50 comes before 100.
            assertEquals("[50.0, 100.0]", peaks.toString());
            assertEquals(261, transform.getYMax(), 0);
        });
    }

    @Test
    public void sphereOfRadiusTwoAndItsCrossSection() throws Exception {
        ToolFrame frame = open("Spherical Applet");
        edt(() -> {
            GraphicsPanel tool = (GraphicsPanel) frame.getContentPane();
            // A constant ρ = 2 gives a sphere of radius 2, drawn as one graphics object.
            type(tool.getInputPanel(), "functionBox", "2");
            button(tool.getInputPanel(), "Plot").doClick();
            assertEquals(1, tool.getPlotPanel().getNumGraphicsObjects());
            Plot2DPanel section = all(tool, CylPlot2DPanel.class).get(0);
            Point2D.Double[] curve = drawn(section, Line.class).get(0).get2DPoints();
            assertEquals(100, curve.length);
            // Every point of the 100-point cross-section must lie at distance 2 from the origin.
            for (Point2D.Double p : curve) assertEquals(2, p.distance(0, 0), 1e-12);
        });
    }

    @Test
    public void vectorsShowOnlyTheAnswersOfTheSelectedTab() throws Exception {
        ToolFrame frame = open("Vectors App");
        // Tab 0 holds the 2D vector tool and tab 1 the 3D one, each with its own answer box.
        JTabbedPane tabs = all(frame.getContentPane(), JTabbedPane.class).get(0);
        GraphicsPanel v2 = (GraphicsPanel) tabs.getComponentAt(0), v3 = (GraphicsPanel) tabs.getComponentAt(1);
        edt(() -> {
            overPlot(frame, v2.getAnswerBox(), v2.getPlotPanel());
            // While tab 0 is selected, the 3D answer box is not showing.
            assertFalse(v3.getAnswerBox().isShowing());
            tabs.setSelectedIndex(1);
            type(v3.getInputPanel(), "threeDOperationsBox", "Add");
            button(v3.getInputPanel(), "Plot").doClick(); // A = (0,1,1), B = (0,1,-1)
        });
        // The 3D plot computes on a worker thread, so the test waits for that thread (up to a
        // minute) outside the event thread before reading the answer.
        Thread worker = (Thread) field(field(v3, "worker"), "thread");
        worker.join(60000);
        edt(() -> {
            // (0,1,1) + (0,1,-1) = (0,2,0), reported as components of i, j and k.
            assertEquals("0.0i + 2.0j + 0.0k", value((AnswerBox) v3.getAnswerBox(), "Sum"));
            overPlot(frame, v3.getAnswerBox(), v3.getPlotPanel());
            assertFalse(v2.getAnswerBox().isShowing());
        });
    }
}
