/*
 * Builds the Swing form for a surface given in cylindrical form, with radius r as a function of θ
 * and z. The top row holds the function box plus overlay, plot and clear. The appearance options
 * hold the x and y plot bounds with their default checkboxes, the title and axis labels, and the
 * surface type, polygon color, surface color, mesh and hue controls. The plot options hold the θ
 * and z domain rows. addComponents fills the fields that addListeners and getInput then read, and
 * getInput returns every setting in a map under string keys.
 */
package mvt.tools.cylindrical;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Surface;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

@SuppressWarnings("unchecked")
public class CylInput extends InputPanel {
    
    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Sample Labs   \n**************************************************** \nn";
    
    private MemoryBoxPanel functionBox;
    private TextBoxPanel indVar1Box, indVar2Box;
    private TextBoxPanel tMinBox, tMaxBox, zMinBox, zMaxBox;
    private JCheckBox overlayButton;
    private JButton plotButton, clearButton;
    private TextBoxPanel minRangeBoxX, maxRangeBoxX;
    private JCheckBox defaultRangeX;
    private TextBoxPanel minRangeBoxY, maxRangeBoxY;
    private JCheckBox defaultRangeY;
    private TextBoxPanel xAxisLabel, yAxisLabel, zAxisLabel;
    private ColorListBox surfaceColor;
    private JComboBox surfaceType, polygonColorOption;
    private TextBoxPanel meshDetail;
    private JSlider colorSlider;
    private TextBoxPanel title;
    
    public CylInput() {
        super(true);
    }
    
    /**
     * The defaults plot r = cos(z)+5 for θ from -π to π and z from -5 to 5. The radius then stays
     * between 4 and 6, for example 6 at z = 0.
     */
    public void addComponents() {
        
        // Create all the appropriate components
        indVar1Box = createIndVariableBox("\u03b8");
        indVar2Box = createIndVariableBox("z");
        functionBox = createFunctionBox("\u03b8,z", "cos(z)+5");
        // setVariables later rebuilds this label from the current variable names.
        functionBox.setLabel("r(\u03b8, z)=");
        plotButton = createPlotButton();
        clearButton = createClearButton();
        
        tMinBox = createMinDomainBox("\u03b8", "-\u03c0");
        tMaxBox = createMaxDomainBox("\u03c0");
        zMinBox = createMinDomainBox("z", "-5.0");
        zMaxBox = createMaxDomainBox("5.0");
        
        overlayButton = createOverlayButton();
        
        // Put the first row of components into the defaultTopPanel
        defaultTopPanel.add(functionBox);
        defaultTopPanel.add(overlayButton);
        defaultTopPanel.add(plotButton);
        defaultTopPanel.add(clearButton);
        
        // The hue slider uses JSlider's default range of 0 to 100 and starts at 50; its changes go
        // to ColorSliderListener.
        colorSlider = new JSlider();
        colorSlider.setOpaque(false);
        
        // The plot boundaries panel and all its components
        JPanel min_max_ranges_panel = createBeveledPanel(new GridLayout(2, 3));
        
        // These bound the plotted x and y axes, separately from the θ and z domain, and reach the
        // map only while their default checkbox is clear.
        minRangeBoxX = createDefaultedMinDomainBox("x", "-10.0");
        maxRangeBoxX = createDefaultedMaxDomainBox("10.0");
        defaultRangeX = createDefaultButton();
        
        minRangeBoxY = createDefaultedMinDomainBox("y", "-10.0");
        maxRangeBoxY = createDefaultedMaxDomainBox("10.0");
        defaultRangeY = createDefaultButton();
        
        min_max_ranges_panel.add(minRangeBoxX);
        min_max_ranges_panel.add(maxRangeBoxX);
        min_max_ranges_panel.add(defaultRangeX);
        min_max_ranges_panel.add(minRangeBoxY);
        min_max_ranges_panel.add(maxRangeBoxY);
        min_max_ranges_panel.add(defaultRangeY);
        min_max_ranges_panel.setOpaque(false);
        min_max_ranges_panel.setToolTipText("Set the plot boundaries");
        
        xAxisLabel = createAxisLabelBox("x");
        yAxisLabel = createAxisLabelBox("y");
        zAxisLabel = createAxisLabelBox("z");
        
        title = new TextBoxPanel("Title:", "", 6);
        
        // Filled row by row: surface type and polygon color option on top, surface color and mesh
        // detail below.
        JPanel colorStylePanel = new JPanel(new GridLayout(2, 2));
        colorStylePanel.setOpaque(false);
        
        JPanel colorSelectPanel = createBeveledPanel(new BorderLayout());
        JPanel colorSliderPanel = new JPanel();
        colorSliderPanel.setOpaque(false);
        
        surfaceColor = createColorBox("Surface");
        
        // The selected item strings go into the map unchanged, so a consumer comparing
        // SURFACE_TYPE or POLY_COLOR_OPTION must match this exact text.
        surfaceType = new JComboBox(new String[] {"Opaque", "Transparent"});
        
        polygonColorOption = new JComboBox(new String[] {"Colored Polygons", "Colored Edges", "Colored Surface"});
        
        meshDetail = createMeshBox();
        
        colorStylePanel.add(surfaceType);
        colorStylePanel.add(polygonColorOption);
        colorStylePanel.add(surfaceColor);
        colorStylePanel.add(meshDetail);
        
        colorSliderPanel.add(new JLabel("Hue: "));
        colorSliderPanel.add(colorSlider);
        
        colorSelectPanel.add(colorStylePanel, "Center");
        colorSelectPanel.add(colorSliderPanel, "South");
        colorSelectPanel.setToolTipText("Color/Style options");
        
        appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        appearanceOptionsPanel.add(min_max_ranges_panel);
        appearanceOptionsPanel.add(create3DTitleBox(title, xAxisLabel, yAxisLabel, zAxisLabel));
        appearanceOptionsPanel.add(colorSelectPanel);
        
        plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box, tMinBox, tMaxBox));
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box, zMinBox, zMaxBox));
        
        setLayout(new BorderLayout());
    }
    
    /**
     * Each hookup is skipped when its component is null. Each default checkbox gets a
     * DefaultedComponentListener bound to its own min and max boxes, and the hue slider gets a
     * listener that fires on every slider change.
     */
    public void addListeners() {
        if (plotButton != null) {
            plotButton.addActionListener(new PlotButtonListener());
            
            if ((functionBox != null) && (plotButton != null))
                functionBox.setDefaultButton(plotButton);
        }
        if (clearButton != null) {
            clearButton.addActionListener(new ClearButtonListener());
        }
        
        if (indVar1Box != null)
            indVar1Box.getTextBox().addCaretListener(new VariableListener());
        if (indVar2Box != null)
            indVar2Box.getTextBox().addCaretListener(new VariableListener());
        
        if (defaultRangeX != null)
            defaultRangeX.addItemListener(new DefaultedComponentListener(minRangeBoxX, maxRangeBoxX));
        
        if (defaultRangeY != null)
            defaultRangeY.addItemListener(new DefaultedComponentListener(minRangeBoxY, maxRangeBoxY));
        
        if (colorSlider != null)
            colorSlider.addChangeListener(new ColorSliderListener());
    }
    
    /**
     * Returns null instead of a partial set when either variable box holds text that getVariable
     * rejects.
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
     * The first and last entries of vars replace θ and z in the labels. For variables u and v, the
     * function label reads "r(u,v)=" and the min boxes read "u: from" and "v: from". The axis
     * label captions are reset to fixed text whatever the names are.
     */
    public void setVariables(VariableSet vars) {
        Variable xVar = (Variable) vars.first();
        Variable yVar = (Variable) vars.last();
        
        functionBox.setLabel("r(" + xVar.toString() + "," + yVar.toString() + ")=");
        
        tMinBox.setLabel(xVar.toString() + ": from");
        zMinBox.setLabel(yVar.toString() + ": from");
        xAxisLabel.setLabel("X Axis Label");
        yAxisLabel.setLabel("Y Axis Label");
        zAxisLabel.setLabel("Z Axis Label");
    }
    
    public JButton getClearButton() {
        return clearButton;
    }
    
    public JButton getPlotButton() {
        return plotButton;
    }
    
    /**
     * The save and the hue change both happen before any parsing, so they take effect even when
     * SyntaxException is thrown afterwards.
     */
    public Map getInput() throws SyntaxException {
        Hashtable values = new Hashtable();
        // Required to save the function into the combo box.
        functionBox.save();
        
        // setColorScale is called on the Surface class rather than on one surface, so the
        // inherited colorSliderValue is set class-wide, not just for this plot.
        Surface.setColorScale(colorSliderValue);
        String [] vars = new String [2];
        vars[
        0] = indVar1Box.getEditBox();
        vars[
        1] = indVar2Box.getEditBox();
        // The expression is parsed in terms of the names typed in the two variable boxes, for
        // example "cos(z)+5" with θ and z.
        values.put("FUNCTION", functionBox.getFunction(vars));
        values.put("IND_VARIABLE1", indVar1Box.getVariable());
        values.put("IND_VARIABLE2", indVar2Box.getVariable());
        values.put("TMIN", new Double(tMinBox.getDoubleValue()));
        values.put("TMAX", new Double(tMaxBox.getDoubleValue()));
        values.put("ZMIN", new Double(zMinBox.getDoubleValue()));
        values.put("ZMAX", new Double(zMaxBox.getDoubleValue()));
        
        values.put("OVERLAY", new Boolean(overlayButton.isSelected()));
        values.put("TITLE", title.getEditBox());
        values.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        values.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        values.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());
        values.put("COLOR", surfaceColor.getColor());
        values.put("POLY_COLOR_OPTION", polygonColorOption.getSelectedItem());
        values.put("SURFACE_TYPE", surfaceType.getSelectedItem());
        // Hashtable refuses null values, so a null from any getter in this method throws
        // NullPointerException.
        values.put("MESH_DETAIL", new Integer(meshDetail.getIntegerValue()));
        
        // Now save the plot mins amd maxes into the
        // values Map, checking first to see if they
        // are disabled.
        
        if (!defaultRangeX.isSelected()) {
            // XMIN and XMAX are left out of the map entirely while the default box is ticked, so a
            // reader must treat a missing key as the default range. Both keys are added or neither
            // is.
            values.put("XMIN", new Double(minRangeBoxX.getDoubleValue()));
            values.put("XMAX", new Double(maxRangeBoxX.getDoubleValue()));
        }
        
        if (!defaultRangeY.isSelected()) {
            // The same rule holds for y: there is no YMIN or YMAX key while defaultRangeY is
            // ticked.
            values.put("YMIN", new Double(minRangeBoxY.getDoubleValue()));
            values.put("YMAX", new Double(maxRangeBoxY.getDoubleValue()));
        }
        
        return values;
    }
}
