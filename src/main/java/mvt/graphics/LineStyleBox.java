/*
 * Builds a labeled combo box of line style strings and maps the selected position back to the
 * style string that drawing code uses.
 */
package mvt.graphics;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A combo box with standard line styles.
 */
public class LineStyleBox extends JPanel{

    static final public String copyright =
    "\n\n**************************************************** \n"
  + "  Copyright 1999 by Acme Modeling Group   \n"
  + "      Northfield Institute          \n"
  + "**************************************************** \n"
  + "n";
    
    private JComboBox lineChoices;
    
    public LineStyleBox(String title){
        String[] choices = {
                "default", "__", "\u25a0", "--", "*", "+", "o" 
            };
        lineChoices = new JComboBox(choices);
        // The second entry, "__", starts selected.
        lineChoices.setSelectedIndex(1);           
        add(new JLabel(title));
        add(lineChoices);

    }
    
    /**
     * Caller-given choices are shown as given, but getLineStyle still maps by position in the
     * default list, so the returned style follows the index, not the shown text.
     */
    public LineStyleBox(String title, String[] choices){
        lineChoices = new JComboBox(choices);         
        add(new JLabel(title));
        add(lineChoices);
    }

    public JComboBox getComboBox(){
        return lineChoices;
    }
    
    public String getLineStyle(){
        // Index 0 ("default") and any index outside 0 to 6, including -1 when nothing is selected,
        // yield "__".
        switch(lineChoices.getSelectedIndex()) { 
        case 0:
            return "__"; 
        case 1:
            return "__"; 
        case 2:
            return "\u25a0"; 
        case 3:
            return "--";  
        case 4:
            return "*";
        case 5:
            return "+";
        case 6:
            return "o";
        default:
            return "__";
        } // switch
    }
    
    public void setSelectedIndex(int i){
        lineChoices.setSelectedIndex(i);
    }
    
}
