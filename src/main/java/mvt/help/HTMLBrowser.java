package mvt.help;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/*****************************************************************************\
 *  HTMLBrowser.java 
 *  
 *  Description: this class is used to view HTL pages.   It allows for 
 *        the pages to be print.  This extends The JPanel
\*****************************************************************************/

public class HTMLBrowser extends JPanel implements Printable,
  HyperlinkListener {
	public static final String copyright = "\n\n****************************************************" +
	" \n  Copyright 1999 by the Northfield Numerics Group   \n" +
	"      at the Lakeside Institute of Learning          \n" +
	"**************************************************** \n" + "n";
	
	private BrowserButtons buttons;    // the button used with this class. 
	private JEditorPane browser;       // the JEditorPane the displays the
	// HTML
	
	private Stack backHistory;         // the history of backed pages.
	private Stack forwardHistory;      // the history of pages you can go to.
	
	private JDialog errorMsg;          // the Dialog of an error message.
	
	private String help;
	
	
	/**
	 *  HTMLBrowser() - sets up the editor pane and the history stacks. It also
	 *        prepares the page so that it can not be edited.
	\*-------------------------------------------------------------------------*/
	
	public HTMLBrowser(String local) {
		// The help page is the directory string joined to help.html, so the directory must end
		// with a separator and form a valid URL prefix.
		help = local+"help.html";
		
		// Initialize the history stacks
		backHistory    = new Stack();
		forwardHistory = new Stack();
		
		// This dialog is created but error messages are shown with JOptionPane instead.
		errorMsg       = new JDialog();
		buttons        = buttons;
		
		// A jEditor to contain the HTML code.
		browser = new JEditorPane();
		
		// make text so the user can't edit it within the JEditor
		browser.setEditable(false);
		
		// Don't let the HTML touch the sides or the top.
		browser.setBorder(new EmptyBorder(9, 9, 9, 9));
		
		// Allow for hyperlinking in the html code.
		browser.addHyperlinkListener(this);
		
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(browser), BorderLayout.CENTER);
		
	} // HTMLBrowser()
	
	/**
	 *  setButtons(BrowserButtons) - this allows for you to set the buttons to
	 *        be used with this class.
	\*-----------------------------------------------------------------------*/
	public void setButtons(BrowserButtons buttons) {
		this.buttons = buttons;
	} // setButtons(BrowserButtons)
	
	
	/**
	 *  gotoPage(String) - go the the page that is found at file name.
	\*------------------------------------------------------------------------*/
	public void gotoPage(String filename) {
		this.setURL(filename);
	} // gotoPage(String)
	
	/**
	 *  gotoPage(URL) - go the the page that is found at URL.
	\*------------------------------------------------------------------------*/
	public void gotoPage(URL url) {
		this.setURL(url);
	} // gotoPage(URL)
	
	/**
	 *  help() - loads the help page into the display.
	\*------------------------------------------------------------------------*/
	public void help() {
		gotoPage(help);
	}
	
	/**
	 *  getHelp() - this is used for the help command key
	\*------------------------------------------------------------------------*/
	public String getHelp(){
		return(help);
	}
	
	
	/**
	 *  hasForwardHistory() - is used to keep track of the forward history.
	\*------------------------------------------------------------------------*/
	public boolean hasForwardHistory() {
		return( !forwardHistory.empty() );
	} // hasForwardHistory()
	
	/**
	 *  hasBackHistory() - is used to keep track of the back history.
	\*------------------------------------------------------------------------*/
	public boolean hasBackHistory() {
		return( !backHistory.empty() );
	} // hasBackHistory()
	
	
	/**
	 *  back() - goes back one page in the history list
	\*------------------------------------------------------------------------*/
	public void back() {
		// if there is no place to go.
		if (backHistory.empty()) {
			return;
		}
		
		// Put the current page into the forward history
		if (!forwardHistory.empty()) {
			// If the page being left is already on top of the forward stack, the top of the back
			// stack is pushed rather than the current page.
			if (((URL)browser.getPage()).toString().equals(
						    ((URL)forwardHistory.peek()).toString())) {
				
				// if the current page is in the stack we were here before
				// then don't put a new on the stack.
				forwardHistory.push(backHistory.peek());
			} // for forward stack
			else {
				// we were a completely new page so put it on the stack.
				forwardHistory.push(browser.getPage());
			}
		} // if forwardHistody not empty
		else {
			
			// If the forward history was empty you can store this page.
			forwardHistory.push(browser.getPage());
		}
		
		try {
			// The back stack is popped even when setPage fails, so a page that cannot load is lost
			// from the history with no message.
			browser.setPage(((URL)(backHistory.pop())));
		} // try
		catch (IOException ioe) {
			// can't go back.  Do nothing.
		} // catch
		
		if (buttons != null) {
			buttons.update();
		}
	} // back()
	
	
	/**
	 *  forward() - goes forwards one page in the history list
	\*------------------------------------------------------------------------*/
	public void forward() {
		// if there is no place to go.
		if (forwardHistory.empty()) {
			return;
		}
		
		// Put the current page into the back stack history
		if (!backHistory.empty()) {
			// This mirrors back(): if the page being left is already on top of the back stack, the
			// top of the forward stack is pushed instead.
			if (((URL)browser.getPage()).toString().equals(
						     ((URL)backHistory.peek()).toString())) {
				
				// if the current page is in the stack we were here before
				// then don't put a new on the stack.
				backHistory.push(forwardHistory.peek());
			} // for back stack
			else {
				// we were a completely new page so put it on the stack.
				backHistory.push(browser.getPage());
			}
		} // if backHistody not empty
		else {
			
			// If the back history was empty you can store this page.
			backHistory.push(browser.getPage());
		}
		
		try {
			browser.setPage(((URL)(forwardHistory.pop())));
		} // try
		catch (IOException ioe) {
			// can't go forward.  Do nothing.
		} // catch
		
		if (buttons != null) {
			buttons.update();
		}
	} // forward()
	
	
	/**
	 *  printHTML() - Prints out the current HTML page
	\*------------------------------------------------------------------------*/
	public void printHTML() {
		try {
			// Get a print job to print.
			PrinterJob printerJob = PrinterJob.getPrinterJob();
			
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// buttons must be set before printing; printHTML assumes it is not null, unlike the
			// navigation methods.
			buttons.setEnabled(false);
			
			try {
				// Set the printerJobs to print.
				printerJob.setPrintable(this, printerJob.defaultPage());
				
				printerJob.print();
			}
			finally {
				// The finally block turns the buttons and cursor back on even when printing fails
				// or is cancelled.
				buttons.setEnabled(true);
				
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			
		} // try
		catch (PrinterException exception) {
			exception.printStackTrace();
			System.err.println("Printing Error: " + exception.toString());
		} // catch
	} // printHTML()
	
	
	/**
	 *  print() - prints the current html page.
	\*------------------------------------------------------------------------*/
	private int m_maxNumPage = 1;
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	throws PrinterException {
		// Returning 1 is Printable.NO_SUCH_PAGE and 0 is PAGE_EXISTS. The page count is only known
		// after page 0 is laid out, so it starts at 1 and grows.
		if (pageIndex >= m_maxNumPage) {
			return 1;
		}
		
		int h = (int)pageFormat.getImageableHeight();
		// The number of pages is the pane height divided by the printable height, rounded up; for
		// example 1500 pixels over 648 gives 3 pages.
		int nh = (int)Math.ceil(((double)browser.getHeight()/h));
		m_maxNumPage = Math.max(nh, 1);
		
		g.setClip((int)pageFormat.getImageableX(),
			  (int)pageFormat.getImageableY(),
			  (int)pageFormat.getImageableWidth(),
			  (int)pageFormat.getImageableHeight());
		g.translate((int)pageFormat.getImageableX(),
			    (int)pageFormat.getImageableY());
		// Each page moves the whole pane up by one printable height, so page 2 shows the strip
		// starting at 2 times h; the clip hides everything else.
		g.translate(0, -pageIndex*h);
		browser.print(g);
		System.gc();
		return 0;
	} // print(Graphics, PageFormat, int)
	
	/**
	 *  showErrorMessage() - Displays an error on the screen
	\*-------------------------------------------------------------------------*/
	private void showErrorMessage(String message, String title) {
		JOptionPane.showMessageDialog(this, message, title,JOptionPane.ERROR_MESSAGE);
	} // showErrorMessage(String, String)
	
	/**
	 *  setURL(String) - load the page found at the URL
	\*-------------------------------------------------------------------------*/
	public void setURL(String filename) {
		try {
			setURL(new URL(filename));
		} // try
		catch (MalformedURLException murle) {
			showErrorMessage("Incorrect URL Format", "URL MalFormed");
		} // catch()
	} // setURL(String)
	
	/**
	 *  setURL(URL) - Load the page found at the URL
	\*-------------------------------------------------------------------------*/
	public void setURL(URL url) {
		// Going to a new page always clears the forward history, as in a normal browser, even if
		// the load then fails or the URL is the current page.
		try {
			
			// Clean out the forward history stack
			forwardHistory.removeAllElements();
			
			// If this the first page in the history stacks than don't
			// see if is in the back history
			if (browser.getPage() != null) {
				
				// Reloading the same page returns early so the back stack gets no duplicate entry;
				// buttons are not updated on this path.
				if (url.toString().equals(browser.getPage().toString())) {
					return;
				}
				
				// Push the back page onto the stack
				backHistory.push(browser.getPage());
			} // if that is not the first page
			
			browser.setPage(url);
			
		} // try
		catch (IOException ioe) {
			showErrorMessage("Error with page", "Error opening page");
		} // catch()
		
		if (buttons != null) {
			buttons.update();
		}
	} // setURL(URL)
	
	/**
	 *  hyperlinkUpdate() - if a URL was selected it will go to the
	 *        that URL new page.
	\*------------------------------------------------------------------------*/
	public void hyperlinkUpdate(HyperlinkEvent hle) {
		
		// Only display the elements that have been click
		if (hle.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
			return;
		}
		// Only ACTIVATED events, the actual clicks, navigate; hover enter and exit events are
		// ignored.
		setURL(hle.getURL());
	} // hyperlinkUpdate(HyperlinkEvent)
	
} // HTMLBrowser
