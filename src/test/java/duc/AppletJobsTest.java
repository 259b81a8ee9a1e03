/*
 * Drives each duc applet through its real user interface and checks the numbers it shows and the
 * shapes it draws. start builds a temporary code base holding four small bubble images and packs
 * the parameters and a proxy AppletContext that records image requests into a stub, then shows the
 * applet. The tests type into input boxes reached by field name, press buttons by their text,
 * click the plot and read answer rows from the AnswerBox glass pane through value. Tools that
 * render on a worker thread are waited for with rendered, and every frame that is opened is
 * disposed after each test.
 */
package duc;

import static mvt.SwingJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import duc.graphing.derivative.TangentSliderApplet;
import duc.graphing.minmax.MinMaxApplet;
import duc.integration.center_of_mass.CoMApplet;
import duc.integration.sums.SumApplet;
import duc.integration.volumes.VolumesApplet;
import duc.linearalg.Mapping2DApplet;
import duc.numerical.rootfinding.RootFindingApplet;
import duc.numerical.rootfinding.RootFindingTool;
import duc.series.taylor.TaylorApplet;
import duc.vectors.vectors2D.VectorApplet;
import duc.vectors.vectors3D.Vector3DApplet;
import mvt.graphics.Arrow;
import mvt.graphics.LineList;
import mvt.graphics.OpaqueRenderer;
import mvt.graphics.Oval;
import mvt.graphics.PlotPanel;
import mvt.graphics.TextBoxPanel;
import mvt.graphics.ThickLine;
import mvt.tools.GraphicsPanel;

/** Each applet started as its host starts it, typed into, its buttons pressed, its plot clicked. */
public class AppletJobsTest {

    /**
     * One folder serves the whole class, so the images that start writes outlive single tests.
     */
    @ClassRule public static TemporaryFolder codeBase = new TemporaryFolder();

    /**
     * These names are written as 4 by 4 GIFs under duc/images, and the balance test expects a
     * request for each one.
     */
    static final String[] BUBBLES = {"Bubblehtml", "bubbleHoriz", "bubbleVert", "bubbleBody"};
    /** Files of the code base that the applets asked their context for. */
    static final List<String> imagesAsked = Collections.synchronizedList(new ArrayList<String>());
    /**
     * start adds each frame it shows, and closeFrames disposes and clears them after every test;
     * the list is changed only inside edtClosing jobs.
     */
    static final List<JFrame> frames = new ArrayList<JFrame>();

    /** Waits for the rendering thread of a 3D tool, closing its dialogs. */
    static List<String> rendered(GraphicsPanel tool) throws Exception {
        // Reaches the worker's private Thread through two reflective field reads: first the tool's
        // worker, then the SwingWorker's thread, which its start method sets.
        Thread worker = (Thread) field(field(tool, "worker"), "thread");
        // The messages gathered while waiting for the thread to end are what rendered returns; the
        // tests compare them with expected dialog texts.
        List<String> messages = closeDialogsUntil(() -> !worker.isAlive());
        // This empty job runs only after the worker thread has ended, and its own messages are
        // dropped.
        edtClosing(() -> { });
        return messages;
    }

    /** Starts the applet as its host does, with the given name/value parameters. */
    static <A extends JApplet> A start(A applet, String... parameters) throws Exception {
        File images = new File(codeBase.getRoot(), "duc/images");
        // mkdirs reports true only when it creates the folder, so the images are written once per
        // class run and later calls reuse them.
        if (images.mkdirs())
            for (String name : BUBBLES)
                ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "gif",
                        new File(images, name + ".gif"));
        URL base = codeBase.getRoot().toURI().toURL();
        Map<String, String> map = new HashMap<String, String>();
        // Parameters come as name, value pairs, so ("type", "envelope") gives the map
        // {type=envelope}; an odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < parameters.length; i += 2) map.put(parameters[i], parameters[i + 1]);
        AppletContext context = (AppletContext) Proxy.newProxyInstance(
                AppletContext.class.getClassLoader(), new Class<?>[] {AppletContext.class},
                (proxy, method, args) -> {
                    // Every context method other than getImage answers null.
                    if (!method.getName().equals("getImage")) return null;
                    URL url = (URL) args[0];
                    // Only URLs that name an existing file are recorded, and the image is loaded
                    // whether the file exists or not.
                    if (new File(url.toURI()).isFile()) imagesAsked.add(url.getPath());
                    return Toolkit.getDefaultToolkit().getImage(url);
                });
        // The code base, parameters and context reach the applet through the stub, which is
        // installed before the applet is shown.
        applet.setStub(stub(base, map, context));
        edtClosing(() -> frames.add(showApplet(applet)));
        return applet;
    }

    @After
    public void closeFrames() throws Exception {
        // Runs the disposal as an edtClosing job and empties the list, so the next test starts
        // with no frames.
        edtClosing(() -> { for (JFrame f : frames) f.dispose(); frames.clear(); });
    }

    static GraphicsPanel panel(JApplet applet) {
        // Takes the first GraphicsPanel found in the content pane, treating each applet here as
        // having one tool.
        return all(applet.getContentPane(), GraphicsPanel.class).get(0);
    }

    static AnswerBox answers(JApplet applet) {
        // Answers are read from the glass pane, which must be an AnswerBox for this cast to
        // succeed.
        return (AnswerBox) applet.getGlassPane();
    }

    static void press(GraphicsPanel tool, String text) {
        // Finds the input panel's button whose text matches and clicks it programmatically, which
        // fires its action listeners.
        button(tool.getInputPanel(), text).doClick();
    }

    static String text(Object input, String box) throws Exception {
        return ((TextBoxPanel) field(input, box)).getEditBox();
    }

    /** Presses Enter in the input box held in the named field. */
    static void enter(Object input, String box) throws Exception {
        JTextField text = ((TextBoxPanel) field(input, box)).getTextBox();
        // A single KEY_PRESSED event for Enter is dispatched straight to the text field, with no
        // matching release or typed event.
        text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }

    /** The value of the named row of the answer box, or null if the row is not shown. */
    static Object value(AnswerBox box, String name) {
        // Rows are matched with Objects.equals, so a null name finds the unnamed row, as the
        // Taylor test uses; the first match wins.
        for (AnswerData row : box.attributes)
            if (Objects.equals(name, row.getName())) return row.getValue();
        return null;
    }

    @Test
    public void tangentSliderDrawsTheTangentAndTheSecant() throws Exception {
        TangentSliderApplet applet = start(new TangentSliderApplet());
        GraphicsPanel tool = panel(applet);
        edtClosing(() -> {
            // For f = x^2 at x = 1 with h = 2: f'(1) = 2 and (f(3) - f(1)) / 2 = (9 - 1) / 2 = 4,
            // which gives the tangent 2x - 1 and the secant 4x - 3 through (1, 1).
            type(tool.getInputPanel(), "functionBox", "x^2", "xvalue", "1", "hvalue", "2");
            press(tool, "Plot");
        });
        assertEquals(2.0, (Double) value(answers(applet), "f'(x)"), 1e-9);
        assertEquals(4.0, (Double) value(answers(applet), "(f(x+h)-f(x))/h"), 1e-9);
        assertTrue(drawnOn(tool.getPlotPanel(), x -> 2 * x - 1));
        assertTrue(drawnOn(tool.getPlotPanel(), x -> 4 * x - 3));

        // Enter in the x and h boxes plots at the typed values, which stay in the boxes.
        edtClosing(() -> {
            type(tool.getInputPanel(), "xvalue", "1.3");
            enter(tool.getInputPanel(), "xvalue");
            type(tool.getInputPanel(), "hvalue", "0.5");
            enter(tool.getInputPanel(), "hvalue");
        });
        assertEquals("1.3", text(tool.getInputPanel(), "xvalue"));
        assertEquals("0.5", text(tool.getInputPanel(), "hvalue"));
        // At x = 1.3 and h = 0.5: f' = 2.6 and (1.8^2 - 1.3^2) / 0.5 = (3.24 - 1.69) / 0.5 = 3.1.
        assertEquals(2.6, (Double) value(answers(applet), "f'(x)"), 1e-9);
        assertEquals(3.1, (Double) value(answers(applet), "(f(x+h)-f(x))/h"), 1e-9);
    }

    @Test
    public void minMaxFindsTheMinimumByBisectionAndTheConcavity() throws Exception {
        GraphicsPanel tool = panel(start(new MinMaxApplet()));
        Object input = tool.getInputPanel();
        edtClosing(() -> {
            type(input, "functionBox", "x^2-2*x");
            press(tool, "Plot");
            press(tool, "First Derivative?");
            // f' = 2x - 2 is -2 at x = 0 and 4 at x = 3, a change from negative to positive, so
            // the two clicks bracket a local minimum.
            click(tool.getPlotPanel(), 0, 0);
            click(tool.getPlotPanel(), 3, 0);
        });
        assertEquals("Local Min", text(input, "extremaField"));
        List<String> messages = edtClosing(() -> press(tool, "Iterate"));
        assertTrue(messages.get(0).startsWith("Answer Found!"));
        Oval extremum = (Oval) field(tool, "graphPoint");
        assertTrue(drawn(tool.getPlotPanel(), Oval.class).contains(extremum));
        // Bisection lands at x = 1, where f(1) = 1 - 2 = -1.
        assertEquals(1, extremum.getOvalX(), 1e-4);
        assertEquals(-1, extremum.getOvalY(), 1e-4);

        edtClosing(() -> {
            press(tool, "Second Derivative?");
            click(tool.getPlotPanel(), -2, 0);
        });
        // f'' = 2 is positive at the clicked x = -2, so the curve is concave up there.
        assertEquals("Concave Up", text(input, "concavityField"));
    }

    @Test
    public void centreOfMassOfTheRegionUnderTheLineAndItsBalance() throws Exception {
        CoMApplet applet = start(new CoMApplet());
        GraphicsPanel tool = panel(applet);
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "x", "minXBox", "0", "maxXBox", "1");
            press(tool, "Plot");
        });
        assertEquals(Collections.emptyList(), rendered(tool));
        Component answer = applet.getGlassPane();
        // For y = x on [0, 1]: the mass is 1/2, cx = (1/3)/(1/2) = 0.667 and cy = (1/6)/(1/2) =
        // 0.333, each shown rounded to three places.
        assertEquals("0.667", field(answer, "cx"));
        assertEquals("0.333", field(answer, "cy"));
        assertEquals("0.5", field(answer, "mass"));
        assertEquals(1, drawn(tool.getPlotPanel(), LineList.class).size());

        // The balance bubble draws its images from the applet's code base.
        imagesAsked.clear();
        edtClosing(() -> {
            press(tool, "Balance ON");
            applet.validate();
            tool.getPlotPanel().paint(new BufferedImage(1100, 850, BufferedImage.TYPE_INT_RGB).getGraphics());
        });
        // Each of the four names must appear among the recorded request paths.
        for (String name : BUBBLES)
            assertTrue(name, imagesAsked.toString().contains("duc/images/" + name + ".gif"));

        // Balanced at a clicked point, the shape tips until DONE; after the gravity box is
        // hovered (gravity still 100%), "View again..." tips it until DONE again.
        Object bubble = field(tool, "balanceConsole");
        PlotPanel plot = tool.getPlotPanel();
        BufferedImage image = new BufferedImage(1100, 850, BufferedImage.TYPE_INT_RGB);
        int w = plot.getWidth(), h = plot.getHeight();
        boolean[] done = new boolean[2];
        edtClosing(() -> {
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_MOVED, 0, 0, w / 2 + 40, h / 2 + 30, 0, false));
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_CLICKED, 0, 0, w / 2 + 40, h / 2 + 30, 1, false));
            // The tipping gets up to 200 paints to reach done, and balanceGo is read afterwards;
            // the loop ends early once balanceGo is true.
            for (int i = 0; i < 200 && !(Boolean) field(bubble, "balanceGo"); i++) plot.paint(image.getGraphics());
            done[0] = (Boolean) field(bubble, "balanceGo");
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_MOVED, 0, 0, 100, (h - 35) * 9 / 11, 0, false));
            plot.paint(image.getGraphics());
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_MOVED, 0, 0, 100, (h - 35) * 5 / 11, 0, false));
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_CLICKED, 0, 0, 100, (h - 35) * 5 / 11, 1, false));
            for (int i = 0; i < 200 && !(Boolean) field(bubble, "balanceGo"); i++) plot.paint(image.getGraphics());
            done[1] = (Boolean) field(bubble, "balanceGo");
            press(tool, "Turn OFF");
        });
        assertTrue(done[0]);
        assertEquals(100, (Double) field(bubble, "gravPercent"), 0);
        assertTrue(done[1]);
    }

    @Test
    public void centreOfMassOfAWireIsDrawnOnceItsPointsExist() throws Exception {
        CoMApplet applet = start(new CoMApplet());
        GraphicsPanel tool = panel(applet);
        Component answer = applet.getGlassPane();
        BufferedImage image = new BufferedImage(1100, 850, BufferedImage.TYPE_INT_RGB);
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "x", "minXBox", "0", "maxXBox", "1", "typeBox", "a Wire");
            press(tool, "Plot");
            answer.paint(image.getGraphics()); // before the worker has made the wire's points
        });
        assertEquals(Collections.emptyList(), rendered(tool));
        // The wire y = x on [0, 1] has length sqrt(2) = 1.414 and its centre at (0.5, 0.5).
        assertEquals("1.414", field(answer, "mass"));
        assertEquals("0.5", field(answer, "cx"));
        assertEquals("0.5", field(answer, "cy"));
        edtClosing(() -> answer.paint(image.getGraphics()));
        // the wire's segments are drawn in shades of blue
        boolean wire = false;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                wire |= (image.getRGB(x, y) & 0xff00ff) == 0x0000ff;
        assertTrue(wire);
    }

    @Test
    public void sumOfTheBlocksAndOfTheHighlightedOne() throws Exception {
        SumApplet applet = start(new SumApplet());
        GraphicsPanel tool = panel(applet);
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "n", "numberObjectsField", "4");
            press(tool, "Plot");
        });
        // f(n) = n over 4 blocks sums to 1 + 2 + 3 + 4 = 10, while the area under n on [0, 4] is
        // 8.
        assertEquals(10, (Double) value(answers(applet), "Total Sum"), 1e-12);
        assertEquals(8, (Double) value(answers(applet), "True Area"), 1e-9);
        assertEquals(4, tool.getPlotPanel().getYMax(), 1e-9);
        // A click at n = 2.5 falls on the block of height 3.
        edtClosing(() -> click(tool.getPlotPanel(), 2.5, 1));
        assertEquals(3, (Double) value(answers(applet), "Highlighted Sum"), 1e-12);
        edtClosing(() -> press(tool, "Left endpoint"));
        // Left endpoints lower every height by one: 0 + 1 + 2 + 3 = 6.
        assertEquals(6, (Double) value(answers(applet), "Total Sum"), 1e-12);
    }

    @Test
    public void volumeOfTheConeByDisks() throws Exception {
        VolumesApplet applet = start(new VolumesApplet());
        GraphicsPanel tool = panel(applet);
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "x", "minXBox", "0", "maxXBox", "1");
            press(tool, "Plot");
        });
        rendered(tool);
        assertEquals(1, drawn(tool.getPlotPanel(), LineList.class).size());
        // Before Rotate no True Volume row is shown, so value returns null.
        assertEquals(null, value(answers(applet), "True Volume"));
        edtClosing(() -> press(tool, "Rotate"));
        rendered(tool);
        // Disks of radius x on [0, 1] give pi times the integral of x^2, which is pi/3.
        assertEquals(Math.PI / 3, (Double) value(answers(applet), "True Volume"), 1e-6);
        assertEquals(Math.PI / 3, (Double) value(answers(applet), "Riemann Volume"), 1e-6);
        assertEquals(1, drawn(tool.getPlotPanel(), OpaqueRenderer.class).size());

        // Shells of 2x on [0, 1] about the line x = 2.
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "2*x", "rotateBox", "x", "methodBox", "Shells",
                    "rotatingAround", "2");
            press(tool, "Plot");
        });
        rendered(tool);
        // These match x = 0.5, where the shell radius is 2 - 0.5 = 1.5 and its height is 2 * 0.5 =
        // 1.
        assertEquals(1.5, (Double) value(answers(applet), "Radius"), 1e-9);
        assertEquals(1.0, (Double) value(answers(applet), "Height"), 1e-9);
        edtClosing(() -> press(tool, "Rotate"));
        rendered(tool);
        // 2 pi times the integral of (2 - x)(2x) over [0, 1] is 2 pi (2 - 2/3) = 8 pi/3.
        assertEquals(8 * Math.PI / 3, (Double) value(answers(applet), "True Volume"), 1e-6);
    }

    @Test
    public void mappingOfTheDiagonalMatrixHasItsEigenvalues() throws Exception {
        Mapping2DApplet applet = start(new Mapping2DApplet());
        GraphicsPanel tool = panel(applet);
        edtClosing(() -> {
            type(tool.getInputPanel(), "a11Box", "2", "a12Box", "0", "a21Box", "0", "a22Box", "3",
                    "x1Box", "1", "x2Box", "1");
            press(tool, "Plot");
        });
        // diag(2, 3) has the eigenvalues 3 and 2, listed larger first; the eigenvector for 3 is
        // the y unit vector.
        assertEquals(3, (Double) value(answers(applet), "\u03BB\u2081"), 1e-12);
        assertEquals(2, (Double) value(answers(applet), "\u03BB\u2082"), 1e-12);
        assertEquals("[0.00000000, 1.00000000]\u22A4", value(answers(applet), "v\u2081"));
        // The image of (1, 1) is (2, 3), so some arrow must run 2 and rise 3.
        assertTrue(drawn(tool.getPlotPanel2(), Arrow.class).stream()
                .anyMatch(a -> a.getRun() == 2 && a.getRise() == 3));
        // b, like every arrow of the output plot, is drawn in that plot's coordinates
        for (Arrow a : drawn(tool.getPlotPanel2(), Arrow.class))
            assertEquals(tool.getPlotPanel2(), field(a.getSubComponent(), "parent"));
        // an infinite entry leaves the output axes without ticks, and they still paint
        edtClosing(() -> {
            type(tool.getInputPanel(), "a12Box", "1/0");
            press(tool, "Plot");
            tool.getPlotPanel2().paint(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).createGraphics());
        });
        // a repeated eigenvalue with one line of eigenvectors shows that line twice
        edtClosing(() -> {
            // [[2, 0], [1, 2]] has the double eigenvalue 2 with eigenvectors only along [0, 1], so
            // both rows show the same vector, printed here with a negative zero.
            type(tool.getInputPanel(), "a11Box", "2", "a12Box", "0", "a21Box", "1", "a22Box", "2");
            press(tool, "Plot");
        });
        assertEquals("[-0.00000000, 1.00000000]\u22A4", value(answers(applet), "v\u2081"));
        assertEquals(value(answers(applet), "v\u2081"), value(answers(applet), "v\u2082"));
    }

    @Test
    public void newtonStepsToTheRootOfTwo() throws Exception {
        RootFindingApplet applet = start(new RootFindingApplet());
        GraphicsPanel tool = panel(applet);
        Object input = tool.getInputPanel();
        Object newton = field(field(input, "methods"), "newtonPanel");
        List<String> messages = edtClosing(() -> {
            type(input, "functionBox", "x^2-2");
            type(newton, "initialGuess", "1");
            press(tool, "Iterate");
        });
        // The first step runs down the tangent at (1, -1) to the x-axis at 1.5.
        assertEquals("1.50000000", text(newton, "initialGuess"));
        assertTrue(answers(applet).isShowing());
        assertEquals(1.0, (Double) value(answers(applet), "Initial Value 1"), 0);
        assertEquals(1.5, (Double) value(answers(applet), "Current Answer"), 1e-12);
        assertEquals(1.0, (Double) value(answers(applet), "# of Iterations"), 0);
        // That first step is the thick line from (1, -1) that runs 0.5 across and 1 up to (1.5,
        // 0).
        assertTrue(drawn(tool.getPlotPanel(), ThickLine.class).stream().anyMatch(l -> l.getLineX() == 1
                && l.getLineY() == -1 && l.getLineWidth() == 0.5 && l.getLineHeight() == 1));
        // Presses go on, at most ten more, until one of them yields a message.
        for (int i = 0; i < 10 && messages.isEmpty(); i++)
            messages = edtClosing(() -> press(tool, "Iterate"));
        assertTrue(messages.get(0), messages.get(0).startsWith("Answer Found!"));
        // Splitting on "= " or " \n" leaves the root's digits as the second piece, and that value
        // must be sqrt(2).
        assertEquals(Math.sqrt(2), Double.parseDouble(messages.get(0).split("= | \n")[1]), 1e-9);
    }

    @Test
    public void rootFindingReplotKeepsTheSteps() throws Exception {
        RootFindingApplet applet = start(new RootFindingApplet());
        RootFindingTool tool = (RootFindingTool) panel(applet);
        Object input = tool.getInputPanel();
        Object methods = field(input, "methods");
        // Newton on x^2+1 has no root: it stops at the iteration limit and still replots.
        edtClosing(() -> {
            type(input, "functionBox", "x^2+1");
            type(field(methods, "newtonPanel"), "initialGuess", "0.5");
        });
        for (int i = 0; i < 27; i++)
            edtClosing(() -> press(tool, "Iterate"));
        edtClosing(tool::replot);
        assertTrue((Integer) field(tool, "iterations") <= 24);

        // A secant step draws the secant and a third marker, which a replot keeps.
        edtClosing(() -> {
            type(input, "functionBox", "x^2-2");
            type(methods, "selectMethod", "Secant");
            type(field(methods, "secantPanel"), "initialGuess", "1", "initialGuess2", "2");
            press(tool, "Iterate");
        });
        // These counts, taken before the replot, are the baseline the replot must match for both
        // lines and markers.
        int lines = drawn(tool.getPlotPanel(), ThickLine.class).size();
        int ovals = drawn(tool.getPlotPanel(), Oval.class).size();
        edtClosing(tool::replot);
        assertEquals(lines, drawn(tool.getPlotPanel(), ThickLine.class).size());
        assertEquals(ovals, drawn(tool.getPlotPanel(), Oval.class).size());
    }

    @Test
    public void taylorPolynomialOfSineAndItsErrorAtAClick() throws Exception {
        TaylorApplet applet = start(new TaylorApplet());
        GraphicsPanel tool = panel(applet);
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "sin(x)");
            press(tool, "Plot");
        });
        // sin x = x - x^3/6 + ..., and the polynomial row has no name, so it is looked up with a
        // null key.
        assertEquals("T\u2083(x) = x - 0.166667x^3", value(answers(applet), null));
        assertTrue(drawnOn(tool.getPlotPanel(), x -> x - x * x * x / 6));
        assertFalse(button(tool.getInputPanel(), "Envelope Plot").isVisible());

        edtClosing(() -> click(tool.getPlotPanel(), 1, 0));
        double x = (Double) value(answers(applet), "Error at x=");
        // The click lands near x = 1 rather than exactly on it, which is why the tolerance is
        // 0.05.
        assertEquals(1, x, 0.05);
        // The shown error is |sin x - T3(x)| at that x, parsed from its text.
        assertEquals(Math.abs(Math.sin(x) - x + x * x * x / 6),
                Double.parseDouble((String) value(answers(applet), "Error")), 1e-8);
    }

    @Test
    public void taylorEnvelopeBoundsTheRemainderByTheNextDerivative() throws Exception {
        GraphicsPanel tool = panel(start(new TaylorApplet(), "type", "envelope"));
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "x^2", "numberTaylorField", "1");
            press(tool, "Envelope Plot");
        });
        // T1 = 0 and |f''| = 2, so the envelope is f +- 2x^2/2: the curves 2x^2 and 0.
        LineList envelope = drawn(tool.getPlotPanel(), LineList.class).get(0);
        assertTrue(envelope.numLines() > 0);
        for (int i = 0; i < envelope.numLines(); i++)
            for (Point2D.Double p : envelope.get(i).get2DPoints())
                assertTrue(p.toString(), Math.abs(p.y - 2 * p.x * p.x) < 1e-9 || Math.abs(p.y) < 1e-9);

        // Of order 20 for x^21 the bound holds 21!: the curves x^21 +- |x|^21.
        edtClosing(() -> {
            type(tool.getInputPanel(), "functionBox", "x^21", "numberTaylorField", "20");
            press(tool, "Plot");
        });
        envelope = drawn(tool.getPlotPanel(), LineList.class).get(0);
        assertTrue(envelope.numLines() > 0);
        for (int i = 0; i < envelope.numLines(); i++)
            for (Point2D.Double p : envelope.get(i).get2DPoints()) {
                double f = Math.pow(p.x, 21), r = Math.abs(f);
                // T20 of x^21 at 0 is 0 and f^(21) = 21!, so the bound 21! |x|^21 / 21! is |x|^21;
                // the tolerance scales with r because the values span many orders of magnitude.
                assertTrue(p.toString(), Math.abs(p.y - f - r) <= 1e-9 * r || Math.abs(p.y - f + r) <= 1e-9 * r);
            }
    }

    @Test
    public void projectionOfOneVectorOntoAnother() throws Exception {
        VectorApplet applet = start(new VectorApplet());
        GraphicsPanel tool = panel(applet);
        edtClosing(() -> {
            type(tool.getInputPanel(), "vector1IBox", "3", "vector1JBox", "4", "vector2IBox", "2",
                    "vector2JBox", "1", "twoDOperationsBox", "Project Vector A onto Vector B");
            press(tool, "Plot");
        });
        // (A.B / B.B) B = (10 / 5) (2, 1)
        assertEquals("4.0i + 2.0j", value(answers(applet), "Project A onto B"));
        // The projection (4, 2) is drawn as an arrow with run 4 and rise 2.
        assertTrue(drawn(tool.getPlotPanel(), Arrow.class).stream()
                .anyMatch(a -> a.getRun() == 4 && a.getRise() == 2));
    }

    @Test
    public void crossProductOfTwoVectorsInSpace() throws Exception {
        Vector3DApplet applet = start(new Vector3DApplet());
        GraphicsPanel tool = panel(applet);
        edtClosing(() -> {
            type(tool.getInputPanel(), "vector1IBox", "1", "vector1JBox", "0", "vector1KBox", "0",
                    "vector2IBox", "0", "vector2JBox", "1", "vector2KBox", "0",
                    "threeDOperationsBox", "Cross Product (AxB)");
            press(tool, "Plot");
        });
        rendered(tool);
        assertEquals("0.0i + 0.0j + 1.0k", value(answers(applet), "Cross Product (AxB)"));
        // i x j = k, drawn as an arrow that reaches (0, 0, 1).
        assertTrue(drawn(tool.getPlotPanel(), Arrow.class).stream()
                .anyMatch(a -> a.getXdist() == 0 && a.getYdist() == 0 && a.getZdist() == 1));
    }

    @Test
    public void badFunctionTextIsReportedInADialog() throws Exception {
        TangentSliderApplet slider = start(new TangentSliderApplet());
        GraphicsPanel tool = panel(slider);
        List<String> messages = edtClosing(() -> {
            // The dangling ^ makes the parse fail, and the slider's answer box stays empty.
            type(tool.getInputPanel(), "functionBox", "x^");
            press(tool, "Plot");
        });
        assertTrue(messages.get(0), messages.get(0).startsWith("Syntax Error in function:\nf(x)=x^"));
        assertEquals(0, answers(slider).attributes.size());

        CoMApplet com = start(new CoMApplet());
        GraphicsPanel comTool = panel(com);
        messages = edtClosing(() -> {
            type(comTool.getInputPanel(), "functionBox", "x^");
            press(comTool, "Plot");
        });
        messages.addAll(rendered(comTool));
        // The center of mass tool reports twice: its own notice comes first, then the syntax
        // error.
        assertEquals("     Invalid data for\ncenter of mass calculations", messages.get(0));
        assertTrue(messages.get(1).startsWith("Syntax Error in function:"));
        assertEquals("No Value", field(com.getGlassPane(), "cx"));

        // A wire shows No Value too: with the dialog for bad text, and for a function of x and y.
        messages = edtClosing(() -> {
            type(comTool.getInputPanel(), "typeBox", "a Wire");
            press(comTool, "Plot");
        });
        messages.addAll(rendered(comTool));
        assertEquals("     Invalid data for\ncenter of mass calculations", messages.get(0));
        assertEquals("No Value", field(com.getGlassPane(), "cx"));
        edtClosing(() -> {
            type(comTool.getInputPanel(), "functionBox", "x*y", "minXBox", "0", "maxXBox", "1");
            press(comTool, "Plot");
        });
        rendered(comTool);
        assertEquals("No Value", field(com.getGlassPane(), "mass"));
    }

    @Test
    public void mappingNamesTheBadEntryAndKeepsItsAnswers() throws Exception {
        Mapping2DApplet applet = start(new Mapping2DApplet());
        GraphicsPanel tool = panel(applet);
        Object input = tool.getInputPanel();
        List<String> messages = edtClosing(() -> {
            // Of the three presses, the first succeeds, the second fails on a12 = "x" and the
            // third on x2 = "2*"; the answers left shown are those of the first.
            type(input, "a11Box", "2", "a12Box", "0", "a21Box", "0", "a22Box", "3");
            press(tool, "Plot");
            type(input, "a12Box", "x");
            press(tool, "Plot");
            type(input, "a12Box", "0", "x2Box", "2*");
            press(tool, "Plot");
        });
        assertEquals("Error in matrix entry A\u2081\u2082", messages.get(0));
        assertTrue(messages.get(1), messages.get(1).startsWith("Encountered \"<EOF>\""));
        assertEquals(3, (Double) value(answers(applet), "\u03BB\u2081"), 0);
        assertEquals(2, (Double) value(answers(applet), "\u03BB\u2082"), 0);
    }

    @Test
    public void methodsThatCannotApplyAreReported() throws Exception {
        GraphicsPanel roots = panel(start(new RootFindingApplet()));
        Object methods = field(roots.getInputPanel(), "methods");
        List<String> messages = edtClosing(() -> {
            type(roots.getInputPanel(), "functionBox", "x^2-2");
            // Newton from 0: f'(0) = 0, so the tangent step x - f/f' divides by zero.
            type(field(methods, "newtonPanel"), "initialGuess", "0");
            press(roots, "Iterate");
            type(methods, "selectMethod", "Bisection");
            // f(2) = 2 and f(3) = 7 are both positive, so bisection has no bracket.
            type(field(methods, "bisectionPanel"), "initialGuess", "2", "initialGuess2", "3");
            press(roots, "Iterate");
        });
        assertEquals(Arrays.asList("ERROR - GOES TO INFINITY",
                "Initial guesses must contain a positive Y and a negative Y."), messages);

        // sin(3x) is not monotonic on [-1, 1], so disks about the line x = 0 do not apply.
        VolumesApplet volumes = start(new VolumesApplet());
        GraphicsPanel tool = panel(volumes);
        edtClosing(() -> {
            type(tool.getInputPanel(), "rotateBox", "x");
            press(tool, "Plot");
        });
        messages = rendered(tool);
        assertTrue(messages.get(0).startsWith("Can't use the Disks method rotating around x"));
        // After the refusal no answer row is shown.
        assertEquals(0, answers(volumes).attributes.size());
    }
}
