package mvt.tools.plot;

import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.LineStyleBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.OptionsPanel;

/**
 * Appearance options only: title, axis labels, line style, colors and one-to-one scaling. Unlike
 * Plot2DInput, it gathers no function, domain or range.
 */
public class Plot2DOptions extends OptionsPanel{

   public final static String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Northwind Software Group     \n      at Example Institute                           \n**************************************************** \nn";

/**
 * TextBox for the change in the x-axis label.
 */
   private TextBoxPanel xAxisLabel;

/**
 * TextBox for the change in the y-axis label.
 */
   private TextBoxPanel yAxisLabel;

/**
 * A list of possible colors for the line to plot.
 */
   private ColorListBox lineColor;

/**
 * A list of possible colors for the derivative or 
 * secant line to be plotted.
 */
   private ColorListBox linedxColor;

/**
 * Checkbox that determines if the x-axis scale is the same
 * as the y-axis scale.
 */
   private JCheckBox oneToOne;

   private TextBoxPanel title;

   private LineStyleBox lineStyleBox;

   private String lineStyle = "__";

   public Plot2DOptions(){
      super();
   }

   public void addComponents(){
      xAxisLabel = createAxisLabelBox("x");
      yAxisLabel = createAxisLabelBox("y");

   //list of colors
      lineColor = createColorBox("Line");
      linedxColor = createColorBox("Derivative", 8);

      title = createTitleLabelBox("");

      lineStyleBox = createLineStyleBox();

      oneToOne = createOneToOneButton();

      JPanel TlPanel = new JPanel();
      JPanel SOPanel  = new JPanel();

      TlPanel.add(title);
      TlPanel.add(new JLabel("Axis Labels:"));
      TlPanel.add(xAxisLabel);
      TlPanel.add(yAxisLabel);

      SOPanel.add(lineStyleBox);
      SOPanel.add(lineColor);
      SOPanel.add(oneToOne);

      // Two rows: titles and labels on the top row, style options on the bottom.
      setLayout(new GridLayout(2, 1));

      add(TlPanel);
      add(SOPanel);
   }

   /**
    * This panel registers no listeners, because its values are read only when getInput is called.
    */
   public void addListeners(){}

   /**
    * Ignores vars, because the axis labels are always x and y.
    */
   public void setVariables(VariableSet vars){
      xAxisLabel.setLabel("x");
      yAxisLabel.setLabel("y");
   }

   /**
    * Uses the same keys as Plot2DInput for the shared options, so a tool can read either map the
    * same way.
    */
   public Map getInput() throws SyntaxException{
      Hashtable input = new Hashtable();

      input.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
      input.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
      input.put("COLOR", lineColor.getColor());
      input.put("DERIVATIVE_COLOR",
                linedxColor.getColor());
      input.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));
      input.put("TITLE", title.getEditBox());
      input.put("LINESTYLE", lineStyleBox.getLineStyle());         
      return input;
   }
  
}
