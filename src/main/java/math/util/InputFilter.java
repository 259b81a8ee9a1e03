package math.util;

/**
 * Filters an input string before it is parsed.
 *
 */
public class
InputFilter
{
  /**
   * Filters the input string: trims it and folds each run of blanks
   * (including tabs, newlines and carriage returns) to a single blank.
   * Inner blanks are kept, so "2 3" does not become "23".
   *
   * @param s the string to be filtered
   * @return the filtered string
   */
  public
  String
  filter( String s )
  {
    // Example: "  a", tab, newline, "b " becomes "a b"; a null s throws NullPointerException.
    return s.trim().replaceAll( "\\s+", " " );
  }
}
