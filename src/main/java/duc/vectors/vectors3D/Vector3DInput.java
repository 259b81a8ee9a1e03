/*
 * Builds and reads the input controls for two 3D vectors, A and B, for the plotting panel that
 * owns them. addComponents creates every widget and lays it into inherited panels, addListeners
 * then wires them, so it must run after addComponents because it dereferences the check boxes and
 * combo box without null checks. Each vector is entered either as i, j, k components or as a start
 * and end point, on two tabs. getInput reads both tabs into one string-keyed map, and
 * getInputTabIndex and getOperation tell the owner which tab and which operation apply. Changes to
 * the operation, normalize or origin controls call back into the owner via setOwner's reference,
 * so setOwner must precede any user event.
 */
package duc.vectors.vectors3D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import math.exceptions.SyntaxException;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.ImageFill;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.plot.Plot3DVectorInput;

/* *****************************************************************
	<p>
		This class controls the input of the two 3D vectors and the
		operation performed on them.

	@see Vector3DPanel

 *******************************************************************/
public final class Vector3DInput  extends Plot3DVectorInput implements ActionListener
{
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Example Department        " +
		"\n      at the Sample Institute                         \n**************************************************** \nn";
	
	// Declare constants for messages referencing vector operations
			
	public static final	String VECTOR1_VAR = "A";
	public static final	String VECTOR2_VAR = "B";
		
		
	// Components from top panel
	    
	private JLabel 			vector1Label;            // dependant on the underlying class
	/**
	 * Created in the init panel methods and recolored by setColors, so these four labels must
	 * exist before setColors is called.
	 */
	private JLabel 			vector1PLabel;            // dependant on the underlying class
	private JLabel 			vector2Label;             // dependant on the underlying class
	private JLabel 			vector2PLabel;             // dependant on the underlying class
	private JPanel			plotPanel;
	private JPanel 			vector1CompPanel;
	private JPanel 			vector1PointsPanel; 
	private JPanel			vector2CompPanel; 
	private JPanel 			vector2PointsPanel;
	/**
	 * Tab 0 holds the component entry and tab 1 the point entry, matching the order in which
	 * addComponents adds them.
	 */
	private JTabbedPane 	inputTabbedPanel;
	private JPanel			defaultOpsPanel;
	
	//line 1
	private TextBoxPanel 	vector1IBox, vector1JBox, vector1KBox;
	//line 2
	private TextBoxPanel 	vector2IBox, vector2JBox, vector2KBox;
	//line 3
	private TextBoxPanel 	vector1X1Box, vector1Y1Box, vector1Z1Box; 
	//line 4
	private TextBoxPanel 	vector1X2Box, vector1Y2Box, vector1Z2Box; 
    //line 5
	private TextBoxPanel 	vector2X1Box, vector2Y1Box, vector2Z1Box; 
	//line 6
	private TextBoxPanel 	vector2X2Box, vector2Y2Box, vector2Z2Box; 
	
    // buttons
	private JButton 	    plotButton; 
	private JButton 	    clearButton; 
	private JButton         optionsButton;
	private JRadioButton	showAnswerButton;
	/**
	 * Holds the operation names built in addComponents; its selected text is what getOperation
	 * returns.
	 */
	private JComboBox		threeDOperationsBox;
	/**
	 * Normalize and origin check boxes for each vector; addListeners registers this class on them,
	 * so toggling one ends in owner.updatePanel.
	 */
	private JCheckBox		normVector1;
	private JCheckBox 		normVector2;
	private JCheckBox 		originVector1;
	private JCheckBox 		originVector2;
	/**
	 * Scalar multipliers, both starting at "1", read into the map under V1_SCALAR and V2_SCALAR.
	 */
	private TextBoxPanel 	scalarVector1Box;
	private TextBoxPanel 	scalarVector2Box;
	/**
	 * Set only by setOwner; both actionPerformed and the clear button's extra listener call
	 * through it, so it must be set before the user interacts.
	 */
	private Vector3DPanel   owner;

	// domain boxes
	private TextBoxPanel  minXBox, maxXBox;
	/**
	 * Domain bounds for each axis, paired with the defaultX, defaultY and defaultZ check boxes
	 * below.
	 */
	private TextBoxPanel  minYBox, maxYBox;
	private TextBoxPanel  minZBox, maxZBox;
	
	/**
	 * Each is linked in addListeners to a DefaultedComponentListener holding that axis's min and
	 * max boxes.
	 */
	private JCheckBox defaultX;
	private JCheckBox defaultY;
	private JCheckBox defaultZ;
	
	private TextBoxPanel xAxisLabel;
	private TextBoxPanel yAxisLabel;
	private TextBoxPanel zAxisLabel;
	
	/**
	 * Per-vector arrow color pickers, read by getInput as V1_COLOR and V2_COLOR.
	 */
	private ColorListBox  vector1LineColor;
	private ColorListBox  vector2LineColor;
	
	//Constructors //////////////////////////////////
	public  Vector3DInput()
	
	{
	    // vector2LineColor is assigned in addComponents, so this line depends on that method
	    // having already run; index 4 gives B a different starting color from A.
	    vector2LineColor.setSelectedIndex(4);  // start vector B out in a different color than vector A
		} // constructor
	
		
	public JButton getPlotButton() 
		{
		return plotButton; 
		}    
	
	public JButton getClearButton()
		{
		return clearButton; 
		}
		
	public void setOwner(Vector3DPanel owner)
		{
		this.owner = owner;
		}
			
    public String  getOperation()
    	{    	
		// Returns the visible text of the chosen item, so callers matching on it must use the
		// exact strings listed in addComponents, for example "Cross Product (AxB)".
		return 	(String) this.threeDOperationsBox.getSelectedItem();
    	}
    	
	public int getInputTabIndex()
		{
		// 0 means the component tab is active and 1 the points tab, which tells the caller which
		// part of the getInput map to use.
		return inputTabbedPanel.getSelectedIndex();
		}   
    
	public	Map		getInput() throws SyntaxException
		{
		// Every field from both tabs is read regardless of which tab is showing; any box holding
		// text that getDoubleValue cannot parse makes the whole call fail with SyntaxException and
		// no map is returned.
		Hashtable ht = new Hashtable();
		
			// VECTOR 1 I, J, K COMPONENTS
		ht.put("V1_I_COMPONENT",		new Double(vector1IBox.getDoubleValue() ));
		ht.put("V1_J_COMPONENT", 		new Double(vector1JBox.getDoubleValue() ));
		ht.put("V1_K_COMPONENT", 		new Double(vector1KBox.getDoubleValue() ));
		
			// VECTOR 2 I, J, K COMPONENTS
		ht.put("V2_I_COMPONENT", 		new Double(vector2IBox.getDoubleValue() ));
		ht.put("V2_J_COMPONENT", 		new Double(vector2JBox.getDoubleValue() ));
		ht.put("V2_K_COMPONENT", 		new Double(vector2KBox.getDoubleValue() ));

			// VECTOR 1 X1, Y1, Z1
		ht.put("V1_X1", 				new Double(vector1X1Box.getDoubleValue() ));
		ht.put("V1_Y1", 				new Double(vector1Y1Box.getDoubleValue() ));
		ht.put("V1_Z1", 				new Double(vector1Z1Box.getDoubleValue() ));
			
			// VECTOR 1 X2, Y2, Z2
		ht.put("V1_X2", 				new Double(vector1X2Box.getDoubleValue() ));
		ht.put("V1_Y2", 				new Double(vector1Y2Box.getDoubleValue() ));
		ht.put("V1_Z2", 				new Double(vector1Z2Box.getDoubleValue() ));

			// VECTOR 2 X1, Y1, Z1
		ht.put("V2_X1", 				new Double(vector2X1Box.getDoubleValue() ));
		ht.put("V2_Y1", 				new Double(vector2Y1Box.getDoubleValue() ));
		ht.put("V2_Z1", 				new Double(vector2Z1Box.getDoubleValue() ));
		
			// VECTOR 2 X2, Y2, Z2
		ht.put("V2_X2", 				new Double(vector2X2Box.getDoubleValue() ));
		ht.put("V2_Y2", 				new Double(vector2Y2Box.getDoubleValue() ));
		ht.put("V2_Z2", 				new Double(vector2Z2Box.getDoubleValue() ));

		// Fixed entries rather than user choices: overlay is always false and the line style is
		// always "__".
		ht.put("OVERLAY", 				new Boolean(false) );  // not overlayable for vectors
		ht.put("LINESTYLE", 			"__" );
		
	   	//	AXES LABELS
		ht.put("X_AXIS_LABEL", 		xAxisLabel.getEditBox());
		ht.put("Y_AXIS_LABEL", 		yAxisLabel.getEditBox());
		ht.put("Z_AXIS_LABEL", 		zAxisLabel.getEditBox());
			
		ht.put("V1_COLOR", 		vector1LineColor.getColor());
		ht.put("V2_COLOR", 		vector2LineColor.getColor());
	
		// The bounds are stored as typed; nothing here checks that a minimum is below its maximum.
		ht.put("XMIN", 	     	new Double(minXBox.getDoubleValue() ));				
		ht.put("XMAX", 	     	new Double(maxXBox.getDoubleValue() ));
		ht.put("YMIN", 	     	new Double(minYBox.getDoubleValue() ));				
		ht.put("YMAX", 	     	new Double(maxYBox.getDoubleValue() ));	
		ht.put("ZMIN", 	     	new Double(minZBox.getDoubleValue() ));				
		ht.put("ZMAX", 	     	new Double(maxZBox.getDoubleValue() ));
		
		ht.put("V1_SCALAR", 	    new Double(scalarVector1Box.getDoubleValue() ));
		ht.put("V2_SCALAR", 	    new Double(scalarVector2Box.getDoubleValue() )); 

		
		return ht;
		} // method
	
		
	
		
 	/**
 	 * creates the set of components for this panel
 	 */
	public void addComponents()
		{  
		JPanel plotButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// Order matters: index 0 is "Just Graph", which is selected at start; the strings are also
		// the operation names getOperation hands back.
		String[] twoDOperations ={ "Just Graph", "Add" , "Subtract (A-B)", "Dot Product", "Cross Product (AxB)", 
							"Project Vector A onto Vector B", "Project Vector B onto Vector A" };
				
		threeDOperationsBox = new JComboBox(twoDOperations);
		threeDOperationsBox.setSelectedIndex(0);  // Just Graph to start
		threeDOperationsBox.setOpaque(false);
		plotButton = createPlotButton();
		clearButton = createClearButton();
		
		plotButtonPanel.add(threeDOperationsBox);	
		plotButtonPanel.add(plotButton);
		plotButtonPanel.add(clearButton); 
		plotButtonPanel.setOpaque(false);  // no lines
		
		inputTabbedPanel = new JTabbedPane(JTabbedPane.TOP);
		// A 2 by 1 grid, so each tab shows vector A on the top row and vector B below it.
		InputOptionsPanel componentPanel = new InputOptionsPanel(new GridLayout(2,1)); 
		InputOptionsPanel pointsPanel = new InputOptionsPanel(new GridLayout(2, 1));  
		
		vector1CompPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	    vector1CompPanel.setOpaque(false);
	    vector2CompPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	    vector2CompPanel.setOpaque(false);
		
		vector1CompPanel = initVector1CompPanel();
		vector2CompPanel = initVector2CompPanel();
		
		componentPanel.add(vector1CompPanel);
		componentPanel.add(vector2CompPanel);
		
		componentPanel.setBorder(BorderFactory.createEtchedBorder()); // make the panel look good
		componentPanel.setVisible(true);

        vector1PointsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	    vector1PointsPanel.setOpaque(false);
	    vector2PointsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	    vector2PointsPanel.setOpaque(false);
		vector1PointsPanel = initVector1PointsPanel();	
		vector2PointsPanel = initVector2PointsPanel();	
		pointsPanel.add(vector1PointsPanel);
		pointsPanel.add(vector2PointsPanel);
		pointsPanel.setBorder(BorderFactory.createEtchedBorder());  
		pointsPanel.setVisible(true);
		
		// Adding Components first gives it index 0 and Points index 1, the values getInputTabIndex
		// reports.
		inputTabbedPanel.addTab("Components", componentPanel);
		inputTabbedPanel.addTab("Points", pointsPanel);
		inputTabbedPanel.setOpaque(false);
		
		// Each axis starts at the range -2 to 2; only the min box takes the axis letter as its
		// label.
		minXBox = createDefaultedMinDomainBox("x", "-2");
		maxXBox = createDefaultedMaxDomainBox("2");
		defaultX = createDefaultButton();
	 	minYBox = createDefaultedMinDomainBox("y", "-2.0");
		maxYBox = createDefaultedMaxDomainBox("2.0");
		defaultY = createDefaultButton();
		minZBox = createDefaultedMinDomainBox("z", "-2.0");
		maxZBox = createDefaultedMaxDomainBox("2.0");
		defaultZ = createDefaultButton();

	    xAxisLabel = createAxisLabelBox("x");
	    yAxisLabel = createAxisLabelBox("y");
	    zAxisLabel = createAxisLabelBox("z");
		        
	    vector1LineColor = createColorBox("Vector A");
	    vector1LineColor.setOpaque(false);
	    vector2LineColor = createColorBox("Vector B");
	    vector2LineColor.setOpaque(false);
	    
		// needs 3 border in case of wrap
		JPanel minMaxPanel = new JPanel(new BorderLayout());
		JPanel colorPanel = new JPanel(new GridLayout(2, 1));
		// One beveled flow panel per axis, each holding min box, max box and default check box.
		JPanel xPanel = createBeveledPanel(new FlowLayout(FlowLayout.CENTER));
	    JPanel yPanel = createBeveledPanel(new FlowLayout(FlowLayout.CENTER));
	    JPanel zPanel = createBeveledPanel(new FlowLayout(FlowLayout.CENTER));
	    JPanel vector1ColorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	    JPanel vector2ColorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		xPanel.add(minXBox);
		xPanel.add(maxXBox);
  		xPanel.add(defaultX);
  		xPanel.setOpaque(false);
        yPanel.add(minYBox);
		yPanel.add(maxYBox);
  		yPanel.add(defaultY);	
		yPanel.setOpaque(false);
		zPanel.add(minZBox);
		zPanel.add(maxZBox);
  		zPanel.add(defaultZ);	
  		zPanel.setOpaque(false);

        // West, center and east place the x, y and z domain groups side by side in one row.
        minMaxPanel.add(xPanel, BorderLayout.WEST);
        minMaxPanel.add(yPanel, BorderLayout.CENTER);
        minMaxPanel.add(zPanel, BorderLayout.EAST);
        minMaxPanel.setOpaque(false);
    	
  	    vector1ColorPanel.add(vector1LineColor);	// 2 rows 1 col
  	    vector1ColorPanel.setOpaque(false);
	    vector2ColorPanel.add(vector2LineColor);
	    vector2ColorPanel.setOpaque(false);
        
        colorPanel.add(vector1ColorPanel);
  	    colorPanel.add(vector2ColorPanel);	
  	    colorPanel.setOpaque(false);
	
 		// plotOptionsPanel, appearanceOptionsPanel and defaultTopPanel are inherited and are only
 		// filled here, not created.
 		plotOptionsPanel.add(minMaxPanel);
        appearanceOptionsPanel.add(colorPanel);
  		
		JPanel optionsPanel = new JPanel(new BorderLayout());
		
		defaultOpsPanel = defaultOperationsPanel();
		defaultOpsPanel.setOpaque(false);

    	// Vector entry tabs on the left, normalize, origin and scalar options on the right.
    	optionsPanel.add(inputTabbedPanel, BorderLayout.WEST);
    	optionsPanel.add(defaultOpsPanel, BorderLayout.EAST);
    	optionsPanel.setOpaque(false);
    		
		// The operation box and the plot and clear buttons sit above the vector inputs.
		defaultTopPanel.setLayout(new BorderLayout());
		defaultTopPanel.add(plotButtonPanel, BorderLayout.NORTH);
		defaultTopPanel.add(optionsPanel, BorderLayout.SOUTH);	
	} // addComponents

	public void addListeners()  
		{
		plotButton.addActionListener(new PlotButtonListener());
		// The clear button gets two listeners: the inherited clear behavior and a call that clears
		// the owner's answer display.
		if (clearButton != null)   //  may not always be possible
			{
			clearButton.addActionListener(new ClearButtonListener());
			clearButton.addActionListener(new ActionListener() 
				{
		    	public void actionPerformed(ActionEvent evt)
		        	{
		        	owner.clearAnswers();
					}
				});
		        }
		
		// Only attaches a domain listener when the matching default check box exists.
		if(defaultX != null)
			defaultX.addItemListener(new DefaultedComponentListener(minXBox, maxXBox));
		if(defaultY != null)
			defaultY.addItemListener(new DefaultedComponentListener(minYBox, maxYBox));
	    if(defaultZ != null)
			defaultZ.addItemListener(new DefaultedComponentListener(minZBox, maxZBox));
		
		// Registers this object so the operation box and the four option check boxes all reach
		// actionPerformed.
		threeDOperationsBox.addActionListener(this);
		normVector1.addActionListener(this);
		normVector2.addActionListener(this);
		originVector1.addActionListener(this);
		originVector2.addActionListener(this);
		} // method

	public boolean getDefaultX()
		{
		return defaultX.isSelected();
		}

	public boolean getDefaultY() 
		{
		return defaultY.isSelected();
		}
	        
	public boolean getDefaultZ() 
		{
		return defaultZ.isSelected();
		}

	
	public boolean getNormV1() 
		{
		return normVector1.isSelected();
		}
	
	public boolean getNormV2() 
		{
		return normVector2.isSelected();
		}

	public boolean getOriginV1() 
		{
		return originVector1.isSelected();
		}
	
	public boolean getOriginV2() 
		{
		return originVector2.isSelected();
		}

		
	//  Graphic Color of the Vector Arrows
	public void setColors(Color vector1Color, Color vector2Color)
		{
		// Colors the "A" and "B" labels on both tabs to match the arrows drawn for each vector.
		vector1Label.setForeground(vector1Color);
		vector2Label.setForeground(vector2Color);
		vector1PLabel.setForeground(vector1Color);
		vector2PLabel.setForeground(vector2Color);
		}
		
	// normalize, origin and scalar options for both vectors
	private JPanel defaultOperationsPanel()
		{
  		JPanel optionsPanel = new JPanel(new BorderLayout());
 		JPanel optionsGroup = new JPanel(new GridLayout(2,1));
		JPanel optionsFlow1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel optionsFlow2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		// Both option rows are identical in layout; each vector starts unnormalized, not moved to
		// the origin, and with scalar "1".
		normVector1 = new JCheckBox("normalize", false);
		originVector1 = new JCheckBox("set at origin", false);
		normVector1.setOpaque(false);
		originVector1.setOpaque(false);
		
		scalarVector1Box = new TextBoxPanel("Scalar", "1", 2); 
		optionsFlow1.add(normVector1);
		optionsFlow1.add(originVector1);
		optionsFlow1.add(scalarVector1Box);
		optionsFlow1.setOpaque(false);
		
		normVector2 = new JCheckBox("normalize", false);
		originVector2 = new JCheckBox("set at origin", false);
		normVector2.setOpaque(false);
		originVector2.setOpaque(false);
		
		scalarVector2Box = new TextBoxPanel("Scalar", "1", 2); 
		optionsFlow2.add(normVector2);
		optionsFlow2.add(originVector2);
		optionsFlow2.add(scalarVector2Box);
		optionsFlow2.setOpaque(false);
		
		optionsGroup.add(optionsFlow1);
		optionsGroup.add(optionsFlow2);
		optionsGroup.setOpaque(false);
		
		optionsPanel.add(optionsGroup, BorderLayout.SOUTH);
		optionsPanel.setOpaque(false);
		return 	optionsPanel;
		}

	
	private  JPanel  initVector1CompPanel()
		{
		// Vector A defaults to 0i + 1j + 1k.
		JPanel tempPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		vector1Label = new JLabel("A");    
		vector1IBox  = new TextBoxPanel("", "0", 2);
		vector1JBox  = new TextBoxPanel("", "1", 2);
		vector1KBox  = new TextBoxPanel("", "1", 2); 
		tempPanel.add(vector1Label);	
		tempPanel.add(vector1IBox);
		tempPanel.add(new JLabel("i + "));
		tempPanel.add(vector1JBox);
		tempPanel.add(new JLabel("j + "));
		tempPanel.add(vector1KBox);
		tempPanel.add(new JLabel("k"));
		tempPanel.setOpaque(false);
		return tempPanel;
		}

	private  JPanel  initVector2CompPanel()
		{
		// Vector B defaults to 0i + 1j - 1k, giving A and B a dot product of 0*0 + 1*1 + 1*(-1) =
		// 0 at start.
		JPanel tempPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		vector2Label = new JLabel("B");            // dependant on the underlying class
		vector2IBox  = new TextBoxPanel("", "0", 2);
		vector2JBox  = new TextBoxPanel("", "1", 2);
		vector2KBox  = new TextBoxPanel("", "-1", 2); 
		tempPanel.add(vector2Label);	
		tempPanel.add(vector2IBox);
		tempPanel.add(new JLabel("i + "));
		tempPanel.add(vector2JBox);
		tempPanel.add(new JLabel("j + "));
		tempPanel.add(vector2KBox);
		tempPanel.add(new JLabel("k"));
		tempPanel.setOpaque(false);
		return tempPanel;
		}
		
	private  JPanel  initVector1PointsPanel()
		{
		JPanel tempPanel =   new JPanel(new FlowLayout(FlowLayout.CENTER));            // by points
		vector1PLabel = new JLabel("A");    
		// Default start (0,0,0) and end (0,1,1): end minus start gives (0,1,1), the same vector as
		// A's component defaults, so both tabs start equivalent.
		vector1X1Box = new TextBoxPanel("(", "0", 2);
		vector1Y1Box = new TextBoxPanel(", ", "0", 2);
		vector1Z1Box = new TextBoxPanel(", ", "0", 2);
		vector1X2Box = new TextBoxPanel("(", "0", 2); 
		vector1Y2Box = new TextBoxPanel(", ", "1", 2);
		vector1Z2Box = new TextBoxPanel(", ", "1", 2); 
		tempPanel.add(vector1PLabel);
		tempPanel.add(new JLabel(": "));		
		tempPanel.add(vector1X1Box);
		tempPanel.add(vector1Y1Box);
		tempPanel.add(vector1Z1Box);
		tempPanel.add(new JLabel(") to "));
		tempPanel.add(vector1X2Box);
		tempPanel.add(vector1Y2Box);
		tempPanel.add(vector1Z2Box);
		tempPanel.add(new JLabel(")"));
		tempPanel.setOpaque(false);
		return tempPanel;						
		}
		
		
	private  JPanel  initVector2PointsPanel()
		{
		JPanel tempPanel =   new JPanel(new FlowLayout(FlowLayout.CENTER));            // by points
		vector2PLabel = new JLabel("B");   
		// Default start (0,0,0) and end (0,1,-1) give (0,1,-1), matching B's component defaults.
		vector2X1Box = new TextBoxPanel("(", "0", 2);
		vector2Y1Box = new TextBoxPanel(", ", "0", 2);
		vector2Z1Box = new TextBoxPanel(", ", "0", 2);
		vector2X2Box = new TextBoxPanel("(", "0", 2);
		vector2Y2Box = new TextBoxPanel(", ", "1", 2);
		vector2Z2Box = new TextBoxPanel(", ", "-1", 2); 
		tempPanel.add(vector2PLabel);
		tempPanel.add(new JLabel(": "));		
		tempPanel.add(vector2X1Box);
		tempPanel.add(vector2Y1Box);
		tempPanel.add(vector2Z1Box);
		tempPanel.add(new JLabel(") to "));
		tempPanel.add(vector2X2Box);
		tempPanel.add(vector2Y2Box);
		tempPanel.add(vector2Z2Box);
		tempPanel.add(new JLabel(")"));
		tempPanel.setOpaque(false);
		return tempPanel;						
		}
	

    public void actionPerformed(ActionEvent ae)
    	{
		// Only the show-answer button toggles the answer display; every other registered source
		// skips this block.
		if (ae.getSource() == showAnswerButton)
			{
			if (showAnswerButton.isSelected() == true)
				owner.showAnswers();
			else
				owner.hideAnswers();
		
		    }
		// Runs for every event that reaches this method, so changing the operation or any option
		// box redraws right away without pressing Plot.
		owner.updatePanel();  // do this if a parm. was changed
		} // method
	
	//*******  Classes and other Stuff *******************************

	
class OptionsListener implements ActionListener {
			public void actionPerformed(ActionEvent e) 
				{
				// Delegates to the owner, so it needs setOwner to have been called first.
				owner.showOptions();	
				}	
			}

	/**
	 * A panel that draws a tiled or stretched image from ImageFill instead of a plain background;
	 * used for both input tabs.
	 */
	public class InputOptionsPanel extends JPanel   
		{ 
		ImageFill panelBackground;
	
		public InputOptionsPanel(LayoutManager layout) 
			{
			super(layout);  
			setBackground();       
			}
		
		public void setBackground()
			{
			panelBackground = new ImageFill();
			// If the image cannot be loaded, no image is set and the fill is painted with whatever
			// ImageFill holds by default.
			BufferedImage bi  = ImageFill.toBufferedImage(MVT.getImage("inputBack.gif"));
			if(bi != null)
				panelBackground.setImage(bi);	
			}
			
		/** paints the component */
		protected void	paintComponent(Graphics g)
			{
			// The rectangle covers the whole component from (0,0); the fill is drawn on a copy of
			// the graphics context, and the superclass paint is not invoked.
			Rectangle rect = new Rectangle(this.getWidth(), this.getHeight());
			Graphics g2 = g.create();
			panelBackground.paintFill(this, g2, rect);
			return;
			}    
	        
	    } // class
	    
	} // class
