package duc.series.taylor;

import duc.numerical.interpolation.MathHelp;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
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
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
	<CODE>TaylorInput</CODE> is a subclass of <CODE>InputPanel</CODE> to
	set the options that determine what is displayed in the
	<CODE>TaylorPanel</CODE>.

	@see duc.series.taylor.TaylorApplet
	@see duc.series.taylor.TaylorPanel
	@see duc.series.taylor.TaylorAnswer
	@see mvt.tools.InputPanel
	@see mvt.tools.plot.Plot2DTool
*/

public final class TaylorInput extends InputPanel
                                implements ActionListener,
                                           KeyListener
{
    // constants
    public static final int MIN_NUMBER_N = 0;
    /**
     * The clamp in getOrder uses these bounds, and the spinner model in initRectanglePanel repeats
     * the same range of 0 to 20.
     */
    public static final int MAX_NUMBER_N = 20;

    public static final String Taylor = "Taylor Polynomial T";
    public static final String IND_VAR = "x";

    // attributes
    private JButton plotButton, clearButton;
    private MemoryBoxPanel functionBox;
    private TextBoxPanel indVarBox;
    private TaylorPanel owner;
    private JCheckBox overlayPlot;
    private JSpinner numberTaylorField;
    private TextBoxPanel centeredField;

    private JCheckBox envelopeBox;
    private JTextField clickErrorField;
    private JTextField getXErrorField;
    private JLabel getXErrorLabel, clickErrorLabel;

    private TextBoxPanel minDomainBox, maxDomainBox;
    private TextBoxPanel minRangeBox, maxRangeBox;
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel, yAxisLabel;
    private ColorListBox lineColor, taylorColor;

    
    /**
        This constructor creates an object of class <CODE>TaylorInput</CODE>.
        
    */
    public TaylorInput() {
        super(true);
    } // end default constructor
    
    
    // **************************************************** Selector methods
    
    /**
        This method sets the owner of this input panel.
        @param owner The plot panel for this input panel
    
    */
    public void setOwner(TaylorPanel owner)
    {
        this.owner = owner;
    } // end setOwner()
    
    
    /**
        This method returns the plot button in this input panel.
        @return The button used to plot the function
    
    */
    public JButton getPlotButton()
    {
        return plotButton;
    } // end getPlotButton()

    
    /**
        This method returns the clear button in this input panel.
        @return The button used to clear plottings and other answers
    
    */
    public JButton getClearButton()
    {
        return clearButton;
    } // end getClearButton()
    
    
    /**
        This method checks current state of the object with input from
        the user. It returns the state found in the input panel of the
        tool such that the information can be interpreted by a drawing
        panel. Otherwise, an error is thrown.
        @return A map with and indexes representing the state
        @exception SyntaxException Syntax error was detected or some input 
            information was left blank.
    
    */
    public Map getInput()
    throws SyntaxException
    {
        // construction
        Map theInput = new Hashtable();
        // The function box is saved before its text is read into the map.
        functionBox.save();
        
        // add to the map
        theInput.put("FUNCTION",
                     functionBox.getFunction(new String[] {
                                                indVarBox.getEditBox()
                     })
        ); // end
        theInput.put("IND_VARIABLE", indVarBox.getVariable());
        // Overlay is always reported as false here; whether the actual function is drawn is read
        // separately through overlayOriginalPlot.
        theInput.put("OVERLAY", new Boolean(false));
        theInput.put("LINESTYLE", "__");
        theInput.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        theInput.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
        theInput.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        theInput.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        theInput.put("COLOR", lineColor.getColor());
        theInput.put("TAYLOR_COLOR", taylorColor.getColor());
        // With the default-range box checked, no YMIN or YMAX keys are put, so readers of the map
        // must handle their absence.
        if (!defaultRange.isSelected())
        {
            theInput.put("YMIN", new Double(minRangeBox.getDoubleValue()));
            theInput.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        } // end if
        
        // send the map
        return theInput;
    } // end getInput()
    
    
    // **************************************************** Modifier methods

    /**
        This method adds the components that make up this input panel.
        
    */
    public void addComponents()
    {
        // add box components
        functionBox = createFunctionBox(IND_VAR, "2*sin(4*x)");
        plotButton = createPlotButton();
        clearButton = createClearButton();
        // The top panel holds two rows: the function row with its buttons, then the Taylor options
        // built by initRectanglePanel.
        defaultTopPanel.setLayout(new GridLayout(2, 1));
        minDomainBox = createMinDomainBox(IND_VAR, "-1");
        maxDomainBox = createMaxDomainBox("1");
        minRangeBox = createDefaultedMinDomainBox("f(" + IND_VAR + ")", "-1.0");
        maxRangeBox = createDefaultedMaxDomainBox("1.0");
        defaultRange = createDefaultButton();
        xAxisLabel = createAxisLabelBox(IND_VAR);
        yAxisLabel = createAxisLabelBox("f(" + IND_VAR + ")");
        lineColor = createColorBox("Function Line");
        lineColor.setOpaque(false);
        taylorColor = createColorBox("Taylor Approximation");
        // Index 4 gives the Taylor line a different default colour from the function line, which
        // keeps index 0.
        taylorColor.setOpaque(false); taylorColor.setSelectedIndex(4);
        indVarBox = createIndVariableBox(IND_VAR);

        // Create panels and add components
        JPanel indPanel  = createBeveledPanel(new FlowLayout());
        indPanel.add(indVarBox);
        
        JPanel rangeBox = createBeveledPanel(new GridLayout(2, 1));
        JPanel bound1 = new JPanel();
        bound1.setOpaque(false);
        JPanel bound2 = new JPanel(); bound2.setOpaque(false);
        
        // add domain boxes to bound1
        bound1.add(minDomainBox);
        bound1.add(maxDomainBox);
        
        // add range boxes to bound2
        bound2.add(minRangeBox);
        bound2.add(maxRangeBox);
        bound2.add(defaultRange);
        
        // add bounds
        rangeBox.add(bound1);
        rangeBox.add(bound2);
        
        // add domain and range boxes to plot options panel
        plotOptionsPanel.add(indPanel);
        plotOptionsPanel.add(rangeBox);

        // axis boxes
        JPanel colorBox = createBeveledPanel(new GridLayout(2, 1));
        JPanel axesBox  = createBeveledPanel(new GridLayout(3, 1));
        colorBox.add(lineColor); colorBox.add(taylorColor);
        JLabel axesLabels = new JLabel("Axes Labels:"); axesLabels.setOpaque(false);
        axesBox.add(axesLabels);
        axesBox.add(xAxisLabel); axesBox.add(yAxisLabel);

        // add color box, axes box to appearance options panel
        appearanceOptionsPanel.add(colorBox);
        appearanceOptionsPanel.add(axesBox);

        // add labels and boxes to the top panel
        JPanel functionRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
        functionRow.add(functionBox); functionRow.add(plotButton); functionRow.add(clearButton);
	functionRow.setOpaque(false);
        defaultTopPanel.add(functionRow);
        defaultTopPanel.add(initRectanglePanel());

        // set layout of the panel
        setLayout(new BorderLayout());

        // Create the standard independent variable
        VariableSet standardVar = new VariableSet();        
        // The variable set built here is local and is not kept after the method returns; a failure
        // only prints a stack trace.
        try
        {
            standardVar.add(new Variable(IND_VAR));
        } // end try
        catch (Exception cantMakeVariable)
        {
            cantMakeVariable.printStackTrace();
        } // end catch
    } // end addComponents()

    
    /**
        This method is used to set the independent variable in the labels
        of the input boxes and of the error answer.
        
    */
    public void setVariables (VariableSet variables)
    {
        // update function box label
        Variable firstVar = variables.first();
        // Only the first variable of the set is used for every label.
        functionBox.setLabel("f(" + firstVar.toString() + ")=");
        
        // update separate range boxes
        String indyVar = firstVar.toString();
        minRangeBox.setLabel("f(" + indyVar + "): from");
        
        // update separate domain boxes
        minDomainBox.setLabel(indyVar + ": from");
        
        // update the label of the error answer
        owner.getAnswers().setErrorAtLabel(firstVar.toString());
    } // end setVariables()


    /**
        This method adds listeners for the fields and buttons in this
        input panel.
        
    */
    public void addListeners()
    {
        // assign button actions
        plotButton.addActionListener(new PlotButtonListener());
        // Pressing enter in the function box then triggers the plot button.
        if (functionBox != null) functionBox.setDefaultButton(plotButton);
        if (clearButton != null)
        {
            clearButton.addActionListener(new ClearButtonListener());
            // This second listener on the clear button also empties the answer box, besides what
            // ClearButtonListener does.
            clearButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent clearEvent)
                    {
                        owner.clearAnswers();
                    } // end actionPerformed()
                } // end ActionListener
            ); // end addActionListener()
        } // end if

        // Add a "keyboard listener"
        indVarBox.getTextBox().addCaretListener(new VariableListener());
        // Changing the order replots at once, without pressing the plot button.
        numberTaylorField.addChangeListener(new NumberListener());
        // Both checkboxes route to actionPerformed, which replots the panel.
        overlayPlot.addActionListener(this);
        envelopeBox.addActionListener(this);
        if (defaultRange != null)
            defaultRange.addItemListener(
                new DefaultedComponentListener(minRangeBox, maxRangeBox)
            ); // end addItemListener()
    } // end addListeners()


    /**
        The method returns the set of variable stated explicitly by the user
        for the particular input panel. For the <CODE>TaylorInput</CODE>
        class, this only includes the variable specified in the independent
        variable box.

        @return The set of stated variables
    */
    public VariableSet getStatedVariables()
    {
        VariableSet stated = new VariableSet();
        try
        {
            stated.add(indVarBox.getVariable());
            return stated;
        } // end try
        catch (SyntaxException badVariables)
        {
            // A variable that fails to parse gives null instead of an empty set, so callers must
            // check for null.
            return null;
        } // end catch
    } // end getStatedVariables()

    
    /**
        This method indicates to the user whether the original plot
        will be overlayed with the Taylor approximation.
        @return The state of the original plot's appearance
    
    */
    public boolean overlayOriginalPlot() {
        return overlayPlot.isSelected();
    } // end overlayOriginalPlot()

    
    /**
     * The panel built here is not placed by addComponents, and its fields get listeners only when
     * it is called.
     */
    private JPanel initErrorPanel() {
        JPanel errorPanel = new JPanel();

        clickErrorField = new JTextField("0.0", 10);
        clickErrorField.setEditable(false);
        clickErrorField.addActionListener(this);

        getXErrorField = new JTextField(10);
        getXErrorField.setEditable(true);
        getXErrorField.addKeyListener(this);

        getXErrorLabel = new JLabel("x =");
        clickErrorLabel = new JLabel("Error (at x) =");

        errorPanel.add(new JLabel("Error:"));
        errorPanel.add(getXErrorLabel);
        errorPanel.add(getXErrorField);
        errorPanel.add(clickErrorLabel);
        errorPanel.add(clickErrorField);
        errorPanel.setOpaque(false);
        return errorPanel;
    } // end initErrorPanel()

    
    private JPanel initRectanglePanel() {
        JPanel rectanglePanel = new JPanel();
        JLabel numRLabel = new JLabel( "Order (n):");
        numRLabel.setOpaque(false);
        
        // create number taylor field
        SpinnerNumberModel spinMod = new SpinnerNumberModel(
                                            3, MIN_NUMBER_N, MAX_NUMBER_N, 1
                                        ); // end
        numberTaylorField = new JSpinner(spinMod);

        centeredField = new TextBoxPanel("Centered (a):", "0.0", 5);
        centeredField.setOpaque(false);

        overlayPlot = createOverlayButton();
        overlayPlot.setText("Overlay Actual Function?");
        overlayPlot.setOpaque(false); overlayPlot.setSelected(true);

        envelopeBox = new JCheckBox("Envelope Plot", false);

        rectanglePanel.add(envelopeBox);
        rectanglePanel.add(overlayPlot);
        rectanglePanel.add(centeredField);
        rectanglePanel.add(numRLabel);
        rectanglePanel.add(numberTaylorField);
        rectanglePanel.setOpaque(false);
        return rectanglePanel;
    } // end initRectanglePanel()

    
    /**
        This method returns the center of the Taylor Polynomial around which
        the series is expanded
        @return The value at which the Taylor Poly is expanded
    
    */
    public double getCenterAround() {
        // Text in the centre field that cannot be read falls back to a centre of 0.0.
        try {
            return centeredField.getDoubleValue();
        } // end try
        catch(Exception exc) {
            return 0.0;
        } // end catch
    } // end getCenterAround()

    
    /**
        This method gets the order of the Taylor Polynomial from the field
        @return Int value which represents the order of the Taylor Polynomial
    
    */
    public int getOrder() {
        // The spinner's range already limits the value; the clamp repeats that bound against the
        // constants.
        int numterm = ((Integer) numberTaylorField.getValue()).intValue();

        if (numterm < MIN_NUMBER_N) return MIN_NUMBER_N;
        else if (numterm > MAX_NUMBER_N) return MAX_NUMBER_N;
        return numterm;
    } // end getOrder()
    
    
    // ************************************************************ Listeners

    class NumberListener implements ChangeListener {
        public void stateChanged(ChangeEvent numEvent) {
            // The order change replots through the owner, which must already be set.
            owner.updatePanel();
        } // end stateChanged()
    } // end NumberListener

    
    /**
        This method updates the text in the field which represents the
        error of the Taylor Polynomial at an arbitrary abscissa "x"
        @param newText The error value for the calculation
    
    */ 
    public void setGetXErrorField (double newText) {
        getXErrorField.setText(String.valueOf(MathHelp.formatDouble(newText, 7)));
    } // end setGetXErrorField()

    
    /**
        This method updates the text in the field which represents the
        last error value where the axes was clicked
        @param newText The error value for the calculation
    
    */
    public void setClickErrorField (double newText) {
        clickErrorField.setText(String.valueOf(MathHelp.formatDouble(newText, 7)));
    } // end setClickErrorField()

    
    public void keyPressed(KeyEvent e) {
    } // end keyPressed()
    
    public void keyReleased(KeyEvent keytools) {
        // Empty text shows an error of 0.0 instead of computing one.
        if (!getXErrorField.getText().equals(null) && !getXErrorField.getText().equals("")) {
            double xerr = 0;
            // Unparseable text leaves xerr at 0, so the error is then computed at x = 0.
            try {
                xerr = Double.parseDouble(getXErrorField.getText());
            }
            catch(Exception exc) {
            }            
            // getError also turns on the error line markers on the plot as a side effect.
            setClickErrorField(owner.getError(xerr));
        } else {
            setClickErrorField(0.0);
        } // end if/else
    } // end keyReleased()
    
    public void keyTyped(KeyEvent e) { }

    /**
     * Shared by the overlay and envelope checkboxes and the click error field; every source just
     * replots.
     */
    public void actionPerformed(ActionEvent orderActionEvent)
    {
        owner.updatePanel();
    } // end actionPerformed()

    
    /**
        This method hides the "Envelope Plot" button of the Input Panel.
        
    */
    void removeEnvelopeButton()
    {
        // The box is only hidden; its selected state stays false by default, so drawEnvelope keeps
        // returning false unless set elsewhere.
        envelopeBox.setVisible(false);
    } // end removeEnvelopeButton()

    
    /**
        This method is used to set the visibility the envelope
        @return A boolean indicating whether or not the envelope is selected
    
    */
    public boolean drawEnvelope() {
        return envelopeBox.isSelected();
    } // end drawEnvelope()

} // end class TaylorInput
