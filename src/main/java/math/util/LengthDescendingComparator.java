package math.util;

import java.util.Comparator;

/**
 * Orders strings by length, longest first; strings of the same length
 * are ordered alphabetically, so only equal strings compare as 0.
 *
 */
public class
LengthDescendingComparator implements Comparator
{
  /**
   * Compare two strings
   *
   * @return a negative value if o1 is longer than o2 (or as long and
   * alphabetically before it), 0 if they are equal, else a positive value
   */
  public
  int
  compare( Object o1, Object o2 )
  {
    String s1 = (String) o1;
    String s2 = (String) o2;
    if ( s1.length() != s2.length() ) {
      // Lengths are non-negative, so this cannot overflow. "sin" against "s" gives 1 - 3 = -2,
      // putting "sin" first.
      return s2.length() - s1.length();
    }
    return s1.compareTo( s2 );
  }
}
