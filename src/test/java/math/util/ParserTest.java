/*
 * Checks the expression parser from the outside: parseFunction turns a string and optional preset
 * variable names into a Function, and evaluate takes that function's own variable set with one
 * value per variable in the set's order. The tests cover implicit products and operator grouping,
 * the order of the variable set, rejected input raising a SyntaxException with a message, and
 * parseNumber taking only constant expressions.
 */
package math.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import math.exceptions.SyntaxException;
import math.objects.Function;

import org.junit.Test;

public class ParserTest {

    private static final double EPS = 1e-9;

    /**
     * Passing f.getVariables() back in lines the values up with the set's order, which puts the
     * given names first; for {"x", "y"} the values 2, 3 bind x = 2 and y = 3.
     */
    private static double eval(String s, String[] names, double... values) throws Exception {
        Function f = Parser.parseFunction(s, names);
        return f.evaluate(f.getVariables(), values);
    }

    @Test
    public void parsesAndEvaluatesFunctionsOfOneTwoAndThreeVariables() throws Exception {
        String[] x = {"x"};
        assertEquals(6, eval("2x", x, 3), EPS);
        assertEquals(2 * Math.sin(2), eval("x sin x", x, 2), EPS);
        // The power stays inside the function argument here, giving sin(4), while the parentheses
        // on the next line make it sin(2) squared.
        assertEquals(Math.sin(4), eval("sin x^2", x, 2), EPS);
        assertEquals(Math.pow(Math.sin(2), 2), eval("sin(x)^2", x, 2), EPS);
        assertEquals(Math.cos(5), eval("cos(50t)", new String[] {"t"}, 0.1), EPS);
        // At x = 2 this is 2^(3^2) = 2^9 = 512, so ^ groups to the right; grouping to the left
        // would give (2^3)^2 = 64.
        assertEquals(512, eval("2^3^x", x, 2), EPS);
        // At x = 3 the result is -9, so the power is applied before the negation.
        assertEquals(-9, eval("-x^2", x, 3), EPS);
        assertEquals(0.25, eval("x^-1", x, 4), EPS);
        // At x = 2: |2-5| + 1 - (-2) = 3 + 1 + 2 = 6, with the bars as absolute value and a minus
        // sign directly after a binary minus.
        assertEquals(6, eval("|x-5|+1 - -2", x, 2), EPS);
        assertEquals(10, eval("(( 3.0  * (x^ 2.0 ))+ -2.0 )", x, 2), EPS);
        assertEquals(1, eval("2.0x+-3.0", x, 2), EPS);
        // At x = 2 this is (12/2)/3 = 2, so division groups to the left; grouping to the right
        // would give 18.
        assertEquals(2, eval("12/x/3", x, 2), EPS);
        // "xy" splits into x times y: 2*3 - 3/2 = 4.5.
        assertEquals(4.5, eval("xy - y/x", new String[] {"x", "y"}, 2, 3), EPS);
        // 2*3*1 + 2*(2-3)/1 = 6 - 2 = 4, with a multi-letter name given and juxtaposed both before
        // and after a parenthesis.
        assertEquals(4, eval("x y theta + 2(x-y)/theta", new String[] {"x", "y", "theta"}, 2, 3, 1), EPS);
    }

    @Test
    public void variableSetHasGivenNamesFirstThenOthersInOrderOfAppearance() throws Exception {
        // Given names are listed in order even when the expression does not use them.
        assertEquals("[x y z ]", Parser.parseFunction("y", new String[] {"x", "y", "z"}).getVariables().toString());
        // Null and blank given names are dropped, and unnamed variables follow in order of first
        // appearance, with the repeated b listed once.
        assertEquals("[x b a ]", Parser.parseFunction("b+a*x+b", new String[] {"x", null, " "}).getVariables().toString());
        assertEquals("[y x ]", Parser.parseFunction("y*x", null).getVariables().toString());
    }

    @Test
    public void badInputGivesSyntaxException() {
        // Each case is an input plus, optionally, one given variable name; the last case passes
        // "e" as that name.
        String[][] cases = {{"x+"}, {"2,3"}, {""}, {"(x"}, {"x)"}, {"|x||y|"}, {"x % 2"}, {"e", "e"}};
        for (String[] c : cases) {
            try {
                Parser.parseFunction(c[0], c.length > 1 ? new String[] {c[1]} : null);
                fail("no SyntaxException for " + c[0]);
            } catch (SyntaxException e) {
                // A SyntaxException passes only if it carries a non-empty message.
                if (e.getMessage() == null || e.getMessage().isEmpty()) {
                    fail("no message for " + c[0]);
                }
            }
        }
    }

    @Test
    public void parseNumberAcceptsConstantsAndRejectsVariables() throws Exception {
        assertEquals(3 * Math.E, Parser.parseNumber("3*e"), EPS);
        assertEquals(-Math.PI, Parser.parseNumber("-\u03c0"), EPS);
        // A trailing CR LF is accepted, and the value must match exactly, with a delta of 0.
        assertEquals(1.0E-8, Parser.parseNumber("1.0E-8\r\n"), 0);
        // Any free variable, even one in a product with a constant, makes parseNumber throw.
        for (String s : new String[] {"x", "2pi y"}) {
            try {
                Parser.parseNumber(s);
                fail("no SyntaxException for " + s);
            } catch (SyntaxException expected) {
            }
        }
    }
}
