package mvt.tools;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mvt.MVT;
import mvt.ToolFrame;
import mvt.help.HelpSystem;
import mvt.util.GreekPanel;

/** This class provides an abstract design and functionality
 * common to all mvt tool panels.  In order to create a new 
 * tool panel, a user should extend ToolPanel and match
 * what nuances are not provided here.
 */

public abstract class ToolPanel extends JPanel {

    /**                 copyright string                            */
    public static final String copyright =

	"\n\n"  +
	"**************************************************** \n" +
	"  Copyright 1999 by Sample Research Group           \n" +
	"      Northfield Institute                          \n" +
	"**************************************************** \n" +
	"n";
			
    /**                 Title of the tool panel                     */
    private String toolTitle;

    /**                 the frame in which the solution for this tool
     *                  is shown                                    */
    private JInternalFrame frame; // set by buildmenu

    /**                 instance of a component representing the answer area
     *                  to the computations                         */
    private JComponent answerBox = null;

    /**                 Instance of the options panel associated with this tool */
    private OptionsPanel optionsPanel = null;

    /** list of contained ToolPanels           */
    private ArrayList toolPanels = null;

    /** list of menus bars to put into frame */
    private ArrayList menuBars = null;

    /** tabbed pane for toolPanels                      */
    protected JTabbedPane tabbedPane = null;

    /** Gets an instance of the answer box component which will
     * 	be used to display the graph of this solution 
     */
    public JComponent getAnswerBox(){ return this.answerBox; }

    /** Sets the answer box area to a user defined component which should display answers graphically
     */
    public void setAnswerBox(JComponent answer) { 
	this.answerBox = answer; 
    }

    
    /** 
     * makes a tool panel of a given <code>title</code>.
     */

    public ToolPanel(String title){
	super(new BorderLayout());
	this.toolTitle = title;
	this.optionsPanel = optionsPanel;
	// Installs the GreekPanel key bindings on this panel for every constructor path.
	GreekPanel.makeInputMap(this);
    }

    /** 
     *  makes a tool panel with the given name and options
     */

    public ToolPanel(String t, OptionsPanel o){
	this(t);
	// Replaces the options panel value left by the one-argument constructor.
	this.optionsPanel = o;
    }

    /**  makes a tool panel 
     *   with the given <code>title</code> and <code>toolPanels</code>.
     */
    public ToolPanel(String t, ToolPanel[] tp) {
	this(t);

	// Only this constructor sets tabbedPane, toolPanels and menuBars; elsewhere a null toolPanels
	// marks a single tool without tabs.
	tabbedPane = new JTabbedPane();
	add(tabbedPane);
	toolPanels = new ArrayList();
	menuBars = new ArrayList();
	for(int i = 0; i < tp.length;i++){
	    ToolPanel tool = tp[i];
	    toolPanels.add(tool);
	    // Tabs are added in list order, so a tab index is also the index into toolPanels and later
	    // into menuBars.
	    tabbedPane.addTab(tool.getTitle(), tool);
	}
    }


    public ToolPanel getActiveToolPanel(){
	if(toolPanels == null)
	    return this;
	// Returns the tool of the selected tab; with no selected tab the index is -1 and the list
	// lookup throws IndexOutOfBoundsException.
	return getActiveToolPanel(tabbedPane.getSelectedIndex());
    }

    public void setActiveToolPanel(int index){
	// Indexes past the last tab are ignored here; negative indexes are not checked.
	if( (toolPanels != null) && tabbedPane.getTabCount() >= index + 1){
	    tabbedPane.setSelectedIndex(index);
	}
    }

    private ToolPanel getActiveToolPanel(int index){
	return (ToolPanel) toolPanels.get(index);
    }

    public JInternalFrame getFrame(){ return this.frame; }


    /** Builds a frame panel with the specified component panel. This 
      * places the answerBox in the palette layer of the frame
      * and then "sets" it as the answerBox component of this panel.
      */
    public void buildFramePanel(JInternalFrame frame, JComponent panel, 
				JComponent answer){
	if(panel == null || answer == null)
	    return;
	// When one component is both panel and answer it becomes the content pane and answerBox is
	// left unchanged.
	if(panel==answer)
	    this.frame.setContentPane(panel);
	else {
	    if(tabbedPane != null)
		this.frame.setContentPane(panel);

	    // The layered pane does no layout, so bounds must be set; the answer keeps its size and
	    // moves to the top-left corner.
	    answer.setBounds(0, 0, answer.getWidth(), answer.getHeight());
	    answer.setOpaque(false);
	    answer.setVisible(true);
	    answer.repaint();

	    // PALETTE_LAYER lies above the default layer of the content, so the transparent answer
	    // draws over it.
	    this.frame.getLayeredPane().add(answer,JLayeredPane.PALETTE_LAYER);
	    this.answerBox = answer;
	}
    }

    /** set the tool cursor
     * @param cursor the cursor for the graph area
     */
    public void setToolCursor(Cursor cursor) {
  	        
	// don't do anything if answerBox is NULL (i.e. hasn't 
	// been created yet or doesn't exist)
	if (answerBox != null)    
	    answerBox.setCursor(cursor);
	this.setCursor(cursor);
    }

    /** Gets the options panel associated with the tool. */
    public OptionsPanel getOptionsPanel() { 
	// For a tabbed tool this is the options panel of the selected child, not this panel's own.
	return getActiveToolPanel().optionsPanel; 
    };


    /** Builds a menu and associates it with the specified frame. This method
      * should be called directly after the ToolPanel is added to the frame. This
      * should never be called directly by the user, but rather by the frame that
      * is creating the tool panel, as the sequence of invoking transactions
      * occurs at the level of the ToolFrame.
      */
    public void buildMenu(JInternalFrame tf){
	// When this tool has tabs the frame must be a ToolFrame, since it is cast below to build menu
	// bars.
	this.frame = tf;
	this.frame.setTitle(toolTitle);

	if(menuBars != null){
	    // each contained tool gets its own menu bar, swapped in when its tab is selected
	    for(Iterator i = toolPanels.iterator(); i.hasNext(); ){
		((ToolFrame)frame).buildMenuBar();
		( (ToolPanel)i.next() ).buildMenu(frame);
		menuBars.add(frame.getJMenuBar());
	    }
	    // Shows the selected tab's bar now; the change listener keeps it in step with later tab
	    // switches.
	    frame.setJMenuBar( (JMenuBar) menuBars.get(tabbedPane.getSelectedIndex()) );
	    tabbedPane.addChangeListener(new MenuChangeListener(frame));
	    frame.setTitle(toolTitle);
	    return;
	}

	JMenuItem item;
	JMenuBar mb = frame.getJMenuBar();

	// Expects the frame's menu bar to hold the window menu at index 0 and the help menu at index
	// 1.
	JMenu windowMenu = mb.getMenu(0);
	JMenu helpMenu = mb.getMenu(1);
	
	item = new JMenuItem("Close");
	item.setMnemonic('c');
	item.addActionListener(new CloseListener(frame));
	// Inserting at index 0 puts Close first in the window menu.
	windowMenu.insert(item,0);
	
	item = new JMenuItem("Help for "+toolTitle);
	item.setMnemonic('h');
	item.addActionListener(new HelpListener());
	helpMenu.insert(item,0);
    }

    /** packs the internal frame if not null */
    public void pack(){
	if(frame != null)
	    frame.pack();
    }

    /** Gets the title of the frame */
    public String getTitle() {
	return toolTitle;
    }       

    /** Prints an error message in a popup dialog.
      * @param s the message to be printed on the screen
      */
    public void errorMessage(String s) {
	JOptionPane.showMessageDialog(this, s, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** Provides simple help capability for frame.
      */
    public class HelpListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    HelpSystem help = HelpSystem.getHelpSystem(MVT.HELP_PATH);
	    // The help system is opened at the entry matching this tool's title.
	    help.searchAndGoto(toolTitle);
	    help.setVisible(true);
	}
    }

    /** Shows the menu bar of the selected tab in the frame.
      */
    public class MenuChangeListener implements ChangeListener{
	private JInternalFrame frame;

	public MenuChangeListener(JInternalFrame frame){
	    this.frame=frame;
	}

	public void stateChanged(ChangeEvent e){
	    // Relies on menuBars having one bar per tab in the same order as the tabs.
	    frame.setJMenuBar((JMenuBar)menuBars.get(tabbedPane.getSelectedIndex()));
	}
    }

    /** Provides frame close functionality.
      */
    public class CloseListener implements ActionListener {
	private JInternalFrame frame;
	
	public CloseListener(JInternalFrame frame){
	    this.frame=frame;
	}
	
	public void actionPerformed(ActionEvent e){
	    frame.dispose();
	}
    }

    /** Activates options in the options panel.
     */
    public class OptionsListener implements ActionListener {
	public void actionPerformed (ActionEvent e) {
	    addOptionsListener();
	}
    }

    /** Does the work associated with generating an OptionsDialog */
    public void addOptionsListener() {
	// Shows the active tool's options panel inside a modal message dialog, which blocks until
	// dismissed.
	JOptionPane.showMessageDialog(this, this.getOptionsPanel(), "Options", JOptionPane.WARNING_MESSAGE);	
    }


} // Close ToolPanel Class
