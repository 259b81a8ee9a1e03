package duc.series.taylor;

import javax.swing.JApplet;

/**
    This class allows the applet to be viewed in a browser.
  */
  public final class TaylorApplet extends JApplet
{
    // attributes
    private TaylorPanel graphicsPanel;
    
    
    /**
        This method sets-up the applet's content's pane
    
    */
    public void init ( )
    {
        // Set the glass pane to a component for answers
        TaylorAnswer answer = new TaylorAnswer();
        // The answer box is the glass pane so the answers are drawn over the plot panel; it is set
        // non-opaque so the plot shows through.
        setGlassPane(answer);
        answer.setOpaque(false);

        // Check if we only want to plot in the "one" mode
        String type = this.getParameter("type");
        // A missing "type" parameter counts as "one" mode, so only an explicit value other than
        // "one" turns it off.
        boolean oneType = false;
        if (type == null) oneType = true;
        else if (type.equals("one")) oneType = true;

        // create content
        graphicsPanel = new TaylorPanel(oneType, answer);
        // The panel's constructor takes the answer box, so the box must exist before the panel is
        // built.
        this.getContentPane().add(graphicsPanel);

        // Initialize graphics components
        answer.setVisible(true);
        
        // repaint the panel incase things got scuffed up
        answer.repaint();
    } // end init()
    
} // end class TaylorApplet
