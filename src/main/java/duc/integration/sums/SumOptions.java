/*
 * Separate options panel with domain, range and line color controls and a Close button, laid out
 * as four stacked rows. getInput returns the same axis, color and optional range keys as SumInput,
 * but no function or variable entries. setOwner must be called before getInput, because XMAX is
 * read from the owner's block count.
 */
package duc.integration.sums;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

public class SumOptions extends OptionsPanel implements ActionListener {
    private TextBoxPanel minDomainBox;
    private TextBoxPanel maxDomainBox;
    private TextBoxPanel minRangeBox;
    private TextBoxPanel maxRangeBox;
    private JCheckBox defaultRange;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private ColorListBox lineColor;
    private SumPanel owner;

    public void setOwner(SumPanel p) {
        owner = p;
    }

    public void addComponents() {
        minDomainBox = createMinDomainBox("n", "0");
        maxDomainBox = createMaxDomainBox("10");

        // The range checkbox starts checked, so YMIN and YMAX stay out of getInput until it is
        // cleared.
        minRangeBox = createDefaultedMinDomainBox("f(n)", "0.0");
        maxRangeBox = createDefaultedMaxDomainBox("1.0");
        defaultRange = createDefaultButton();
        defaultRange.setSelected(true);

        this.xAxisLabel = createAxisLabelBox("n");
        this.yAxisLabel = createAxisLabelBox("f(x)");
        this.lineColor = createColorBox("Function Line");
        lineColor.setOpaque(false);

        JPanel domainPanel = new JPanel();
        JPanel rangePanel = new JPanel();
        JPanel appearancePanel = new JPanel();

        domainPanel.add(minDomainBox);
        domainPanel.add(maxDomainBox);
        domainPanel.setOpaque(false);

        rangePanel.add(minRangeBox);
        rangePanel.add(maxRangeBox);
        rangePanel.add(defaultRange);
        rangePanel.setOpaque(false);

        appearancePanel.add(lineColor);
        appearancePanel.setOpaque(false);

        JPanel closePanel = new JPanel();
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(this);
        closeButton.setOpaque(false);
        closePanel.add(closeButton);
        closePanel.setOpaque(false);

        this.setLayout(new GridLayout(4,1));
        this.add(domainPanel);
        this.add(rangePanel);
        this.add(appearancePanel);
        this.add(closePanel);
    }

    /**
     * The listener ties the two range boxes to the checkbox, and it is attached only when
     * addComponents has built that checkbox.
     */
    public void addListeners() {
        if (defaultRange != null) {
            defaultRange.addItemListener(new InputPanel.DefaultedComponentListener(minRangeBox, maxRangeBox));
        }
    }

    /**
     * Uses only the first variable, so a set starting with t gives the labels f(t): from and t:
     * from.
     */
    public void setVariables(VariableSet vs) {
        String s = vs.first().toString();
        minRangeBox.setLabel("f(" + s + "): from");
        minDomainBox.setLabel(s + ": from");
    }

    public Map getInput() throws SyntaxException {
        Hashtable settings = new Hashtable();

        settings.put("XMIN", new Double(minDomainBox.getDoubleValue()));
        // As in SumInput, XMAX is the block count, not the max-domain box, so 10 blocks of width 1
        // from XMIN 0 end at 10.
        settings.put("XMAX", new Double(owner.inputPanel.getNumberObjects()));
        settings.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
        settings.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

        settings.put("COLOR", lineColor.getColor());

        // YMIN and YMAX are sent only while the range checkbox is cleared.
        if (!defaultRange.isSelected()) {
            settings.put("YMIN", new Double(minRangeBox.getDoubleValue()));
            settings.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
        }
        return settings;
    }

    public void actionPerformed(ActionEvent e) {

    }
}
