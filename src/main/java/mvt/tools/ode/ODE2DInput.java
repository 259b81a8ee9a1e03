/*
 * Builds the input form for a system of two first-order equations and turns what the user typed
 * into a map of named values for a plotting tool. addComponents creates every entry box and lays
 * it out in the inherited top, plot options and appearance panels. addListeners then wires those
 * controls, so it must run after addComponents; its null checks make an earlier call wire nothing.
 * getInput reads the controls into a Hashtable keyed by strings such as "DXDT", "TMIN" and
 * "PLOT_TYPE", which ODE2DTool.verifyInput reads back by the same keys. A plot type listener swaps
 * which appearance panel is showing.
 */
package mvt.tools.ode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

//*************************************************
//                  ODE2DInput
//*************************************************
/**
 * Allows a user to enter a 2D system defined by derivatives
 * and parameters, to plot trajectories as a phase portrait
 * or as a time series.
 *
 * <pre>
 * CLASS
 *    ODE2DInput
 *
 * SUPERCLASS
 *    InputPanel
 * </pre>
 */

public class ODE2DInput extends InputPanel
{
   //*************************************************
   //               Constants
   //*************************************************
   public static final String copyright = "\n\n**************************************************** \n" +
                                          "  Copyright 1999 by the Example Group              \n" +
                                          "      at the Sample Institute                        \n" +
                                          "**************************************************** \nn";


   //*************************************************
   //               Instance Data 
   //*************************************************
   private JComboBox   stepType;
   /**
    * Holds either a step size or a step count; getInput decides which by the text selected in
    * stepType.
    */
   private TextBoxPanel steppingBox;
   private TextBoxPanel function1Box;
   private TextBoxPanel function2Box;
   private TextBoxPanel tMinBox;
   private TextBoxPanel tMaxBox;
   /**
    * Starting values of the two dependent variables, sent as XINIT and YINIT.
    */
   private TextBoxPanel depVar1ICBox;
   private TextBoxPanel depVar2ICBox;

   /**
    * The odeType text is sent as METHOD and must match one of the solver names that ODE2DTool
    * compares against exactly.
    */
   private JComboBox odeType;
   private JComboBox plotType;
   private TextBoxPanel indVarBox;
   private TextBoxPanel depVar1Box;
   private TextBoxPanel depVar2Box;

   /**
    * These bounds reach the map only while the matching autoX or autoY box is unchecked.
    */
   private TextBoxPanel xMinBox;
   private TextBoxPanel xMaxBox;
   private TextBoxPanel yMinBox;
   private TextBoxPanel yMaxBox;
   private JCheckBox autoX;
   private JCheckBox autoY;
   private JCheckBox showXTime;  // flags to show each curve of a time series
   private JCheckBox showYTime;
   /**
    * Only one of these two panels sits in appearanceOptionsPanel at a time, and the plotType
    * listener swaps them.
    */
   private JPanel timeSeriesPanel;
   private JPanel phasePortraitPanel;

   private JButton plotButton;
   private JButton clearButton;
   private JCheckBox overlayButton;

   private TextBoxPanel xAxisLabel;
   private TextBoxPanel yAxisLabel;
   /**
    * lineColor colours the phase portrait curve; linedxColor is sent as DERIVATIVE_COLOR for every
    * plot type.
    */
   private ColorListBox lineColor, linedxColor;
   private ColorListBox xColor, yColor;
                                                   
   private TextBoxPanel title;
   private String  lineStyle = "Line Style";
   /**
    * Moved by the plotType listener so that it always appears in whichever appearance panel is
    * showing.
    */
   private JCheckBox  oneToOne;

   public ODE2DInput()
   {
      super(true);
   }

   //*************************************************
   //                addComponents
   //*************************************************
   public void addComponents()
   {
      // Each field is assigned here before any layout or listener uses it. The default names t, x
      // and y in the variable boxes below must match the names used in these default expressions,
      // because getInput parses the expressions against whatever names those boxes hold.
      stepType = createStepSizeType();
      steppingBox = createStepSizeBox();
      function1Box = createDerivativeBox("x", "t", "-y");
      function2Box = createDerivativeBox("y", "t", "x");
      tMinBox = createMinDomainBox("t","0.0");
      tMaxBox = createMaxDomainBox("10.0");
      depVar1ICBox = createICBox("x","1.0");
      depVar2ICBox = createICBox("y","1.0");

      odeType = createODEType();
      plotType = createPlotType();
      indVarBox = createIndVariableBox("t");
      depVar1Box = createDepVariableBox("x");
      depVar2Box = createDepVariableBox("y");
      // The x and y bound boxes are paired with autoX and autoY in addListeners, which hands each
      // pair to a DefaultedComponentListener.
      xMinBox = createDefaultedMinDomainBox("x", "-1.0");
      xMaxBox = createDefaultedMaxDomainBox("1.0");
      yMinBox = createDefaultedMinDomainBox("y", "-1.0");
      yMaxBox = createDefaultedMaxDomainBox("1.0");

      autoX = createDefaultButton();
      autoY = createDefaultButton();
      plotButton = createPlotButton();
      clearButton = createClearButton();
      overlayButton = createOverlayButton();
 
      // Top Panel
      JPanel p1 = new JPanel();
      // p1 and p1a hold one equation row each. p1b holds the solver options. p1c and p1e each
      // group a variable name with its range, and p1g puts those groups in one row with the
      // independent variable's range.
      JPanel p1a = new JPanel();
      JPanel p1b = new JPanel();
      JPanel p1c = createBeveledPanel(new GridLayout(2,1));
      JPanel p1d = new JPanel(new FlowLayout());
      JPanel p1e = createBeveledPanel(new GridLayout(2,1));
      JPanel p1f = new JPanel(new FlowLayout());

      p1.add(function1Box);
      p1.add(depVar1ICBox);
      p1.add(plotButton);
      p1.add(clearButton);
      p1a.add(function2Box);
      p1a.add(depVar2ICBox );
      p1a.add(overlayButton);

      // Plot Options Panel
      p1b.add(new JLabel("Plot Type: "));
      p1b.add(plotType);
      p1b.add(new JLabel("Solver Type:"));
      p1b.add(odeType);
      p1b.add(stepType);
      p1b.add(steppingBox);
      p1b.setOpaque(false);

      p1d.add(xMinBox);
      p1d.add(xMaxBox);
      p1d.add(autoX);
      p1d.setOpaque(false);
      p1c.add(depVar1Box);
      p1c.add(p1d);

      p1f.add(yMinBox);
      p1f.add(yMaxBox);
      p1f.add(autoY);
      p1f.setOpaque(false);
      p1e.add(depVar2Box);
      p1e.add(p1f);

      JPanel p1g = new JPanel(new FlowLayout());
      p1g.add(p1c);
      p1g.add(p1e);
      p1g.add(createMinMaxDomainsBox(indVarBox, tMinBox, tMaxBox));
      p1g.setOpaque(false);
   
      p1b.setOpaque(false);
      p1.setOpaque(false);
      p1a.setOpaque(false);

      //Format the top and plot options panels.
      setLayout(new BorderLayout());
      // The inherited defaultTopPanel, plotOptionsPanel and appearanceOptionsPanel are used
      // directly here, so they must already exist when addComponents runs.
      defaultTopPanel.setLayout(new GridLayout(2,1));
      defaultTopPanel.add(p1);
      defaultTopPanel.add(p1a);
      plotOptionsPanel.setLayout(new BorderLayout());
      plotOptionsPanel.add(p1g, "North");
      plotOptionsPanel.add(p1b, "Center");

      // Appearance Options panel
      xAxisLabel = createAxisLabelBox("x");
      yAxisLabel = createAxisLabelBox("y");

      lineColor = createColorBox("Line");
      linedxColor = createColorBox("Derivative", 8);
      xColor = createColorBox("X Curve Color: ");
      yColor = createColorBox("Y Curve Color: ");
      yColor.setSelectedIndex(8);

      // Both curves start checked, so a time series draws x and y until the user unchecks one.
      showXTime = new JCheckBox ( "Show X" );
      showXTime.setOpaque(false);
      showXTime.setSelected(true);
      showYTime = new JCheckBox ( "Show Y" );
      showYTime.setOpaque(false);
      showYTime.setSelected(true);
      title = createTitleLabelBox("");
      oneToOne = createOneToOneButton();

      // The 3 by 2 grid holds these four controls plus oneToOne, which the plotType listener adds
      // as a fifth cell.
      timeSeriesPanel = createBeveledPanel( new GridLayout(3,2) );
      timeSeriesPanel.add(xColor);
      timeSeriesPanel.add(showXTime);
      timeSeriesPanel.add(yColor);
      timeSeriesPanel.add(showYTime);
      
      JPanel p2a = createBeveledPanel(new BorderLayout());
      // The phase portrait panel is the one added below, so it is the appearance panel that shows
      // first.
      phasePortraitPanel = createBeveledPanel(new GridLayout(2,1));
      JPanel p2b = new JPanel(new GridLayout(2,1));
      p2b.setOpaque(false);

      p2a.add(title, "North");
      p2a.add(new JLabel("Axes Labels:"), "West");
      p2b.add(xAxisLabel);
      p2b.add(yAxisLabel);
      p2a.add(p2b, "Center");

      phasePortraitPanel.add(lineColor);
      phasePortraitPanel.add(oneToOne);

      // The horizontal gap of 20 separates the labels panel from whichever colour panel is
      // showing.
      appearanceOptionsPanel.setLayout ( new FlowLayout ( FlowLayout.CENTER, 20, 5));
      appearanceOptionsPanel.add(p2a);
      appearanceOptionsPanel.add(phasePortraitPanel);
      
   }

   //*************************************************
   //                addListeners
   //*************************************************
   public void addListeners()
   {
      // The four entry boxes get plotButton as their default button only when both derivative
      // boxes exist.
      if(plotButton != null)
      {
         plotButton.addActionListener(new InputPanel.PlotButtonListener());
         if(function1Box != null && function2Box != null)
         {
            function1Box.setDefaultButton(plotButton);
            function2Box.setDefaultButton(plotButton);
            depVar1ICBox.setDefaultButton(plotButton);
            depVar2ICBox.setDefaultButton(plotButton);
         }
      }

      if(clearButton != null)
         clearButton.addActionListener(new InputPanel.ClearButtonListener());

      if(stepType != null)
         stepType.addActionListener(new InputPanel.StepSizeTypeListener(steppingBox));

      if(odeType != null)
         odeType.addActionListener(new InputPanel.ODETypeListener(stepType,steppingBox));

      if(plotType != null){
         plotType.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent ae) {
                  // The plot type is matched by its text. "Time Series" is the same string that
                  // getInput and ODE2DTool test. A Swing component can have only one parent, so
                  // oneToOne is taken out of the outgoing panel before it is added to the incoming
                  // one.
                  if(plotType.getSelectedItem().toString().equals("Time Series"))
                  {
                     appearanceOptionsPanel.remove(phasePortraitPanel);
                     phasePortraitPanel.remove(oneToOne);
                     appearanceOptionsPanel.add(timeSeriesPanel);
                     timeSeriesPanel.add(oneToOne);
                  }
                  else
                  {
                     appearanceOptionsPanel.remove(timeSeriesPanel);
		     timeSeriesPanel.remove(oneToOne);
                     appearanceOptionsPanel.add(phasePortraitPanel);
                     phasePortraitPanel.add(oneToOne);
                  }
                  // The container changed after it was shown, so it needs a new layout and a
                  // repaint before the swap becomes visible.
                  appearanceOptionsPanel.revalidate();
                  appearanceOptionsPanel.repaint();
               }
            });
      }

      if(indVarBox != null)
         indVarBox.getTextBox().addCaretListener(new InputPanel.VariableListener());

      if(depVar1Box != null)
         depVar1Box.getTextBox().addCaretListener(new InputPanel.VariableListener());
      if(depVar2Box != null)
         depVar2Box.getTextBox().addCaretListener(new InputPanel.VariableListener());

      // The bounds boxes are handed to a DefaultedComponentListener, which receives every change
      // to the checkbox.
      if(autoX != null)
         autoX.addItemListener(new InputPanel.DefaultedComponentListener(xMinBox,xMaxBox));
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
      // Variables are added in the order independent, first dependent, second dependent.
      // setVariables reads indices 0, 1 and 2 in that same order.
      VariableSet statedVariables = new VariableSet();

      try
      {
         statedVariables.add(indVarBox.getVariable());
         statedVariables.add(depVar1Box.getVariable());
         statedVariables.add(depVar2Box.getVariable());
      }
      catch(SyntaxException se)
      {
         // One unreadable box discards the whole set. Callers must be ready for null rather than a
         // partial set.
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
    * @param set the set of variables to pick from.
    */

   public void setVariables(VariableSet set)
   {
      // The array needs at least three entries, or the index 2 access throws. For example, with t,
      // x and y the labels become "dx/dt=", "dy/dt=", "t: from", "initial x:" and "y: from".
      Variable[] v = set.toArray();
      function1Box.setLabel( "d" + v[1].toString() + "/d" + v[0].toString() + "=");
      function2Box.setLabel( "d" + v[2].toString() + "/d" + v[0].toString() + "=");
      tMinBox.setLabel(v[0].toString() + ": from");
      depVar1ICBox.setLabel("initial " + v[1].toString() + ":");
      depVar2ICBox.setLabel("initial " + v[2].toString() + ":");
      xMinBox.setLabel(v[1].toString()+": from");
      yMinBox.setLabel(v[2].toString()+": from");
      // The axis labels are reset to the fixed text x and y whatever the variables are called.
      xAxisLabel.setLabel("x");
      yAxisLabel.setLabel("y");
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
      // Hashtable throws NullPointerException on a null value, so every getter below must return a
      // non-null object for this method to finish.
      Hashtable input = new Hashtable();
      // The raw names in the variable boxes are passed to getFunction so that each expression is
      // parsed against the names currently typed.
      String[] varNames = new String[3];
      varNames[0] = indVarBox.getEditBox();
      varNames[1] = depVar1Box.getEditBox();
      varNames[2] = depVar2Box.getEditBox();

      // A SyntaxException from any box leaves this method at that point, so the caller never gets
      // a partly filled map.
      input.put("DXDT",function1Box.getFunction(varNames));
      input.put("DYDT",function2Box.getFunction(varNames));
      input.put("TMIN",new Double(tMinBox.getDoubleValue()));
      input.put("TMAX",new Double(tMaxBox.getDoubleValue()));
      input.put("XINIT",new Double(depVar1ICBox.getDoubleValue()));
      input.put("YINIT",new Double(depVar2ICBox.getDoubleValue()));
      input.put("METHOD",odeType.getSelectedItem());
      input.put("OVERLAY",new Boolean(overlayButton.isSelected()));
      input.put("PLOT_TYPE", plotType.getSelectedItem());

      // The adaptive solver gets no step key at all. Any other solver gets exactly one of
      // STEP_SIZE or NUM_STEPS, and ODE2DTool.verifyInput uses that difference to set useNumSteps.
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

      input.put("IND_VARIABLE",indVarBox.getVariable());
      input.put("DEP_VARIABLE1",depVar1Box.getVariable());
      input.put("DEP_VARIABLE2",depVar2Box.getVariable());


      // With autoX checked, XMIN and XMAX are left out. ODE2DTool.calculatePlotBounds then hits a
      // NullPointerException, catches it and falls back to the default x range.
      if(!autoX.isSelected())
      {
         input.put("XMIN",new Double(xMinBox.getDoubleValue()));
         input.put("XMAX",new Double(xMaxBox.getDoubleValue()));
      }

      if(!autoY.isSelected())
      {
         input.put("YMIN",new Double(yMinBox.getDoubleValue()));
         input.put("YMAX",new Double(yMaxBox.getDoubleValue()));
      }
      input.put("ONE_TO_ONE",new Boolean(oneToOne.isSelected()));
      input.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
      input.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
      // A time series sends separate colours and show flags for each curve. Any other plot type
      // sends a single COLOR, and ODE2DTool reads only the keys that belong to the chosen type.
      if(plotType.getSelectedItem().toString().equals("Time Series"))
      {
         input.put("XCOLOR", xColor.getColor());
         input.put("YCOLOR", yColor.getColor());
         input.put("SHOWX", new Boolean(showXTime.isSelected()));
         input.put("SHOWY", new Boolean(showYTime.isSelected()));
      }
      else
         input.put("COLOR", lineColor.getColor());
      input.put("DERIVATIVE_COLOR",linedxColor.getColor());
      input.put("TITLE", title.getEditBox());

      return input;
   }

}
