/*
 * Parses a function, builds its Fourier series of the order chosen in the input panel over the
 * interval given by the period box, draws that series over the plot, and lists the coefficients
 * and an error value in a FourierAnswer box. Redraws go from replot or updatePanel to
 * createGraphicsComponent, then to updatePolynomial, which calls setFunction,
 * FourierSeries.getFourier and finally getError. The function, variable, colour and series fields
 * are set by setFunction and updatePolynomial and read later by getError, so getError is only
 * meaningful after an update.
 */
package duc.series.fourier;

import duc.FourierSeries;
import duc.GraphicPlotting;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import math.constants.IntegerConstant;
import math.functions.Power;
import math.functions.Subtract;
import math.numerics.Integral;
import math.objects.Expression;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

public final class FourierPanel extends Plot2DTool {


	// Data fields
	private Function function;
	private Variable indVar;
	private FourierSeries fourier;
	/**
	 * Field initializers run after the superclass constructor, so the input panel passed to super
	 * already exists when this cast runs.
	 */
	private FourierInput inputPanel = (FourierInput) getInputPanel();
	private Plot2DPanel plotPanel;
	private Color fourierColor;
	private FourierAnswer fourierAnswer;

	public Variable getIndependentVar() {
		return indVar;
	}

	/**
	 * Generates a plot from the function in the function box
	 */
	public void replot() {
		// The added graphics component also refreshes the polynomial as a side effect, before the
		// final update call.
		super.replot();
		plotPanel.addGraphicsObject(createGraphicsComponent());
		updatePolynomial(); 
	}

	/**
	 * Returns the error of the current polynomial approximation
	 * based on the function currently in the functionBox
	 */
	public double getError() {
		double error = 0.0;
		try {
			// Reads the bounds from input parsed afresh, so they match the ones updatePolynomial
			// used for the series.
			Map input = super.verifyInput();
			double lower =
				((Double) input.get("XMIN")).doubleValue();
			double upper =
				((Double) input.get("XMAX")).doubleValue();
			Expression e1 = function.getExpression();
			Expression f =
				fourier.getExpression(indVar);
			// Builds (f minus series) squared; its integral over the interval is the value shown
			// as the error.
			Expression fg = new Subtract(e1, f);
			fg = new Power(fg, new IntegerConstant(2L));
			Function fgfunc = new Function(fg, function.getVariables());
			// The result of the integration is read through the static oneD(), so this
			// construction must run first. If any step throws, including when fourier is null, the
			// method returns 0.0.
			new Integral(fgfunc, indVar, lower, upper);
			error = Integral.oneD();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return error;
	}

	public FourierPanel(FourierAnswer answer) {
		this("Fourier Applet", answer);
	}

	public FourierPanel(String title) {
		this(title, new FourierAnswer());
	}

	public void buildMenu(JInternalFrame frame) {
		super.buildMenu(frame);
	}

	public void buildFramePanel(JInternalFrame frame, JComponent answer, JComponent stateBar) {
		setSize(frame.getSize());
		fourierAnswer.setSize(frame.getSize());
		// Passes this panel and its own answer box in place of the answer and state bar it was
		// given.
		super.buildFramePanel(frame, this, fourierAnswer);
	}

	public FourierPanel(String title, FourierAnswer fourierAnswers) {
		super(title, new FourierInput(), false);
		// Gives the input panel a back reference, so its spinner, overlay and clear listeners can
		// call updatePanel and clearAnswers.
		inputPanel.setOwner(this);
		fourierAnswer = fourierAnswers;
		plotPanel = (Plot2DPanel) this.getPlotPanel();
	}

	public GraphicsComponent createGraphicsComponent() {
		updatePolynomial(); // updates the polynomial as it plots

		// Only draws plot if the button was pressed
		if (function != null && inputPanel.overlayOriginalPlot())
			return super.createGraphicsComponent();
		else
			return null;
	}

	/**
	 * Updates the estimate of the current Fourier Polynomial
	 */
	private void updatePolynomial () {
		setFunction();
		// setFunction leaves function null when the input cannot be parsed, so no series is
		// computed.
		if (function == null) {return;}

		int
			order = inputPanel.getOrder(),
				degree = order;
		fourier = null;
		String line = "";

		// Converts the degree of the Fourier into a subscript
		while (degree >= 0) {
			if (degree < 10) {
				line = line + getSubscript(degree);
				degree -= 10;
			} else {
				line = line + getSubscript(degree/10);
				degree %= 10;
			}
		}
		try {
			Map input = super.verifyInput();
			double lower =
				((Double) input.get("XMIN")).doubleValue();
			double upper =
				((Double) input.get("XMAX")).doubleValue();
			double tolerance =
				((Double) input.get("TOLERANCE")).doubleValue();
			int decimalPlace =
				((Integer) input.get("DECIMAL_PLACE")).intValue();
			fourier = FourierSeries.getFourier(function, indVar, order,
				lower, upper, tolerance, decimalPlace);
			fourierAnswer.clear();
			fourierAnswer.setFourier("a_0 = " + fourier.getA(0));
			// Lists three coefficient pairs per row. For degree 4: i=1 prints a1..b3, then i=4
			// prints only a4 and b4.
			for(int i = 1; i <= fourier.getDegree(); i += 3) {
				if (fourier.getDegree() - i >= 2) {
					fourierAnswer.setFourier("a_" + i + " = " + fourier.getA(i)
						+ "  b_" + i + " = " + fourier.getB(i) +
						"  a_" + (i + 1) + " = " + fourier.getA(i + 1)
						+ "  b_" + (i + 1) + " = " + fourier.getB(i + 1) +
						"  a_" + (i + 2) + " = " + fourier.getA(i + 2)
						+ "  b_" + (i + 2) + " = " + fourier.getB(i + 2));
				} else if (fourier.getDegree() - i == 1) {
					fourierAnswer.setFourier("a_" + i + " = " + fourier.getA(i)
						+ "  b_" + i + " = " + fourier.getB(i) +
						"  a_" + (i + 1) + " = " + fourier.getA(i + 1)
						+ "  b_" + (i + 1) + " = " + fourier.getB(i + 1));
				} else if (fourier.getDegree() - i == 0) {
					fourierAnswer.setFourier("a_" + i + " = " + fourier.getA(i)
						+ "  b_" + i + " = " + fourier.getB(i));
				}
			}

			// Draws fourier polydnomial
			plotPanel.addGraphicsObject(GraphicPlotting.getPlottingLine(fourier,
				plotPanel, fourierColor));	
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failure above, in which case getError yields 0.0.
		fourierAnswer.setError(getError());
	}

	/**
	 * Returns the subscript representation of the degree
	 */
	private char getSubscript(int degree) {
		switch(degree) {
			case 9:
				return '\u2089';
			case 8:
				return '\u2088';
			case 7:
				return '\u2087';
			case 6:
				return '\u2086';
			case 5:
				return '\u2085';
			case 4:
				return '\u2084';
			case 3:
				return '\u2083';
			case 2:
				return '\u2082';
			case 1:
				return '\u2081';
			default:
				return '\u2080';
		}
	}

	/**
	 * Parses the input and stores the function, independent variable
	 * and approximation color
	 */
	private void setFunction() {
		Map parameters;

		try {
			parameters = super.verifyInput();

			function = (Function) parameters.get("FUNCTION");
			indVar = (Variable) parameters.get("IND_VARIABLE");
			fourierColor = (Color) parameters.get("FOURIER_COLOR");
		} catch (Exception se) {
			function = null;
			indVar = null;
			fourierColor = Color.green;
		}
	}

	/**
	 * Updates the current panel
	 */
	public void updatePanel() {
		// Clearing first stops earlier series lines from piling up. createGraphicsComponent adds
		// the new series line and returns the original curve, or null when overlay is off.
		plotPanel.clearGraphicsList();
		plotPanel.addGraphicsObject(createGraphicsComponent());
		plotPanel.repaint();
	}

	/**
	 * Returns the value of the given expression evaluated at x
	 * for the symbol stored in indVar
	 */
	private double evalFunction(Function function, double x) {
		// NaN is returned when no function or variable is set, or when evaluation throws.
		double toReturn = Math.sqrt(-1.0); // NaN
		if (function == null) return toReturn;
		if (indVar == null) return toReturn;

		try {
			toReturn = function.evaluate(indVar, x);
		} catch (Exception e) {e.printStackTrace();}

		return toReturn;
	}

	public void clearAnswers() {
		fourierAnswer.clearAll();
	}

	public void showAnswers() {
		fourierAnswer.setVisible(true);
		fourierAnswer.setVisible(true);
	}

	public void hideAnswers() {
		fourierAnswer.setVisible(false);
	}
}
