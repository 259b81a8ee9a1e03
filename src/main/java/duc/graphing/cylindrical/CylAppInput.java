/*
 * Collects the input for a cylindrical surface plot r(θ, z): the function, the θ and z domains,
 * three colours and an opaque or transparent surface type. addComponents creates the widgets and
 * addAgain places them, together with a given point plotter, into the panels inherited from
 * InputPanel, so addAgain needs addComponents to have run first. addListeners wires the plot and
 * clear buttons. getInput reads the current state into a Hashtable under fixed keys such as
 * FUNCTION, TMIN and ZMAX, with OVERLAY always false.
 */
package duc.graphing.cylindrical;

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

public class CylAppInput
extends InputPanel {

	//Independent Variables
	private final static String indVar1 = "\u03b8"; /* var 1 */
	private final static String indVar2 = "z"; /* var 2*/

	private ColorListBox plotColor;
	private ColorListBox gridColor;
	private ColorListBox lineColor;

	private MemoryBoxPanel functionBox;
	private TextBoxPanel tMinBox;
	private TextBoxPanel tMaxBox;
	private TextBoxPanel zMinBox;
	private TextBoxPanel zMaxBox;

	private JButton plotButton;
	private JButton clearButton;

	private JPanel tMinMax;
	private JPanel zMinMax;
	private JComboBox surfaceType;

	public CylAppInput() {
		super(true);
	}

	public void addComponents() {
		// The function is of theta and z.
		functionBox = createFunctionBox( indVar1 + "," + indVar2 , "cos(z)+5");
		functionBox.setLabel("r(\u03b8, z)=");
		functionBox.setOpaque(false);
		plotButton = createPlotButton();
		plotButton.setOpaque(false);
		clearButton = createClearButton();
		clearButton.setOpaque(false);
		surfaceType = new JComboBox( new String[] {"Opaque", "Transparent"});

		plotColor = createColorBox("Plot");
		gridColor = createColorBox("Grid");
		lineColor = createColorBox("Line");
		// The line and grid colours start at fixed positions of the colour list instead of the
		// list's own default; the plot colour keeps the default.
		lineColor.setSelectedIndex(8);
		gridColor.setSelectedIndex(2);

		// The theta domain defaults to a full turn, -pi to pi.
		tMinBox = createMinDomainBox( indVar1, "-\u03C0");
		tMaxBox = createMaxDomainBox("\u03C0");
		zMinBox = createMinDomainBox( indVar2, "-5.0");
		zMaxBox = createMaxDomainBox("5.0");

		tMinMax = createMinMaxDomainsBox(tMinBox, tMaxBox);
		tMinMax.setOpaque(false);
		zMinMax = createMinMaxDomainsBox(zMinBox, zMaxBox);
		zMinMax.setOpaque(false);
	}

	/**
	 * Lays out the widgets made by addComponents, which must have run first. The point plotter is
	 * added to defaultTopPanel before the row holding the function box and its buttons.
	 */
	public void addAgain(PointPlotter ppanel) {
		JPanel subPanel = new JPanel();
		subPanel.setOpaque(false);
		subPanel.add(functionBox);
		subPanel.add(plotButton);
		subPanel.add(clearButton);

		defaultTopPanel.add(ppanel);
		defaultTopPanel.add(subPanel);
		plotOptionsPanel.add(tMinMax);
		plotOptionsPanel.add(zMinMax);
		appearanceOptionsPanel.add(plotColor);
		appearanceOptionsPanel.add(gridColor);
		appearanceOptionsPanel.add(lineColor);
		appearanceOptionsPanel.add(surfaceType);
	}

	public void addListeners() {
		// Each null check lets addListeners run before addComponents without failing; in that case
		// no listener is attached.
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
	   used to specify how to sample the surface r(&theta;, z).
	 */
	public Map getInput() throws SyntaxException {
		Hashtable table = new Hashtable();
		// The function text is parsed with θ and z, in that order, as its variables; a
		// SyntaxException ends the method before any table is returned.
		functionBox.save();
		Object function = functionBox.getFunction(new String[] {indVar1, indVar2});

		table.put("FUNCTION", function);
		table.put("SURFACE_TYPE", surfaceType.getSelectedItem());
		// A cylindrical plot never overlays the previous surface.
		table.put("OVERLAY", new Boolean(false));
		// The four bounds are stored as entered; their order is not checked here.
		table.put("TMIN", new Double( tMinBox.getDoubleValue()) );
		table.put("TMAX", new Double( tMaxBox.getDoubleValue()) );
		table.put("ZMIN", new Double( zMinBox.getDoubleValue()) );
		table.put("ZMAX", new Double( zMaxBox.getDoubleValue()) );
		table.put("PLOT_COLOR", plotColor.getColor());
		table.put("GRID_COLOR", gridColor.getColor());
		table.put("LINE_COLOR", lineColor.getColor());
		// The axis labels are fixed to Cartesian names, since the surface given in θ and z is
		// drawn in x, y, z space.
		table.put("X_AXIS_LABEL", "x");
		table.put("Y_AXIS_LABEL", "y");
		table.put("Z_AXIS_LABEL", "z");

		return table;
	}

}
