package mvt.util;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import mvt.MVT;

/**
 * Establishes methods to save an image to a file
 * chosen by the user.
 */
public class SaveUtility {


// ***********************
// ***** CLASS VARIABLES *****
// ***********************

    /**
	 * Copyright information.
	 */
	public static final String copyright = "\n\n"
		+"**************************************************** \n"
		+"  Copyright 1999 by Example Research Group           \n"
		+"      at Sample Institute                            \n"
		+"**************************************************** \n"
		+"n";

// **********************
// **** METHODS ****
// **********************

  public static void save(BufferedImage image, Component component) {
    // Saving is only offered when running as an application on Java 1.4 or later; otherwise the
    // reason is written to standard output.
    if (MVT.isApplication() && MVT.hasJava(1.4)) {
		try {
			//  FileChooser dialog interface to invoked
			JFileChooser fileChooser = new JFileChooser();
			//  Restrict the given file suffixes to supported ones,
			//  and create a file chooser for saving a file
			fileChooser.addChoosableFileFilter(new ImageFilter("png"));
			fileChooser.addChoosableFileFilter(new ImageFilter("jpg"));
			// The accept-all filter is removed, so the selected filter is always an ImageFilter,
			// which the cast below relies on.
			fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
			//  showSaveDialog() opens in "Save File" mode.
              if ( fileChooser.showSaveDialog(component) == JFileChooser.APPROVE_OPTION ) {
                  // The selected filter's suffix also serves as the ImageIO format name.
                  String suffix = ((ImageFilter)fileChooser.getFileFilter()).getSuffix();
                  File outputFile = fileChooser.getSelectedFile();
                  // If the usr doesn't provide a file extension, then use one from the Choose a file filter.
                  if (outputFile.getName().indexOf(".")<0 && !outputFile.exists())
                      outputFile = new File( outputFile.getPath()+"."+suffix );
		  // Save the image in the above format
		  javax.imageio.ImageIO.write( image, suffix, outputFile);
              }
            } catch (IOException ie) {
              ie.printStackTrace();
            } catch (Exception e) {
              e.printStackTrace();
            }
      } else {
          if ( !MVT.hasJava(1.4) )
            System.out.println("Inadequate version of Java for saving.\nVersion 1.4 required.");
          else
            System.out.println("MVT is not an application.");
      }
    }

     // *********************************
   // ***** CLASS FileFilter: ImageFilter ******
   // *********************************

/** ImageFilter defines a filter for selected, specified file names */
    public static class ImageFilter extends FileFilter {
        private String suffix = null;

		public ImageFilter(String suffix) {
          this.suffix = suffix;
        }

        /** Get the  file's extension */
        public String getExtension(File f) {
          String s = f.getName();
          String e = null;
          int i = s.lastIndexOf('.');
          // A leading dot, as in ".png", or a trailing dot yields no extension, so such files are
          // rejected.
          if (i>0 && i<s.length()-1)
            e = s.substring(i+1).toLowerCase();
          return e;
        }

        /** Accept all directories and supported (suffix-defined) image files */
        public boolean accept(File f) {
          if (f.isDirectory()) return true;
          String e = getExtension(f);
          // The extension is lowercased before comparison, so "X.PNG" matches the filter "png".
          if (e!=null)
            if (e.equals(suffix)) return true;
            else                  return false;
          return false;
        }

        /** Get the file type for display */
        public String getDescription() { return "*."+suffix; }

        public String getSuffix() { return suffix; }
    }
}
