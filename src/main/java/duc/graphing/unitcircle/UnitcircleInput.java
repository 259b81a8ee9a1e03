/*
 * Builds the controls for the unit-circle plot: radius and θ entry, a θ slider, special-angle
 * buttons, a radians/degrees toggle, answer-visibility checkboxes, line colours and axis limits.
 * addComponents creates the widgets and addListeners wires them, so addListeners needs the fields
 * addComponents fills. setUpUsingOptionsPanel creates answerOptionPanel, which must exist before
 * addComponents adds to it. Most actions end in calls on the owner UnitcirclePanel
 * (updateInputTheta, updatePlot, clearAnswers), so setOwner must run before any event fires.
 * getInput packs the current widget state into a string-keyed map for the owner to read.
 */
package duc.graphing.unitcircle;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.plot.Plot2DInput;

public final class UnitcircleInput extends Plot2DInput implements ActionListener, ChangeListener
{
	public static final String IND_VAR="x";

	private JSpinner numberObjectsField;
 	private JButton plotButton, clearButton, optionsButton;
	private TextBoxPanel radius;
	private JSlider radiusSlider;
    private TextBoxPanel theta;
	private JSlider thetaSlider;
	private UnitcirclePanel owner;
	private TextBoxPanel minDomainBox, maxDomainBox;
	private TextBoxPanel minRangeBox, maxRangeBox;
	private JCheckBox defaultRange;

	private TextBoxPanel xAxisLabel,yAxisLabel;

	private ColorListBox lineColor;

	private InputPanel.HideableOptionsPanel answerOptionPanel;

	private JCheckBox thetaCheckBox,
					  radiusCheckBox,
					  xCheckBox,
					  yCheckBox,
	 				  sinCheckBox,
					  cosCheckBox,
					  tanCheckBox,
					  cosecCheckBox,
					  secCheckBox,
					  cotanCheckBox;

	private ColorListBox circleColorListBox,
						 baseLineColorListBox,
						 hypotenuseLineColorListBox,
						 heightLineColorListBox;

	private TextBoxPanel xLimitsMin, xLimitsMax;
	private TextBoxPanel yLimitsMin, yLimitsMax;

	private JCheckBox autoX, autoY;

	private JButton specialTriangle30;
	private JButton specialTriangle45;
	private JButton specialTriangle60;

	private JCheckBox useRadians;

	/**
	 * Label tables for the slider ends, swapped when the unit changes. Slider values are
	 * hundredths of the unit (see stateChanged), so 628 reads as 6.28 radians and 36000 as 360.00
	 * degrees.
	 */
	private Hashtable thetaLabelTableR,thetaLabelTableD;


	public UnitcircleInput()
	{
		hideableButtonPanel.remove(hideableToolbarButton);
	}

	public JButton getPlotButton() { return plotButton; }
	public JButton getClearButton() { return clearButton; }
    public TextBoxPanel getTheta()  { return theta; }
	public JSlider getThetaSlider() { return thetaSlider; }

	/**
	 * owner stays null until this runs, and every listener and stateChanged dereference it.
	 */
	public void setOwner(UnitcirclePanel pane) { owner=pane; }


	/**
	 * getDoubleValue throws SyntaxException on unparsable text, which propagates and returns no
	 * map. THETA is stored in whichever unit CHECK_USE_RADIANS reports, so readers must check that
	 * flag.
	 */
	public Map getInput() throws SyntaxException
	{
		Hashtable ht=new Hashtable();

		ht.put("RADIUS",new Double(radius.getDoubleValue()));
		ht.put("THETA",new Double(theta.getDoubleValue()));
		ht.put("CHECK_USE_RADIANS",new Boolean(useRadians.isSelected()));
		ht.put("CHECK_THETA",new Boolean(thetaCheckBox.isSelected()));
		ht.put("CHECK_RADIUS",new Boolean(radiusCheckBox.isSelected()));
		ht.put("CHECK_X",new Boolean(xCheckBox.isSelected()));
		ht.put("CHECK_Y",new Boolean(yCheckBox.isSelected()));
		ht.put("CHECK_SIN",new Boolean(sinCheckBox.isSelected()));
		ht.put("CHECK_COS",new Boolean(cosCheckBox.isSelected()));
		ht.put("CHECK_TAN",new Boolean(tanCheckBox.isSelected()));
		ht.put("CHECK_COSEC",new Boolean(cosecCheckBox.isSelected()));
		ht.put("CHECK_SEC",new Boolean(secCheckBox.isSelected()));
		ht.put("CHECK_COTAN",new Boolean(cotanCheckBox.isSelected()));
 		ht.put("CIRCLE_COLOR",circleColorListBox.getColor());
		ht.put("BASE_LINE_COLOR",baseLineColorListBox.getColor());
		ht.put("HYPOTENUSE_LINE_COLOR",hypotenuseLineColorListBox.getColor());
		ht.put("HEIGHT_LINE_COLOR",heightLineColorListBox.getColor());

		ht.put("DEFAULT_RANGE_X",new Boolean(autoX.isSelected()));
		ht.put("DEFAULT_RANGE_Y",new Boolean(autoY.isSelected()));

		// The XMIN/XMAX and YMIN/YMAX keys exist only when the matching auto box is unchecked, so
		// readers must treat their absence as the default range.
		if (!autoX.isSelected()) {
			ht.put("XMIN",new Double(xLimitsMin.getDoubleValue()));
			ht.put("XMAX",new Double(xLimitsMax.getDoubleValue()));
		}

		if (!autoY.isSelected()) {
			ht.put("YMIN",new Double(yLimitsMin.getDoubleValue()));
			ht.put("YMAX",new Double(yLimitsMax.getDoubleValue()));
		}

		return ht;
	}

	public void addComponents()
	{
		JPanel p0;

		radius = createIntegerBox("radius","1.0");

		plotButton = createPlotButton();
		clearButton = createClearButton();
		p0 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p0.add(radius);
		p0.add(plotButton); p0.add(clearButton);
		p0.setOpaque(false);

		specialTriangle30 = new JButton(new String("\u03C0/6"));
		specialTriangle45 = new JButton(new String("\u03C0/4"));
		specialTriangle60 = new JButton(new String("\u03C0/3"));
		specialTriangle30.setOpaque(false);
		specialTriangle45.setOpaque(false);
		specialTriangle60.setOpaque(false);

		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p1.setOpaque(false);
		JLabel specialTrianglesLabel = new JLabel("Special triangles");

		p1.add(specialTrianglesLabel);
		p1.add(specialTriangle30);
		p1.add(specialTriangle45);
		p1.add(specialTriangle60);

		// Starts in radians, matching the slider's 0..628 range and the "pi/4" default below.
		useRadians = new JCheckBox("use radians", true);
		useRadians.setOpaque(false);

		// The slider's initial 78 reads as 0.78 after division by 100, close to the box's starting
		// π/4 ≈ 0.785.
		theta = createIntegerBox("\u03B8","pi/4");

		thetaSlider = new JSlider(JSlider.HORIZONTAL, 0, 628, 78);
		thetaSlider.setOpaque(false);

		thetaLabelTableR = new Hashtable();
		thetaLabelTableR.put(new Integer(0), new JLabel("Min") );
		thetaLabelTableR.put(new Integer(628), new JLabel("Max") );

		thetaLabelTableD = new Hashtable();
		thetaLabelTableD.put(new Integer(0), new JLabel("Min" ) );
		thetaLabelTableD.put(new Integer(36000), new JLabel("Max"	 ) );

		thetaSlider.setLabelTable(thetaLabelTableR);
		thetaSlider.setPaintLabels(true);

		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p2.add(useRadians);
		p2.add(theta);
		p2.add(thetaSlider);
		p2.setOpaque(false);

		defaultTopPanel.setLayout(new GridLayout(3, 1) );
		defaultTopPanel.add(p0);
		defaultTopPanel.add(p1);
		defaultTopPanel.add(p2);

		// By default θ, radius, x, y, sin, cos and tan are shown, while cosec, sec and cotan start
		// unchecked.
		thetaCheckBox = new JCheckBox("\u03B8",true);
		thetaCheckBox.setOpaque(false);
		thetaCheckBox.setToolTipText("show \u03B8 in AnswerBox");

		radiusCheckBox = new JCheckBox("radius",true);
		radiusCheckBox.setOpaque(false);

		xCheckBox = new JCheckBox("x",true);
		xCheckBox.setOpaque(false);

		yCheckBox = new JCheckBox("y",true);
		yCheckBox.setOpaque(false);

		sinCheckBox = new JCheckBox("sin\u03B8",true);
		sinCheckBox.setOpaque(false);

		cosCheckBox = new JCheckBox("cos\u03B8",true);
		cosCheckBox.setOpaque(false);

		tanCheckBox = new JCheckBox("tan\u03B8",true);
		tanCheckBox.setOpaque(false);

		cosecCheckBox = new JCheckBox("cosec\u03B8",false);
		cosecCheckBox.setOpaque(false);

		secCheckBox = new JCheckBox("sec\u03B8",false);
		secCheckBox.setOpaque(false);

		cotanCheckBox = new JCheckBox("cotan\u03B8",false);
		cotanCheckBox.setOpaque(false);

		JPanel p3 = new JPanel(new FlowLayout());
		p3.setOpaque(false);
		p3.add(thetaCheckBox);
		p3.add(radiusCheckBox);
		p3.add(xCheckBox);
		p3.add(yCheckBox);

		JPanel p4 = new JPanel(new FlowLayout());
		p4.setOpaque(false);
		p4.add(sinCheckBox);
		p4.add(cosCheckBox);
		p4.add(tanCheckBox);

		JPanel p5 = new JPanel(new FlowLayout());
		p5.setOpaque(false);
		p5.add(cosecCheckBox);
		p5.add(secCheckBox);
		p5.add(cotanCheckBox);

		// answerOptionPanel comes from setUpUsingOptionsPanel, so that method must already have
		// run.
		JPanel p6 = createBeveledPanel(new GridLayout(3, 1));
		p6.add(p3); p6.add(p4); p6.add(p5);
		answerOptionPanel.add(p6);

		circleColorListBox = createColorBox("Cicle", 1);
		circleColorListBox.setOpaque(false);

		baseLineColorListBox = createColorBox("Base Line", 8);
		baseLineColorListBox.setOpaque(false);

		hypotenuseLineColorListBox = createColorBox("Hypotenuse Line", 2);
		hypotenuseLineColorListBox.setOpaque(false);

		heightLineColorListBox = createColorBox("Height Line", 5);
		heightLineColorListBox.setOpaque(false);

		// p6 is reused once the first panel is attached. Height is added before hypotenuse here,
		// unlike the creation order above.
		p6 = createBeveledPanel(new GridLayout(4, 1));
		p6.setOpaque(false);
		p6.add(circleColorListBox);
		p6.add(baseLineColorListBox);
		p6.add(heightLineColorListBox);
		p6.add(hypotenuseLineColorListBox);
		appearanceOptionsPanel.add(p6);

		xLimitsMin = createDefaultedMinDomainBox("x", "-1.0");
        xLimitsMax = createDefaultedMaxDomainBox("1.0");
		yLimitsMin = createDefaultedMinDomainBox("y", "-1.0");
        yLimitsMax = createDefaultedMaxDomainBox("1.0");

		// With both auto boxes selected, getInput ignores the limit boxes until one is unchecked.
		autoX = createDefaultButton();
		autoY = createDefaultButton();
		autoX.setSelected(true);
		autoY.setSelected(true);

		xLimitsMin.getTextBox().setForeground(Color.black);
		xLimitsMax.getTextBox().setForeground(Color.black);
		yLimitsMin.getTextBox().setForeground(Color.black);
		yLimitsMax.getTextBox().setForeground(Color.black);
		xLimitsMin.getTextBox().setEditable(true);
		xLimitsMax.getTextBox().setEditable(true);
		yLimitsMin.getTextBox().setEditable(true);
		yLimitsMax.getTextBox().setEditable(true);

		//x range:
		p0 = new JPanel();
		p0.add(xLimitsMin);
		p0.add(xLimitsMax);
		p0.add(autoX);
		p0.setOpaque(false);

		//y range:
		p1 = new JPanel();
		p1.add(yLimitsMin);
		p1.add(yLimitsMax);
		p1.add(autoY);
		p1.setOpaque(false);

		// add them together
		p2=createBeveledPanel(new GridLayout(2,1));
		p2.add(p0); p2.add(p1);
		plotOptionsPanel.add(p2);
	}

    public void addListeners()
    {
		plotButton.addActionListener(new InputPanel.PlotButtonListener());

		if(clearButton!=null)
		{
			// The clear button runs two listeners: the inherited clear handler and one that
			// empties the owner's answers.
			clearButton.addActionListener(new Plot2DInput.ClearButtonListener());
			clearButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					owner.clearAnswers();
				}
			});
		}

		//special triangles

			specialTriangle30.addActionListener(new ActionListener(){
				// The angle is passed in the current unit, then the plot is redrawn: in radians
				// π/6 ≈ 0.5236, in degrees 30.
				public void actionPerformed(ActionEvent e) {
					if ( useRadians.isSelected() )
						owner.updateInputTheta(Math.PI/6);
					else
						owner.updateInputTheta(30);
					owner.updatePlot();
				}
			});

			specialTriangle45.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					if ( useRadians.isSelected() )
						owner.updateInputTheta(Math.PI/4);
					else
						owner.updateInputTheta(45);
					owner.updatePlot();
				}
			});

			specialTriangle60.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// (π/12)*4 equals π/3 ≈ 1.0472, the radian form of 60.
					if ( useRadians.isSelected() )
						owner.updateInputTheta((Math.PI/12)*4);
					else
						owner.updateInputTheta(60);
					owner.updatePlot();
				}
			});

		//theta

			//pressing enter wraps theta into a single turn and passes it to the owner
			theta.getTextBox().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"check");
			theta.getTextBox().getActionMap().put("check", new AbstractAction(){
				public void	actionPerformed(ActionEvent e)
				{
					try
					{
						// Only values at or above one full turn are reduced: 7.0 rad becomes 7.0 −
						// 6.2832 = 0.7168, and 725° becomes 365 then 5. Negative input passes
						// through unchanged. Any exception prints a message and leaves the owner
						// untouched.
						double t = theta.getDoubleValue();
						if ( useRadians.isSelected() )
							while ( t >= 2*Math.PI )
								t = t - (2*Math.PI);
						else
							while ( t >= 360 )
								t = t - 360;
						owner.updateInputTheta(t);
					}catch (Exception ex)
					{ System.out.println("no good"); }
				}
			});

			thetaSlider.addChangeListener(this);

			// Keeps the slider in step with typed text: 1.57 gives 157, and 45 in degrees gives
			// 4500. Values outside the slider range leave it unmoved. Double.valueOf reads the raw
			// text, so expressions such as "pi/4" throw NumberFormatException and are ignored.
			theta.getTextBox().addActionListener(new ActionListener(){
				public void	actionPerformed(ActionEvent e)
				{
					try
					{
						double text = Double.valueOf(theta.getEditBox()).doubleValue();
						int newVal = (int)(text*100);
						if (newVal<=thetaSlider.getMaximum() && newVal>=thetaSlider.getMinimum())
							thetaSlider.setValue(newVal);
					}catch (NumberFormatException n)
					{}
				}
			});
			// Switching units resets θ to 0, relabels the angle buttons and swaps the slider
			// maximum and labels. The slider is set to 0 before its maximum changes, so the value
			// stays valid under either bound. That setValue fires stateChanged, which writes "0.0"
			// before "0" replaces it.
			useRadians.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
					try {
						if ( useRadians.isSelected() ) {
							// This call only validates the current text. A SyntaxException skips
							// the whole reset, but updatePlot below still runs because it sits
							// outside the try.
							theta.getDoubleValue();
							thetaSlider.setValue(0);
							theta.setEditBox("0");
							System.out.println("theta = 0");
							specialTriangle30.setText("pi/6");
							specialTriangle45.setText("pi/4");
							specialTriangle60.setText("pi/3");
							thetaSlider.setMaximum(628);
							thetaSlider.setLabelTable(thetaLabelTableR);
							thetaSlider.setPaintLabels(true);
						} else {
							theta.getDoubleValue();
							thetaSlider.setValue(0);
							theta.setEditBox("0");
							System.out.println("theta = 0");
							specialTriangle30.setText("30");
							specialTriangle45.setText("45");
							specialTriangle60.setText("60");
							thetaSlider.setMaximum(36000);
							thetaSlider.setLabelTable(thetaLabelTableD);
							thetaSlider.setPaintLabels(true);
						}
					} catch ( SyntaxException se ) { System.out.println("syntaxexception"); }
					owner.updatePlot();
				}
			});

		//x and y ranges

			if (autoX!=null) {
                // Each auto box is tied to its pair of limit boxes through the inherited
                // defaulted-component listener.
                autoX.addItemListener(new InputPanel.DefaultedComponentListener(xLimitsMin,
                	xLimitsMax));
        	}

   			if (autoY!=null) {
                autoY.addItemListener(new InputPanel.DefaultedComponentListener(yLimitsMin,
                	yLimitsMax));
        	}
    }

	//actionListener
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Converts the slider's hundredths to text: 157 gives "1.57" and 4500 gives "45.0". The plot
	 * redraws for any change source, not just the slider.
	 */
	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == thetaSlider)
		{
			theta.setEditBox(""+(thetaSlider.getValue()/100.0));

		}
		owner.updatePlot();
	}

	/**
	 * The answer tab is added after the superclass's tabs. The tooltip goes on tab index 2, which
	 * is this tab only when exactly two tabs precede it.
	 */
	protected void setUpUsingOptionsPanel()
   	{
        super.setUpUsingOptionsPanel();

		// answerOptionsPanel
        answerOptionPanel=new InputPanel.HideableOptionsPanel("Answer");
		answerOptionPanel.setOpaque(false);
        answerOptionPanel.setBorder(BorderFactory.createEtchedBorder());
        answerOptionPanel.setVisible(true);
        optionsPane.addTab("AnswerBox Options", answerOptionPanel);
        optionsPane.setToolTipTextAt(2, "Display AnswerBox Options");
    }
}
