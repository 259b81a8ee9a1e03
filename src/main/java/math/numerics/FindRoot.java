package math.numerics;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SingularJacobianException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.matrix.Matrix;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;
import math.objects.VariableSet;

/**
  This is an implementation of Newton's method for systems of one to
  three equations in as many unknowns.  The Jacobian is built by symbolic
  differentiation of the functions and evaluated at each iterate.<p>

  If the Jacobian loses rank a SingularJacobianException is thrown; if the
  iteration does not converge within the maximum number of iterations an
  ExcessiveIterationsException is thrown.  In both cases the message holds
  the last approximation to the root.
 */
public class FindRoot{

/**
  The copyright message.
 */

  public static final String  
  copyright = "\n\n**************************************************** \n  Copyright 1999 by Example Numerics Group   \n      at Sample Institute          \n**************************************************** \nn";

  /**
   * Constructs a FindRoot for N functions.
   * @param functions The array of functions to solve
   * @param unknowns The set of variables to solve for
   * @param guesses The set of initial guesses */
  public FindRoot( FunctionList functions,
    VariableSet unknowns, double[] guesses ){
    // Delegates with the defaults of at most 50 iterations and a tolerance of 1e-8.
    this(functions, unknowns, guesses, 50, 1e-8);
  }
  /**
   * Constructs a FindRoot for 1 functions.
   * @param function The function to solve
   * @param unknowns The variable to solve for
   * @param guess
   */
  public FindRoot( Function function, Variable unknowns, double guess){
    // The one-variable form builds the same state as the general constructor directly, with
    // dimension fixed at 1.
    funcs = new FunctionList(); //create function list with one function
    funcs.add(function);
    this.unknowns = new VariableSet();
    this.unknowns.add(unknowns);
    initGuesses = new double[1][1];
    initGuesses[0][0] = guess;
    maxIterations = 50;
    EPS = 1e-8;
    dimension = 1;
    vars = this.unknowns.toArray();
    functions = funcs.toArray();
    symJacobian = new Function[dimension][];
    try{
      for (int i = 0; i < dimension; i++){
        symJacobian[i] = new Function[dimension];
        for ( int j = 0; j < dimension; j++){
          // The single Jacobian entry is df/dx, derived once here rather than on each iteration.
          symJacobian[i][j] = functions[i].differentiate( vars[j] );
          symJacobian[i][j].setVariables( this.unknowns );
        }
      }
    }
    catch ( UnacceptableVariableException eax ){
      eax.printStackTrace();
    }
    catch ( VariableUndefinedException eax ){
      eax.printStackTrace();
    }
  }

  /**
   * Constructs a FindRoot for N functions.
   * @param functions The array of functions to solve
   * @param unknowns The set of variables to solve for
   * @param guesses The set of initial guesses
   * @param maxIter The maximum number of iterations
   * @param EPS The epsilon control on error (1e-8 or so )
   */
  public FindRoot( FunctionList functions,
    VariableSet unknowns, double[] guesses, int maxIter, double EPS){

    // The limit is stored as a double and compared with the int counter in newton.
    this.maxIterations = (double) maxIter;
    this.EPS = EPS;
    this.funcs = functions;
    this.unknowns = unknowns;
    this.dimension = functions.size();
    // The unknowns and guesses must both match the number of functions. On a mismatch the
    // constructor returns early and leaves vars, functions, initGuesses and symJacobian null.
    if (this.unknowns.size() != dimension){
      // mismatched sizes leave the solver unset
      return;
    }
    if (guesses.length != dimension){
      // mismatched sizes leave the solver unset
      return;
    }
    vars = this.unknowns.toArray();
    this.functions = funcs.toArray();
    // Guesses are held as a dimension x 1 column so they can feed a Matrix directly.
    initGuesses = new double[dimension][];
    for (int ii = 0; ii < vars.length; ii++){
      initGuesses[ii] = new double[1];
      initGuesses[ii][0] = guesses[ii];
    }
    // Entry [i][j] is the derivative of function i with respect to unknown j. It is derived once,
    // and setVariables binds every unknown so each entry can be evaluated at the full point.
    symJacobian = new Function[dimension][];
    try{
      for (int i = 0; i < dimension; i++){
        symJacobian[i] = new Function[dimension];
        for ( int j = 0; j < dimension; j++){
          symJacobian[i][j] = this.functions[i].differentiate( vars[j] );
          symJacobian[i][j].setVariables( this.unknowns );
        }
      }
    }
    catch ( UnacceptableVariableException eax ){
      eax.printStackTrace();
    }
    catch ( VariableUndefinedException eax ){
      eax.printStackTrace();
    }
  }

  /**
   * Evaluates the Jacobian for the variables at a point.
   * @param pt The point
   * @return The numerical Jacobian at that point
   */
  private Matrix jacobian( double[][] pt )
  throws UnacceptableVariableException, VariableUndefinedException{
    // The numeric Jacobian is rebuilt on every call from the current point.
    numJacobian = new double[dimension][];
    for (int ii = 0; ii < dimension; ii++){
      numJacobian[ii] = new double[dimension];
    }
    for (int i = 0; i < dimension; i++){
      for (int j = 0; j < dimension; j++){
        // Only dimensions 1 to 3 are evaluated; any other dimension leaves the entries at zero.
        switch( dimension) {
          case 1:
            numJacobian[i][j] = symJacobian[i][j].evaluate( vars[0], pt[0][0] );
            break;
          case 2:
            numJacobian[i][j] = symJacobian[i][j].evaluate( vars[0], pt[0][0],
                                                            vars[1], pt[1][0] );
            break ;
          case 3:
            numJacobian[i][j] = symJacobian[i][j].evaluate( vars[0], pt[0][0],
                                                            vars[1], pt[1][0],
                                                            vars[2], pt[2][0] );
            break;
          default: break; //fix later to check for arb. dimension
        }
      }
    }
    return (new Matrix( numJacobian ) );
  }

  /**
   * Evaluates the functions at a point.
   * @param pt The point
   * @return The set of functions evaluated at that point
   */
  private Matrix fpt( double[][] pt )
  throws VariableUndefinedException, UnacceptableVariableException{
    fTemp = new double[dimension][];
      for (int i = 0; i < dimension; i++){
        fTemp[i] = new double[1];
        switch( dimension) {
          case 1:
            fTemp[i][0] = functions[i].evaluate( vars[0], pt[0][0] );
            break;
          case 2:
            fTemp[i][0] = functions[i].evaluate( vars[0], pt[0][0],
                                                  vars[1], pt[1][0] );
            break ;
          case 3:
            fTemp[i][0] = functions[i].evaluate( vars[0], pt[0][0],
                                                  vars[1], pt[1][0],
                                                  vars[2], pt[2][0] );
            break;
          default: break; //fix later to check for arb. dimension
        }
      }
    // The result is negated to -F, so solving J * del = -F yields the Newton step directly.
    return (new Matrix( fTemp )).times( -1.0 );
  }

  /**
   * Applies the actual algorithm and returns the result..
   */
  public double[][] newton( )
  throws VariableUndefinedException, UnacceptableVariableException,
         SingularJacobianException, ExcessiveIterationsException{
    old = new Matrix( initGuesses );
    String excessive = "The maximum number of iterations "
                       + "\nwere performed before newton's method "
                       + "\nwas able to converge to a root at the "
                       + "\ndesired level of accuracy.  Try another "
                       + "\ninitial condition.  The last approximation to the root was :\n";
    String singular = "While the desired accuracy cannot be guaranteed,"
                      + "\na multiple root was encountered near the point : \n";

    int iter = 0;
      // err starts above any sensible tolerance so the loop always runs at least once.
      err = 10.;
      while( err > EPS){
        // Because the test is iter > maxIterations, up to maxIterations + 1 updates happen. With
        // the default of 50, that is 51 updates before the exception.
        if (iter>maxIterations)
          throw new ExcessiveIterationsException( excessive + stringPoint(old.getArray()));
        // The rank is checked before solving so a singular Jacobian reports the current point
        // instead of failing inside solve. The Jacobian is evaluated again on the next line.
        if (jacobian( old.getArray() ).rank() != dimension)
          throw new SingularJacobianException( singular + stringPoint(old.getArray()), old.getArray() );
        del = (jacobian(old.getArray()).solve(fpt(old.getArray())));
        // The step is measured relative to the midpoint of the old and new iterates. For old = (1,
        // 0) and del = (0.1, 0), err = 0.1 / 1.05, about 0.095.
        err = del.normInf() / ((del.plus ( old.times ( 2.0 ) )).times ( 0.5 ) ).normInf();
        old = old.plus( del );
        iter++;
      }
    return old.getArray();
  }

  /**
     * Returns a String version of a single-column array in point format,
     * i.e. "(x, y, z)"
   */
  private String stringPoint( double[][] d ){
    // Expects at least one row. For {{1}, {2}} the result is "(1.0, 2.0)".
    String points = "(";

    int length = d.length;

    for( int i=0; i<length-1; i++ )
    points = points + d[i][0] + ", ";

    return points + d[length-1][0] + ")";
  }
  /**
   * Sets the list of functions.
   * @param functions The new list
   */
  public void setFunctions( FunctionList functions ){
    // The functions array and the Jacobian are rebuilt from the new list.
    this.funcs = functions;
    this.functions = funcs.toArray();
    symJacobian = new Function[dimension][];
    try{
      for (int i = 0; i < dimension; i++){
        symJacobian[i] = new Function[dimension];
        for ( int j = 0; j < dimension; j++){
          symJacobian[i][j] = this.functions[i].differentiate( vars[j] );
          symJacobian[i][j].setVariables( this.unknowns );
        }
      }
    }
    catch ( UnacceptableVariableException eax ){
      eax.printStackTrace();
    }
    catch ( VariableUndefinedException eax ){
      eax.printStackTrace();
    }
  }
  /**
   * Returns the size of the array.
   * @return Size of the array
   */
  public int getDimension(){
    return dimension;
  }
  /**
   * Sets the maximum dimension.
   * @param dim The new dimension
   */
  public void setDimension( int dim ){
    // Only the count changes; the stored arrays are not resized.
    dimension = dim;
  }
  /**
   * Returns the array of initial guesses.
   * @return The guesses array
   */
  public double[] getInitGuesses(){
    double[] guesses = new double[dimension];
    for (int i = 0; i < dimension; i++){
      guesses[i] = initGuesses[i][0];
    }
    return guesses;
  }
  /**
   * Sets the array of initial guesses.
   * @param init The initial guesses
   */
  public void setInitGuesses( double[] init ){
    // Writes into the existing initGuesses array, so init needs at least dimension entries.
    for (int i = 0; i < dimension; i++){
      this.initGuesses[i] = new double[1];
      this.initGuesses[i][0] = init[i];
    }
  }


  private int dimension, index;
  private double EPS, err = 100000., maxIterations;
  private FunctionList funcs;
  private Function[] functions;
  private Function[][] symJacobian;
  private Variable[] vars;
  private double[][] numJacobian;
  private double[][] initGuesses,fTemp;
  private Matrix old,del;
  private VariableSet unknowns = new VariableSet();
}
