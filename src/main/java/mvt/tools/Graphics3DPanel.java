/*
 * An abstract Swing panel that shows a 3D plot with a corner toolbar of rotate, zoom, move and
 * view-reset tools, plus a vertical progress bar. Tool buttons and mouse events on the plot share
 * one ActivityListener, which turns drags and clicks into rotations, center shifts and zoom steps.
 * A redraw reads the input through verifyInput, adds the component from createGraphicsComponent,
 * then sets and clips the bounds. While a drag is in progress the redraw runs at once on the event
 * thread. Otherwise it runs in a SwingWorker that reports progress and can be cancelled by
 * clicking the progress bar.
 */
package mvt.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import mvt.MVT;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot3DPanel;
import mvt.util.SwingWorker;

public abstract class Graphics3DPanel extends GraphicsPanel implements
        MouseListener {
    public static final String copyright = "\n\n"
            + "**************************************************** \n"
            + "  Copyright 1999 by the Department of Applied Math   \n"
            + "      at the University of Colorado Boulder          \n"
            + "**************************************************** \n" + "n";

    // Zoom increments by percentage   .2 = (100 * 1.2) = increases by 20%
    private final double zoomIncrement = .2;

    /**
     * True only between the first real drag step of a move or unlocked rotate and the mouse
     * release; rotation() reads it to choose the synchronous redraw path.
     */
    private boolean rotating = false;
    private boolean usingDynamicMesh = true;
    /**
     * When set, rotate drags neither turn the view nor switch to the fast redraw, and releasing
     * does not re-render.
     */
    protected boolean rotateLocked = false;
    /**
     * Holds the "OVERLAY" entry from the last verifyInput map, cast to Boolean where read; null
     * means no entry, so each render clears the old graphics only when it is explicitly false.
     */
    private Object olay = null;

    // User feedback
    private JProgressBar progressBar;
    /**
     * Replaced on every threaded render, so it always points at the newest one; UpdateTask
     * compares against it to tell if it has been superseded.
     */
    private SwingWorker worker;

    private ActivityListener listener;

    /**
     * Holds the eight tool buttons, four per row, below the floating axes.
     */
    private JPanel minibar = new JPanel();

    // The toolBar
    private JToggleButton rotateButton, zoominButton, zoomoutButton,
            moveButton;

    private JButton xyplane, xzplane, yzplane, defaultview;

    public final int FAST_MESH_DEFAULT = 11;

    public Graphics3DPanel(String t, InputPanel inPanel) {
        super(t, new Plot3DPanel(), inPanel);
        // Must run after super so that getPlot3DPanel returns the Plot3DPanel passed up, which
        // buildToolBar lays the toolbar onto.
        setup();
    }

    public Graphics3DPanel(String t, InputPanel inPanel,
            boolean useDynamicMesh) {
        super(t, new Plot3DPanel(), inPanel);
        this.usingDynamicMesh = useDynamicMesh;
        setup();
    }

    public void buildFramePanel(JInternalFrame iframe, JComponent graph,
            JComponent input) {
        super.buildFramePanel(iframe, graph, input);
    }

    /**
     * Each icon and each view number is stored in the listener under the button's action command,
     * so the string given to setIcon or setData must match setActionCommand exactly or the cursor
     * or view lookup finds nothing. Only the four tool toggles join the ButtonGroup, so one tool
     * stays selected while the view buttons act once per press.
     */
    public void buildToolBar() {
        Border buttonBorder, barBorder;

        buttonBorder = BorderFactory.createLineBorder(Color.black);
        barBorder = BorderFactory.createRaisedBevelBorder();

        buttonBorder = BorderFactory.createCompoundBorder(buttonBorder,
                barBorder);
        // Two rows of four: rotate, zoom in, zoom out and move on top, and the four view buttons
        // below, in the add order further down.
        minibar.setLayout(new GridLayout(2, 4));

        ButtonGroup group = new ButtonGroup();
        listener = new ActivityListener();
        ImageIcon img;

        img = MVT.getIcon("zoomin.gif");
        listener.setIcon(img, "zoom in");
        zoominButton = new JToggleButton(img);
        zoominButton.setActionCommand("zoom in");
        zoominButton.addActionListener(listener);
        zoominButton.setToolTipText("Zoom In");
        group.add(zoominButton);

        img = MVT.getIcon("zoomout.gif");
        listener.setIcon(img, "zoom out");
        zoomoutButton = new JToggleButton(img);
        zoomoutButton.setActionCommand("zoom out");
        zoomoutButton.addActionListener(listener);
        zoomoutButton.setToolTipText("Zoom Out");
        group.add(zoomoutButton);

        img = MVT.getIcon("rotate.gif");
        listener.setIcon(img, "rotate");
        rotateButton = new JToggleButton(img);
        rotateButton.setActionCommand("rotate");
        rotateButton.addActionListener(listener);
        rotateButton.setToolTipText("Rotate About Center");
        group.add(rotateButton);

        img = MVT.getIcon("hand.gif");
        ImageIcon img2 = MVT.getIcon("hand2.gif");
        listener.setIcon(img, "move");
        // Stored under "move and Hold" and shown while the mouse button is down during a move.
        listener.setPressedIcon(img2, "move");
        moveButton = new JToggleButton(img);
        moveButton.setActionCommand("move");
        moveButton.addActionListener(listener);
        moveButton.setToolTipText("Move Object");
        group.add(moveButton);

        // View identifiers passed to Plot3DPanel.resetScreenBasis
        img = MVT.getIcon("xyplane.gif");
        // actionPerformed looks this up as "reset view to xy Data" and passes 1 to
        // resetScreenBasis; xz uses 2, yz uses 3 and the default view uses 0.
        listener.setData(new Integer(1), "reset view to xy");
        xyplane = new JButton(img);
        xyplane.setActionCommand("reset view to xy");
        xyplane.addActionListener(listener);
        xyplane.setToolTipText("X-Y Plane");

        img = MVT.getIcon("xzplane.gif");
        listener.setData(new Integer(2), "reset view to xz");
        xzplane = new JButton(img);
        xzplane.setActionCommand("reset view to xz");
        xzplane.addActionListener(listener);
        xzplane.setToolTipText("X-Z Plane");

        img = MVT.getIcon("yzplane.gif");
        listener.setData(new Integer(3), "reset view to yz");
        yzplane = new JButton(img);
        yzplane.setActionCommand("reset view to yz");
        yzplane.addActionListener(listener);
        yzplane.setToolTipText("Y-Z Plane");

        img = MVT.getIcon("default.gif");
        listener.setData(
                new Integer(0),
                "reset view to default");
        defaultview = new JButton(img);
        defaultview.setActionCommand("reset view to default");
        defaultview.addActionListener(listener);
        defaultview.setToolTipText("Default View");

        minibar.add(rotateButton);
        minibar.add(zoominButton);
        minibar.add(zoomoutButton);
        minibar.add(moveButton);
        minibar.add(xyplane);
        minibar.add(xzplane);
        minibar.add(yzplane);
        minibar.add(defaultview);
        // The minibar takes all the space it can so here we assume
        // that the minibar preferred size is less than or equal
        // to the floating axes width.
        int minibarHeight = minibar.getPreferredSize().height;
        // Matches the toolbar width to the axes above it while keeping the grid's own height.
        minibar.setPreferredSize(new Dimension(
                getPlot3DPanel().getFloatingAxes().getPreferredSize().width,
                minibarHeight));
        minibar.setBorder(buttonBorder);

        toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());
        toolBarPanel.setOpaque(false);
        toolBarPanel.add(getPlot3DPanel().getFloatingAxes(), BorderLayout.NORTH);
        toolBarPanel.add(minibar, BorderLayout.CENTER);
        // With a right-aligned FlowLayout the toolbar panel sits at the plot's right edge; the
        // same listener then receives the plot's mouse and motion events.
        getPlot3DPanel().setLayout(new FlowLayout(FlowLayout.RIGHT));
        getPlot3DPanel().add(toolBarPanel);
        getPlot3DPanel().addMouseListener(listener);
        getPlot3DPanel().addMouseMotionListener(listener);
    }

    public ActivityListener getListener() {
        return listener;
    }

    /**
     * Called from both constructors. The panel itself listens for clicks on the progress bar so
     * that a click can cancel a render.
     */
    public void setup() {
        progressBar = new JProgressBar();
        progressBar.setOrientation(SwingConstants.VERTICAL);
        progressBar.setMinimum(1);
        progressBar.setMaximum(100);
        progressBar.setOpaque(false);
        progressBar.addMouseListener(this);

        super.addProgressBar(progressBar);
        this.buildToolBar();
    }

    public void resetProgressBar(String str) {
        progressBar.setValue(0);
        progressBar.setString(str);
    }

    /**
     * Stops the current worker and leaves a message in the bar; callers check that worker is not
     * null first.
     */
    public void cancelRendering() {
        worker.stop();
        resetProgressBar("Rendering Cancelled");
    }

    public void buildMenu(JInternalFrame iframe) {
        super.buildMenu(iframe);
        iframe.setTitle(getTitle());
        // Fires the rotate toggle as if clicked, so rotate is the selected tool and its cursor is
        // set from the start.
        rotateButton.doClick();
    }

    public Plot3DPanel getPlot3DPanel() {
        return (Plot3DPanel) getPlotPanel();
    }

    /**
     * With overlay on, this returns false even mid-drag, so redraws during the drag take the
     * threaded path.
     */
    public boolean rotation() {
        if (olay != null)
            return rotating && !((Boolean) olay).booleanValue();
        return rotating;
    }

    public void useDynamicMesh(boolean flag) {
        usingDynamicMesh = flag;
    }

    public void setRotateLocked(boolean flag) {
        rotateLocked = flag;
    }

    /**
     * updatePlotNoThreads Updates the plot on the calling thread, without
     * using the progress bar.
     */
    public void updatePlotNoThreads() {
        // Unlike updatePlot, this always clears, whatever the overlay setting.
        getPlotPanel().clearGraphicsList(); // Clear graphics objects so they
        // are not added to list

        // Get GraphicsComponent object
        GraphicsComponent graphsObject;
        Map inputTable;

        try {
            inputTable = verifyInput();
        } catch (Exception e) {
            errorMessage(e.getMessage());
            e.printStackTrace();
            return;
        }

        graphsObject = createGraphicsComponent();
        if (graphsObject != null)
            getPlotPanel().addGraphicsObject(graphsObject);
        // Bounds come from the verified input table and are computed before clipBounds, which then
        // works on them.
        calculatePlotBounds(inputTable);
        getPlot3DPanel().clipBounds();
        getPlotPanel().repaint();
    }

    public void updatePlot() {

        // True during a drag: the redraw runs to completion on the calling thread with no progress
        // bar, so the view is updated before the drag goes on.
        if (rotation()) {

            // Get GraphicsComponent object
            GraphicsComponent graphsObject;
            Map inputTable;

            try {
                inputTable = verifyInput();
                // Updated before the clear so that later rotation() calls see the new overlay
                // choice.
                olay = inputTable.get("OVERLAY");
                if (olay != null && !((Boolean) olay).booleanValue())
                    getPlotPanel().clearGraphicsList();
            } catch (Exception e) {
                errorMessage(e.getMessage());
                e.printStackTrace();
                return;
            }

            graphsObject = createGraphicsComponent();
            if (graphsObject != null)
                getPlotPanel().addGraphicsObject(graphsObject);
            calculatePlotBounds(inputTable);
            getPlot3DPanel().clipBounds();
            getPlotPanel().repaint();
            return;
        }

        // Everything runs in the UpdateTask constructor, which construct() calls on the worker's
        // thread; the returned object itself is not used here.
        worker = new SwingWorker() {
            public Object construct() {
                return new UpdateTask();
            }
        };
        worker.start();
    }

    /**
     * One full render with progress steps 10, 30, 40, 50, 70, 90 and 100, ending with an empty bar
     * string, which mouseClicked and mouseDragged read as no render running.
     */
    class UpdateTask {

        UpdateTask() {
            // Get GraphicsComponent object
            GraphicsComponent graphsObject;
            Map inputTable;
            // The objects and bounds of the plot before this render, put back if it is cancelled
            Plot3DPanel plot = getPlot3DPanel();
            // Snapshot is taken before any clear below, so a restore brings back the objects shown
            // before this render began.
            GraphicsComponent[] before = new GraphicsComponent[plot.getNumGraphicsObjects()];
            for (int i = 0; i < before.length; i++)
                before[i] = plot.getGraphicsObject(i);
            double[] bounds = { plot.getXMin(), plot.getXMax(), plot.getYMin(), plot.getYMax(),
                                plot.getZMin(), plot.getZMax() };
            // The worker running this render; a later render replaces it in worker
            SwingWorker mine = worker;

            try {
                progressBar.setString("Rendering:  click here to cancel");
                progressBar.setStringPainted(true);
                progressBar.setValue(10);
                inputTable = verifyInput();
                olay = inputTable.get("OVERLAY");
                if (olay != null && !((Boolean) olay).booleanValue())
                    getPlotPanel().clearGraphicsList();
                progressBar.setValue(30);
            } catch (Exception e) {
                // On bad input the bar shows the error and the graphics list is left unchanged
                // unless the clear above already ran.
                resetProgressBar("Error in function");
                errorMessage(e.getMessage());
                e.printStackTrace();
                return;
            }

            progressBar.setValue(40);

            // The interrupt is checked only after this step, so a cancel that arrives later lets
            // the render finish.
            graphsObject = createGraphicsComponent();
            // A click on the progress bar interrupts this thread; the cancelled render is dropped
            // and the plot is put back as it was, on the event thread, unless a drag has redrawn
            // it there or a later render has started.
            if (Thread.currentThread().isInterrupted()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // rotating means a drag has begun drawing on the event thread; a different
                        // worker means a newer render owns the plot; either way restoring would
                        // overwrite newer output.
                        if (rotating || worker != mine)
                            return;
                        plot.clearGraphicsList();
                        for (int i = 0; i < before.length; i++)
                            plot.addGraphicsObject(before[i]);
                        plot.setPlotBounds(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
                        plot.repaint();
                    }
                });
                return;
            }
            progressBar.setValue(50);
            if (graphsObject != null)
                getPlotPanel().addGraphicsObject(graphsObject);
            progressBar.setValue(70);
            calculatePlotBounds(inputTable);
            progressBar.setValue(90);
            getPlot3DPanel().clipBounds();
            progressBar.setValue(100);
            getPlotPanel().repaint();
            resetProgressBar("");
        }
    }

    // JProgressBar
    public void mouseClicked(MouseEvent e) {
        // A non-empty bar string marks a render in progress or a left-over message.
        if (worker != null
                && !progressBar.getString().equals("")) {
            cancelRendering();
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public JPanel getAxesPanel() {
        return toolBarPanel;
    }

    /**
     * Drives the toolbar and the plot's mouse input. currentAction is the selected tool's action
     * command; mouseDown is the last drag point, with (-1, -1) meaning no drag yet; datatable
     * holds icons under the command, pressed icons under command plus " and Hold", and view data
     * under command plus " Data".
     */
    public class ActivityListener extends MouseAdapter implements
            ActionListener, MouseMotionListener {

        private Point mouseDown = new Point(-1, -1);
        private String currentAction = null;
        private Hashtable datatable = new Hashtable();

        public void setData(Object obj, String action) {
            datatable.put(action + " Data", obj);
        }

        public Object getData(String action) {
            return datatable.get(action + " Data");
        }

        public void setIcon(ImageIcon icon, String iconstring) {
            if (icon != null)
                datatable.put(iconstring, icon);
        }

        public void setPressedIcon(ImageIcon icon, String iconstring) {
            if (icon != null)
                datatable.put(iconstring + " and Hold", icon);
        }

        private void setMouseDown(MouseEvent e) {
            setMouseDown(e.getX(), e.getY());
        }

        private void setMouseDown(int x, int y) {
            mouseDown.x = x;
            mouseDown.y = y;
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand() == null)
                return;
            // View buttons do not change currentAction, so the chosen tool stays active after a
            // view reset.
            if (e.getActionCommand().startsWith("reset view")) {
                getPlot3DPanel().resetScreenBasis(
                        (Integer) getData(e.getActionCommand()));
                // Clearing the center after the basis reset puts back any shift made by move or
                // zoom clicks.
                getPlot3DPanel().setCenter(null);
                repaint();
            } else {
                currentAction = e.getActionCommand();
                java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();

                // The selected tool's icon becomes a custom cursor with its hot spot at the
                // top-left corner.
                ImageIcon img = (ImageIcon) datatable.get(currentAction);
                if (img != null)
                    setToolCursor(tk.createCustomCursor(img.getImage(),
                            new Point(0, 0), currentAction));
            }
        }

        /**
         * Only move has a pressed look; the grip icon shows while the button is held.
         */
        public void mousePressed(MouseEvent e) {
            if (currentAction == null)
                return;
            if (currentAction.equals("move")) {
                java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();

                ImageIcon img = (ImageIcon) datatable.get(currentAction
                        + " and Hold");
                if (img != null)
                    setToolCursor(tk.createCustomCursor(img.getImage(),
                            new Point(0, 0), currentAction + " and Hold"));
            }
        }

        /**
         * Releasing ends the fast redraw: rotating goes false, so updatePlot starts a threaded
         * full render. Rotating with the lock on skips this, since no fast redraw was started.
         */
        public void mouseReleased(MouseEvent e) {
            if (currentAction == null)
                return;
            if (currentAction.equals("move")) {
                java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
                ImageIcon img = (ImageIcon) datatable.get(currentAction);
                if (img != null)
                    setToolCursor(tk.createCustomCursor(img.getImage(),
                            new Point(0, 0), currentAction));
                if (usingDynamicMesh) {
                    rotating = false;
                    updatePlot();
                }
            } else if (currentAction.equals("rotate")) {
                if (usingDynamicMesh && !rotateLocked) {
                    rotating = false;
                    updatePlot();
                }
            }
            // Puts back the sentinel so the next drag's first event only records a starting point.
            setMouseDown(-1, -1);
            getPlot3DPanel().repaint();
        }

        /**
         * The tool cursor is put back on entry because mouseExited sets the default cursor.
         */
        public void mouseEntered(MouseEvent e) {
            if (currentAction == null)
                return;
            java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
            ImageIcon img = (ImageIcon) datatable.get(currentAction);
            if (img != null)
                setToolCursor(tk.createCustomCursor(img.getImage(),
                        new Point(0, 0), currentAction));
        }

        public void mouseExited(MouseEvent e) {
            setToolCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        public void mouseMoved(MouseEvent e) {
        }

        /**
         * Any drag first cancels a running render, so the worker does not draw over the
         * interactive view.
         */
        public void mouseDragged(MouseEvent e) {
            // JProgressBar function
            if (worker != null
                    && !progressBar.getString().equals("")) {
                cancelRendering();
            }
            if (currentAction == null)
                return;
            // The first event of a drag has no earlier point, so it only records one and moves
            // nothing.
            if (mouseDown.x == -1 && mouseDown.y == -1) {
                setMouseDown(e);
                return;
            }

            // On the first real drag step of move or an unlocked rotate, entering rotation mode
            // triggers one synchronous redraw, which draws the mesh for interaction. On release,
            // rotating goes back to false and a full render is started.
            if (!rotating && usingDynamicMesh && (currentAction.equals("move")
                    || currentAction.equals("rotate") && !rotateLocked)) {
                rotating = true;
                updatePlot();
            }

            // dx and dy are the earlier position minus the current one, so dragging right or down
            // gives negative values.
            double dx = (double) mouseDown.x - (double) e.getX();
            double dy = (double) mouseDown.y - (double) e.getY();

            if (currentAction.equals("rotate")) {
                if (!rotateLocked) {
                    // A drag equal to the panel height turns the view by pi; for example, with
                    // height 400 a 100-pixel drag gives pi/4. Both angles use the height.
                    double x_angle = Math.PI * dx / getHeight();
                    double y_angle = Math.PI * dy / getHeight();
                    // The floating axes turn by the same angles so they stay aligned with the
                    // plot.
                    if (getPlot3DPanel().getFloatingAxes() != null)
                        getPlot3DPanel().getFloatingAxes().rotate(x_angle,
                                y_angle, 0.0);
                    getPlot3DPanel().rotate(x_angle, y_angle, 0.0);
                    getPlot3DPanel().repaint();
                }
            } else if (currentAction.equals("move")) {
                Point c = new Point(getPlot3DPanel().getCenter());
                // Subtracting the negative dx moves the center with the mouse: a 5-pixel drag
                // right gives dx = -5 and raises c.x by 5.
                c.x -= dx;
                c.y -= dy;
                getPlot3DPanel().setCenter(c);
                getPlot3DPanel().repaint();
            }
            // Each step is measured from the previous event, not the start of the drag, so
            // movement adds up step by step.
            setMouseDown(e);
        }

        public void mouseClicked(MouseEvent e) {
            if (currentAction == null)
                return;
            if (currentAction.equals("zoom in")
                    || currentAction.equals("zoom out")) {
                // Offset of the click from the panel middle; for example, width 600 and a click at
                // x = 400 give x = 100, and the center then moves 100 pixels left.
                int x = e.getX() - getPlot3DPanel().getWidth() / 2;
                int y = e.getY() - getPlot3DPanel().getHeight() / 2;
                Point c = getPlot3DPanel().getCenter();
                getPlot3DPanel().setCenter(new Point(c.x - x, c.y - y));
                // zoomIncrement 0.2 gives a factor of 1.2 for zoom in and 0.8 for zoom out on each
                // click.
                if (currentAction.equals("zoom in"))
                    getPlot3DPanel().adjustZoom(1 + zoomIncrement);
                else if (currentAction.equals("zoom out"))
                    getPlot3DPanel().adjustZoom(1 - zoomIncrement);
                getPlot3DPanel().repaint();
            }
        }
    }
}
