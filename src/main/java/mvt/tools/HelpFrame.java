package mvt.tools;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Creates a small quick-help window for a topic in mvt. Further content
  * can be appended through the help content pane.
  * The frame is created invisible and must be made visible by the caller.
  */

public class HelpFrame extends JFrame {

/**                 copyright string
  */
public static final String copyright =

  "\n\n"  +
  "**************************************************** \n" +
  "  Copyright 1999 by Sample Research Group           \n" +
  "      Northfield Institute                          \n" +
  "**************************************************** \n" +
  "n";

  /**
   * Panel that callers fill through getHelpContentPane; it sits in the center region below the
   * title panel.
   */
  private JPanel helpContentPane;

/** Creates a quick-help frame titled with the given topic.
  */
public HelpFrame(String problem) {
    super("Quick-Help");

    // setup title panel
    JPanel titlePanel = new JPanel();
    titlePanel.setOpaque(false);
    titlePanel.setBorder(BorderFactory.createEtchedBorder());
    titlePanel.add(new JLabel("Quick-Help for topic:  " + problem));

    helpContentPane = new JPanel();

    // The frame starts hidden and unshown here, so the caller decides when to display it after
    // adding content.
    setVisible(false);
    this.setSize(300,100);
    getContentPane().setLayout(new BorderLayout());

    getContentPane().add(titlePanel, BorderLayout.NORTH);
    getContentPane().add(helpContentPane, BorderLayout.CENTER);
}

    public HelpFrame(String topic, String text) {
	this(topic);
	// The whole text goes into a single label in the content pane, below the topic title.
	helpContentPane.add(new JLabel(text));
	
    }

    public JPanel getHelpContentPane() {
	return helpContentPane;
    }
}

/** end of class  */
