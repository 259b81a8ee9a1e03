/*
 * Renders each page of a Printable into a white page-sized image, shows each image in its own
 * annotation panel inside a scrolling frame, and lets the user type text and drag lines and arrows
 * onto them before printing or saving. ImageEditor builds the page panels and the toolbar.
 * ImagePreview keeps each panel's page image, stored annotations and the item in progress, and
 * redraws all of them into its own buffer on every paint; that buffer is what gets saved and
 * printed. The text, line and arrow tools are toggle buttons that shut each other off: turning one
 * on calls the end methods of the others, which store any unfinished item and clear its mode. The
 * editor's preview field refers to the last page rendered, and every toolbar action works on that
 * one panel.
 */
package mvt.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.MatteBorder;

import mvt.MVT;

/**
* Class to edit an image.  Text, lines and arrows can be drawn
* onto the image before it is printed or saved.
*/
public class ImageEditor extends JFrame
{
	public static final String copyright = "\n\n**************************************************** \n"
				+ "  Copyright 1999 by the Department of Example Studies   \n"
				+ "      at Example University          \n"
				+ "**************************************************** \n"
				+ "n";
				
	/**
	 * Frame size: the page's imageable area, with each side clamped to the screen size by the
	 * constructor.
	 */
	private int ImageHeight, ImageWidth;

	/**
	 * Page source; createImagePreview calls its print method once per page index until it stops
	 * returning PAGE_EXISTS.
	 */
	private Printable target;

	/**
	 * Holds one ImagePreview per rendered page and is the view of the frame's scroll pane.
	 */
	private PreviewContainer previewContainer;

	/**
	 * Panel of the last page added by createImagePreview; save, print, the clear buttons and the
	 * end methods all act on this single panel.
	 */
	private ImagePreview preview;

	/**
	 * Static, so each new editor replaces the job held for all editors; here it only supplies the
	 * default page format.
	 */
	private static PrinterJob prnJob;

	/**
	 * Default page with the caller's orientation. Its full size sets the size of each page image,
	 * and its imageable area bounds where text may start and is outlined while a tool is active.
	 */
	PageFormat pageFormat = null;

	private final String ICON_PATH = "tools/help/";

	/**
	 * A toolbar to hold the buttons for save, print, print preview, text, line,
	 * arrow, clear, and cancel.
	 */
	private JToolBar toolBar;

	/**
	 * A button activated by the "Print" text. Sends output to the printer.
	 */
	private JButton printButton;

	/**
	 * A button activated by the "Print Preview" text. Sends output to a print
	 * preview window.
	 */
	private JButton printPreviewButton;

	/**
	 * A button to save the image.
	 */
	private JButton saveButton;

	/**
	 * A button activated by the "A" text. To enter or remove text.
	 */
	private JToggleButton textButton;

	/**
	 * A button activated by the "Clear Text" text. Clears all text from the
	 * image.
	 */
	private JButton clearTextButton;

	/**
	 * A button activated by the "Line" text. Draws lines on the image.
	 */
	private JToggleButton lineButton;

	/**
	 * A button for the arrow tool.
	 */
	private JToggleButton arrowButton;

	/**
	 * A button activated by the "Clear Lines" text. Clears all lines from the
	 * image.
	 */
	private JButton clearDrawButton;

	/**
	 * A button activated by the "Cancel" text. Closes the editor window.
	 */
	private JButton cancelButton;

	private int ARROW_LENGTH = 10;

	private int ARROW_WIDTH = 15;

	/**
	 * Integer division: 15 / 2 gives 7, so the corners sit 7 pixels either side of the shaft and
	 * the head's base is 14 pixels wide.
	 */
	private int HALF_ARROW_WIDTH = ARROW_WIDTH / 2;

	/**
	 * Corners of the arrow head, tip first. calcValues fills them and drawArrow fills the polygon
	 * straight after, so every arrow reuses these arrays.
	 */
	private int[] xValues = new int[3];

	private int[] yValues = new int[3];

	/**
	 * Steps run in a fixed order: page format, page images, frame size, toolbar, scroll pane, and
	 * only then is the frame shown. The orientation is passed to PageFormat.setOrientation.
	 */
	public ImageEditor(Printable target, int orientation)
	{
		super("Image Editor");
		
		int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		
		this.target = target;		
		previewContainer = new PreviewContainer();
		prnJob = PrinterJob.getPrinterJob();
		pageFormat = prnJob.defaultPage();
		pageFormat.setOrientation(orientation);
		
		// Example: an imageable height of 648 on a screen 600 pixels high leaves ImageHeight at
		// 600, so the frame never opens taller than the screen and the scroll pane shows the rest.
		ImageWidth = (int) pageFormat.getImageableWidth();
		ImageHeight = (int) pageFormat.getImageableHeight();
		
		ImageWidth = Math.min(screenWidth,ImageWidth);
		ImageHeight = Math.min(screenHeight,ImageHeight);
		
		try
		{
			// A zero page size ends the constructor here, so no toolbar is built and the frame is
			// never made visible.
			if (pageFormat.getHeight() == 0 || pageFormat.getWidth() == 0)
			{
				System.err.println("Unable to determine default page size");
				return;
			}
			// All pages are rendered before the toolbar exists. A PrinterException is only
			// reported, and the frame is still built from whatever panels had been added.
			createImagePreview();
		} catch (PrinterException e)
		{
			e.printStackTrace();
			System.err.println("Printing error: " + e.toString());
		}

		setSize(ImageWidth, ImageHeight);

		toolBar = new JToolBar();
		// Save is added only when both MVT checks pass; every other button is always added.
		if (MVT.isApplication() && MVT.hasJava(1.4) )
		{
			saveButton = createSaveButton();
			toolBar.add(saveButton);
		}
		// Width of the gaps that split the toolbar into output, text, drawing and close groups.
		Dimension d = new Dimension(15, 0);

		printButton = createPrintButton();
		toolBar.add(printButton);

		printPreviewButton = createPrintPreviewButton();
		toolBar.add(printPreviewButton);

		toolBar.addSeparator(d);

		textButton = createTextButton();
		toolBar.add(textButton);

		clearTextButton = createClearTextButton();
		toolBar.add(clearTextButton);

		toolBar.addSeparator(d);

		lineButton = createLineButton();
		toolBar.add(lineButton);

		arrowButton = createArrowButton();
		toolBar.add(arrowButton);

		clearDrawButton = createClearDrawButton();
		toolBar.add(clearDrawButton);

		toolBar.addSeparator(d);

		cancelButton = createCancelButton();
		toolBar.add(cancelButton);

		getContentPane().add(toolBar, BorderLayout.NORTH);

		JScrollPane scroller = new JScrollPane(previewContainer);
		this.getContentPane().add(scroller, BorderLayout.CENTER);

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setVisible(true);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private JButton createSaveButton()
	{
		// Save
		saveButton = new JButton("Save");
		saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Stores any unfinished text, line or arrow first so that paint draws it into the
				// buffer, then passes the last page's buffer and this button to SaveUtility.
				endTyping();
				endLines();
				endArrows();
				SaveUtility.save(preview.getBuffer(), saveButton);
			}
		});
		return saveButton;
	}

	private JButton createPrintButton()
	{
		// Print button
		printButton = new JButton("Print");
		ActionListener prn = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// Ending all the tools also deselects them, so later paints stop drawing the
					// grey imageable outline into the buffer that gets printed.
					endTyping();
					endLines();
					endArrows();
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					PrintUtility.print(preview);
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				} catch (Exception ex)
				{
					ex.printStackTrace();
					System.err.println("Printing error: " + ex.toString());
				}
			}
		};
		printButton.addActionListener(prn);
		return printButton;
	}

	private JButton createPrintPreviewButton()
	{
		// Print preview button
		JButton printPreviewButton = new JButton("Print Preview");
		ActionListener prev = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Runs on a new thread so the listener returns at once; the cursor that was in use
				// before the wait cursor is restored after the PrintPreview constructor returns.
				Thread runner = new Thread()
				{
					public void run()
					{
						endTyping();
						endLines();
						endArrows();
						Cursor cursorOld = getCursor();
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						new PrintPreview(preview, 0, "Print Preview");
						setCursor(cursorOld);
					}
				};
				runner.start();
			}
		};
		printPreviewButton.addActionListener(prev);
		return printPreviewButton;
	}

	private JToggleButton createTextButton()
	{
		// text button to add text
		textButton = new JToggleButton("A");
		ActionListener textActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The button has already toggled when this runs. Off stores the text; on ends the
				// line and arrow tools and shows the text cursor.
				if (!textButton.isSelected())
					endTyping();
				else
				{
					endLines();
					endArrows();
					// text button
					setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
					preview.repaint();
				}
				// Focus goes to the panel so that its key listener receives the typed characters.
				preview.requestFocusInWindow();
			}
		};
		textButton.addActionListener(textActionListener);
		return textButton;
	}


	/**
	 * Stores the text being typed (addTextEntry does nothing unless typing is on), then leaves
	 * text mode. setSelected fires no action event, so deselecting the button does not re-enter
	 * its listener.
	 */
	private void endTyping()
	{
		textButton.setSelected(false);
		preview.addTextEntry();
		preview.setTyping(false);
		preview.repaint();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Same as endTyping, but for lines: a line is stored only if line mode is on and a line
	 * exists.
	 */
	private void endLines()
	{
		lineButton.setSelected(false);
		preview.addLineEntry();
		preview.setDrawingLine(false);
		preview.repaint();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Same as endLines, but for arrows, which go into their own list.
	 */
	private void endArrows()
	{
		arrowButton.setSelected(false);
		preview.addArrowEntry();
		preview.setDrawingArrow(false);
		preview.repaint();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private JButton createClearTextButton()
	{
		// clear button
		JButton clearTextButton = new JButton("Clear Text");
		ActionListener clearTextActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Removes stored text and the text in progress; the typing mode and the tool
				// selection are left as they are.
				preview.resetAllText();
				preview.repaint();
			}
		};
		clearTextButton.addActionListener(clearTextActionListener);
		return clearTextButton;
	}

	private JToggleButton createLineButton()
	{
		lineButton = new JToggleButton("Line");
		ActionListener lineActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (!lineButton.isSelected())
					endLines();
				else
				{
					// Typing is ended before line drawing begins because both use currPoint: a
					// mouse press would otherwise overwrite the point of text that is still being
					// typed.
					endArrows();
					endTyping();
					preview.repaint();
					setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
				}
			}
		};
		lineButton.addActionListener(lineActionListener);
		return lineButton;
	}


	private JToggleButton createArrowButton()
	{
		arrowButton = new JToggleButton("Arrow");
		ActionListener arrowActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (!arrowButton.isSelected())
					endArrows();
				else
				{
					// Same reason as for the line tool: unfinished text is stored before a mouse
					// press reuses currPoint.
					endLines();
					endTyping();
					preview.repaint();
					setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
				}
			}
		};
		arrowButton.addActionListener(arrowActionListener);
		return arrowButton;
	}


	private JButton createClearDrawButton()
	{
		// clear button
		JButton clearDrawButton = new JButton("Clear Lines");
		ActionListener clearDrawActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Removes stored lines and arrows and any that are still being dragged; text is
				// kept.
				preview.resetAllDrawings();
				preview.repaint();
			}
		};
		clearDrawButton.addActionListener(clearDrawActionListener);
		return clearDrawButton;
	}


	private JButton createCancelButton()
	{
		// Cancel button
		JButton cancelButton = new JButton("Cancel");
		ActionListener cancel = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		};
		cancelButton.addActionListener(cancel);
		return cancelButton;
	}

	/**
	 * Calling this again replaces all panels. Each page image has the full page size, not the
	 * clamped frame size. Example: a target that returns PAGE_EXISTS for indexes 0 and 1 and
	 * something else for 2 gives two panels, and preview ends up on page 1's panel; the image
	 * drawn for index 2 is dropped.
	 */
	public void createImagePreview() throws PrinterException {
		previewContainer.removeAll();
		previewContainer.repaint();
		int imageIndex = 0;
		int w = (int) pageFormat.getWidth();
		int h = (int) pageFormat.getHeight();
		while (true) // print each page, until the target reports finished
		{
			BufferedImage bufferedImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics g = bufferedImage.getGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, w, h);
			// Any result other than PAGE_EXISTS ends the loop before a panel is made for that
			// index.
			if (target.print(g, pageFormat, imageIndex) != Printable.PAGE_EXISTS)
				break;
			preview = new ImagePreview(w, h, bufferedImage);
			previewContainer.add(preview);
			imageIndex++;
		}
	}

	/**
	 * A single page panel that is also Printable. It keeps the page image, the stored text, lines
	 * and arrows, and the item in progress; each paint rebuilds the whole picture in buffer and
	 * copies it to the screen.
	 */
	class ImagePreview extends JPanel implements Printable {

		// width and height of preview panel
		private int w;

		private int h;

		// the buffered image is the surface everything is drawn on
		private BufferedImage buffer;

		/**
		 * Reused by every paint. The colour set on it carries over from one paint to the next,
		 * which is why paint sets black again after drawing the grey outline.
		 */
		Graphics bufferGraphics;

		// the image source (comes from the target to be printed)
		private Image source;

		String currText;

		/**
		 * Shared: the text baseline start while typing, and the press point while a line or arrow
		 * is dragged. resetCurrentLine also sets it back to the origin.
		 */
		Point2D currPoint;

		private Line2D currLine;

		/**
		 * textVector and coordinateVector are parallel: string i is drawn at point i, so the two
		 * are always added to and cleared together.
		 */
		private Vector textVector; // vector of all the text

		private Vector coordinateVector; // vector of all the text corners

		private Vector lineVector; // vector of all the lines

		private Vector arrowVector; // arrowVector of all the arrows

		// booleans about states of the graphics
		boolean isTyping;

		/**
		 * Set from the tool buttons on a mouse press and cleared by the end methods; together with
		 * a non-null currLine, it marks a line in progress for paint and addLineEntry.
		 */
		private boolean isLine;

		private boolean isArrow;

		/**
		 * True only from a left press with a drawing tool until its release or cancel; drags move
		 * the line's end only while it is set.
		 */
		private boolean mousePressed;

		private static final int ARROW_HEAD = 10;

		public ImagePreview(int w, int h, Image source)
		{
			this.w = w;
			this.h = h;
			this.source = source;

			// The buffer has the size given here. setScaledSize later changes w and h but not the
			// buffer.
			buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			bufferGraphics = buffer.getGraphics();
			setBackground(Color.white);
			setBorder(new MatteBorder(1, 1, 2, 2, Color.black));
			textVector = new Vector();
			coordinateVector = new Vector();
			lineVector = new Vector();
			arrowVector = new Vector();
			isTyping = false;
			isLine = false;
			isArrow = false;
			resetCurrentText();
			resetCurrentLine();
			addListeners();
		}

		public BufferedImage getBuffer()
		{
			// repaint only schedules a paint, so the returned image holds whatever the last
			// finished paint drew.
			repaint();
			return buffer;
		}

		public void setScaledSize(int w, int h)
		{
			this.w = w;
			this.h = h;
			repaint();
		}

		/**
		 * Example: a 612 by 792 page with the 1,1,2,2 matte border reports 615 by 795.
		 */
		public Dimension getPreferredSize()
		{
			Insets ins = getInsets();
			return new Dimension(w + ins.left + ins.right, h + ins.top + ins.bottom);
		}

		public Dimension getMaximumSize()
		{
			// Minimum and maximum equal the preferred size, so layouts keep the panel at page
			// size.
			return getPreferredSize();
		}

		public Dimension getMinimumSize()
		{
			return getPreferredSize();
		}


	/**
	 * Offers only page 0, which is the annotated buffer; a request for index 1 or higher ends the
	 * print job.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
	{
		if (pageIndex >= 1)
			return Printable.NO_SUCH_PAGE;

		// Calls the editor's endTyping, which stores text on the editor's preview panel before the
		// buffer is drawn.
		endTyping();
		isTyping = false;
		repaint();

		g.drawImage(buffer, 0, 0, this);
		System.gc();
		return Printable.PAGE_EXISTS;
	}

	/**
	 * Rebuilds everything in a fixed order — clear, page image, tool outline, item in progress,
	 * stored lines, arrows, then text — so later items draw over earlier ones.
	 */
	public void paint(Graphics g)
	{
		// clear background
		bufferGraphics.clearRect(0, 0, w, h);

		// Draw the image on the background
		bufferGraphics.drawImage(source, 0, 0, this);

		// outline the imageable area while a drawing tool is active
		if (textButton.isSelected() || arrowButton.isSelected() || lineButton.isSelected())
		{
			bufferGraphics.setColor(Color.LIGHT_GRAY);
			bufferGraphics.drawRect((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
					(int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
		}
		bufferGraphics.setColor(Color.BLACK);

		// Add current text string
		if (currText != null && currPoint != null)
		{
			// draws cursor
			if (isTyping)
			{
				// Caret: a 13-pixel bar that rises from the baseline just after the last
				// character. For example, text 40 pixels wide at (100,200) gives a bar from
				// (140,200) to (140,187).
				int curX = (int) currPoint.getX();
				int curY = (int) currPoint.getY();
				int strWid = bufferGraphics.getFontMetrics().stringWidth(currText);
				bufferGraphics.drawLine(curX + strWid, curY, curX + strWid, curY - 13);
			}
			bufferGraphics.drawString(currText, (int) currPoint.getX(), (int) currPoint.getY());
		}

		// Draw current line.
		if (currLine != null && isLine)
		{
			int x1 = (int) currLine.getX1();
			int x2 = (int) currLine.getX2();
			int y1 = (int) currLine.getY1();
			int y2 = (int) currLine.getY2();
			bufferGraphics.drawLine(x1, y1, x2, y2);
		}

		// Draw current arrow.
		if (currLine != null && isArrow)
		{
			drawArrow(currLine, bufferGraphics);
		}

		// Draw past lines.
		for (int x = 0; x < lineVector.size(); x++)
		{
			int x1 = (int) ((Line2D) lineVector.elementAt(x)).getX1();
			int x2 = (int) ((Line2D) lineVector.elementAt(x)).getX2();
			int y1 = (int) ((Line2D) lineVector.elementAt(x)).getY1();
			int y2 = (int) ((Line2D) lineVector.elementAt(x)).getY2();
			bufferGraphics.drawLine(x1, y1, x2, y2);
		}

		// Draw past arrows.
		for (int x = 0; x < arrowVector.size(); x++)
		{
			drawArrow((Line2D) arrowVector.elementAt(x), bufferGraphics);
		}

		// Draw past text.
		for (int x = 0; x < textVector.size(); x++)
		{
			// The cast relies on the two vectors staying parallel by index.
			String t = (String) textVector.elementAt(x);
			Point2D p = (Point2D) coordinateVector.elementAt(x);
			bufferGraphics.drawString(t, (int) p.getX(), (int) p.getY());
		}

		g.drawImage(buffer, 0, 0, this);
		// Overriding paint replaces Swing's default painting, so the border has to be drawn here
		// by hand.
		paintBorder(g);
	}

		// draws the line with a filled arrow head at its end point
		public void drawArrow(Line2D line, Graphics g)
		{
			int x1 = (int) line.getX1();
			int x2 = (int) line.getX2();
			int y1 = (int) line.getY1();
			int y2 = (int) line.getY2();
			g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
			// calcValues fills the shared corner arrays, which fillPolygon reads straight away.
			calcValues(x1, y1, x2, y2);
			g.fillPolygon(xValues, yValues, 3);
		}

		public void arrowCoords(int x, int y, int x1, int y1, int x2, int y2)
		{
			xValues[0] = x;
			yValues[0] = y;
			xValues[1] = x1;
			yValues[1] = y1;
			xValues[2] = x2;
			yValues[2] = y2;
		}

		/**
		 * Finds the three corners of the head at the end point (x2,y2), with the base pointing
		 * back along the line toward (x,y).
		 */
		public void calcValues(int x, int y, int x2, int y2)
		{
			// Vertical and horizontal lines are handled separately, which also keeps the diagonal
			// case from dividing by a zero |y - y2|. A zero-length line lands here with y2 not
			// above y, so its head points down.
			if (x == x2)
			{
				if (y2 < y)
					arrowCoords(x2, y2, x2 - HALF_ARROW_WIDTH, y2 + ARROW_LENGTH, x2 + HALF_ARROW_WIDTH,
							y2 + ARROW_LENGTH);
				else
					arrowCoords(x2, y2, x2 - HALF_ARROW_WIDTH, y2 - ARROW_LENGTH, x2 + HALF_ARROW_WIDTH,
							y2 - ARROW_LENGTH);
			}
			else if (y == y2)
			{
				if (x2 > x)
					arrowCoords(x2, y2, x2 - ARROW_LENGTH, y2 - HALF_ARROW_WIDTH, x2 - ARROW_LENGTH, y2
							+ HALF_ARROW_WIDTH);
				else
					arrowCoords(x2, y2, x2 + ARROW_LENGTH, y2 - HALF_ARROW_WIDTH, x2 + ARROW_LENGTH, y2
							+ HALF_ARROW_WIDTH);
			}
			else
			{
				// theta is the head's half-angle, atan(7/10) or about 35 degrees; radius is the
				// tip-to-corner distance, sqrt(149) or about 12.2.
				double theta = Math.toDegrees(Math.atan((double) HALF_ARROW_WIDTH / (double) ARROW_LENGTH));
				double radius = Math.sqrt(ARROW_LENGTH * ARROW_LENGTH + HALF_ARROW_WIDTH * HALF_ARROW_WIDTH);
				double angle = Math.toDegrees(Math.atan((double) Math.abs(x - x2) / (double) Math.abs(y - y2)));
				// direction from the end point back to the start, clockwise from straight up
				if (x > x2)
				{
					if (y > y2)
						angle = 180.0 - angle;
				}
				else
				{
					if (y > y2)
						angle = 180.0 + angle;
					else
						angle = 360.0 - angle;
				}
				// Example: from (0,0) to (10,10) the angle is 45 and becomes 315. The corners at
				// about 280 and 350 degrees work out to (-2,8) and (8,-2), so the head is (10,10),
				// (-2,8), (8,-2).
				xValues[0] = x2;
				yValues[0] = y2;
				calcCoords(1, x2, y2, radius, angle - theta);
				calcCoords(2, x2, y2, radius, angle + theta);
			}
		}

		/**
		 * Puts corner i at distance r from (a,b) in direction theta, measured clockwise from
		 * straight up on the screen. The angles calcValues passes can fall below 0 or above 360;
		 * these go to the first or last branch, where the sine and cosine of the resulting
		 * out-of-range angle still point the right way. The int casts truncate toward zero.
		 */
		public void calcCoords(int i, int a, int b, double r, double theta)
		{
			if (theta <= 90.0)
			{
				double rtheta = Math.toRadians(theta);
				xValues[i] = a + (int) (r * Math.sin(rtheta));
				yValues[i] = b - (int) (r * Math.cos(rtheta));
			}
			else if (theta <= 180.0)
			{
				double rtheta = Math.toRadians(theta - 90.0);
				xValues[i] = a + (int) (r * Math.cos(rtheta));
				yValues[i] = b + (int) (r * Math.sin(rtheta));
			}
			else if (theta <= 270.0)
			{
				double rtheta = Math.toRadians(theta - 180.0);
				xValues[i] = a - (int) (r * Math.sin(rtheta));
				yValues[i] = b + (int) (r * Math.cos(rtheta));
			}
			else
			{
				double rtheta = Math.toRadians(theta - 270.0);
				xValues[i] = a - (int) (r * Math.cos(rtheta));
				yValues[i] = b - (int) (r * Math.sin(rtheta));
			}
		}

		public void resetCurrentText()
		{
			currText = new String("");
			currPoint = new Point2D.Double();
		}

		public void resetCurrentLine()
		{
			currLine = null;
			currPoint = new Point2D.Double();
		}

		public void addTextEntry()
		{
			// Only while typing; an empty string is also stored if nothing was typed.
			if (isTyping)
			{
				textVector.add(currText);
				coordinateVector.add(currPoint);
				resetCurrentText();
			}
		}

		public void addLineEntry()
		{
			// A line is stored only in line mode, so an arrow in progress is not taken as a line.
			if (isLine && currLine != null)
			{
				lineVector.add(currLine);
				resetCurrentLine();
			}
		}

		public void addArrowEntry()
		{
			if (isArrow && currLine != null)
			{
				arrowVector.add(currLine);
				resetCurrentLine();
			}
		}

		public void setTyping(boolean b)
		{
			isTyping = b;
		}

		public void setDrawingLine(boolean b)
		{
			isLine = b;
		}

		public void setDrawingArrow(boolean b)
		{
			isArrow = b;
		}

		public void resetAllText()
		{
			textVector.clear();
			coordinateVector.clear();
			resetCurrentText();
		}

		public void resetAllDrawings()
		{
			lineVector.clear();
			arrowVector.clear();
			// currPoint is left alone: it may be the place of the text being typed.
			currLine = null;
		}

		private void addListeners()
		{
			// mouse listener for button clicks.
			MouseListener mouseL = new MouseListener()
			{
				public void mousePressed(MouseEvent e)
				{
					int x1 = e.getX();
					int y1 = e.getY();
					// Only the left button starts a drag, and only while the line or arrow tool is
					// selected; the start and end both begin at the press point.
					if (e.getButton() == MouseEvent.BUTTON1)
					{
						if (lineButton.isSelected() || arrowButton.isSelected())
						{
							// Indicates that there is line drawing being done.
							isLine = lineButton.isSelected();
							isArrow = arrowButton.isSelected();

							// Indicates that the mouse is being held down.
							mousePressed = true;

							// Adds line.
							currLine = new Line2D.Double();

							// Adds point.
							currPoint = new Point2D.Double();
							currPoint.setLocation(x1, y1);
							Point2D nullPoint = new Point2D.Double();
							nullPoint.setLocation(x1, y1);

							// Adds two x and y coordinates to the line.
							currLine.setLine(currPoint, nullPoint);
						}
						repaint();
					}
				}

				public void mouseReleased(MouseEvent e)
				{
					int x2 = e.getX();
					int y2 = e.getY();
					if (e.getButton() == MouseEvent.BUTTON1)
					{
						if (mousePressed)
						{
							// Indicates that the mouse is no longer held
							// down.
							mousePressed = false;
							Point2D endPoint = new Point2D.Double();
							endPoint.setLocation(x2, y2);
							// The end is taken from the release position even if no drag event
							// came. For example, pressing at (10,10) and releasing at (50,10)
							// stores a horizontal line.
							currLine.setLine(currPoint, endPoint);

							if (isLine)
								addLineEntry();
							if (isArrow)
								addArrowEntry();
							resetCurrentLine();
						}
					}

					// Releasing some other button while a left-button drag is still held drops the
					// line in progress without storing it.
					if ((isLine || isArrow) && mousePressed && e.getButton() != MouseEvent.BUTTON1)
					{
						mousePressed = false;
						resetCurrentLine();
					}

					repaint();
				}

				public void mouseEntered(MouseEvent e)
				{
				}

				public void mouseExited(MouseEvent e)
				{
				}

				public void mouseClicked(MouseEvent e)
				{
					// Focus is taken on every click so that key events reach this panel.
					requestFocusInWindow();
					int x = e.getX();
					int y = e.getY();

					// Each click with the text tool stores the text in progress. A click inside
					// the imageable area (left and top edges included, right and bottom excluded)
					// starts a new string there; a click outside turns the text tool off.
					if (textButton.isSelected())
					{
						addTextEntry();
						if (x >= pageFormat.getImageableX()
								&& x < pageFormat.getImageableX() + pageFormat.getImageableWidth()
								&& y >= pageFormat.getImageableY()
								&& y < pageFormat.getImageableY() + pageFormat.getImageableHeight())
						{
							isTyping = true;
							currText = "";
							currPoint = new Point2D.Double();
							currPoint.setLocation(x, y);
						}
						else
						{
							endTyping();
						}
						repaint();
					}
				}
			};

			// mouse motion listener for button clicks.
			MouseMotionListener mouseMotionL = new MouseMotionListener()
			{
				// called only when the button of the mouse is pressed.
				public void mouseDragged(MouseEvent e)
				{
					// Without a drawing press, currLine may be null, so only the repaint runs.
					if ((mousePressed))
					{
						Point2D endPoint = new Point2D.Double();
						endPoint.setLocation(e.getX(), e.getY());
						currLine.setLine(currPoint, endPoint);
					}

					repaint();
				}

				public void mouseMoved(MouseEvent e)
				{
				}
			};

			// key listener for key clicks.
			KeyListener keyL = new KeyListener()
			{
				public void keyPressed(KeyEvent e)
				{
					// Backspace and Enter also arrive as typed characters, which keyTyped edits.
					if (textButton.isSelected() && !e.isActionKey())
					{
						repaint();
					}
				}

				public void keyTyped(KeyEvent e)
				{
					char keyTyped = e.getKeyChar();

					if (textButton.isSelected() && !e.isActionKey())
					{
						// Key chars are compared with VK_BACK_SPACE and VK_ESCAPE, whose values
						// equal the backspace and escape characters. Backspace on empty text does
						// nothing and escape is ignored; every other character, Enter included, is
						// appended.
						if (keyTyped == KeyEvent.VK_BACK_SPACE)
						{
							if (currText.length() >= 1)
								currText = currText.substring(0, currText.length() - 1);
						}
						else if (keyTyped != KeyEvent.VK_ESCAPE)
						{
							currText += keyTyped;
						}
						repaint();
					}
				}

				public void keyReleased(KeyEvent e)
				{
				}
			};
			// The listeners share state with the editor's toolbar, which sets the tool buttons
			// these handlers read.
			addMouseListener(mouseL);
			addKeyListener(keyL);
			addMouseMotionListener(mouseMotionL);
		}
	}
}
