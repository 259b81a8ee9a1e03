/*
 * Samples a user function at evenly spaced points, or takes ten fixed sample points, and draws
 * them as markers on a 2D plot. It then overlays a fitted curve chosen by the input panel's
 * option: 1 a least-squares line in green, 2 a divided-difference polynomial in red, 3 cubic
 * spline pieces in orange. setFunction must fill function and indVar before createPoints samples
 * them, and createPoints must fill pointsX/pointsY before setInterpolation or fitPlot read them. A
 * click on the plot reports the gap between the function and the fitted curve at that x.
 */
package duc.numerical.interpolation;

import duc.PlottingHelp;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

public final class InterpTool extends Plot2DTool implements MouseListener
{
    private Function function = null;
    private Function interpFunction;
    private FunctionList interpFunctionList;
    private String showFunction;

    private Variable indVar;
    private InterpInput inputPanel;

    private Lagrange lagrange;
    private LeastSquares squares;
    private CubicSplines splines;

    private Plot2DPanel plotPanel;
    private GraphicsComponent axes;

    /**
     * The 25 markers are allocated once and reused; only the first getNumberPoints() of them are
     * placed and drawn.
     */
    private Oval[] ovals = new Oval[25];
    /**
     * Hold the current points. createPoints replaces these arrays, with length 10 in data mode and
     * 20 otherwise.
     */
    public double pointsX[] = new double[20];
    public double pointsY[] = new double[20];
    /**
     * True while the fixed sample set is in use. In that mode no function is sampled, no error is
     * reported and the original plot is not overlaid.
     */
    public boolean data = false;


    public InterpTool(String s)
    {
        this();
    }

    public void buildMenu(JInternalFrame p)
    {
        super.buildMenu(p);
    }

    public InterpTool()
    {
        super("Interpolation Applet", new InterpInput(), false);
        inputPanel = (InterpInput) getInputPanel();
        inputPanel.setOwner(this);
        plotPanel = (Plot2DPanel) getPlotPanel();
        // Clicks on the plot drive mouseClicked and the error readout.
        plotPanel.addMouseListener(this);

        //initializing Oval
        for (int i=0; i<25; i++)
        {
            ovals[i] = new Oval(0,0,0,0, Color.RED, Color.BLACK, plotPanel);
        }
    }

    /**
     * Returns |f(x) - p(x)|, where p is the last fitted curve. Returns 0 when there is no function
     * or no curve, or when data mode is on.
     */
    public double getError(double x)
    {
        double error;
        int j = 0;
        boolean m = false;

        // Splines have one piece per interval, so the piece is picked by the interval that
        // strictly contains x. With points 0, 0.5, 1 and x = 0.7, j = 1. An x outside the points,
        // or exactly on one, gives 0.
        if (inputPanel.getInterpOption() == 3)
        {
            //this helps to establish point from the points array that we're at
            for (int i=0; i<inputPanel.getNumberPoints()-1; i++)
            {
                if (x > pointsX[i] && x < pointsX[i+1])
                {
                    j = i;  m = true;
                }
            }
            if (m == false) return 0;
            interpFunction = (Function)interpFunctionList.get(j);

        }
        if (function != null && interpFunction != null && data == false)
        {
            error = Math.abs( evalFunction(function, x)
                            - evalFunction(interpFunction,x) );
            return error;
        }
        return 0;
    }


    public GraphicsComponent createGraphicsComponent()
    {
        createPoints();
        setInterpolation();
        // Points are sampled and the curve fitted first. The superclass's component is returned
        // only when a function exists, overlay is selected and data mode is off; null means there
        // is nothing to add.
        if (function != null && inputPanel.overlayOriginalPlot() && data == false)
            return super.createGraphicsComponent();
        return null;
    }

    /**
     * After the superclass redraw, adds back the first getNumberPoints() markers and the fitted
     * curve.
     */
    public void replot()
    {
        super.replot();
        int numberPoints = inputPanel.getNumberPoints();
        for (int i=0; i<numberPoints; i++)
        {
            plotPanel.addGraphicsObject(ovals[i]);
        }
        setInterpolation();
    }

//for creating Oval objects
    public void createPoints()
    {
        double startPt = inputPanel.getStartPt();
        double endPt = inputPanel.getEndPt();
        int numberPoints = inputPanel.getNumberPoints();

        // Data mode relies on the count being at most 10, the length of the sample arrays; the
        // sample button sets it to exactly 10.
        if (data)
        {
            pointsX = new double[]{-8.0,-6.5,-6.0,-5.0,1.0,3.0,3.5,6.0,7.0,10.0};
            pointsY = new double[]{-8.0,-7.5,-4.0,-2.0,-2.0,0,6.0,7.0,9.0,10.0};
            for (int i=0; i<numberPoints; i++)
            {
                ovals[i].setOval(pointsX[i], pointsY[i], 8, 8, Color.black, Color.black);
                plotPanel.addGraphicsObject(ovals[i]);
            }
        }
        if (data != true && function != null)
        {
            try
            {
                pointsX = new double[20];
                pointsY = new double[20];

                pointsX[0] = startPt;
                pointsY[0] = function.evaluate(indVar, startPt);
                // Even spacing: start 0, end 1 and 5 points give h = 0.25 and x = 0, 0.25, 0.5,
                // 0.75, 1.
                double h = (endPt - startPt)/(numberPoints-1);
                for (int i=1; i<numberPoints-1; i++)
                {
                    pointsX[i] = h + pointsX[i-1];
                    pointsY[i] = function.evaluate(indVar, pointsX[i]);
                    // A NaN or infinite value shows a dialog and stops the interior loop. The end
                    // point is still set below.
                    if ( Double.isNaN(pointsY[i]) ||  Double.isInfinite(pointsY[i]) )
                    {
                        JOptionPane.showMessageDialog(null,
                        "ERROR - One or more unreal points",
                        "Error", JOptionPane.ERROR_MESSAGE);
                        break;
                    }
                }
                // The last point is set to endPt directly rather than by adding h again, so
                // rounding in the repeated sums cannot move it.
                pointsX[numberPoints-1] = endPt;
                pointsY[numberPoints-1] = function.evaluate(indVar, endPt);
                for (int i=0; i<numberPoints; i++)
                {
                    ovals[i].setOval(pointsX[i], pointsY[i], 10, 10, Color.black, Color.black);
                    plotPanel.addGraphicsObject(ovals[i]);
                }
            }
            catch(Exception e)
            {
                // Any exception from evaluate lands here and shows the same dialog as a NaN value.
                e.printStackTrace();
                JOptionPane.showMessageDialog(null,
                        "ERROR - One or more unreal points",
                        "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Fits the current option to the first getNumberPoints() points and draws the result.
     * interpFunction, or interpFunctionList for splines, keeps the result for getError. An
     * exception is printed (options 1 and 2) or ignored (option 3), and no curve is drawn.
     */
    public void setInterpolation()
    {
        if ( inputPanel.getInterpOption() == 1 )
        {
            try
            {
                squares = new LeastSquares(this.function, indVar);
                interpFunction = squares.interpolation(pointsX, pointsY,
                                                    inputPanel.getNumberPoints());
                this.showFunction = squares.strFunc;
                this.plotPanel.addGraphicsObject(
                    PlottingHelp.get2DGraphingLine(interpFunction,indVar,
                    plotPanel,Color.GREEN));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        if (inputPanel.getInterpOption() == 2 )
        {
            try
            {
                lagrange = new Lagrange(this.function, indVar);
                interpFunction = lagrange.interpolation(pointsX, pointsY,
                                                    inputPanel.getNumberPoints());
                this.showFunction = String.valueOf(interpFunction);
                this.plotPanel.addGraphicsObject(
                    PlottingHelp.get2DGraphingLine(interpFunction,indVar,
                     plotPanel,Color.RED));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        if (inputPanel.getInterpOption() == 3 )
        {
            try
            {
                splines = new CubicSplines(this.function, indVar);
                interpFunctionList = splines.interpolation(pointsX, pointsY,
                                                    inputPanel.getNumberPoints());

                // Spline piece i is drawn only between pointsX[i] and pointsX[i+1], so n points
                // give n-1 pieces.
                for (int i=0; i< inputPanel.getNumberPoints()-1; i++)
                    this.plotPanel.addGraphicsObject(
                            PlottingHelp.get2DGraphingLine(interpFunctionList.get(i),indVar, plotPanel,
                                Color.ORANGE,pointsX[i], pointsX[i+1]));
            }
            catch(Exception e)
            {

            }
        }
    }

    public void setFunction()
    {
        try
        {
            double xMin = plotPanel.getXMin();
            double xMax = plotPanel.getXMax();
            plotPanel.setPlotBounds( xMin, xMax, plotPanel.getYMin(), plotPanel.getYMax() );

            // verifyInput supplies the parsed function and variable under the keys FUNCTION and
            // IND_VARIABLE. On any failure both are cleared to null, which later steps read as "no
            // function".
            Map inputs = super.verifyInput();
            this.function = (Function) inputs.get("FUNCTION");
            this.indVar = (Variable) inputs.get("IND_VARIABLE");
        }
        catch (Exception e)
        {
            this.function = null;
            this.indVar = null;
            errorMessage(e.getMessage());
        }
    }

    public Variable getIndependentVar()
    {
        return indVar;
    }

    public void updatePanel()
    {
        // Outside data mode, equal start and end points block the redraw with an error.
        if ( (inputPanel.getStartPt() - inputPanel.getEndPt() == 0) && (data != true) )
        {
            JOptionPane.showMessageDialog(null, "ERROR - Points Need to be Added",
                "ERROR!", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            setFunction();
            plotPanel.clearGraphicsList();
            GraphicsComponent graphicsComponent = createGraphicsComponent();
            if (graphicsComponent != null)
                plotPanel.addGraphicsObject(graphicsComponent);

            if (inputPanel.autofitPoints())
                fitPlot();

            if (!inputPanel.autofitPoints() && function != null)
                updatePlot();
            setInterpolation();
            plotPanel.repaint();
        }
    }

//redraws the points
    public void updatePoints()
    {
        // Redraws only the markers, with no fitted curve, after re-reading the function.
        plotPanel.clearGraphicsList();
        setFunction();
        createPoints();
        if (inputPanel.autofitPoints())
            fitPlot();
        plotPanel.repaint();
    }

//converting numbers to strings
    private String convert(double num)
    {
        // NaN becomes "n/a"; other values get eight decimals, so 0.5 gives "0.50000000".
        if (Double.isNaN(num))
            return "n/a";
        DecimalFormat nf = new DecimalFormat( "0.00000000" );
        String d = nf.format(num);
        return d;
    }

    //fits the plot's y range around the points
    public void fitPlot()
    {
        // The x bounds are kept and only y changes. Padding is 0.75 of the y range on each side,
        // so y from -2 to 10 gives bounds -11 to 19.
        double xMax = plotPanel.getXMax();
        double xMin = plotPanel.getXMin();
        double yMax = Double.NEGATIVE_INFINITY;
        double yMin = Double.POSITIVE_INFINITY;

        for (int i=0; i<inputPanel.getNumberPoints(); i++)
        {
            if ( pointsY[i] < yMin )
                yMin = pointsY[i];
            if ( pointsY[i] > yMax )
                yMax = pointsY[i];
        }
        double range = yMax - yMin;

        // When all y are equal, the padding is half of |y| instead: y = 4 gives 2 to 6, and y = -4
        // gives -6 to -2.
        if (range != 0)
            plotPanel.setPlotBounds(xMin, xMax, yMin - 0.75*range, yMax + 0.75*range);
        else if (yMin != 0)
            plotPanel.setPlotBounds(xMin, xMax, yMin - 0.5*Math.abs(yMin), yMax + 0.5*Math.abs(yMax));
        else
            // all points at y = 0: a range of one each way, so they can be drawn
            plotPanel.setPlotBounds(xMin, xMax, -1, 1);
    }

    //this function shows you the interpolation function you selected
    public void showFunction()
    {
        // Recomputes the chosen fit on the current points so its display text is current, then
        // shows it. An option outside 1 to 3 shows "N/A".
        if (inputPanel.getInterpOption() == 1)
        {
            squares = new LeastSquares(this.function, indVar);
            squares.interpolation(pointsX, pointsY , inputPanel.getNumberPoints());
            squares.showFunction();
        }
        else if (inputPanel.getInterpOption() == 2)
        {
            lagrange = new Lagrange(this.function, indVar);
            lagrange.interpolation(pointsX, pointsY , inputPanel.getNumberPoints());
            lagrange.showFunction();
        }
        else if (inputPanel.getInterpOption() == 3)
        {
            splines = new CubicSplines(this.function, indVar);
            splines.interpolation(pointsX, pointsY, inputPanel.getNumberPoints());
            splines.showFunction();
        }
        else
        {
            JOptionPane.showMessageDialog(null,
                                    "N/A", "Function Value",
                                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    //function to evaluate a function at a particular value
    private double evalFunction(Function function, double x)
    {
        // Starts as NaN. NaN is returned when the function or variable is missing, or when
        // evaluate throws before output is reassigned.
        double output = Math.sqrt(-1);  //returns NaN
        if (function == null)
            return output;

        if (indVar == null)
            return output;

        try
        {
            output = function.evaluate(indVar, x);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return output;
    }

    public void mouseClicked(MouseEvent event)
    {
        if (function != null)
        {
            // Converts the click to plot coordinates and uses only its x.
            double gx = plotPanel.getCoords(event).getX();
            setErrorField(gx);
        }
    }

    //sets output fields in the input panel
    public void setErrorField(double x)
    {
        // Writes the clicked x and its error into the input panel's two output fields.
        inputPanel.setGetXErrorField(x);
        inputPanel.setClickErrorField(getError(x));
    }

    public void mouseDragged(MouseEvent e){}
    public void mouseMoved(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
}
