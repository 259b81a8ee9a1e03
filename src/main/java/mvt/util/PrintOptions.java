package mvt.util;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel to set output print details for the graph.
 */
public class PrintOptions extends JPanel {

// ***********************
// ***** CLASS VARIABLES *****
// ***********************

    /**
	 * Copyright information.
	 */
	public static final String copyright = "\n\n"
	+"**************************************************** \n"
	+"  Copyright 1999 by Example Research Group           \n"
	+"      at Sample Institute                            \n"
	+"**************************************************** \n"
	+"n";

// ***********************
// ***** OBJECT VARIABLES *****
// ***********************

    /**
	 * Internal panel for setting output print details for the graph
	 */
	JPanel topPanel = new JPanel();

    /**
	 * Internal panel for setting output print details for the graph
	 */
	JPanel middlePanel = new JPanel();

    /**
	 *  Internal panel for setting output print details for the graph
	 */
	JPanel bottomPanel = new JPanel();

    /**
	 * Used to set horizontal label.
	 */
	JTextField horizontalLabelBox = new JTextField("",5);

    /**
	 * Used to set vertical label.
	 */
	JTextField verticalLabelBox = new JTextField("",5);

    /**
	 * Used to set graph title.
	 */
	JTextField titleBox = new JTextField("",40);

// *************************************
// ***** CONSTRUCTORS, INSTANTIATORS, INITIALIZORS *****
// *************************************

    /**
	 * Constructs a <code>PrintOptions</code> panel.
	 */
	public PrintOptions() {
		// BorderLayout is set first so that the NORTH and CENTER constraints below take effect.
		super.setLayout(new BorderLayout());

		// Add labels
		topPanel.add(new JLabel("Axis Labels:   horizontal"));
		// Each text field follows its JLabel, because the panel's default FlowLayout keeps the
		// order in which components are added.
		topPanel.add(horizontalLabelBox);
		topPanel.add(new JLabel("vertical"));
		topPanel.add(verticalLabelBox);
		middlePanel.add(new JLabel("Graph Title:"));
		middlePanel.add(titleBox);

		// Set the layout
		add(topPanel,BorderLayout.NORTH);
		// bottomPanel is never added here, so only the axis-label row and the title row are shown.
		add(middlePanel,BorderLayout.CENTER);
	}
}
