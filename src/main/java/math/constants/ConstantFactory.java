package math.constants;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;

import math.exceptions.SyntaxException;
import math.objects.Expression;

/**
 * This class creates objects representing mathematical constants such as
 * pi and e. You create objects of this class by calling the method
 * <code>getInstance()</code>.
 */
public class ConstantFactory {

    /**
     * The only instance of this class.
     */
    private static ConstantFactory instance;

    /**
     * A list of constants currently recognized by the system. Each element
     * of the list is an ordered pair, <name of constant>/<fully-qualified
     * name of class representing constant>.
     * <br><br>
     * For example, the ordered pair: pi/math.constants.Pi would represent
     * the constant, pi, which is instantiated by the Pi class in the
     * package math.constants.
     */
    private Hashtable constants = new Hashtable();

    /**
     * Registers the known constants.
     */
    private ConstantFactory() {
        // Both the spelled name and the Greek letter map to the same class.
        constants.put("pi", "math.constants.Pi");
        constants.put("\u03c0", "math.constants.Pi");
        constants.put("e", "math.constants.E");
    }

    /**
     * Returns an existing or newly created <code>ConstantFactory</code> object.
     */
    public static ConstantFactory getInstance() {
        if (instance == null) {
            instance = new ConstantFactory();
        }
        return instance;
    }
    
    public Enumeration keys() {
        return constants.keys();
    }

    /**
     * Creates and returns a constant whose name is <code>constantStr</code>.
     * @throws SyntaxException if <code>constantStr</code> is not recognized
     */
    public Expression create(String constantStr) throws SyntaxException {
        try {
            // An unknown name yields null, and forName then throws; the catch below turns that
            // into SyntaxException.
            String expressionStr = (String)constants.get(constantStr);
            Class expressionClass = Class.forName(expressionStr);
            Constructor constructor = expressionClass.getConstructor();
            return (Expression) constructor.newInstance();
        } catch (Exception e) {
            throw new SyntaxException(
                "No such constant: '" + constantStr + "'");
        }
    }

    /**
     * Returns <code>true</code> if <code>constantStr</code> is a constant
     * currently recognized by the system; <code>false</code> otherwise.
     *
     * @see #constants
     */
    public boolean exists(String constantStr) {
        return constants.containsKey(constantStr);
    }

}
