package math.functions;

import java.util.Enumeration;
import java.util.Hashtable;

import math.exceptions.SyntaxException;
import math.objects.Expression;

/** This is a singleton for generating functions.  It
acts as a factory and is asked for a function object
by name and can't make intelligent decisions about the
contents of the functions themselves.
*/
public class FunctionFactory
{
	/**
	 * Created lazily by getInstance; there is no locking, so two threads calling getInstance at
	 * once could each build an instance.
	 */
	private static FunctionFactory instance;
	private Hashtable functions;

	private FunctionFactory()
	{
		// Maps each lowercase name the parser accepts to the fully qualified class that implements
		// it; every class named here needs a public constructor taking one Expression.
		functions = new Hashtable();
		functions.put("abs", "math.functions.AbsoluteValue");
		functions.put("acsc", "math.functions.ArcCoSecant");
		functions.put("acot", "math.functions.ArcCoTangent");
		functions.put("acos", "math.functions.ArcCosine");
		functions.put("asec", "math.functions.ArcSecant");
		functions.put("asin", "math.functions.ArcSine");
		functions.put("atan", "math.functions.ArcTangent");
		functions.put("csc", "math.functions.CoSecant");
		functions.put("cot", "math.functions.CoTangent");
		functions.put("cos", "math.functions.Cosine");
		functions.put("exp", "math.functions.Exponential");
		functions.put("csch", "math.functions.HyperbolicCoSecant");
		functions.put("coth", "math.functions.HyperbolicCoTangent");
		functions.put("cosh", "math.functions.HyperbolicCosine");
		functions.put("sech", "math.functions.HyperbolicSecant");
		functions.put("sinh", "math.functions.HyperbolicSine");
		functions.put("tanh", "math.functions.HyperbolicTangent");
		functions.put("lg", "math.functions.Lg");
		functions.put("ln", "math.functions.Ln");
		functions.put("sec", "math.functions.Secant");
		functions.put("sin", "math.functions.Sine");
		functions.put("sqrt", "math.functions.SquareRoot");
		functions.put("tan", "math.functions.Tangent");
		functions.put("sgn", "math.functions.Signum");
		// "log" maps to the binary Log, which apply can reach only through Log's one-argument
		// constructor, giving base 10.
		functions.put("log", "math.functions.Log");
		functions.put("sqr", "math.functions.SquareWave");
		functions.put("saw", "math.functions.SawToothWave");
		functions.put("tri", "math.functions.TriangleWave");
		functions.put("imp", "math.functions.Impulse");
		functions.put("step", "math.functions.Step");
	}

	/** Get the single instance, creating it on first use.
	*/
	public static FunctionFactory getInstance()
	{
		if (instance == null)
		{
			instance = new FunctionFactory();
		}
		return instance;
	}
	/** Return an enumeration of all the function names
	that it supports.
	*/
	public Enumeration keys()
	{
		return functions.keys();
	}
	/** Generate an object reference according to the
	given key.
	@param keyName is the basic name of the class (lowercase)
	@param key is an expression tree which keyName can act on.
	*/
	public Expression apply(String keyName, Expression key) throws SyntaxException
	{
		try
		{
			// An unknown name gives a null class name, so Class.forName fails and the catch below
			// reports it as an unknown function.
			return ((Expression) Class.forName((String)functions.get(keyName)).
				getConstructor( new Class[] { expressionClass == null ? (expressionClass = classForName("math.objects.Expression")) : (expressionClass) }) .
				newInstance(new Object[] { key }));
		}
		catch (Exception i)
		{
			throw new SyntaxException("No such function: '" + keyName + "'");
		}
	}
	/**
	@return true if keyName is an actual function.
	*/
	public boolean exists(String keyName)
	{
		// Exact, case-sensitive match: "Sin" is not found even though "sin" is.
		return functions.containsKey(keyName);
	}
	static Class expressionClass;

	/**
	 * Load the named class; a missing class is reported as
	 * NoClassDefFoundError.
	*/
	static Class classForName(String className)
	{
	  Class cls = null;
	  try {
		  cls = Class.forName(className);
		  }
	  catch (ClassNotFoundException ex) {
		  throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
	  }
	  return cls;
	}
}
