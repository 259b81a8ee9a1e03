/*
 * Base for tool-bar option buttons, each of which opens a non-modal dialog around a white panel.
 * The constructor builds a separate inner button, the panel and a dialog whose only option is a
 * Close button that hides it. It then calls the subclass's addComponents and addListeners, and
 * packs the dialog. Because those calls run inside this constructor, a subclass's own constructor
 * arguments and field initializers are not yet in place when addComponents runs. Clicking the
 * inner button, not this button itself, shows the dialog.
 */
package mvt.tools.toolButtonBar;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;

import mvt.tools.GraphicsPanel;
import mvt.util.GreekPanel;

/**
* GraphOptions is the base class for all the buttons.  Each button will create a frame to configure
* the options of the function.
*/

public abstract class GraphOptions extends JButton {

	public static final String copyright = "\n\n**************************************************** " +
		"\n  Copyright 1999 by the Sample Numerics Faculty     " +
		"\n      at the Northfield Institute                    " +
		"\n**************************************************** " +
		"\nn";
	private JDialog dialog;
	public JPanel frame;
	public JButton graphOptionButton;
	public GraphicsPanel parent;
	
	/**
	 * The order of steps matters. The frame and dialog must exist before addComponents, because
	 * subclasses add to the frame and may retitle the dialog. pack comes last so the dialog is
	 * sized to the components just added.
	 */
	public GraphOptions(GraphicsPanel g) {
		parent = g;
		graphOptionButton = new JButton();
		graphOptionButton.setOpaque(false);				  
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog field is assigned further down, but this only runs on a click, after
				// construction has finished.
				dialog.setVisible(false);
			}
		});
		frame = new JPanel();
		frame.setBackground(Color.WHITE);
		GreekPanel.makeInputMap(frame);
 		JOptionPane options = new JOptionPane(frame,
                                            JOptionPane.PLAIN_MESSAGE,
 		                                    JOptionPane.DEFAULT_OPTION);
		options.setOptions(new JButton[] {close});
		dialog= options.createDialog(parent, null);
		// Non-modal, so the plot behind it stays usable while the options are open.
		dialog.setModal(false);
		addComponents();
		addListeners();
		dialog.pack();
	}

	
	public JButton getJButton() {
		return graphOptionButton;
	}
	
	public JDialog getJDialog() {
		return dialog;
	}
	
	public abstract void addComponents();

	public void addListeners() {
		graphOptionButton.addActionListener(new graphOptionsListener());
	}
	
	public void showFrame() {
		dialog.setVisible(true);
	}

	public abstract void verifyInput() throws SyntaxException;

	public GraphOptions getGraphOptionsPanel() {
		return this;
	}

	/**
	 * Wired to graphOptionButton by addListeners. Each click shows the same dialog again.
	 */
	public class graphOptionsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		showFrame();
		}
	}
}
