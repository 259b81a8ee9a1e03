/*
 * Builds the sums tool's input controls and turns them into the settings map its plot tool reads.
 * addComponents creates the function, variable, domain, range and appearance boxes, plus a
 * block-count spinner and left/right endpoint buttons. addListeners then wires them, so it must
 * run after addComponents. setOwner links the SumPanel that changes are sent to: the spinner, the
 * endpoint buttons and the Show Answers button all end in owner.updatePanel, which reads
 * getNumberObjects, getWidthObjects and getLRMOption back from here.
 */
package duc.integration.sums;

import duc.numerical.interpolation.MathHelp;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/** Class holds the items in the input box */
public final class SumInput extends InputPanel implements ActionListener {
    /**
     * Codes returned by getLRMOption; SumPanel compares them to choose where each block's height
     * is sampled.
     */
    public static final int RIGHT_END = 1;
    public static final int LEFT_END = 0;


    public static final String IND_VAR = "n";
    /**
     * These bound the block spinner and getNumberObjects, and SumPanel sizes its block array with
     * MAX_NUMBER_OBJECTS, so no count above it may reach that panel.
     */
    static final int MIN_NUMBER_OBJECTS = 0;
    static final int MAX_NUMBER_OBJECTS = 200;
    private JSpinner numberObjectsField;
    //either right or left end option
    JRadioButton leftButton;
    JRadioButton rightButton;
    private JButton plotButton;
    private JButton clearButton;
    private JRadioButton showAnswerButton;
    private MemoryBoxPanel functionBox;
    private TextBoxPanel indVarBox;
    public JPanel rectanglePanel;
    private JTextField widthField;
    private SumPanel owner;
    private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel minRangeBox;
    private TextBoxPanel maxRangeBox;
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private ColorListBox lineColor;


    public SumInput() {
        //Input panel contains the default top component
        super(true);


    }

    public JButton getPlotButton() {
        return plotButton;
    }

    public JButton getClearButton() {
        return clearButton;
    }

    /**
     * Besides storing the panel, this refreshes the width text, so widthField must already have
     * been built by addComponents; the owner must also be set before any listener here fires,
     * since each one dereferences it.
     */
    public void setOwner(SumPanel p) {
        owner = p;
        updateObjectsWidth();
    }



    /** Returns which implementation will be used, right or left end */
    public int getLRMOption() {
        if (leftButton.isSelected())
            return LEFT_END;

        else
            return RIGHT_END;
    }

    /**
     * A SyntaxException from parsing the function text, whose variable name comes from the
     * variable box, passes to the caller. XMAX is the block count rather than the max-domain box,
     * so with XMIN 0 and 10 blocks of width 1 the x-range runs from 0 to 10 and ends at the last
     * block's right edge.
     */
    public Map getInput() throws SyntaxException {
        Hashtable settings = new Hashtable();
        settings.put("FUNCTION", functionBox.getFunction(new String[] {indVarBox.getEditBox()}));
        settings.put("IND_VARIABLE", indVarBox.getVariable());
        settings.put("OVERLAY", new Boolean(false));
        settings.put("LINESTYLE", "__");

        settings.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        settings.put("XMAX", new Double(owner.inputPanel.getNumberObjects()));
        settings.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        settings.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

        settings.put("COLOR", lineColor.getColor());

        // With the "Use Defaults" box checked, YMIN and YMAX are absent and the range fits the plot.
        if (!defaultRange.isSelected()) {
            settings.put("YMIN", new Double(minRangeBox.getDoubleValue()));
            settings.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        }
        return settings;
    }

    public void addComponents() {
        // The defaults give f(n)=.5*(1/n) in variable n, and the range checkbox starts checked, so
        // getInput leaves out YMIN and YMAX until the user clears it.
        functionBox = createFunctionBox("n", ".5*(1/n)");
        indVarBox = createIndVariableBox("n");
        plotButton = createPlotButton();
        clearButton = createClearButton();
        minDomainBox = createMinDomainBox(IND_VAR, "0");
        maxDomainBox = createMaxDomainBox("10");

        minRangeBox = createDefaultedMinDomainBox("f(n)", "0.0");
        maxRangeBox = createDefaultedMaxDomainBox("1.0");
        defaultRange = createDefaultButton();
        defaultRange.setSelected(true);

        this.xAxisLabel = createAxisLabelBox("n");
        this.yAxisLabel = createAxisLabelBox("f(n)");
        this.lineColor = createColorBox("Function Line");
        lineColor.setOpaque(false);

        JPanel domainPanel = createBeveledPanel(new FlowLayout());
        domainPanel.setOpaque(false);
        domainPanel.add(minDomainBox);
        domainPanel.add(maxDomainBox);

        JPanel rangePanel = createBeveledPanel(new FlowLayout());
        rangePanel.setOpaque(false);
        rangePanel.add(minRangeBox);
        rangePanel.add(maxRangeBox);
        rangePanel.add(defaultRange);

        JPanel appearancePanel = createBeveledPanel(new GridLayout(3,1));
        appearancePanel.setOpaque(false);
        appearancePanel.add(lineColor);
        appearancePanel.add(xAxisLabel);
        appearancePanel.add(yAxisLabel);

        JPanel functionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        functionPanel.add(functionBox);
        functionPanel.add(indVarBox);
        functionPanel.add(plotButton);
        functionPanel.add(clearButton);
        functionPanel.setOpaque(false);
        // The top panel holds three rows: the function row, the block count and width row, and the
        // endpoint choice.
        defaultTopPanel.setLayout(new GridLayout(3,1));
        defaultTopPanel.add(functionPanel);
        defaultTopPanel.add(initObjectPanel());
        rectanglePanel = initRectanglePanel();


        defaultTopPanel.add(rectanglePanel);

        plotOptionsPanel.add(domainPanel);
        plotOptionsPanel.add(rangePanel);

        appearanceOptionsPanel.add(appearancePanel);


        // Seeds the labels with n so they read f(n)= before the user edits the variable box.
        VariableSet vs = new VariableSet();
        try {
            vs.add(new Variable(IND_VAR));
        } catch (Exception e) {}
        setVariables(vs);
    }

    /**
     * Only the first variable of the set is used to build the labels.
     */
    public void setVariables(VariableSet vs) {
        Variable v = vs.first();
        functionBox.setLabel("f(" + v.toString() + ")=");
        String s = v.toString();
        minRangeBox.setLabel("f(" + s + "): from");
        minDomainBox.setLabel(s + ": from");
    }

    /**
     * Needs addComponents to have run, since it dereferences the buttons, boxes and spinner built
     * there; it also registers the Plot button as the function box's default button.
     */
    public void addListeners() {
        plotButton.addActionListener(new PlotButtonListener());
        if (functionBox != null) {
            functionBox.setDefaultButton(plotButton);
        }
        clearButton.addActionListener(new ClearButtonListener());
        indVarBox.getTextBox().addCaretListener(new VariableListener());
        numberObjectsField.addChangeListener(new ObjectListener());
        if (defaultRange != null) {
            defaultRange.addItemListener(new DefaultedComponentListener(minRangeBox, maxRangeBox));
        }
    }

    /**
     * Returns null rather than throwing when the variable box does not parse as a variable.
     */
    public VariableSet getStatedVariables() {
        VariableSet vs = new VariableSet();
        try {
            vs.add(indVarBox.getVariable());
        } catch (SyntaxException e) {
            return null;
        }
        return vs;
    }



    private JPanel initObjectPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        JPanel field1panel = new JPanel();
        field1panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        field1panel.setOpaque(false);
        JPanel field2panel = new JPanel();
        field2panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        field2panel.setOpaque(false);
        JLabel label1 = new JLabel("Number of blocks:");
        JLabel label2 = new JLabel("Width of blocks:");

        // Starts at 10 blocks, steps by 1, and is bounded to 0..200 by the two constants.
        SpinnerNumberModel model = new SpinnerNumberModel(10,MIN_NUMBER_OBJECTS,MAX_NUMBER_OBJECTS,1);
        numberObjectsField = new JSpinner(model);
        widthField = new JTextField(5);
        // Display only; updateObjectsWidth writes the width here.
        widthField.setEnabled(false);

        // Starts selected. Because it is in no ButtonGroup, each click toggles it, and
        // actionPerformed shows or hides the answers to match.
        showAnswerButton = new JRadioButton("Show Answers", true);
        showAnswerButton.setOpaque(false);
        showAnswerButton.addActionListener(this);

        field1panel.add(label1);
        field1panel.add(numberObjectsField);

        field2panel.add(label2);
        field2panel.add(widthField);

        panel.add(field1panel);
        panel.add(field2panel);
        panel.add(showAnswerButton);
        return panel;
    }

    private JPanel initRectanglePanel() {
        leftButton = new JRadioButton("Left endpoint", false);
        rightButton = new JRadioButton("Right endpoint",true);
        leftButton.setOpaque(false);
        rightButton.setOpaque(false);
        rightButton.addActionListener(this);
        leftButton.addActionListener(this);


        // The group makes the two choices exclusive, so getLRMOption can treat anything other than
        // left as right; Right endpoint starts selected.
        ButtonGroup b = new ButtonGroup();
        b.add(leftButton);
        b.add(rightButton);

        JPanel rightLeftPanel = new JPanel();
        rightLeftPanel.add(leftButton);
        rightLeftPanel.add(rightButton);
        rightLeftPanel.setOpaque(false);
        return rightLeftPanel;
    }

    /**
     * Clamps the spinner value to the constants, so 250 becomes 200 and -3 becomes 0, and callers
     * can index SumPanel's block array up to the returned count.
     */
    public int getNumberObjects() {
        Integer i = (Integer) numberObjectsField.getValue();
        int n = i;
        if (n < MIN_NUMBER_OBJECTS)
            return MIN_NUMBER_OBJECTS;
        if (n > MAX_NUMBER_OBJECTS)
            return MAX_NUMBER_OBJECTS;
        return n;
    }

    /**
     * Returns NaN when there is no owner or the count is 0, and otherwise 1.0, so every block is
     * one unit wide whatever the plot's x-range; 10 blocks from XMIN 0 then cover 0 to 10.
     */
    public double getWidthObjects() {
        if (owner == null)
            return Double.NaN;

        PlotPanel plotPanel = owner.getPlotPanel();
        double width = plotPanel.getXMax() - plotPanel.getXMin();

        if (getNumberObjects() <= 0.0)
            return Double.NaN;



        else
            return 1.0;
    }

    /**
     * Writes the current width, formatted through MathHelp, into the display-only field.
     */
    private void updateObjectsWidth() {
        widthField.setText(MathHelp.formatDouble(getWidthObjects(),4));
    }

    //called by the left and right-hand buttons and the show answers button
    public void actionPerformed(ActionEvent e) {
        // Only the Show Answers button changes visibility. The endpoint buttons fall through to
        // the redraw, which rebuilds the blocks using the new getLRMOption value.
        if (e.getSource() == showAnswerButton) {
            //show answers
            if (showAnswerButton.isSelected()) {
                owner.showAnswers();
            }
            //hide answers
            else {
                owner.hideAnswers();
            }
        }

        owner.updatePanel();
    }

    /** Handles changes in the number of blocks */
    class ObjectListener implements ChangeListener
    {
        /**
         * A spinner change refreshes the width text and then redraws, so the blocks and totals
         * follow the new count.
         */
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() == numberObjectsField) {
                updateObjectsWidth();
            } else
                System.out.println(e.toString());
            owner.updatePanel();
        }
    }
}
