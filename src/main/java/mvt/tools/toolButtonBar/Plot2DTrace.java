/*
 * Trace control laid out as a toggle button, an x text box and a y label. Switching it on adds a
 * gray Cross to the plot and a mouse motion listener. The listener turns the pointer position into
 * x, evaluates the selected function there, shows both values and moves the cross. Typing an x and
 * pressing Enter evaluates at that x instead. Switching it off, or hiding this panel, removes the
 * cross and the listener. The function and its variable come from parallel lists at the combo box
 * index.
 */
package mvt.tools.toolButtonBar;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.Cross;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.GraphicsPanel;

/**
* Plot2DTrace is the Panel that contains the trace option box placed in the
* toolbutton panel.
*/

public class Plot2DTrace extends JPanel {

	public static final String copyright = "\n\n**************************************************** " +
		"\n  Copyright 1999 by the Sample Numerics Faculty     " +
		"\n      at the Northfield Institute                    " +
		"\n**************************************************** " +
		"\nn";
	private Variable indVar = null;
	private GraphicsPanel parent = null;	
	private TextBoxPanel xVal = null;
	private JLabel yVal = null;
	private MouseInputAdapter traceMouseListener = null;
	private DecimalFormat formText = null;
	private DecimalFormat formMouse = null;
	private DecimalFormat formScientificX = null;
	private DecimalFormat formScientificY = null;
	private ArrayList functions;
	private JComboBox functionBox;
	private Map data = null;
	private Point2D.Double screenpoint = null;
	private ArrayList variables = null;
	private Cross cross = null;
	private int curFun = 0;
	private JToggleButton traceButton = null;
	
	public Plot2DTrace(GraphicsPanel p, ArrayList f, ArrayList v, JComboBox b) {
		// The 2x2 grid holds trace and x on the top row, then an empty filler and y.
		super(new GridLayout(2, 2));
		setOpaque(false);
		parent = p;
		functions = f;
		variables = v;
		functionBox = b;
		xVal = new TextBoxPanel("x: ", "0.0", 3);
		yVal = new JLabel("y: 0.0");
		traceButton = new JToggleButton("Trace");
		traceButton.setOpaque(false);
		// Mouse values use two decimals, typed values up to ten places, and values of large or
		// tiny magnitude use scientific form.
		formMouse = new DecimalFormat("###0.00");
		formScientificY =new DecimalFormat("0.00E0");
		formScientificX =new DecimalFormat("0.00E0");
		formText = new DecimalFormat("###0.00########");
		add(traceButton);
		add(xVal);
		JPanel temp = new JPanel();
		temp.setOpaque(false);
		add(temp);
		add(yVal);		
		((GridLayout)getLayout()).setVgap(0);
		((GridLayout)getLayout()).setHgap(0);
		traceMouseListener = new TraceMouseListener();
		xVal.getTextBox().addActionListener(new TraceTextListener());
		traceButton.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				// The x and y fields are shown only while tracing is on.
				xVal.setVisible(e.getStateChange() == ItemEvent.SELECTED);
				yVal.setVisible(e.getStateChange() == ItemEvent.SELECTED);
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// The cross is created once and reused on later toggles.
					if (cross == null)
						cross = new Cross(0, 0, (Plot2DPanel)parent.getPlotPanel(), Color.gray);
					parent.getPlotPanel().addGraphicsObject(cross);
					parent.getPlotPanel().addMouseMotionListener(traceMouseListener);
				}
				else {
					parent.getPlotPanel().removeGraphicsObject(cross);
					parent.getPlotPanel().removeMouseMotionListener(traceMouseListener);
					parent.getPlotPanel().repaint();
				}
			}
		});
	}
	
	/**
	 * Hiding the panel also stops tracing. Deselecting the button fires the item listener, which
	 * removes the cross and listener again and repaints.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (!b) {
			parent.getPlotPanel().removeGraphicsObject(cross);
			parent.getPlotPanel().removeMouseMotionListener(traceMouseListener);
			traceButton.setSelected(false);
		
		}
	}
	
	/**
	 * doClick goes through the item listener, so the cross is removed and the plot repainted.
	 */
	public void turnOffTrace() {
		if (traceButton.isSelected())
			traceButton.doClick();
	}
	
	private class TraceTextListener implements ActionListener {
		 public void actionPerformed(ActionEvent e) {
		 	Plot2DPanel panel = (Plot2DPanel)parent.getPlotPanel();
		 	panel.requestFocus();
		 	// With no functions there is nothing to evaluate, and the cross stays where it is.
		 	if (functions.size() <= 0)
		 		return;
		 	curFun = functionBox.getSelectedIndex();
		 	Function f = (Function)functions.get(curFun);
			Variable v = (Variable)variables.get(curFun);
			try {
				double x = xVal.getDoubleValue();
				double y = f.evaluate(v, x);
				// For example, 123456 shows as "1.23E5", 0 shows as "0.00E0" because it is below
				// 1e-7, and 2.5 shows as "2.50".
				if ((Math.abs(y) > 10000.0) || (Math.abs(y) < .0000001))
					yVal.setText("y: "+formScientificY.format(y));
				else
					yVal.setText("y: "+formText.format(y));
				if ((panel.getXMax() < x) || (panel.getXMin() > x) ||
					(panel.getYMax() < y) || (panel.getYMin() > y)) {				
					double xrange = panel.getXMax() - panel.getXMin();
					double yrange = panel.getYMax() - panel.getYMin();
				} 
				cross.setCenter(x, y);				
				parent.repaint();
			}
			catch (Exception ex) {}
		}
	}

	private class TraceMouseListener extends MouseInputAdapter {
		public void mouseMoved(MouseEvent e) {
			// Leaves the x box alone while the user is typing in it.
			if (xVal.getTextBox().hasFocus())
				return;
			try {
				Function f = (Function)functions.get(functionBox.getSelectedIndex());
				Variable v = (Variable)variables.get(functionBox.getSelectedIndex());
 				Point2D.Double p =((Plot2DPanel) parent.getPlotPanel()).getCoords(e);
				// For example, x = 0.005 shows as "5.00E-3" and x = 3.14159 as "3.14".
				if ((Math.abs(p.getX()) > 10000.0) || (Math.abs(p.getX()) < .01))
					xVal.setEditBox(formScientificX.format(p.getX()));
				else
					xVal.setEditBox(formMouse.format(p.getX()));
				// y is evaluated at the rounded x read back from the box, not the raw pointer x. A
				// pointer at 1.23456 gives f(1.23).
				p.y = f.evaluate(v, xVal.getDoubleValue());
				if ((Math.abs(p.getY()) > 10000.0) || (Math.abs(p.getY()) < .01))
					yVal.setText("y: "+formScientificY.format(p.getY()));
				else
					yVal.setText("y: "+formMouse.format(p.getY()));
				((Plot2DPanel) parent.getPlotPanel()).convertPoint(p);			
				cross.setCenter(p.getX(), p.getY());				
				parent.getPlotPanel().repaint();
			}
			catch (Exception ex)	 {
				// Any failure, such as an x where the function is undefined, detaches this
				// listener. The toggle stays selected, and turning it off and on again reattaches
				// the listener.
				parent.getPlotPanel().removeMouseMotionListener(this);
			}
		 }
	}
}
