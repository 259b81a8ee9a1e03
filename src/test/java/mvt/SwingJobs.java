package mvt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleUnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mvt.graphics.Line;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.ToolPanel;

/** What the Swing job tests share: EDT runs, widget look-ups, dialog closing, tools and applets shown. */
public class SwingJobs {

    /**
     * Unlike Runnable, a job may throw checked exceptions, so tests can call reflection and Swing
     * helpers directly.
     */
    public interface Job { void run() throws Exception; }

    /** Runs the job on the EDT and waits for it, rethrowing what it threw. */
    public static void edt(Job job) throws Exception {
        // The job catches everything itself, so invokeAndWait never wraps its failure. The array
        // carries the failure back to this thread.
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try { job.run(); } catch (Throwable t) { failure[0] = t; }
        });
        // Errors such as AssertionError are rethrown unchanged, so JUnit reports them as test
        // failures, not as errors.
        if (failure[0] instanceof Error) throw (Error) failure[0];
        if (failure[0] != null) throw (Exception) failure[0];
    }

    /** Runs the job on the EDT; returns the messages of the dialogs it opened, which are closed. */
    public static List<String> edtClosing(Job job) throws Exception {
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater is used so this thread is not held by a modal dialog the job opens. This
        // thread has to stay free to close such dialogs.
        SwingUtilities.invokeLater(() -> {
            try { job.run(); } catch (Throwable t) { failure[0] = t; } finally { done.countDown(); }
        });
        // The finally block counts down whether or not the job threw, so the loop always ends once
        // the job returns.
        List<String> messages = closeDialogsUntil(() -> done.getCount() == 0);
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] != null) throw (Error) failure[0];
        return messages;
    }

    /** Closes the dialogs that show until the condition holds; returns their messages. */
    public static List<String> closeDialogsUntil(BooleanSupplier condition) throws Exception {
        List<String> messages = new ArrayList<String>();
        // There is a limit of 60 seconds, after which the "still running" assertion stops the
        // test.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("still running", System.currentTimeMillis() < end);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    SwingUtilities.invokeAndWait(() -> {
                        // Each showing dialog must hold a JOptionPane, or get(0) throws.
                        messages.add(String.valueOf(all(w, JOptionPane.class).get(0).getMessage()));
                        close(w);
                    });
            releaseClosedDialogs();
            Thread.sleep(20);
        }
        return messages;
    }

    /**
     * Disposes the closed message dialogs once more. A modal dialog shown from a worker thread and
     * disposed just before its show() starts waiting leaves that thread waiting; a second dispose
     * ends the wait.
     */
    public static void releaseClosedDialogs() {
        // The loop walks a copy, so dialogs added meanwhile by other threads do not disturb it.
        for (Window w : closed.toArray(new Window[0]))
            if (!w.isShowing()) w.dispose();
    }

    /** The dialogs closed by close(Window). */
    private static final Set<Window> closed =
        Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Window, Boolean>()));

    /** Disposes the dialog and remembers it for releaseClosedDialogs. */
    public static void close(Window w) {
        // The dialog is added before dispose, so it is always known by the time a later
        // releaseClosedDialogs runs.
        closed.add(w);
        w.dispose();
    }

    /** Presses the button and returns the text of the modal error dialog it shows, closing it. */
    public static String error(AbstractButton b) throws Exception {
        String[] text = new String[1];
        // doClick waits on the EDT until the modal dialog ends, so another thread has to find and
        // dispose the dialog.
        Thread watcher = new Thread(() -> {
            // The loop stops at the first message found, or when it is interrupted after the click
            // has returned.
            while (text[0] == null && !Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()) {
                        text[0] = String.valueOf(all(w, JOptionPane.class).get(0).getMessage());
                        w.dispose();
                    }
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            }
        });
        watcher.start();
        edt(b::doClick);
        watcher.interrupt();
        // Joining makes the watcher's write to text[0] visible here before it is read.
        watcher.join();
        assertNotNull("no error dialog", text[0]);
        return text[0];
    }

    /** All components under c of the given type, depth first in layout order. */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            // Matching children are searched too, so nested matches follow their parent in the
            // list.
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** The first component under c of the given type, or null. */
    public static <T> T first(Container c, Class<T> type) {
        List<T> found = all(c, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * This returns the first button in layout order whose text equals the given text exactly.
     */
    public static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    /** Opens the tool in a ToolFrame on a shown desktop of the given size, as MVT does; on the EDT. */
    public static JFrame showTool(ToolPanel tool, int width, int height) {
        JFrame window = new JFrame();
        JDesktopPane desktop = new JDesktopPane();
        window.setContentPane(desktop);
        window.setSize(width, height);
        ToolFrame frame = new ToolFrame(tool);
        desktop.add(frame);
        // The internal frame is shown before the window, so it is already on the desktop when the
        // window first appears.
        frame.setVisible(true);
        window.setVisible(true);
        return window;
    }

    /** The value of the named field of o, private or inherited. */
    public static Object field(Object o, String name) throws Exception {
        // The search walks up the superclasses, so a subclass field hides a same-named field in a
        // superclass.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) { }
        throw new AssertionError("no field " + name);
    }

    /** Types each text into the input box held in the field named before it. */
    public static void type(Object input, String... fieldsAndTexts) throws Exception {
        // Arguments come in name/text pairs. An odd count throws on the last name.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            Object b = field(input, fieldsAndTexts[i]);
            String text = fieldsAndTexts[i + 1];
            if (b instanceof TextBoxPanel) ((TextBoxPanel) b).setEditBox(text);
            else if (b instanceof MemoryBoxPanel) ((MemoryBoxPanel) b).getTextBox().setSelectedItem(text);
            else if (b instanceof JTextField) ((JTextField) b).setText(text);
            else if (b instanceof JSpinner) ((JSpinner) b).setValue(Integer.valueOf(text));
            else ((JComboBox<?>) b).setSelectedItem(text);
        }
    }

    public static <T> List<T> drawn(PlotPanel plot, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Objects are kept in the plot's own order.
        for (int i = 0; i < plot.getNumGraphicsObjects(); i++)
            if (type.isInstance(plot.getGraphicsObject(i))) found.add(type.cast(plot.getGraphicsObject(i)));
        return found;
    }

    /** Whether some line drawn on the plot lies on the curve. */
    public static boolean drawnOn(PlotPanel plot, DoubleUnaryOperator curve) {
        for (Line line : drawn(plot, Line.class)) {
            // A line with fewer than two points never counts as lying on the curve.
            boolean on = line.get2DPoints().length > 1;
            for (Point2D.Double p : line.get2DPoints())
                on &= Math.abs(p.y - curve.applyAsDouble(p.x)) < 1e-6;
            if (on) return true;
        }
        return false;
    }

    /** Clicks the plot at the point (x, y) of its coordinates. */
    public static void click(PlotPanel plot, double x, double y) {
        ((Plot2DPanel) plot).calculateTransform();
        // The transform is recalculated first, so the conversion uses the plot's current size and
        // bounds.
        Point2D.Double p = ((Plot2DPanel) plot).convertPoint(new Point2D.Double(x, y));
        // The click goes to the nearest pixel, with no modifiers and a click count of 1.
        plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_CLICKED, 0, 0,
                (int) Math.round(p.x), (int) Math.round(p.y), 1, false));
    }

    /** The stub an applet's host gives it, with its code base, parameters and context. */
    public static AppletStub stub(URL base, Map<String, String> parameters, AppletContext context) {
        return new AppletStub() {
            public boolean isActive() { return true; }
            // The document base and code base are the same URL. The stub always reports itself
            // active and ignores resize requests.
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return parameters.get(name); }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int width, int height) { }
        };
    }

    /** Starts the applet in a shown frame as its host does; on the EDT. */
    public static JFrame showApplet(JApplet applet) {
        JFrame frame = new JFrame();
        frame.add(applet);
        // init and start run before the frame is shown.
        applet.init();
        applet.start();
        frame.setSize(1100, 850);
        frame.setVisible(true);
        return frame;
    }
}
