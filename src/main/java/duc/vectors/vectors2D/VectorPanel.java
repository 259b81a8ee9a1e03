/*
 * Reads two 2D vectors from a VectorInput panel, draws them as arrows on a Plot2DPanel with the
 * result of the chosen operation (sum, difference, dot product or a projection), and writes the
 * numeric answer to a VectorAnswer overlay. A call to updatePanel clears the plot list and calls
 * createGraphicsComponent, which runs updateVectors. updateVectors then calls setVectors (which
 * uses setComponents for endpoint input), defaultOperations, and optionalOperations (which ends in
 * plotLabels), adds the arrows and labels, and may reset the domain and range. All these steps
 * share the component and start fields, and each step overwrites them in place, so the call order
 * decides what is drawn. The op field set in optionalOperations is read later in the same pass by
 * plotLabels, setDomain and setRange.
 */
package duc.vectors.vectors2D;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

import mvt.graphics.Arrow;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Shade;
import mvt.graphics.TextObject;
import mvt.tools.plot.Plot2DVectorTool;

public final class VectorPanel extends Plot2DVectorTool {
	public static final String copyright =
		"\n\n**************************************************** \n" +
		"  Copyright 1999 by the Sample Faculty of Numerics   \n" +
		"      at the Example Institute                       \n" +
		"**************************************************** \n" +
		"n"; 

	/**
	 * Tails of the two arrows: the origin for component input, the first endpoint for endpoint
	 * input, and reset to the origin by the origin options or by any operation on endpoint input.
	 */
	private Point2D.Double vector1Start, vector2Start;
	/**
	 * Run and rise of each vector, either read directly or derived from endpoints; normalization
	 * and scaling in defaultOperations overwrite them, so afterwards they hold the drawn values.
	 */
	private Double vector1IComponent, vector1JComponent;
	private Double vector2IComponent, vector2JComponent;
	/**
	 * Raw endpoints, filled only when the input tab index is 1; the Just Graph bounds and label
	 * offsets read them.
	 */
	private Double vector1X1Point, vector1Y1Point, vector1X2Point, vector1Y2Point;
	private Double vector2X1Point, vector2Y1Point, vector2X2Point, vector2Y2Point;	
	/**
	 * Components of the last computed result arrow; the constructor sets them to zero so the
	 * default domain and range can read them before any operation has run, and only Add, Subtract
	 * and the two projections overwrite them.
	 */
	private Double vectorExtraIComponent, vectorExtraJComponent;
	/**
	 * Multipliers applied to each vector's components in defaultOperations; a value of exactly 1.0
	 * skips the multiplication.
	 */
	private Double scalarVector1, scalarVector2;
	private Arrow vector1, vector2, vectorAdd, vectorSub, vector1Copy, vector2Copy, projb_A, proja_B;
	private Color vector1Color, vector2Color;
	private Shade dotProdArea;
	private TextObject v1Label, v2Label;
	private double jMax, jMin, iMax, iMin;
	private boolean norm1, norm2;
	/**
	 * Operation label taken from the input panel in optionalOperations, then compared against the
	 * operation labels by plotLabels, setDomain and setRange during the same update.
	 */
	String op;
	
	/** a reference to the Input Panel */
	private VectorInput inputPanel = (VectorInput) getInputPanel();
	
	/** the panel in which to plot graphs */
	private Plot2DPanel plotPanel;
		
	/** the class that displays the results of vector operations */	
	private VectorAnswer answer;
	
	// options control panel
	private JFrame options;
	
	/**
	 * Creates its own answer panel and uses the title given.
	 */
	public VectorPanel(String title) {
		this(title, new VectorAnswer());
	}

	// this is a work around and is very hackish...
	public void buildFramePanel( JInternalFrame frame,
			     JComponent  panel, JComponent answerPanel ) {
	    setSize(frame.getSize());
	    answer.setSize( frame.getSize() );
	    buildFramePanel2( frame, this, answer );
    	}

	/**
	 * Does nothing if either component is null. If both are the same component, that component
	 * becomes the frame's content. Otherwise the answer panel is laid over the frame's layered
	 * pane so the plot stays visible beneath it.
	 */
	public void buildFramePanel2( JInternalFrame frame,
			     JComponent  panel, JComponent answerPanel ) {
	  if(panel == null || answerPanel == null) return;

	  if( panel == answerPanel ) {
	    getFrame().setContentPane( panel ); // no need to layer this...
				 // just set the content for the IF
	  }
	  else {
	    if( tabbedPane != null ) {
	    	// we'll leave it up to the programmer to layer this...
	    	getFrame().setContentPane( panel );
	    }
	    // Places the answer panel at the left edge, 25 pixels from the top of the layered pane,
	    // keeping its current size.
	    answerPanel.setBounds( 0, 25, answerPanel.getWidth(), answerPanel.getHeight() );
	    // The panel is non-opaque so the plot under it shows through where the answer panel draws
	    // nothing.
	    answerPanel.setOpaque(false);
	    answerPanel.setVisible(true);
	    answerPanel.repaint();
	    // PALETTE_LAYER lies above the layered pane's default layer, so the answers draw over the
	    // content pane.
	    getFrame().getLayeredPane().add( answerPanel, JLayeredPane.PALETTE_LAYER );
	    setAnswerBox( answerPanel );
	  }
	}

	public void buildMenu( JInternalFrame frame ) {
		super.buildMenu( frame );
	}
	

	public VectorPanel(VectorAnswer answer) {
		this("Vector 2D App", answer);
	}

	/**
	 * The superclass receives a fresh VectorInput. setOwner links it back to this panel. The
	 * toolbar is hidden, and the extra components start at zero because setRange and setDomain
	 * read them in their fallback branch.
	 */
	public VectorPanel(String title, VectorAnswer answer) {
		super(title, new VectorInput());
		inputPanel.setOwner(this);
		this.answer = answer;
		plotPanel = (Plot2DPanel) getPlotPanel();
		toolBarPanel.setVisible(false);
		vectorExtraIComponent = new Double(0.0);
		vectorExtraJComponent = new Double(0.0);
	}

	/**
	 * updateVectors adds the arrows and labels straight into plotPanel. This method returns null
	 * when both arrows exist; otherwise it returns the superclass's component.
	 */
	public GraphicsComponent createGraphicsComponent() {
		updateVectors();
		if((vector1 != null) && (vector2 !=null)) 
			return null;
		else
			return super.createGraphicsComponent();
	}

	/**
	 * The list is cleared first because updateVectors appends to the same list; without clearing,
	 * the arrows from every earlier update would stay drawn.
	 */
	public void updatePanel() {
		plotPanel.clearGraphicsList();
		plotPanel.addGraphicsObject(createGraphicsComponent());
		plotPanel.repaint();
	}
			
	public void showAnswers() {
		answer.setVisible(true);
	}
	
	public void hideAnswers() {
		answer.setVisible(false);
	}
			
	public void showOptions() {
		if (options != null) {
			options.setVisible(true);
		}
	}
	
	public void closeOptions() {
		if (options != null) {
			options.setVisible(false);
		}
	}
					
	/**
	 * The order matters: components must be read before arrows are built, and scaling must happen
	 * before the operation results are computed from the scaled components.
	 */
	public void updateVectors() {
		setVectors();
		defaultOperations();
		optionalOperations();
		// The arrows and labels are added before any result arrows, so they are the first objects
		// put in the freshly cleared list.
		if((vector1 != null) || (vector2 != null)) {
			plotPanel.addGraphicsObject(vector1);
			plotPanel.addGraphicsObject(vector2);
			plotPanel.addGraphicsObject(v1Label);
			plotPanel.addGraphicsObject(v2Label);
			// The sum is shown together with copies of A and B placed tip to tail, which form a
			// parallelogram with the originals.
			if(vectorAdd != null) {
				plotPanel.addGraphicsObject(vectorAdd);
				plotPanel.addGraphicsObject(vector1Copy);
				plotPanel.addGraphicsObject(vector2Copy);
			}
			if(vectorSub != null) {
				plotPanel.addGraphicsObject(vectorSub);
			}
			if(dotProdArea != null) {
				plotPanel.addGraphicsObject(vector1);
				plotPanel.addGraphicsObject(vector2);
			}
			if(proja_B != null) 
				plotPanel.addGraphicsObject(proja_B);
			if(projb_A !=null)
				plotPanel.addGraphicsObject(projb_A);
			// The bounds are recomputed only when the input panel asks for its default domain or
			// range; otherwise the plot keeps the bounds it already has.
			if(inputPanel.getDefaultDomain()) {
				setDomain();
			}
			if(inputPanel.getDefaultRange()) {
				setRange();
			}
			// oneToOne runs after the bounds are set, so equal scaling is applied to the new
			// domain and range.
			plotPanel.oneToOne();
			plotPanel.repaint();
		}
	}
	
	/**
	 * Sets the y bounds to span both vectors. For Just Graph on endpoint input, the three branches
	 * differ by which vectors were moved to the origin. A moved vector spans 0 to its J component;
	 * an unmoved one spans its two endpoint y values. Example: A at the origin with J = -2, and B
	 * from y 1 to 4: the minimum of -2 and 1 is -2 and the maximum of 0 and 4 is 4, giving [-2,
	 * 4].
	 */
	private void setRange() {
		if((inputPanel.getInputTabIndex() == 1) && (op == "Just Graph") && (inputPanel.getOriginV1()) && !(inputPanel.getOriginV2())){
			double rangeMin0, rangeMin1, rangeMax0, rangeMax1;
			//find minimum of j range
			rangeMin0 = Math.min(0.0, vector1JComponent.doubleValue());
			rangeMin1 = Math.min(vector2Y1Point.doubleValue(), vector2Y2Point.doubleValue());
			rangeMax0 = Math.max(0.0, vector1JComponent.doubleValue());
			rangeMax1 = Math.max(vector2Y1Point.doubleValue(), vector2Y2Point.doubleValue());
			rangeMin0 = Math.min(rangeMin0, rangeMin1);
			rangeMax0 = Math.max(rangeMax0, rangeMax1);
			plotPanel.setYMin(rangeMin0);
			plotPanel.setYMax(rangeMax0);
		}
		else if((inputPanel.getInputTabIndex() == 1) && (op == "Just Graph") && !(inputPanel.getOriginV1()) && (inputPanel.getOriginV2())){
			double rangeMin0, rangeMin1, rangeMax0, rangeMax1;
			//find minimum of j range
			rangeMin0 = Math.min(0.0, vector2JComponent.doubleValue());
			rangeMin1 = Math.min(vector1Y1Point.doubleValue(), vector1Y2Point.doubleValue());
			rangeMax0 = Math.max(0.0, vector2JComponent.doubleValue());
			rangeMax1 = Math.max(vector1Y1Point.doubleValue(), vector1Y2Point.doubleValue());
			rangeMin0 = Math.min(rangeMin1, rangeMin0);
			rangeMax0 = Math.max(rangeMax1, rangeMax0);
			plotPanel.setYMin(rangeMin0);
			plotPanel.setYMax(rangeMax0);
		}
		else if((inputPanel.getInputTabIndex() == 1) && (op == "Just Graph") && !(inputPanel.getOriginV1()) && !(inputPanel.getOriginV2())){
			double rangeMin0, rangeMin1, rangeMax0, rangeMax1;
			//find minimum of j range
			rangeMin0 = Math.min(vector1Y1Point.doubleValue(), vector1Y2Point.doubleValue());
			rangeMin1 = Math.min(vector2Y1Point.doubleValue(), vector2Y2Point.doubleValue());
			rangeMax0 = Math.max(vector1Y1Point.doubleValue(), vector1Y2Point.doubleValue());
			rangeMax1 = Math.max(vector2Y1Point.doubleValue(), vector2Y2Point.doubleValue());
			rangeMin0 = Math.min(rangeMin0, rangeMin1);
			rangeMax0 = Math.max(rangeMax0, rangeMax1);
			plotPanel.setYMin(rangeMin0);
			plotPanel.setYMax(rangeMax0);
		}
		else{
			double rangeMin0, rangeMin1, rangeMax0, rangeMax1, rangeExtraMin, rangeExtraMax;
			//find minimum of j range
			rangeMin0 = Math.min(0.0, vector1Start.getY()+vector1JComponent.doubleValue());
			rangeMin1 = Math.min(0.0, vector2Start.getY()+vector2JComponent.doubleValue());
			rangeExtraMin = Math.min(0.0, vectorExtraJComponent.doubleValue());
			rangeMax0 = Math.max(0.0, vector1Start.getY()+vector1JComponent.doubleValue());
			rangeMax1 = Math.max(0.0, vector2Start.getY()+vector2JComponent.doubleValue());
			rangeExtraMax = Math.max(0.0, vectorExtraJComponent.doubleValue());
			rangeMin0 = Math.min(Math.min(rangeMin0, rangeMin1), rangeExtraMin);
			rangeMax0 = Math.max(Math.max(rangeMax0, rangeMax1), rangeExtraMax);
			plotPanel.setYMin(rangeMin0);
			plotPanel.setYMax(rangeMax0);
		}
	}
	
	private void setDomain() {
		if((inputPanel.getInputTabIndex() == 1) && (op == "Just Graph") && (inputPanel.getOriginV1()) && !(inputPanel.getOriginV2())){
			double domainMin0, domainMin1, domainMax0, domainMax1;
			//find minimum of end points
			domainMin0 = Math.min(0.0, vector1IComponent.doubleValue());
			domainMin1 = Math.min(vector2X1Point.doubleValue(), vector2X2Point.doubleValue());
			domainMax0 = Math.max(0.0, vector1IComponent.doubleValue());
			domainMax1 = Math.max(vector2X1Point.doubleValue(), vector2X2Point.doubleValue());
			domainMin0 = Math.min(domainMin0, domainMin1);
			domainMax0 = Math.max(domainMax0, domainMax1);
			plotPanel.setXMin(domainMin0);
			plotPanel.setXMax(domainMax0);
		}
		else if((inputPanel.getInputTabIndex() == 1) && (op == "Just Graph") && !(inputPanel.getOriginV1()) && (inputPanel.getOriginV2())){
			double domainMin0, domainMin1, domainMax0, domainMax1;
			//find minimum of end points
			domainMin0 = Math.min(0.0, vector2IComponent.doubleValue());
			domainMin1 = Math.min(vector1X1Point.doubleValue(), vector1X2Point.doubleValue());
			domainMax0 = Math.max(0.0, vector2IComponent.doubleValue());
			domainMax1 = Math.max(vector1X1Point.doubleValue(), vector1X2Point.doubleValue());
			domainMin0 = Math.min(domainMin1, domainMin0);
			domainMax0 = Math.max(domainMax1, domainMax0);
			plotPanel.setXMin(domainMin0);
			plotPanel.setXMax(domainMax0);
		}
		else if((inputPanel.getInputTabIndex() == 1) && (op == "Just Graph") && !(inputPanel.getOriginV1()) && !(inputPanel.getOriginV2())){
			double domainMin0, domainMin1, domainMax0, domainMax1;
			//find minimum of end points
			domainMin0 = Math.min(vector1X1Point.doubleValue(), vector1X2Point.doubleValue());
			domainMin1 = Math.min(vector2X1Point.doubleValue(), vector2X2Point.doubleValue());
			domainMax0 = Math.max(vector1X1Point.doubleValue(), vector1X2Point.doubleValue());
			domainMax1 = Math.max(vector2X1Point.doubleValue(), vector2X2Point.doubleValue());
			domainMin0 = Math.min(domainMin0, domainMin1);
			domainMax0 = Math.max(domainMax0, domainMax1);
			plotPanel.setXMin(domainMin0);
			plotPanel.setXMax(domainMax0);
		}
		else{
			double domainMin0, domainMin1, domainMax0, domainMax1, domainExtraMin, domainExtraMax;
			//find minimum of end points
			domainMin0 = Math.min(0.0, vector1Start.getX()+vector1IComponent.doubleValue());
			domainMin1 = Math.min(0.0, vector2Start.getX()+vector2IComponent.doubleValue());
			domainExtraMin = Math.min(0.0, vectorExtraIComponent.doubleValue());
			domainMax0 = Math.max(0.0, vector1Start.getX()+vector1IComponent.doubleValue());
			domainMax1 = Math.max(0.0, vector2Start.getX()+vector2IComponent.doubleValue());
			domainExtraMax = Math.max(0.0, vectorExtraIComponent.doubleValue());
			domainMin0 = Math.min(Math.min(domainMin0, domainMin1), domainExtraMin);
			domainMax0 = Math.max(Math.max(domainMax0, domainMax1), domainExtraMax);
			plotPanel.setXMin(domainMin0);
			plotPanel.setXMax(domainMax0);
		}
	}

	
	/*
	 * Reads the verified input into the vector components, colors and scalars.
	 */
	private void setVectors() {
		// verifyInput supplies the values by key. A thrown exception, including a failed cast of a
		// map value, sends control to the catch block.
		try {
			Map map = super.verifyInput();
			// Tab 0 holds components directly, so both tails are put at the origin.
			if(inputPanel.getInputTabIndex() == 0) {
				vector1IComponent = (Double) map.get("V1_I_COMPONENT");
				vector1JComponent = (Double) map.get("V1_J_COMPONENT");
				vector2IComponent =	(Double) map.get("V2_I_COMPONENT");
				vector2JComponent =	(Double) map.get("V2_J_COMPONENT");
				vector1Start = new Point2D.Double();
				vector2Start = new Point2D.Double();
			}
			else if(inputPanel.getInputTabIndex() == 1) { 
				vector1X1Point = (Double) map.get("V1_X1");
				vector1Y1Point = (Double) map.get("V1_Y1");
				vector1X2Point = (Double) map.get("V1_X2");
				vector1Y2Point = (Double) map.get("V1_Y2");
				vector2X1Point = (Double) map.get("V2_X1");
				vector2Y1Point = (Double) map.get("V2_Y1");
				vector2X2Point = (Double) map.get("V2_X2");
				vector2Y2Point = (Double) map.get("V2_Y2");
				setComponents();
			}
			// Colors and scalars are read for both tabs, and the colors are passed back to the
			// input panel.
			vector1Color = (Color) map.get("V1_COLOR");
			vector2Color = (Color) map.get("V2_COLOR");
			inputPanel.setColors(vector1Color, vector2Color);
			scalarVector1 = (Double) map.get("V1_SCALAR");
			scalarVector2 = (Double) map.get("V2_SCALAR");
		} catch (Exception e) { 
			// On failure, the arrows and scalars are cleared and the components keep their
			// previous values.
			vector1 = null;
			vector2 = null;
			scalarVector1 = null;
			scalarVector2 = null;
		}
	}
	
	/**
	 * Tail is the first point; components are the second point minus the first. Example: (1,2) to
	 * (4,6) gives start (1,2), I = 3 and J = 4.
	 */
	private void setComponents() {
		if(inputPanel.getInputTabIndex() == 1) {
			vector1Start = new Point2D.Double(vector1X1Point.doubleValue(),vector1Y1Point.doubleValue());
			vector2Start = new Point2D.Double(vector2X1Point.doubleValue(),vector2Y1Point.doubleValue());
			vector1IComponent = new Double(vector1X2Point.doubleValue()-vector1X1Point.doubleValue());
			vector1JComponent = new Double(vector1Y2Point.doubleValue()-vector1Y1Point.doubleValue());
			vector2IComponent = new Double(vector2X2Point.doubleValue()-vector2X1Point.doubleValue());
			vector2JComponent = new Double(vector2Y2Point.doubleValue()-vector2Y1Point.doubleValue());			
		}
	}
	
	private void defaultOperations() {
		// Arrows are first built at their current tails; normalization reads the unit-length
		// components back out of the arrow itself.
		vector1 = new Arrow(vector1Start, vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);
		vector2 = new Arrow(vector2Start, vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);	
		if(inputPanel.getNormV1()) {
			vector1.setLength(1.0);
			vector1IComponent = new Double(vector1.getXdist());
			vector1JComponent = new Double(vector1.getYdist());
		}
		if(inputPanel.getNormV2()) {
			vector2.setLength(1.0);
			vector2IComponent = new Double(vector2.getXdist());
			vector2JComponent = new Double(vector2.getYdist());
		}
		// The origin options move only the tail; the components are kept.
		if(inputPanel.getOriginV1()) {
			vector1Start = new Point2D.Double();
		}
		if(inputPanel.getOriginV2()) {
			vector2Start = new Point2D.Double();
		}
		// Scaling comes after normalization, so a normalized vector with scalar 2 ends up with
		// length 2.
		if(scalarVector1.doubleValue() != 1.0) {
			vector1IComponent = new Double(scalarVector1.doubleValue() * vector1IComponent.doubleValue());
			vector1JComponent = new Double(scalarVector1.doubleValue() * vector1JComponent.doubleValue());
		}
		if(scalarVector2.doubleValue() != 1.0) {
			vector2IComponent = new Double(scalarVector2.doubleValue() * vector2IComponent.doubleValue());
			vector2JComponent = new Double(scalarVector2.doubleValue() * vector2JComponent.doubleValue());
		}
		vector1.setArrow(vector1Start, vector1JComponent.doubleValue(), vector1IComponent.doubleValue());
		vector2.setArrow(vector2Start, vector2JComponent.doubleValue(), vector2IComponent.doubleValue());	
	}
	
	/* program user options */
	private void optionalOperations() {
		// All answers are hidden first, so only the current operation's answer becomes visible.
		answer.hideAll();
		op = inputPanel.getOperation();	
		// Every operation on endpoint input needs a shared tail, so both arrows are rebuilt at the
		// origin from their current, already scaled components.
		if((inputPanel.getInputTabIndex() == 1) && (op != "Just Graph")) {
			vector1 = new Arrow(new Point2D.Double(), vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);
			vector2 = new Arrow(new Point2D.Double(), vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);
			vector1Start = new Point2D.Double();
			vector2Start = new Point2D.Double();
		}
		// Example: A (1,2) and B (3,-1) give a sum of (4,1). A's copy starts at B's tip and B's
		// copy at A's tip, so both copies end at the sum's tip. Result colors take red 180, green
		// from A's color and blue from B's.
		if (op == "Add") {
			vectorExtraIComponent = new Double(vector1IComponent.doubleValue() + vector2IComponent.doubleValue());
			vectorExtraJComponent = new Double(vector1JComponent.doubleValue() + vector2JComponent.doubleValue());
			vectorAdd = new Arrow(new Point2D.Double(), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);	
			vectorAdd.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));
			vector1Copy = new Arrow(new Point2D.Double(vector2IComponent.doubleValue(), vector2JComponent.doubleValue()), vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);	
			vector1Copy.setColor(vector1Color);
			vector2Copy = new Arrow(new Point2D.Double(vector1IComponent.doubleValue(), vector1JComponent.doubleValue()), vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);	
			vector2Copy.setColor(vector2Color);
			answer.setSum( new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j"));
			projb_A = null;
			proja_B = null;
			vectorSub=null;
			dotProdArea = null;
		}
		else if (op == "Subtract (A-B)") {
			vectorExtraIComponent = new Double(vector1IComponent.doubleValue() - vector2IComponent.doubleValue());
			vectorExtraJComponent = new Double(vector1JComponent.doubleValue() - vector2JComponent.doubleValue());
			vectorSub = new Arrow(new Point2D.Double(), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);	
			vectorSub.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));
			vector2Start = new Point2D.Double(vector1IComponent.doubleValue(), vector1JComponent.doubleValue());
			vector2IComponent = new Double(-vector2IComponent.doubleValue());
			vector2JComponent = new Double(-vector2JComponent.doubleValue());
			vector2.setArrow(vector2Start, vector2JComponent.doubleValue(), vector2IComponent.doubleValue());	
			vector2.setColor(vector2Color);
			answer.setSum(new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j"));
			projb_A = null;
			proja_B = null;
			vectorAdd = null;
			dotProdArea = null;
			
		}
		else if(op == "Dot Product") {
			double dot = vector1IComponent.doubleValue()*vector2IComponent.doubleValue() + vector1JComponent.doubleValue()*vector2JComponent.doubleValue();
			answer.setDotProd(dot);	
			vectorAdd = null;
			projb_A = null;
			proja_B = null;
			vectorSub = null;
		}
		else if(op == "Project Vector A onto Vector B") {
			double dot = vector1IComponent.doubleValue()*vector2IComponent.doubleValue() + vector1JComponent.doubleValue()*vector2JComponent.doubleValue();
			double bMagSquared = vector2IComponent.doubleValue()*vector2IComponent.doubleValue() + vector2JComponent.doubleValue()*vector2JComponent.doubleValue();
			vectorExtraIComponent = new Double((dot/bMagSquared)*vector2IComponent.doubleValue());
			vectorExtraJComponent = new Double((dot/bMagSquared)*vector2JComponent.doubleValue());
			projb_A = new Arrow(new Point2D.Double(), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);	
			projb_A.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));
			answer.setProjB_A(new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j"));
			vectorAdd = null;
			proja_B = null;
			vectorSub = null;
			dotProdArea = null;
		}
		else if(op == "Project Vector B onto Vector A") {
			double dot = vector2IComponent.doubleValue()*vector1IComponent.doubleValue() + vector2JComponent.doubleValue()*vector1JComponent.doubleValue();
			double aMagSquared = vector1IComponent.doubleValue()*vector1IComponent.doubleValue() + vector1JComponent.doubleValue()*vector1JComponent.doubleValue();
			vectorExtraIComponent = new Double((dot/aMagSquared)*vector1IComponent.doubleValue());
			vectorExtraJComponent = new Double((dot/aMagSquared)*vector1JComponent.doubleValue());
			proja_B = new Arrow(new Point2D.Double(), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), (Plot2DPanel) getPlotPanel(), false);	
			proja_B.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));
			answer.setProjA_B(new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j"));
			vectorAdd = null;
			projb_A = null;
			vectorSub = null;
			dotProdArea = null;
		}
		else { 
			vectorAdd = null;
			projb_A = null;
			proja_B = null;
			vectorSub = null;
			dotProdArea = null;
		}
		// Colors are set last because the arrows may have been rebuilt above without any color.
		vector1.setColor(vector1Color);
		vector2.setColor(vector2Color);
		plotLabels();
	}
	/** assigns a label to each vector and positions that label dependent on the vector's quadrant */
	private void plotLabels() {
		double labelAX, labelAY, labelBX, labelBY, subLabelX, subLabelY;
		// place the labels on points somewhere between the tails and the tips
		if((vector1.getRun() > vector2.getRun()) && ((vector1.getRise()>0 && vector2.getRise()>0) || (vector1.getRise()<0 && vector2.getRise()<0))) {
			labelAX = vector1.getRun()*0.5+0.2;
			labelBX = vector2.getRun()*0.5-0.2;
		}
		else if((vector1.getRun() < vector2.getRun()) && ((vector1.getRise()>0 && vector2.getRise()>0) || (vector1.getRise()<0 && vector2.getRise()<0))) {
			labelAX = vector1.getRun()*0.5-0.2;
			labelBX = vector2.getRun()*0.5+0.2;
		}
		else if(vector1.getRun() >=0) {
			labelAX = vector1.getRun()*0.5-0.2;
			labelBX = vector2.getRun()*0.5-0.2;
		}
		else {
			labelAX = vector1.getRun()*0.5+0.2;
			labelBX = vector2.getRun()*0.5+0.2;
		}
		// A horizontal vector beside a rising one has its label dropped 0.2 below its midline so
		// it stays off the other vector's label.
		if(vector1.getRise() == 0 && vector2.getRise() >0){
			labelAY = vector1.getRise()*0.5 - 0.2;
			labelBY = vector2.getRise()*0.5;
		}
		else if(vector2.getRise() == 0 && vector1.getRise() >0){
			labelBY = vector2.getRise()*0.5 - 0.2;
			labelAY = vector1.getRise()*0.5;
		}
		else{	
			labelAY = vector1.getRise()*0.5;
			labelBY = vector2.getRise()*0.5;
		}
		// -B starts at A's tip, so its label is offset by A's run and rise.
		if(op == "Subtract (A-B)") {
			subLabelY = labelBY + vector1.getRise();
			subLabelX = vector1.getRun() + labelBX;
			v1Label = new TextObject(new Point2D.Double(labelAX,labelAY), "A", (Plot2DPanel) getPlotPanel(), vector1Color);
			v2Label = new TextObject(new Point2D.Double(subLabelX,subLabelY), "-B", (Plot2DPanel) getPlotPanel(), vector2Color);
		}
		else if(op == "Just Graph"){
			// On endpoint input, labels follow any tail not moved to the origin by adding that
			// tail's first point to the midpoint offset.
			if(inputPanel.getInputTabIndex() == 1){
				if(!inputPanel.getOriginV1()){
					labelAX = labelAX + vector1X1Point.doubleValue();
					labelAY = labelAY + vector1Y1Point.doubleValue();
				}
				if(!inputPanel.getOriginV2()){
					labelBX = labelBX + vector2X1Point.doubleValue();
					labelBY = labelBY + vector2Y1Point.doubleValue();
				}
			}
			v1Label = new TextObject(new Point2D.Double(labelAX,labelAY), "A", (Plot2DPanel) getPlotPanel(), vector1Color);
			v2Label = new TextObject(new Point2D.Double(labelBX,labelBY), "B", (Plot2DPanel) getPlotPanel(), vector2Color);
		}
		else {
			v1Label = new TextObject(new Point2D.Double(labelAX,labelAY), "A", (Plot2DPanel) getPlotPanel(), vector1Color);
			v2Label = new TextObject(new Point2D.Double(labelBX,labelBY), "B", (Plot2DPanel) getPlotPanel(), vector2Color);
		}
	}
		

	/**
	 * Clears the old answers.
	**/
	public void clearAnswers() {
		// Clearing is left to the answer panel; the arrows on the plot are not touched.
		answer.clearAll();
	}
}
