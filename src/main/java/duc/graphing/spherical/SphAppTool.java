/*
 * Plots a surface ρ(θ, φ) given in spherical coordinates and adds a cross-section tool beside the
 * 3D view. verifyInput reads the input map into fields (function, θ and φ ranges, render option,
 * colours), and updatePlot then redraws the surface without threads and refreshes the
 * cross-section. createGraphicsComponent samples the function on a 27 by 27 grid of (θ, φ) and
 * converts each ρ to x, y, z. The inner CSectHandler shares those fields: its slider fixes θ or φ,
 * and it draws the resulting curve in the 2D CylPlot2DPanel on top, and optionally in 3D together
 * with a grid on the section and an aligned view.
 */
package duc.graphing.spherical;

import duc.graphing.cylindrical.CylPlot2DPanel;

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

/**
 * Plots a surface ρ(θ, φ) in spherical coordinates, x = ρ sinφ cosθ, y = ρ sinφ sinθ,
 * z = ρ cosφ, with a cross-section at fixed θ or φ and a plotter for single points.
 */
public class SphAppTool extends Graphics3DPanel {
    private Function function;
    private Variable indVar1;
    private Variable indVar2;

    private Color plotColor;
    private Color gridColor;
    private Color lineColor;

    private String renderOption;

    /**
     * Mesh intervals per variable, so the surface is sampled at meshLen + 1 = 27 values of θ and
     * 27 of φ.
     */
    private static final int meshLen = 26;
    /**
     * The θ and φ ranges from the last verifyInput; the surface mesh, the slider mapping and both
     * sections use them.
     */
    private double tmin, tmax, pmin, pmax;

    private CSectHandler cSectHandler;
    private CylPlot2DPanel polarPlot;

    public SphAppTool(String title, SphAppInput input) {
        super(title, input);
        useDynamicMesh(false);
        try {
            // Theta and phi are named by the Greek letters so the parser matches what the user
            // types.
            indVar1 = new Variable("\u03b8");
            indVar2 = new Variable("\u03c6");
        } catch (Exception e) {
        }

        getInputPanel().setParent(this);
        // polarPlot must exist before CSectHandler is built, since the handler's constructor
        // creates its 2D line on polarPlot and fills its combo with indVar1 and indVar2.
        polarPlot = new CylPlot2DPanel(getPlot3DPanel());
        cSectHandler = new CSectHandler();
        polarPlot.setPreferredSize(new Dimension(100, 100));
        // The floating axes are swapped out for the 2D cross-section panel on top and the
        // cross-section controls below.
        getAxesPanel().remove(getPlot3DPanel().getFloatingAxes());
        getAxesPanel().add(polarPlot, BorderLayout.NORTH);
        getAxesPanel().add(cSectHandler, BorderLayout.SOUTH);
        // Hands the input panel a point plotter tied to this tool and to the cross-section
        // handler, which must therefore be built first.
        input.addAgain(new PointPlotter(this, cSectHandler));
    }

    public SphAppTool(String title) {
        this(title, new SphAppInput());
    }

    public void buildMenu(JInternalFrame f) {
        super.buildMenu(f);
    }

    /**
     * updateCSect reads the plot panel's bounds, so it runs after the surface has been plotted;
     * the cross-section controls are enabled from this point.
     */
    public void updatePlot() {
        super.updatePlotNoThreads();
        cSectHandler.setEnabled(true);
        cSectHandler.updateCSect();
    }


    /**
     * Builds the surface mesh from the fields set by verifyInput. For θ from -π to π, tStep is
     * 2π/26 ≈ 0.2417, and row i = 13 lies at θ = 0.
     */
    public GraphicsComponent createGraphicsComponent() {
        double tStep = (tmax - tmin) / meshLen;
        double pStep = (pmax - pmin) / meshLen;
        Point3D[][] points = new Point3D[meshLen + 1][meshLen + 1];
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[0].length; j++) {
                double t = i * tStep + tmin;
                double p = j * pStep + pmin;
                try {
                    // One failed evaluation shows an error and returns null, giving up the whole
                    // surface, not just that point.
                    double rho = function.evaluate(indVar1, t, indVar2, p);
                    points[i][j] = new Point3D(rho * Math.sin(p) * Math.cos(t), rho * Math.sin(p) * Math.sin(t), rho * Math.cos(p));
                } catch (Exception e) {
                    errorMessage("Error evaluating function\n" + e.getMessage());
                    return null;
                }
            }
        }
        VariableSet vars = new VariableSet();
        vars.add(indVar1);
        vars.add(indVar2);
        try {
            // Asymptotes are sought in both θ and φ and passed to Surface along with the mesh.
            LinkedList asympVector = function.findAsymptotes(vars);
            Surface sphPlot = new Surface(points, getPlot3DPanel(), asympVector, plotColor);
            sphPlot.setForeground(plotColor);
            // "Opaque" fills coloured polygons; any other option draws coloured edges only.
            if (renderOption.equals("Opaque")) {
                sphPlot.setRenderOption(1);
                sphPlot.setColoredPolygons(true);
                sphPlot.setColoredEdges(false);
            } else {
                sphPlot.setRenderOption(2);
                sphPlot.setColoredPolygons(false);
                sphPlot.setColoredEdges(true);
            }
            // Surfaces are numbered by the count of graphics objects already on the plot panel,
            // e.g. "Surface 0" on an empty plot.
            sphPlot.setTitle("Surface " + Integer.toString(getPlotPanel().getNumGraphicsObjects()));
            return sphPlot;
        } catch (SyntaxException e) {
            return null;
        }
    }

    /**
     * Reads and checks the input, storing each value in a field as it goes; a failed check throws
     * before the later fields are set, so the fields read before it keep their new values.
     */
    public Map verifyInput() throws Exception {
        Map hash = collectInput();

        function = (Function) hash.get("FUNCTION");
        Verifier.checkFunction(function, indVar1, indVar2);

        tmin = ((Double) hash.get("TMIN")).doubleValue();
        tmax = ((Double) hash.get("TMAX")).doubleValue();
        Verifier.checkRange(tmin, tmax);
        pmin = ((Double) hash.get("PMIN")).doubleValue();
        pmax = ((Double) hash.get("PMAX")).doubleValue();
        Verifier.checkRange(pmin, pmax);

        renderOption = (String) hash.get("SURFACE_TYPE");

        getPlot3DPanel().setAxisLabels((String) hash.get("X_AXIS_LABEL"), (String) hash.get("Y_AXIS_LABEL"), (String) hash.get("Z_AXIS_LABEL"));

        plotColor = (Color) hash.get("PLOT_COLOR");
        gridColor = (Color) hash.get("GRID_COLOR");
        lineColor = (Color) hash.get("LINE_COLOR");
        return hash;
    }

    /**
     * The bounds fit the surface and are kept one-to-one so spheres are drawn round; the input
     * map is not used.
     */
    public void calculatePlotBounds(Map data) {
        getPlot3DPanel().defaultX();
        getPlot3DPanel().defaultY();
        getPlot3DPanel().defaultZ();
        getPlot3DPanel().xyzOneToOne();
    }

    /**
     * Controls a cross-section of the surface: the slider picks a theta or phi value, the combo
     * picks which is held constant, and the checkboxes toggle the 3D line, a grid on the section
     * (a half-plane for theta, a cone for phi) and an aligned view.
     */
    public class CSectHandler extends JPanel implements ChangeListener, ItemListener {
        /**
         * Both lines are made once in the constructor and reused; each update only replaces their
         * points.
         */
        private Line line3D = null, line2D = null;
        /**
         * An 11 by 11 grid of points, filled in place by setGridPoints and reused on every call.
         */
        private Point3D[][] gridPoints = new Point3D[11][11];
        private Point3D[] pts3D;
        private Point2D.Double[] pts2D;

        private Surface grid;
        private DecimalFormat format = null;
        private JComboBox constVar;
        private JCheckBox lineVisible, changeView, gridVisible;
        private JSlider slider;
        /**
         * Copies of the plot bounds taken by updateCSect, and the θ or φ value that the slider
         * currently gives.
         */
        private double xmax, xmin, ymax, ymin, zmax, zmin, sliderVal = 0.0;

        public CSectHandler() {
            CompoundBorder border = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black), BorderFactory.createRaisedBevelBorder());
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();

            setBorder(border);
            setLayout(gridbag);
            setPreferredSize(new Dimension(100, 100));

            // The slider runs 0..100 and maps linearly onto the chosen range, e.g. 50 on phi
            // 0..π gives π/2.
            slider = new JSlider(JSlider.VERTICAL, 0, 100, (100 / 2));
            // The combo items are the tool's own two Variable objects, and every handler method
            // compares the selection with indVar1 by identity.
            constVar = new JComboBox(new Variable[]{indVar1, indVar2});
            lineVisible = new JCheckBox("Line");
            gridVisible = new JCheckBox("Grid");
            changeView = new JCheckBox("View");

            slider.addChangeListener(this);
            slider.setOpaque(false);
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

            // The slider spans four grid rows in the first column; the combo and each checkbox
            // take one full row to its right.
            c.fill = GridBagConstraints.VERTICAL;
            c.gridheight = 4;
            gridbag.setConstraints(slider, c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1.0;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            gridbag.setConstraints(constVar, c);
            gridbag.setConstraints(lineVisible, c);
            gridbag.setConstraints(gridVisible, c);
            gridbag.setConstraints(changeView, c);

            add(slider);
            add(constVar);
            add(lineVisible);
            add(gridVisible);
            add(changeView);

            format = new DecimalFormat("0.00");
            try {
                // Both lines start with no points, and showLines fills them. If construction
                // throws, a message is shown and that line stays null.
                line3D = new Line((Point3D[]) null, getPlotPanel(), Color.red);
                line2D = new Line((Point2D.Double[]) null, polarPlot, Color.blue);
            } catch (EmptyLineException e) {
                errorMessage("Surface could not be plotted because \nthe range is imaginary");
            }
        }

        /**
         * Enables or disables every control together with the panel.
         */
        public void setEnabled(boolean enable) {
            super.setEnabled(enable);
            slider.setEnabled(enable);
            constVar.setEnabled(enable);
            lineVisible.setEnabled(enable);
            gridVisible.setEnabled(enable);
            changeView.setEnabled(enable);
        }

        /**
         * Any combo or checkbox change calls the tool's updatePlot, which redraws the surface and
         * then the section.
         */
        public void itemStateChanged(ItemEvent e) {
            updatePlot();
        }

        /**
         * Moving the slider recomputes only the section, not the surface, and does nothing before
         * a function has been verified.
         */
        public void stateChanged(ChangeEvent e) {
            if (function == null) return;
            setSliderVal();
            if (constVar.getSelectedItem() == indVar1) {
                setTVal();
            } else {
                setPVal();
            }
            if (changeView.isSelected()) {
                viewPlane();
            }
        }

        public void setSliderVal() {
            int val = slider.getValue();
            if (constVar.getSelectedItem() == indVar1) {
                // Example: slider 25 on θ from -π to π gives -π + 2π · 25/100 = -π/2.
                this.sliderVal = tmin + (tmax - tmin) * val / 100d;
            } else {
                this.sliderVal = pmin + (pmax - pmin) * val / 100d;
            }
        }

        public void updateCSect() {
            if (function == null) return;
            setLabels();
            setSliderVal();

            line3D.setLineColor(lineColor);
            // Fresh arrays of 100 samples on each update; setTVal and setPVal create and fill
            // their points.
            pts3D = new Point3D[100];
            pts2D = new Point2D.Double[100];

            // The current 3D bounds set the 2D panel's range and the size of the grid.
            xmax = getPlotPanel().getXMax();
            xmin = getPlotPanel().getXMin();
            ymax = getPlotPanel().getYMax();
            ymin = getPlotPanel().getYMin();
            zmax = getPlotPanel().getZMax();
            zmin = getPlotPanel().getZMin();

            if (constVar.getSelectedItem() == indVar1) {
                // With theta fixed, the 2D panel shows the distance from the z axis across and z
                // up.
                polarPlot.setPlotBounds(xmin, xmax, zmin, zmax);
                polarPlot.oneToOne();
                // While Grid is checked, a grid for fixed θ is built and added to the plot;
                // otherwise the grid held in the field is removed.
                if (gridVisible.isSelected()) {
                    grid = createGrid(true);
                    getPlotPanel().addGraphicsObject(grid);
                } else {
                    getPlotPanel().removeGraphicsObject(grid);
                }
                setTVal();
            } else {
                // With phi fixed, the 2D panel shows the section seen from above.
                polarPlot.setPlotBounds(xmin, xmax, ymin, ymax);
                polarPlot.oneToOne();
                if (gridVisible.isSelected()) {
                    grid = createGrid(false);
                    getPlotPanel().addGraphicsObject(grid);
                } else {
                    getPlotPanel().removeGraphicsObject(grid);
                }
                setPVal();
            }
            if (changeView.isSelected()) {
                viewPlane();
            }
        }

        /**
         * For fixed theta the screen basis looks at the half-plane at angle sliderVal with z up;
         * for fixed phi it looks down the z axis with y flipped.
         */
        public void viewPlane() {
            double[][] nbasis;
            if (constVar.getSelectedItem() == indVar1) {
                nbasis = new double[][]{{Math.cos(sliderVal), 0, Math.sin(sliderVal)}, {Math.sin(sliderVal), 0, -Math.cos(sliderVal)}, {0, -1, 0}};
            } else {
                nbasis = new double[][]{{1, 0, 0}, {0, -1, 0}, {0, 0, 1}};
            }
            getPlot3DPanel().setScreenBasis(nbasis);
        }

        /**
         * The section at fixed phi: ρ(θ) on the cone of angle phi, drawn in 2D seen from above.
         */
        public void setPVal() {
            polarPlot.setTitle("Phi = " + format.format(sliderVal));
            if (gridVisible.isSelected()) {
                setGridPoints(false);
            }
            try {
                // Fixes φ at the slider value, leaving a function of θ alone.
                Function tempFunction = function.evaluateOneVar(indVar2, sliderVal);
                // The samples run from tmin to tmax inclusive.
                double dt = (tmax - tmin) / (pts2D.length - 1);
                // dt is the range over 99 steps, e.g. θ from 0 to 2π gives steps of 2π/99 with i =
                // 99 landing on 2π.
                for (int i = 0; i < pts2D.length; i++) {
                    if (pts2D[i] == null) pts2D[i] = new Point2D.Double();
                    if (pts3D[i] == null) pts3D[i] = new Point3D();
                    double var = tmin + dt * i;
                    double rho = tempFunction.evaluate(indVar1, var);
                    pts3D[i].x = rho * Math.sin(sliderVal) * Math.cos(var);
                    pts3D[i].y = rho * Math.sin(sliderVal) * Math.sin(var);
                    pts3D[i].z = rho * Math.cos(sliderVal);
                    // The 2D view is the 3D point seen from above, its projection onto the x-y
                    // plane.
                    pts2D[i].x = pts3D[i].x;
                    pts2D[i].y = pts3D[i].y;
                }
                showLines();
            } catch (VariableUndefinedException e) {
                e.printStackTrace();
            } catch (UnacceptableVariableException e) {
                e.printStackTrace();
            }
        }

        /**
         * The section at fixed theta: ρ(φ) in the half-plane of angle theta, drawn in 2D with the
         * distance from the z axis across and z up.
         */
        public void setTVal() {
            polarPlot.setTitle("Theta = " + format.format(sliderVal));
            if (gridVisible.isSelected()) {
                setGridPoints(true);
            }
            try {
                Function tempFunction = function.evaluateOneVar(indVar1, sliderVal);
                // The samples run from pmin to pmax inclusive.
                double dp = (pmax - pmin) / (pts2D.length - 1);
                // As with θ, the 100 samples cover φ in 99 steps, e.g. φ from 0 to π gives steps
                // of π/99.
                for (int i = 0; i < pts2D.length; i++) {
                    if (pts2D[i] == null) pts2D[i] = new Point2D.Double();
                    if (pts3D[i] == null) pts3D[i] = new Point3D();
                    double var = pmin + dp * i;
                    double rho = tempFunction.evaluate(indVar2, var);
                    // ρ sinφ is the distance from the z axis and ρ cosφ the height, e.g. ρ = 2 at
                    // φ = π/2 gives (2, 0).
                    pts2D[i].x = rho * Math.sin(var);
                    pts2D[i].y = rho * Math.cos(var);
                    // The 2D x value is the distance from the z axis, put back into 3D along the
                    // chosen theta.
                    pts3D[i].x = pts2D[i].x * Math.cos(sliderVal);
                    pts3D[i].y = pts2D[i].x * Math.sin(sliderVal);
                    pts3D[i].z = pts2D[i].y;
                }
                showLines();
            } catch (VariableUndefinedException e) {
                e.printStackTrace();
            } catch (UnacceptableVariableException e) {
                e.printStackTrace();
            }
        }

        /**
         * Draws the section in the 2D panel, and in the 3D plot when the line is checked.
         */
        private void showLines() {
            // The 2D panel is repainted right away; the 3D panel is repainted at the end, after
            // its line is added or removed.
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
        }

        public void setLabels() {
            if (constVar.getSelectedItem() == indVar1) {
                polarPlot.setLabels("r", "z");
            } else {
                polarPlot.setLabels("x", "y");
            }
        }

        /**
         * Moves the grid to sliderVal: the half-plane at angle theta reaching from the z axis to
         * the plot's x extent over its z range, or the cone of angle phi out to the same radius.
         */
        private void setGridPoints(boolean constTheta) {
            // The radius is the larger side of the x range, e.g. x from -4 to 6 gives 6, split
            // into 10 steps of 0.6.
            double radius = Math.max(xmax, -xmin);
            double ds = radius / (gridPoints.length - 1);
            for (int i = 0; i < gridPoints.length; i++) {
                for (int j = 0; j < gridPoints[i].length; j++) {
                    if (gridPoints[i][j] == null) gridPoints[i][j] = new Point3D();
                    if (constTheta) {
                        // Fixed θ: rows step outward from the z axis along angle θ, and columns
                        // climb from zmin to zmax in 10 steps.
                        double dz = (zmax - zmin) / (gridPoints[i].length - 1);
                        gridPoints[i][j].x = Math.cos(sliderVal) * (ds * i);
                        gridPoints[i][j].y = Math.sin(sliderVal) * (ds * i);
                        gridPoints[i][j].z = j * dz + zmin;
                    } else {
                        // Fixed φ: columns go once around with t from 0 to 2π, and rows step
                        // outward along the cone's slant, so row 0 collapses to the origin.
                        double t = 2 * Math.PI * j / (gridPoints[i].length - 1);
                        gridPoints[i][j].x = ds * i * Math.sin(sliderVal) * Math.cos(t);
                        gridPoints[i][j].y = ds * i * Math.sin(sliderVal) * Math.sin(t);
                        gridPoints[i][j].z = ds * i * Math.cos(sliderVal);
                    }
                }
            }
        }

        /**
         * Builds a grid Surface on the shared gridPoints array; opaque mode fills it in gridColor,
         * while any other mode draws its edges in plotColor.
         */
        public Surface createGrid(boolean constTheta) {
            setGridPoints(constTheta);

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
