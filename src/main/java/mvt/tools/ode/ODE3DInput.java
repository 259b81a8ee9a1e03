/*
 * Builds the Swing form for a system of three first-order ODEs in one independent variable and
 * turns the user's entries into a key/value map for the plotter. addComponents creates every box,
 * combo box and button through the InputPanel factory methods and lays them out across
 * defaultTopPanel, plotOptionsPanel and appearanceOptionsPanel. addListeners wires only the
 * components that already exist, so it has effect only after addComponents has run. getInput then
 * reads the same fields into a Hashtable. setVariables and getStatedVariables keep the box labels
 * in step with the variable names typed by the user.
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

/**
 * Input panel for the 3D ODE plotter.
 */

public class ODE3DInput extends InputPanel {

   public static final String copyright = "\n\n**************************************************** \n" +
         "  Copyright 1999 by Example Organization             \n" +
         "      at Example Institute                           \n" +
         "**************************************************** \n" + "n";

   /**
    * Box for independent variable name.
    */

   private TextBoxPanel indVarBox;

   /**
    * Box for dependent variable 1 name.
    */

   private TextBoxPanel depVar1Box;

   /**
    * Box for dependent variable 2 name.
    */

   private TextBoxPanel depVar2Box;

   /**
    * Box for dependent variable 3 name.
    */

   private TextBoxPanel depVar3Box;

   private TextBoxPanel xMinBox;
   private TextBoxPanel xMaxBox;
   private TextBoxPanel yMinBox;
   private TextBoxPanel yMaxBox;
   private TextBoxPanel zMinBox;
   private TextBoxPanel zMaxBox;

   private JComboBox stepType;
   private TextBoxPanel steppingBox;

   /**
    * Box for the first ODE function.
    */

   private TextBoxPanel function1Box;

   /**
    * Box for the second ODE function.
    */

   private TextBoxPanel function2Box;

   /**
    * Box for the third ODE function.
    */

   private TextBoxPanel function3Box;

   /**
    * Box for the start value of the independent variable.
    */

   private TextBoxPanel tMinBox;

   /**
    * Box for the finish value of the independent variable.
    */

   private TextBoxPanel tMaxBox;

   /**
    * Box for the starting value of the first dependent variable.
    */

   private TextBoxPanel depVar1ICBox;

   /**
    * Box for the starting value of the second dependent variable.
    */

   private TextBoxPanel depVar2ICBox;

   /**
    * Box for the starting value of the third dependent variable.
    */

   private TextBoxPanel depVar3ICBox;

   /**
    * Combo box for the type of solver method to use.
    */

   private JComboBox odeType;

   /**
    * Selects "Time Series" or another plot type; this choice decides which appearance panel is
    * shown and which colour keys getInput writes.
    */
   private JComboBox plotType;

   private JButton plotButton;
   private JButton clearButton;
   private JCheckBox overlayButton;

   private JCheckBox autoX;
   private JCheckBox autoY;
   private JCheckBox autoZ;

   private JCheckBox showXTime;
   private JCheckBox showYTime;
   private JCheckBox showZTime;

   /**
    * Built in addComponents but not added to appearanceOptionsPanel there; only the plotType
    * listener swaps it in.
    */
   private JPanel timeSeriesPanel;
   private JPanel phasePortraitPanel;

   private TextBoxPanel xAxisLabel;
   private TextBoxPanel yAxisLabel;
   private TextBoxPanel zAxisLabel;

   private TextBoxPanel title;

   private ColorListBox colorBox;

   private ColorListBox xColor;
   private ColorListBox yColor;
   private ColorListBox zColor;

   /**
    * Creates a new <code>ODE3DInput</code> instance.
    */

   public ODE3DInput () {
      super(true);
   }

   /**
    * Creates all the textboxes, combo boxes, and buttons for the control panel.
    */

   public void addComponents () {

      // The step-size combo and the stepping box work as a pair: the combo's choice decides
      // whether getInput reads the box as a step size or as a step count.
      stepType = createStepSizeType();
      steppingBox = createStepSizeBox();

      // Default system dx/dt = -y, dy/dt = z, dz/dt = x over t from 0 to 10, starting at x = 1, y
      // = 0, z = 0.
      function1Box = createDerivativeBox("x", "t", "-y");
      function2Box = createDerivativeBox("y", "t", "z");
      function3Box = createDerivativeBox("z", "t", "x");

      tMinBox = createMinDomainBox("t", "0.0");
      tMaxBox = createMaxDomainBox("10.0");

      indVarBox = createIndVariableBox("t");

      depVar1ICBox = createICBox("x", "1.0");
      depVar2ICBox = createICBox("y", "0.0");
      depVar3ICBox = createICBox("z", "0.0");

      odeType = createODEType();
      plotType = createPlotType();
      plotButton = createPlotButton();
      clearButton = createClearButton();
      overlayButton = createOverlayButton();

      // One row per equation: each row holds its derivative box and its initial-condition box. The
      // plot, clear and overlay controls sit on the first two rows.
      JPanel[] panels = new JPanel[3];
      for (int i = 0; i < panels.length; i++) {
         panels[i] = new JPanel();
      }
      panels[0].add(function1Box);
      panels[0].add(depVar1ICBox);
      panels[0].add(plotButton);
      panels[0].add(clearButton);

      panels[1].add(function2Box);
      panels[1].add(depVar2ICBox);
      panels[1].add(overlayButton);

      panels[2].add(function3Box);
      panels[2].add(depVar3ICBox);

      // Three rows and one column, so each equation row spans the full width of the top panel.
      defaultTopPanel.setLayout(new GridLayout(panels.length, 1));

      for (int i = 0; i < panels.length; i++) {
         panels[i].setOpaque(false);
         defaultTopPanel.add(panels[i]);
      }

      // Three rows of label/control pairs. The last row pairs the step-type combo with the
      // stepping box instead of a label.
      JPanel bottomPanel = createBeveledPanel(new GridLayout(3, 2));

      bottomPanel.add(new JLabel("Plot Type:"));
      bottomPanel.add(plotType);
      bottomPanel.add(new JLabel("Solver Type:"));
      bottomPanel.add(odeType);
      bottomPanel.add(stepType);
      bottomPanel.add(steppingBox);
      bottomPanel.setOpaque(false);

      // This second call replaces the box made at the start of the method. This later instance is
      // the one placed by createMinMaxDomainsBox and given a listener in addListeners.
      indVarBox = createIndVariableBox("t");

      depVar1Box = createDepVariableBox("x");
      depVar2Box = createDepVariableBox("y");
      depVar3Box = createDepVariableBox("z");

      // Each dependent variable gets a min/max pair plus an auto checkbox. When the checkbox is
      // selected, getInput leaves that axis range out of the map.
      xMinBox = createDefaultedMinDomainBox("x", "-1.0");
      xMaxBox = createDefaultedMaxDomainBox("1.0");

      yMinBox = createDefaultedMinDomainBox("y", "-1.0");
      yMaxBox = createDefaultedMaxDomainBox("1.0");

      zMinBox = createDefaultedMinDomainBox("z", "-1.0");
      zMaxBox = createDefaultedMaxDomainBox("1.0");

      autoX = createDefaultButton();
      autoY = createDefaultButton();
      autoZ = createDefaultButton();

      colorBox = createColorBox("Solution Curve");

      xColor = createColorBox("X Curve Color");
      yColor = createColorBox("Y Curve Color");
      // Only yColor and zColor get an explicit starting index; xColor keeps whatever
      // createColorBox selects.
      yColor.setSelectedIndex(4);
      zColor = createColorBox("Z Curve Color");
      zColor.setSelectedIndex(8);

      // All three time-series curves start visible; getInput reports these states only when the
      // plot type is "Time Series".
      showXTime = new JCheckBox("Show X");
      showXTime.setSelected(true);
      showYTime = new JCheckBox("Show Y");
      showYTime.setSelected(true);
      showZTime = new JCheckBox("Show Z");
      showZTime.setSelected(true);

      JPanel depVarPanel = createBeveledPanel(new GridLayout(2, 1));
      JPanel indVarPanel = createBeveledPanel(new GridLayout(2, 1));
      JPanel zVarPanel = createBeveledPanel(new GridLayout(2, 1));

      JPanel xMinMaxPanel = new JPanel();
      JPanel yMinMaxPanel = new JPanel();
      JPanel zMinMaxPanel = new JPanel();
      JPanel dependentVariablesPanel = new JPanel(new FlowLayout());

      // Each min/max row is opaque-free so the beveled parent's background shows through, matching
      // the other nested panels.
      xMinMaxPanel.add(xMinBox);
      xMinMaxPanel.add(xMaxBox);

      xMinMaxPanel.add(autoX);
      xMinMaxPanel.setOpaque(false);
      depVarPanel.add(depVar1Box);
      depVarPanel.add(xMinMaxPanel);

      yMinMaxPanel.add(yMinBox);
      yMinMaxPanel.add(yMaxBox);
      yMinMaxPanel.add(autoY);
      yMinMaxPanel.setOpaque(false);

      // Despite its name, indVarPanel holds the second dependent variable's name and its y range.
      indVarPanel.add(depVar2Box);
      indVarPanel.add(yMinMaxPanel);

      zMinMaxPanel.add(zMinBox);
      zMinMaxPanel.add(zMaxBox);
      zMinMaxPanel.add(autoZ);
      zMinMaxPanel.setOpaque(false);

      zVarPanel.add(depVar3Box);
      zVarPanel.add(zMinMaxPanel);

      JPanel minMaxPanel1 = new JPanel();
      minMaxPanel1.setOpaque(false);

      minMaxPanel1.add(createMinMaxDomainsBox(indVarBox, tMinBox, tMaxBox));
      minMaxPanel1.add(bottomPanel);

      dependentVariablesPanel.add(depVarPanel);
      dependentVariablesPanel.add(indVarPanel);
      dependentVariablesPanel.add(zVarPanel);
      dependentVariablesPanel.setOpaque(false);

      // Variable names and their ranges go across the top, with the t range and solver settings
      // below them.
      plotOptionsPanel.setLayout(new BorderLayout());
      plotOptionsPanel.add(dependentVariablesPanel, BorderLayout.NORTH);
      plotOptionsPanel.add(minMaxPanel1, BorderLayout.CENTER);

      // Empty by default, so getInput reports an empty title unless the user types one.
      title = new TextBoxPanel("Title:", "", 6);

      xAxisLabel = createAxisLabelBox("x-axis", "x");
      yAxisLabel = createAxisLabelBox("y-axis", "y");
      zAxisLabel = createAxisLabelBox("z-axis", "z");

      // Phase-portrait colour choice is shown initially; the time-series colour panel replaces it
      // only when the plot type changes to "Time Series".
      phasePortraitPanel = createBeveledPanel(new FlowLayout());
      phasePortraitPanel.add(colorBox);

      timeSeriesPanel = createBeveledPanel(new GridLayout(3, 2));
      timeSeriesPanel.add(xColor);
      timeSeriesPanel.add(showXTime);
      showXTime.setOpaque(false);
      timeSeriesPanel.add(yColor);
      timeSeriesPanel.add(showYTime);
      showYTime.setOpaque(false);
      timeSeriesPanel.add(zColor);
      timeSeriesPanel.add(showZTime);
      showZTime.setOpaque(false);

      appearanceOptionsPanel.add(create3DTitleBox(title, xAxisLabel, yAxisLabel, zAxisLabel));
      appearanceOptionsPanel.add(phasePortraitPanel);
   }

   /**
    * Each guard skips wiring for a component addComponents has not created, so calling this
    * earlier attaches nothing.
    */
   public void addListeners () {
      if (plotButton != null) {
         plotButton.addActionListener(new PlotButtonListener());

         // Only the function boxes are tested here, yet the three initial-condition boxes are also
         // given plotButton as their default button inside this block.
         if (function1Box != null && function2Box != null && function3Box != null) {
            function1Box.setDefaultButton(plotButton);
            function2Box.setDefaultButton(plotButton);
            function3Box.setDefaultButton(plotButton);
            depVar1ICBox.setDefaultButton(plotButton);
            depVar2ICBox.setDefaultButton(plotButton);
            depVar3ICBox.setDefaultButton(plotButton);
         }
      }

      if (clearButton != null) {
         clearButton.addActionListener(new ClearButtonListener());
      }

      if (stepType != null) {
         stepType.addActionListener(new StepSizeTypeListener(steppingBox));
      }

      if (odeType != null) {
         // The solver listener receives the step-type combo and stepping box as well, so a change
         // of method can act on both.
         odeType.addActionListener(new ODETypeListener(stepType, steppingBox));
      }

      if (plotType != null) {
         // Swaps the appearance panels whenever the plot type changes. Container.remove ignores a
         // component that is not a child, so removing the panel that is already absent is
         // harmless.
         plotType.addActionListener(new ActionListener() {

            public void actionPerformed (ActionEvent event) {

               if (plotType.getSelectedItem().toString().equals("Time Series")) {
                  appearanceOptionsPanel.remove(phasePortraitPanel);
                  appearanceOptionsPanel.add(timeSeriesPanel);
               }
               else {
                  appearanceOptionsPanel.remove(timeSeriesPanel);
                  appearanceOptionsPanel.add(phasePortraitPanel);
               }
               // Adding and removing children after the panel is shown does not re-layout on its
               // own; revalidate and repaint make the swap appear.
               appearanceOptionsPanel.revalidate();
               appearanceOptionsPanel.repaint();
            }
         });
      }

      // Each of the four variable-name boxes reports caret movement to its own VariableListener,
      // so edits to any name can reach the labels.
      if (indVarBox != null) {
         indVarBox.getTextBox().addCaretListener(new VariableListener());
      }

      if (depVar1Box != null) {
         depVar1Box.getTextBox().addCaretListener(new VariableListener());
      }

      if (depVar2Box != null) {
         depVar2Box.getTextBox().addCaretListener(new VariableListener());
      }

      if (depVar3Box != null) {
         depVar3Box.getTextBox().addCaretListener(new VariableListener());
      }

      // Each auto checkbox is tied to its own min/max pair through a DefaultedComponentListener.
      if (autoX != null) {
         autoX.addItemListener(new DefaultedComponentListener(xMinBox, xMaxBox));
      }
      if (autoY != null) {
         autoY.addItemListener(new DefaultedComponentListener(yMinBox, yMaxBox));
      }
      if (autoZ != null) {
         autoZ.addItemListener(new DefaultedComponentListener(zMinBox, zMaxBox));
      }
   }

   /**
    * Sets the labels on the function, initial condition and range boxes so
    * the independent and dependent variables are labeled correctly.
    *
    * @param vars - the variable set to use in constructing the labels on the
    * function boxes.
    */

   public void setVariables (VariableSet vars) {
      // The indexes assume index 0 is the independent variable and 1 to 3 are the dependent ones,
      // which is the order getStatedVariables adds them in. A set with fewer than four entries
      // makes these lookups throw ArrayIndexOutOfBoundsException. For example, names t, x, y, z
      // give the labels "dx/dt=", "initial x:" and "x: from".
      Variable[] variables = vars.toArray();

      // Only the min boxes and the tMin box are relabelled; the max boxes keep the labels they
      // were created with.
      function1Box.setLabel("d" + variables[1].toString() + "/d" + variables[0].toString() + "=");
      function2Box.setLabel("d" + variables[2].toString() + "/d" + variables[0].toString() + "=");
      function3Box.setLabel("d" + variables[3].toString() + "/d" + variables[0].toString() + "=");
      tMinBox.setLabel(variables[0].toString() + ": from");
      depVar1ICBox.setLabel("initial " + variables[1].toString() + ":");
      depVar2ICBox.setLabel("initial " + variables[2].toString() + ":");
      depVar3ICBox.setLabel("initial " + variables[3].toString() + ":");

      xMinBox.setLabel(variables[1].toString() + ": from");
      yMinBox.setLabel(variables[2].toString() + ": from");
      zMinBox.setLabel(variables[3].toString() + ": from");
   }

   /**
    * Gets the variables that the user has stated in the boxes.
    *
    * @return a <code>VariableSet</code> containing the declared variables,
    * or null if one of the variable boxes has invalid syntax.
    */

   public VariableSet getStatedVariables () {
      // Variables are added in the order independent, x, y, z, which setVariables relies on when
      // it indexes the array.
      VariableSet vars = new VariableSet();
      try {
         vars.add(indVarBox.getVariable());
         vars.add(depVar1Box.getVariable());
         vars.add(depVar2Box.getVariable());
         vars.add(depVar3Box.getVariable());
      }
      catch (SyntaxException se) {
         // A syntax error in any one of the four name boxes discards the whole set and returns
         // null, not a partial set.
         return null;
      }

      return vars;
   }

   public JButton getClearButton () {
      return clearButton;
   }

   public JButton getPlotButton () {
      return plotButton;
   }

   /**
    * Parsing errors from any box propagate as SyntaxException, and no partial map is returned.
    * Hashtable rejects null values, so a component returning null here throws
    * NullPointerException.
    */
   public Map getInput () throws SyntaxException {
      Hashtable input = new Hashtable();
      // The names are passed to each getFunction call in this order: independent variable first,
      // then x, y and z.
      String[] dependent = new String[4];

      dependent[0] = indVarBox.getEditBox(); // Independent Variable
      dependent[1] = depVar1Box.getEditBox(); // Dependent Variable 1
      dependent[2] = depVar2Box.getEditBox(); // Dependent Variable 2
      dependent[3] = depVar3Box.getEditBox(); // Dependent Variable 3
      input.put("DXDT", function1Box.getFunction(dependent)); // First ODE Function
      input.put("DYDT", function2Box.getFunction(dependent)); // Second ODE Function
      input.put("DZDT", function3Box.getFunction(dependent)); // Third ODE Function
      input.put("TMIN", new Double(tMinBox.getDoubleValue())); // Starting Value of the Independent Variable
      input.put("TMAX", new Double(tMaxBox.getDoubleValue())); // Finish Value of the Independent Variable
      input.put("XINIT", new Double(depVar1ICBox.getDoubleValue())); // Initial Value of Dependent Variable 1
      input.put("YINIT", new Double(depVar2ICBox.getDoubleValue())); // Initial Value of Dependent Variable 2
      input.put("ZINIT", new Double(depVar3ICBox.getDoubleValue())); // Initial Value of Dependent Variable 3
      input.put("METHOD", odeType.getSelectedItem()); // ODE Solving Method
      input.put("OVERLAY", new Boolean(overlayButton.isSelected())); // Does the User Want to Overlay New Plots
      input.put("PLOT_TYPE", plotType.getSelectedItem());

      // The adaptive method gets neither step key. For other methods only one of STEP_SIZE or
      // NUM_STEPS is present, chosen by the step-type combo. For example, "Step Size" with 0.1 in
      // the box stores STEP_SIZE = 0.1.
      if (!odeType.getSelectedItem().equals("Adaptive RK4")) {
         if (stepType.getSelectedItem().equals("Step Size")) {
            input.put("STEP_SIZE", new Double(steppingBox.getDoubleValue()));
         }
         else {
            input.put("NUM_STEPS", new Integer(steppingBox.getIntegerValue()));
         }
      }

      input.put("IND_VARIABLE", indVarBox.getVariable());
      input.put("DEP_VARIABLE1", depVar1Box.getVariable());
      input.put("DEP_VARIABLE2", depVar2Box.getVariable());
      input.put("DEP_VARIABLE3", depVar3Box.getVariable());

      // The keys written depend on the plot type. Time series stores three colours and three
      // visibility flags, while any other type stores a single COLOR, so a reader must check
      // PLOT_TYPE before looking up either set.
      if (plotType.getSelectedItem().toString().equals("Time Series")) {
         input.put("XCOLOR", xColor.getColor());
         input.put("YCOLOR", yColor.getColor());
         input.put("ZCOLOR", zColor.getColor());
         input.put("SHOWX", new Boolean(showXTime.isSelected()));
         input.put("SHOWY", new Boolean(showYTime.isSelected()));
         input.put("SHOWZ", new Boolean(showZTime.isSelected()));
      }
      else {
         input.put("COLOR", colorBox.getColor());
      }

      input.put("TITLE", title.getEditBox());
      input.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
      input.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
      input.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());

      // With an auto checkbox selected, both min and max keys for that axis are left out, and
      // their boxes are not parsed at all. A bad value in a box whose axis is on auto therefore
      // raises no error.
      if (!autoX.isSelected()) {
         input.put("XMIN", new Double(xMinBox.getDoubleValue()));
         input.put("XMAX", new Double(xMaxBox.getDoubleValue()));
      }
      if (!autoY.isSelected()) {
         input.put("YMIN", new Double(yMinBox.getDoubleValue()));
         input.put("YMAX", new Double(yMaxBox.getDoubleValue()));
      }
      if (!autoZ.isSelected()) {
         input.put("ZMIN", new Double(zMinBox.getDoubleValue()));
         input.put("ZMAX", new Double(zMaxBox.getDoubleValue()));
      }

      return input;
   }
}
