package mvt.tools.ode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.LineStyleBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

//*************************************************
//                  ODE1DInput
//*************************************************
/**
 * Allows a user to enter a first order equation dy/dt = f(t,y)
 * with its initial value, and to plot the solution y(t).
 *
 * <pre>
 * CLASS
 *    ODE1DInput
 *
 * SUPERCLASS
 *    InputPanel
 * </pre>
 */

public class ODE1DInput extends InputPanel
{
   //*************************************************
   //               Instance Data 
   //*************************************************
   private JComboBox   stepType;
   private TextBoxPanel steppingBox;
   private TextBoxPanel functionBox;
   private TextBoxPanel tMinBox;
   private TextBoxPanel tMaxBox;
   private TextBoxPanel depVarICBox;

   private JComboBox odeType;
   private TextBoxPanel indVarBox;
   private TextBoxPanel depVarBox;

   private TextBoxPanel yMinBox;
   private TextBoxPanel yMaxBox;
   private JCheckBox autoY;

   private JButton plotButton;
   private JButton clearButton;
   private JButton viewNumbersButton;
   private JCheckBox overlayButton;

   private TextBoxPanel xAxisLabel;
   private TextBoxPanel yAxisLabel;
   private ColorListBox lineColor;
   private LineStyleBox lineStyleBox;

   private TextBoxPanel title;
   private JCheckBox  oneToOne;

   public ODE1DInput()
   {
      super(true);
   }

   //*************************************************
   //                addComponents
   //*************************************************
   public void addComponents()
   {
      stepType = createStepSizeType();
      steppingBox = createStepSizeBox();
      // Default equation: dy/dt = sin(y*t), starting at y = 1 over t in [0, 5].
      functionBox = createDerivativeBox("y", "t", "sin(y*t)");
      tMinBox = createMinDomainBox("t","0.0");
      tMaxBox = createMaxDomainBox("5.0");
      depVarICBox = createICBox("y","1.0");

      odeType = createODEType();
      indVarBox = createIndVariableBox("t");
      depVarBox = createDepVariableBox("y");
      // The t range is always the plotted x range; the y bounds are sent only when autoY is
      // unchecked.
      yMinBox = createDefaultedMinDomainBox("y", "-1.0");
      yMaxBox = createDefaultedMaxDomainBox("1.0");
      autoY = createDefaultButton();

      plotButton = createPlotButton();
      clearButton = createClearButton();
      viewNumbersButton = createViewNumbersButton();
      overlayButton = createOverlayButton();

      // Top Panel
      JPanel p1 = new JPanel();
      p1.add(functionBox);
      p1.add(depVarICBox);
      p1.add(overlayButton);
      p1.add(plotButton);
      p1.add(clearButton);
      p1.add(viewNumbersButton);
      p1.setOpaque(false);

      // Plot Options Panel
      JPanel p1b = new JPanel();
      p1b.add(new JLabel("Solver Type:"));
      p1b.add(odeType);
      p1b.add(stepType);
      p1b.add(steppingBox);
      p1b.setOpaque(false);

      // The dependent variable box goes above the row with the y range and the auto check box.
      JPanel p1e = createBeveledPanel(new GridLayout(2,1));
      JPanel p1f = new JPanel(new FlowLayout());
      p1f.add(yMinBox);
      p1f.add(yMaxBox);
      p1f.add(autoY);
      p1f.setOpaque(false);
      p1e.add(depVarBox);
      p1e.add(p1f);

      JPanel p1g = new JPanel(new FlowLayout());
      p1g.add(p1e);
      // The independent variable is grouped with its t range, which is always sent as TMIN and
      // TMAX.
      p1g.add(createMinMaxDomainsBox(indVarBox, tMinBox, tMaxBox));
      p1g.setOpaque(false);

      setLayout(new BorderLayout());
      defaultTopPanel.add(p1);
      plotOptionsPanel.setLayout(new BorderLayout());
      // "North" and "Center" are the same strings as BorderLayout.NORTH and BorderLayout.CENTER.
      plotOptionsPanel.add(p1g, "North");
      plotOptionsPanel.add(p1b, "Center");

      // Appearance Options panel
      xAxisLabel = createAxisLabelBox("x");
      yAxisLabel = createAxisLabelBox("y");
      lineColor = createColorBox("Line");
      lineStyleBox = createLineStyleBox();
      // If this empty default is passed on unchanged, PlotPanel.paintGraphics draws no title text.
      title = createTitleLabelBox("");
      oneToOne = createOneToOneButton();

      JPanel p2a = createBeveledPanel(new BorderLayout());
      JPanel p2b = new JPanel(new GridLayout(2,1));
      p2b.setOpaque(false);
      p2a.add(title, "North");
      p2a.add(new JLabel("Axes Labels:"), "West");
      p2b.add(xAxisLabel);
      p2b.add(yAxisLabel);
      p2a.add(p2b, "Center");

      JPanel p2c = createBeveledPanel(new GridLayout(3,1));
      p2c.add(lineStyleBox);
      p2c.add(lineColor);
      p2c.add(oneToOne);

      // The two appearance groups are centred with a 20 px horizontal gap and a 5 px vertical gap.
      appearanceOptionsPanel.setLayout ( new FlowLayout ( FlowLayout.CENTER, 20, 5));
      appearanceOptionsPanel.add(p2a);
      appearanceOptionsPanel.add(p2c);
   }

   //*************************************************
   //                addListeners
   //*************************************************
   public void addListeners()
   {
      // The null checks let listeners be added only for the components that exist.
      if(plotButton != null)
      {
         plotButton.addActionListener(new InputPanel.PlotButtonListener());
         if(functionBox != null)
         {
            // Pressing Enter in the equation or initial value box fires the plot button.
            functionBox.setDefaultButton(plotButton);
            depVarICBox.setDefaultButton(plotButton);
         }
      }

      if(clearButton != null)
         clearButton.addActionListener(new InputPanel.ClearButtonListener());

      if(viewNumbersButton != null)
         viewNumbersButton.addActionListener(new InputPanel.ViewNumberListener());

      if(stepType != null)
         stepType.addActionListener(new InputPanel.StepSizeTypeListener(steppingBox));

      if(odeType != null)
         odeType.addActionListener(new InputPanel.ODETypeListener(stepType,steppingBox));

      // Caret events fire on every edit and caret move in the variable boxes.
      if(indVarBox != null)
         indVarBox.getTextBox().addCaretListener(new InputPanel.VariableListener());
      if(depVarBox != null)
         depVarBox.getTextBox().addCaretListener(new InputPanel.VariableListener());

      if(autoY != null)
         autoY.addItemListener(new InputPanel.DefaultedComponentListener(yMinBox,yMaxBox));
   }
                    
   //*************************************************
   //                 getStatedVariables
   //*************************************************
   /**
    * Returns the variables entered in the variable boxes,
    * or null if one of them cannot be read.
    */

   public VariableSet getStatedVariables()
   {
      // Order matters: dependent variable first, then the independent one, as ViewNumberListener
      // heads its columns with first() as the dependent and last() as the independent variable.
      VariableSet statedVariables = new VariableSet();

      try
      {
         statedVariables.add(depVarBox.getVariable());
         statedVariables.add(indVarBox.getVariable());
      }
      catch(SyntaxException se)
      {
         // A SyntaxException from either box returns null, never a set with only one variable.
         return null;
      }

      return statedVariables;
   }

   //*************************************************
   //                 setVariables
   //*************************************************
   /**
    * Provides hooks into input panel so that variables
    * entered can be set throughout the entire panel.
    * @param set the dependent variable, then the independent one.
    */

   public void setVariables(VariableSet set)
   {
      Variable dep = set.first();
      Variable ind = set.last();
      // For example, with dep y and ind t the labels become "dy/dt=", "t: from", "Initial y:" and
      // "y: from". The two max box labels are not changed.
      functionBox.setLabel( "d" + dep.toString() + "/d" + ind.toString() + "=");
      tMinBox.setLabel(ind.toString() + ": from");
      depVarICBox.setLabel("Initial " + dep.toString() + ":");
      yMinBox.setLabel(dep.toString() + ": from");
   }

   //*************************************************
   //                getPlotButton
   //*************************************************
      
   public JButton getPlotButton()
   {
      return plotButton;
   }

   //*************************************************
   //                getClearButton
   //*************************************************
      
   public JButton getClearButton()
   {
      return clearButton;
   }

   //*************************************************
   //                 getInput 
   //*************************************************
   public Map getInput() throws SyntaxException
   {
      // Hashtable accepts no null values, so every value put here must be non-null or put throws
      // NullPointerException.
      Hashtable input = new Hashtable();
      // The equation is read in terms of the current variable names.
      String[] varNames = new String[2];
      // The independent name comes first, then the dependent one. This is the order getFunction
      // receives, which is t, y by default.
      varNames[0] = indVarBox.getEditBox();
      varNames[1] = depVarBox.getEditBox();

      // ODE1DTool.verifyInput reads these keys back, so key names must stay the same in both
      // classes.
      input.put("DYDT",functionBox.getFunction(varNames));
      input.put("TMIN",new Double(tMinBox.getDoubleValue()));
      input.put("TMAX",new Double(tMaxBox.getDoubleValue()));
      input.put("YINIT",new Double(depVarICBox.getDoubleValue()));
      input.put("METHOD",odeType.getSelectedItem());
      // An unchecked box puts false, which makes GraphicsPanel.updatePlot clear the earlier
      // graphics before the new solution is added.
      input.put("OVERLAY",new Boolean(overlayButton.isSelected()));

      // The adaptive solver picks its own steps, so neither STEP_SIZE nor NUM_STEPS is put in the
      // map.
      if(odeType.getSelectedItem().equals("Adaptive RK4"))
      {
         // do nothing
      }
      else if (stepType.getSelectedItem().equals("Step Size"))
      {
         input.put("STEP_SIZE",new Double(steppingBox.getDoubleValue()));
      }
      else
      {
         input.put("NUM_STEPS",new Integer(steppingBox.getIntegerValue()));
      }

      // An exception from here on ends getInput, so a partly filled map is never returned.
      input.put("IND_VARIABLE",indVarBox.getVariable());
      input.put("DEP_VARIABLE",depVarBox.getVariable());

      // Bounds are sent only when auto is off. A missing pair makes ODE1DTool.calculatePlotBounds
      // use default bounds.
      if(!autoY.isSelected())
      {
         input.put("YMIN",new Double(yMinBox.getDoubleValue()));
         input.put("YMAX",new Double(yMaxBox.getDoubleValue()));
      }
      // GraphicsPanel.calculatePlotBounds calls oneToOne only when this is Boolean.TRUE.
      input.put("ONE_TO_ONE",new Boolean(oneToOne.isSelected()));
      input.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
      input.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
      // This is one of the java.awt.Color constants from ColorListBox, so it can be compared by
      // reference.
      input.put("COLOR", lineColor.getColor());
      // LineStyleBox returns interned literals, which ODE1DTool and LineOverlay compare with ==.
      input.put("LINESTYLE", lineStyleBox.getLineStyle());
      input.put("TITLE", title.getEditBox());

      return input;
   }

}
