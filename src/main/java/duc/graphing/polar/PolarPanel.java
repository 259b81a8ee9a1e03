/*
 * Plots a polar curve r = f(θ) twice, as a path in the x/y plane on getPlotPanel() and as a
 * θ-versus-r graph on getPlotPanel2(), and reports the point at a chosen θ in a PolarAnswer panel.
 * updatePlot drives each redraw: verifyInput copies the checked input map into the shared fields,
 * createGraphicsComponent samples the function and adds both curves, calculatePlotBounds sets the
 * axis ranges, and buildCrosses places markers and guide lines. A click on the θ/r panel fills the
 * point field, ticks the show box and calls updatePlot. setArea and setLength build integrand
 * strings from the same fields and pass them to Integral, so verifyInput must have succeeded
 * first.
 */
package duc.graphing.polar;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.exceptions.EmptyLineException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.Cross;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.tools.Graphics2DPanel;

/**
 * <p>Title: PolarPanel </p>
 *
 * <p>Description: Graphing Panel for Polar Coordinate Calculations </p>
 */
public class PolarPanel extends Graphics2DPanel implements MouseListener
{
    private Function function;
    private Function derivative;
    private Variable indVar;

    private Color lineColor;
    private Color cartColor;
    private int numPoints;

    /**
     * tmin and tmax come from THETA_MIN and THETA_MAX in verifyInput and bound both the sampling
     * and the length integral; aStart and aEnd are the bounds setArea integrates over.
     */
    private double tmin, tmax, aStart, aEnd;

    private boolean fillArea = false;
    private boolean plotCartesian;
    private boolean calculateLength;
    private boolean defaultRangeX;

    /**
     * object1 holds the x/y curve and object2 the θ/r curve from createGraphicsComponent; object3
     * and object4 hold the grey guide lines from buildCrosses.
     */
    private GraphicsComponent object1, object2, object3, object4;
    /**
     * cartCross is drawn on the θ/r panel and polarCross on the x/y panel, both red, both moved by
     * buildCrosses.
     */
    private Cross cartCross;
    private Cross polarCross;

    private PolarInput inputPanel;
    private PolarAnswer answer;
    private JFrame options;

    private Plot2DAxes axes;

    /**
     * Overwritten in updatePlot by the input panel's own setting, which takes precedence over the
     * map value read in verifyInput.
     */
    private boolean showCrosses;



    /**
     * Uses a new answer panel of its own; the other constructor lets a caller supply a shared one.
     */
    public PolarPanel(String str)
    {
        this(str, new PolarAnswer());

    }

    /**
     * comp1 and comp2 are ignored; this panel and the answer panel are passed on instead, both
     * sized to the frame first.
     */
    public void buildFramePanel(JInternalFrame frame, JComponent comp1,
                                JComponent comp2)
    {
        setSize(frame.getSize());
        answer.setSize(frame.getSize());
        super.buildFramePanel(frame, this, answer);
    }

    public void buildMenu(JInternalFrame intFrame)
    {
        super.buildMenu(intFrame);
    }

    /**
     * The superclass receives a fresh Plot2DPanel and PolarInput; the input panel is then linked
     * back here both through setParent and setOwner so it can reach this panel.
     */
    public PolarPanel(String str, PolarAnswer anAnswer)
    {
        super(str, new Plot2DPanel(),
                 new PolarInput(), 0);

        getInputPanel().setParent(this);
        function = null;
        derivative = null;
        indVar = null;

        lineColor = null;
        cartColor = null;

        answer = anAnswer;
        inputPanel = (PolarInput) getInputPanel();
        inputPanel.setOwner(this);

        // label the axes

       ( (Plot2DPanel) getPlotPanel()).setXLabel("x");
       ( (Plot2DPanel) getPlotPanel()).setYLabel("y");

       ( (Plot2DPanel) getPlotPanel2()).setYLabel("r");
       ( (Plot2DPanel) getPlotPanel2()).setXLabel("\u03b8");

        cartCross = new Cross(0, 0, (Plot2DPanel) this.getPlotPanel2(), Color.
                              RED, false);

        polarCross = new Cross(0, 0, (Plot2DPanel) this.getPlotPanel(), Color.
                               RED, false);

        // Only the θ/r panel listens for clicks, so a point can be picked by θ but not from the
        // x/y plane.
        getPlotPanel2().addMouseListener(this);
    }

    public void replot()
    {

    }

    /**
     * createGraphicsComponent - Makes the polar curve and its theta/r graph
     *              and adds them to the plot panels.
     */
    public GraphicsComponent createGraphicsComponent()
    {
        // Splits [tmin, tmax] into numPoints steps and samples numPoints + 1 values so both ends
        // are included; e.g. tmin 0, tmax 2π, numPoints 4 gives h = π/2 and θ = 0, π/2, π, 3π/2,
        // 2π.
        double h = (tmax - tmin) / numPoints;
        String lineStyle = getPlot2DPanel().getLineStyle();

        Point2D.Double[] ptCoord = new Point2D.Double[numPoints + 1];
        Point2D.Double[] cartCoord = new Point2D.Double[numPoints + 1];

        for (int i = 0; i < numPoints + 1; i++)
        {
            // Each sample is built from i * h rather than by repeated addition, so rounding does
            // not accumulate across thousands of steps.
            double theta = tmin + i * h;

            try
            {
                ptCoord[i] = new Point2D.Double();
                cartCoord[i] = new Point2D.Double();

                ptCoord[i].x = theta;
                ptCoord[i].y = function.evaluate(indVar, theta);
                // converted to cartesian
                cartCoord[i].x = Math.cos(theta) *
                                 function.evaluate(indVar, theta);
                cartCoord[i].y = Math.sin(theta) *
                                 function.evaluate(indVar, theta);
            }
            catch (VariableUndefinedException vue)
            {
                // Any failing sample aborts the whole plot with a message, so nothing is added for
                // a partly evaluated curve.
                errorMessage("oops a variable undefined error");
                return null;
            }
            catch (UnacceptableVariableException uve)
            {
                errorMessage("oops a variable undefined error");
                return null;
            }
            catch (ArithmeticException e)
            {
                errorMessage("oops big fat divide by zero");
                return null;
            }
        }

        try
        {
            if ( (lineStyle != "Line Style") && (lineStyle != "__"))
            {
                 object1 = new LineOverlay(this, cartCoord);
                 object2 = new LineOverlay(this, ptCoord);

            }
            else
            {
                // In this branch the x/y curve takes lineColor and the θ/r curve takes cartColor.
                object1 = new Line(cartCoord, getPlotPanel(), lineColor);
                object2 = new Line(ptCoord, getPlotPanel2(), cartColor);
           }
        }
        catch (EmptyLineException ele)
        {
            this.errorMessage(ele.getMessage());
            return null;
        }
        // The shapes reach the panels here rather than through the return value, which is null on
        // every path.
        getPlotPanel().addGraphicsObject(object1);
        getPlotPanel2().addGraphicsObject(object2);

        return null;
    }

    /**
     * verifyInput handles all inputs, their formats, and any exceptions
     */
    public Map verifyInput() throws Exception
    {
        // Reads the whole form at once; a missing key or a value of another type ends in an
        // exception that updatePlot catches and reports.
        Map m = collectInput();

        function = (Function) m.get("FUNCTION");
        indVar = (Variable) m.get("IND_VARIABLE");

        // The function is checked against the variable before differentiate is called on it.
        Verifier.checkFunction(function, indVar);

        derivative = function.differentiate(indVar);

        tmin = ( (Double) m.get("THETA_MIN")).doubleValue();
        tmax = ( (Double) m.get("THETA_MAX")).doubleValue();
        // Rejects a reversed or empty θ range before any sampling divides it by numPoints.
        Verifier.checkRange(tmin, tmax);

        showCrosses = ((Boolean)m.get("SHOW_CROSSES")).booleanValue();


        defaultRangeX = ((Boolean) m.get("DEFAULT_RANGE_X")).booleanValue();


        lineColor = (Color) m.get("COLOR");
         cartColor = (Color) m.get("CARTESIAN_COLOR");
        numPoints = ( (Integer) m.get("NUM_POINTS")).intValue();

        // Clamps the sample count to [2, 100000]; e.g. 1 becomes 2 and 250000 becomes 100000,
        // bounding both the arrays and the evaluation work.
        if (numPoints < 2)
        {
            numPoints = 2;
        }
        else if (numPoints > 100000)
        {
            numPoints = 100000;
        }

        return m;
    }

    /**
     * Each of the four ranges (x, y on the x/y panel; θ, r on the θ/r panel) falls back to
     * defaults on its own when max ≤ min, so 5 and 5 are rejected too.
     */
    public void calculatePlotBounds(Map m)
    {

        try
        {

            //GET X min and max from the input map

            double xVal = ( (Double) m.get("XMAX")).doubleValue();
            double xMinVal = ((Double) m.get("XMIN")).doubleValue();

            if (xVal <= xMinVal)
            {
                getPlot2DPanel().defaultX();
                errorMessage("The max x value must be larger \n" +
                             "than the min x value.\n" +
                             "Using Default Values.");
            }
            else            // set x max if value is greater than min
            {
                getPlotPanel().setXMax(xVal);
                getPlotPanel().setXMin(xMinVal);
            }
        }
        catch (NullPointerException e) // set x max default if null
        {
            getPlot2DPanel().defaultX();

        }

        // get y min and max from the input map
        try
        {
            double yVal = ( (Double) m.get("YMAX")).doubleValue();
            double yMinVal = ((Double) m.get("YMIN")).doubleValue();

            if (yVal <= yMinVal)
            {

                getPlot2DPanel().defaultY();
                errorMessage("The max y value must be larger \n" +
                             "than the min y value.\n" +
                             "Using Default Values.");
            }
                  // set y max min if greater than min
            else
            {
                getPlotPanel().setYMax(yVal);
                getPlotPanel().setYMin(yMinVal);
            }
        }
        catch (NullPointerException e) //set max y default
        {
            getPlot2DPanel().defaultY();

        }
        // get theta min and max from the input map
        try
        {
            double tVal = ( (Double) m.get("TMAX")).doubleValue();
            double tMinVal = ((Double) m.get("TMIN")).doubleValue();

            if (tVal <= tMinVal)
            {

                ( (Plot2DPanel) getPlotPanel2()).defaultX();
                errorMessage("The max theta value must be larger \n" +
                             "than the min theta value.\n" +
                             "Using Default Values.");
            }
                  // set theta max min if greater than min
            else
            {
                ( (Plot2DPanel) getPlotPanel2()).setXMax(tVal);
                ( (Plot2DPanel) getPlotPanel2()).setXMin(tMinVal);
            }
        }
        catch (NullPointerException e) //set theta default
        {
            ( (Plot2DPanel) getPlotPanel2()).defaultX();

        }

          // get r min and max from the input map
        try
        {
            double rVal = ( (Double) m.get("RMAX")).doubleValue();
            double rMinVal = ((Double) m.get("RMIN")).doubleValue();

            if (rVal <= rMinVal)
            {

                ( (Plot2DPanel) getPlotPanel2()).defaultY();
                errorMessage("The max r value must be larger \n" +
                             "than the min r value.\n" +
                             "Using Default Values.");
            }
                  // set r max min if greater than min
            else
            {
                ( (Plot2DPanel) getPlotPanel2()).setYMax(rVal);
                ( (Plot2DPanel) getPlotPanel2()).setYMin(rMinVal);
            }
        }
        catch (NullPointerException e) //set r default
        {
            ( (Plot2DPanel) getPlotPanel2()).defaultY();

        }


        // one to one drawing

        getPlot2DPanel().oneToOne();
        ( (Plot2DPanel) getPlotPanel2()).oneToOne();

        // The superclass step runs last, after both panels have their ranges.
        super.calculatePlotBounds(m);
    }




    /**
     * updatePlot - draws the graph, the plot bounds and, if chosen,
     *              the crosses at the selected point.
     */
    public void updatePlot()
    {

        Map m = null;

        try
        {
            m = verifyInput();
            // A false OVERLAY clears both panels before redrawing; true or absent keeps earlier
            // curves and the new one is drawn on top.
            Object o = m.get("OVERLAY");

            if (o != null && !((Boolean) o).booleanValue())
            {
                getPlotPanel().clearGraphicsList();
                getPlotPanel2().clearGraphicsList();
            }

        }
        catch (Exception e)
        {
            errorMessage(e.getMessage());
            e.printStackTrace();
        }

        // Runs even when verifyInput threw, so it uses whatever function and bounds the last good
        // input left; before any good input there is no function to draw.
        if (function != null) createGraphicsComponent();


        calculatePlotBounds(m);

        // Read fresh from the input panel, since a mouse click may have just ticked the box.
        showCrosses = inputPanel.getShowCrosses();

        try{
        if (showCrosses)
            buildCrosses(inputPanel.getShowPointAt().getDoubleValue());
        else {
             // With crosses off, all four answer values are hidden so no stale point is shown.
             answer.hideX();
             answer.hideY();
             answer.hideTheta();
             answer.hideR();
         }
        }catch (SyntaxException e)
             {
                 errorMessage(e.toString());
             }

        if (this.showCrosses)
        {
            // Guide lines and crosses are added to or removed from both panels together so the two
            // views stay in step.
            this.getPlotPanel2().addGraphicsObject(object4);
            this.getPlotPanel().addGraphicsObject(object3);


            this.getPlotPanel2().addGraphicsObject(cartCross);
            this.getPlotPanel().addGraphicsObject(polarCross);
        }
        else
        {
             this.getPlotPanel2().removeGraphicsObject(cartCross);
             this.getPlotPanel().removeGraphicsObject(polarCross);

             this.getPlotPanel2().removeGraphicsObject(object4);
             this.getPlotPanel().removeGraphicsObject(object3);

        }


         // Both panels are repainted at the end so every change above shows at once.
         getPlotPanel().repaint();
         getPlotPanel2().repaint();

    }

    /**
     * setArea - integrates the area under the curve between aStart and aEnd.
     */
    public void setArea()
    {
        try
        {
            String str = "";
            // Polar area is ½∫r² dθ, while the cartesian branch integrates f directly.
            if (plotCartesian)
            {
                // The zero-valued term keeps the variable in the expression string even when the
                // function is a constant, without changing its value.
                str = function.toString() + " + 0 * " + indVar;
            }
            else
            {
                str = "0.5 * ( " +
                      function.toString() + " )^2 + 0 * " + indVar;
            }
            Function newFunction = new Function(str);
            // The Integral is built over [aStart, aEnd] and the result is then taken through the
            // static Integral.oneD() call.
            new Integral(newFunction, indVar,
                                             aStart, aEnd);
            Integral.oneD();
        }
        catch (Exception e)
        {
            // Any failure, from parsing the new string to the integration, is reduced to one
            // message.
            errorMessage("Area Integration Failed.");
        }
    }

    /**
     * setLength - integrates the length of the curve between tmin and tmax
     */
    public void setLength()
    {
        try
        {
            String str = "0";
            // The derivative is squared once here and shared by both formulas.
            String fPrime = "( " + function.differentiate(indVar).toString() +
                            " )^2 ";
            if (plotCartesian)
            {
                // Cartesian arc length is ∫√(1 + f′²); the polar branch below is ∫√(r′² + r²) dθ,
                // e.g. r = 1 gives √1 over [0, 2π], length 2π.
                str = "( 1 + " + fPrime + " )^(1/2) + 0 * " +
                      indVar;
            }
            else
            {
                String fSquared = "( " + function.toString() +
                                  " )^2";
                str = "( " + fPrime + " + " + fSquared +
                      " )^(1/2) + 0 * " + indVar;
            }
            Function newFunction = new Function(str);
            // Length always runs over the plotted range tmin to tmax, not a separate interval.
            new Integral(newFunction, indVar,
                                             tmin, tmax);
            Integral.oneD();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errorMessage("Length Integration Failed.");
        }

    }

    /**
     * showOptions - shows the options menu
     */
    public void showOptions()
    {
        // options is never assigned here, so there is no window to show.
        if (options != null)
        {
            options.setVisible(true);
        }
    }

    /**
     * closeOptions - closes the options menu
     */
    public void closeOptions()
    {
        if (options != null)
        {
            options.setVisible(false);
        }
    }

    /**
     * showAnswers - shows the answer pannel
     */
    public void showAnswers()
    {
        // Visibility only; the answer values are set by buildCrosses.
        answer.setVisible(true);
    }

    /**
     * hideAnswers - hides the answer pannel
     */
    public void hideAnswers()
    {
        answer.setVisible(false);
    }

    /**
     * getAnswers - returns the answers pannel
     */
    public PolarAnswer getAnswers()
    {
        return answer;
    }

    /**
     * clearAnswers - clears all answers
     */
    public void clearAnswers()
    {
        // Clears every value on the answer panel in one call.
        answer.clearAll();

    }

    /**
     * Returns the θ range from the last successful verifyInput.
     */
    public double getTMin()
    {
        return tmin;

    }

    public double getTMax()
    {
        return tmax;
    }

    public void mousePressed(MouseEvent e)
    {

    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {

        // get coordinates from mouse event
        Point2D.Double coor = ((Plot2DPanel) getPlotPanel2()).getCoords(e);
        // set field
        inputPanel.setShowPointAt(coor.x);
        // check box
       if (!inputPanel.getShowBox().isSelected())
            inputPanel.getShowBox().doClick();
        showCrosses = true;

        // Redraws at once so the new point and crosses appear.
        updatePlot();
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * builds the crosses and guide lines at the given theta and updates
     * the answers
     */
    public void buildCrosses(double x)
    {
        try
        {

            // Nothing is built before a valid function exists, so the crosses keep their last
            // positions.
            if (function != null)
            {
                Point2D.Double coor = new Point2D.Double(x, 0);

                coor.y = function.evaluate(this.indVar, coor.x);

                cartCross.setCenter(coor.x, coor.y);

                double xCoor = coor.x;
                double yCoor = coor.y;

                double r = yCoor;

                double theta = xCoor;

                double xCoor1 = r * Math.cos(theta);
                double yCoor1 = r * Math.sin(theta);

                polarCross.setCenter(xCoor1, yCoor1);

                answer.setTheta(theta);
                answer.setR(r);

                answer.setX(xCoor1);
                answer.setY(yCoor1);

                // The x/y guide runs from the origin to the point, showing the radius.
                Point2D.Double[] newPolarCross = new Point2D.Double[2];
                newPolarCross[0] = new Point2D.Double(0, 0);
                newPolarCross[1] = new Point2D.Double(xCoor1, yCoor1);

                // The θ/r guide is a vertical segment from (θ, 0) up to (θ, r).
                Point2D.Double[] newCartCross = new Point2D.Double[2];
                newCartCross[0] = new Point2D.Double(theta, 0);
                newCartCross[1] = new Point2D.Double(theta, r);

                object3 = new Line(newPolarCross, getPlotPanel(),
                                         Color.LIGHT_GRAY);

                object4 = new Line(newCartCross, getPlotPanel2(),
                                         Color.LIGHT_GRAY);
            }
        }
        catch (Exception e)
        {
            // Errors are only printed; object3 and object4 then keep whatever lines they held
            // before.
            e.printStackTrace();
        }
    }



}
