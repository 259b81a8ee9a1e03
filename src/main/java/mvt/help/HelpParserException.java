package mvt.help;

/*****************************************************************************\
 * HelpParserException() 
 *
 * Description: this is a general exception for the help system.
\*****************************************************************************/

public final class HelpParserException extends Exception {
  public static final String copyright = "\n\n****************************************************" +
   " \n  Copyright 1999 by the Northfield Numerics Group   \n" +
   "      at the Lakeside Institute of Learning          \n" +
   "**************************************************** \n" + "n";

  /**
   *  HelpParserException()- this is the generic exception to use with the 
   *        help index.  It allows for the correct exception to be thrown 
   *        
  \*------------------------------------------------------------------------*/
  HelpParserException(String type) {
    // The message text is the only thing that tells one failure from another.
    super(type);
  }
}
