package math.util;

import java.util.ArrayList;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * Checks the user's input before a tool uses it.
 */
public class Verifier {

  /**
   * Checks that the function uses no variable but the named ones, and then sets its variables to
   * exactly these, in this order.
   *
   * @exception SyntaxException if the function uses any other variable
   */
  public static void checkFunction(Function f, Variable v1) throws SyntaxException {
    checkFunction(f, new Variable[] { v1 });
  }

  public static void checkFunction(Function f, Variable v1, Variable v2) throws SyntaxException {
    checkFunction(f, new Variable[] { v1, v2 });
  }

  public static void checkFunction(Function f, Variable v1, Variable v2, Variable v3)
    throws SyntaxException {
    checkFunction(f, new Variable[] { v1, v2, v3 });
  }

  private static void checkFunction(Function f, Variable[] named) throws SyntaxException {
    final VariableSet allowed = new VariableSet();
    String names = "";
    for (int i = 0; i < named.length; i++) {
      allowed.add(named[i]);
      // The names, joined by commas, only feed the error message.
      names += (i > 0 ? ", " : "") + named[i];
    }
    final ArrayList undefined = new ArrayList();
    f.getExpression().traverse(new Functor() {
      public void call(Object ob) {
        // Compared by name, so each unknown variable is listed once however often it appears.
        if (ob instanceof Variable && !allowed.contains((Variable) ob)
            && !undefined.contains(ob.toString())) {
          undefined.add(ob.toString());
        }
      }
    });
    if (!undefined.isEmpty()) {
      throw new SyntaxException("The function " + f + " uses undefined variable(s) " + undefined
                                + "; it may use only " + names + ".");
    }
    // Reached only when the check passes, so a rejected function keeps its variables.
    f.setVariables(allowed);
  }

  /**
   * @exception SyntaxException unless min is below max
   */
  public static void checkRange(double min, double max) throws SyntaxException {
    // Written negated so that equal bounds and a NaN in either are rejected too.
    if (!(min < max)) {
      throw new SyntaxException("The minimum (" + min + ") must be less than the maximum ("
                                + max + ").");
    }
  }
}
