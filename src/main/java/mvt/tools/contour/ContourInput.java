package mvt.tools.contour;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 The input panel for the contour plotter. Creates buttons, input fields and
 * labels for the user. Use addComponents method to add all the UI
 * elements and use the getInput() method to read the values.
 */

public class ContourInput extends InputPanel {

    public static final String copyright = "\n\n" +
    "**************************************************** \n" +
    "  Copyright 1999 by the Department of Applied Math   \n" +
    "      at the University of Colorado Boulder          \n" +
    "**************************************************** \nn";
    // UI elements
    private MemoryBoxPanel functionBox;
    private TextBoxPanel xMinBox;
    private TextBoxPanel xMaxBox;
    private TextBoxPanel yMinBox;
    private TextBoxPanel yMaxBox;
    private JButton plotButton;
    private JButton clearButton;
    private TextBoxPanel indVar1Box; // Independent Variable 1
    private TextBoxPanel indVar2Box; // Independent Variable 2
    private TextBoxPanel depVarBox; // Dependent Variable
    private TextBoxPanel numContoursBox; // Number of Contours
    private TextBoxPanel xAxisLabel; // Axis Labeling options
    private TextBoxPanel yAxisLabel;
    private ColorListBox lineColor;
    private ColorListBox linedxColor;
    private JCheckBox oneToOne; // One unit on each axis is the same size
    private TextBoxPanel title; // The title of the plot : default = ""

    /**
     * Creates a Contour plotter input panel.
     */
    public ContourInput() {
        // The flag is passed to InputPanel unchanged; its meaning is set by that class.
        super(true);
    }

    /**
     * Creates Buttons, Input fields, and Labels
     */
    public void addComponents() {

        // The default function is written in x and y, so the default variable names in the boxes
        // created below must stay x and y for the first plot to parse.
        depVarBox = createDepVariableBox("f(x,y)");
        functionBox = createFunctionBox("x,y", "(x-0.1)^2-(y-0.2)^2");
        xMinBox = createMinDomainBox("x", "-1.0");
        xMaxBox = createMaxDomainBox("1.0");
        yMinBox = createMinDomainBox("y", "-1.0");
        yMaxBox = createMaxDomainBox("1.0");
        plotButton = createPlotButton();
        clearButton = createClearButton();
        indVar1Box = createIndVariableBox("x");
        indVar2Box = createIndVariableBox("y");
        numContoursBox = createIntegerBox("Number of Contours", "9");
        xAxisLabel = createAxisLabelBox("x");
        yAxisLabel = createAxisLabelBox("y");
        lineColor = createColorBox("Line");
        // The derivative color box is built but never placed in a panel here; getInput still reads
        // its value as DERIVATIVE_COLOR.
        linedxColor = createColorBox("Derivative", 8);
        title = createTitleLabelBox("");
        oneToOne = createOneToOneButton();

        //Create panels for appearance options
        JPanel ContourLabels = createBeveledPanel(new BorderLayout());
        JPanel ContourOptions = createBeveledPanel(new GridLayout(3, 1));
        JPanel labels = new JPanel(new GridLayout(2, 1));
        labels.setOpaque(false);

        ContourLabels.add(title, BorderLayout.NORTH);
        ContourLabels.add(new JLabel("Axes Labels:"), BorderLayout.WEST);
        labels.add(xAxisLabel);
        labels.add(yAxisLabel);
        ContourLabels.add(labels, BorderLayout.CENTER);
        ContourOptions.add(lineColor);
        ContourOptions.add(numContoursBox);
        ContourOptions.add(oneToOne);

        // Add Tooltips
        lineColor.setToolTipText("Select a line color");
        numContoursBox.setToolTipText("Number of contours to draw");

        // Add panels for appearance options to layout
        appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20,
                    5));
        appearanceOptionsPanel.add(ContourLabels);
        appearanceOptionsPanel.add(ContourOptions);

        // Add components to defaultTopPanel
        defaultTopPanel.add(functionBox);
        defaultTopPanel.add(plotButton);
        defaultTopPanel.add(clearButton);

        // Create plot options Panels : independent variables
        plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box, xMinBox,
                xMaxBox));
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box, yMinBox,
                yMaxBox));

        // Create defaultInputPanel Layout
        setLayout(new BorderLayout());
    } // End addComponents()

    /**
     * Adds Listeners to those UI elements that have listeners
     */
    public void addListeners() {
        // Each listener is attached only if its component exists, so this can run before
        // addComponents without a null dereference.
        if (plotButton != null) {
            plotButton.addActionListener(new PlotButtonListener());
            if (functionBox != null) {
                // Makes Enter in the function box press Plot.
                functionBox.setDefaultButton(plotButton);
            }
        }
        if (clearButton != null) {
            clearButton.addActionListener(new ClearButtonListener());
        }
        if (indVar1Box != null) {
            // Caret listeners fire on every edit or cursor move, so the other labels are refreshed
            // while the variable name is typed.
            indVar1Box.getTextBox().addCaretListener(new VariableListener()); // Used
                                                                                // for
                                                                                // syncronizing
                                                                                // variables
        }
        if (indVar2Box != null) {
            indVar2Box.getTextBox().addCaretListener(new VariableListener()); // Used
                                                                                // for
                                                                                // syncronizing
                                                                                // variables
        }
    } // End addListeners()

    /**
     * Returns a set of the stated variables if they are syntactically correct.
     * IN: nothing OUT: A VariableSet of the stated variables (null if error)
     */
    public VariableSet getStatedVariables() {

        // The two variables go into a set, so if both boxes name the same variable, first and last
        // return that one variable.
        VariableSet varSet = new VariableSet();
        try {
            varSet.add(indVar1Box.getVariable());
            varSet.add(indVar2Box.getVariable());

            // Hack for setting default labels
            Variable var = varSet.first(); 
            xAxisLabel.setLabel(var.toString() + " Axis Label");

            var = varSet.last();
            yAxisLabel.setLabel(var.toString() + " Axis Label");

        } catch (math.exceptions.SyntaxException se) {
            // Any syntax error in either box makes the whole result null, so callers must check
            // for null.
            return null;
        }
        return varSet;
    }

    /**
     * This is a call back method, which must be defined for all sub- classes of
     * ContourInput. It is used to set the values in a VariableSet into the
     * other UI elements. This method is called by the callback method of an
     * extended InputPanel. IN: A VariableSet of Variables to set in the UI
     * elemts OUT: nothing
     */
    public void setVariables(VariableSet varSet) {

        // hack
        Variable var1 = varSet.first();
        // If the set holds a single variable, var1 and var2 are the same and both labels show it.
        Variable var2 = varSet.last();

        functionBox.setLabel("f(" + var1.toString() + "," + var2.toString()
                + ")=");
        xMinBox.setLabel(var1 + ": from ");
        yMinBox.setLabel(var2 + ": from ");
        depVarBox.setEditBox("f(" + var1.toString() + "," + var2.toString()
                + ")");
        // The axis labels go back to plain x and y here, even though getStatedVariables names them
        // after the variables.
        xAxisLabel.setLabel("x");
        yAxisLabel.setLabel("y");
    }

    /** Gets the PlotButton UI element */
    public JButton getPlotButton() {
        return plotButton;
    }

    public JButton getClearButton() {
        return clearButton;
    }

    /**
     * Reads the values of the UI elements and returns them in a Hashtable. This
     * method is called by the callback method of an extended InputPanel.
     * 
     * IN: nothing OUT: The Hashtable containing the appropriate key/values
     * @throws SyntaxException 
     */
    public Map getInput() throws SyntaxException {

        Hashtable hsh = new Hashtable();

        // Saving before reading keeps the entry in the box's history even if a later parse below
        // throws SyntaxException.
        functionBox.save(); // add history
        // The function is parsed against the variable names as typed in the boxes, in box order,
        // so the first box names the plot's horizontal axis.
        hsh.put("FUNCTION", functionBox.getFunction(new String[] {
                indVar1Box.getEditBox(), indVar2Box.getEditBox() }));
        // Any unparsable number throws SyntaxException and no partial map is returned; min is not
        // checked against max here.
        hsh.put("XMIN", new Double(xMinBox.getDoubleValue()));
        hsh.put("XMAX", new Double(xMaxBox.getDoubleValue()));
        hsh.put("YMIN", new Double(yMinBox.getDoubleValue()));
        hsh.put("YMAX", new Double(yMaxBox.getDoubleValue()));
        // This panel never requests an overlay; the key is always false.
        hsh.put("OVERLAY", new Boolean(false));
        hsh.put("IND_VARIABLE1", indVar1Box.getVariable());
        hsh.put("IND_VARIABLE2", indVar2Box.getVariable());
        hsh.put("NUM_CONTOURS", new Integer(numContoursBox.getIntegerValue()));
        hsh.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));
        hsh.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        hsh.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        hsh.put("COLOR", lineColor.getColor());
        hsh.put("DERIVATIVE_COLOR",linedxColor.getColor());
        hsh.put("TITLE", title.getEditBox());
        return hsh;
    }
}
