/*
 * Plots successive derivatives of the polar function selected in a combo box, one order per press.
 * A click verifies the parent tool's input. It then differentiates either the selected function or
 * the derivative stored by the last click, and draws the result in red over the input's theta
 * range. Each plotted derivative is appended to the shared function and variable lists and to the
 * parent's combo boxes, so it can be chosen later.
 */
package mvt.tools.toolButtonBar;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;

import math.objects.Function;
import math.objects.Variable;

import mvt.MVT;
import mvt.tools.polar.PolarTool;

public class PolarDerivative extends JButton
{
  public static final String copyright = "\n\n*" +
  "*************************************************** "+
  "\n  Copyright 1999 by the Example Modeling Group "+
  "  \n      at Sample Institute          "+
  "\n**************************************************** \n"+
  "n";
  private Function       function = null;
  private Variable       indVar = null;

  private PolarTool parent = null;

  // default properties
  private Color    linedxColor = null;
  private ArrayList functions;
  private ArrayList variables = null;

  public JComboBox functionBox;
  private Function derivative = null;

  public PolarDerivative(PolarTool parent, ArrayList functions, ArrayList variables, JComboBox functionBox)
  {
    super( MVT.getIcon("fprimex.gif") );
    this.parent = parent;
    this.functions = functions;
    this.functionBox = functionBox;
    this.variables = variables;
    addActionListener( new DerivativeListener() );
    this.functionBox.addItemListener( new ItemListener()
                                      { public void itemStateChanged(ItemEvent e)
      {
        // Any change of selection drops the stored derivative, so the next click plots the first
        // derivative of the newly chosen function.
        derivative = null;
      }
    }
                                    );
  }


  public class DerivativeListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Input is verified first; if it throws, nothing is plotted and the message goes to the
      // error handler below.
      try
        {Map input = parent.verifyInput();

          Function oldDerivative;
              // get selected function
              Function function = (Function) functions.get(functionBox.getSelectedIndex());
              // The function and variable lists run parallel to the combo box entries, so one
              // index gives a function and its variable.
              Variable indVar = (Variable) variables.get(functionBox.getSelectedIndex());

	      // plot the stored derivative, or the first one if none is stored yet
	      if (derivative ==null){
			   oldDerivative = (((Function) functions.get(functionBox.getSelectedIndex())).differentiate(indVar)).simplify();}
	      else{
		  oldDerivative = derivative;
	      }
              // Keeps the next order for the following click: after plotting f' this holds f''.
              // Unlike the first derivative, it is not simplified.
              derivative = oldDerivative.differentiate(indVar);

          linedxColor = Color.RED;

          // holds line color for respective function
          // update Plot Panel's function list
          parent.getPlot2DPanel().functionList[0].add(oldDerivative);
          parent.getPlot2DPanel().functionList[1].add(linedxColor);

          // add class variable into equation list
          parent.getPlot2DPanel().functionList[2].add(indVar);

          // update equation list
          parent.getPlot2DPanel().functionList[3].add("__");

          // keep the theta range it is drawn over
          parent.getPlot2DPanel().functionList[4].add(new double[] {((Double) input.get("THETA_MIN")).doubleValue(),
                                                                    ((Double) input.get("THETA_MAX")).doubleValue()});

          // plot and display the derivative
          parent.getPlotPanel().addGraphicsObject( parent.plotFunction(oldDerivative,indVar,linedxColor) );
          // Appending to both lists and both boxes together keeps their indexes aligned, so the
          // new entry can itself be differentiated.
          functions.add(oldDerivative);
          variables.add(indVar);
          parent.functionBox.addItem(oldDerivative.toString());
          parent.shortFunctionBox.addItem(oldDerivative);

          // repaint plot
          parent.getPlotPanel().repaint();}
        catch(Exception ex)
          {parent.errorMessage(ex.getMessage());

            ex.printStackTrace();
          }
    }
  }
}
