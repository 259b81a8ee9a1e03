/*
 * Plots a space curve given by three functions of one parameter, and can also draw the position
 * vector, the tangent–normal–binormal frame with curvature and torsion, and an arc length at
 * chosen parameter values. verifyInput copies the input map into fields: the three component
 * functions, the parameter variable, ranges, flags and colours. The drawing and length methods
 * read only those fields, so they depend on verifyInput having run first. calculatePlotBounds sets
 * the axis ranges, and createGraphicsComponent samples the curve into a Line and shows or removes
 * the arrows. updatePlot plots synchronously and then reports the arc length.
 */
package duc.vectors;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import math.exceptions.EmptyLineException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.Arrow;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.tools.Graphics3DPanel;
import mvt.tools.InputPanel;

public class VectorValuedPanel extends Graphics3DPanel
{
	public static final String copyright =
			"\n\n**************************************************** \n" +
			  "  Copyright 1999 by Sample Curve Works               \n" +
			  "      for Example Institute                          \n" +
			  "**************************************************** \n" +
			"n";

	/**
	 * The input panel passed in must be a VectorValuedInput, or the cast below throws
	 * ClassCastException. The four arrows are created once, with zero components at the origin,
	 * and reused afterwards: later code only calls setArrow on them and adds or removes the same
	 * objects from the plot panel.
	 */
	public VectorValuedPanel(String title, InputPanel inputPanel, VectorValuedAnswer aPanel)
	{
		super(title, inputPanel);
		getInputPanel().setParent(this);
		answer = aPanel;
		answer.setXSpot(25);
		this.inputPanel = (VectorValuedInput)getInputPanel();
		this.inputPanel.setOwner(this);
		legend = new VectorValuedLegend(this);

		normal = new Arrow(new Point3D(0,0,0), 0, 0, 0, getPlotPanel(), false);
		tangent = new Arrow(new Point3D(0,0,0), 0, 0, 0, getPlotPanel(), false);
		binormal = new Arrow(new Point3D(0,0,0), 0, 0, 0, getPlotPanel(), false);
		vector = new Arrow(new Point3D(0,0,0), 0, 0, 0, getPlotPanel(), false);		
	}

	public VectorValuedPanel(String title)
	{
		// Convenience constructor that builds a fresh input panel and answer panel.
		this(title, new VectorValuedInput(), new VectorValuedAnswer());		
	}

	/**
	 * component1 and component2 are not used. The panel, answer and legend are sized to the frame,
	 * and the superclass is called twice so that both the answer and the legend get attached
	 * beside this panel.
	 */
	public void buildFramePanel(JInternalFrame frame, JComponent component1,
      JComponent component2)
	{
		setSize(frame.getSize());
		answer.setSize(frame.getSize());
		legend.setSize(frame.getSize());
		super.buildFramePanel(frame, this, answer);
		super.buildFramePanel(frame, this, legend);
	}

	public void buildMenu(JInternalFrame frame)
	{
		super.buildMenu(frame);
	}

	public void updatePlot()
	{
		// Plots without threads, so the length is computed after the plot update returns. A
		// failed verify leaves calculateLength false, so no length follows its message.
		calculateLength = false;
		super.updatePlotNoThreads();

		// The length covers lengthStart to lengthEnd, which can differ from the plotted tmin to
		// tmax range.
		if(calculateLength)
			answer.setLength(getLength());
		else
			answer.hideLength();
	}

	/**
	 * Approximates arc length over lengthStart to lengthEnd by summing chord lengths between curve
	 * points. Each pass uses n = 2n+1 segments (21, 43, 87 … 11263) until two passes differ by at
	 * most 0.01 or n reaches 10000. For r(t)=(t,0,0) on [0,3], the first pass gives 3. The second
	 * pass gives 3 again, so the loop stops with n=43. If evaluation fails, an error message is
	 * shown and NaN is returned.
	 */
	public double getLength()
	{
		int n = 10;

		double last = 0.0;
		// Starting next at 100 against last at 0 makes the loop condition true on the first pass.
		double next = 100.0;

		// refine the number of segments until the polygonal length converges
		while(Math.abs(last - next) > 0.01 && n < 10000 )
		{
			n *= 2;
			n++;

			// The step is recomputed for the new n on each pass, and start is reset to the left
			// end.
			double h = (lengthEnd - lengthStart) / (double)n;
			double start = lengthStart;

			last = next;
			next = 0;

			for(int i = 0; i < n; i++)
			{
				double x, y, z;
				try
				{
					x = f1.evaluate(indVar, start+h) - f1.evaluate(indVar, start);
					y = f2.evaluate(indVar, start+h) - f2.evaluate(indVar, start);
					z = f3.evaluate(indVar, start+h) - f3.evaluate(indVar, start);
				}
				catch(VariableUndefinedException e)
				{
					errorMessage("length integration failed");
					return Double.NaN;
				}
				catch(UnacceptableVariableException e)
				{
					errorMessage("length integration failed");
					return Double.NaN;
				}

				// Each term is the straight-line distance between r(start) and r(start+h).
				next += Math.sqrt((x*x)+(y*y)+(z*z));
				start += h;
			}
		}

		return (next);
	}

	/**
	 * Builds the unit tangent T=r'/|r'| as a Function, so it can be differentiated symbolically.
	 * The normal is dT/dt scaled to unit length, and the binormal is T×N. All three are drawn from
	 * r(t) at t=tnbAt. Curvature and torsion at t are then sent to the answer panel. Any exception
	 * is printed, and any steps already done stay in effect.
	 */
	public void drawTNBFrame()
	{
		try
		{
			double t = tnbAt;

			Function xfp = f1.differentiate(indVar);
			Function yfp = f2.differentiate(indVar);
			Function zfp = f3.differentiate(indVar);

			// Builds the speed |r'| as expression text, so it can be both evaluated and embedded
			// in the tangent's quotient.
			String ds = "((" + xfp.toString() + ")^2+(" +
			  yfp.toString() + ")^2+(" +
			  zfp.toString() + ")^2)^(1/2)";

			Function dsFunction = new Function(ds);
			double dsAt = dsFunction.evaluate(indVar, t);
			Point3D tangentPoint = null;
			// With zero speed at t, the tangent arrow is the zero vector and xfp stays the
			// unnormalised r'. The normal below then comes from r'' instead of dT/dt.
			if(dsAt != 0)
			{
				xfp = new Function(xfp.toString() + " / " + ds);
				yfp = new Function(yfp.toString() + " / " + ds);
				zfp = new Function(zfp.toString() + " / " + ds);
				tangentPoint = new Point3D(xfp.evaluate(indVar, t), yfp.evaluate(indVar, t), zfp.evaluate(indVar, t));
			}
			else
			{
				tangentPoint = new Point3D(0,0,0);
			}

			// Because T·T is constant, dT/dt is perpendicular to T, so its direction is the
			// principal normal.
			Function xfpp = xfp.differentiate(indVar);
			Function yfpp = yfp.differentiate(indVar);
			Function zfpp = zfp.differentiate(indVar);

			double x = xfpp.evaluate(indVar, t);
			double y = yfpp.evaluate(indVar, t);
			double z = zfpp.evaluate(indVar, t);
			double length = Math.sqrt((x*x) + (y*y) + (z*z));

			Point3D normalPoint = null;
			// A zero dT/dt gives a zero normal, and the cross product below then gives a zero
			// binormal too.
			if(length != 0)
				normalPoint = new Point3D(x/length, y/length, z/length);
			else
				normalPoint = new Point3D(0, 0, 0);

			Point3D binormalPoint = Point3D.crossProduct(tangentPoint, normalPoint);


			double f1_eval = f1.evaluate(indVar, t);
			double f2_eval = f2.evaluate(indVar, t);
			double f3_eval = f3.evaluate(indVar, t);

			// All three arrows start at the curve point r(t) and have unit-length components.
			tangent.setArrow(new Point3D(f1_eval, f2_eval, f3_eval), tangentPoint.x, tangentPoint.y, tangentPoint.z);
			getPlotPanel().addGraphicsObject(tangent);
			tangent.setColor(tangColor);

			normal.setArrow(new Point3D(f1_eval, f2_eval, f3_eval), normalPoint.x, normalPoint.y, normalPoint.z);
			normal.setColor(normColor);
			getPlotPanel().addGraphicsObject(normal);

			binormal.setArrow(new Point3D(f1_eval, f2_eval, f3_eval), binormalPoint.x, binormalPoint.y, binormalPoint.z);
			binormal.setColor(binormColor);
			getPlotPanel().addGraphicsObject(binormal);


			// xfp and the others were replaced by the normalised tangent, so the raw derivatives
			// of r are taken again here.
			Function xp = f1.differentiate(indVar);
			Function yp = f2.differentiate(indVar);
			Function zp = f3.differentiate(indVar);

			Function xpp = xp.differentiate(indVar);
			Function ypp = yp.differentiate(indVar);
			Function zpp = zp.differentiate(indVar);

			double xp_at = xp.evaluate(indVar, t);
			double yp_at = yp.evaluate(indVar, t);
			double zp_at = zp.evaluate(indVar, t);

			double xpp_at = xpp.evaluate(indVar, t);
			double ypp_at = ypp.evaluate(indVar, t);
			double zpp_at = zpp.evaluate(indVar, t);


			Point3D r_dot = new Point3D(xp_at, yp_at, zp_at);
			Point3D r_dot_dot = new Point3D(xpp_at, ypp_at, zpp_at);

			// curvature = |r' x r''| / |r'|^3
			double curvature = (Point3D.crossProduct(r_dot, r_dot_dot)).magnitude() /
			  Math.pow(Math.sqrt(r_dot.x*r_dot.x+r_dot.y*r_dot.y+r_dot.z*r_dot.z), 3);

			// For the helix (cos t, sin t, t): |r'|=√2 and |r'×r''|=√2, so curvature = √2/(√2)^3 =
			// 0.5. Where r'=0 the quotient is not finite.
			answer.setCurvature(curvature);


			Function xppp = xpp.differentiate(indVar);
			Function yppp = ypp.differentiate(indVar);
			Function zppp = zpp.differentiate(indVar);

			double xppp_at = xppp.evaluate(indVar, t);
			double yppp_at = yppp.evaluate(indVar, t);
			double zppp_at = zppp.evaluate(indVar, t);

			// torsion = det(r', r'', r''') / |r' x r''|^2
			double num = xp_at*(ypp_at*zppp_at-yppp_at*zpp_at)-yp_at*(xpp_at*zppp_at-xppp_at*zpp_at)+zp_at*(xpp_at*yppp_at-xppp_at*ypp_at);
			// Squared magnitude of r'×r''. For the helix, num=1 and denom=2, so torsion is 0.5. A
			// straight line gives 0/0, which is NaN.
			double denom = (Point3D.crossProduct(r_dot, r_dot_dot)).magnitude()*(Point3D.crossProduct(r_dot, r_dot_dot)).magnitude();

			double torsion = (num)/denom;

			answer.setTorsion(torsion);
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Chooses a sample count with the same chord-length refinement as getLength, but over tmin to
	 * tmax. It then evaluates the curve at n evenly spaced parameter values and wraps them in a
	 * Line. Along the way it shows or removes the vector and TNB arrows, and updates the answer
	 * and legend to match showTNB. It returns null if evaluation fails or the Line is empty.
	 */
	public GraphicsComponent createGraphicsComponent()
	{
		double xmax = getPlotPanel().getXMax();
		double xmin = getPlotPanel().getXMin();
		double ymax = getPlotPanel().getYMax();
		double ymin = getPlotPanel().getYMin();
		double zmin = getPlotPanel().getZMin();
		double zmax = getPlotPanel().getZMax();

		int n = 10;

		double last = 0.0;
		double next = 100.0;

		// refine the number of segments until the polygonal length converges
		while(Math.abs(last - next) > 0.01 && n < 10000 )
		{
			n *= 2;
			n++;

			double h = (tmax - tmin) / (double)n;
			double start = tmin;

			last = next;
			next = 0;

			for(int i = 0; i < n; i++)
			{
				double x, y, z;
				try
				{
					x = f1.evaluate(indVar, start+h) - f1.evaluate(indVar, start);
					y = f2.evaluate(indVar, start+h) - f2.evaluate(indVar, start);
					z = f3.evaluate(indVar, start+h) - f3.evaluate(indVar, start);
				}
				catch(VariableUndefinedException e)
				{
					errorMessage("oops a variable undefined error");
					return null;
				}
				catch(UnacceptableVariableException e)
				{
					errorMessage("oops a variable undefined error");
					return null;
				}

				next += Math.sqrt((x*x)+(y*y)+(z*z));
				start += h;
			}
		}

		// n is the count left when the refinement loop stopped, so denser sampling follows from a
		// longer or more winding curve.
		double h = (tmax - tmin) / (double)n;
		double start = tmin;
		Point3D[] points = new Point3D[n];

		for(int i = 0; i < n; i++)
		{
			points[i] = new Point3D();
			// Samples sit at tmin + i·h for i from 0 to n−1.
			double trange = start+(i*h);
			try
			{
				points[i].x = f1.evaluate(indVar, trange);
				points[i].y = f2.evaluate(indVar, trange);
				points[i].z = f3.evaluate(indVar, trange);
			}
			catch(VariableUndefinedException e)
			{
				errorMessage("oops a variable undefined error");
				return null;
			}
			catch(UnacceptableVariableException e)
			{
				errorMessage("oops a variable undefined error");
				return null;
			}
		}


		if(showVector)
		{
			drawVector();
			getPlotPanel().addGraphicsObject(vector);
		}
		else
		{
			getPlotPanel().removeGraphicsObject(vector);
		}

		if(showTNB)
		{
			drawTNBFrame();
			getPlotPanel().addGraphicsObject(tangent);
			getPlotPanel().addGraphicsObject(normal);
			getPlotPanel().addGraphicsObject(binormal);
		}
		else
		{
			getPlotPanel().removeGraphicsObject(tangent);
			getPlotPanel().removeGraphicsObject(normal);
			getPlotPanel().removeGraphicsObject(binormal);
			// Hiding the frame also hides curvature and torsion, because drawTNBFrame is what sets
			// them.
			answer.hideCurvature();
			answer.hideTorsion();
		}
		// The answer panel and legend follow showTNB on every redraw.
		answer.setTNB(showTNB);
		legend.setShow(showTNB);

		try
		{
			return new Line(points, getPlotPanel(), lineColor);
		}
		catch(EmptyLineException e) { return null; }
	}




	/**
	 * Draws an arrow from the origin to r(vectorAt), but only when vectorAt lies within tmin to
	 * tmax. If evaluation fails, the components evaluated before the failure keep their values and
	 * the rest stay 0. The arrow is still placed in that case.
	 */
	public void drawVector()
	{
		if(vectorAt >= tmin && vectorAt <= tmax)
		{		
			double x, y, z;
			x = 0.0;
			y = 0.0;
			z = 0.0;
	
			try {
				x = f1.evaluate(indVar, vectorAt);
				y = f2.evaluate(indVar, vectorAt);
				z = f3.evaluate(indVar, vectorAt);
			}catch(VariableUndefinedException | UnacceptableVariableException e) {
				errorMessage("oops a variable undefined error");
			}
			vector.setArrow(new Point3D(0,0,0), x, y, z);
			vector.setColor(Color.RED);
			getPlotPanel().addGraphicsObject(vector);
		}
		else 
		{
			errorMessage("t value must be between the \n"+
			"min and max values.");
		}
	}


	/**
	 * Reads every setting from the input map into fields and applies axis ranges and labels to the
	 * plot panel. It returns the same map. Any Verifier check can throw, and fields assigned
	 * before the throw keep their new values. A missing key fails when its value is unboxed.
	 */
	public Map verifyInput() throws Exception
	{

		Map map = collectInput();

		f1 = (Function)map.get("X_FUNCTION");
		f2 = (Function)map.get("Y_FUNCTION");
		f3 = (Function)map.get("Z_FUNCTION");
		indVar = (Variable)map.get("IND_VARIABLE");

		Verifier.checkFunction(f1, indVar);
		Verifier.checkFunction(f2, indVar);
		Verifier.checkFunction(f3, indVar);
		// The simplified forms are the ones used by every later evaluation and differentiation.
		f1 = f1.simplify();
		f2 = f2.simplify();
		f3 = f3.simplify();

		tmin = ((Double)map.get("TMIN")).doubleValue();
		tmax = ((Double)map.get("TMAX")).doubleValue();
		Verifier.checkRange(tmin,tmax);
		calculateLength = ((Boolean)map.get("LENGTH")).booleanValue();
		showVector = ((Boolean)map.get("SHOW_VECTOR")).booleanValue();
		vectorAt = ((Double)map.get("VECTOR_AT")).doubleValue();		
		lengthStart = ((Double)map.get("LENGTH_START")).doubleValue();
		lengthEnd = ((Double)map.get("LENGTH_END")).doubleValue();
		// The length range is validated only when a length was requested.
		if(calculateLength)
			Verifier.checkRange(lengthStart,lengthEnd);

		showTNB = ((Boolean)map.get("SHOW_TNB")).booleanValue();
		tnbAt = ((Double)map.get("TNB_AT")).doubleValue();		

		double vmax = 0;
		double vmin = 0;

		// With the default-range flag set, x and y use −10 to 10 and z uses −40 to 40. Otherwise
		// the user's bounds must pass checkRange.
		if(! ((Boolean)map.get("DEFAULT_RANGE_X")).booleanValue())
		{
			vmax = ((Double)map.get("XMAX")).doubleValue();
			vmin = ((Double)map.get("XMIN")).doubleValue();
		}
		else
		{
			vmax = 10.0;
			vmin = -10.0;
		}

		Verifier.checkRange(vmin, vmax);
		getPlotPanel().setXMin(vmin);
		getPlotPanel().setXMax(vmax);
		

		if(! ((Boolean)map.get("DEFAULT_RANGE_Y")).booleanValue())
		{
			vmax = ((Double)map.get("YMAX")).doubleValue();
			vmin = ((Double)map.get("YMIN")).doubleValue();
		}
		else
		{
			vmax = 10.0;
			vmin = -10.0;
		}

		Verifier.checkRange(vmin, vmax);
		getPlotPanel().setYMin(vmin);
		getPlotPanel().setYMax(vmax);


		if(! ((Boolean)map.get("DEFAULT_RANGE_Z")).booleanValue())
		{
			vmax = ((Double)map.get("ZMAX")).doubleValue();
			vmin = ((Double)map.get("ZMIN")).doubleValue();
		}
		else
		{
			vmax = 40.0;
			vmin = -40.0;
		}

		Verifier.checkRange(vmin, vmax);
		getPlotPanel().setZMin(vmin);
		getPlotPanel().setZMax(vmax);




		lineColor = (Color)map.get("COLOR");

		tangColor = (Color)map.get("TANG_COLOR");
		normColor = (Color)map.get("NORM_COLOR");
		binormColor = (Color)map.get("BINORM_COLOR");

		getPlot3DPanel().setXLabel((String) map.get("X_AXIS_LABEL"));
		getPlot3DPanel().setYLabel((String) map.get("Y_AXIS_LABEL"));
		getPlot3DPanel().setZLabel((String) map.get("Z_AXIS_LABEL"));

		setPlotTitle((String)map.get("TITLE"));

		return map;

	}

	/**
	 * For each axis, the user's max and min are applied when max > min. Otherwise the panel's
	 * defaults are restored and a message is shown. A missing entry falls back to the defaults
	 * silently, through the NullPointerException from unboxing.
	 */
	public void calculatePlotBounds(Map map)
	{
		double zmax;
		double zmin;
		double ymax;
		double ymin;
		double xmax;
		double xmin;

		try
		{
			zmax = ((Double)map.get("ZMAX")).doubleValue();
			zmin = ((Double)map.get("ZMIN")).doubleValue();

			if(zmax <= zmin)
			{
				getPlot3DPanel().defaultZ();
				zmax = getPlotPanel().getZMax();
				zmin = getPlotPanel().getZMin();
				errorMessage("The max f(x,y) value must be larger \n"+ 
				"than the min f(x,y) value.\n"+
				"Using Default Values.");
			}
			else
			{
				getPlotPanel().setZMax(zmax);
				getPlotPanel().setZMin(zmin);
			}
		}
		catch(NullPointerException npe)
		{
			getPlot3DPanel().defaultZ();
			zmax = getPlotPanel().getZMax();
			zmin = getPlotPanel().getZMin();
		}

		try
		{
			ymax = ((Double)map.get("YMAX")).doubleValue();
			ymin = ((Double)map.get("YMIN")).doubleValue();

			if(ymax <= ymin)
			{
				getPlot3DPanel().defaultY();
				ymax = getPlotPanel().getYMax();
				ymin = getPlotPanel().getYMin();
				errorMessage("The max f(x,y) value must be larger \n"+ 
				"than the min f(x,y) value.\n"+
				"Using Default Values.");
			}
			else
			{
				getPlotPanel().setYMax(ymax);
				getPlotPanel().setYMin(ymin);
			}
		}
		catch(NullPointerException npe)
		{
			getPlot3DPanel().defaultY();
			ymax = getPlotPanel().getYMax();
			ymin = getPlotPanel().getYMin();
		}
		try
		{
			xmax = ((Double)map.get("XMAX")).doubleValue();
			xmin = ((Double)map.get("XMIN")).doubleValue();

			if(xmax <= xmin)
			{
				getPlot3DPanel().defaultX();
				xmax = getPlotPanel().getXMax();
				xmin = getPlotPanel().getXMin();
				errorMessage("The max f(x,y) value must be larger \n"+ 
				"than the min f(x,y) value.\n"+
				"Using Default Values.");
			}
			else
			{
				getPlotPanel().setXMax(xmax);
				getPlotPanel().setXMin(xmin);
			}
		}
		catch(NullPointerException npe)
		{
			getPlot3DPanel().defaultX();
			xmax = getPlotPanel().getXMax();
			xmin = getPlotPanel().getXMin();
		}

		boolean draw_tnb = ((Boolean)map.get("SHOW_TNB")).booleanValue();

		if(draw_tnb == true)
		{
			// make default ranges cubic so the TNB frame is not distorted
			double length = 0;

			double xlen = xmax - xmin;
			double ylen = ymax - ymin;
			double zlen = zmax - zmin;

			// length is the largest of the three spans. For x ±10, y ±10 and z ±40, length=80, and
			// each defaulted axis becomes its centre ±40, so all three read −40 to 40.
			length = (xlen > ylen ? xlen : ylen);
			length = (length > zlen ? length : zlen);

			double xcen = xmin + (xlen/2);
			double ycen = ymin + (ylen/2);
			double zcen = zmin + (zlen/2);

			// Only axes left on default ranges are stretched, so any user-entered bounds are kept.
			if(((Boolean)map.get("DEFAULT_RANGE_X")).booleanValue())
			{
				getPlotPanel().setXMin(xcen - (length/2));
				getPlotPanel().setXMax(xcen + (length/2));			
			}

			if(((Boolean)map.get("DEFAULT_RANGE_Y")).booleanValue())
			{
				getPlotPanel().setYMin(ycen - (length/2));
				getPlotPanel().setYMax(ycen + (length/2));			
			}

			if(((Boolean)map.get("DEFAULT_RANGE_Z")).booleanValue())
			{
				getPlotPanel().setZMin(zcen - (length/2));
				getPlotPanel().setZMax(zcen + (length/2));
			}
		}
		super.calculatePlotBounds(map);
	}

	/**
	 * Shows the answer panel and legend together.
	 */
	public void showAnswers()
	{
		answer.setVisible(true);
		legend.setVisible(true);
	}

	/**
	 * Hides the answer panel and legend together.
	 */
	public void hideAnswers()
	{
		answer.setVisible(false);
		legend.setVisible(false);
	}

	public void clearAnswers()
	{
		answer.clearAll();
	}

	public double getTMax()
	{
		return(tmax);
	}

	public double getTMin()
	{
		return(tmin);
	}

	/**
	 * x, y and z component functions of the curve, and the parameter they are written in. All are
	 * set by verifyInput.
	 */
	private Function f1, f2, f3;
	private Variable indVar;

	private Color lineColor;
	protected Color tangColor, normColor, binormColor;

	/**
	 * Plotted parameter range, checked by verifyInput.
	 */
	private double tmin, tmax;

	private VectorValuedAnswer answer;
	private VectorValuedInput inputPanel;
	private VectorValuedLegend legend;

	private boolean calculateLength;
	private boolean showVector;
	private boolean showTNB;

	/**
	 * Parameter values where the position vector and TNB frame are drawn, and the ends of the
	 * arc-length interval.
	 */
	private double vectorAt;
	private double tnbAt;
	private double lengthStart;
	private double lengthEnd;

	/**
	 * Arrow objects reused on every redraw, so that add and remove always refer to the same
	 * instances.
	 */
	private Arrow vector;
	private Arrow tangent;
	private Arrow normal;
	private Arrow binormal;
}
