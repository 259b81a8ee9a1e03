/*
 * Integration dialog. The user enters limits a and b, and Integrate computes the definite integral
 * of the selected function, shows it to two decimals and draws the region. A click reads the
 * function and its variable from the parallel lists at the combo index, then verifyInput collects
 * the plot input and both limits. After Verifier checks the function, setArea integrates and
 * createGraphicsComponent samples the curve. The plot is then replotted, and the shade, fresh axes
 * and outline are added. The listener stores function, indVar, aStart, aEnd and fillArea in
 * fields, which setPoints, setArea and createGraphicsComponent then read, so those fields must be
 * set before the helpers are called.
 */
package mvt.tools.toolButtonBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.EmptyLineException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.MVT;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Shade;
import mvt.graphics.TextBoxPanel;
import mvt.tools.GraphicsPanel;
import mvt.tools.plot.Plot2DTool;

/**
* Plot2DShadeOption is the Panel that contains the shade option box placed in the 
* toolbutton panel of Plotpanel2D.
*/

public class Plot2DShadeOption extends GraphOptions {

	public static final String copyright = "\n\n**************************************************** " +
		"\n  Copyright 1999 by the Sample Numerics Faculty     " +
		"\n      at the Northfield Institute                    " +
		"\n**************************************************** " +
		"\nn";
	double area;
	private TextBoxPanel BeginShade, EndShade;
	private JTextField AreaBox;
	private JPanel firstPanel, secondPanel;
	private JButton integrateButton;
	private Map dataMap;
	private String beginString, endString;
	private Double beginDouble, endDouble;
	private ArrayList functions, variables = null;
	private JComboBox functionBox;
	private Function function = null;
	private Variable indVar = null;
	private GraphicsComponent object1, object2;
	private double aStart,  aEnd;
	private boolean fillArea = false;
	private Color lineColor = null;
	private String areaString;
	private GraphicsComponent axes;
	
	/**
	 * super runs addComponents before the lists and functionBox below are assigned, so they are
	 * null during construction.
	 */
	public Plot2DShadeOption(GraphicsPanel p, ArrayList f, ArrayList v, JComboBox b) {
		super(p);
		graphOptionButton.setIcon(MVT.getIcon("integralfx.gif"));
		parent = p;
		functions = f;
		variables = v;
		functionBox = b;
	}
	
	public void addComponents() {
		firstPanel = new JPanel();
		secondPanel = new JPanel();	
		firstPanel.setLayout(new FlowLayout());
		BeginShade = createStartAreaBox("0");
		EndShade = createEndAreaBox("0");
		AreaBox = new JTextField("0.00", 8);
		// verifyInput already runs here, reading the default limits of 0. AreaBox is created first
		// because verifyInput's failure path writes to it.
		try {
			verifyInput();
			}
		catch (SyntaxException s) {
			s.printStackTrace();
		}
				firstPanel.add(new JLabel("Integrate from"));
		firstPanel.add(BeginShade);
		firstPanel.add(new JLabel(" to "));
		firstPanel.add(EndShade);
		integrateButton = new JButton("Integrate");
		if (integrateButton != null)
			integrateButton.addActionListener(new integrateButtonListener());
		secondPanel.add(new JLabel("Value:"));
		secondPanel.add(AreaBox);
		secondPanel.add(new JLabel("(units^2)"));
		secondPanel.add(integrateButton);
		frame.setLayout(new BorderLayout());
		frame.add(firstPanel, BorderLayout.NORTH);
		frame.add(secondPanel, BorderLayout.SOUTH);
		getJDialog().setTitle("Integrate Function");
   	}
	
	public TextBoxPanel createStartAreaBox(String s) {
		return new TextBoxPanel("a", s, 5);
   	}	
	
	public TextBoxPanel createEndAreaBox(String s) {
		return new TextBoxPanel("b", s, 5);	
	}
	
	private Point2D.Double [] setPoints(
		double maxX, double minX) {
		// Takes 1000 samples with step (maxX - minX)/1000, so maxX itself is not sampled. For minX
		// 0 and maxX 2 the step is 0.002 and x runs from 0 to 1.998.
		int npoints = 1000;
		Point2D.Double []points;
		double xStep = (maxX - minX) / npoints;
		double newX;
		points = new Point2D.Double[npoints];
		for (int i = 0; i < npoints; i++) {
			newX = minX + i * xStep;
			try {
	 			points[i] = new Point2D.Double();
	 			points[i].x = newX;
	 			// Reads the function and indVar fields, which must already be set.
	 			points[i].y = function.evaluate(indVar, newX);

	 		} catch (VariableUndefinedException ex) {
				parent.errorMessage("variable undefined error");
				// null is returned on any evaluation failure and passed on as the point array.
				return null;
	 		} catch (UnacceptableVariableException ex) {
				parent.errorMessage("variable undefined error");
				return null;
	 		} catch (ArithmeticException ex) {
				parent.errorMessage("divide by zero");
				return null;
	 		}

		}
		if (fillArea) {
			// close the outline along the x axis at both ends
			Point2D.Double[] temppoints = new Point2D.Double[npoints+2];
			for (int i = 1; i < npoints+1; i++)
				temppoints[i] = points[i-1];
			temppoints[0] = new Point2D.Double(minX, 0);
			temppoints[npoints+1] = new Point2D.Double(maxX, 0);
			return temppoints;
		}

		else return points;
	}
	/**
	 * Builds the graphics for the current function between aStart and aEnd:
	 * a shaded area with its outline when filling, otherwise a plain line.
	 */
	public GraphicsComponent createGraphicsComponent() {
		try {
			if (fillArea) {
				Point2D.Double [] points;
				// setPoints takes the upper bound first, so aEnd goes in as maxX.
				points = setPoints(aEnd, aStart);
				// The shade and its red outline share the same point array. Returning object2 lets
				// the caller tell which branch ran.
				object1 =
					new Shade(points, (Plot2DPanel)parent.getPlotPanel(), Color.green);
				object2 =
					new Line(points, (Plot2DPanel)parent.getPlotPanel(), Color.red);
				return object2;
			}
			else {
				Point2D.Double [] points;
				points = setPoints(aEnd, aStart);
				object1 =
					new Line(points, (Plot2DPanel)parent.getPlotPanel(), lineColor);
				return object1;
			}	 			
		} catch (EmptyLineException ex)  {
			// An empty line yields null rather than an error.
			return null;
		}
	}
	
	public double setArea() {
		try {
			// Rebuilds the function from its text with the single variable name, for the
			// integrator.
			areaString = function.toString();
			String s[] = new String[1];
			s[0] = indVar.toString();
			Function fi = new Function(areaString, s);
			// The Integral object is not kept; the result is read back through the static oneD
			// call.
			new Integral(fi, indVar,aStart,aEnd);
			area = Integral.oneD();
		} catch (Exception ex) {
			ex.printStackTrace();
			parent.errorMessage("Area Integration Failed.");
		}
		return area;
	}
	
	private String convert(double area) {
		// NaN shows as "n/a"; otherwise two decimals, so 2.6667 becomes "2.67".
		if (Double.isNaN(area)) {
			return "n/a";
		} else {
			DecimalFormat formText = new DecimalFormat("0.00");
			return formText.format(area);
		}
	} 	


	public void verifyInput() throws SyntaxException {
		try {
			// dataMap is kept for the COLOR lookup in the integrate listener.
			dataMap = parent.collectInput();
			double a = BeginShade.getDoubleValue();
			double b = EndShade.getDoubleValue();
			// Both limits are stored only after both parse, so a bad b leaves the previous limits
			// in place.
			aStart = a;
			aEnd = b;
		} catch (Exception e) {
			parent.errorMessage(e.getMessage());			
			e.printStackTrace();
			// no value is shown for limits that do not parse
			AreaBox.setText("");
			throw e;
		}
	}
 		
	public Map getInput() throws SyntaxException {
			Hashtable t = new Hashtable();
			// Reports the last verified limits, not the current text of the boxes.
			beginDouble = Double.valueOf(aStart);
			endDouble = Double.valueOf(aEnd);
			t.put("BEGININTEGRAL", beginDouble);
			t.put("ENDINTEGRAL", endDouble);
			return t;
	}

	public class integrateButtonListener implements ActionListener {	
	 	public void actionPerformed(ActionEvent ae) {
			try {
				// The same combo index selects the function and its variable from the parallel
				// lists.
				function = (Function)functions.get(functionBox.getSelectedIndex());
				indVar = (Variable)variables.get(functionBox.getSelectedIndex());
				verifyInput();
				Verifier.checkFunction(function, indVar);
				lineColor = (Color) dataMap.get("COLOR");
				// Makes createGraphicsComponent and setPoints take the filled-region path.
				fillArea = true;
				MVT.getApplet();
				double area = setArea();
				String s = convert(area);
				AreaBox.setText(s);
				GraphicsComponent line=createGraphicsComponent();	
				((Plot2DTool)parent).replot();

				// line equals object1 only on the plain-line path. On the fill path the shade, new
				// axes and outline are added in that order, after the replot.
				if (line == object1)
					((Plot2DPanel)parent.getPlotPanel()).addGraphicsObject(object1);
				else {
					((Plot2DPanel)parent.getPlotPanel()).addGraphicsObject(object1);
					axes = new Plot2DAxes((Plot2DPanel) parent.getPlotPanel());
					((Plot2DPanel)parent.getPlotPanel()).addGraphicsObject(axes);					
					((Plot2DPanel)parent.getPlotPanel()).addGraphicsObject(object2);					
				}
				// Repaint so the objects just added appear.
				parent.getPlotPanel().repaint();
			} catch (SyntaxException se) {
				// Only SyntaxException is caught here; runtime failures propagate to the event
				// thread.
				se.printStackTrace();
	     	}	
		}
	}	
}
