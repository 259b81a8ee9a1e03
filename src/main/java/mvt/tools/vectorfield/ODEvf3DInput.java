/*
 * Builds the input form for a three-equation system dx/dt, dy/dt, dz/dt and turns its contents
 * into a keyed map for the tool. The form covers the x, y and z ranges, initial values, t-range,
 * step counts, colors, field type, and the rainbow and depth-shading switches. addComponents
 * creates every widget, and addListeners wires them afterwards. getInput parses the derivatives
 * against the variable names currently typed, and setVariables relabels the boxes when those names
 * change. The initial-value button reads a start point and passes it to the parent tool as a
 * Point3D. The listeners cast parent to ODEvf3DTool, so the panel works only when attached to that
 * tool.
 */
package mvt.tools.vectorfield;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * Acts as its own ActionListener so that the initial-value button can forward a start point.
 */
public class ODEvf3DInput extends InputPanel implements ActionListener {

    static public final String copyright = ("\n\n**************************************************** \n" +
                                            "  Copyright 1999 by the Department of Sample Sciences \n" +
                                            "      at the Example Institute                        \n" +
                                            "**************************************************** \n"+
                                         "n");


  private TextBoxPanel function1Box, function2Box, function3Box;
  private TextBoxPanel xMinBox, xMaxBox, yMinBox, yMaxBox, zMinBox, zMaxBox;
  private TextBoxPanel xInitBox, yInitBox, zInitBox;
  private JButton initButton, plotButton, clearButton;
  private JComboBox fieldType;
  private JCheckBox rainbowArrows, depthShading;
  private TextBoxPanel indVarBox, depVar1Box, depVar2Box, depVar3Box;
  private TextBoxPanel xStepsBox, yStepsBox, zStepsBox, tMinBox, tMaxBox;
  private ColorListBox lineColorBox, vectorColorBox;


  public ODEvf3DInput() {
    super(true);
  }

  /**
   * The defaults describe dx/dt = -y, dy/dt = z, dz/dt = x on the cube [-1, 1] in each axis. They
   * also set a start point of (0, 0.1, 0.1), t from 0 to 2*pi, and 8 steps per axis.
   */
  public void addComponents () {
    rainbowArrows = new JCheckBox("Rainbow Arrows", false);
    rainbowArrows.setToolTipText(
       "( x-axis = Red  ,  y-axis = Green  ,  z-axis = Blue )");
    rainbowArrows.setOpaque(false);

    depthShading = new JCheckBox("Depth Shading",true);
    depthShading.setToolTipText("( Shade arrows according to distance from your eyes )");
    depthShading.setOpaque(false);

    function1Box = createDerivativeBox("x","t", "-y");
    function2Box = createDerivativeBox("y","t", "z");
    function3Box = createDerivativeBox("z","t", "x");

    xMinBox = createMinDomainBox ("x", "-1.0");
    xMaxBox = createMaxDomainBox ("1.0");
    yMinBox = createMinDomainBox ("y", "-1.0");
    yMaxBox = createMaxDomainBox ("1.0");
    zMinBox = createMinDomainBox ("z", "-1.0");
    zMaxBox = createMaxDomainBox ("1.0");

    xInitBox = new TextBoxPanel ("x","0.0", 4);
    yInitBox = new TextBoxPanel ("y","0.1", 4);
    zInitBox = new TextBoxPanel ("z","0.1", 4);

    plotButton = createPlotButton();
    // The plot and initial-value buttons are both made by createPlotButton; only the listeners
    // attached in addListeners give them different actions.
    initButton = createPlotButton();
    clearButton = createClearButton();
    fieldType = createVectorFieldType();

    indVarBox = createIndVariableBox ("t");
    depVar1Box = createDepVariableBox ("x");
    depVar2Box = createDepVariableBox ("y");
    depVar3Box = createDepVariableBox ("z");

    lineColorBox = createColorBox ("Solution Curve", 8);
    lineColorBox.setOpaque(false);
    vectorColorBox = createColorBox ("Vector Field");
    xStepsBox = createStepBox ("x-direction", "8");
    yStepsBox = createStepBox ("y-direction", "8");
    zStepsBox = createStepBox ("z-direction", "8");
    tMinBox = createMinDomainBox ("t", "0.0");
    tMaxBox = createMaxDomainBox ("2*pi");


    JPanel p = createBeveledPanel(new FlowLayout());
    JPanel q = new JPanel(new GridLayout(3,1));
    JPanel v = new JPanel(new GridLayout(2,1));
    q.setOpaque(false);
    v.setOpaque(false);
    v.add(new JLabel("Vector Field"));
    v.add(plotButton);
    q.add(function1Box);
    q.add(function2Box);
    q.add(function3Box);
    p.add(q);
    p.add(v);

    JPanel r = createBeveledPanel(new FlowLayout());
    JPanel s = new JPanel(new GridLayout(3,1));
    JPanel t= new JPanel(new GridLayout(2,1));
    t.setOpaque(false);
    s.setOpaque(false);
    t.add(new JLabel("Solution Curve:"));
    t.add(initButton);
    s.add(xInitBox);
    s.add(yInitBox);
    s.add(zInitBox);
    r.add(new JLabel("Initial Values: "));
    r.add(s);
    r.add(t);

    defaultTopPanel.add(p);
    defaultTopPanel.add(r);
    defaultTopPanel.add(clearButton);


    // ybox holds the first dependent variable with the x range, zbox the third with the z range,
    // and xbox the second with the y range. They are added to plotOptionsPanel in the order ybox,
    // zbox, xbox.
    JPanel zbox = createBeveledPanel(new GridLayout(2,1));
    JPanel zsubbox = new JPanel(new FlowLayout());
    zbox.add(depVar3Box);
    zsubbox.add (zMinBox);
    zsubbox.add (zMaxBox);
    zbox.add(zsubbox);
    zbox.setToolTipText("Set the range");
    zsubbox.setOpaque(false);

    JPanel ybox = createBeveledPanel(new GridLayout(2,1));
    JPanel ysubbox = new JPanel(new FlowLayout());
    ybox.add(depVar1Box);
    ysubbox.add (xMinBox);
    ysubbox.add (xMaxBox);
    ybox.add(ysubbox);
    ybox.setToolTipText("Set the range");
    ysubbox.setOpaque(false);

    JPanel xbox = createBeveledPanel(new GridLayout(2,1));
    JPanel xsubbox = new JPanel(new FlowLayout());
    xbox.add(depVar2Box);
    xsubbox.add (yMinBox);
    xsubbox.add (yMaxBox);
    xbox.add(xsubbox);
    xbox.setToolTipText("Set the range");
    xsubbox.setOpaque(false);

    JPanel u = new JPanel();
    // v1 stacks the three step-count boxes, and wbox pairs the field-type chooser with the
    // solution-curve color.
    JPanel	v1= createBeveledPanel(new GridLayout(3,1));
    u.setOpaque(false);
    JPanel  wbox = createBeveledPanel(new GridLayout(2,1));
    u.add(new JLabel("Field Type:"));
    u.add(fieldType);
    v1.add(xStepsBox);
    v1.add(yStepsBox);
    v1.add(zStepsBox);
    wbox.add(u);
    wbox.add(lineColorBox);

    plotOptionsPanel.add(ybox);
    plotOptionsPanel.add(zbox);
    plotOptionsPanel.add(xbox);
    plotOptionsPanel.add(createMinMaxDomainsBox (indVarBox, tMinBox,tMaxBox));

    JPanel wbox2 = createBeveledPanel(new GridLayout(3,1));
    wbox2.setOpaque(false);
    wbox2.add(rainbowArrows);
    wbox2.add(depthShading);
    wbox2.add(vectorColorBox);
    appearanceOptionsPanel.add(v1);
    appearanceOptionsPanel.add(wbox2);
    appearanceOptionsPanel.add(wbox);
  }

  /**
   * Each button and variable box is checked for null first, so listeners are attached only to
   * widgets that exist. rainbowArrows and vectorColorBox are used without a check and must already
   * exist when this runs.
   */
  public void addListeners() {
    if (plotButton != null)	{
        // Buttons call the listener added last first, so this one is added after the shared plot
        // listener: stored starting points are cleared before the new field is drawn.
        plotButton.addActionListener (new InputPanel.PlotButtonListener());
        plotButton.addActionListener (
                new ActionListener() {
                    public void actionPerformed (ActionEvent e) {
                        ((ODEvf3DTool)parent).clearFunctionList();
                    }
                });

        // Pressing Enter in any derivative box triggers plotButton.
        function1Box.setDefaultButton (plotButton);
        function2Box.setDefaultButton (plotButton);
        function3Box.setDefaultButton (plotButton);
    }
    if (clearButton != null) {
      clearButton.addActionListener (new InputPanel.ClearButtonListener());
      // Following the same last-added-first order, the stored starting points are cleared before
      // the shared clear listener runs.
      clearButton.addActionListener (
         new ActionListener() {
            public void actionPerformed (ActionEvent e) {
	        ((ODEvf3DTool)parent).clearFunctionList();
            }
         });
    }
    if (initButton != null) {
      initButton.addActionListener (
         new InputPanel.InitButtonListener(xInitBox, yInitBox, zInitBox));
      // Added after InitButtonListener, so this panel's actionPerformed runs first and passes the
      // start point to the tool before the shared listener runs.
      initButton.addActionListener (this);
    }
    // Every caret move in a variable-name box reaches the shared VariableListener, so typing a new
    // name is seen as it happens.
    if (indVarBox != null)
      indVarBox.getTextBox().addCaretListener (new InputPanel.VariableListener());
    if (depVar1Box != null)
      depVar1Box.getTextBox().addCaretListener (new InputPanel.VariableListener());
    if (depVar2Box != null)
      depVar2Box.getTextBox().addCaretListener (new InputPanel.VariableListener());
    if (depVar3Box != null)
      depVar3Box.getTextBox().addCaretListener (new InputPanel.VariableListener());
    // The vector color choice is disabled while Rainbow Arrows is checked and enabled again when
    // it is unchecked.
    rainbowArrows.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
	if (rainbowArrows.isSelected())
	  vectorColorBox.getComboBox().setEnabled(false);
	else vectorColorBox.getComboBox().setEnabled(true);
      }
    });
  }

  /**
   * The order t, x, y, z fixes the indices that setVariables relies on, with index 0 the
   * independent variable. If any name fails to parse, the method returns null rather than a
   * partial set.
   */
  public VariableSet getStatedVariables() {
    VariableSet varlist = new VariableSet();

    try {
      varlist.add (indVarBox.getVariable());
      varlist.add (depVar1Box.getVariable());
      varlist.add (depVar2Box.getVariable());
      varlist.add (depVar3Box.getVariable());
      return varlist;
    } catch (SyntaxException e) {
        return null;
    }
  }

  /**
   * Needs at least four variables, in getStatedVariables order. For names s, u, v, w, the first
   * derivative box reads "du/ds=", xMinBox reads "u: from" and xStepsBox reads "Number of
   * u-direction Steps". The max boxes keep their labels.
   */
  public void setVariables(VariableSet varlist) {
    Variable[] V = varlist.toArray();
    function1Box.setLabel("d"+V[1]+"/d"+V[0]+"=");
    function2Box.setLabel("d"+V[2]+"/d"+V[0]+"=");
    function3Box.setLabel("d"+V[3]+"/d"+V[0]+"=");
    xMinBox.setLabel(V[1]+": from");
    yMinBox.setLabel(V[2]+": from");
    zMinBox.setLabel(V[3]+": from");
    tMinBox.setLabel(V[0].toString()+": from");
    xStepsBox.setLabel("Number of "+V[1].toString()+"-direction Steps");
    yStepsBox.setLabel("Number of "+V[2].toString()+"-direction Steps");
    zStepsBox.setLabel("Number of "+V[3].toString()+"-direction Steps");
  }

  public javax.swing.JButton getClearButton() {
    return clearButton;
  }

  public JButton getPlotButton() {
      return plotButton;
  }

  /**
   * A SyntaxException from any box aborts the whole map. Hashtable rejects null values, so each
   * getter here must return a non-null result.
   */
  public Map getInput () throws SyntaxException {
    String varlist[];
    Hashtable<String,Object> input = new Hashtable<String,Object>();
    // The derivative expressions are parsed against the four names as currently typed, in the
    // order t, x, y, z.
    varlist = new String[]{indVarBox.getEditBox(), depVar1Box.getEditBox(),
	     		   depVar2Box.getEditBox(), depVar3Box.getEditBox()};

    input.put ("DXDT", function1Box.getFunction(varlist));
    input.put ("DYDT", function2Box.getFunction(varlist));
    input.put ("DZDT", function3Box.getFunction(varlist));

    input.put ("XMIN", new Double(xMinBox.getDoubleValue()));
    input.put ("XMAX", new Double(xMaxBox.getDoubleValue()));

    input.put ("YMIN", new Double(yMinBox.getDoubleValue()));
    input.put ("YMAX", new Double(yMaxBox.getDoubleValue()));

    input.put ("ZMIN", new Double(zMinBox.getDoubleValue()));
    input.put ("ZMAX", new Double(zMaxBox.getDoubleValue()));

    // OVERLAY is always false. FIELD_TYPE is true only when the first entry of the field-type
    // chooser is selected.
    input.put ("OVERLAY", Boolean.FALSE);
    input.put ("FIELD_TYPE",
	       new Boolean(fieldType.getSelectedIndex() == 0 ? true : false));
    input.put ("RAINBOW",  new Boolean(rainbowArrows.isSelected()));
    input.put ("DEPTH_SHADING",  new Boolean(depthShading.isSelected()));

    input.put ("IND_VARIABLE", indVarBox.getVariable());
    input.put ("DEP_VARIABLE1", depVar1Box.getVariable());
    input.put ("DEP_VARIABLE2", depVar2Box.getVariable());
    input.put ("DEP_VARIABLE3", depVar3Box.getVariable());
    input.put ("LINE_COLOR", lineColorBox.getColor());
    input.put ("VF_COLOR", vectorColorBox.getColor());
    input.put ("X_NUMSTEPS", new Double(xStepsBox.getDoubleValue()));
    input.put ("Y_NUMSTEPS", new Double(yStepsBox.getDoubleValue()));
    input.put ("Z_NUMSTEPS", new Double(zStepsBox.getDoubleValue()));

    input.put ("TMIN", new Double(tMinBox.getDoubleValue()));
    input.put ("TMAX", new Double(tMaxBox.getDoubleValue()));
    return input;
  }

  /**
   * Reads the three initial values and adds the point to the tool. If any box fails to parse, the
   * stack trace is printed and no point is added.
   */
  public void actionPerformed(ActionEvent e) {
    try	{
      double xinit = xInitBox.getDoubleValue();
      double yinit = yInitBox.getDoubleValue();
      double zinit = zInitBox.getDoubleValue();
      ((ODEvf3DTool)parent).addPoint(new Point3D (xinit, yinit, zinit));
    } catch (SyntaxException exception) {
      exception.printStackTrace();
    }
  }
}
