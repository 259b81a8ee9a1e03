/*
 * Button that, on each click, plots the next pair of successive derivatives of the selected
 * function. The first click differentiates the selected function once (orig) and that result again
 * (derivative). Later clicks take the last derivative as orig and differentiate it once more. Each
 * orig is also appended to the shared functions and variables lists and to both function boxes, so
 * it can be selected like any other function. Choosing another entry in functionBox clears the
 * stored derivative, so the next click starts again from the newly selected function.
 */
package mvt.tools.toolButtonBar;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;

import math.objects.Function;
import math.objects.Variable;

import mvt.MVT;
import mvt.tools.plot.Plot2DTool;

/**
* Plot2DDerivative is the ActionButton that finds the derivative of the current
* function and draws it in Plot2DPanel.
*/


public class Plot2DDerivative extends JButton {
	
	public static final String copyright = "\n\n**************************************************** " +
		"\n  Copyright 1999 by the Sample Numerics Faculty     " +
		"\n      at the Northfield Institute                    " +
		"\n**************************************************** " +
		"\nn";
	private ArrayList functions, variables;
	private Function derivative = null;
	private JComboBox functionBox;
	private Plot2DTool parent = null;
	private Color linedxColor = null;
	
	public Plot2DDerivative(Plot2DTool p, ArrayList f, ArrayList v, JComboBox b) {
		super(MVT.getIcon("fprimex.gif"));
		setOpaque(false);
		parent = p;
		functions = f;
		functionBox = b;
		variables = v;
		addActionListener(new DerivativeListener());
		functionBox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				// Restarts the chain from the newly selected function on the next click.
				derivative = null;
			}
		});
	}			

	public class DerivativeListener implements ActionListener {
	 	 public void actionPerformed(ActionEvent e) {
			try {
				parent.verifyInput();
				// functions and variables are parallel lists indexed by the combo box position.
				Variable x =(Variable)variables.get(functionBox.getSelectedIndex());
				linedxColor = Color.red;
				Function orig;
				// Differentiates the selected function twice on the first click. For x^3, orig
				// would be 3x^2 and derivative 6x, and the next click continues with 6x and 6.
				if (derivative == null)
					orig = ((Function)functions.get(functionBox.getSelectedIndex())).differentiate(x).simplify();
				else
					orig = derivative;
				// If differentiation fails here, the stored derivative is unchanged and the next
				// click retries the same step.
				derivative = orig.differentiate(x).simplify();
				// The five functionList entries at the same index describe one plot: function,
				// derivative, colour, variable and line style.
				parent.getPlot2DPanel().functionList[0].add(orig);
				parent.getPlot2DPanel().functionList[1].add(derivative);				
				parent.getPlot2DPanel().functionList[2].add(linedxColor);
				parent.getPlot2DPanel().functionList[3].add(x);
				parent.getPlot2DPanel().functionList[4].add("__");		
				parent.getPlotPanel().addGraphicsObject(parent.plotFunction(orig, derivative, x, linedxColor));
				// Keeps the lists parallel with the combo boxes, so the new entry's index finds
				// the right function and variable.
				functions.add(orig);
				variables.add(x);
				parent.functionBox.addItem(orig.toString());
				parent.shortFunctionBox.addItem(orig);
				parent.getPlotPanel().repaint();
		} catch (Exception ex) {
			// Any failure, including one from verifyInput, is only reported; entries already added
			// before the failure stay in place.
			parent.errorMessage(ex.getMessage());
			ex.printStackTrace();
		}
	 }
	}
}
