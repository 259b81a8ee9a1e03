/*
 * Plots a surface given as r = f(θ, z) in cylindrical coordinates and adds an interactive
 * cross-section view beside it. verifyInput copies the user's function, θ and z ranges, render
 * options, axis labels and colours into fields. createGraphicsComponent reads those fields to
 * sample the surface, so it and the cross-section code depend on verifyInput having run first. The
 * inner CSectHandler holds θ or z at a slider-chosen value and draws the resulting curve in the
 * small polar panel. It can also draw that curve, and a plane grid through it, in the 3D view, and
 * can turn the view to face that plane.
 */
package duc.graphing.cylindrical;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.EmptyLineException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Surface;
import mvt.tools.Graphics3DPanel;

public class CylAppTool extends Graphics3DPanel {
    /**
     * The function being plotted, read as r in terms of θ (indVar1) and z (indVar2).
     */
    private Function function;
    private Variable indVar1;
    private Variable indVar2;

    private Color plotColor;
    private Color gridColor;
    private Color lineColor;

    private String renderOption;
    private String colorOption;
    private String polyColorOption;

    private double zmin, zmax;

    /**
     * Number of sampling intervals per axis, so the surface mesh has 27 × 27 points.
     */
    private static final int meshLen = 26;
    private double tmin, tmax;

    private CSectHandler cSectHandler;
    private CylPlot2DPanel polarPlot;
    private static final int MESH_MIN = 1, MESH_MAX = 1000;

    public CylAppTool(String title, CylAppInput input) {
        super(title, input);
        useDynamicMesh(false);
        try {
            // Both Variable objects are made once and shared by reference: CSectHandler tells the
            // two slice modes apart by comparing the combo box selection to these objects with ==,
            // so they must not be replaced later.
            indVar1 = new Variable("\u03b8");
            indVar2 = new Variable("z");
        } catch (Exception e) {
        }

        getInputPanel().setParent(this);
        polarPlot = new CylPlot2DPanel(getPlot3DPanel());
        cSectHandler = new CSectHandler();
        polarPlot.setPreferredSize(new Dimension(100, 100));
        // The floating axes are removed so that the polar cross-section panel (north) and its
        // control panel (south) take their place in the axes panel.
        getAxesPanel().remove(getPlot3DPanel().getFloatingAxes());
        getAxesPanel().add(polarPlot, BorderLayout.NORTH);
        getAxesPanel().add(cSectHandler, BorderLayout.SOUTH);
        input.addAgain(new PointPlotter(this, cSectHandler));
    }

    public CylAppTool(String title) {
        this(title, new CylAppInput());
    }

    public void buildMenu(JInternalFrame f) {
        super.buildMenu(f);
    }

    /**
     * The cross-section is refreshed after the base update so that it reads the plot bounds and
     * fields that this update leaves behind. The controls are enabled only once a plot exists.
     */
    public void updatePlot() {
        super.updatePlotNoThreads();
        cSectHandler.setEnabled(true);
        cSectHandler.updateCSect();
    }


    public GraphicsComponent createGraphicsComponent() {
        // With tmin = 0 and tmax = 2π, tStep = 2π/26 ≈ 0.2417. Because i runs from 0 to 26, the
        // last sample lands exactly on tmax, and the same holds for z.
        double tStep = (tmax - tmin) / meshLen;
        double zStep = (zmax - zmin) / meshLen;
        Point3D[][] points = new Point3D[meshLen + 1][meshLen + 1];
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[0].length; j++) {
                try {
                    double rval = function.evaluate(indVar1, i * tStep + tmin, indVar2, j * zStep + zmin);
                    // Converts (r, θ, z) to Cartesian (r cos θ, r sin θ, z). A negative r puts the
                    // point on the opposite side of the z axis.
                    points[i][j] = new Point3D(rval * Math.cos(i * tStep + tmin), rval * Math.sin(i * tStep + tmin), j * zStep + zmin);
                } catch (Exception e) {
                    // A point that fails to evaluate stays null in the array and the loop goes on,
                    // so each failing sample raises its own message.
                    errorMessage("Error evaluating function\n" + e.getMessage());
                }
            }
        }
        VariableSet vars = new VariableSet();
        vars.add(indVar1);
        vars.add(indVar2);
        try {
            // Asymptotes are searched over both θ and z and handed to the Surface together with
            // the sample grid.
            LinkedList asympVector = function.findAsymptotes(vars);
            Surface cylPlot = new Surface(points, getPlot3DPanel(), asympVector, plotColor);
            cylPlot.setForeground(plotColor);
            // "Opaque" selects render option 1 with filled, coloured polygons. Any other value
            // selects option 2, where the edges carry the colour instead.
            if (renderOption.equals("Opaque")) {
                cylPlot.setRenderOption(1);
                cylPlot.setColoredPolygons(true);
                cylPlot.setColoredEdges(false);
            } else {
                cylPlot.setRenderOption(2);
                cylPlot.setColoredPolygons(false);
                cylPlot.setColoredEdges(true);
            }
            // The title is numbered from the count of graphics objects already in the plot panel.
            cylPlot.setTitle("Surface " + Integer.toString(getPlotPanel().getNumGraphicsObjects()));
            return cylPlot;
        } catch (SyntaxException e) {
            // A syntax error raised while finding asymptotes yields no component at all, not a
            // surface without asymptotes.
            return null;
        }
    }

    /**
     * Fields are assigned one after another as they are read, so a failing check leaves the
     * earlier fields already changed. The casts require the map to hold a Double for each range
     * key; a missing key or a wrong type throws here.
     */
    public Map verifyInput() throws Exception {
        Map hash = collectInput();

        function = (Function) hash.get("FUNCTION");
        Verifier.checkFunction(function, indVar1, indVar2);

        tmin = ((Double) hash.get("TMIN")).doubleValue();
        tmax = ((Double) hash.get("TMAX")).doubleValue();
        Verifier.checkRange(tmin, tmax);
        zmin = ((Double) hash.get("ZMIN")).doubleValue();
        zmax = ((Double) hash.get("ZMAX")).doubleValue();
        Verifier.checkRange(zmin, zmax);
        // The z range is also passed to the plot panel, so its vertical extent matches the sampled
        // z interval.
        getPlotPanel().setZMin(zmin);
        getPlotPanel().setZMax(zmax);

        renderOption = (String) hash.get("SURFACE_TYPE");
        colorOption = (String) hash.get("COLOR_OPTION");
        polyColorOption = (String) hash.get("POLY_COLOR_OPTION");

        getPlot3DPanel().setAxisLabels((String) hash.get("X_AXIS_LABEL"), (String) hash.get("Y_AXIS_LABEL"), (String) hash.get("Z_AXIS_LABEL"));


        plotColor = (Color) hash.get("PLOT_COLOR");
        // gridColor and lineColor are not used by the surface itself. The cross-section grid and
        // line read them in CSectHandler.
        gridColor = (Color) hash.get("GRID_COLOR");
        lineColor = (Color) hash.get("LINE_COLOR");
        return hash;
    }

    /**
     * The data map is ignored. x and y go back to their defaults and are then given equal scale,
     * so circles of constant r show as circles.
     */
    public void calculatePlotBounds(Map data) {
        getPlot3DPanel().defaultX();
        getPlot3DPanel().defaultY();
        getPlot3DPanel().xyOneToOne();
    }

    /**
     * Control panel for a cross-section at a fixed θ or a fixed z. Slider positions 0–100 map
     * linearly onto the chosen variable's range.
     */
    public class CSectHandler extends JPanel implements ChangeListener, ItemListener {
        private Line line3D = null, line2D = null;
        /**
         * An 11 × 11 grid whose points are built once by createTGrid or createZGrid and then moved
         * in place by setTVal or setZVal. Before a grid is built the entries are null, so nothing
         * is moved.
         */
        private Point3D[][] gridPoints = new Point3D[11][11];
        private Point3D[] pts3D;
        private Point2D.Double[] pts2D;

        private Surface grid;
        private DecimalFormat format = null;
        private JComboBox constVar;
        private JCheckBox lineVisible, changeView, gridVisible;
        private JSlider zSlider;
        /**
         * sliderVal holds the current fixed θ or z value in plot units, not the raw slider
         * position.
         */
        private double xmax, xmin, ymax, ymin, sliderVal = 0.0;

        public CSectHandler() {
            CompoundBorder border = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black), BorderFactory.createRaisedBevelBorder());
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();

            setBorder(border);
            setLayout(gridbag);
            setPreferredSize(new Dimension(100, 100));

            // Slider runs from 0 to 100 and starts at 50, the middle of the range.
            zSlider = new JSlider(JSlider.VERTICAL, 0, 100, (100 / 2));
            // The combo box holds the very Variable objects of the outer class, which lets the ==
            // checks below work.
            constVar = new JComboBox(new Variable[]{indVar1, indVar2});
            lineVisible = new JCheckBox("Line");
            gridVisible = new JCheckBox("Grid");
            changeView = new JCheckBox("View");

            zSlider.addChangeListener(this);
            zSlider.setOpaque(false);
            constVar.addItemListener(this);
            constVar.setOpaque(false);
            Font checkBoxFont = constVar.getFont().deriveFont(10.0f);
            lineVisible.addItemListener(this);
            lineVisible.setFont(checkBoxFont);
            lineVisible.setOpaque(false);
            gridVisible.addItemListener(this);
            gridVisible.setFont(checkBoxFont);
            gridVisible.setOpaque(false);
            changeView.addItemListener(this);
            changeView.setFont(checkBoxFont);
            changeView.setOpaque(false);

            // The slider spans four rows on the left; each of the other four controls then fills
            // the rest of its own row.
            c.fill = GridBagConstraints.VERTICAL;
            c.gridheight = 4;
            gridbag.setConstraints(zSlider, c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1.0;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            gridbag.setConstraints(constVar, c);
            gridbag.setConstraints(lineVisible, c);
            gridbag.setConstraints(gridVisible, c);
            gridbag.setConstraints(changeView, c);

            add(zSlider);
            add(constVar);
            add(lineVisible);
            add(gridVisible);
            add(changeView);

            format = new DecimalFormat("0.00");
            try {
                // Both lines start without points and receive them later through setPoints.
                line3D = new Line((Point3D[]) null, getPlotPanel(), Color.red);
                line2D = new Line((Point2D.Double[]) null, polarPlot, Color.blue);
            } catch (EmptyLineException e) {
                errorMessage("Surface could not be plotted because \nthe range is imaginary");
            }
        }

        /**
         * Passes the enabled state on to every child control, since disabling a JPanel does not
         * disable its children.
         */
        public void setEnabled(boolean enable) {
            super.setEnabled(enable);
            zSlider.setEnabled(enable);
            constVar.setEnabled(enable);
            lineVisible.setEnabled(enable);
            gridVisible.setEnabled(enable);
            changeView.setEnabled(enable);
        }

        public void itemStateChanged(ItemEvent e) {
            // Any combo box or checkbox change rebuilds the whole plot, including the surface, not
            // only the slice.
            updatePlot();
        }

        /**
         * Slider moves recompute only the slice. Before the first plot function is null, so moves
         * are ignored. Example: tmin = 0, tmax = 2π, value 25 gives sliderVal = π/2.
         */
        public void stateChanged(ChangeEvent e) {
            if (function == null) return;
            int val = ((JSlider) e.getSource()).getValue();
            if (constVar.getSelectedItem() == indVar1) {
                this.sliderVal = tmin + (tmax - tmin) * val / 100d;
                setTVal();
            } else {
                this.sliderVal = zmin + (zmax - zmin) * val / 100d;
                setZVal();
            }
            if (changeView.isSelected()) {
                viewPlane();
            }
        }

        /**
         * Uses the same mapping as stateChanged but draws nothing; updateCSect calls it before it
         * redraws.
         */
        public void setSliderVal() {
            int val = zSlider.getValue();
            if (constVar.getSelectedItem() == indVar1) {
                this.sliderVal = tmin + (tmax - tmin) * val / 100d;
            } else {
                this.sliderVal = zmin + (zmax - zmin) * val / 100d;
            }
        }

        public void updateCSect() {
            // Needs the fields set by verifyInput; it returns before any drawing when no function
            // is set yet.
            if (function == null) return;
            setLabels();
            setSliderVal();

            line3D.setLineColor(lineColor);
            // New 100-point arrays are allocated on each call, so points left from the other slice
            // mode are not reused.
            pts3D = new Point3D[100];
            pts2D = new Point2D.Double[100];

            xmax = getPlotPanel().getXMax();
            xmin = getPlotPanel().getXMin();
            ymax = getPlotPanel().getYMax();
            ymin = getPlotPanel().getYMin();

            if (constVar.getSelectedItem() == indVar1) {
                // In θ mode the polar panel's horizontal axis is z and its vertical axis is r,
                // bounded by the 3D plot's x range.
                polarPlot.setPlotBounds(zmin, zmax, xmin, xmax);
                if (gridVisible.isSelected()) {
                    grid = createTGrid();
                    getPlotPanel().addGraphicsObject(grid);
                } else {
                    // Turning the grid off removes the last grid built, if there is one.
                    getPlotPanel().removeGraphicsObject(grid);
                }
                setTVal();
            } else {
                // In z mode the slice is a curve in the x-y plane, so the panel takes the 3D x and
                // y bounds at equal scale.
                polarPlot.setPlotBounds(xmin, xmax, ymin, ymax);
                polarPlot.oneToOne();
                if (gridVisible.isSelected()) {
                    grid = createZGrid();
                    getPlotPanel().addGraphicsObject(grid);
                } else {
                    getPlotPanel().removeGraphicsObject(grid);
                }
                setZVal();
            }
            if (changeView.isSelected()) {
                viewPlane();
            }
        }

        public void viewPlane() {
            // In θ mode the three rows are orthonormal and depend only on sliderVal, so every
            // slider move rotates the view with the slice. In z mode the basis is fixed.
            double[][] nbasis;
            if (constVar.getSelectedItem() == indVar1) {
                nbasis = new double[][]{{0, -Math.cos(sliderVal), -Math.sin(sliderVal)}, {0, -Math.sin(sliderVal), Math.cos(sliderVal)}, {1, 0, 0}};
            } else {
                nbasis = new double[][]{{1, 0, 0}, {0, -1, 0}, {0, 0, 1}};
            }
            getPlot3DPanel().setScreenBasis(nbasis);
        }

        public void setZVal() {
            polarPlot.setTitle("Z = " + format.format(sliderVal));
            // The horizontal grid is lifted to the slice height.
            if (gridVisible.isSelected()) {
                for (int i = 0; i < gridPoints.length; i++) {
                    for (int j = 0; j < gridPoints[0].length; j++) {
                        if (gridPoints[i][j] == null) break;
                        gridPoints[i][j].z = sliderVal;
                    }
                }
            }
            try {
                // Substitutes the fixed z, which leaves a function of θ alone.
                Function tempFunction = function.evaluateOneVar(indVar2, sliderVal);
                // θ is sampled at 100 points starting at tmin. Because i stops at 99, tmax itself
                // is not sampled: with a 0 to 2π range, dt ≈ 0.0628 and the last θ ≈ 6.22.
                double dt = (tmax - tmin) / pts2D.length;
                for (int i = 0; i < pts2D.length; i++) {
                    if (pts2D[i] == null) pts2D[i] = new Point2D.Double();
                    double var = tmin + dt * i;
                    pts2D[i].x = Math.cos(var) * tempFunction.evaluate(indVar1, var);
                    pts2D[i].y = Math.sin(var) * tempFunction.evaluate(indVar1, var);
                    // The 3D points are filled only while the line is shown; otherwise the 3D line
                    // is removed below.
                    if (lineVisible.isSelected()) {
                        if (pts3D[i] == null) pts3D[i] = new Point3D();
                        pts3D[i].x = pts2D[i].x;
                        pts3D[i].y = pts2D[i].y;
                        pts3D[i].z = sliderVal;
                    }
                }
                line2D.setPoints(pts2D);
                polarPlot.addGraphicsObject(line2D);
                polarPlot.repaint();
                if (lineVisible.isSelected()) {
                    line3D.setPoints(pts3D);
                    getPlotPanel().addGraphicsObject(line3D);
                } else {
                    getPlotPanel().removeGraphicsObject(line3D);
                }
                getPlotPanel().repaint();
            } catch (VariableUndefinedException e) {
                // An evaluation failure is only printed, which leaves the curves partly updated.
                e.printStackTrace();
            } catch (UnacceptableVariableException e) {
                e.printStackTrace();
            }
        }

        public void setTVal() {
            polarPlot.setTitle("Theta = " + format.format(sliderVal));
            // The grid's radial spacing covers the larger of the two x extents. Example: xmax = 5
            // and xmin = −8 give drho = 0.8 and radii from 0 to 8.
            double drho = Math.max(xmax, -xmin) / (gridPoints.length - 1);
            if (gridVisible.isSelected()) {
                for (int i = 0; i < gridPoints.length; i++) {
                    for (int j = 0; j < gridPoints[0].length; j++) {
                        if (gridPoints[i][j] == null) break;
                        // Turns the radial grid lines to the angle θ = sliderVal, keeping each
                        // point's z.
                        gridPoints[i][j].x = Math.cos(sliderVal) * (drho * i);
                        gridPoints[i][j].y = Math.sin(sliderVal) * (drho * i);
                    }
                }
            }
            try {
                Function tempFunction = function.evaluateOneVar(indVar1, sliderVal);
                double dz = (zmax - zmin) / pts2D.length;
                for (int i = 0; i < pts2D.length; i++) {
                    if (pts2D[i] == null) pts2D[i] = new Point2D.Double();
                    double var = zmin + dz * i;
                    // The 2D slice plots r against z; below, the 3D line maps each r back to
                    // Cartesian at that angle.
                    pts2D[i].x = var;
                    pts2D[i].y = tempFunction.evaluate(indVar2, var);
                    if (lineVisible.isSelected()) {
                        if (pts3D[i] == null) pts3D[i] = new Point3D();
                        pts3D[i].x = pts2D[i].y * Math.cos(sliderVal);
                        pts3D[i].y = pts2D[i].y * Math.sin(sliderVal);
                        pts3D[i].z = var;
                    }
                }
                line2D.setPoints(pts2D);
                polarPlot.addGraphicsObject(line2D);
                polarPlot.repaint();
                if (lineVisible.isSelected()) {
                    line3D.setPoints(pts3D);
                    getPlotPanel().addGraphicsObject(line3D);
                } else {
                    getPlotPanel().removeGraphicsObject(line3D);
                }
                getPlotPanel().repaint();
            } catch (VariableUndefinedException e) {
                e.printStackTrace();
            } catch (UnacceptableVariableException e) {
                e.printStackTrace();
            }
        }

        /**
         * The axis labels follow the slice mode: z and r for fixed θ, x and y for fixed z.
         */
        public void setLabels() {
            if (constVar.getSelectedItem() == indVar1) {
                polarPlot.setLabels("z", "r");
            } else {
                polarPlot.setLabels("x", "y");
            }
        }

        /**
         * Builds the grid in the half-plane θ = 0, with radii from 0 to the larger x extent and z
         * from zmin to zmax. Example: zmin = −5, zmax = 5 gives dz = 1. setTVal later turns it to
         * the slice angle.
         */
        public Surface createTGrid() {
            double dz = (zmax - zmin) / (gridPoints[0].length - 1);
            double drho = Math.max(xmax, -xmin) / (gridPoints.length - 1);
            for (int i = 0; i < gridPoints.length; i++) {
                for (int j = 0; j < gridPoints[i].length; j++) {
                    gridPoints[i][j] = new Point3D(i * drho, 0, j * dz + zmin);
                }
            }

            // An opaque surface gets a filled grid in gridColor. Otherwise the grid uses plotColor
            // on its edges, in the same style as the surface.
            if (renderOption.equals("Opaque")) {
                Surface grid = new Surface(gridPoints, getPlot3DPanel(), null, gridColor);
                grid.setRenderOption(1);
                grid.setColoredPolygons(true);
                grid.setColoredEdges(false);
                return grid;
            } else {
                Surface grid = new Surface(gridPoints, getPlot3DPanel(), null, plotColor);
                grid.setRenderOption(2);
                grid.setColoredPolygons(false);
                grid.setColoredEdges(true);
                return grid;
            }
        }

        /**
         * Builds the grid across the plot's x and y bounds at z = 0; setZVal then lifts it to the
         * slice height.
         */
        public Surface createZGrid() {
            double dxval = (xmax - xmin) / (gridPoints[0].length - 1);
            double dyval = (ymax - ymin) / (gridPoints.length - 1);
            for (int i = 0; i < gridPoints.length; i++) {
                for (int j = 0; j < gridPoints[i].length; j++) {
                    gridPoints[i][j] = new Point3D(i * dxval + xmin, j * dyval + ymin, 0);
                }
            }

            if (renderOption.equals("Opaque")) {
                Surface grid = new Surface(gridPoints, getPlot3DPanel(), null, gridColor);
                grid.setRenderOption(1);
                grid.setColoredPolygons(true);
                grid.setColoredEdges(false);
                return grid;
            } else {
                Surface grid = new Surface(gridPoints, getPlot3DPanel(), null, plotColor);
                grid.setRenderOption(2);
                grid.setColoredPolygons(false);
                grid.setColoredEdges(true);
                return grid;
            }
        }
    }
}
