package math.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import math.constants.ConstantFactory;
import math.functions.FunctionFactory;

/**
 * The Lexer is a token manager which parses a String and converts
 * it into a sequence of tokens, one token at a time.
 *
 */
public class 
Lexer implements TokenManager, ParserConstants
{
  /** maps words to their types */
  private TreeMap names;

  /** input string */
  private StringBuffer input;
  
  /** previous token */
  private Token prev;

  /**
   * Construct a lexer (parse a string into tokens)
   *
   * @param s the string to be parsed
   * @param variableNames names of variables (to be treated as variables)
   */
  public
  Lexer( String s, String[] variableNames )
  {
    this.input = new StringBuffer(filter(s));

    // Longer names come first, so getWordToken matches the longest known name before any shorter
    // name that is a prefix of it.
    names = new TreeMap( new LengthDescendingComparator() );
    // function names
    for (Enumeration e=FunctionFactory.getInstance().keys();
         e.hasMoreElements(); ) {
      names.put(e.nextElement(), new Integer(6));
    }
    // constant names
    for (Enumeration e=ConstantFactory.getInstance().keys();
         e.hasMoreElements(); ) {
      names.put(e.nextElement(), new Integer(7));
    }
    // variable names
    if (variableNames != null )
    {
      for ( int i = 0; i<variableNames.length; i++ ) {
	// Added after the function and constant names, so a variable with the same spelling replaces
	// that earlier entry and gets kind 5.
	names.put(variableNames[i], new Integer(5));
      }
    }
  }
  
  /**
   * Filters the input string (e.g., removing superfluous blanks)
   */
  public static
  String filter(String s)
  {
    return new InputFilter().filter( s );
  }
  
  public
  Token
  getNextToken()
  {
    // Only spaces, tabs and newlines are skipped; a carriage return reaches the switch and raises
    // TokenMgrError.
    while (input.length()>0 &&
	   (input.charAt(0)==' ' || input.charAt(0)=='\t' || input.charAt(0)=='\n')) {
      input.deleteCharAt(0);
    }
    if (input.length()==0) {
      // Kind 0 marks the end of input, and every later call also returns it.
      return Token.newToken(0);
    }
    char c = input.charAt(0);
    if (Character.isLetter(c)) {
      return getWordToken();
    }
    if (Character.isDigit(c) || c=='.') {
      return getNumberToken();
    }
    Token.newToken(0);
    switch ( c ) {
    case '^':
      input.deleteCharAt(0);
      return makeToken( 9, "^" );
    case '+':
      input.deleteCharAt(0);
      return makeToken( 1, "+" );
    case '(':
      input.deleteCharAt(0);
      return makeToken( 8, "(" );
    case ')':
      input.deleteCharAt(0);
      return makeToken( 10, ")" );
    case '-':
      input.deleteCharAt(0);
      return makeToken( 2, "-" );
    case '*':
      input.deleteCharAt(0);
      return makeToken( 4, "*" );
    case '/':
      input.deleteCharAt(0);
      return makeToken( 3, "/" );
    case '|':
      input.deleteCharAt(0);
      return makeToken( 11, "|" );
    default:
      throw new TokenMgrError("Invalid token beginning with "+c, 0);
    }
  }

  /**
   * Make a token of the given type
   */
  private
  Token
  makeToken(int type, String s)
  {
    Token tok = Token.newToken(type);
    tok.kind = type;
    tok.image = s;
    if (prev!=null) {
      prev.next = tok;
    }
    prev = tok;
    return tok;
  }

  /**
   * Get token for a sequence of letters (with optional digits after first)
   */
  private
  Token
  getWordToken()
  {
    // The first match wins, with names tried longest first; with "sin" and "s" both known, "sinx"
    // gives "sin", and then x is read on the next call.
    for (Iterator it = names.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      String key = (String)entry.getKey();
      if (input.length()>=key.length() &&
          input.substring(0,key.length()).compareTo(key)==0 ) {
        Token tok = makeToken(((Integer)entry.getValue()).intValue(),
                              input.substring(0,key.length()));
        input.delete(0,key.length());
        return tok;
      }
    }
    // default to treating unknown words as single-letter variables
    Token tok = makeToken(5,input.substring(0,1));
    input.delete(0,1);
    return tok;
  }

  /**
   * Get token for a sequence of digits (with a possible decimal point,
   * and optional exponent.)
   */
  private
  Token
  getNumberToken()
  {
    Pattern numberPattern = 
      Pattern.compile("(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");
    Matcher matcher = numberPattern.matcher(input.toString());
    if (matcher.lookingAt()) {
      Token tok = makeToken(12,matcher.group());
      input.delete(0,matcher.end());
      return tok;
    }
    throw new TokenMgrError(
      "That's odd... you started with a number but you're not a number",
      0);
  }
}
