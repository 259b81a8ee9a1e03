package duc.numerical.interpolation;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
	<CODE>InterpInput</CODE> is a subclass of <CODE>InputPanel</CODE> to
	set the options that determine what is displayed in the
	<CODE>InterpTool</CODE>. The function and the points come from the
	frame of an <CODE>InterpPoints</CODE>, opened by its "Add Points" button.

	@see duc.numerical.interpolation.InterpTool
	@see duc.numerical.interpolation.InterpPoints
	@see mvt.tools.InputPanel
*/

public final class InterpInput extends InputPanel
                                implements ActionListener,
                                           KeyListener
{
    // interpolation options, in the order of the option box
    public static final String[] OPTIONS = {
        "None", "Least Squares", "Divided Differences", "Cubic Splines"
    };

    // attributes
    /** Read by InterpPoints as owner.owner. */
    public InterpTool owner;
    /** Read by InterpPoints, which turns it off for the sample points. */
    public JCheckBox overlayButton;

    /**
     * Created in addComponents; every method that reads it, getInput included, needs that to have
     * run.
     */
    private InterpPoints points;
    private JButton plotButton, clearButton, showFunctionButton;
    private JComboBox interpOption;
    private JCheckBox autofitBox;

    private JTextField clickErrorField;
    private JTextField getXErrorField;

    private TextBoxPanel minDomainBox, maxDomainBox;
    private TextBoxPanel minRangeBox, maxRangeBox;
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel, yAxisLabel;
    private ColorListBox lineColor;


    /**
        This constructor creates an object of class <CODE>InterpInput</CODE>.

    */
    public InterpInput() {
        super(true);
    } // end default constructor


    // **************************************************** Selector methods

    /**
        This method sets the owner of this input panel.
        @param owner The plot panel for this input panel

    */
    public void setOwner(InterpTool owner)
    {
        this.owner = owner;
    } // end setOwner()

    public JButton getPlotButton()
    {
        return plotButton;
    } // end getPlotButton()

    public JButton getClearButton()
    {
        return clearButton;
    } // end getClearButton()


    /**
        This method returns the function of the points, its variable, the
        plotting domain and the appearance of the plot.
        @return A map with and indexes representing the state
        @exception SyntaxException Syntax error was detected in a box.

    */
    public Map getInput()
    throws SyntaxException
    {
        Map theInput = new Hashtable();
        // The function and its variable come from the points frame, not from any box here.
        theInput.put("FUNCTION", points.getFunction());
        Object variable = points.getVariable();

        // A variable that does not parse is left out (a Hashtable takes no null), and the check
        // of the input then fails.
        if (variable != null)
            theInput.put("IND_VARIABLE", variable);
        // OVERLAY is always false in the map; the checkbox is read through overlayOriginalPlot
        // instead.
        theInput.put("OVERLAY", new Boolean(false));
        theInput.put("LINESTYLE", "__");
        theInput.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        theInput.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
        theInput.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        theInput.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        theInput.put("COLOR", lineColor.getColor());
        // With the default range checked, YMIN and YMAX are left out of the map.
        if (!defaultRange.isSelected())
        {
            theInput.put("YMIN", new Double(minRangeBox.getDoubleValue()));
            theInput.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        } // end if

        return theInput;
    } // end getInput()


    // **************************************************** Modifier methods

    /**
        This method adds the components that make up this input panel.

    */
    public void addComponents()
    {
        // Must come before the button panel is built, since that panel takes the points frame's
        // button.
        points = new InterpPoints(this);
        plotButton = createPlotButton();
        clearButton = createClearButton();
        showFunctionButton = new JButton("Show Function");
        showFunctionButton.setToolTipText("Show the interpolating function");
        showFunctionButton.setOpaque(false);

        // The combo box index is what getInterpOption returns, so OPTIONS must keep this order.
        interpOption = new JComboBox(OPTIONS);
        // Index 1 is Least Squares, which getInterpOption reports as 1.
        interpOption.setSelectedIndex(1);
        overlayButton = createOverlayButton();
        overlayButton.setText("Overlay Actual Function?");
        overlayButton.setSelected(true);
        autofitBox = new JCheckBox("Autofit Points", true);
        autofitBox.setOpaque(false);

        // The domain box and both axis labels are built from InterpPoints.IND_VAR, so renaming it
        // relabels all of them.
        minDomainBox = createMinDomainBox(InterpPoints.IND_VAR, "-2");
        maxDomainBox = createMaxDomainBox("2");
        minRangeBox = createDefaultedMinDomainBox("f(" + InterpPoints.IND_VAR + ")", "-1.0");
        maxRangeBox = createDefaultedMaxDomainBox("1.0");
        defaultRange = createDefaultButton();
        xAxisLabel = createAxisLabelBox(InterpPoints.IND_VAR);
        yAxisLabel = createAxisLabelBox("f(" + InterpPoints.IND_VAR + ")");
        lineColor = createColorBox("Function Line");
        lineColor.setOpaque(false);

        // top panel: buttons, options, and the error at x
        defaultTopPanel.setLayout(new GridLayout(3, 1));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(points.getJButton());
        buttonPanel.add(plotButton);
        buttonPanel.add(clearButton);
        buttonPanel.add(showFunctionButton);
        buttonPanel.setOpaque(false);

        JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        optionPanel.add(new JLabel("Interpolation:"));
        optionPanel.add(interpOption);
        optionPanel.add(overlayButton);
        optionPanel.add(autofitBox);
        optionPanel.setOpaque(false);

        defaultTopPanel.add(buttonPanel);
        defaultTopPanel.add(optionPanel);
        // initErrorPanel also creates the two error fields, so their setters work only after this.
        defaultTopPanel.add(initErrorPanel());

        // domain and range boxes
        JPanel rangeBox = createBeveledPanel(new GridLayout(2, 1));
        JPanel bound1 = new JPanel(); bound1.setOpaque(false);
        JPanel bound2 = new JPanel(); bound2.setOpaque(false);
        bound1.add(minDomainBox);
        bound1.add(maxDomainBox);
        bound2.add(minRangeBox);
        bound2.add(maxRangeBox);
        bound2.add(defaultRange);
        rangeBox.add(bound1);
        rangeBox.add(bound2);
        plotOptionsPanel.add(rangeBox);

        // colour and axis boxes
        JPanel axesBox = createBeveledPanel(new GridLayout(4, 1));
        axesBox.add(lineColor);
        axesBox.add(new JLabel("Axes Labels:"));
        axesBox.add(xAxisLabel); axesBox.add(yAxisLabel);
        appearanceOptionsPanel.add(axesBox);

        setLayout(new BorderLayout());
    } // end addComponents()


    /**
        This method adds listeners for the fields and buttons in this
        input panel.

    */
    public void addListeners()
    {
        // The tool reads its own function through updatePanel, so the plot button goes there
        // and not to the parent's updatePlot.
        plotButton.addActionListener(this);
        clearButton.addActionListener(new ClearButtonListener());
        showFunctionButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent showEvent)
                {
                    // owner must be set through setOwner before this button is pressed.
                    owner.showFunction();
                } // end actionPerformed()
            } // end ActionListener
        ); // end addActionListener()
        interpOption.addActionListener(this);
        overlayButton.addActionListener(this);
        autofitBox.addActionListener(this);
        // defaultRange is only assigned in addComponents, so that must run before this.
        if (defaultRange != null)
            defaultRange.addItemListener(
                new DefaultedComponentListener(minRangeBox, maxRangeBox)
            ); // end addItemListener()
    } // end addListeners()


    /**
        This method indicates whether the original function is plotted
        together with the interpolation.
        @return The state of the original plot's appearance

    */
    public boolean overlayOriginalPlot() {
        return overlayButton.isSelected();
    } // end overlayOriginalPlot()

    /**
        This method indicates whether the y range is fitted around the points.
    */
    public boolean autofitPoints() {
        return autofitBox.isSelected();
    } // end autofitPoints()

    /**
        This method returns the interpolation chosen: 1 least squares,
        2 divided differences, 3 cubic splines, 0 none.
    */
    public int getInterpOption() {
        return interpOption.getSelectedIndex();
    } // end getInterpOption()

    public int getNumberPoints() {
        return points.getNumberPoints();
    } // end getNumberPoints()

    public double getStartPt() {
        return points.getStartPt();
    } // end getStartPt()

    public double getEndPt() {
        return points.getEndPt();
    } // end getEndPt()


    private JPanel initErrorPanel() {
        JPanel errorPanel = new JPanel();

        // Output only; it starts at 0.0, the same value an empty x box shows.
        clickErrorField = new JTextField("0.0", 10);
        clickErrorField.setEditable(false);

        getXErrorField = new JTextField(10);
        getXErrorField.setEditable(true);
        // Every key release in the x box recomputes the error.
        getXErrorField.addKeyListener(this);

        errorPanel.add(new JLabel("Error:"));
        errorPanel.add(new JLabel("x ="));
        errorPanel.add(getXErrorField);
        errorPanel.add(new JLabel("Error (at x) ="));
        errorPanel.add(clickErrorField);
        errorPanel.setOpaque(false);
        return errorPanel;
    } // end initErrorPanel()


    /**
        This method updates the text in the field which represents the
        abscissa "x" of the error
        @param newText The x value

    */
    public void setGetXErrorField (double newText) {
        getXErrorField.setText(String.valueOf(MathHelp.formatDouble(newText, 7)));
    } // end setGetXErrorField()


    /**
        This method updates the text in the field which represents the
        error at the last x
        @param newText The error value for the calculation

    */
    public void setClickErrorField (double newText) {
        clickErrorField.setText(String.valueOf(MathHelp.formatDouble(newText, 7)));
    } // end setClickErrorField()


    /**
     * Left empty: the error is recomputed on key release only, after the text has changed.
     */
    public void keyPressed(KeyEvent e) {
    } // end keyPressed()

    public void keyReleased(KeyEvent keytools) {
        // Empty text shows an error of 0.0 instead of computing one.
        if (!getXErrorField.getText().equals("")) {
            double xerr = 0;
            try {
                // Text that does not parse, such as a lone minus sign while typing, leaves xerr at
                // 0, so the error at x = 0 is shown.
                xerr = Double.parseDouble(getXErrorField.getText());
            }
            catch(Exception exc) {
            }
            // owner must be set by now, or this throws NullPointerException.
            setClickErrorField(owner.getError(xerr));
        } else {
            setClickErrorField(0.0);
        } // end if/else
    } // end keyReleased()

    public void keyTyped(KeyEvent e) { }

    /**
     * Shared by the plot button, the option box and the checkboxes; every source replots.
     */
    public void actionPerformed(ActionEvent e)
    {
        owner.updatePanel();
    } // end actionPerformed()

} // end class InterpInput
