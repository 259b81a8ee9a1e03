package mvt.tools.plot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.LineStyleBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * Input panel for single-function 2D plots. getInput returns the map keys that the tools read
 * back, such as XMIN, XMAX, COLOR and LINESTYLE.
 */
public class Plot2DInput extends InputPanel{
       
   public final static String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Northwind Software Group     \n      at Example Institute                           \n**************************************************** \nn";

/**
 * A checkbox selecting whether new plots overlay old ones.
 */
   private JCheckBox overlayButton;

/**
 * A Button to plot the function.
 */
   private JButton plotButton; 

/**
 * A Button to clear all plots.
 */
   private JButton clearButton; 

   private MemoryBoxPanel functionBox;

/**
 * Label for the independent variable.
 */
   private TextBoxPanel indVarBox;

/**
 * Label for the dependent variable.
 */
   private TextBoxPanel depVarBox;

/** 
 * TextBox for the least value of the domain.
 */
   private TextBoxPanel minDomainBox;

/** 
 * TextBox for the greatest value of the domain.
 */
   private TextBoxPanel maxDomainBox;

/** 
 * TextBox for the least value of the range.
 */
   private TextBoxPanel minRangeBox;

/** 
 * TextBox for the greatest value of the range.
 */
   private TextBoxPanel maxRangeBox;

/**
 * Button which sets the range to the default,
 * thereby disabling the panel which allows input
 * of the maximum and minimum range.
 */
   private JCheckBox defaultRange;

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


   public Plot2DInput(){
      // The meaning of the true flag belongs to InputPanel.
      super(true);
   }

   public void addComponents(){

      plotButton    = createPlotButton();
      clearButton   = createClearButton();
      overlayButton = createOverlayButton();

      functionBox = createFunctionBox("x", "x^3" );

      depVarBox = createDepVariableBox("f(x)");
      // The dependent-variable label is display-only. setVariables rewrites it whenever the
      // independent variable changes.
      depVarBox.getTextBox().setEditable(false);

   //box for independent variable label
      indVarBox = createIndVariableBox("x");

   //textbox for min and max in the domain.
      minDomainBox = createMinDomainBox("x", "-10.0");
      maxDomainBox = createMaxDomainBox("10.0");

      // These range boxes can be disabled through the defaultRange checkbox, wired up in
      // addListeners.
      minRangeBox = createDefaultedMinDomainBox("f(x)",
					 "-10.0");
      maxRangeBox = createDefaultedMaxDomainBox("10.0");

      defaultRange = createDefaultButton();

      JPanel    domainBox = createMinMaxDomainsBox(indVarBox,
                                   minDomainBox, maxDomainBox);

      JPanel    rangeBox = 
                 createBeveledPanel(new GridLayout(2,1));

      JPanel    rangeFieldsPanel = new JPanel(new FlowLayout());
     
      rangeBox.add(depVarBox);

      rangeFieldsPanel.add(minRangeBox);
      rangeFieldsPanel.add(maxRangeBox);
      rangeFieldsPanel.add(defaultRange);

      rangeBox.add(rangeFieldsPanel);
      rangeBox.setToolTipText("Set the range");            
      rangeBox.setOpaque(false);
      rangeFieldsPanel.setOpaque(false);

   //boxes for axis labels

      xAxisLabel = createAxisLabelBox("x");
      yAxisLabel = createAxisLabelBox("y");

   //list of colors
      lineColor = createColorBox("Line");
      linedxColor = createColorBox("Derivative", 8);

      title = createTitleLabelBox("");

      lineStyleBox = createLineStyleBox();

      oneToOne = createOneToOneButton();

   //Now add them into the appearanceOptionsPanel

      JPanel axesPanel = createBeveledPanel(
               new BorderLayout());

      JPanel styleOptionsPanel = createBeveledPanel(
               new GridLayout(3,1));

      JPanel axisLabelsPanel = new JPanel(new GridLayout(2,1));
      axisLabelsPanel.setOpaque(false);

      axesPanel.add(title, BorderLayout.NORTH);

      axesPanel.add(new JLabel("Axes Labels:"),
                    BorderLayout.WEST);

      axisLabelsPanel.add(xAxisLabel);
      axisLabelsPanel.add(yAxisLabel);

      axesPanel.add(axisLabelsPanel, BorderLayout.CENTER);

      styleOptionsPanel.add(lineStyleBox);
      styleOptionsPanel.add(lineColor);
      styleOptionsPanel.add(oneToOne);

   // add function box and three buttons to the top panel
      defaultTopPanel.add(functionBox);
      defaultTopPanel.add(overlayButton);
      defaultTopPanel.add(plotButton);
      defaultTopPanel.add(clearButton);

      appearanceOptionsPanel.setLayout(new FlowLayout(
                     FlowLayout.CENTER, 20, 5));

      appearanceOptionsPanel.add(axesPanel);
      appearanceOptionsPanel.add(styleOptionsPanel);

      plotOptionsPanel.setLayout(new FlowLayout(
                     FlowLayout.CENTER, 20, 5));

      plotOptionsPanel.add(rangeBox);
      plotOptionsPanel.add(domainBox);

      // This resets the layout of the panel itself after its subpanels are filled.
      setLayout(new BorderLayout());
   }

   public JButton getPlotButton(){
      return plotButton;
   }

   public JButton getClearButton(){
      return clearButton;
   }

   /**
    * Each listener is added only when its component exists. This lets the method run before
    * addComponents, or with some components absent.
    */
   public void addListeners(){
      PlotButtonListener PBL = new PlotButtonListener();

      if( plotButton != null )
         plotButton.addActionListener( PBL );

      if( functionBox != null )
         functionBox.setDefaultButton(plotButton);

      if(clearButton != null) {
         clearButton.addActionListener(new ClearButtonListener());
         // The clear button gets two listeners, so clearFunctionList runs twice per click.
         // ClearButtonListener already calls it.
         clearButton.addActionListener(new ActionListener() {
              public void actionPerformed( ActionEvent e ) {
              ((Plot2DPanel)parent.getPlotPanel()).clearFunctionList();
            }
         });
      }

      if( indVarBox != null )
         indVarBox.getTextBox().addCaretListener(
                                  new VariableListener());

   // if you check the default range checkbox, disable the
   //       textboxes for maximum and minimum values

      if (defaultRange != null ) 
         defaultRange.addItemListener(
            new DefaultedComponentListener(minRangeBox, 
                                                        maxRangeBox));
   }

   public class ClearButtonListener implements ActionListener{
      public void actionPerformed( ActionEvent e ){
      ((Plot2DPanel)parent.getPlotPanel()).clearGraphicsList();
      ((Plot2DPanel)parent.getPlotPanel()).clearFunctionList();
      ((Plot2DPanel)parent.getPlotPanel()).repaint();
      }
   }


   /**
    * Returns null, not an empty set, when the independent-variable box does not parse.
    */
   public VariableSet getStatedVariables(){
      VariableSet stated = new VariableSet();

      try {
         stated.add(indVarBox.getVariable());
      }
      catch(SyntaxException e){ return null;}

      return stated;
   }

   /**
    * Uses only the first variable in the set. Every label that names the variable is rebuilt from
    * it.
    */
   public void setVariables(VariableSet vars){
      Variable _var = vars.first();

      functionBox.setLabel("f(" + _var.toString() + ")=");

      minDomainBox.setLabel(_var.toString() + ": from");
      minRangeBox.setLabel("f(" + _var.toString() + "): from");

      depVarBox.setEditBox("f(" + _var.toString() + ")");

      xAxisLabel.setLabel("x");
      yAxisLabel.setLabel("y");
   }

   public Map getInput() throws SyntaxException{
      Hashtable input = new Hashtable();

      // The function box saves its entry before the function is read below.
      functionBox.save();

      input.put("IND_VARIABLE",
                indVarBox.getVariable());

      input.put("FUNCTION",
      functionBox.getFunction(new String [] 
               { indVarBox.getEditBox() }
			   ));

      input.put("OVERLAY", new Boolean(overlayButton.isSelected()));

      input.put("X_AXIS_LABEL", xAxisLabel.getEditBox());

      input.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

      input.put("COLOR", lineColor.getColor());

      input.put("DERIVATIVE_COLOR", linedxColor.getColor());

      input.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));

      input.put("TITLE", title.getEditBox());

      input.put("LINESTYLE", lineStyleBox.getLineStyle());

      input.put("XMIN" , new Double(minDomainBox.getDoubleValue()));

      input.put("XMAX" , new Double(maxDomainBox.getDoubleValue()));

   // we only gather the data for YMIN and YMAX if they are 
   //      not defaulted

      if (!defaultRange.isSelected()){ 
         input.put("YMIN" , new Double(minRangeBox.getDoubleValue()));
         input.put("YMAX" , new Double(maxRangeBox.getDoubleValue()));
      }

      return input;
   }
}
