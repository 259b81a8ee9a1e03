/*
 * Combo box of line styles whose selected text is passed unchanged to the plot panel as its line
 * style. The constructor also sets the panel's style to the heading entry, so the panel starts in
 * the same state as the box. The parent's plot panel must be a Plot2DPanel, or the casts fail.
 */
package mvt.tools.toolButtonBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import mvt.graphics.Plot2DPanel;
import mvt.tools.GraphicsPanel;

/**
* LineStyleOption is the Panel that contains the linestyle option box placed in the
* toolbutton panel.
*/

public class LineStyleOption extends JPanel {
	
	public static final String copyright = "\n\n**************************************************** " +
		"\n  Copyright 1999 by the Sample Numerics Faculty     " +
		"\n      at the Northfield Institute                    " +
		"\n**************************************************** " +
		"\nn";
	private GraphicsPanel parent;
	private JComboBox lineStyleBox;
	private String plotStyle;

	
	public LineStyleOption(GraphicsPanel p) {
		parent = p;
		addComponents();
		addListeners();
	}

	public void addComponents() {
		// The first entry is a heading, not a style. It is still sent to the panel at startup and
		// whenever it is reselected.
		String[] lineStyle = {"Line Style", "__", "--", "*", "+", "o"};
		lineStyleBox = new JComboBox(lineStyle);
		add(lineStyleBox);
		((Plot2DPanel)parent.getPlotPanel()).setLineStyle("Line Style");
	}

	public void addListeners() {	
		lineStyleBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				// The item text itself is the style key; no mapping is applied.
				String style = (String)cb.getSelectedItem();
				((Plot2DPanel) parent.getPlotPanel()).setLineStyle(style);
       		}	
		});
	}			
}
