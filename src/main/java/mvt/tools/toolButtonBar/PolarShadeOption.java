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
import mvt.tools.polar.PolarTool;

/**
 * Integrates a polar function from a to b and shades the swept region.
 */
public class PolarShadeOption extends GraphOptions
{
  public static final String copyright = "\n\n*" +
  "*************************************************** "+
  "\n  Copyright 1999 by the Example Modeling Group "+
  "  \n      at Sample Institute          "+
  "\n**************************************************** \n"+
  "n";

  double area;
  private double aStart, aEnd;

  private TextBoxPanel BeginShade, EndShade;
  private JTextField AreaBox;
  private JPanel firstPanel, secondPanel;
  private	JButton integrateButton;
  private Map dataMap;
  private String beginString, endString;
  private Double beginDouble, endDouble;
  private ArrayList functions;
  private ArrayList variables = null;
  private JComboBox functionBox;
  private Function function = null;
  private Variable indVar = null;
  private GraphicsComponent object1;
  private GraphicsComponent object2;
  private boolean fillArea = false;
  private Color lineColor = null;
  private String areaString;
  private Plot2DAxes axes;

  public PolarShadeOption(GraphicsPanel parent, ArrayList functions, ArrayList variables, JComboBox functionBox)
  {
    super(parent);
    this.graphOptionButton.setIcon( MVT.getIcon("integralfx.gif"));
    this.parent = parent;
    this.functions = functions;
    this.variables = variables;
    this.functionBox = functionBox;
    this.parent = parent;
  }


  public void addComponents()
  {
    firstPanel = new JPanel();
    secondPanel = new JPanel();

    // create textboxs
    firstPanel.setLayout(new FlowLayout());

    // set first panel components
    BeginShade = createStartAreaBox("0");
    EndShade = createEndAreaBox("0");

    // create new JTextField for AreaBox
    AreaBox = new JTextField("0.00", 8);
    try
      {verifyInput();}
    catch(SyntaxException e)
      {e.printStackTrace();}


    // create new JButton for integrate
    integrateButton = new JButton("Integrate");
    if(integrateButton != null)
      {integrateButton.addActionListener(new integrateButtonListener());
      }

    firstPanel.add(new JLabel("Integrate from"));
    // add TextBox for begin area
    firstPanel.add(BeginShade);
    //add label for "to"
    firstPanel.add(new JLabel(" to "));
    // add TextBox for end area
    firstPanel.add(EndShade);


    // setup secondPanel components
    secondPanel.add(new JLabel("Value:"));
    // add text field for the area value
    secondPanel.add(AreaBox);
    // add label for "units"
    secondPanel.add(new JLabel("(units^2)"));

    // add Integrate Button
    secondPanel.add(integrateButton);

    // add pieces to frame
    frame.setLayout(new BorderLayout());
    frame.add(firstPanel, BorderLayout.NORTH);
    frame.add(secondPanel, BorderLayout.SOUTH);

    // set title of frame
    getJDialog().setTitle("Integrate Polar Function");

  }	// end addComponents()

  public TextBoxPanel createStartAreaBox(String value)
  { return new TextBoxPanel("a", value, 5); }

  public TextBoxPanel createEndAreaBox(String value)
  { return new TextBoxPanel("b", value, 5); }

  private Point2D.Double[] setPoints (double endArea, double beginArea)
  {
    // Samples 1000 angles from beginArea up to but not including endArea. With 0 to pi the step is
    // pi/1000.
    double stepSize = (endArea - beginArea) / 1000;
    double x, y;

    Point2D.Double [] newPoints = new Point2D.Double[1000];

    for(int i = 0 ; i < newPoints.length ; i++)
      {x = beginArea + i * stepSize;
        try
          { newPoints[i] = new Point2D.Double( );
            // Polar to Cartesian: x = r cos(theta), y = r sin(theta), where r is the function at
            // theta.
            newPoints[i].x = Math.cos(x) * function.evaluate(indVar, x);
            newPoints[i].y = Math.sin(x) * function.evaluate(indVar, x);

          }
        catch(VariableUndefinedException e)
          {parent.errorMessage("variable undefined error");
            // Any evaluation failure returns null instead of a partial curve, after reporting the
            // error.
            return null;
          }
        catch(UnacceptableVariableException e)
          {parent.errorMessage("variable undefined error");
            return null;
          }
        catch( ArithmeticException e)
          {parent.errorMessage("divide by zero");
            return null;
          }
      }

    // add origin to set of points to shade region properly
    if (fillArea)
      {Point2D.Double [] temp = new Point2D.Double[newPoints.length + 2];

        for(int i = 1 ; i < (temp.length - 1) ; i++)
          temp[i] = newPoints[i-1];

        // add origin to each end of array
        temp[0] = temp[temp.length - 1] = new Point2D.Double( );

        return temp;
      }

    return newPoints;

  } // end setPoints

  public GraphicsComponent createGraphicsComponent()
  {
    // redraw the plot, each curve over its own range, under the new shade
    ((PolarTool) parent).replot();

    try
      {
        // create Shade if shading requested
        if (fillArea)
          {
            // The Shade and the Line share the same point array, so the outline also passes
            // through the origin.
            Point2D.Double [] fillPoints = setPoints(aEnd, aStart);
            object1 = (new Shade(fillPoints,
                                 (Plot2DPanel) parent.getPlotPanel(), Color.GREEN));

            object2 = (new Line(fillPoints,
                                (Plot2DPanel) parent.getPlotPanel(), Color.RED));

            // return the outline; the shade is kept in object1
            return object2;
          }


        // create Line object with specified points
        else
          {
            Point2D.Double [] fillPoints = setPoints(aEnd, aStart);
            object1 = (new Line(fillPoints,
                                (Plot2DPanel) parent.getPlotPanel(), lineColor));

            return object1;
          }

      }
    catch(EmptyLineException e)
      {parent.errorMessage( e.getMessage() );
        return null;
      }

  } // end createGraphicsComponent()

  public double setArea()
  {

    try
      {

        // Polar area is the integral of r^2 / 2. The "0 * var" term keeps the variable in the
        // expression so the integral can bind it even when r is constant.
        areaString = "0.5 * (" + function.toString() + ")^2 + 0 * " + indVar;
        Function areaFunction = new Function(areaString);
        Integral areaInt = new Integral(areaFunction, indVar, aStart, aEnd);


        // On failure area keeps its value from the previous run, and that value is what gets
        // shown.
        area = areaInt.oneD();


      }

    catch (Exception e)
      {e.printStackTrace();
        parent.errorMessage("Area Integration Failed.");
      }

    return area;

  }  // end setArea()

  private String convert(double area)
  {
    // NaN is shown as "n/a"; all other values are shown with two decimals.
    if ( Double.isNaN(area) )
      return "n/a";

    DecimalFormat f = new DecimalFormat("0.00");
    return f.format(area);

  }

  public void verifyInput() throws SyntaxException
  {
    try
      {
        // collect input
        dataMap = this.parent.collectInput();
        // Bounds are only written to the fields when both parse; otherwise no value is shown, the
        // error is passed on and nothing is integrated.
        double aStart = BeginShade.getDoubleValue();
        double aEnd =     EndShade.getDoubleValue();

        this.aStart = aStart;
        this.aEnd = aEnd;

      } catch(Exception e) {parent.errorMessage(e.getMessage()); e.printStackTrace(); AreaBox.setText(""); throw e;}

  }

  public Map getInput() throws SyntaxException
  {
    Hashtable input = new Hashtable();
    input.put("BEGININTEGRAL", Double.valueOf(aStart));
    input.put("ENDINTEGRAL", Double.valueOf(aEnd));
    return input;
  }

// BEGIN INNER CLASSES**********************************************

  public class integrateButtonListener implements ActionListener
  {

    public void actionPerformed(ActionEvent e)
    {


      try {


        // Function and variable lists are indexed in step with the combo box.
        function = (Function) functions.get(functionBox.getSelectedIndex());
        indVar = (Variable) variables.get(functionBox.getSelectedIndex());
        //verify input
        verifyInput();

        // verify function correctness
        Verifier.checkFunction(function, indVar);
        lineColor = (Color) dataMap.get("COLOR");
        // Integrate always shades, so createGraphicsComponent returns the outline and the else
        // branch adds the shade, then axes, then the outline, so that axes and outline draw over
        // the fill.
        fillArea = true;

        MVT.getApplet();

        // calculate action
        double areas = setArea();
        // update area textbox
        String displayArea = convert(areas);
        AreaBox.setText(displayArea);

        // create graphics component and add it to parent
        if (createGraphicsComponent() == object1)
          ((Plot2DPanel) parent.getPlotPanel()).addGraphicsObject(object1) ;
        else
          {
            ((Plot2DPanel) parent.getPlotPanel()).addGraphicsObject( object1 );
            axes = new Plot2DAxes( (Plot2DPanel) parent.getPlotPanel() );
            ((Plot2DPanel) parent.getPlotPanel()).addGraphicsObject(axes);
            ((Plot2DPanel) parent.getPlotPanel()).addGraphicsObject( object2 );
          }
        // show the shade over the plot as it is
        parent.getPlotPanel().repaint();
      } catch(SyntaxException e2){ e2.printStackTrace(); }

    }

  } // end class integrateButtonListener


} // end class PolarShadeOption
