package mvt.graphics;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A combo box with the standard colours.
 */
public class ColorListBox extends JPanel{

    /**
     * The java.awt.Color constants themselves, so callers may compare the chosen colour by
     * reference (as Surface does). Callers select entries by index: 4 is green and 8 is red.
     */
    private static final Color[] colors = {
        Color.black, Color.blue, Color.cyan, Color.gray, Color.green, Color.magenta,
        Color.orange, Color.pink, Color.red, Color.white, Color.yellow
    };

    private JComboBox colorChoices;

    public ColorListBox(String title){
        // These names must stay in the same order as colors, because getColor uses the selected
        // index to look up colors.
        String[] choices = {
                "black", "blue", "cyan", "gray", "green", "magenta",
                "orange", "pink", "red", "white", "yellow"
            };
        colorChoices = new JComboBox(choices);
        // Index 1 (blue) is selected at start, the colour lines are drawn in by default.
        colorChoices.setSelectedIndex(1);
        add(new JLabel(title));
        add(colorChoices);
    }

    public JComboBox getComboBox(){
        return colorChoices;
    }

    public Color getColor(){
        // This is the index of the selected name, so it points at the colour of the same name.
        return colors[colorChoices.getSelectedIndex()];
    }

    public void setSelectedIndex(int i){
        colorChoices.setSelectedIndex(i);
    }

}
