/*
 * Builds the Swing input panel for a two-vector plotting tool and turns its fields into a keyed
 * map of values. addComponents must run first. It creates every text box, check box, combo box and
 * button, partly through helper methods that set fields as a side effect, and places them in the
 * inherited defaultTopPanel, plotOptionsPanel and appearanceOptionsPanel. addListeners then wires
 * the buttons, the defaults check boxes, the operation box and the per-vector check boxes, and it
 * uses fields that only addComponents sets. getInput reads the boxes into a Hashtable whose keys
 * are the names Plot2DVectorTool.verifyInput reads back. The tool then draws each vector as an
 * arrow from its i and j components.
 */
package mvt.tools.plot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import math.exceptions.SyntaxException;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.ImageFill;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

//***************************************************************
//***************************************************************
//**
//**
//**                   Plot2DVectorInput.java
//**
//**
//***************************************************************
//***************************************************************

/**
 * This the InputPanel for the Plot2DVectorTool
 * <P>
 *
 * @see mvt.tools.plot.Plot2DVectorTool
 *
 */

public class Plot2DVectorInput extends InputPanel implements ActionListener {
    public final static String copyright = "\n\n**************************************************** \n  Copyright 1999 by Example Vector Group             \n      of Sample Institute                            \n**************************************************** \nn";
    /**
     * Single-letter names shown at the start of both the components row and the points row of each
     * vector; the operation names refer to the vectors by these same letters, as in "Subtract
     * (A-B)".
     */
    public static final String VECTOR1_VAR = "A";
    public static final String VECTOR2_VAR = "B";
    private JLabel vector1Label;
    private JLabel vector1PLabel;
    private JLabel vector2Label;
    private JLabel vector2PLabel;
    private JPanel plotPanel;
    private JPanel vector1CompPanel;         // component text boxes of vector1
    private JPanel vector1PointsPanel;       // points text boxes of vector 1
    private JPanel vector2CompPanel;         // component text boxes of vector2
    private JPanel vector2PointsPanel;       // points text boxes of vector 2
    private JTabbedPane inputTabbedPanel;
    private JPanel defaultOpsPanel;
    private TextBoxPanel vector1IBox;        // text boxes for i-component of vector1
    private TextBoxPanel vector1JBox;        // text boxes for j-component of vector1
    private TextBoxPanel vector2IBox;        // text boxes for i-component of vector2
    private TextBoxPanel vector2JBox;        // text boxes for j-component of vector2
    /**
     * The eight point boxes hold a start (x1, y1) and an end (x2, y2) for each vector; getInput
     * returns them, but Plot2DVectorTool draws its arrows from the i and j components alone.
     */
    private TextBoxPanel vector1X1Box;       // text boxes for x1 point of vector 1
    private TextBoxPanel vector1Y1Box;       // text boxes for y1 point of vector 1
    private TextBoxPanel vector1X2Box;       // text boxes for x2 point of vector 1
    private TextBoxPanel vector1Y2Box;       // text boxes for y2 point of vector 1
    private TextBoxPanel vector2X1Box;       // text boxes for x1 point of vector 2
    private TextBoxPanel vector2Y1Box;       // text boxes for y1 point of vector 2
    private TextBoxPanel vector2X2Box;       // text boxes for x2 point of vector 2
    private TextBoxPanel vector2Y2Box;       // text boxes for y2 point of vector 2
    private JButton plotButton;
    private JButton clearButton;
    private JButton optionsButton;
    private JRadioButton showAnswerButton;
    private JComboBox twoDOperationsBox;
    /**
     * Created in defaultOperationsPanel rather than in the constructor, so they stay null until
     * addComponents has run; their actions go to actionPerformed.
     */
    private JCheckBox normVector1, normVector2;
    private JCheckBox originVector1, originVector2;
    private TextBoxPanel scalarVector1Box;
    private TextBoxPanel scalarVector2Box;
    private Plot2DVectorTool owner;
    private TextBoxPanel minDomainBox;       // Domain text boxes
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel minRangeBox;        // Range text boxes
    private TextBoxPanel maxRangeBox;
    private JCheckBox defaultRange;
    private JCheckBox defaultDomain;
    private TextBoxPanel xAxisLabel;         // x-axis label text box
    private TextBoxPanel yAxisLabel;         // y-axis label text box
    /**
     * getColor on these boxes fills V1_COLOR and V2_COLOR, which the tool casts to Color and sets
     * on the matching arrow.
     */
    private ColorListBox vector1LineColor;
    private ColorListBox vector2LineColor;

    //===========================================================
    //=========================================CONSTRUCTORS======
    //===========================================================

    public Plot2DVectorInput() {
        super(true);
    }

    //===========================================================
    //================================GET & SET OPERATIONS=======
    //===========================================================

    /**
     * This method returns the private attribute plotButton.
     *
     * @return a <code>JButton</code> that is the plot button.
     */
    public JButton getPlotButton() {
        return plotButton;
    }

    /**
     * This method returns the private attribute clearButton.
     *
     * @return a <code>JButton</code> that is the clear button.
     */
    public JButton getClearButton() {
        return clearButton;
    }

    /**
     * This method accepts the user input from the input
     * panel of this tool.
     * <P>
     *
     * @return a <code>Map</code> containing the user input from the
     * input panel.
     */
    public Map getInput() throws SyntaxException {
        // Hashtable rejects null values, so every getter below must return a non-null object or
        // put throws NullPointerException. If a getDoubleValue call throws, as the declared
        // SyntaxException allows, the method leaves before returning, so no partly filled map
        // reaches the caller.
        Hashtable inputHash = new Hashtable();

        // These key names must match those read by Plot2DVectorTool.verifyInput, which casts each
        // value back with (Double), (Color) or (String); a component key missing there reads as
        // null, and replot then returns without drawing.
        inputHash.put("V1_I_COMPONENT", new Double(vector1IBox.getDoubleValue()));
        inputHash.put("V1_J_COMPONENT", new Double(vector1JBox.getDoubleValue()));
        inputHash.put("V2_I_COMPONENT", new Double(vector2IBox.getDoubleValue()));
        inputHash.put("V2_J_COMPONENT", new Double(vector2JBox.getDoubleValue()));
        inputHash.put("V1_X1", new Double(vector1X1Box.getDoubleValue()));
        inputHash.put("V1_Y1", new Double(vector1Y1Box.getDoubleValue()));
        inputHash.put("V1_X2", new Double(vector1X2Box.getDoubleValue()));
        inputHash.put("V1_Y2", new Double(vector1Y2Box.getDoubleValue()));
        inputHash.put("V2_X1", new Double(vector2X1Box.getDoubleValue()));
        inputHash.put("V2_Y1", new Double(vector2Y1Box.getDoubleValue()));
        inputHash.put("V2_X2", new Double(vector2X2Box.getDoubleValue()));
        inputHash.put("V2_Y2", new Double(vector2Y2Box.getDoubleValue()));
        // OVERLAY and LINESTYLE are fixed values, not read from any control; the tool only reads
        // LINESTYLE into a local variable.
        inputHash.put("OVERLAY", new Boolean(false));
        inputHash.put("LINESTYLE", "__");
        // The tool casts this value to String before setXLabel, so getEditBox must return a String
        // or verifyInput throws ClassCastException.
        inputHash.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        inputHash.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        inputHash.put("V1_COLOR", vector1LineColor.getColor());
        inputHash.put("V2_COLOR", vector2LineColor.getColor());
        // The tool passes each min/max pair to Verifier.checkRange before setting the plot bounds,
        // then calls oneToOne so both axes share one scale.
        inputHash.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        inputHash.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
        inputHash.put("YMIN", new Double(minRangeBox.getDoubleValue()));
        inputHash.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        // Only the two scalars are read from the operations area; the selected operation and the
        // normalize and set-at-origin check boxes are not put in the map.
        inputHash.put("V1_SCALAR", new Double(scalarVector1Box.getDoubleValue()));
        inputHash.put("V2_SCALAR", new Double(scalarVector2Box.getDoubleValue()));
        return inputHash;
    }

    /**
     * This method adds components to the tool.
     * <P>
     */
    public void addComponents() {
        // control panel
        JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        String[] operationNames = {
                "Just Graph",
                "Add",
                "Subtract (A-B)",
                "Dot Product",
                "Project Vector A onto Vector B",
                "Project Vector B onto Vector A"
        };
        // The box starts on index 0, "Just Graph"; a new selection fires actionPerformed on this
        // panel, which has an empty body.
        twoDOperationsBox = new JComboBox(operationNames);
        twoDOperationsBox.setSelectedIndex(0);
        twoDOperationsBox.setOpaque(false);
        // createPlotButton and createClearButton are inherited; keeping their results in fields
        // lets the getters and addListeners reach the same instances.
        plotButton = createPlotButton();
        clearButton = createClearButton();
        controlPanel.add(twoDOperationsBox);
        controlPanel.add(plotButton);
        controlPanel.add(clearButton);
        controlPanel.setOpaque(false);

        // -------------------------------------------
        // Vectors Panel

        inputTabbedPanel = new JTabbedPane(SwingConstants.TOP);
        // Both tab pages are InputOptionsPanels, for the textured background, and each is a
        // two-row grid: row one for vector A, row two for vector B.
        InputOptionsPanel componentsPanel = new InputOptionsPanel(new GridLayout(2, 1));
        InputOptionsPanel pointsPanel = new InputOptionsPanel(new GridLayout(2, 1));

        vector1CompPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        vector1CompPanel.setOpaque(false);
        vector2CompPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        vector2CompPanel.setOpaque(false);

        // The init methods build and return new panels and also set the label and component box
        // fields, so these assignments replace the panels made just above; getInput needs the
        // boxes that these calls create.
        vector1CompPanel = initVector1CompPanel();
        vector2CompPanel = initVector2CompPanel();

        componentsPanel.add(vector1CompPanel);
        componentsPanel.add(vector2CompPanel);
        componentsPanel.setBorder(BorderFactory.createEtchedBorder());
        componentsPanel.setVisible(true);

        vector1PointsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        vector1PointsPanel.setOpaque(false);
        vector2PointsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        vector2PointsPanel.setOpaque(false);

        // As on the components tab, these calls create the eight point boxes that getInput reads.
        vector1PointsPanel = initVector1PointsPanel();
        vector2PointsPanel = initVector2PointsPanel();

        pointsPanel.add(vector1PointsPanel);
        pointsPanel.add(vector2PointsPanel);
        pointsPanel.setBorder(BorderFactory.createEtchedBorder());
        pointsPanel.setVisible(true);

        // Add order sets the tab indexes: Components is tab 0 and shown first, Points is tab 1.
        inputTabbedPanel.addTab("Components", componentsPanel);
        inputTabbedPanel.addTab("Points", pointsPanel);
        inputTabbedPanel.setOpaque(false);

        // -------------------------------------------
        // Plot Options Panel

        // Domain text boxes
        minDomainBox = createDefaultedMinDomainBox("x", "-2");

        // The default domain is -2 to 2 and the default range is -2.0 to 2.0; the y bounds are
        // also made with createDefaultedMinDomainBox, with "y" as the axis name. Each pair gets
        // its own defaults check box, which addListeners links to that same pair.
        maxDomainBox = createDefaultedMaxDomainBox("2");
        defaultDomain = createDefaultButton();

        // Range text boxes
        minRangeBox = createDefaultedMinDomainBox("y", "-2.0");
        maxRangeBox = createDefaultedMaxDomainBox("2.0");
        defaultRange = createDefaultButton();

        // The defaults "x" and "y" match the labels the Plot2DVectorTool constructors set before
        // any input is read.
        xAxisLabel = createAxisLabelBox("x");
        yAxisLabel = createAxisLabelBox("y");
        vector1LineColor = createColorBox("Vector A");
        vector1LineColor.setOpaque(false);
        vector2LineColor = createColorBox("Vector B");
        vector2LineColor.setOpaque(false);

        //------------------------------
        // build domain/range panel

        JPanel domainRangePanel = createBeveledPanel(new GridLayout(2, 1));
        JPanel colorPanel = createBeveledPanel(new GridLayout(2, 1));
        JPanel domainPanel = new JPanel();
        JPanel rangePanel = new JPanel();
        JPanel vector1ColorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel vector2ColorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        domainPanel.add(minDomainBox);
        domainPanel.add(maxDomainBox);
        domainPanel.add(defaultDomain);
        domainPanel.setOpaque(false);

        rangePanel.add(minRangeBox);
        rangePanel.add(maxRangeBox);
        rangePanel.add(defaultRange);
        rangePanel.setOpaque(false);

        domainRangePanel.add(domainPanel);
        domainRangePanel.add(rangePanel);
        domainRangePanel.setOpaque(false);

        // build color panel

        vector1ColorPanel.add(vector1LineColor);
        vector1ColorPanel.setOpaque(false);
        vector2ColorPanel.add(vector2LineColor);
        vector2ColorPanel.setOpaque(false);

        colorPanel.add(vector1ColorPanel);
        colorPanel.add(vector2ColorPanel);
        colorPanel.setOpaque(false);

        // plotOptionsPanel and appearanceOptionsPanel are inherited, and these panels are not
        // added to defaultTopPanel here.
        plotOptionsPanel.add(domainRangePanel);
        appearanceOptionsPanel.add(colorPanel);

        // build tabs
        JPanel tabsAndDefaultsPanel = new JPanel(new GridLayout(1, 2));
        // Besides returning the panel, defaultOperationsPanel creates the normalize, set-at-origin
        // and scalar controls that addListeners and getInput use.
        defaultOpsPanel = defaultOperationsPanel();
        defaultOpsPanel.setOpaque(false);
        // GridLayout(1, 2) fills cells in add order, so the tabs take the left cell and the
        // per-vector operations the right one.
        tabsAndDefaultsPanel.add(inputTabbedPanel);
        tabsAndDefaultsPanel.add(defaultOpsPanel);
        tabsAndDefaultsPanel.setOpaque(false);

        // The control row goes NORTH and the tabs-and-operations row SOUTH; nothing is placed in
        // CENTER.
        defaultTopPanel.setLayout(new BorderLayout());
        defaultTopPanel.add(controlPanel, BorderLayout.NORTH);
        defaultTopPanel.add(tabsAndDefaultsPanel, BorderLayout.SOUTH);
    } // end addComponents

    //===========================================================
    //================================ADDLISTENER===============
    //===========================================================

    public void addListeners() {
        // The buttons and the defaults check boxes are guarded against null, but the operation box
        // and the four check boxes below are not, so calling this before addComponents throws
        // NullPointerException at the twoDOperationsBox line.
        if (plotButton != null)
            plotButton.addActionListener(new PlotButtonListener());
        if (clearButton != null)
            clearButton.addActionListener(new ClearButtonListener());
        // Each DefaultedComponentListener gets the min/max pair that belongs to its check box:
        // defaultRange with the y bounds and defaultDomain with the x bounds.
        if (defaultRange != null)
            defaultRange.addItemListener(new DefaultedComponentListener(minRangeBox, maxRangeBox));
        if (defaultDomain != null)
            defaultDomain.addItemListener(new DefaultedComponentListener(minDomainBox, maxDomainBox));
        twoDOperationsBox.addActionListener(this);
        normVector1.addActionListener(this);
        normVector2.addActionListener(this);
        originVector1.addActionListener(this);
        originVector2.addActionListener(this);
    } //end addListeners

    //===========================================================
    //================================CREATE PANELS==============
    //===========================================================

    /**
     * This method creates the panel for the operations defaults.
     */
    private JPanel defaultOperationsPanel() {
        // BorderLayout.SOUTH on the rows panel keeps the two rows at the bottom of opsPanel, with
        // nothing placed above them.
        JPanel opsPanel = new JPanel(new BorderLayout());
        JPanel rowsPanel = new JPanel(new GridLayout(2, 1));
        JPanel vector1OpsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel vector2OpsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        normVector1 = new JCheckBox("normalize", false);
        originVector1 = new JCheckBox("set at origin", false);
        normVector1.setOpaque(false);
        originVector1.setOpaque(false);
        // The scalar box starts at "1", so an untouched box yields 1.0 for V1_SCALAR; the same
        // holds for vector B below.
        scalarVector1Box = new TextBoxPanel("Scalar", "1", 2);
        vector1OpsPanel.add(normVector1);
        vector1OpsPanel.add(originVector1);
        vector1OpsPanel.add(scalarVector1Box);
        vector1OpsPanel.setOpaque(false);

        normVector2 = new JCheckBox("normalize", false);
        originVector2 = new JCheckBox("set at origin", false);
        normVector2.setOpaque(false);
        originVector2.setOpaque(false);
        scalarVector2Box = new TextBoxPanel("Scalar", "1", 2);
        vector2OpsPanel.add(normVector2);
        vector2OpsPanel.add(originVector2);
        vector2OpsPanel.add(scalarVector2Box);
        vector2OpsPanel.setOpaque(false);

        rowsPanel.add(vector1OpsPanel);
        rowsPanel.add(vector2OpsPanel);
        rowsPanel.setOpaque(false);

        opsPanel.add(rowsPanel, BorderLayout.SOUTH);
        opsPanel.setOpaque(false);
        return opsPanel;
    } // end defaultOperationsPanel

    /**
     * This method initializes the components panel for the first vector.
     */
    private JPanel initVector1CompPanel() {
        JPanel compPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        vector1Label = new JLabel(VECTOR1_VAR);
        vector1IBox = new TextBoxPanel("", "1", 2);
        vector1JBox = new TextBoxPanel("", "1", 2);
        compPanel.add(vector1Label);
        compPanel.add(vector1IBox);
        compPanel.add(new JLabel("i + "));
        compPanel.add(vector1JBox);
        compPanel.add(new JLabel("j"));
        compPanel.setOpaque(false);
        return compPanel;
    } // end initVector1CompPanel

    /**
     * This method initializes the components panel for the second vector.
     */
    private JPanel initVector2CompPanel() {
        JPanel compPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        vector2Label = new JLabel(VECTOR2_VAR);
        vector2IBox = new TextBoxPanel("", "1", 2);
        // The defaults give A = 1i + 1j and B = 1i - 1j. On an untouched plot, the arrows leave
        // the origin (Point2D.Double() is (0, 0)) at 45 degrees above and below the x axis and end
        // at (1, 1) and (1, -1), inside the default -2 to 2 window.
        vector2JBox = new TextBoxPanel("", "-1", 2);
        compPanel.add(vector2Label);
        compPanel.add(vector2IBox);
        compPanel.add(new JLabel("i + "));
        compPanel.add(vector2JBox);
        compPanel.add(new JLabel("j"));
        compPanel.setOpaque(false);
        return compPanel;
    } // end initVector2CompPanel

    /**
     * This method initializes the points panel for the first vector.
     */
    private JPanel initVector1PointsPanel() {
        JPanel pointsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        vector1PLabel = new JLabel(VECTOR1_VAR);
        // The "(" and ", " labels come before the boxes, so the row reads A: (x1, y1) to (x2, y2).
        // The defaults (0, 0) to (1, 1) give the same displacement as A's default components 1i +
        // 1j.
        vector1X1Box = new TextBoxPanel("(", "0", 2);
        vector1Y1Box = new TextBoxPanel(", ", "0", 2);
        vector1X2Box = new TextBoxPanel("(", "1", 2);
        vector1Y2Box = new TextBoxPanel(", ", "1", 2);
        pointsPanel.add(vector1PLabel);
        pointsPanel.add(new JLabel(": "));
        pointsPanel.add(vector1X1Box);
        pointsPanel.add(vector1Y1Box);
        pointsPanel.add(new JLabel(") to "));
        pointsPanel.add(vector1X2Box);
        pointsPanel.add(vector1Y2Box);
        pointsPanel.add(new JLabel(")"));
        pointsPanel.setOpaque(false);
        return pointsPanel;
    } // end initVector1PointsPanel

    /**
     * This method initializes the points panel for the second vector.
     */
    private JPanel initVector2PointsPanel() {
        JPanel pointsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        vector2PLabel = new JLabel(VECTOR2_VAR);
        vector2X1Box = new TextBoxPanel("(", "0", 2);
        vector2Y1Box = new TextBoxPanel(", ", "0", 2);
        vector2X2Box = new TextBoxPanel("(", "1", 2);
        // B's default end (1, -1), from the start (0, 0), matches B's default components 1i - 1j.
        vector2Y2Box = new TextBoxPanel(", ", "-1", 2);
        pointsPanel.add(vector2PLabel);
        pointsPanel.add(new JLabel(": "));
        pointsPanel.add(vector2X1Box);
        pointsPanel.add(vector2Y1Box);
        pointsPanel.add(new JLabel(") to "));
        pointsPanel.add(vector2X2Box);
        pointsPanel.add(vector2Y2Box);
        pointsPanel.add(new JLabel(")"));
        pointsPanel.setOpaque(false);
        return pointsPanel;
    } // end initVector2PointsPanel

    //===========================================================
    //========================================= ACTION LISTENERS
    //===========================================================

    /**
     * Receives actions from the operations box and the normalize and
     * set-at-origin check boxes; it currently does nothing.
     *
     * @param event an <code>ActionEvent</code> object
     */
    public void actionPerformed(ActionEvent event) {
    }

    //===========================================================
    //========================= INNER INPUT PANEL CLASS
    //===========================================================

    /**
     * This class provides a textured background for the input panels.
     *
     */
    public class InputOptionsPanel extends JPanel {
        /**
         * Set by setBackground during construction and used by paintComponent, so it is in place
         * before the first paint.
         */
        ImageFill panelBackground;

        /**
         * Create the panel with the specified layout.
         */
        public InputOptionsPanel(LayoutManager layout) {
            // super(layout) must run first; setBackground then loads the texture once for each
            // panel, at construction.
            super(layout);
            setBackground();
        }

        public void setBackground() {
            Image inputImage = null;
            panelBackground = new ImageFill();

            if (panelBackground != null) {
                // The image is loaded through MVT.getImage and converted with
                // ImageFill.toBufferedImage; when the conversion gives null, the fill is left with
                // no image set.
                inputImage = MVT.getImage("inputBack.gif");
                BufferedImage bufferedInputImage =
                        ImageFill.toBufferedImage(inputImage);
                if (bufferedInputImage != null)
                    panelBackground.setImage(bufferedInputImage);
            }
        }

        protected void paintComponent(Graphics g) {
            // The fill covers the whole panel, from (0, 0) to the current width and height. It is
            // drawn on the Graphics copy from g.create(), so state changes on that copy do not
            // carry over to the caller's context.
            Rectangle drawnRect = new Rectangle(getWidth(), getHeight());
            Graphics newGraphics = g.create();
            panelBackground.paintFill(this, newGraphics, drawnRect);
        }
    } //end InputOptionsPanel
} //end Plot2DVectorInput
