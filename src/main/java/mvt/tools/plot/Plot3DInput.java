package mvt.tools.plot;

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
import javax.swing.JSlider;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Surface;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * The <b>Plot3DInput / 3D Surface plot</b> class allows the user to
 * enter all data associated with graphing a surface in <tt>x,y,z</tt>
 * assuming a function in the form <tt>z = f(x,y)</tt>. This data is then
 * collected and stored for use by the corresponding <b>Plot3DTool</b>
 * object.
 **/

public class Plot3DInput extends InputPanel
{
   public static final String copyright =
   "\n\n**************************************************** " +
   "\n  Copyright 1999 by the Example Lab                  "  +
   "\n      at the Example Institute                       "  +
   "\n**************************************************** \nn";

	/** The z range reported when the default range box is checked.
	 * @see #getInput
	 */
	private static final double DEFAULT_ZMIN = -20.0;
	/**
	 * These are used instead of the -40 and 40 shown in the range boxes, so checking the default
	 * box gives a narrower z range than the boxes' own defaults.
	 */
	private static final double DEFAULT_ZMAX =  20.0;
	
	private MemoryBoxPanel functionBox;
   private JCheckBox overlayButton;
	private JButton plotButton;
	private JButton clearButton;
	private TextBoxPanel indVar1Box, indVar2Box;
	private TextBoxPanel xMinBox, xMaxBox, yMinBox, yMaxBox;
	private TextBoxPanel depVarBox;
	private TextBoxPanel minRangeBox, maxRangeBox;
	private JCheckBox defaultRange;
	private TextBoxPanel xAxisLabel, yAxisLabel, zAxisLabel;
	private TextBoxPanel title;
	private ColorListBox surfaceColor;
	private JComboBox surfaceType;
	private JComboBox polygonColorOption;
	private TextBoxPanel meshDetail;
	private JSlider colorSlider;

	/** Simple constructor.
	 */
	public Plot3DInput()
	{
		// all component objects are initialized during addComponents()
		// invoked by InputPanel
		super(true);
	}

	/** Instantiates the component objects of this class and positions
	 * them in this panel.
	 * @see #addListeners
	 */
	public void addComponents()
	{
		// initialize all component objects
		plotButton = createPlotButton();
		clearButton = createClearButton();
      functionBox = createFunctionBox("x,y", "cos(x)*y");
      overlayButton = createOverlayButton();
      depVarBox = createDepVariableBox("f(x,y)");
      // This box is read-only because getStatedVariables rewrites its text from the two variable
      // names each time both of them parse.
      depVarBox.getTextBox().setEditable(false);
      indVar1Box = createIndVariableBox("x");
      indVar2Box = createIndVariableBox("y");
      xMinBox = createMinDomainBox("x", "-10.0");
      xMaxBox = createMaxDomainBox("10.0");
      yMinBox = createMinDomainBox("y", "-10.0");
      yMaxBox = createMaxDomainBox("10.0");
      // These defaults only matter while the default range box is unchecked; see getInput.
      minRangeBox = createDefaultedMinDomainBox("f(x,y)", "-40");
      maxRangeBox = createDefaultedMaxDomainBox("40");
      defaultRange = createDefaultButton();
      colorSlider = new JSlider();
      colorSlider.setOpaque(false);
      surfaceColor = createColorBox("Surface");
      // Plot3DTool.createGraphicsComponent compares these item strings literally, so renaming one
      // changes which rendering branch it selects.
      surfaceType = new JComboBox(new String[] {"Opaque", "Transparent"});
      surfaceType.setOpaque(false);
      // Plot3DTool matches each of these three strings exactly; any other value leaves the
      // Surface's polygon and edge flags untouched.
      polygonColorOption = new JComboBox(new String[] { "Colored Polygons",
                                                        "Colored Edges",
                                                        "Colored Surface" });
      polygonColorOption.setOpaque(false);
      meshDetail = createMeshBox();
      meshDetail.setOpaque(false);
      
      // Two rows of two: render type and coloring option on top, color and mesh detail below, in
      // add order.
      JPanel surfacePanel = new JPanel(new GridLayout(2,2));
      JPanel surfaceOptionsPanel = createBeveledPanel(new BorderLayout());
      JPanel colorPanel = new JPanel();
      JPanel rangePanel = createBeveledPanel(new GridLayout(2, 1));
      JPanel rangeButtonsPanel = new JPanel(new FlowLayout());
      
      // Adjust panels so they look pretty
      rangePanel.add(depVarBox);
      rangeButtonsPanel.add(minRangeBox);
      rangeButtonsPanel.add(maxRangeBox);
      rangeButtonsPanel.add(defaultRange);
      rangePanel.add(rangeButtonsPanel);
      rangeButtonsPanel.setOpaque(false);
      rangePanel.setToolTipText("Set the range");
      
      title = new TextBoxPanel("Title:", "", 6);
      xAxisLabel = createAxisLabelBox("x-axis", "x");
      yAxisLabel = createAxisLabelBox("y-axis", "y");
      zAxisLabel = createAxisLabelBox("z-axis", "f(x,y)");
      
      // Lay out the components in place
      surfacePanel.add(surfaceType);
      surfacePanel.add(polygonColorOption);
      surfacePanel.add(surfaceColor);
      surfacePanel.add(meshDetail);
      surfacePanel.setOpaque(false);
      
      colorPanel.add(new JLabel("Hue: "));
      colorPanel.add(colorSlider);
      
      surfaceOptionsPanel.add(surfacePanel, BorderLayout.CENTER);
      surfaceOptionsPanel.add(colorPanel, BorderLayout.SOUTH);
      colorPanel.setOpaque(false);
		
		defaultTopPanel.add(functionBox);
		defaultTopPanel.add(overlayButton);
		defaultTopPanel.add(plotButton);
		defaultTopPanel.add(clearButton);
      
      appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
      appearanceOptionsPanel.add(create3DTitleBox(title, xAxisLabel, yAxisLabel, zAxisLabel));
      appearanceOptionsPanel.add(surfaceOptionsPanel);
      
      plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
      plotOptionsPanel.add(rangePanel);
      plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box, xMinBox, xMaxBox));
      plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box, yMinBox, yMaxBox));
		
      setLayout(new BorderLayout());
	}

   /** Sets up the interactive buttons and boxes in this panel.
    */
	public void addListeners()
	{
		// Each hookup is skipped for a component that is null, so this can run whether or not
		// addComponents has filled the fields.
		if (plotButton != null) {
			plotButton.addActionListener(new InputPanel.PlotButtonListener());
         // Pressing Enter in the function box fires the Plot button.
         if (functionBox != null)
				functionBox.setDefaultButton(plotButton);
         }
		if (clearButton != null) {
			clearButton.addActionListener(new InputPanel.ClearButtonListener());
         }
		if (indVar1Box != null) {
			indVar1Box.getTextBox().addCaretListener(new InputPanel.VariableListener());
         }
		if (indVar2Box != null) {
			indVar2Box.getTextBox().addCaretListener(new InputPanel.VariableListener());
         }
      if (colorSlider != null) {
			colorSlider.addChangeListener(new InputPanel.ColorSliderListener());
         }
		if (defaultRange != null) {
			// The checkbox is given both range boxes so toggling it can act on them; getInput
			// ignores their values while it is checked.
			defaultRange.addItemListener(new InputPanel.DefaultedComponentListener(minRangeBox, maxRangeBox));
         }
	}

   /** Queries the values entered in the two independent variable boxes,
    * collects them in a VariableSet and updates the dependent labels.
    * @return the set of the two entered independent variables, or null
    *         if one of them cannot be parsed.
    */
	public VariableSet getStatedVariables()
	{
		VariableSet statedVariables = new VariableSet();
		try {
			// If either box fails to parse, the method returns null before any label changes,
			// because all label updates come after both adds.
			statedVariables.add(indVar1Box.getVariable());
			statedVariables.add(indVar2Box.getVariable());

			// set up a couple of convenient short names
			Variable ivar1 = statedVariables.first();	// "x"
			Variable ivar2 = statedVariables.last();	// "y"

         // Update labels using the function and variables appropriately
			minRangeBox.setLabel("f(" + ivar1.toString() + "," + ivar2.toString() + "): from");
			xAxisLabel.setLabel(ivar1.toString() + " Axis Label");
			yAxisLabel.setLabel(ivar2.toString() + " Axis Label");
			zAxisLabel.setLabel("f(" + ivar1.toString() + "," + ivar2.toString() + ") Axis Label");
			depVarBox.setEditBox("f(" + ivar1.toString() + "," + ivar2.toString() + ")");
			return statedVariables;
		} catch (SyntaxException se) { return null; }
	}

   /** Uses the ordered list of variables to call appropriate methods for
    * modifying the labels of the parameter input boxes.
    * @param vars the list of interpreted variables.
    * @see #addComponents
    */
	public void setVariables(VariableSet vars)
	{
		// set up a few convenient short names
		Variable ivar1 = vars.first();	// "x"
		Variable ivar2 = vars.last();	// "y"

		// Only the min domain boxes are relabeled with the variable names; the max boxes are not
		// relabeled here.
		functionBox.setLabel("f(" + ivar1.toString() + "," + ivar2.toString() + ")=");
		xMinBox.setLabel(ivar1.toString() + ": from");
		yMinBox.setLabel(ivar2.toString() + ": from");
	}

   /** Returns the button to be associated with a Clear event.
    * @return the Clear button.
    */
	public JButton getClearButton()
	{ return clearButton; }

   /** Returns the button to be associated with a Plot event.
    * @return the Plot button.
    */
	public JButton getPlotButton()
	{ return plotButton; }

   /** Scans through all fields in this object and returns a Map of their
    * values with keys corresponding to general categories of the
    * contained data.
    *
    * Keys:
    * <ul>
    * <li><code>"IND_VARIABLE1"</code> first independent variable
    * <li><code>"IND_VARIABLE2"</code> second independent variable
    * <li><code>"FUNCTION"</code> function
    * <li><code>"COLOR"</code> color used for drawing output
    * <li><code>"XMIN"</code> minimum x value
    * <li><code>"XMAX"</code> maximum x value
    * <li><code>"YMIN"</code> minimum y value
    * <li><code>"YMAX"</code> maximum y value
    * <li><code>"OVERLAY"</code> whether should be graphed over other functions
    * <li><code>"TITLE"</code> title of the plot
    * <li><code>"X_AXIS_LABEL"</code> label to use for the x axis
    * <li><code>"Y_AXIS_LABEL"</code> label to use for the y axis
    * <li><code>"Z_AXIS_LABEL"</code> label to use for the z axis
    * <li><code>"SURFACE_TYPE"</code> type of surface to draw
    * <li><code>"POLY_COLOR_OPTION"</code> which parts of the surface to color
    * <li><code>"MESH_DETAIL"</code> number of polygons
    * <li><code>"ZMIN"</code> minimum output f(x,y) value
    * <li><code>"ZMAX"</code> maximum output f(x,y) value
    * </ul>
    *
    * @return a map of data according to the keys defined above.
    * @exception SyntaxException if an exception occurs while parsing the
    *            contents of any of the text boxes.
    */
	public Map getInput() throws SyntaxException
	{
      // This method returns the user input from the Plot3DInput panel.
      // The returned data is stored in a Hashtable based on a key.

      Hashtable hashtable = new Hashtable();
		// This is called before anything below can throw, so the entry is saved even when a later
		// parse fails.
		functionBox.save();

      // colorSliderValue is inherited. The scale is set on Surface as a whole rather than on one
      // surface, and it is applied even if this method later throws.
      Surface.setColorScale(colorSliderValue);
		hashtable.put("IND_VARIABLE1", indVar1Box.getVariable());
		hashtable.put("IND_VARIABLE2", indVar2Box.getVariable());
      // The function is parsed against the raw text of the variable boxes, not the Variable
      // objects stored above.
      hashtable.put("FUNCTION", functionBox.getFunction(new String[] { indVar1Box.getEditBox(),
                                                                 indVar2Box.getEditBox() }));
		// Any parse failure here propagates, and the partly filled table is discarded.
		hashtable.put("XMIN", new Double(xMinBox.getDoubleValue()));
		hashtable.put("XMAX", new Double(xMaxBox.getDoubleValue()));
		hashtable.put("YMIN", new Double(yMinBox.getDoubleValue()));
		hashtable.put("YMAX", new Double(yMaxBox.getDoubleValue()));
      // Hashtable rejects null values, so each getter here must return non-null or put throws
      // NullPointerException.
      hashtable.put("OVERLAY", new Boolean(overlayButton.isSelected()));
		hashtable.put("TITLE", title.getEditBox());
		hashtable.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
		hashtable.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
		hashtable.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());
		hashtable.put("COLOR", surfaceColor.getColor());
		// This is stored as the selected item string; Plot3DTool compares it with the literal item
		// names.
		hashtable.put("POLY_COLOR_OPTION", polygonColorOption.getSelectedItem());
		hashtable.put("SURFACE_TYPE", surfaceType.getSelectedItem());
		hashtable.put("MESH_DETAIL", new Integer(meshDetail.getIntegerValue()));
		
		// The Plot3DTool class needs to know whether to set or remove the z range.
		if (!defaultRange.isSelected()) {
			// user-supplied range
			hashtable.put("ZMIN", new Double(minRangeBox.getDoubleValue()));
         hashtable.put("ZMAX", new Double(maxRangeBox.getDoubleValue()));
      }
      else {
			// default range
			hashtable.put("ZMIN", new Double(DEFAULT_ZMIN));
			hashtable.put("ZMAX", new Double(DEFAULT_ZMAX));
      }      
		
      return hashtable;
	}
}
