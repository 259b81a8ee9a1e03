package mvt.help;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

/*****************************************************************************\
 *  HelpSystem.java 
 *  
 *  Description:  This created a help system in the form of a JFrame
\*****************************************************************************/

public class HelpSystem extends JFrame {
	public static final String copyright = "\n\n****************************************************" +
	" \n  Copyright 1999 by the Northfield Numerics Group   \n" +
	"      at the Lakeside Institute of Learning          \n" +
	"**************************************************** \n" + "n";
	
	private HTMLBrowser browser;
	private BrowserButtons buttons;
	private HelpIndex index;
	
	private static String LOCAL_DIR;
	private final String DEFAULT_TOPIC = "Overview";
	private static HelpSystem helpsystem = null;
	
	public static HelpSystem getHelpSystem(String dir){
		// Only the first directory counts; later calls with a different directory get the same
		// frame. The null check is not synchronized.
		if(helpsystem==null){
			helpsystem = new HelpSystem(dir);
		}
		return(helpsystem);
	}
	
	private HelpSystem(String dir) {
		// Sets up the frame.
		super("Help System");
		this.setSize(880,600);
			
		LOCAL_DIR = dir;
		browser = new HTMLBrowser(LOCAL_DIR);
		buttons = new BrowserButtons(browser);
		
		// The link must be made before any page loads, or the first page's history state never
		// reaches the buttons.
		browser.setButtons(buttons);
		
		index = new HelpIndex(browser, LOCAL_DIR);
		
		JSplitPane status = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,index, browser );
		status.setContinuousLayout(true);
		status.setDividerLocation(150);
		status.setOneTouchExpandable(true);
		
		// Adds the panels to the correct positions
		this.getContentPane().add(buttons, BorderLayout.NORTH);
	
		this.getContentPane().add(status,BorderLayout.CENTER);
		// This must follow building the index, since searchAndGoto reads the static list it fills
		// in; if "Overview" is missing the browser stays blank.
		searchAndGoto(DEFAULT_TOPIC);
	} // Help System()
	
	/**
	 *  launchHelp() - loads the help page into the browser.
	\*------------------------------------------------------------------------*/
	public void launchHelp() {
		browser.help();
	}
	
	/**
	 *  searchAndGoto(String) - Allows for program to do a search of the 
	 *        index and return the correct name search.  There might of 
	 *        better ways of doing this but this might prove ot be just 
	 *        fine.
	\*------------------------------------------------------------------------*/
	public void searchAndGoto(String search){
		int index1 = HelpIndex.list.search(search);
		if (index1 < 0) {
			return;
		}
		
		index.selectIndex(index1);
		index.updateDisplay();
	}

				
}
