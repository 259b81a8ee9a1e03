package mvt.help;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import mvt.MVT;
import mvt.util.PrintPreview;

/*============================================================================*\
 *  BrowserButtons.java 
 *  
 *  Description: this extend J panel to display a panel that is used 
 *        controls on the HTML browser.  
\*============================================================================*/

public class BrowserButtons extends JPanel implements ActionListener {
  public static final String copyright = "\n\n****************************************************" +
    " \n  Copyright 1999 by the Northfield Numerics Group   \n" +
    "      at the Lakeside Institute of Learning          \n" +
    "**************************************************** \n" + "n";
  
  private HTMLBrowser browser;
  
  private JButton forward;
  
  /**
   * Back is built at the field declaration, unlike the other buttons, so it already exists when
   * the constructor body starts.
   */
  private JButton back    = new JButton(MVT.getIcon("prev.gif"));
  
  private JButton help;
  private JButton printPreview;
  private JButton print;
  
  /**
   *  Constructor: BrowserButtons() takes the html browser that it is going to
   *        control.  it adds all of the buttons to the panel a well as the
   *        tool tips used with the buttons.
  \*------------------------------------------------------------------------*/
  BrowserButtons(HTMLBrowser browser) {
    // Back and forward both start disabled because a new browser has no history yet; update()
    // turns them on once a page has loaded.
    back.setToolTipText("Go to the previous page.");
    
    forward = new JButton(MVT.getIcon("next.gif"));
    forward.setToolTipText("Go to the next page.");
    
    help = new JButton(MVT.getIcon("help.gif"));
    help.setToolTipText("Go to the help page");
    
    printPreview = new JButton(MVT.getIcon("printPre.gif"));
    printPreview.setToolTipText("Print Preview for this page.");
    
    print = new JButton(MVT.getIcon("print.gif"));
    print.setToolTipText("Print the current page.");
    
    // The browser is only kept here, not told about this panel; the caller must pass this panel to
    // setButtons on the browser or update() never runs after a page load.
    this.browser   = browser;
    
    // if there isn't a back or a forward then you can't click any of the
    // buttons.
    back.setEnabled(false);
    forward.setEnabled(false);
    
    // The add order sets the left-to-right order of the buttons in the panel.
    this.add(back);
    this.add(forward);
    this.add(help);
    this.add(printPreview);
    this.add(print);
    
    back.addActionListener(this);
    forward.addActionListener(this);
    help.addActionListener(this);
    printPreview.addActionListener(this);
    print.addActionListener(this);
  }
  
  /**
   *  update()  - if you can go forward in the history you can now display
   *        the forward button and grey out the back button if you been on the 
   *        first page.
   *
   *      This is called by browser every time a page is loaded.
  \*------------------------------------------------------------------------*/
  public void update() {
    // Check to see if you can go backwards in the history.
    if (browser.hasBackHistory()) {
      back.setEnabled(true);
    }
    else {
      back.setEnabled(false);
    }
    
    // Check to be see if you can go forwards in the history.
    if (browser.hasForwardHistory()) {
      forward.setEnabled(true);
    }
    else {
      forward.setEnabled(false);
    }
  }
  
  /**
   *  setEnabled(boolean) - is a simple mean for disabling the buttons on the
   *        panel.  The only reason for using this method is mainly to disable
   *        the panel then a print job is being processed.
  \*-------------------------------------------------------------------------*/
  public void setEnabled(boolean enable) {
    // Turn on ot off all of the buttong on the panel
    forward.setEnabled(enable);
    // This also turns on back and forward whatever the history holds, so a call with true should
    // be followed by update() to grey out the empty ones.
    back.setEnabled(enable);
    help.setEnabled(enable);
    printPreview.setEnabled(enable);
    print.setEnabled(enable);
  } // setEnabled(boolean)
  
  /**
   *  actionPerformed() - if back to the previous page or forward to the next
   *        page based on what button was pressed.
  \*------------------------------------------------------------------------*/
  public void actionPerformed(ActionEvent e) {
    // The buttons are told apart by object identity, so each branch must compare against the same
    // button instance that got this listener.
    if (e.getSource() == back) {
      browser.back();
    }
    else if (e.getSource() == forward) {
      browser.forward();
    }
    else if (e.getSource() == help) {
      browser.help();
    }
    else if (e.getSource() == printPreview) {
      
      // The print preview runs in its own thread.  Two print previews
      // could happen at the same time.
      (new Thread() {
        
        // setCursor here is called on this panel, since the anonymous Thread has no setCursor of
        // its own; the preview itself does not wait for earlier previews.
        public void run() {
          // Set cursor to wait
          setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          
          // Do the print Preview
          new PrintPreview(browser);
          
          // Restore cursor 
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          
        } // run()
        
      }).start();
    } // print preview
    else if (e.getSource() == print) {
      
      
      // The print runs in its own thread.  Two prints could happen at
      // the same time.
      (new Thread() {
        
        // Printing runs off the event thread so the print dialog and spooling do not freeze the
        // window; printHTML disables these buttons while it runs.
        public void run() {
          browser.printHTML();
        } // run()
        
      }).start();
    } // print
    
    // The history buttons are refreshed after every action, including help and print, so they
    // match the browser's stacks.
    this.update();
  }
}
