/*
 * Builds the input box of the Riemann sums tool and turns it into settings: a function and
 * variable row with plot and clear buttons, a strip count spinner with a read-only width field and
 * a show-answers toggle, five radio buttons choosing where strip heights are measured, domain and
 * range boxes, axis labels and a line colour. getInput packs the typed values into a map keyed by
 * name. addComponents must run before addListeners and before any getter that reads a box, since
 * it creates every component those methods use. setOwner must be called before any button or the
 * spinner fires, because the handlers call back into the owning RiemannPanel to redraw or show and
 * hide answers.
 */
package duc.integration.riemann;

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

/** Class holds the items in the input box of the Riemann sums */
public final class RiemannInput extends InputPanel implements ActionListener {
    /**
     * Codes returned by getLRMOption, one for each radio button made in initRectanglePanel.
     */
    public static final int LEFT_END = 0;
    public static final int MIDPOINT = 1;
    public static final int RIGHT_END = 2;
    public static final int DIFFERENCE = 3;
    public static final int TRAPEZOID = 4;

    /**
     * Default name of the independent variable, used to prefill and label boxes; the name actually
     * typed in the variable box may differ.
     */
    public static final String IND_VAR = "x";
    /**
     * Bounds of the strip-count spinner; RiemannPanel keeps a fixed pool of 100 trapazoids, so the
     * count must not exceed MAX_NUMBER_OBJECTS.
     */
    static final int MIN_NUMBER_OBJECTS = 1;
    static final int MAX_NUMBER_OBJECTS = 100;
    /**
     * Created in initObjectPanel, so it stays null until addComponents has run.
     */
    private JSpinner numberObjectsField;
    // where the height of each strip is measured
    JRadioButton leftButton;
    JRadioButton midButton;
    JRadioButton rightButton;
    JRadioButton differenceButton;
    JRadioButton trapezoidButton;
    private JButton plotButton;
    private JButton clearButton;
    private JRadioButton showAnswerButton;
    private MemoryBoxPanel functionBox;
    private TextBoxPanel indVarBox;
    public JPanel rectanglePanel;
    /**
     * Display only: it is disabled, and getWidthObjects writes the current strip width into it.
     */
    private JTextField widthField;
    /**
     * Null until setOwner is called; getWidthObjects then returns NaN, while actionPerformed and
     * the spinner listener need it set.
     */
    private RiemannPanel owner;
    private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel minRangeBox;
    private TextBoxPanel maxRangeBox;
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private ColorListBox lineColor;


    public RiemannInput() {
        //Input panel contains the default top component
        super(true);
    }

    public JButton getPlotButton() {
        return plotButton;
    }

    public JButton getClearButton() {
        return clearButton;
    }

    public void setOwner(RiemannPanel p) {
        owner = p;
    }


    /**
     * Returns where the strip heights are measured: 0 left endpoint, 1 midpoint, 2 right endpoint,
     * 3 difference of the endpoint values, 4 trapezoid.
     */
    public int getLRMOption() {
        // The first four options are tested in turn, and anything that matches none of them is
        // reported as TRAPEZOID.
        if (leftButton.isSelected())
            return LEFT_END;
        else if (midButton.isSelected())
            return MIDPOINT;
        else if (rightButton.isSelected())
            return RIGHT_END;
        else if (differenceButton.isSelected())
            return DIFFERENCE;
        else
            return TRAPEZOID;
    }

    /**
     * Builds a new map on each call; a bad function or variable name throws SyntaxException, so no
     * partial map is returned.
     */
    public Map getInput() throws SyntaxException {
        Hashtable settings = new Hashtable();
        functionBox.save();
        // The function is parsed against whatever name is typed in the variable box.
        settings.put("FUNCTION", functionBox.getFunction(new String[] {indVarBox.getEditBox()}));
        // The parsed variable object is stored as well as the name used for parsing.
        settings.put("IND_VARIABLE", indVarBox.getVariable());
        // These two entries are fixed: the function is never overlaid and is always drawn with the
        // same line style.
        settings.put("OVERLAY", new Boolean(false));
        settings.put("LINESTYLE", "__");

        // The strips cover the whole domain, from XMIN to XMAX.
        settings.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        settings.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
        settings.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        settings.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

        settings.put("COLOR", lineColor.getColor());

        // With the default-range box checked, YMIN and YMAX are absent and the range fits the plot.
        if (!defaultRange.isSelected()) {
            settings.put("YMIN", new Double(minRangeBox.getDoubleValue()));
            settings.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        }
        return settings;
    }

    /**
     * Sets the starting problem: f(x)=x^2 on [0,2] with a range of 0 to 4, which is exactly the
     * range of x^2 there, since 2^2 = 4.
     */
    public void addComponents() {
        functionBox = createFunctionBox(IND_VAR, "x^2");
        indVarBox = createIndVariableBox(IND_VAR);
        plotButton = createPlotButton();
        clearButton = createClearButton();
        minDomainBox = createMinDomainBox(IND_VAR, "0");
        maxDomainBox = createMaxDomainBox("2");

        minRangeBox = createDefaultedMinDomainBox("f(x)", "0.0");
        maxRangeBox = createDefaultedMaxDomainBox("4.0");
        defaultRange = createDefaultButton();

        this.xAxisLabel = createAxisLabelBox(IND_VAR);
        this.yAxisLabel = createAxisLabelBox("f(x)");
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
        // Three rows, top to bottom: the function row, the strip count row and the measurement
        // options.
        defaultTopPanel.setLayout(new GridLayout(3,1));
        defaultTopPanel.add(functionPanel);
        defaultTopPanel.add(initObjectPanel());
        rectanglePanel = initRectanglePanel();

        defaultTopPanel.add(rectanglePanel);

        plotOptionsPanel.add(domainPanel);
        plotOptionsPanel.add(rangePanel);

        appearanceOptionsPanel.add(appearancePanel);
    }

    /**
     * Relabels the boxes with the first variable's name; for a variable t the function box reads
     * "f(t)=" and the domain box "t: from".
     */
    public void setVariables(VariableSet vs) {
        Variable v = vs.first();
        functionBox.setLabel("f(" + v.toString() + ")=");
        String s = v.toString();
        minRangeBox.setLabel("f(" + s + "): from");
        minDomainBox.setLabel(s + ": from");
    }

    /**
     * Each caret move in the variable box notifies a VariableListener, and each spinner change an
     * ObjectListener.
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
     * Returns null instead of throwing when the typed variable name cannot be read.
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
        JLabel label1 = new JLabel("Number of strips:");
        JLabel label2 = new JLabel("Width of strips:");

        // Starts at 10 strips, stepping by 1 between 1 and 100.
        SpinnerNumberModel model = new SpinnerNumberModel(10,MIN_NUMBER_OBJECTS,MAX_NUMBER_OBJECTS,1);
        numberObjectsField = new JSpinner(model);
        widthField = new JTextField(5);
        widthField.setEnabled(false);

        // Starts selected and is not in the option group, so it toggles on its own, apart from the
        // five strip options.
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
        leftButton = new JRadioButton("Left", true);
        midButton = new JRadioButton("Midpoint", false);
        rightButton = new JRadioButton("Right", false);
        differenceButton = new JRadioButton("Difference", false);
        trapezoidButton = new JRadioButton("Trapezoid", false);

        // The group keeps exactly one option selected; left endpoint is the default.
        ButtonGroup b = new ButtonGroup();
        JPanel optionPanel = new JPanel();
        JRadioButton[] buttons = {leftButton, midButton, rightButton, differenceButton, trapezoidButton};
        // Each option button reports to actionPerformed, so changing the measurement method
        // redraws at once.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOpaque(false);
            buttons[i].addActionListener(this);
            b.add(buttons[i]);
            optionPanel.add(buttons[i]);
        }
        optionPanel.setOpaque(false);
        return optionPanel;
    }

    public int getNumberObjects() {
        // The value is an Integer because the spinner model was built from int arguments.
        int n = ((Integer) numberObjectsField.getValue()).intValue();
        // Clamping keeps the count within the trapazoid pool even if the spinner value lies
        // outside its model bounds.
        if (n < MIN_NUMBER_OBJECTS)
            return MIN_NUMBER_OBJECTS;
        if (n > MAX_NUMBER_OBJECTS)
            return MAX_NUMBER_OBJECTS;
        return n;
    }

    /**
     * The strips share the plot's x range equally, e.g. 4 strips on [0,1] are 0.25 wide. The width
     * field is refreshed each time, since the range changes with every plot.
     */
    public double getWidthObjects() {
        if (owner == null)
            return Double.NaN;

        // Uses the x range the plot currently shows, which is the range of the last plot, not the
        // values now typed in the domain boxes.
        PlotPanel plotPanel = owner.getPlotPanel();
        double width = (plotPanel.getXMax() - plotPanel.getXMin()) / getNumberObjects();
        // The field shows the width rounded for display; the unrounded value is what the method
        // returns.
        widthField.setText(MathHelp.formatDouble(width,4));
        return width;
    }

    //called by the option buttons and the show answers button
    public void actionPerformed(ActionEvent e) {
        // Only the show-answers button toggles visibility; the option buttons just trigger the
        // redraw below.
        if (e.getSource() == showAnswerButton) {
            // By the time this handler runs, the button's selected state already holds the value
            // after the click, so selected means the answers should now be shown.
            if (showAnswerButton.isSelected()) {
                owner.showAnswers();
            }
            else {
                owner.hideAnswers();
            }
        }

        // Every action redraws, the show-answers toggle included, so the plot and answers stay in
        // step with the options.
        owner.updatePanel();
    }

    /** Handles changes in the number of strips */
    class ObjectListener implements ChangeListener
    {
        /**
         * Fires once for each change of value, so holding a spinner arrow redraws at every step.
         */
        public void stateChanged(ChangeEvent e) {
            owner.updatePanel();
        }
    }
}
