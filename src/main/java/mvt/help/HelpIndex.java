package mvt.help;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/*****************************************************************************\
 *  HelpIndex.java 
 *  
 *  Description: this window is where you list all of the index nodes and be
 *        able to select any node you want.
\*****************************************************************************/
public class HelpIndex extends JPanel implements MouseListener, ActionListener,
  DocumentListener {
	public static final String copyright = "\n\n****************************************************" +
	" \n  Copyright 1999 by the Northfield Numerics Group   \n" +
	"      at the Lakeside Institute of Learning          \n" +
	"**************************************************** \n" + "n";
	
	private String LOCAL_HELP;
	
	private HTMLBrowser browser;    // HTML browser to display the files
	
	private JTextField input;          // Search bar to allow for finding nodes
	// in the list
	private JButton display;           // Button that allows for the selected
	// item to be displayed.
	
	protected static HelpIndexList list;         // List of help indexes.
	private JList displayList;         // The display item on screen
	// that has a list of all of the index
	// nodes.
	
	private int current = -1;
	
	// Class constructor
	public HelpIndex(HTMLBrowser browser, String dir) {
		this.browser = browser;
		this.LOCAL_HELP = dir;
		
		this.setLayout(new BorderLayout(0, 5));
		
		// Pass the location of the xml file and it pass those files
		try {
			// The list is static and shared by every HelpIndex; HelpSystem.searchAndGoto reads it
			// directly, so a new index replaces what all others see.
			list = new HelpParser(dir+"help.xml").getHelp();
		}
		catch (Exception e) {
			// On any parse or read failure the index shows an empty list instead of failing to
			// build.
			e.printStackTrace();
			// if you are here.  There was an error reading the file
			list = new HelpIndexList();
		}
		
		// Prepare the display
		// Need the list of help files to display
		displayList = new JList(list.getHelpNodes());
		
		// Allos for only one item to the selected at a time.
		displayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// This class wants to hear when an item is clicked.
		displayList.addMouseListener(this);
		
		// Add the scroll time to display JList only
		this.add(new JScrollPane(displayList),BorderLayout.CENTER);
		
		// The search bar
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout(0, 3));
		
		// Set the search bar to listen to any input.
		input = new JTextField();
		input.getDocument().addDocumentListener(this);
		// Enter in the search field and the Display button both go to actionPerformed and open the
		// selected node.
		input.addActionListener(this);
		
		northPanel.add(new JLabel("Search:"), BorderLayout.NORTH);
		northPanel.add(input, BorderLayout.SOUTH);
		this.add(northPanel,BorderLayout.NORTH);
		
		// The button for displaying the help.
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		display = new JButton("Display");
		display.addActionListener(this);
		
		southPanel.add(display);
		this.add(southPanel,BorderLayout.SOUTH);
	}
	
	/**
	 *  selectIndex(int) - will select the specific index.
	\*-------------------------------------------------------------------------*/
	public void selectIndex(int selectedIndex) {
		// Setting current here makes later typing carry on from this entry while the search field
		// holds text; a first letter typed into an empty field searches from the top.
		current = selectedIndex;
		displayList.setSelectedIndex(current);
	}
	
	
	// Mouse listening
	public void mouseExited(MouseEvent mevent) {}
	public void mouseEntered(MouseEvent mevent) {}
	
	// Mouse listening
	public void mouseReleased(MouseEvent mevent) { }
	public void mousePressed(MouseEvent mevent) { }
	
	/**
	 *  mouseClicked(MouseEvent) - display the node that was click.
	\*------------------------------------------------------------------------*/
	public void mouseClicked(MouseEvent mevent) {
		
		// You have to click twice on the node in order to display in.
		if (mevent.getClickCount() == 2) {
			HelpIndexNode node = (HelpIndexNode) displayList.getSelectedValue();
			
			if (node != null) {
				// Node locations are relative to the help directory and are joined onto it as a
				// URL string.
				browser.gotoPage(LOCAL_HELP+node.getLocation());
			}
			
		} // Double click
	}
	
	/**
	 *  updateDisplay() - is the display that will show the user the HTML page
	 *        that is found for the selected index node.
	\*-------------------------------------------------------------------------*/
	public void updateDisplay() {
		HelpIndexNode node = (HelpIndexNode)displayList.getSelectedValue();
		if (node != null) {
			browser.gotoPage(LOCAL_HELP+node.getLocation());
		}
	}
	
	/**
	 *  actionPerformed() - just update the display.
	\*------------------------------------------------------------------------*/
	public void actionPerformed(ActionEvent actionEv) {
		updateDisplay();
	} // action Event
	
	/**
	 *  removeUpdate(DocumentEvent) - when the search has removed a letter.
	 *        this will see if it get a different match
	\*-------------------------------------------------------------------------*/
	public void removeUpdate(DocumentEvent de) {
		// Deleting a letter searches backward starting just before the current match, so a shorter
		// prefix can pick an earlier entry.
		current = list.reverseSearch(input.getText(),current);
		if (current > -1) {
			displayList.setSelectedIndex(current);
		}
	} // removeUpdate(DocumentEvent)
	
	/**
	 *  insertUpdate(DocumentEvent) - this is called when the search has
	 *        added a new letter.  It just keeps searching for a match based
	 *        on the prior match.
	\*-------------------------------------------------------------------------*/
	public void insertUpdate(DocumentEvent de) {
		// With no prior match, or when the field was empty before this insert, the search starts
		// at 0; otherwise it starts at the current match, which still fits if the longer prefix
		// also matches it.
		if (current == -1 || input.getDocument().getLength() == de.getLength()) {
			current = list.search(input.getText());
		}
		else {
			current = list.search(input.getText(),current);
		}
		
		// When nothing matches, the old selection stays on screen but current drops to -1, so the
		// next insert restarts from the top.
		if (current > -1) {
			displayList.setSelectedIndex(current);
		}
	} // insertUpdate(DocumentEvent)
	
	/**
	 *  changedUpdate() - Does nothing.
	\*------------------------------------------------------------------------*/
	public void changedUpdate(DocumentEvent de) {}
	
} // HelpIndex class
