/*
 * A Swing panel lets the user pick a root-finding method from a combo box and type the starting
 * value or values it needs. The constructor builds one input panel per method and shows only the
 * Newton one. The combo box handler then toggles visibility so the chosen method's panel is shown.
 * Visibility is the shared state: the value getters and setters act on whichever panel is
 * currently visible. The secant and bisection panels extend the Newton panel and add a second box
 * after the inherited one.
 */
package duc.numerical.rootfinding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import mvt.graphics.TextBoxPanel;

public class RootFindingPanels extends JPanel implements ActionListener {

    /**
     * Filled from METHODS, so Newton is the first item and the default selection.
     */
    private JComboBox selectMethod = new JComboBox(METHODS);

    private NewtonPanel newtonPanel;
    private SecantPanel secantPanel;
    private BisectionPanel bisectionPanel;

    public static final String NEWTON = "Newton";
    public static final String SECANT = "Secant";
    public static final String BISECTION = "Bisection";

    private static final String[] METHODS = {NEWTON, SECANT, BISECTION};


    public RootFindingPanels() {
        selectMethod.addActionListener(this);
        newtonPanel = new NewtonPanel();
        secantPanel = new SecantPanel();
        bisectionPanel = new BisectionPanel();
        selectMethod.setOpaque(false);
        newtonPanel.setOpaque(false);
        secantPanel.setOpaque(false);
        bisectionPanel.setOpaque(false);
        add(selectMethod);
        add(newtonPanel);
        add(secantPanel);
        add(bisectionPanel);
        // Only the Newton panel starts visible, matching the default selection. Otherwise all
        // three would show, and getInitialValue would always read the Newton box first.
        secantPanel.setVisible(false);
        bisectionPanel.setVisible(false);
    }


    public String getMethod() {
        // getSelectedItem can return null when nothing is selected, so Newton is used as the
        // fallback.
        if (((String)selectMethod.getSelectedItem()) == null) {
            return NEWTON;
        }
        return (String)selectMethod.getSelectedItem();
    }


    /**
     * Runs on each combo box action. A method string matching none of the three constants leaves
     * visibility unchanged.
     */
    public void actionPerformed(ActionEvent e) {
        String method = this.getMethod();
        if (method.equals(NEWTON)) {
            newtonPanel.setVisible(true);
            secantPanel.setVisible(false);
            bisectionPanel.setVisible(false);
        } else if (method.equals(SECANT)) {
            newtonPanel.setVisible(false);
            secantPanel.setVisible(true);
            bisectionPanel.setVisible(false);
        } else if (method.equals(BISECTION)) {
            newtonPanel.setVisible(false);
            secantPanel.setVisible(false);
            bisectionPanel.setVisible(true);
        }
    }


    /**
     * Checks the panels in Newton, secant, bisection order and reads from the first visible one.
     * Returns NaN when none is visible or the visible box fails to parse.
     */
    public double getInitialValue() {
        if (newtonPanel.isVisible()) {
            return newtonPanel.getInitialValue();
        } else if (secantPanel.isVisible()) {
            return secantPanel.getInitialValue();
        } else if (bisectionPanel.isVisible()) {
            return bisectionPanel.getInitialValue();
        } else {
            return Double.NaN;
        }
    }


    /**
     * Unlike the getter, each panel is tested separately, so the text goes to every panel that is
     * visible.
     */
    public void setInitialValue(String s) {
        if (newtonPanel.isVisible()) {
            newtonPanel.setInitialValue(s);
        }
        if (secantPanel.isVisible()) {
            secantPanel.setInitialValue(s);
        }
        if (bisectionPanel.isVisible()) {
            bisectionPanel.setInitialValue(s);
        }
    }


    /**
     * Newton has no second value, so selecting it yields NaN here.
     */
    public double getSecondValue() {
        if (secantPanel.isVisible()) {
            return secantPanel.getSecondValue();
        } else if (bisectionPanel.isVisible()) {
            return bisectionPanel.getSecondValue();
        } else {
            return Double.NaN;
        }
    }


    public void setSecondValue(String s) {
        if (secantPanel.isVisible()) {
            secantPanel.setSecondValue(s);
        }
        if (bisectionPanel.isVisible()) {
            bisectionPanel.setSecondValue(s);
        }
    }


    class BisectionPanel extends NewtonPanel {

        private TextBoxPanel initialGuess2;


        BisectionPanel() {
            initialGuess2 = new TextBoxPanel("and", "0", 10);
            initialGuess2.setOpaque(false);
            this.add(initialGuess2);
        }


        /**
         * A parse failure is reported in a modal error dialog and turned into NaN, so callers must
         * test with Double.isNaN rather than catch an exception.
         */
        public double getSecondValue() {
            try {
                return initialGuess2.getDoubleValue();
            } catch(Exception e) {
                JOptionPane.showMessageDialog(null, "Invalid Initial Guess Value", "Error", JOptionPane.ERROR_MESSAGE);
                return Double.NaN;
            }
        }


        public void setSecondValue(String s) {
            initialGuess2.setEditBox(s);
            // paintImmediately redraws the 100 by 20 region synchronously, instead of queueing a
            // repaint, so the new text shows at once.
            initialGuess2.paintImmediately(0, 0, 100, 20);
        }

    }



    /**
     * Same layout and behaviour as the bisection panel, except that the second box is a public
     * field.
     */
    class SecantPanel extends NewtonPanel {

        public TextBoxPanel initialGuess2;


        SecantPanel() {
            initialGuess2 = new TextBoxPanel("and", "0", 10);
            initialGuess2.setOpaque(false);
            this.add(initialGuess2);
        }


        public double getSecondValue() {
            try {
                return initialGuess2.getDoubleValue();
            } catch(Exception e) {
                JOptionPane.showMessageDialog(null, "Invalid Initial Guess Value", "Error", JOptionPane.ERROR_MESSAGE);
                return Double.NaN;
            }
        }


        public void setSecondValue(String s) {
            initialGuess2.setEditBox(s);
            initialGuess2.paintImmediately(0, 0, 100, 20);
        }


   }



   class NewtonPanel extends JPanel {

        public TextBoxPanel initialGuess;


        /**
         * The box starts with the text "0", so an untouched form parses to zero rather than
         * failing.
         */
        NewtonPanel() {
            initialGuess = new TextBoxPanel("Initial Guess", "0", 10);
            initialGuess.setOpaque(false);
            this.add(initialGuess);
        }


        public double getInitialValue() {
            try {
                return initialGuess.getDoubleValue();
            } catch(Exception e) {
                JOptionPane.showMessageDialog(null, "Invalid Initial Guess Value", "Error", JOptionPane.ERROR_MESSAGE);
                return Double.NaN;
            }
        }


        public void setInitialValue(String s) {
            initialGuess.setEditBox(s);
            // The repaint region here is 200 wide, against 100 for the second-value boxes.
            initialGuess.paintImmediately(0, 0, 200, 20);
        }


   }



}
