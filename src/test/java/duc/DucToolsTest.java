package duc;

import static mvt.SwingJobs.*;
import static org.junit.Assert.assertEquals;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JSpinner;

import org.junit.Test;

import duc.integration.riemann.RiemannAnswer;
import duc.integration.riemann.RiemannPanel;
import duc.numerical.interpolation.CubicSplines;
import math.objects.FunctionList;
import math.objects.Variable;
import mvt.graphics.TextBoxPanel;

/** The maths of the duc tools that had a class missing, through the tools' own inputs. */
public class DucToolsTest {

    static TextBoxPanel box(Container c, String label) {
        for (TextBoxPanel b : all(c, TextBoxPanel.class))
            if (label.equals(b.getLabel())) return b;
        throw new AssertionError("no box " + label);
    }

    /** The value of the listed row of the answer box, or null if the row is hidden. */
    static Object value(AnswerBox box, String name) {
        for (AnswerData row : box.attributes)
            if (name.equals(row.getName())) return row.getValue();
        return null;
    }

    @Test
    public void riemannSumsOfXSquaredOnZeroToOneWithFourStrips() throws Exception {
        RiemannAnswer answer = new RiemannAnswer();
        edt(() -> {
            RiemannPanel tool = new RiemannPanel("Riemann", answer);
            JFrame window = showTool(tool, 1000, 800);
            all(tool.getInputPanel(), JSpinner.class).get(0).setValue(4);
            box(tool.getInputPanel(), "to").setEditBox("1");
            button(tool.getInputPanel(), "Plot").doClick();
            assertEquals(0.21875, (Double) value(answer, "Total Sum"), 1e-12);
            assertEquals(1 / 3., (Double) value(answer, "True Area"), 1e-6);

            button(tool.getInputPanel(), "Trapezoid").doClick();
            assertEquals(0.34375, (Double) value(answer, "Total Sum"), 1e-12);
            button(tool.getInputPanel(), "Difference").doClick();
            assertEquals(Double.NaN, (Double) value(answer, "Total Sum"), 0);
            window.dispose();
        });
    }

    @Test
    public void naturalSplineThroughThreePoints() throws Exception {
        Variable x = new Variable("x");
        FunctionList s = new CubicSplines(null, x).interpolation(
                new double[] {0, 1, 2}, new double[] {0, 1, 0}, 3);
        assertEquals(2, s.size());
        assertEquals(0.6875, s.get(0).evaluate(x, 0.5), 1e-12);
        assertEquals(0.6875, s.get(1).evaluate(x, 1.5), 1e-12);
        // Both pieces meet at the middle point, and two points give the line through them.
        assertEquals(1, s.get(1).evaluate(x, 1), 1e-12);
        assertEquals(2.5, new CubicSplines(null, x).interpolation(
                new double[] {1, 3}, new double[] {2, 3}, 2).get(0).evaluate(x, 2), 1e-12);
    }
}
