/*
 * Builds the option controls for the 2D vector plot and hands the user's entries to the plot.
 * addComponents creates the bound boxes, axis label boxes, a colour chooser and a Close button,
 * then stacks them in a grid. setVariables relabels the lower-bound boxes with the plot's variable
 * names. getInput gathers the current entries into a map keyed by strings such as XMIN and COLOR.
 * The Close button calls back to the owning VectorPanel, so setOwner must run before it is
 * pressed.
 */
package duc.vectors.vectors2D;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.OptionsPanel;

/**
 *  <pre>
 *  This is the panel of options for the 2D vector plot
 * </pre>
 *
 */
public class VectorOptions extends OptionsPanel implements ActionListener {

    /*
    *   Layout data items
     */
    private TextBoxPanel minDomainBox, maxDomainBox, minRangeBox, maxRangeBox;
    private TextBoxPanel xAxisLabel, yAxisLabel;
    private ColorListBox lineColor;
    /*
    * Owner panel
     */
    private VectorPanel owner;
    
    /**
     * Must be called before the Close button is used, since actionPerformed dereferences owner
     * without a null check.
     */
    public void setOwner ( VectorPanel theOwner ) { owner = theOwner; }

    public void addComponents() {
        minDomainBox = createMinDomainBox("x", "-2");
        maxDomainBox = createMaxDomainBox("2");
        // The range bounds are built with the same helpers as the domain bounds, with "y" as the
        // variable name.
        minRangeBox = createMinDomainBox("y", "-2.0");
        maxRangeBox = createMaxDomainBox("2.0");
        xAxisLabel = createAxisLabelBox("A");
        yAxisLabel = createAxisLabelBox("B");
        lineColor = createColorBox("Vector Line");
        lineColor.setOpaque(false);

        JPanel domainPanel = new JPanel();
        JPanel rangePanel = new JPanel();
        JPanel colorPanel = new JPanel();

        domainPanel.add(minDomainBox);
        domainPanel.add(maxDomainBox);
        domainPanel.setOpaque(false);

        rangePanel.add(minRangeBox);
        rangePanel.add(maxRangeBox);
        rangePanel.setOpaque(false);

        colorPanel.add(lineColor);
        colorPanel.setOpaque(false);

        JPanel closePanel = new JPanel();
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(this);
        closeButton.setOpaque(false);
        closePanel.add(closeButton);
        closePanel.setOpaque(false);

        // Four rows in one column, filled in the order added: domain, range, colour, close.
        setLayout(new GridLayout(4, 1));
        add(domainPanel);
        add(rangePanel);
        
        add(colorPanel);
        add(closePanel);

    }

    public void addListeners() {
    }

    /**
     * The domain is labelled with the set's first variable and the range with its last.
     */
    public void setVariables(VariableSet variables) {
        Variable aVariable = variables.first();
        Variable bVariable = variables.last();
        String aVar = aVariable.toString();
        String bVar = bVariable.toString();
        minRangeBox.setLabel(bVar + ": from");
        minDomainBox.setLabel(aVar + ": from");
    }

    /**
     * If a bound box's text cannot be read as a double, getDoubleValue throws SyntaxException and
     * no map is returned.
     */
    public Map getInput() throws SyntaxException {
        Map result = new Hashtable();
        result.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        result.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
        result.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        result.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        result.put("COLOR", lineColor.getColor());
        result.put("YMIN", new Double(minRangeBox.getDoubleValue()));
        result.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        return result;
    }

    /**
     * This panel registers itself only on the Close button, so every action it receives closes the
     * options through the owner.
     */
    public void actionPerformed(ActionEvent e) {
        owner.closeOptions();
    }
}
