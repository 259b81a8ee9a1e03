package mvt.tools.vectorfield;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;

import math.exceptions.EmptyLineException;
import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.ODE3;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Point4D;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.VectorField;
import mvt.tools.Graphics3DPanel;

/**
 * The ODEvf3DTool class is used to produce a three dimensional
 * vector field.  The field can be a vector field plot or a direction
 * field plot depending on how the user has set the options.  The
 * user can optionally supply trajectories in the 3D space by giving
 * the dx/dt, dy/dt, and dz/dt equations and some initial conditions.
 */
public class ODEvf3DTool extends Graphics3DPanel
{
    public static final String copyright =
    "\n\n**************************************************** \n"+
    "  Copyright 1999 by the Department of Applied Math   \n"+
    "      at the University of Colorado Boulder          \n"+
    "**************************************************** \n"+"n";

    //Function Plotting Fields
    private Function function1, function2, function3;
    private Variable indVar, depVar1,depVar2,depVar3;;

    //Vector3DField Fields
    private int xSteps,ySteps,zSteps;
    private boolean isVectorField;
    private Object rainbowColor = null;
    private Object depthShading = null;
    private Color vectorColor,lineColor;
    private double tMin, tMax;
    private ArrayList[] functionList=null;

    /**
     * Constructs a ODEvf3DTool with the specified name as its label.
     * @param String labelName Title of the window.
     */
    public ODEvf3DTool(String labelName)
    {
        // The input panel is built before this tool exists, so it is linked back to the tool after
        // construction.
        super(labelName,new ODEvf3DInput());
        getInputPanel().setParent(this);
        // One list holds the clicked initial points; updatePlot replays every point in it after
        // each redraw.
        functionList = new ArrayList[1];
        functionList[0] = new ArrayList();
    }

    /**
     * Add a point to the ArrayList of points we will plot -- the mouse click
     * calls this method.
     */
    public void addPoint(Point3D point)
    {
        functionList[0].add((Object) point);
    }

    /**Solve and plot ODE solutions.*/
    public void solveODE(Point3D tempPoint)
    {
        Line tempLine = null;
        Object traj3DComp = null;
        Point3D initPt = null;
        ODE3 ode = new ODE3();

        if (function1 == null)
        {
            errorMessage("You must plot an ODE vector\nfield before trying to\ngraph a solution!");
            return;
        }
        // The independent variable is added only for the solve and removed at the end, so the
        // vector field sees functions of the dependent variables alone.
        function1.addVariable(indVar);
        // All three functions share the variable set of function1, so the solver evaluates them
        // over the same variables.
        function2.setVariables(function1.getVariables());
        function3.setVariables(function1.getVariables());
        ode.setFunction1(function1);
        ode.setFunction2(function2);
        ode.setFunction3(function3);
        ode.setIndVar(indVar);
        ode.setDepVar1(depVar1);
        ode.setDepVar2(depVar2);
        ode.setDepVar3(depVar3);

        // Every trajectory starts at tMin and is integrated forward to tMax.
        ode.setIndIC(tMin);
        ode.setIndMax(tMax);
        // The outer try also covers building lines from partial data in the handlers below.
        try
        {
            try
            {
                // The click point gives the initial values of the three dependent variables.
                initPt = (Point3D) tempPoint;
                ode.setDepIC1(initPt.x);
                ode.setDepIC2(initPt.y);
                ode.setDepIC3(initPt.z);
                // Each Point4D carries t first, so the y, z and t parts hold the three dependent
                // values used for plotting.
                Point4D[] PointA = ode.adaptRK45();
                // Reconvert the Point4D array into a Point3D Array.
                Point3D[] ar = new Point3D[PointA.length];
                for (int i = 0; i < PointA.length; i++)
                    ar[i] = new Point3D(PointA[i].y, PointA[i].z, PointA[i].t);
                if (ar != null)
                    tempLine = new Line(ar,getPlotPanel(),lineColor);
            }
            catch(VariableUndefinedException e)
            {errorMessage(e.getMessage());}
            catch(UnacceptableVariableException e)
            {errorMessage("I'm unacceptable");}
            catch(InfinityException e)
            {
                // This message reads the last entry of e.pts4D before the null and length test
                // below.
                errorMessage(e.getMessage()+": There is a possible "+
                            " blow up \n point at t ="+e.pts4D[e.pts4D.length-1].x);
                //See if we can return the data
                if (e.pts4D != null && e.pts4D.length > 1)
                    tempLine = new Line(toSpace(e.pts4D),getPlotPanel(),lineColor);
            }
            catch(MinimumStepSizeException e)
            {
                errorMessage(e.getMessage());
                //See if we can return the data
                if (e.pts4D != null && e.pts4D.length > 1)
                    tempLine = new Line(toSpace(e.pts4D),getPlotPanel(),lineColor);
            }
            catch(EmptyLineException e)
            {
                errorMessage(e.getMessage());
                // Returning here skips the variable cleanup at the end, so indVar stays added to
                // function1.
                return;
            }
            if (tempLine != null)
                getPlotPanel().addGraphicsObject(tempLine);
            // The panel repaints even when no line was built, so that the error state shows.
            getPlotPanel().repaint();
        }
        catch(EmptyLineException e)
        {
            errorMessage(e.getMessage());
            return;
        }
        // This undoes the addVariable above and resets the other two functions to match.
        function1.removeVariable(indVar);
        function2.setVariables(function1.getVariables());
        function3.setVariables(function1.getVariables());
    }//solveODE(Point3D)

    /** Drops t from the solver's (t, x, y, z) points, leaving the points (x, y, z). */
    private Point3D[] toSpace(Point4D[] pts)
    {
        Point3D[] space = new Point3D[pts.length];
        for (int i = 0; i < pts.length; i++)
            space[i] = new Point3D(pts[i].y, pts[i].z, pts[i].t);
        return space;
    }

    /**Update all the objects in the plot.*/
    public void updatePlot()
    {
        // The base redraw clears the plot, so each stored point is solved again to restore its
        // trajectory.
        super.updatePlotNoThreads();
        for (int m=0;m < functionList[0].size();m++)
            solveODE((Point3D) functionList[0].get(m));
    }

    /**Clear all solution curves. Saving the current vector field.*/
    public void clearFunctionList()
    {
        // Only the stored points are cleared; the vector field stays until the next redraw.
        functionList[0].clear();
        return;
    }

    /**
     * Creates a vectorfield for plotting on the current plotPanel.
     *
     * @return the vector field, or null if it could not be created.
     */
    public GraphicsComponent createGraphicsComponent()
    {
        VectorField vField = null;
        try
        {
            // A failure in the constructor leaves vField null, and that null is returned to the
            // caller.
            vField = new VectorField(getPlotPanel(),function1,function2,function3,xSteps,ySteps,zSteps);
            // Check for vector field first .
            vField.rescale(isVectorField);
            vField.setVectorColor(vectorColor);
            // These casts assume verifyInput has run and stored Boolean values; before that they
            // are null.
            vField.setRainbowColor((Boolean)rainbowColor);
            vField.setDepthShading((Boolean)depthShading);
        }
        catch(UnacceptableVariableException e)
        {errorMessage(e.getMessage());}
        catch(VariableUndefinedException e)
        {errorMessage(e.getMessage());}
        return (VectorField) vField;
    }

    /**
     * Get values from InputPanel and verify numerical entries.
     */
    public Map verifyInput() throws SyntaxException
    {
        // Fields are set in input order, so an exception part way through leaves earlier fields
        // updated and later ones unchanged.
        Map iMap = collectInput();

        function1 = (Function) iMap.get("DXDT");
        function2 = (Function) iMap.get("DYDT");
        function3 = (Function) iMap.get("DZDT");
        indVar = (Variable) iMap.get("IND_VARIABLE");
        depVar1 = (Variable) iMap.get("DEP_VARIABLE1");
        depVar2 = (Variable) iMap.get("DEP_VARIABLE2");
        depVar3 = (Variable) iMap.get("DEP_VARIABLE3");

        // Each derivative may use only the three dependent variables, not t.
        Verifier.checkFunction(function1,depVar1,depVar2,depVar3);
        Verifier.checkFunction(function2,depVar1,depVar2,depVar3);
        Verifier.checkFunction(function3,depVar1,depVar2,depVar3);

        rainbowColor = iMap.get("RAINBOW");
        depthShading = iMap.get("DEPTH_SHADING");

        double tempXMin = ((Double) iMap.get("XMIN")).doubleValue();
        double tempXMax = ((Double) iMap.get("XMAX")).doubleValue();
        // Each range is checked before it reaches the plot panel, so a rejected range leaves the
        // panel's old bounds in place.
        Verifier.checkRange(tempXMin,tempXMax);
        getPlotPanel().setXMin(tempXMin);
        getPlotPanel().setXMax(tempXMax);

        double tempYMin = ((Double) iMap.get("YMIN")).doubleValue();
        double tempYMax = ((Double) iMap.get("YMAX")).doubleValue();
        Verifier.checkRange(tempYMin, tempYMax);
        getPlotPanel().setYMin(tempYMin);
        getPlotPanel().setYMax(tempYMax);

        double tempZMin = ((Double) iMap.get("ZMIN")).doubleValue();
        double tempZMax = ((Double) iMap.get("ZMAX")).doubleValue();
        Verifier.checkRange(tempZMin, tempZMax);
        getPlotPanel().setZMin(tempZMin);
        getPlotPanel().setZMax(tempZMax);

        tMin = ((Double) iMap.get("TMIN")).doubleValue();;
        tMax = ((Double) iMap.get("TMAX")).doubleValue();;
        // tMin and tMax bound every trajectory built by solveODE.
        Verifier.checkRange(tMin, tMax);

        // Grab the int values.
        double tempXSteps=((Double) iMap.get("X_NUMSTEPS")).doubleValue();
        double tempYSteps=((Double) iMap.get("Y_NUMSTEPS")).doubleValue();
        double tempZSteps=((Double) iMap.get("Z_NUMSTEPS")).doubleValue();

        // Steps are cast to int, so 7.9 gives 7. If any count is not positive, all three fall back
        // to 8 per axis.
        if (tempXSteps > 0 && tempYSteps > 0 && tempZSteps > 0) // accepted value
        {
            xSteps = (int)tempXSteps;
            ySteps = (int)tempYSteps;
            zSteps = (int)tempZSteps;
        }
        else
        {
            xSteps = 8;
            ySteps = 8;
            zSteps = 8;
        }
        // Grab the mode value.
        isVectorField =
            ((Boolean) iMap.get("FIELD_TYPE")).booleanValue();
        // Set the color.
        vectorColor = (Color) iMap.get("VF_COLOR");
        lineColor = (Color) iMap.get("LINE_COLOR");

        return iMap;
    }//verifyInput():Map
}//ODEvf3DTool
