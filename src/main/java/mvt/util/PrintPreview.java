package mvt.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

/**
 * Frame showing a preview of the pages of a <code>Printable</code>
 * with controls to print, set up the page and change the scale.
 */
public class PrintPreview extends JFrame {

// **************************
// ***** CLASS VARIABLES ****
// **************************

    /**
	 * Copyright information.
	 */
	public static final String copyright = "\n\n"
		+"**************************************************** \n"
		+"  Copyright 1999 by Example Research Group           \n"
		+"      at Sample Institute                            \n"
		+"**************************************************** \n"
		+"n";

    /**
	 * The page width and height.
	 */
	public int m_wPage, m_hPage;

    /**
	 * The target to be printed.
	 */
	public Printable m_target;

    /**
	 * The target component.
	 */
	public Component p_target;

    /**
	 *  The combo box of scales.
	 */
	public JComboBox m_cbScale;

    /**
	 * The container.
	 */
	public PreviewContainer m_preview;

    /**
	 *  The job of the printer.
	 */
	public static PrinterJob prnJob;

    /**
	 * The path of the icons.
	 */
	private final String ICON_PATH = "tools/help/";

    /**
	 * The format of a page.
	 */
	private PageFormat pageFormat = null;

    /**
	 * The toolbar of printers.
	 */
	protected JToolBar printToolBar;

    /**
	 * The print button.
	 */
	protected JButton printButton;

    /**
	 * The page setup button.
	 */
	protected JButton setupButton;

    /**
	 * The combo box of scales.
	 */
	protected JComboBox scalesComboBox;

    /**
	 * The cancel button.
	 */
	protected JButton cancelButton;

    /**
	 * The container of previewers.
	 */
	protected PreviewContainer previewContainer;

    /**
	 * previewer of pages: PagePreview instance.
	 */
	protected PagePreview preview;

    /**
	 * The x coordinate.
	 */
	protected int x;

    /**
	 * The y coordinate.
	 */
	protected int y;

    /**
	 * A graphics context.
	 */
	protected Graphics g;

   /**
	 * Constructs a print preview for the given target
	 * with PORTRAIT page orientation.
	 * The <code>Printable</code> interface should be
	 * implemented by the client and specifies how the
	 * actual pages are to be rendered.
	 */
	public PrintPreview(Printable target) {
		this(target, PageFormat.PORTRAIT, "Print Preview");
	}

   /**
	 * Constructs a print preview for the given target
	 * with the specified page orientation and window title.
	 * The <code>Printable</code> interface should be
	 * implemented by the client and specifies how the
	 * actual pages are to be rendered.
	 */
	public PrintPreview(Printable target, int pageOrientation, String winTitle) {
		// The frame starts at 600x400. The wait cursor stays on until the previews are built and
		// the frame is shown.
		super(winTitle);
		setSize(600, 400);
		m_target = target;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		previewContainer = new PreviewContainer();

		// Create a printer job and get default page format
		prnJob = PrinterJob.getPrinterJob();

		// The default page comes from the shared static prnJob. Page Setup later reuses this same
		// job.
		pageFormat = prnJob.defaultPage();
		pageFormat.setOrientation(pageOrientation);

		// If the default page size is zero, the constructor returns early. In that case no toolbar
		// is built and the frame is never made visible.
		try {
			// Verify that we have properly determined a default page size.
			if (pageFormat.getHeight()==0 || pageFormat.getWidth()==0) {
				System.err.println("Unable to determine default page size");
				return;
			}

			// Call routine to get the size of each page,
			// assign it to the PageFormat instance,
			// and generate corresponding page preview images.
			createNewPreviews(pageFormat);
		}
		catch (PrinterException e) {
			// A PrinterException while rendering previews is only logged, so the frame still opens
			// with whatever pages were created before the failure.
			e.printStackTrace();
			System.err.println("Printing error: "+e.toString());
		}
		// Create toolbar and subcomponents
		printToolBar = new JToolBar();

		// The Print and Setup buttons are created disabled and are enabled only after the toolbar
		// is fully assembled.
		printButton = CreatePrintButton();
		printToolBar.add(printButton);
		printToolBar.addSeparator();

		setupButton = CreatePageSetupButton();
		printToolBar.add(setupButton);
		printToolBar.addSeparator();

		scalesComboBox = CreateScalesComboBox();
		printToolBar.add(scalesComboBox);
		printToolBar.addSeparator();

		cancelButton = CreateCancelButton();
		printToolBar.add(cancelButton);
		printToolBar.addSeparator();

		// Layout the Frame with the toolbar and scrollable viewport
		getContentPane().add(printToolBar, BorderLayout.NORTH);
		JScrollPane jsp = new JScrollPane(previewContainer);
		getContentPane().add(jsp, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		printButton.setEnabled(true);
		setupButton.setEnabled(true);
		setVisible(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// Create the print button
	public JButton CreatePrintButton() {
		printButton = new JButton("Print");
		printButton.setEnabled(false);

		ActionListener printListener = null;

		printListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Change the cursor shape
					PrintPreview.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Print the target without the preview frame
					PrintUtility.print(m_target);
					// Restore the cursor shape
					PrintPreview.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// The frame closes only when print returns normally. On an exception it stays
					// open with the wait cursor still set.
					PrintPreview.this.dispose();
				}
				catch (Exception ex) {
					ex.printStackTrace();
					System.err.println("Printing error: "+ex.toString());
				}
			}
		};
		printButton.addActionListener(printListener);
		printButton.setAlignmentY(0.5f);
		printButton.setMargin(new Insets(4, 6, 4, 6));

		return(printButton);
	}

	// Create the page setup button
	public JButton CreatePageSetupButton() {
		setupButton = new JButton("Page Setup");
		setupButton.setEnabled(false);

		ActionListener setupListener = null;

		setupListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Display a page dialog to choose page format and orientation
				prnJob.validatePage(pageFormat);
				// prnJob.pageDialog returns the PageFormat instance containing user-selected properties
				PageFormat newFormat = prnJob.pageDialog(pageFormat);
				try {
					// Update the m_wPage, m_hPage and create new previews
					createNewPreviews(newFormat);
				}
				catch (PrinterException ex) {
					ex.printStackTrace();
					System.err.println("Printing error: "+ex.toString());
				}
				// newFormat is kept even if rebuilding the previews failed, so the next setup
				// dialog starts from the user's last choice.
				pageFormat = newFormat;
				// doLayout is called directly here, because adding the new previews does not by
				// itself rearrange the grid.
				previewContainer.doLayout();
			}
		};
		setupButton.addActionListener(setupListener);
		setupButton.setAlignmentY(0.5f);
		setupButton.setMargin(new Insets(4, 6, 4, 6));

		return(setupButton);
	}

	// Create the scales combo box
	public JComboBox CreateScalesComboBox() {
		String[] scales = { "25 %", "50 %", "100 %" };
		scalesComboBox = new JComboBox(scales);

		ActionListener comboBoxListener = null;

		comboBoxListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//  Rescale the previews on the event thread, after this event.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						String zoomS =
							PrintPreview.this.scalesComboBox.getSelectedItem().toString();
						// Because the combo box is editable, typed entries such as "75" or "75 %"
						// are accepted; text that does not parse as a number is silently ignored.
						if (zoomS.endsWith("%")) {
							zoomS = zoomS.substring(0, zoomS.length()-1);
						}
						zoomS = zoomS.trim();
						int zoom = 0;
						try {
							zoom = Integer.parseInt(zoomS);
						}
						catch (NumberFormatException e) {
							return;
						}
						// Example: a 612-point wide page at 25 gives 612*25/100 = 153 pixels.
						// Multiplying before dividing avoids losing precision to integer rounding.
						int w = PrintPreview.this.m_wPage*zoom/100;
						int h = PrintPreview.this.m_hPage*zoom/100;
						Component mc[] =
							PrintPreview.this.previewContainer.getComponents();
						for (int k=0; k<mc.length; k++) {
							if (mc[k] instanceof PagePreview) {
								// The shared preview field is overwritten for each page.
								PrintPreview.this.preview = (PagePreview)mc[k];
								preview.setScaledSize(w, h);
							}
						}
						previewContainer.doLayout();
					}
				});
			}
		};
		scalesComboBox.addActionListener(comboBoxListener);
		// The maximum size is capped so the combo box does not stretch across the whole toolbar.
		scalesComboBox.setMaximumSize(scalesComboBox.getPreferredSize());
		scalesComboBox.setEditable(true);

		return(scalesComboBox);
	}

	// Create the cancel button
	public JButton CreateCancelButton() {
		cancelButton = new JButton("Cancel");

		ActionListener cancelListener = null;

		cancelListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Simply dispose the preview frame
				PrintPreview.this.dispose();
			}
		};
		cancelButton.addActionListener(cancelListener);
		cancelButton.setAlignmentY(0.5f);
		cancelButton.setMargin(new Insets(2, 6, 2, 6));

		return(cancelButton);
	}

	/**
	 * Create the new preview for the given page size defaultPageFormat
	 */
	public void createNewPreviews(PageFormat defaultPageFormat) throws PrinterException {
	    // All old previews are removed before new ones are rendered, so the container only ever
	    // holds pages for a single format.
	    PreviewContainer positionC = previewContainer;
		// Remove all existing previews
		positionC.removeAll();
		positionC.repaint();
		m_wPage = (int)defaultPageFormat.getWidth();
		m_hPage = (int)defaultPageFormat.getHeight();
		// New previews always start at 50%, whatever scale is currently selected in the combo box.
		int zoom = 50;
		int w = m_wPage*zoom/100;
		int h = m_hPage*zoom/100;
		int pageNum = 0;
		for (;;) {
			// Create a new page and paint. We start by creating the buffered image.
			BufferedImage currentImage = new BufferedImage(m_wPage, m_hPage,
			BufferedImage.TYPE_INT_RGB);
			// Get the image graphics.
			Graphics g = currentImage.getGraphics();
			g.setColor(Color.white);
			// Fill the current page white.
			g.fillRect(0, 0, m_wPage, m_hPage);
			// Pages are requested from 0 upward until the target stops returning PAGE_EXISTS. A
			// target that never stops would make this loop run forever.
			if (m_target.print(g, defaultPageFormat, pageNum) !=
					Printable.PAGE_EXISTS) break;
			// PagePreview is the previewer of pages: PagePreview instance
			preview = new PagePreview(w, h, currentImage);
			previewContainer.add(preview);
			pageNum++;
		}
	}


	class PagePreview extends JPanel {
		protected int m_w, m_h;
		protected Image m_source;
		protected Image m_img;

		public PagePreview(int w, int h, Image source) {
			m_w = w;
			m_h = h;
			m_source = source;
			// The full-size source image is kept so that later rescaling starts from the original,
			// not from an already reduced copy.
			m_img = m_source.getScaledInstance(m_w, m_h, Image.SCALE_SMOOTH);
			m_img.flush();
			setBackground(Color.white);
			setBorder(new MatteBorder(1, 1, 2, 2, Color.black));
		}
		public void setScaledSize(int w, int h) {
			m_w = w;
			m_h = h;
			m_img = m_source.getScaledInstance(m_w, m_h, Image.SCALE_SMOOTH);
			repaint();
		}
		public Dimension getPreferredSize() {
			Insets ins = getInsets();
			return new Dimension(m_w+ins.left+ins.right,
				m_h+ins.top+ins.bottom);
		}
		public Dimension getMaximumSize() { return getPreferredSize(); }
		public Dimension getMinimumSize() { return getPreferredSize(); }
		public void paint(Graphics g) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			// The image is drawn at 0,0 inside the border. getPreferredSize adds the insets around
			// the image size.
			g.drawImage(m_img, 0, 0, this);
			paintBorder(g);
		}
	}
}
