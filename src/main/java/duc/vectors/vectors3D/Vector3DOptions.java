/*
 * Builds a Swing options panel for a vector plot, with text boxes for the lower and upper bounds
 * of two variables, two axis label boxes, a line colour chooser and a Close button. addComponents
 * must run before setVariables or getInput, because those methods read the boxes it creates.
 * setOwner must be called before the button is pressed, because the click goes to the owner's
 * closeOptions. getInput gathers the current entries into a map under fixed string keys.
 */
package duc.vectors.vectors3D;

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

public class Vector3DOptions extends OptionsPanel implements ActionListener {

    private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel minRangeBox;
    private TextBoxPanel maxRangeBox;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private ColorListBox lineColor;

    private Vector3DPanel owner;

    public void setOwner(Vector3DPanel owner) {
        this.owner = owner;
    }
    
    /**
     * The range boxes are built with the same helpers as the domain boxes and differ only in their
     * arguments.
     */
    public void addComponents() {
        // label parameters
        this.minDomainBox = createMinDomainBox("x", "-2");
        this.maxDomainBox = createMaxDomainBox("2");
        this.minRangeBox = createMinDomainBox("y", "-2.0");
        this.maxRangeBox = createMaxDomainBox("2.0"); 
        this.xAxisLabel = createAxisLabelBox("A");
        this.yAxisLabel = createAxisLabelBox("B");
        this.lineColor = createColorBox("Vector Line");
        this.lineColor.setOpaque(false);

        // create panels
        JPanel parameters1 = new JPanel();
        JPanel parameters2 = new JPanel();
        JPanel parameters3 = new JPanel();
        parameters1.add(this.minDomainBox);
        parameters1.add(this.maxDomainBox);
        parameters1.setOpaque(false);
        parameters2.add(this.minRangeBox);
        parameters2.add(this.maxRangeBox);
        parameters2.setOpaque(false);
        parameters3.add(this.lineColor);
        parameters3.setOpaque(false);

        // close button
        JButton closeButton = new JButton ("Close");
        closeButton.addActionListener(this);
        closeButton.setOpaque(false);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(closeButton);
        buttonPanel.setOpaque(false);

        // add the panels
        this.setLayout(new GridLayout(4,1));
        this.add(parameters1);
        this.add(parameters2);
        this.add(parameters3);
        this.add(buttonPanel);
    }

    public void addListeners() {
    }

    /**
     * The first variable in the set is taken as x and the last as y, so a one-variable set gives
     * both labels the same name; only the lower-bound labels change.
     */
    public void setVariables(VariableSet variables) {
        Variable xVar = variables.first();
        Variable yVar = variables.last();
        String xVarStr = xVar.toString();
        String yVarStr = yVar.toString();
        minRangeBox.setLabel(yVarStr+": from");
        minDomainBox.setLabel(xVarStr+": from");
    }

    /**
     * Any getDoubleValue call may throw SyntaxException, so one bad bound stops the whole map from
     * being built; the four bound keys hold Double values.
     */
    public Map getInput() throws SyntaxException {
        Hashtable table = new Hashtable();
        table.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        table.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
        table.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        table.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
        table.put("COLOR", lineColor.getColor());
        table.put("YMIN", new Double(minRangeBox.getDoubleValue()));
        table.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        return table;
    }

    /**
     * Every action event closes the options without checking its source, since only the Close
     * button registers this listener.
     */
    public void actionPerformed(ActionEvent e) {
        owner.closeOptions();
    }

}
