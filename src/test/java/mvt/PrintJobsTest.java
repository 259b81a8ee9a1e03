/*
 * Drives a Function Plotter tool window through the first menu of its menu bar and checks the page
 * it prints, the print and print preview dialogs, and the image editor's line drawing, text typing
 * and PNG saving. Each test starts from setUp, which shows the tool at 900 by 700 and presses Plot
 * so there is a picture, and tearDown disposes every window afterwards. Where a click opens a
 * modal dialog, the click is posted with invokeLater, the test thread polls for the dialog with
 * await and answers it, and a latch tells when the click has returned. page renders the frame's
 * single printed page into an image that several tests compare pixel by pixel.
 */
package mvt;

import static mvt.SwingJobs.all;
import static mvt.SwingJobs.edt;
import static mvt.SwingJobs.field;
import static mvt.SwingJobs.showTool;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mvt.tools.GraphicsPanel;
import mvt.tools.ToolPanel;
import mvt.tools.plot.PlotTool;
import mvt.util.ImageEditor;
import mvt.util.PrintPreview;

/** Printing, print preview, image editing and saving of a tool window. */
public class PrintJobsTest {

    /**
     * A fresh folder for each test, removed afterwards; it receives the saved PNG.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set on the event thread in setUp and read by every test.
     */
    private ToolFrame frame;

    /** Waits until the supplier (run on the EDT) gives something other than null. */
    static <T> T await(Supplier<T> s) throws Exception {
        // A one-element array, so the lambda run on the event thread can hand its result back to
        // this thread.
        Object[] got = new Object[1];
        // Polls at most 200 times, 50 ms apart, so about ten seconds in all, and stops at the
        // first result that is not null.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> got[0] = s.get());
        }
        // Fails the test if nothing appeared within the polling time.
        assertNotNull(got[0]);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    static AbstractButton button(Container c, String text) {
        // Returns the first button whose text matches exactly, or null when there is none.
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        return null;
    }

    static Window showing(Class<?> type) {
        // Returns the first showing window of the type, or null; hidden and disposed windows of
        // that type are passed over.
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing()) return w;
        return null;
    }

    /** Clicks the item later on the EDT, so the test thread can answer a modal dialog it opens. */
    CountDownLatch clickLater(String name) {
        // doClick returns only after a modal dialog it opens has closed, so the latch counts down
        // only then.
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> { item(name).doClick(); done.countDown(); });
        return done;
    }

    JMenuItem item(String name) {
        // Every item is looked up in the first menu of the frame's current menu bar.
        JMenu window = frame.getJMenuBar().getMenu(0);
        for (int i = 0; i < window.getItemCount(); i++)
            if (name.equals(window.getItem(i).getText())) return window.getItem(i);
        // Fails the test, naming the item, when the menu lacks it.
        throw new AssertionError("no item " + name);
    }

    /** The page the frame prints: white, with the frame's picture drawn by print(g, pf, 0). */
    BufferedImage page(PageFormat pf) throws Exception {
        // One pixel per point of the page format, with fractions dropped; the image starts out
        // black.
        BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = page.getGraphics();
        // Fills the image with the graphics' starting colour, which gives the white ground that
        // the pixel scans treat as blank.
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        // The frame must print exactly one page: index 0 exists and index 1 does not.
        assertEquals(Printable.PAGE_EXISTS, frame.print(g, pf, 0));
        assertEquals(Printable.NO_SUCH_PAGE, frame.print(g, pf, 1));
        return page;
    }

    static PageFormat landscape() {
        // The platform's default page, so the size depends on the local printer setup.
        PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
        pf.setOrientation(PageFormat.LANDSCAPE);
        return pf;
    }

    @Before
    public void setUp() throws Exception {
        edt(() -> {
            ToolPanel tool = new PlotTool("Function Plotter");
            showTool(tool, 900, 700);
            frame = (ToolFrame) tool.getFrame();
            // The tool's first child is its tab pane. Pressing Plot on the first tab's input panel
            // gives the frame a picture to print.
            JTabbedPane tabs = (JTabbedPane) tool.getComponent(0);
            ((GraphicsPanel) tabs.getComponentAt(0)).getInputPanel().getPlotButton().doClick();
        });
    }

    @After
    public void tearDown() throws Exception {
        // Disposes every window, including dialogs and the application windows other tests open.
        edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    @Test
    public void frameAndItsAnswerBoxFillImageableAreaOfOnePage() throws Exception {
        edt(() -> {
            PageFormat pf = landscape();
            BufferedImage page = page(pf);
            int x0 = (int) pf.getImageableX(), y0 = (int) pf.getImageableY();
            int minX = page.getWidth(), minY = page.getHeight(), maxX = -1, maxY = -1;
            // Finds the bounding box of all non-white pixels; the mask drops the alpha byte that
            // getRGB returns.
            for (int y = 0; y < page.getHeight(); y++)
                for (int x = 0; x < page.getWidth(); x++)
                    if ((page.getRGB(x, y) & 0xffffff) != 0xffffff) {
                        minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                    }
            // The drawing must begin exactly at the imageable origin, with no margin of its own.
            assertEquals(x0, minX);
            assertEquals(y0, minY);
            assertTrue(maxX < x0 + pf.getImageableWidth() && maxY < y0 + pf.getImageableHeight());
            // Width and height count both end pixels, so a box from 10 to 19 is 10 wide.
            double w = maxX - minX + 1, h = maxY - minY + 1;
            // Scaling must fill the imageable width or height, within one pixel.
            assertTrue(w >= pf.getImageableWidth() - 1 || h >= pf.getImageableHeight() - 1);
            // the aspect ratio of what the frame shows is kept
            double ratio = frame.getRootPane().getWidth() / (double) frame.getRootPane().getHeight();
            assertEquals(ratio, w / h, 0.02);
            // an answer box over the plot is printed too
            JLabel answer = new JLabel("Area = 2.0000");
            answer.setSize(200, 60);
            ToolPanel tool = (ToolPanel) frame.getContentPane();
            // Putting a label over the plot must change the printed page.
            tool.buildFramePanel(frame, tool, answer);
            BufferedImage after = page(pf);
            int pw = after.getWidth(), ph = after.getHeight();
            assertFalse(Arrays.equals(page.getRGB(0, 0, pw, ph, null, 0, pw), after.getRGB(0, 0, pw, ph, null, 0, pw)));
        });
    }

    @Test
    public void printItemOpensThePrinterJobDialog() throws Exception {
        // Posted later because the print dialog is modal and would otherwise block this thread.
        CountDownLatch done = clickLater("Print");
        Dialog dialog = await(() -> (Dialog) showing(Dialog.class));
        assertTrue(dialog.isModal());
        edt(() -> dialog.dispose()); // the print dialog, or the message that there is no printer
        // The click returns once the dialog is gone, at the latest ten seconds after disposal.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void printPreviewShowsOnePage() throws Exception {
        edt(() -> {
            JTabbedPane tabs = (JTabbedPane) ((ToolPanel) frame.getContentPane()).getComponent(0);
            // Goes from the last tab down to the first, so the first tab is selected again when
            // the loop ends. Each tab's menu bar must start with Close and have Print and Edit
            // Image, since item fails when one is missing.
            for (int t = tabs.getTabCount() - 1; t >= 0; t--) { // every tab's menu bar offers them
                tabs.setSelectedIndex(t);
                assertEquals("Close", frame.getJMenuBar().getMenu(0).getItem(0).getText());
                item("Print");
                item("Edit Image");
            }
            item("Print Preview").doClick();
            Window preview = showing(PrintPreview.class);
            assertTrue(((PrintPreview) preview).getTitle().endsWith("Function Plotter"));
            // PagePreview is matched by its simple name, and the preview must hold exactly one of
            // them.
            assertEquals(1, all(preview, Component.class).stream()
                         .filter(c -> c.getClass().getSimpleName().equals("PagePreview")).count());
        });
    }

    /** The Printable image panel of the open image editor. */
    static Component editorImage() {
        // The first Printable component in the showing editor; get fails the test when the editor
        // has none.
        return all(showing(ImageEditor.class), Component.class).stream()
            .filter(c -> c instanceof Printable).findFirst().get();
    }

    static BufferedImage shown(Component c) {
        // Paints the component straight into an image of its own size, without going through the
        // screen.
        BufferedImage shown = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(shown.getGraphics());
        return shown;
    }

    static void mouse(Component c, int id, int x, int y) {
        // A left-button event with one click and no modifiers, dispatched at once on the calling
        // thread.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void imageEditorShowsTheFramesPictureAndDrawsLines() throws Exception {
        edt(() -> {
            // The editor is expected to show exactly what the frame prints on a landscape page.
            BufferedImage expected = page(landscape());
            item("Edit Image").doClick();
            Component image = editorImage();
            // inside the editor's one-pixel top and left border
            int w = expected.getWidth() - 1, h = expected.getHeight() - 1;
            assertArrayEquals(expected.getRGB(1, 1, w, h, null, 0, w), shown(image).getRGB(1, 1, w, h, null, 0, w));
            Window editor = showing(ImageEditor.class);
            button(editor, "Line").doClick();
            // A line from (150, 200) to (350, 200); its midpoint (250, 200) is checked below.
            mouse(image, MouseEvent.MOUSE_PRESSED, 150, 200);
            mouse(image, MouseEvent.MOUSE_RELEASED, 350, 200);
            // That spot is not black on the page but black once the line is drawn over it.
            assertNotEquals(0, expected.getRGB(250, 200) & 0xffffff);
            assertEquals(0, shown(image).getRGB(250, 200) & 0xffffff);
            button(editor, "Clear Lines").doClick();
            // Clearing the lines brings back the original pixel under the line.
            assertEquals(expected.getRGB(250, 200), shown(image).getRGB(250, 200));
        });
    }

    /** A key as the AWT gives it: pressed, then typed. */
    static void key(Component c, int code, char ch) {
        // The typed event carries VK_UNDEFINED as its key code, as typed events do.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
    }

    @Test
    public void editorTextTakesOneBackspaceAndStaysInPlaceWhenLinesAreCleared() throws Exception {
        edt(() -> {
            item("Edit Image").doClick();
            Component image = editorImage();
            Window editor = showing(ImageEditor.class);
            // Selects the text tool; the click at (150, 200) places the text, and a, b, c, then
            // backspace leave "ab".
            button(editor, "A").doClick();
            mouse(image, MouseEvent.MOUSE_CLICKED, 150, 200);
            key(image, KeyEvent.VK_A, 'a');
            key(image, KeyEvent.VK_B, 'b');
            key(image, KeyEvent.VK_C, 'c');
            key(image, KeyEvent.VK_BACK_SPACE, '\b');
            // Clearing lines while typing must neither lose the text nor move it.
            button(editor, "Clear Lines").doClick();
            button(editor, "A").doClick(); // ends typing and stores the text
            // The editor's private lists hold the text once and its anchor point once.
            assertEquals(Arrays.asList("ab"), field(image, "textVector"));
            assertEquals(Arrays.asList(new Point2D.Double(150, 200)), field(image, "coordinateVector"));
        });
    }

    @Test
    public void editorSaveWritesPng() throws Exception {
        // Opens the application itself; the later clicks still go to the frame from setUp.
        MVT.main(new String[0]); // saving is offered only to the application
        edt(() -> item("Edit Image").doClick());
        // Polls until the editor is showing and has a Save button.
        AbstractButton save = await(() -> button(showing(ImageEditor.class), "Save"));
        CountDownLatch done = new CountDownLatch(1);
        // Posted later because the file chooser is modal.
        SwingUtilities.invokeLater(() -> { save.doClick(); done.countDown(); });
        // Polls until a showing dialog contains a file chooser; before that the lambda returns
        // null.
        JFileChooser chooser = await(() -> {
            Window dialog = showing(Dialog.class);
            return dialog == null ? null : (JFileChooser) all(dialog, Component.class).stream()
                .filter(c -> c instanceof JFileChooser).findFirst().orElse(null);
        });
        // The name is given without an extension, and the file is then looked for as plot.png.
        File file = new File(tmp.getRoot(), "plot");
        edt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        File png = new File(tmp.getRoot(), "plot.png");
        byte[] bytes = Files.readAllBytes(png.toPath());
        // The four leading bytes of the PNG signature.
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(bytes, 4));
        // The saved image is as wide as the landscape page that page renders.
        assertEquals((int) landscape().getWidth(), ImageIO.read(png).getWidth());
    }
}
