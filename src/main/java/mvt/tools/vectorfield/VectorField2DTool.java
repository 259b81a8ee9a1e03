package mvt.tools.vectorfield;

import java.awt.Color;
import java.util.Map;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.VectorField;
import mvt.tools.Graphics2DPanel;

/**
 * The VectorField2DTool class is used to produce a two dimensional
 * vector field.  The field can be a vector field plot or a direction
 * field plot depending on how the user has set the options.
 */
public class VectorField2DTool extends Graphics2DPanel
{
    public static final String copyright =
    "\n\n**************************************************** \n"+
    "  Copyright 1999 by the Department of Applied Math   \n"+
    "      at the University of Colorado Boulder          \n"+
    "**************************************************** \n"+"n";

    //Function Plotting Fields
    private Function function1, function2;
    private Variable indVar1, indVar2;

    //VectorField2D Fields
    private int xSteps,ySteps;
    private boolean isVectorField;
    private Object rainbowColor = null;
    private Color vectorColor;

    /**
     * Constructs a VectorField2DTool with the specified name as its label.
     * @param String title The name, which will be added to the title.
     */
    public VectorField2DTool(String title)
    {
        super(title,new VectorField2DInput());
        getInputPanel().setParent(this);
        getPlot2DPanel().setXLabel("x");
        getPlot2DPanel().setYLabel("y");
    }//VectorField2DTool()

    /** If functions exist, replot graph. */
    public void replot()
    {
        // Before the first valid input the functions are null, so nothing is drawn.
        if (function1!=null && function2!=null)
        {
            getPlotPanel().clearGraphicsList();
            // createGraphicsComponent can return null after an error message.
            getPlotPanel().addGraphicsObject(createGraphicsComponent());
        }//if
    }//replot()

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
            // A constructor error leaves vField null, and that null is returned.
            vField =  new VectorField(getPlotPanel(),function1, function2,xSteps,ySteps);
            //Figure out if we have a vector or directional plot
            vField.rescale(isVectorField);
            vField.setVectorColor(vectorColor);
            // The cast assumes verifyInput has stored a Boolean; before that the value is null.
            vField.setRainbowColor((Boolean)rainbowColor);
        }
        catch(UnacceptableVariableException e)
        {errorMessage("Trouble creating VectorField\n"+e.getMessage());}
        catch(VariableUndefinedException e)
        {errorMessage("Trouble creating VectorField\n"+e.getMessage());}
        return (VectorField) vField;
    }

    /**
     * Get values from InputPanel and verify numerical entries.
     * @throws SyntaxException if there is a problem with the syntax.
     */
    public Map verifyInput() throws SyntaxException
    {
        Map iMap = collectInput();

        // Functions are assigned before they are checked, so a failed check still leaves the new
        // values in the fields.
        function1 = (Function) iMap.get("M_FUNCTION");
        function2 = (Function) iMap.get("N_FUNCTION");

        indVar1 = (Variable) iMap.get("IND_VARIABLE1");
        indVar2 = (Variable) iMap.get("IND_VARIABLE2");

        // M and N may use only the two stated variables.
        Verifier.checkFunction(function1,indVar1,indVar2);
        Verifier.checkFunction(function2,indVar1,indVar2);

        rainbowColor = iMap.get("RAINBOW");

        double tempXMin = ((Double) iMap.get("XMIN")).doubleValue();
        double tempXMax = ((Double) iMap.get("XMAX")).doubleValue();
        // A rejected range throws before the panel bounds change.
        Verifier.checkRange(tempXMin,tempXMax);
        getPlotPanel().setXMin(tempXMin);
        getPlotPanel().setXMax(tempXMax);

        double tempYMin = ((Double) iMap.get("YMIN")).doubleValue();
        double tempYMax = ((Double) iMap.get("YMAX")).doubleValue();
        Verifier.checkRange(tempYMin,tempYMax);
        getPlotPanel().setYMin(tempYMin);
        getPlotPanel().setYMax(tempYMax);


        getPlot2DPanel().setXLabel((String) iMap.get("X_AXIS_LABEL"));
        getPlot2DPanel().setYLabel((String) iMap.get("Y_AXIS_LABEL"));

        // Grab the int values.
        double tempXSteps=((Double) iMap.get("X_NUMSTEPS")).doubleValue();
        double tempYSteps=((Double) iMap.get("Y_NUMSTEPS")).doubleValue();

        // Counts are truncated, so 19.6 gives 19. If either count is not positive, both fall back
        // to 30 by 20.
        if (tempXSteps > 0 && tempYSteps > 0) // accepted value
        {
             xSteps = (int)tempXSteps;
             ySteps = (int)tempYSteps;
        }
        else
        {
            xSteps = 30;
            ySteps = 20;
        }//else

        // Grab the mode value.
        isVectorField = ((Boolean) iMap.get("FIELD_TYPE")).booleanValue();
        // Set the color.
	vectorColor = (Color) iMap.get("COLOR");

        return iMap;
    }//verifyInput():Map
}//VectorField2DTool
