package mvt.tools;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;

/** A tool panel that shows one or two plot panels above an input panel.
 * Subclasses verify the input and create the graphics object that is
 * plotted; they build their own tool bar into <code>toolBarPanel</code>.
 */
public abstract class GraphicsPanel extends ToolPanel {

    /** the tool bar shown on the plot; built by subclasses, may stay null */
    protected JPanel toolBarPanel;

    /** the main plot */
    private PlotPanel plotPanel;

    /** the second plot, null when there is only one */
    private PlotPanel plotPanel2 = null;

    /** the input panel of this tool */
    private InputPanel inputPanel;

    /**
     * Makes a graphics panel with one plot; the plot goes in the center and
     * the input panel below it.
     */
    public GraphicsPanel(String title, PlotPanel plot, InputPanel input) {
	super(title);
	this.plotPanel = plot;
	this.inputPanel = input;
	add(plot, BorderLayout.CENTER);
	add(input, BorderLayout.SOUTH);
    }

    /**
     * Makes a graphics panel with two plots side by side (or in
     * <code>nRows</code> rows) above the input panel.
     */
    public GraphicsPanel(String title, PlotPanel plot, PlotPanel plot2,
			 InputPanel input, int nRows) {
	super(title);
	this.plotPanel = plot;
	this.plotPanel2 = plot2;
	this.inputPanel = input;
	// GridLayout ignores the column count when rows is nonzero. With nRows 1 the two plots sit
	// side by side, and with nRows 2 they are stacked.
	JPanel plots = new JPanel(new GridLayout(nRows, 2));
	plots.add(plot);
	plots.add(plot2);
	add(plots, BorderLayout.CENTER);
	add(input, BorderLayout.SOUTH);
    }

    /** Gets the main plot panel. */
    public PlotPanel getPlotPanel() {
	return plotPanel;
    }

    /** Gets the second plot panel, or null if there is none. */
    public PlotPanel getPlotPanel2() {
	return plotPanel2;
    }

    /** Gets the input panel of this tool. */
    public InputPanel getInputPanel() {
	return inputPanel;
    }

    /**
     * Takes all components, verifies that the user input is
     * valid and updates the plot surface.  Override as needed.
     */
    public void updatePlot() {
	Map data;
	try {
	    data = verifyInput();
	    Object val = data.get("OVERLAY");
	    // Only an explicit false clears the earlier graphics.
	    if (val != null && !((Boolean) val).booleanValue())
		getPlotPanel().clearGraphicsList();
	} catch (Exception e) {
	    // On any failure the plot is left as it was: nothing is cleared, added or repainted. A
	    // null map from verifyInput also ends here, through the NullPointerException from
	    // data.get.
	    errorMessage(e.getMessage());
	    e.printStackTrace();
	    return;
	}
	// This runs only after verifyInput has succeeded.
	GraphicsComponent g = createGraphicsComponent();
	if (g != null)
	    getPlotPanel().addGraphicsObject(g);
	// data is never null at this point, because the catch above returned on every failure.
	calculatePlotBounds(data);
	getPlotPanel().repaint();
    }

    /**
     * Passes along the input panel's map and any SyntaxException it throws.
     */
    public Map collectInput() throws SyntaxException {
	return getInputPanel().getInput();
    }

    /**
     * Reads and checks the input, returning the input map.
     */
    public abstract Map verifyInput() throws Exception;

    /**
     * Creates the graphics object to plot, or null if there is none.
     */
    public abstract GraphicsComponent createGraphicsComponent();

    /**
     * Applies the settings common to all plots after the subclass has set
     * the bounds of each axis: the plot title and the 1 to 1 aspect ratio.
     * A null map (input that failed to verify) changes nothing.
     */
    public void calculatePlotBounds(Map m) {
	if (m == null)
	    return;
	// Without TITLE the current title stays. An empty string puts no text on the plot, because
	// PlotPanel draws only a non-empty title.
	if (m.get("TITLE") != null)
	    setPlotTitle((String) m.get("TITLE"));
	// Only the 2D inputs put ONE_TO_ONE.
	if (Boolean.TRUE.equals(m.get("ONE_TO_ONE")))
	    ((Plot2DPanel) getPlotPanel()).oneToOne();
    }

    /** Sets the title drawn on the plot. */
    public void setPlotTitle(String s) {
	getPlotPanel().setTitle(s);
    }

    /** Gets the variables stated in the input panel. */
    public VariableSet getStatedVariables() {
	return getInputPanel().getStatedVariables();
    }

    /** Puts the variables into the input panel. */
    public void setVariables(VariableSet v) {
	getInputPanel().setVariables(v);
    }

    /** Shows or hides the tool bar, if there is one. */
    public void setToolbarVisibility(boolean b) {
	// Subclasses that build no tool bar leave this null.
	if (toolBarPanel != null)
	    toolBarPanel.setVisible(b);
    }

    /** Places the progress bar beside the plot. */
    public void addProgressBar(JProgressBar bar) {
	add(bar, BorderLayout.EAST);
    }
}
