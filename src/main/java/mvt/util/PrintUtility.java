package mvt.util;

import java.awt.Component;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * This class provides access to common elements to be used
 * for printing graphs and images
 *
 */
public class PrintUtility {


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

  /**
     * Disable double buffering.
     */
  public static void disableDoubleBuffering(Component c) {
    // The RepaintManager is shared, so this affects every component it manages, not only c.
    RepaintManager currentManager = RepaintManager.currentManager(c);
    currentManager.setDoubleBufferingEnabled(false);
  }

  /**
     * Reenable double buffering.
     */
  public static void enableDoubleBuffering(Component c) {
    RepaintManager currentManager = RepaintManager.currentManager(c);
    currentManager.setDoubleBufferingEnabled(true);
  }

  /**
	 * Prints the given printable in landscape orientation without
	 * having to handle a <code>PrinterJob</code> object.
	 */
	public static void print(Printable printable) throws PrinterException {
		// Each call takes a fresh PrinterJob with LANDSCAPE forced, independent of the preview
		// frame's job and format.
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat pf = job.defaultPage();
		pf.setOrientation(PageFormat.LANDSCAPE);
		job.setPrintable(printable, pf);

		// Nothing is printed if the user cancels the print dialog.
		if (job.printDialog())
			job.print();
	}
}
