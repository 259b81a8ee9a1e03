package duc.vectors.vectors2D;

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
import javax.swing.SwingConstants;

import math.exceptions.SyntaxException;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.ImageFill;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.plot.Plot2DVectorInput;

/**
 *  Displays different input options for the vectors module.
 */
public final class VectorInput extends Plot2DVectorInput implements ActionListener
{

	public static final String copyright = "\n\n"
		+"**************************************************** \n"
		+"  Copyright 1999 by the Sample Faculty of Numbers    \n"
		+"      at Northfield Institute                        \n"
		+"**************************************************** \n"
		+"n";

	//variable names
	public static final String VECTOR1_VAR = "A";
	public static final String VECTOR2_VAR = "B";

	//default labels
	private JLabel vector1Label;
	private JLabel vector1PLabel;
	private JLabel vector2Label;
	private JLabel vector2PLabel;

	//panels
	private JPanel plotPanel;
	private JPanel vector1CompPanel;
	private JPanel vector1PointsPanel;
	private JPanel vector2CompPanel;
	private JPanel vector2PointsPanel;
	private JTabbedPane inputTabbedPanel;
	private JPanel defaultOpsPanel;

	//text boxes for functions
	private TextBoxPanel vector1IBox;
	private TextBoxPanel vector1JBox;
	private TextBoxPanel vector2IBox;
	private TextBoxPanel vector2JBox;
	private TextBoxPanel vector1X1Box;
	private TextBoxPanel vector1Y1Box;
	private TextBoxPanel vector1X2Box;
	private TextBoxPanel vector1Y2Box;
	private TextBoxPanel vector2X1Box;
	private TextBoxPanel vector2Y1Box;
	private TextBoxPanel vector2X2Box;
	private TextBoxPanel vector2Y2Box;

	//PLOT Button
	private JButton plotButton;
	//CLEAR Button
	private JButton clearButton;
	//options for output
	private JButton optionsButton;
	//radio button for showing ansers
	private JRadioButton showAnswerButton;

	//components of the default operation panel
	private JComboBox twoDOperationsBox;
	private JCheckBox normVector1;
	private JCheckBox normVector2;
	private JCheckBox originVector1;
	private JCheckBox originVector2;

	private TextBoxPanel scalarVector1Box;
	private TextBoxPanel scalarVector2Box;

	//owning vap
	private VectorPanel owner;

	private TextBoxPanel minDomainBox;
	private TextBoxPanel maxDomainBox;
	private TextBoxPanel minRangeBox;
	private TextBoxPanel maxRangeBox;

	//check boxes for defaulted values
	private JCheckBox defaultRange;
	private JCheckBox defaultDomain;

	private TextBoxPanel xAxisLabel;
	private TextBoxPanel yAxisLabel;

	//colors
	private ColorListBox vector1LineColor;
	private ColorListBox vector2LineColor;

	/**
	 * Initialize a Canvas for Vector2D InputBoxPanel.
	 */
	public VectorInput(){
		super();

		// The toolbar toggle button is dropped from the panel built by the superclass.
		hideableButtonPanel.remove(hideableToolbarButton);

		//set initial color of vector B
		vector2LineColor.setSelectedIndex(4);
	}

	public JButton getPlotButton() {
		return plotButton;
	}

	public JButton getClearButton() {
		return clearButton;
	}

	/**
	 * Set the owner vap
	 */
	public void setOwner(VectorPanel vap){
		owner = vap;
	}

	/**
	 * Get operation to perform.
	 */
	public String getOperation(){
		// Returns one of the labels in comboChoices, so callers that compare against that text
		// break if a label changes.
		return (String) twoDOperationsBox.getSelectedItem();
	}

	/**
	 * Checks to see which inpuTab is currently selected.
	 * Returns 1 for "Points", 0 for "Components".
	 */
	public int getInputTabIndex(){
		// Follows the order tabs are added in addComponents: "Components" first, then "Points".
		return inputTabbedPanel.getSelectedIndex();
	}

	/**
	 * Returns all the user input from the Vectors InputBoxPanel in a Hashtable.
	 */
	public Map getInput() throws SyntaxException{
		// Every field is read on every call, so a bad entry in any box throws SyntaxException,
		// even in the input tab that is not selected.
		Hashtable input = new Hashtable();

		//Store the components in the Hashtable.
		input.put("V1_I_COMPONENT" , new Double( vector1IBox.getDoubleValue() ) );
		input.put("V1_J_COMPONENT" , new Double( vector1JBox.getDoubleValue() ) );
		input.put("V2_I_COMPONENT" , new Double( vector2IBox.getDoubleValue() ) );
		input.put("V2_J_COMPONENT" , new Double( vector2JBox.getDoubleValue() ) );

		//store the start and end points of the vectors.
		input.put("V1_X1" , new Double( vector1X1Box.getDoubleValue() ) );
		input.put("V1_Y1" , new Double( vector1Y1Box.getDoubleValue() ) );
		input.put("V1_X2" , new Double( vector1X2Box.getDoubleValue() ) );
		input.put("V1_Y2" , new Double( vector1Y2Box.getDoubleValue() ) );

		input.put("V2_X1" , new Double( vector2X1Box.getDoubleValue() ) );
		input.put("V2_Y1" , new Double( vector2Y1Box.getDoubleValue() ) );
		input.put("V2_X2" , new Double( vector2X2Box.getDoubleValue() ) );
		input.put("V2_Y2" , new Double( vector2Y2Box.getDoubleValue() ) );

		// The overlay flag and line style are fixed values, not taken from the user.
		input.put("OVERLAY" , new Boolean(false) );
		input.put( "LINESTYLE", "__");

		input.put("X_AXIS_LABEL", xAxisLabel.getEditBox() );
		input.put("Y_AXIS_LABEL", yAxisLabel.getEditBox() );

		input.put("V1_COLOR", vector1LineColor.getColor() );
		input.put("V2_COLOR", vector2LineColor.getColor() );

		input.put("XMIN", new Double( minDomainBox.getDoubleValue() ) );
		input.put("XMAX", new Double( maxDomainBox.getDoubleValue() ) );
		input.put("YMIN", new Double( minRangeBox.getDoubleValue() ) );
		input.put("YMAX", new Double( maxRangeBox.getDoubleValue() ) );

		input.put( "V1_SCALAR", new Double( scalarVector1Box.getDoubleValue() ) );
		input.put( "V2_SCALAR", new Double( scalarVector2Box.getDoubleValue() ) );

		return input;
	}

	/**
	 *	Initializes the main, original components.
	 */
	public void addComponents(){

		//Create the main panels.
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		//Initialize the top half of the InputBoxPanel with the PLOT
		//buttons and the combo box to choose operations.
		//Create the combo box to select operation.
		String[] comboChoices = {"Just Graph", "Add", "Subtract (A-B)", "Dot Product",
		"Project Vector A onto Vector B",
		"Project Vector B onto Vector A"};
		// The first choice, "Just Graph", is selected by default.
		twoDOperationsBox = new JComboBox(comboChoices);
		twoDOperationsBox.setSelectedIndex(0);
		twoDOperationsBox.setOpaque(false);

		//Create the plotButton & the clear button.
		plotButton = createPlotButton();
		clearButton = createClearButton();

		//Add the items to the topPanel.
		topPanel.add(twoDOperationsBox);
		topPanel.add(plotButton);
		topPanel.add(clearButton);
		topPanel.setOpaque(false);

		//Initialize the left quarter which handles the input
		//via components or points.
		inputTabbedPanel = new JTabbedPane(SwingConstants.TOP);
		inputTabbedPanel.setOpaque(false);
		//Initialize the panels and put into tabs.
		final InputOptionsPanel componentPanel =
			new InputOptionsPanel(new GridLayout(2,1));
		InputOptionsPanel pointsPanel =
			new InputOptionsPanel(new GridLayout(2,1));

		//Initialize the vector1CompPanel, vector1PointsPanel, etc.
		vector1CompPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		vector1CompPanel.setOpaque(false);
		vector2CompPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		vector2CompPanel.setOpaque(false);
		// The init methods also create the labels and text boxes that getInput and setColors read.
		vector1CompPanel = initVector1CompPanel();
		vector2CompPanel = initVector2CompPanel();

		componentPanel.add(vector1CompPanel);
		componentPanel.add(vector2CompPanel);
		componentPanel.setBorder(BorderFactory.createEtchedBorder());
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

		inputTabbedPanel.addTab("Components", componentPanel);
		inputTabbedPanel.addTab("Points", pointsPanel);
		inputTabbedPanel.setOpaque(false);


		//Initialize the options panel.
		minDomainBox = createDefaultedMinDomainBox("x", "-2");
		maxDomainBox = createDefaultedMaxDomainBox("2");
		defaultDomain = createDefaultButton();

		minRangeBox = createDefaultedMinDomainBox("y", "-2.0");
		maxRangeBox = createDefaultedMaxDomainBox("2.0");
		defaultRange = createDefaultButton();

		//not a default.
		xAxisLabel = createAxisLabelBox("x");
		yAxisLabel = createAxisLabelBox("y");

		vector1LineColor = createColorBox("Vector A");
		vector1LineColor.setOpaque(false);;
		vector2LineColor = createColorBox("Vector B");
		vector2LineColor.setOpaque(false);;

		//Initialize plotOptionsPanel for range and domain boxes.
		JPanel domainPanel = createBeveledPanel(
					new GridLayout(2,1));

		JPanel appearancePanel = createBeveledPanel(
					new GridLayout(2,1));

		//Panels for Range and Domain with defaulted boxes.
		JPanel d1 = new JPanel();
		JPanel d2 = new JPanel();

		//Sub panels for linecolor
		JPanel ap1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel ap2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

		//Add to d1 and d2
		d1.add(minDomainBox);
		d1.add(maxDomainBox);
		d1.add(defaultDomain);
		d1.setOpaque(false);

		d2.add(minRangeBox);
		d2.add(maxRangeBox);
		d2.add(defaultRange);
		d2.setOpaque(false);

		//add d1 and d2 to domainPanel
		domainPanel.add( d1 );
		domainPanel.add( d2 );

		domainPanel.setOpaque(false); //Transparent to view background color.

		ap1.add( vector1LineColor );
		ap1.setOpaque(false);

		ap2.add( vector2LineColor );
		ap2.setOpaque(false);

		appearancePanel.add( ap1 );
		appearancePanel.add( ap2 );
		appearancePanel.setOpaque(false);

		plotOptionsPanel.add(domainPanel);
		appearanceOptionsPanel.add( appearancePanel );

		//Initialize the right quarter which handles the
		//2D operations box and shows plot defaults.
		JPanel defaultPanel = new JPanel(new GridLayout(1,2));
		// Creates the normalize and origin check boxes and the scalar boxes that addListeners and
		// getInput use, so it must run before either.
		defaultOpsPanel = defaultOperationsPanel();
		defaultOpsPanel.setOpaque(false);

		defaultPanel.add(inputTabbedPanel);
		defaultPanel.add(defaultOpsPanel);
		defaultPanel.setOpaque(false);

		defaultTopPanel.setLayout(new BorderLayout());
		defaultTopPanel.add(topPanel, BorderLayout.NORTH);
		defaultTopPanel.add(defaultPanel, BorderLayout.SOUTH);
	}

	/**
	 * Add all the listeners for InputBoxPanel.
	 *
	 */
	public void addListeners() {
		plotButton.addActionListener(new PlotButtonListener());
		// The null checks allow for buttons that the create methods may not return.
		if( clearButton != null ){
			clearButton.addActionListener(new ClearButtonListener());
			clearButton.addActionListener(new ActionListener(){
				public void actionPerformed( ActionEvent e){
					// Clearing also empties the owner's answer box as well as the plot.
					owner.clearAnswers();
				}
			});
		}

		if( defaultRange != null )
		defaultRange.addItemListener(
					new DefaultedComponentListener(minRangeBox, maxRangeBox));

		if( defaultDomain != null )
		defaultDomain.addItemListener(
					new DefaultedComponentListener(minDomainBox, maxDomainBox));

		//Add listeners for the combo box and the check boxes.
		twoDOperationsBox.addActionListener( this );
		normVector1.addActionListener( this );
		normVector2.addActionListener( this );
		originVector1.addActionListener( this );
		originVector2.addActionListener( this );
	}

	public boolean getDefaultRange(){
		return defaultRange.isSelected();
	}

	public boolean getDefaultDomain(){
		return defaultDomain.isSelected();
	}

	/**
	 * Accessor method for the normV1 check box.
	 */
	public boolean getNormV1(){
		return normVector1.isSelected();
	}

	/**
	 * Accessor method for the normV2 check box.
	 */
	public boolean getNormV2(){
		return normVector2.isSelected();
	}

	/**
	 * Accessor method for the origV1 check box.
	 */
	public boolean getOriginV1(){
		return originVector1.isSelected();
	}

	/**
	 * Accessor method for the origV2 check box.
	 */
	public boolean getOriginV2(){
		return originVector2.isSelected();
	}

	/**
	 *  Set the color for Vector A and B
	 */

	public void setColors(Color colorA, Color colorB){
		vector1Label.setForeground(colorA);
		vector2Label.setForeground(colorB);

		vector1PLabel.setForeground(colorA);
		vector2PLabel.setForeground(colorB);
	}

	/**
	 * Builds the per-vector options: the normalize and origin check boxes and a scalar box with a
	 * default of 1.
	 */
	private JPanel defaultOperationsPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		JPanel topPanel = new JPanel(new GridLayout(2,1));

		JPanel vector1DefaultPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel vector2DefaultPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		//Initialize checkboxes.
		normVector1 = new JCheckBox("normalize", false);
		originVector1 = new JCheckBox("set at origin", false);
		normVector1.setOpaque(false);
		originVector1.setOpaque(false);

		// The scalar defaults to 1, so the vector is drawn unscaled unless the user changes it.
		scalarVector1Box = new TextBoxPanel("Scalar", "1", 2);

		//Add to the default panel for output.
		vector1DefaultPanel.add(normVector1);
		vector1DefaultPanel.add(originVector1);
		vector1DefaultPanel.add(scalarVector1Box);
		vector1DefaultPanel.setOpaque(false);

		//Initialize checkboxes.
		normVector2 = new JCheckBox("normalize", false);
		originVector2 = new JCheckBox("set at origin", false);
		normVector2.setOpaque(false);
		originVector2.setOpaque(false);

		scalarVector2Box = new TextBoxPanel("Scalar", "1", 2);

		//Add to the default panel for output.
		vector2DefaultPanel.add(normVector2);
		vector2DefaultPanel.add(originVector2);
		vector2DefaultPanel.add(scalarVector2Box);
		vector2DefaultPanel.setOpaque(false);

		topPanel.add(vector1DefaultPanel);
		topPanel.add(vector2DefaultPanel);
		topPanel.setOpaque(false);

		panel.add(topPanel, BorderLayout.SOUTH);
		panel.setOpaque(false);
		return panel;
	}

	/**
	 *	Initializes the vector1Comp panel.
	 */
	private JPanel initVector1CompPanel(){
		// The default component input for A is 1i + 1j.
		JPanel vector1Panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		vector1Label = new JLabel(VECTOR1_VAR);
		vector1IBox = new TextBoxPanel("", "1", 2);
		vector1JBox = new TextBoxPanel("", "1", 2);

		vector1Panel.add(vector1Label);
		vector1Panel.add(vector1IBox);
		vector1Panel.add(new JLabel("i + "));
		vector1Panel.add(vector1JBox);
		vector1Panel.add(new JLabel("j"));
		vector1Panel.setOpaque(false);
		return vector1Panel;
	}

	/**
	 *	Initializes the vector2Comp panel.
	 */
	private JPanel initVector2CompPanel(){
		JPanel vector2Panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		vector2Label = new JLabel(VECTOR2_VAR);
		vector2IBox = new TextBoxPanel("", "1", 2);
		// The default component input for B is 1i - 1j, perpendicular to A, so the default dot
		// product is 0.
		vector2JBox = new TextBoxPanel("", "-1", 2);

		vector2Panel.add(vector2Label);
		vector2Panel.add(vector2IBox);
		vector2Panel.add(new JLabel("i + "));
		vector2Panel.add(vector2JBox);
		vector2Panel.add(new JLabel("j"));
		vector2Panel.setOpaque(false);
		return vector2Panel;
	}

	/**
	 *	Initializes the vector1Points panel.
	 */
	private JPanel initVector1PointsPanel(){
		JPanel vector1Panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		vector1PLabel = new JLabel(VECTOR1_VAR);
		// The default points for A run from (0,0) to (1,1), the same vector as the default
		// components.
		vector1X1Box = new TextBoxPanel("(", "0", 2);
		vector1Y1Box = new TextBoxPanel(", ", "0", 2);
		vector1X2Box = new TextBoxPanel("(", "1", 2);
		vector1Y2Box = new TextBoxPanel(", ", "1", 2);

		vector1Panel.add(vector1PLabel);
		vector1Panel.add(new JLabel(": "));
		vector1Panel.add(vector1X1Box);
		vector1Panel.add(vector1Y1Box);
		vector1Panel.add(new JLabel(") to "));
		vector1Panel.add(vector1X2Box);
		vector1Panel.add(vector1Y2Box);
		vector1Panel.add(new JLabel(")"));
		vector1Panel.setOpaque(false);
		return vector1Panel;
	}

	/**
	 *	Initializes the vector2Points panel.
	 */
	private JPanel initVector2PointsPanel(){
		JPanel vector2Panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		vector2PLabel = new JLabel(VECTOR2_VAR);
		vector2X1Box = new TextBoxPanel("(", "0", 2);
		vector2Y1Box = new TextBoxPanel(", ", "0", 2);
		vector2X2Box = new TextBoxPanel("(", "1", 2);
		// The default points for B run from (0,0) to (1,-1), the same vector as the default
		// components.
		vector2Y2Box = new TextBoxPanel(", ", "-1", 2);

		vector2Panel.add(vector2PLabel);
		vector2Panel.add(new JLabel(": "));
		vector2Panel.add(vector2X1Box);
		vector2Panel.add(vector2Y1Box);
		vector2Panel.add(new JLabel(") to "));
		vector2Panel.add(vector2X2Box);
		vector2Panel.add(vector2Y2Box);
		vector2Panel.add(new JLabel(")"));
		vector2Panel.setOpaque(false);
		return vector2Panel;
	}

	public void actionPerformed(ActionEvent e) {
		//toggle the answers when the answer button changes state, then replot
		if(e.getSource() == showAnswerButton){
			if(showAnswerButton.isSelected())
				owner.showAnswers();
			else
				owner.hideAnswers();
		}

		owner.updatePlot();
	}

	/**
	 * A panel that paints the input background image in place of a plain fill.
	 */
	public class InputOptionsPanel extends JPanel {

		public InputOptionsPanel( LayoutManager layout){
			super(layout);
			setBackground();
		}

		ImageFill panelBackground;
		public void setBackground(){

			panelBackground = new ImageFill();
			BufferedImage background = ImageFill.toBufferedImage(MVT.getImage("inputBack.gif"));
			// If the image is not found, no image is set and the fill is left with nothing
			// assigned.
			if (background != null){
				panelBackground.setImage(background);
			}
		}

		protected void paintComponent( Graphics g ){
			Rectangle r = new Rectangle( getWidth(), getHeight());

			// Painting uses a copy of the Graphics, so changes made by the fill do not leak into
			// child components.
			Graphics g2 = g.create();
			panelBackground.paintFill(this, g2, r);
		}

	}

	class OptionsListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			owner.showOptions();
		}
	}

}
