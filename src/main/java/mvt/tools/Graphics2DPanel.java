package mvt.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.Plot2DPanel;
import mvt.tools.polar.PolarInput;
import mvt.tools.toolButtonBar.Plot2DTrace;
import mvt.tools.toolButtonBar.Plot2DZoomButton;

public abstract class Graphics2DPanel extends GraphicsPanel {

    protected JPanel tracePanel;
    protected JPanel zoomButtons;
    protected JPanel calculusButtons;
    
    protected ArrayList currentFunctions;
    protected ArrayList currentVariables;
    public JComboBox functionBox;
     public JComboBox shortFunctionBox;
	    
    protected Map data = null;
 
    /**
      * If overlay graphing is being performed, the traceing feature
      * can be supported, so if so, then this is the trace element from the
      * Calculus Buttons panel.
    */
    protected Plot2DTrace traceInnerPanel;
    private boolean useCalcTraceButtons = true;
    private boolean useZoomButtons = true;

    /**
      * This boolean indicates whether or not zooming has been enabled.
    */
    protected boolean zooming = false;

    /** 
     * Constructor Calls GraphicsPanel Contructor, and constructs the PlotPanel.
    */ 
    public Graphics2DPanel(String title, InputPanel panel) {
	super (title, new Plot2DPanel(), panel);
	functionBox = new JComboBox();

    shortFunctionBox = new JComboBox();
    // Keeps the full box in step with the short one. This works because both boxes are filled and
    // emptied together.
    shortFunctionBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            int idx = shortFunctionBox.getSelectedIndex();
            functionBox.setSelectedIndex(idx);
        }
    });


	// buildToolBar reads useZoomButtons and useCalcTraceButtons, so later calls to zoomButtons or
	// zoomButtonsOnly only take effect if the tool bar is built again.
	buildToolBar();
    }

     /**
       Constructor Calls GraphicsPanel Contructor, and constructs the
       PlotPanel. This one disables the zoom buttons
       for the GraphicsPanel it creates.
     */ 
     public Graphics2DPanel(String title, Plot2DPanel panel, InputPanel input, int nRows) {
	super(title, new Plot2DPanel(), panel, input, nRows);

	// Set before buildToolBar runs, so the zoom panel is never built by this constructor.
	useZoomButtons = false;

	functionBox = new JComboBox();

    shortFunctionBox = new JComboBox();

    shortFunctionBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            int idx = shortFunctionBox.getSelectedIndex();
            functionBox.setSelectedIndex(idx);
        }
    });



	buildToolBar();
    }

    /**
       Sets whether the plot and clear buttons of the input panel get
       listeners that maintain the function boxes.<br>
       <b> Should Not be used in conjunction with zoomButtons() method.
    */
    public void zoomButtonsOnly(boolean onOff) {
	// When false, buildToolBar adds no plot or clear listeners, so the function boxes are never
	// filled.
	useCalcTraceButtons = onOff;
    }

    /**
       Sets whether the zoom button panel is built. <br>
       <b> Should Not be used with the zoomButtonOnly() method.
    */
    public void zoomButtons(boolean onOff) {
	// Only affects tool bars built after this call.
	useZoomButtons = onOff;
    }

    //builds the internal frame panel.
    public void buildFramePanel(JInternalFrame frame, JComponent upper, JComponent lower) {
	super.buildFramePanel(frame, upper, lower);
    }

    /**
     * Constructs the ToolBar to display the Zooming Tools.
     */
    public void buildToolBar() {

	calculusButtons = new JPanel();
	calculusButtons.setOpaque(false);

	currentFunctions = new ArrayList();
	currentVariables = new ArrayList();

	functionBox.setOpaque(false);
	// Both boxes start disabled and empty. They are enabled only after the first function is
	// plotted.
	functionBox.setEnabled(false);

	shortFunctionBox.setOpaque(false);
	shortFunctionBox.setEnabled(false);

	toolBarPanel = new JPanel(new BorderLayout());
	toolBarPanel.setLayout(new BorderLayout());
	toolBarPanel.setOpaque(false);

	tracePanel = new JPanel();
	tracePanel.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
								 BorderFactory.createRaisedBevelBorder()));
	           // The trace panel stays hidden until a function is in the list.
	           tracePanel.setVisible(false);

        if (useZoomButtons) {
	    zoomButtons = new JPanel();
	    zoomButtons.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
								      BorderFactory.createRaisedBevelBorder()));
	    zoomButtons.add(new Plot2DZoomButton(this));
	    toolBarPanel.add(zoomButtons, BorderLayout.NORTH);
	}
	
	//sets the FlowLayout for the sheet
	getPlot2DPanel().setLayout(new FlowLayout(FlowLayout.RIGHT));
	getPlot2DPanel().add(toolBarPanel);

	// attach the listeners that maintain the function boxes
	if (useCalcTraceButtons) {
	    // If the input panel's accessors throw ClassCastException, the listeners are attached
	    // through PolarInput instead.
	    try {
		getInputPanel().getPlotButton().addActionListener(new PlotListener());
		getInputPanel().getClearButton().addActionListener(new ClearListener());
	    }
	    /* POLAR INPUT */
	    catch (ClassCastException clc1) {
		((PolarInput)getInputPanel()).getPlotButton().addActionListener(new PlotListener());
		((PolarInput)getInputPanel()).getClearButton().addActionListener(new ClearListener());
	    }
	}
    }

	//returns the Panel that the functions and axis are plotted on.
	public Plot2DPanel getPlot2DPanel() {
		return (Plot2DPanel)getPlotPanel();
	}

    public Plot2DPanel getPlot2DPanel2() {
	return (Plot2DPanel)getPlotPanel2();
    }

    /**
     * Resizes the Axis to what the used wants, and repaints the window with
     * the new axis' sizes.  It should set any tools to their defaults as well.
     */
    public abstract void replot();

    public void buildMenu(JInternalFrame frame) {
	super.buildMenu(frame);
    }

	
    	//listener listens to user input and maintains the functionBox.
	private class PlotListener implements ActionListener {
		
		public void actionPerformed(ActionEvent evt) {

		try {
		    data = verifyInput();
		    Object obj = data.get("OVERLAY");
		    // When the input reports OVERLAY as false, all earlier functions are dropped and the
		    // new one starts a fresh list. A missing OVERLAY entry keeps the list.
		    if(( obj != null) && (! ((Boolean)obj).booleanValue() )){
                currentVariables.clear();
                currentFunctions.clear();
                functionBox.removeAllItems();
                functionBox.setEnabled(false);

                shortFunctionBox.removeAllItems();
                shortFunctionBox.setEnabled(false);

                tracePanel.setVisible(false);
		    }
		    
                // A function already in the list is not added again; the existing entry is
                // selected instead, so each function appears at most once.
                if ((isInFunctionArray(currentFunctions, ((Function)data.get("FUNCTION"))) == -1)) {
                    currentVariables.add( ((Variable)data.get("IND_VARIABLE")) );
                    currentFunctions.add( ((Function)data.get("FUNCTION")) );

                    //nothing more to do if the boxes are missing
                    if ((functionBox == null) || (shortFunctionBox == null)) return;
		    
                    functionBox.setEnabled(true);
                    functionBox.addItem( (((Function)data.get("FUNCTION")).toString()) );
                    // The newly added function becomes the current selection in both boxes.
                    functionBox.setSelectedIndex(functionBox.getItemCount()-1);

                    shortFunctionBox.setEnabled(true);
                    String funcString = ((Function)data.get("FUNCTION")).toString();
                    // Long functions are cut to their first 20 characters plus "..." for the short
                    // box. A 25-character function shows as 20 characters followed by "...".
                    if (funcString.length() > 20)
                        funcString = funcString.substring(0,20) + "...";
                    shortFunctionBox.addItem(funcString);
                    shortFunctionBox.setSelectedIndex(shortFunctionBox.getItemCount()-1);

                    tracePanel.setVisible(true);
                    
                    // Any running trace is turned off whenever a new function is added to the
                    // list.
                    if (useCalcTraceButtons)
                        traceInnerPanel.turnOffTrace();
                } else {
                    functionBox.setSelectedIndex(isInFunctionArray(currentFunctions, ((Function)data.get("FUNCTION"))));
                    // Relies on functionBox and shortFunctionBox holding the same entries in the
                    // same order, so one index serves both boxes.
                    shortFunctionBox.setSelectedIndex(functionBox.getSelectedIndex());  //this'll work as long as array's have the same exact elements ordering
                }
            }
		catch (Exception e) {    // errors in the input are ignored here
		}

            //keep at most 5 functions, dropping the oldest one
            if (functionBox.getItemCount() > 5) {
                // All four lists are trimmed at index 0 together so that their indexes keep
                // matching.
                currentVariables.remove(0);
                currentFunctions.remove(0);
                functionBox.removeItemAt(0);
                shortFunctionBox.removeItemAt(0);    //should be exactly 1-1 correspondence
            }

	} //end action
    }

	private class ClearListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {

                // Clearing removes all functions and hides the trace panel. Unlike the non-overlay
                // reset in PlotListener, it leaves shortFunctionBox enabled.
                currentVariables.clear();
                currentFunctions.clear();

                functionBox.removeAllItems();
                shortFunctionBox.removeAllItems();

                functionBox.setEnabled(false);

                tracePanel.setVisible(false);
            }
    }


    //checks for the index of the function, returns -1 if not there
    //@param function - the function being searched for
    //@return - returns the index of the function
    private static int isInFunctionArray(ArrayList ar, Function function) {
        int retValue = -1;

        if (ar.isEmpty())
            return retValue;

        for (int c1 = 0; c1 < ar.size(); c1++) {
            if (((Function)ar.get(c1)).equals(function)) {
                return (retValue = c1);
            }
        }

        return retValue;
    }
    
    public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Example Software Group       \n      at the Sample Institute                        \n**************************************************** \nn";

    /**
     * Set the zooming field. This indicates whether or not zooming mode is on or off.
    */
    public void setZooming(boolean onOff) {
	zooming = onOff;
    }

    public boolean getZooming() {
	return zooming;
    }  

    /**
     * Passes along the input panel's map and any SyntaxException it throws.
     */
    public Map collectInput() throws SyntaxException{
	return getInputPanel().getInput();
    }   

}
