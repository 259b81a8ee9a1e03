/*
 * Builds the Swing input panel for a two-dimensional vector field tool and turns its entries into
 * a Map that VectorField2DTool.verifyInput reads back by key. addComponents creates every widget
 * and places it into the plotOptionsPanel, appearanceOptionsPanel and defaultTopPanel inherited
 * from InputPanel. addListeners then wires the buttons, variable boxes and rainbow checkbox, so it
 * must run after addComponents. setVariables relabels the boxes when the variable names change,
 * and getInput reads each box into a Hashtable under fixed string keys such as "M_FUNCTION",
 * "XMIN" and "X_NUMSTEPS".
 */
package mvt.tools.vectorfield;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
 * The VectorField2DInput class is used to produce the input
 * panel for a VectorField2DTool.
 */
public class VectorField2DInput extends InputPanel
{
    public static final String copyright =
    "\n\n**************************************************** \n"+
    "  Copyright 1999 by the Department of Applied Math   \n"+
    "      at the University of Colorado Boulder          \n"+
    "**************************************************** \n"+"n";

    /**
     * Every widget field stays null until addComponents assigns it, which is why addListeners
     * tests most of them before use.
     */
    private MemoryBoxPanel function1Box, function2Box;
    private TextBoxPanel xMinBox, xMaxBox,yMinBox,yMaxBox;
    private JButton      plotButton,clearButton;
    private JComboBox    fieldType;
    private TextBoxPanel indVar1Box, indVar2Box;
    private TextBoxPanel xStepsBox,yStepsBox;
    private JCheckBox    oneToOne;
    private ColorListBox colorBox;
    private TextBoxPanel xAxisLabel, yAxisLabel, title;
    private JCheckBox    rainbowArrows;

    /**
     * Create a VectorField Input panel.
     */
    public VectorField2DInput()
    {
        super(true);
    }// vectorField2DInput()

    public void addComponents()
    {
        rainbowArrows = new JCheckBox("Rainbow Arrows",false);
        rainbowArrows.setToolTipText("( x-axis = Red  ,  y-axis = Green )");
        rainbowArrows.setOpaque(false);

        xAxisLabel = createAxisLabelBox("x");
        yAxisLabel = createAxisLabelBox("y");

        function1Box = createFunctionBox("x,y","x","M");
        function2Box = createFunctionBox("x,y","-y","N");
        xMinBox		 = createMinDomainBox("x","-1.0");
        xMaxBox		 = createMaxDomainBox("1.0");
        yMinBox		 = createMinDomainBox("y","-1.0");
        yMaxBox 	 = createMaxDomainBox("1.0");

        plotButton   = createPlotButton();
        clearButton  = createClearButton();
        fieldType	 = createVectorFieldType();

        JPanel functionPanel = new JPanel(new GridLayout(2,1));
        JPanel buttonPanel = new JPanel();
        JPanel fieldPanel = new JPanel();
        fieldPanel.setOpaque(false);
        functionPanel.add(function1Box);
        functionPanel.add(function2Box);
        functionPanel.setOpaque(false);
        buttonPanel.add(plotButton);
        buttonPanel.add(clearButton);
        buttonPanel.setOpaque(false);
        fieldPanel.add(new JLabel("Field Type"));
        fieldPanel.add(fieldType);

        indVar1Box	= createIndVariableBox("x");
        indVar2Box  = createIndVariableBox("y");
        oneToOne    = createOneToOneButton();

        // Both step boxes start at 20 arrows; a zero or negative entry is later replaced by the
        // tool with 30 x-steps and 20 y-steps.
        xStepsBox	= createStepBox("x-direction","20");
        yStepsBox	= createStepBox("y-direction","20");
        JPanel tempPanel1 	= createBeveledPanel(new GridLayout(3,1));
        tempPanel1.add(xStepsBox);
        tempPanel1.add(yStepsBox);
        tempPanel1.add(oneToOne);

        JPanel tempPanel3	= createBeveledPanel(new GridLayout(3,1));
        colorBox  = createColorBox("Vector Field");
        tempPanel3.add(rainbowArrows);
        tempPanel3.add(colorBox);
        tempPanel3.add(fieldPanel);

        // The two domain boxes sit side by side, centred, with 20 pixels between them horizontally
        // and 5 vertically.
        plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,5));
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box,xMinBox,xMaxBox));
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box,yMinBox,yMaxBox));

        JPanel tempPanel2 = createBeveledPanel(new BorderLayout());
        title = createTitleLabelBox("");
        tempPanel2.add(title,BorderLayout.NORTH);
        tempPanel2.add(new JLabel("Axes Labels:"),BorderLayout.WEST);
        JPanel temp = new JPanel(new GridLayout(2,1));
        temp.setOpaque(false);
        temp.add(xAxisLabel);
        temp.add(yAxisLabel);
        tempPanel2.add(temp,BorderLayout.CENTER);
        tempPanel2.setToolTipText("Plot Title / Axes Labels");
        tempPanel1.setToolTipText("Number of arrows to be drawn");
        tempPanel3.setToolTipText("Arrow color");
        // The panels are added in the order title and labels, step counts, then colors, which sets
        // their order in the appearance options.
        appearanceOptionsPanel.add(tempPanel2);
        appearanceOptionsPanel.add(tempPanel1);
        appearanceOptionsPanel.add(tempPanel3);

        defaultTopPanel.setLayout(new FlowLayout());
        defaultTopPanel.add(functionPanel);
        defaultTopPanel.add(buttonPanel);
        // This sets the layout of the panel itself after the sub-panels are filled; no sub-panel
        // is added to it directly in this method.
        setLayout(new BorderLayout());
    }//addComponents()

    public void addListeners()
    {
        // The plot button becomes the default button of both function boxes, so confirming either
        // box triggers a plot.
        if (plotButton != null)
        {
            plotButton.addActionListener(new PlotButtonListener());
            function1Box.setDefaultButton(plotButton);
            function2Box.setDefaultButton(plotButton);
        }
        if (clearButton != null)
        {
            clearButton.addActionListener(new ClearButtonListener());
        }
        // Each variable box gets its own VariableListener, which fires on caret changes in that
        // box's text field.
        if (indVar1Box != null)
            indVar1Box.getTextBox().addCaretListener(new VariableListener());
        if (indVar2Box != null)
            indVar2Box.getTextBox().addCaretListener(new VariableListener());

        // If rainbowArrows is checked then the user can not change their colors,
        // so disable the colorBox in this case.
        rainbowArrows.addItemListener
            (
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        // Only the combo box is disabled, so getInput still stores the chosen
                        // color under "COLOR" while rainbow arrows are on.
                        if(rainbowArrows.isSelected())
                            colorBox.getComboBox().setEnabled(false);
                        else
                            colorBox.getComboBox().setEnabled(true);
                    }//itemStateChanged
                }//ItemListener
            )//addItemListener()
            ;
    }//addListeners

    /**
     * Returns a set holding both stated variables, or null as soon as either box fails to parse; a
     * first variable that was already read is then discarded.
     */
    public VariableSet getStatedVariables()
    {
        VariableSet result = new VariableSet();
        Variable v1, v2;
        try
        {
            v1  = indVar1Box.getVariable();
            result.add(v1);
            v2	= indVar2Box.getVariable();
            result.add(v2);
            return result;
        }//try
        catch (SyntaxException e)
        {
            return null;
        }//catch
    }

    /**
     * Uses the set's first and last members as the two variable names, so it expects a two-member
     * set. For variables u and v the function labels become M(u,v)= and N(u,v)=. Only the
     * lower-bound boxes and step boxes are relabeled besides these; the upper-bound boxes keep
     * their labels.
     */
    public void setVariables(VariableSet s)
    {
        Variable v1, v2;
        v1 = s.first();
        v2 = s.last();

        function1Box.setLabel("M("+v1.toString()+","+v2.toString()+")=");
        function2Box.setLabel("N("+v1.toString()+","+v2.toString()+")=");
        xMinBox.setLabel(v1.toString()+": from");
        yMinBox.setLabel(v2.toString()+": from");

        xStepsBox.setLabel("Number of "+v1.toString()+"-direction Steps");
        yStepsBox.setLabel("Number of "+v2.toString()+"-direction Steps");
    }//setVariables(

    /**
     * @return JButton The Plot button component, so
     * that the calling tool can add an action listener
     * to the button.
     */
    public JButton getPlotButton()
    {return plotButton;}

    public JButton getClearButton()
    {return clearButton;}

    /**
     * Get information from the boxes about the functions, intervals,
     * number of steps, colors and labels.
     *
     * @return Map the collected data
     */
    public Map getInput() throws SyntaxException
    {
        // Hashtable rejects null keys and values, so any getter below that returns null makes this
        // method throw NullPointerException instead of returning a Map.
        Map cMap = new Hashtable();
        function1Box.save();
        function2Box.save();

        cMap.put("IND_VARIABLE1", indVar1Box.getVariable());
        cMap.put("IND_VARIABLE2", indVar2Box.getVariable());

        // Flags and counts are boxed as Boolean and Double because the tool casts each entry back
        // to those types before unwrapping it.
        cMap.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));
        cMap.put("COLOR", colorBox.getColor());

        cMap.put("X_NUMSTEPS",
            new Double(xStepsBox.getDoubleValue()));

        cMap.put("Y_NUMSTEPS",
            new Double(yStepsBox.getDoubleValue()));

        // Each function is parsed against the current text of both variable boxes, for example the
        // names x and y, in that order, so M and N share the same variable list.
        cMap.put("M_FUNCTION",
            function1Box.getFunction(
                new String[] {indVar1Box.getEditBox(),indVar2Box.getEditBox() }
            )
        );

        cMap.put("N_FUNCTION",
            function2Box.getFunction(
                new String[] {indVar1Box.getEditBox(),indVar2Box.getEditBox() }
            )
        );

        cMap.put("XMIN",  new Double(xMinBox.getDoubleValue()));
        cMap.put("XMAX",  new Double(xMaxBox.getDoubleValue()));
        cMap.put("YMIN",  new Double(yMinBox.getDoubleValue()));
        cMap.put("YMAX",  new Double(yMaxBox.getDoubleValue()));

        // True only when the first entry of the field type list is selected; the tool stores this
        // as isVectorField and passes it to rescale.
        cMap.put("FIELD_TYPE", new Boolean(fieldType.getSelectedIndex()==0));
        // The overlay entry is always false; no control on this panel sets it.
        cMap.put("OVERLAY", new Boolean(false));

        cMap.put("RAINBOW", new Boolean(rainbowArrows.isSelected()));

        cMap.put("TITLE",title.getEditBox());
        cMap.put("X_AXIS_LABEL",xAxisLabel.getEditBox());
        cMap.put("Y_AXIS_LABEL",yAxisLabel.getEditBox());
        return cMap;
    }//getInput():Map
}//vectorField2DInput
