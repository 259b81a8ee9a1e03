package mvt.tools.numerical;

import static mvt.SwingJobs.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

import org.junit.Test;

import mvt.MVT;
import mvt.ToolFrame;
import mvt.graphics.TextBoxPanel;
import mvt.tools.ToolPanel;
import mvt.util.ScrollableDesktop;

/** The rootfinders, the integrator and the calculator, driven through their own widgets. */
public class NumericalJobsTest {

    static List<TextBoxPanel> boxes(Container c) {
        return all(c, TextBoxPanel.class);
    }

    /** Fills the boxes in order; null leaves a box as it is. */
    static void fill(List<TextBoxPanel> boxes, String... texts) {
        // Boxes past texts.length keep their contents; more texts than boxes throw.
        for (int i = 0; i < texts.length; i++)
            if (texts[i] != null) boxes.get(i).setEditBox(texts[i]);
    }

    static double number(TextBoxPanel box) throws Exception {
        // Parsed in the default locale's format, which reads a leading number and ignores any
        // trailing text.
        return NumberFormat.getInstance().parse(box.getEditBox()).doubleValue();
    }

    /** The tabs of the rootfinder as MVT opens it. */
    static Container[] rootfinders() throws Exception {
        Container[] tabs = new Container[3];
        edt(() -> {
            ToolPanel tool = new FindRootTool("Rootfinder");
            new ToolFrame(tool);
            JTabbedPane pane = all(tool, JTabbedPane.class).get(0);
            // Tabs 0, 1 and 2 hold the one-, two- and three-variable forms.
            for (int i = 0; i < 3; i++) tabs[i] = (Container) pane.getComponentAt(i);
        });
        return tabs;
    }

    @Test
    public void newtonSolvesOneTwoAndThreeVariables() throws Exception {
        Container[] tabs = rootfinders();
        List<TextBoxPanel> one = boxes(tabs[0]), two = boxes(tabs[1]), three = boxes(tabs[2]);
        edt(() -> {
            // function, variable, guess, answer
            fill(one, "x^2-2", "x", "1");
            button(tabs[0], "Solve").doClick();
            // f1, f2, then variable, guess, answer per row
            fill(two, "x+y-3", "x-y-1", "x", "0", null, "y", "0");
            button(tabs[1], "Solve").doClick();
            // With x = y = z, 3x^2 = 3, so Newton from 2 reaches 1. The answers are at 5, 8 and
            // 11.
            fill(three, "x^2+y^2+z^2-3", "x-y", "y-z", "x", "2", null, "y", "2", null, "z", "2");
            button(tabs[2], "Solve").doClick();
        });
        // A prefix match, so however many digits are shown past 1.41421356 does not matter.
        assertTrue(one.get(3).getEditBox(), one.get(3).getEditBox().startsWith("1.41421356"));
        assertEquals(2, number(two.get(4)), 1e-9);
        assertEquals(1, number(two.get(7)), 1e-9);
        for (int i : new int[] { 5, 8, 11 })
            assertEquals(1, number(three.get(i)), 1e-9);
    }

    @Test
    public void rootfinderReportsItsFailures() throws Exception {
        Container[] tabs = rootfinders();
        List<TextBoxPanel> one = boxes(tabs[0]), two = boxes(tabs[1]);
        AbstractButton solve = button(tabs[0], "Solve");
        // f'(0) = 0: the Jacobian is singular at the guess
        edt(() -> fill(one, "x^2", "x", "0"));
        assertTrue(error(solve).contains("multiple root"));
        // The Jacobian [[1, 1], [2, 2]] is singular everywhere.
        edt(() -> fill(two, "x+y-3", "2*x+2*y-1", "x", "0", null, "y", "0"));
        assertTrue(error(button(tabs[1], "Solve")).contains("multiple root"));
        // Newton needs more than 3 steps from 1 to reach sqrt(2) within 1e-8, but not within 0.1
        edt(() -> fill(one, "x^2-2", "x", "1", null, "3"));
        assertTrue(error(solve).startsWith("The maximum number of iterations"));
        // Iterations stay at 3. Solve is clicked directly because a success shows no error.
        edt(() -> { fill(one, null, null, null, null, null, "0.1"); solve.doClick(); });
        assertEquals(1.41, number(one.get(3)), 0.01);
        // Zero iterations with the tolerance back at 1e-8, so only the iteration check can fail.
        edt(() -> fill(one, null, null, null, null, "0", "1e-8"));
        assertTrue(error(solve).startsWith("Number of iterations must be positive"));
        edt(() -> fill(one, null, null, null, null, "50", "0"));
        assertTrue(error(solve).startsWith("Tolerance must be positive"));
        edt(() -> fill(one, null, null, null, null, null, "small"));
        assertTrue(error(solve).startsWith("Syntax Error in parsing double: small"));
    }

    @Test
    public void integratesWithItsIterationsAndPrecision() throws Exception {
        // The boxes are integrand, variable, from, to, iterations, precision and answer.
        List<TextBoxPanel> boxes = new ArrayList<>();
        AbstractButton[] integrate = new AbstractButton[1];
        edt(() -> {
            IntegrationTool tool = new IntegrationTool("Integrator");
            new ToolFrame(tool);
            boxes.addAll(boxes(tool));
            integrate[0] = button(tool, "Integrate");
            // integrand, variable, from, to, iterations, precision; the answer is last
            fill(boxes, "sin(x)", "x", "0", "pi");
            integrate[0].doClick();
        });
        // The integral of sin from 0 to pi is 2.
        assertEquals(2, Double.parseDouble(boxes.get(6).getEditBox()), 1e-8);
        // the adaptive rule needs a depth of 10 before it accepts
        edt(() -> fill(boxes, null, null, null, null, "5"));
        assertTrue(error(integrate[0]).startsWith("The maximum number of iterations occured"));
        // A failed run clears the answer box.
        assertEquals("", boxes.get(6).getEditBox());
        // Integral keeps its limits statically: put the default back for later tests
        edt(() -> { fill(boxes, null, null, null, null, "50"); integrate[0].doClick(); });
        assertEquals(2, Double.parseDouble(boxes.get(6).getEditBox()), 1e-8);
    }

    /** Calculator as MVT's toolbar toggle shows it. */
    @Test
    public void calculatorKeypadAndTypedExpressions() throws Exception {
        MVT[] mvt = new MVT[1];
        JTextArea[] area = new JTextArea[1];
        Calculator[] calc = new Calculator[1];
        edt(() -> {
            mvt[0] = new MVT();
            mvt[0].setVisible(true);   // typed keys reach only a showing text area
            all(mvt[0].getContentPane(), JToggleButton.class).stream()
                .filter(b -> "Calculator".equals(b.getText())).findFirst().get().doClick();
            ScrollableDesktop desktop = all(mvt[0].getContentPane(), ScrollableDesktop.class).get(0);
            calc[0] = (Calculator) desktop.getAllFrames()[0];
            area[0] = all(calc[0].getContentPane(), JTextArea.class).get(0);
        });
        Container c = calc[0].getContentPane();
        List<JComboBox> combos = all(c, JComboBox.class);
        StringBuilder answers = new StringBuilder();
        Job last = () -> {
            // The latest answer is the last line of the area.
            String[] lines = area[0].getText().split("\n");
            answers.append(lines[lines.length - 1].trim()).append(';');
        };
        edt(() -> {
            for (String keys : new String[] {
                    "\u03c0 =",                  // pi to 5 digits
                    "\u221a 9 ) =",              // sqrt
                    "x\u00b2 =",                 // 3 squared, reusing ans at the start
                    "2 ^ 1 0 - 2 4 =",           // power
                    "ln e ) =",
                    "1 . 5 \u00d7 4 \u00f7 3 =", // decimals
                    "7 + 3 = STO",               // stores 10 in RCL
                    "6 DEL 4 =",
                    "10 + ans =",                // RCL shows the stored 10
                    "RES RCL ans 5 =" }) {       // reset: nothing stored, no ans
                // Each space-separated token is the text of a keypad button.
                for (String k : keys.split(" ")) button(c, k).doClick();
                last.run();
            }
            // The reset cleared the output, so the 5 is its first line.
            assertEquals("5\n", area[0].getText().substring(0, 2));
            combos.get(0).setSelectedItem("sin");      // trig
            // sin(pi / 2) = 1.
            for (String k : "\u03c0 \u00f7 2 ) =".split(" ")) button(c, k).doClick();
            last.run();
            combos.get(1).setSelectedItem("acos");     // inverse trig
            // acos(0) = pi / 2, shown as 1.5708.
            for (String k : "0 ) =".split(" ")) button(c, k).doClick();
            last.run();
            combos.get(2).setSelectedItem("2");        // two decimals
            for (String k : "\u03c0 =".split(" ")) button(c, k).doClick();
            last.run();
            // typed: the keys go through the key listener and the text area's own bindings
            for (String line : new String[] { "1/4+e*0\n", "*8\n", "2+\n" }) {
                for (char ch : line.toCharArray()) {
                    // Enter is sent as a key press as well as a typed key, since key bindings act
                    // on the press.
                    if (ch == '\n')
                        area[0].dispatchEvent(new KeyEvent(area[0], KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, ch));
                    area[0].dispatchEvent(new KeyEvent(area[0], KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
                }
                last.run();
            }
            // the status line under the output shows the syntax error
            JLabel status = all(c, JLabel.class).stream()
                .filter(l -> !(l.getParent() instanceof CellRendererPane)).findFirst().get();
            assertTrue(status.isShowing());
            assertFalse(status.getText().isEmpty());
            // Tab on the empty next equation: the text area inserts the tab on the key press
            area[0].dispatchEvent(new KeyEvent(area[0], KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
            area[0].dispatchEvent(new KeyEvent(area[0], KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\t'));
            assertEquals("invalid tab-completion", status.getText());
            mvt[0].dispose();
        });
        // After 7 + 3 stores 10, 6 DEL 4 gives 4, so 10 + ans is 14.
        assertEquals("3.14159;3;9;1000;1;2;10;4;14;5;1;1.5708;3.14;0.25;2;error;", answers.toString());
    }
}
