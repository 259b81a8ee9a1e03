/*
 * Builds the Swing form for plotting the curve where f(x,y)=0. The top row holds a function box
 * with a fixed "= 0" beside it, plus the overlay, plot and clear controls. The appearance options
 * hold the title, axis labels, line color and one-to-one box, and the plot options hold one
 * variable-and-domain row per axis. addComponents must run before addListeners and getInput,
 * because both read the fields it fills. getInput returns every setting in a map under string keys
 * that ImplicitPlotterTool.verifyInput reads back.
 */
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
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * Input panel of the implicit plotter.
 */
@SuppressWarnings("unchecked")
public class ImplicitPlotterInput extends InputPanel {
    
    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Labs   \n**************************************************** \nn";
    
    private TextBoxPanel functionBox;
    private TextBoxPanel xMinBox, xMaxBox, yMinBox, yMaxBox;
    private TextBoxPanel xAxisLabel, yAxisLabel;
    private ColorListBox lineColor;
    private TextBoxPanel indVar1Box, indVar2Box;
    private JCheckBox oneToOne;
    private JButton plotButton, clearButton;
    private JCheckBox overlayButton;
    private TextBoxPanel title;
    private ColorListBox linedxColor;
    
    public ImplicitPlotterInput() {
        super(true);
    }
    
    /**
     * Fills the fields and lays them out into the inherited defaultTopPanel,
     * appearanceOptionsPanel and plotOptionsPanel. The default input plots x^2-y^3-.6 = 0 over the
     * square from -1 to 1 on both axes.
     */
    public void addComponents() {
        
        functionBox = new TextBoxPanel("f(x,y)", "x^2-y^3-.6", 14);
        
        xMinBox = createMinDomainBox("x", "-1.0");
        xMaxBox = createMaxDomainBox("1.0");
        yMinBox = createMinDomainBox("y", "-1.0");
        yMaxBox = createMaxDomainBox("1.0");
        
        plotButton = createPlotButton();
        clearButton = createClearButton();
        overlayButton = createOverlayButton();
        indVar1Box = createIndVariableBox("x");
        indVar2Box = createIndVariableBox("y");
        xAxisLabel = createAxisLabelBox("x");
        yAxisLabel = createAxisLabelBox("y");
        lineColor = createColorBox("Line");
        title = createTitleLabelBox("");
        linedxColor = createColorBox("Derivative", 8);
        oneToOne = createOneToOneButton();
        
        // This disabled box shows "= 0" beside f(x,y), so the form reads as the equation being
        // plotted; the right-hand side can't be edited, and getInput never reads it.
        TextBoxPanel equalsZero = new TextBoxPanel("=", "0", 2);
        equalsZero.getTextBox().setEnabled(false);
        
        defaultTopPanel.add(functionBox);
        defaultTopPanel.add(equalsZero);
        defaultTopPanel.add(overlayButton);
        defaultTopPanel.add(plotButton);
        defaultTopPanel.add(clearButton);
        
        // The inner axis label grid is made non-opaque so the beveled panel's background shows
        // through it.
        JPanel colorStylePlotPanel = createBeveledPanel(new BorderLayout());
        JPanel labelPanel = createBeveledPanel(new GridLayout(2, 1));
        JPanel axisLabelPanel = new JPanel(new GridLayout(2, 1));
        axisLabelPanel.setOpaque(false);
        
        colorStylePlotPanel.add(title, "North");
        colorStylePlotPanel.add(new JLabel("Axes Labels:"), "West");
        axisLabelPanel.add(xAxisLabel);
        axisLabelPanel.add(yAxisLabel);
        colorStylePlotPanel.add(axisLabelPanel, "Center");
        labelPanel.add(lineColor);
        labelPanel.add(oneToOne);
        
        appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        appearanceOptionsPanel.add(colorStylePlotPanel);
        appearanceOptionsPanel.add(labelPanel);
        
        plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        // Each row pairs one independent variable's name box with the from/to domain boxes for
        // that axis.
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box, xMinBox, xMaxBox));
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box, yMinBox, yMaxBox));
        
        setLayout(new BorderLayout());
    }
    
    public JButton getPlotButton() {
        return plotButton;
    }
    
    public JButton getClearButton() {
        return clearButton;
    }
    
    /**
     * Returns null, not a partial set, if either variable box holds text that getVariable rejects,
     * so callers must check for null.
     */
    public VariableSet getStatedVariables() {
        VariableSet vars = new VariableSet();
        try {
            vars.add(indVar1Box.getVariable());
            vars.add(indVar2Box.getVariable());
        } catch (SyntaxException e) {
            return null;
        }
        return vars;
    }
    
    /**
     * The first and last entries of vars stand in for the two axes. With variables s and t, the
     * function label becomes "f(s,t)=" and the min boxes become "s: from" and "t: from". Axis
     * labels are reset to "x" and "y" whatever the names are.
     */
    public void setVariables(VariableSet vars) {
        Variable xVar = (Variable) vars.first();
        Variable yVar = (Variable) vars.last();
        
        functionBox.setLabel("f(" + xVar.toString() + "," + yVar +
                ")=");
        
        xMinBox.setLabel(xVar.toString() + ": from");
        yMinBox.setLabel(yVar.toString() + ": from");
        
        xAxisLabel.setLabel("x");
        yAxisLabel.setLabel("y");
    }
    
    /**
     * Each hookup is skipped when its component is null, so a call before addComponents attaches
     * nothing. The caret listeners fire on every caret change in the two variable boxes.
     */
    public void addListeners() {
        if (plotButton != null) {
            plotButton.addActionListener(new PlotButtonListener());
            if (functionBox != null)
                functionBox.setDefaultButton(plotButton);
        }
        if (clearButton != null) {
            clearButton.addActionListener(new ClearButtonListener());
        }
        
        if (indVar1Box != null)
            indVar1Box.getTextBox().addCaretListener(new VariableListener());
        if (indVar2Box != null)
            indVar2Box.getTextBox().addCaretListener(new VariableListener());
    }
    
    /**
     * The two variable names are read as raw text and passed to getFunction, so the expression is
     * parsed in terms of them. Numbers and flags are boxed because Hashtable stores only objects,
     * and Hashtable.put throws NullPointerException if any getter here returns null.
     */
    public Map getInput() throws SyntaxException {
        Hashtable values = new Hashtable();
        String [] vars = new String [2];
        vars[0] = indVar1Box.getEditBox();
        vars[1] = indVar2Box.getEditBox();
        values.put("FUNCTION", functionBox.getFunction(vars));
        values.put("XMIN", new Double(xMinBox.getDoubleValue()));
        values.put("XMAX", new Double(xMaxBox.getDoubleValue()));
        values.put("YMIN", new Double(yMinBox.getDoubleValue()));
        values.put("YMAX", new Double(yMaxBox.getDoubleValue()));
        // OVERLAY decides in the tool whether earlier curves are kept; it is stored there in the
        // olay field.
        values.put("OVERLAY", new Boolean(overlayButton.isSelected()));
        values.put("IND_VARIABLE1", indVar1Box.getVariable());
        values.put("IND_VARIABLE2", indVar2Box.getVariable());
        values.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        values.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        values.put("COLOR", lineColor.getColor());
        values.put("TITLE", title.getEditBox());
        values.put("DERIVATIVE_COLOR", linedxColor.getColor());
        values.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));
        return values;
    }
    
}
