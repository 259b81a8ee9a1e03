package duc.series.taylor;

import duc.GraphicPlotting;
import duc.Polynomial;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Oval;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.ThickLine;
import mvt.tools.plot.Plot2DTool;

/**
 * The <CODE>TaylorPanel</CODE> class displays the Taylor approximations determined by
 * the <CODE>TaylorInput</CODE> class.
 *
 * @see duc.series.taylor.TaylorApplet
 * @see duc.series.taylor.TaylorInput
 * @see duc.series.taylor.TaylorAnswer
 * @see mvt.tools.InputPanel
 * @see mvt.tools.plot.Plot2DTool
 */
public final class TaylorPanel extends Plot2DTool
        implements MouseListener {
    // attributes
    private Function function;
    private Variable indVar;
    private Polynomial taylor;

    /**
     * Runs after the superclass constructor, so getInputPanel returns the TaylorInput passed to
     * super.
     */
    private TaylorInput inputPanel = (TaylorInput) getInputPanel();

    private Plot2DPanel plotPanel;
    private Color taylorColor;
    private Oval circle1,  circle2;
    private ThickLine line1;
    private boolean showErrorLine;
    private double errorAt;

    private boolean printPoly;

    // The answer box shown in the glass pane
    private TaylorAnswer taylorAnswer;

    /**
     * This method gets the Independent variable for re-use in the <CODE>Polynomial</CODE> class.
     */
    public Variable getIndependentVar() {
        return indVar;
    } // end getIndependentVar()

    /**
     * This method resets the plot,  and repaints it with the new information.
     */
    public void replot() {
        // The superclass replot runs first, then the overlay and polynomial are added on top.
        super.replot();

        // createGraphicsComponent itself calls updatePolynomial, so the polynomial is computed and
        // added twice in this method.
        plotPanel.addGraphicsObject(createGraphicsComponent());
        updatePolynomial();
        // The error markers are added only after a click or typed x has set showErrorLine.
        if (showErrorLine) {
            plotPanel.addGraphicsObject(line1);
            plotPanel.addGraphicsObject(circle1);
            plotPanel.addGraphicsObject(circle2);
        } // end if
    } // end replot()

    public double getError(double xVal) {
        if (function != null && taylor != null) {
            // Once set, showErrorLine stays true; nothing in this class resets it.
            showErrorLine = true;

            line1.setStrokeSize(5);
            line1.setLine(xVal, evalFunction(function, xVal),
                    xVal, taylor.evaluate(xVal));

            circle1.setOval(xVal, evalFunction(function, xVal), 12, 12,
                    new Color(0, 180, 255), Color.BLACK);
            circle2.setOval(xVal, taylor.evaluate(xVal), 12, 12,
                    new Color(0, 180, 255), Color.BLACK);

            // Absolute difference |f(x) - T(x)|; for example f = 1.5 and T = 1.2 gives 0.3.
            return Math.abs(evalFunction(function, xVal) - taylor.evaluate(xVal));
        } // end if
        // Without a valid function or polynomial the error is 0.0 and the markers are left
        // unchanged.
        return 0.0;
    } // end getError()

    /**
     * This constructor creates an object with <CODE>TaylorApplet</CODE> functionality.
     *
     * @param printPoly this value determines if the envelope option is hidden
     * @param answer Used as a <CODE>TaylorAnswer</CODE> glass pane
     */
    public TaylorPanel(boolean printPoly, TaylorAnswer answer) {
        this("Taylor Applet", printPoly, answer);
    } // end default constructor

    /**
     * This constructor creates an object with <CODE>TaylorApplet</CODE> functionality.
     *
     * @param windowTitle the title of the panel
     */
    public TaylorPanel(String windowTitle) {
        // A window built this way always hides the envelope button and makes its own answer box.
        this(windowTitle, true, new TaylorAnswer());
    } // end constructor

    public void buildMenu(JInternalFrame window) {
        super.buildMenu(window);
    } // end buildMenu()

    public void buildFramePanel(JInternalFrame window,
            JComponent panel, JComponent toolPanel) {
        setSize(window.getSize());
        taylorAnswer.setSize(window.getSize());
        // The taylorAnswer is passed as the tool panel in place of the one given, so the answers
        // cover the frame.
        super.buildFramePanel(window, this, taylorAnswer);
    } // end buildFramePanel()

    /**
     * This constructor creates an object with <CODE>TaylorApplet</CODE> functionality.
     *
     * @param windowTitle the title of the panel
     * @param printPoly this value determines if the envelope option is hidden
     * @param answer Used as a <CODE>TaylorAnswer</CODE> glass pane
     */
    public TaylorPanel(String windowTitle, boolean printPoly,
            TaylorAnswer answer) {
        // A TaylorInput is passed up so the inputPanel field, cast from getInputPanel, is that
        // same object.
        super(windowTitle, new TaylorInput(), false);

        // setOwner must precede any listener callback, which all reach the panel through owner.
        inputPanel.setOwner(this);
        this.printPoly = printPoly; // answers global to this instance of class
        this.taylorAnswer = answer;

        // check if we need to seal the envelope button
        if (printPoly) inputPanel.removeEnvelopeButton();

        // down-cast the plot panel in order to mouse listen to it
        plotPanel = (Plot2DPanel) getPlotPanel();
        // The cast requires the superclass plot panel to be a Plot2DPanel; clicks then set the
        // error point.
        plotPanel.addMouseListener(this);

        circle1 = new Oval(0, 0, 0, 0, Color.BLUE, Color.BLACK, plotPanel);
        circle2 = new Oval(0, 0, 0, 0, Color.BLUE, Color.BLACK, plotPanel);
        line1   = new ThickLine(0, 0, 0, 0, Color.RED, plotPanel);

        showErrorLine = false;
    } // end constructor

    public GraphicsComponent createGraphicsComponent() {
        updatePolynomial();
        // The actual function is drawn only when overlay is checked; null means no graph for it.
        if (function != null && inputPanel.overlayOriginalPlot())
            return super.createGraphicsComponent();
        return null;
    } // end createGraphicsComponent()

    /**
     * This private method computes the Taylor polynomial, shows it in the
     * answers and adds its plot to the plot panel.
     */
    private void updatePolynomial() {
        setFunction();
        if (function == null) return; // don't continue any further

        // arguments for Taylor Poly. computation
        double atX = inputPanel.getCenterAround();
        int order  = inputPanel.getOrder();

        // needed data structures
        StringBuffer dest = new StringBuffer();
        // Cleared first so a failed computation leaves no earlier polynomial for getError to use.
        taylor = null;

        // subscript banter
        int tmpOrder = order;
        String numTerms = "";
        // Builds subscript digits: order 3 gives one digit, order 12 gives 1 then 2, order 20
        // gives 2 then 0.
        while (tmpOrder >= 0) {
            if (tmpOrder < 10) {
                numTerms += getSubscript(tmpOrder);
                tmpOrder -= 10;
            } else {
                numTerms += getSubscript(tmpOrder / 10);
                tmpOrder %= 10;
            } // end if/else
        } // end while

        try {
            // dest receives the polynomial text shown in the answer box.
            taylor = Polynomial.getTaylor(function, indVar, order, atX, dest);
            taylorAnswer.setTaylor(new StringBuffer().append("T").append(numTerms).append("(").
                    append(indVar).append(") = ").append(dest.toString()).toString());

            // add the plot of the Taylor polynomial
            plotPanel.addGraphicsObject(
                    GraphicPlotting.getPlottingLine(taylor, plotPanel, taylorColor));

            // check if envelope should be drawn
            if (inputPanel.drawEnvelope())
                plotPanel.addGraphicsObject(getEnvelope(order, atX));
        } // end try
        catch (Exception genExceptionForNow) {
            // Any failure in computing or plotting is only printed; the panel keeps what was added
            // so far.
            genExceptionForNow.printStackTrace();
        } // end catch

        // Re-evaluates the markers at the last clicked x so they follow the new polynomial.
        if (showErrorLine) getError(errorAt);
    } // end updatePolynomial()

    //places subscript after "T"
    private char getSubscript(int number) {
        // Zero and any value outside 1 to 9 map to the subscript zero.
        switch (number) {
            case 1:  return '\u2081';
            case 2:  return '\u2082';
            case 3:  return '\u2083';
            case 4:  return '\u2084';
            case 5:  return '\u2085';
            case 6:  return '\u2086';
            case 7:  return '\u2087';
            case 8:  return '\u2088';
            case 9:  return '\u2089';
            default: return '\u2080';
        } // end switch
    } // end getSubscript()

    //reads the function specified in the input panel
    private void setFunction() {
        try {
            Map input = super.verifyInput();
            function = (Function) input.get("FUNCTION");
            indVar   = (Variable) input.get("IND_VARIABLE");
            taylorColor = (Color) input.get("TAYLOR_COLOR");
        } // end try
        catch (Exception inputExcept) {
            // On bad input the function and variable are cleared so later steps skip drawing.
            function = null; indVar = null;
            taylorColor = Color.GREEN; // green
        } // end catch
    } // end setFunction()

    public void updatePanel() {
        //Remove all graphs
        plotPanel.clearGraphicsList();

        //Add the new sequence to the graph and repaint
        plotPanel.addGraphicsObject(createGraphicsComponent());

        if (showErrorLine) {
            plotPanel.addGraphicsObject(line1);
            plotPanel.addGraphicsObject(circle1);
            plotPanel.addGraphicsObject(circle2);
        } else {
            plotPanel.removeGraphicsObject(line1);
            plotPanel.removeGraphicsObject(circle1);
            plotPanel.removeGraphicsObject(circle2);
        } // end if/else
        plotPanel.repaint();
    } // end updatePanel()


    /**
     * This method is used to show the limits of the error between <CODE>T(x)</CODE> and
     * <CODE>f(x)</CODE>. (It is called if the "Envelope Plot"
     * button is selected from the GUI.
     * @return A LineList that represents the lower and upper arrays.
     */
    public LineList getEnvelope(int polyOrder, double aroundPoint) {
        try {
            Function functionSpare = this.function;
            for (int count = 0; count <= polyOrder; count++) {
                // After the loop functionSpare is the (n+1)th derivative.
                try{ functionSpare = functionSpare.differentiate(indVar).simplify(); }
                catch (Exception ex) {}
            } // end for


            LineList bounds = new LineList();

            // number of line segments
            int plotNumber = 150;

            // convert order into a factorial
            double nPlusOne = 1;
            // Computes (n+1)!; for n = 3 it is 24. A double holds it well past 21!, which covers
            // order 20.
            for (int calc = polyOrder + 1; calc > 1; calc--)
                nPlusOne *= calc;
            double factorialInverse = (double) 1.0 / nPlusOne;


            //set up the absciss step value and calculate first right side value
            double dx = Math.abs(plotPanel.getXMax() - plotPanel.getXMin()) / plotNumber;
            double curr = aroundPoint;
            // The bound uses the largest absolute value seen so far between the centre and the
            // current x, so it never shrinks.
            double fofCurr = Math.abs(evalFunction(functionSpare, curr));
            double rValue = Math.abs(fofCurr *
                    Math.pow(Math.abs(curr - aroundPoint), polyOrder + 1) /
                    nPlusOne);
            int counter = 0;

            //while current abscissa is still in the window
            while (curr <= plotPanel.getXMax()) {
                Point2D.Double bound1[] = new Point2D.Double[2];
                Point2D.Double bound2[] = new Point2D.Double[2];
                bound1[0] = new Point2D.Double(curr, evalFunction(function, curr) + rValue);
                bound2[0] = new Point2D.Double(curr, evalFunction(function, curr) - rValue);

                double fOfNext   = Math.abs(evalFunction(functionSpare, curr));

                //find the maximimum of f n+1
                if (fOfNext > fofCurr) {
                    double maxPoint = curr;
                    fofCurr     = fOfNext;
                } // end if

                //find next absicca's R value
                curr  += dx;
                // R = M * |x - a|^(n+1) / (n+1)!; with M = 2, x - a = 0.5 and n = 3, R is about
                // 0.0052.
                rValue = fofCurr * Math.pow(Math.abs(curr - aroundPoint), polyOrder + 1) *
                        factorialInverse;
                bound1[1] = new Point2D.Double(curr, evalFunction(function, curr) + rValue);
                bound2[1] = new Point2D.Double(curr, evalFunction(function, curr) - rValue);

                // Only every other step adds segments, so the envelope is drawn dashed.
                if (counter % 2 != 0) {
                    Line dummy1 = new Line(bound1, plotPanel, Color.red);
                    Line dummy2 = new Line(bound2, plotPanel, Color.red);
                    bounds.add(dummy1);
                    bounds.add(dummy2);
                } // end if

                counter++;
            } // end while

            curr = aroundPoint;
            fofCurr = Math.abs(evalFunction(functionSpare, curr));
            rValue = Math.abs(fofCurr *
                    Math.pow(Math.abs(curr - aroundPoint), polyOrder + 1) /
                    nPlusOne);
            counter = 0;

            //while current abscissa is still in the window
            while (curr >= plotPanel.getXMin()) {
                Point2D.Double bound1[] = new Point2D.Double[2];
                Point2D.Double bound2[] = new Point2D.Double[2];
                bound1[0] = new Point2D.Double(curr, evalFunction(function, curr) + rValue);
                bound2[0] = new Point2D.Double(curr, evalFunction(function, curr) - rValue);

                //find the maximimum of f n+1
                double fOfNext = Math.abs(evalFunction(functionSpare, curr));
                if (fOfNext > fofCurr) {
                    double maxPoint = curr;
                    fofCurr = fOfNext;
                } // end if

                //find next absicca's R value
                curr -= dx;
                rValue = Math.abs(fofCurr *
                        Math.pow(Math.abs(curr - aroundPoint), polyOrder + 1) /
                        nPlusOne);
                bound1[1] = new Point2D.Double(curr, evalFunction(function, curr) + rValue);
                bound2[1] = new Point2D.Double(curr, evalFunction(function, curr) - rValue);

                if (counter % 2 != 0) {
                    Line dummy1 = new Line(bound1, plotPanel, Color.red);
                    Line dummy2 = new Line(bound2, plotPanel, Color.red);
                    bounds.add(dummy1);
                    bounds.add(dummy2);
                } // end if

                counter++;
            } // end while

            //return the bounds
            return bounds;
        } catch (Exception exn) { exn.printStackTrace(); }
        return null;
    } // end getEnvelope()

    /**
     * This method evaluates <CODE>Function</CODE> <CODE>f</CODE>
     * at a given abscissa "x"
     *
     * @return the abscissa's ordinate for <CODE>Function</CODE> <CODE>f</CODE>
     */
    private double evalFunction(Function f, double x) {
        // NaN is returned when no function or variable is set or evaluation fails.
        double outy = Math.sqrt(-1);
        if (f == null) return outy;
        if (indVar == null) return outy;

        try { outy = f.evaluate(indVar, x); }
        catch (Exception exx) { exx.printStackTrace(); }

        return outy;
    } // end evalFunction()

    // ************************************************************ Listeners

    public void mouseClicked(MouseEvent evt) {
        if (function != null) {
            // The click's x in plot coordinates becomes the new error point.
            setErrorField(plotPanel.getCoords(evt).getX());
            updatePanel();
        } // end if
    } // end mouseClicked()

    public void mouseDragged(MouseEvent evt) {}
    public void mouseMoved(MouseEvent evt) {}

    public void mouseExited(MouseEvent evt) {}
    public void mousePressed(MouseEvent evt) {}
    public void mouseEntered(MouseEvent evt) {}
    public void mouseReleased(MouseEvent evt) {}

    public void setErrorField(double xCoor) {
        taylorAnswer.setErrorAt(xCoor);
        taylorAnswer.setError(getError(xCoor));
        // Stored after the answers are set so updatePolynomial can redraw the markers at this x.
        errorAt = xCoor;
    } // end setErrorField()

    public void clearAnswers() {taylorAnswer.clearAll();}
    public void showAnswers() {taylorAnswer.setVisible(true);}
    public void hideAnswers() {taylorAnswer.setVisible(false);}
    public TaylorAnswer getAnswers() {return taylorAnswer;}
} // end class TaylorPanel
