/*
 * Builds and reads the input panel for a spherical surface plot, where a radius function of two
 * angles is entered along with angle ranges, colours and a surface style. addComponents creates
 * every widget and stores it in a field, addAgain lays those fields out (with a given
 * PointPlotter) in panels inherited from InputPanel, and addListeners wires the plot and clear
 * buttons. getInput later turns the current widget contents into a string-keyed map. addAgain and
 * getInput use the fields directly, so addComponents must have run before either is called.
 */
package duc.graphing.spherical;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public class SphAppInput
extends InputPanel {

	//Independent Variables
	private final static String indVar1 = "\u03B8"; /* var 1 */
	private final static String indVar2 = "\u03C6"; /* var 2*/

	private ColorListBox plotColor;
	private ColorListBox gridColor;
	private ColorListBox lineColor;

	private MemoryBoxPanel functionBox;
	private TextBoxPanel tMinBox;
	private TextBoxPanel tMaxBox;
	private TextBoxPanel pMinBox;
	private TextBoxPanel pMaxBox;

	private JButton plotButton;
	private JButton clearButton;

	private JPanel tMinMax;
	private JPanel pMinMax;
	private JComboBox surfaceType;
	private JButton optionButton;
	private JPanel optionPanel;

	public SphAppInput() {
		super(true);
	}

	public void addComponents() {
		functionBox = createFunctionBox( indVar1 + "," + indVar2 , "5");
		functionBox.setLabel("\u03C1(\u03b8, \u03C6)=");
		functionBox.setOpaque(false);
		plotButton = createPlotButton();
		plotButton.setOpaque(false);
		clearButton = createClearButton();
		clearButton.setOpaque(false);
		surfaceType = new JComboBox( new String[] {"Opaque", "Transparent"});
		optionPanel = new JPanel();

		plotColor = createColorBox("Plot");
		gridColor = createColorBox("Grid");
		lineColor = createColorBox("Line");
		// Indexes into each colour box's list pick the starting line and grid colours; plotColor
		// keeps its default selection.
		lineColor.setSelectedIndex(8);
		gridColor.setSelectedIndex(2);

		tMinBox = createMinDomainBox( indVar1, "-\u03C0");
		tMaxBox = createMaxDomainBox("\u03C0");
		pMinBox = createMinDomainBox( indVar2, "0");
		pMaxBox = createMaxDomainBox("\u03C0");

		tMinMax = createMinMaxDomainsBox(tMinBox, tMaxBox);
		tMinMax.setOpaque(false);
		pMinMax = createMinMaxDomainsBox(pMinBox, pMaxBox);
		pMinMax.setOpaque(false);
	}

	/**
	 * All widgets must already exist; the PointPlotter is added first, so it sits above the
	 * function, plot and clear row in the top panel.
	 */
	public void addAgain(PointPlotter ppanel) {
		GridBagLayout gbagLayout = new GridBagLayout();
		GridBagConstraints gbagConstraints = new GridBagConstraints();
		JPanel subPanel = new JPanel();
		subPanel.setOpaque(false);
		subPanel.add(functionBox);
		subPanel.add(plotButton);
		subPanel.add(clearButton);

		defaultTopPanel.add(ppanel);
		defaultTopPanel.add(subPanel);
		plotOptionsPanel.add(tMinMax);
		plotOptionsPanel.add(pMinMax);
		appearanceOptionsPanel.add(plotColor);
		appearanceOptionsPanel.add(gridColor);
		appearanceOptionsPanel.add(lineColor);
		appearanceOptionsPanel.add(surfaceType);
	}

	/**
	 * The null checks let this run safely even before addComponents has created the buttons.
	 */
	public void addListeners() {
		if (plotButton != null) {
			plotButton.addActionListener(new InputPanel.PlotButtonListener());
		}
		if (clearButton != null) {
			clearButton.addActionListener(new InputPanel.ClearButtonListener());
		}
		if( functionBox != null )
			functionBox.setDefaultButton(plotButton);
	}

	public JButton getPlotButton() {
		return plotButton;
	}

	public JButton getClearButton() {
		return clearButton;
	}

	/**
	   Returns a <code>Hashtable</code> of all of the parameters
	   used to specify how to sample the <code>GraphableSurface</code>.
	   @return a <code>Hashtable</code> of all of the parameters
	   used to specify how to sample the <code>GraphableSurface</code>.
	 */
	public Map getInput() throws SyntaxException {
		Hashtable table = new Hashtable();
		functionBox.save();
		// The name order here must match the order the function's variables are bound in, first
		// the theta name, then the phi name.
		Object function = functionBox.getFunction(new String[] {indVar1, indVar2});

		table.put("FUNCTION", function);
		table.put("SURFACE_TYPE", surfaceType.getSelectedItem());
		// Overlay is always false from this panel.
		table.put("OVERLAY", new Boolean(false));
		// Any domain box with unparsable text throws SyntaxException out of this method, so no
		// partial map is returned.
		table.put("TMIN", new Double( tMinBox.getDoubleValue()) );
		table.put("TMAX", new Double( tMaxBox.getDoubleValue()) );
		table.put("PMIN", new Double( pMinBox.getDoubleValue()) );
		table.put("PMAX", new Double( pMaxBox.getDoubleValue()) );
		table.put("PLOT_COLOR", plotColor.getColor());
		table.put("GRID_COLOR", gridColor.getColor());
		table.put("LINE_COLOR", lineColor.getColor());
		table.put("X_AXIS_LABEL", "x");
		table.put("Y_AXIS_LABEL", "y");
		table.put("Z_AXIS_LABEL", "z");

		return table;
	}

}
