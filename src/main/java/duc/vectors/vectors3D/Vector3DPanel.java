/*
 * Draws two 3D vectors on a plot panel, plus an optional arrow combining them, and sends the
 * numeric results to a floating answer box. A redraw runs updatePanel, which empties the plot and
 * calls createGraphicsComponent, which calls updateVectors. updateVectors reads the input map
 * (setVectors), builds the two arrows (defaultOperations), then builds the selected operation's
 * arrow and answer text while nulling every other result arrow (optionalOperations). It then adds
 * the arrows to the plot and fits the axes. The component, start and arrow fields are shared state
 * rewritten on each pass, so those steps must run in that order.
 */
package duc.vectors.vectors3D;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

import math.objects.Point3D;

import mvt.graphics.Arrow;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.Shade;
import mvt.graphics.TextObject;
import mvt.tools.plot.Plot3DVectorTool;

/**
 * Input arrives on one of two tabs: components from the origin on tab 0, or a tail and head point
 * per vector on tab 1.
 */
public final class Vector3DPanel extends Plot3DVectorTool implements MouseMotionListener, MouseListener {
  public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by Example Graphing Group           \n      of Sample Institute                            \n**************************************************** \nn";
 
  /**
   * Tail points of the two arrows, set in setVectors and setComponents. They may be moved to the
   * origin in defaultOperations or optionalOperations, and the bounds code reads them.
   */
  private Point3D vector1Start, vector2Start; 
  
  // Instance variabes for the vector components ...
  private Double vector1IComponent, vector1JComponent, vector1KComponent, 
                 vector2IComponent, vector2JComponent, vector2KComponent, 
                 vector1X1Point, vector1Y1Point,vector1Z1Point, vector1X2Point, 
                 vector1Y2Point, vector1Z2Point, vector2X1Point, vector2Y1Point, 
                 vector2Z1Point, vector2X2Point, vector2Y2Point, vector2Z2Point,
                 vectorExtraIComponent, vectorExtraJComponent, vectorExtraKComponent,
                 scalarVector1, scalarVector2;

  /**
   * vectorAdd, vectorSub, vectorCross, projb_A and proja_B hold results, and optionalOperations
   * leaves at most one of them non-null. vector1Copy and vector2Copy are only rebuilt for the Add
   * operation. projb_A holds A projected onto B, and proja_B holds B projected onto A.
   */
  private Arrow vector1, vector2, vectorAdd, vectorSub, vectorCross, vector1Copy, 
                vector2Copy, projb_A, proja_B;                    

  private Color vector1Color, vector2Color;                 
    
  private Shade dotProdArea;
                      
  private TextObject v1Label, v2Label;

  /**
   * The operation chosen in the input panel, stored by optionalOperations; setX, setY and setZ
   * read it later in the same update.
   */
  String op;

  private Point3D startClick, currentClick;

  // Instance variables for the input and the plot panel ...
  private Vector3DInput inputPanel = (Vector3DInput)getInputPanel();

  private Plot3DPanel plotPanel; 
  private Vector3DAnswer answer;

  private JFrame options;

  /**
   * Chains to the main constructor with a new answer box.
   */
  public Vector3DPanel(String name) {
     this(name, new Vector3DAnswer());
  }

  /**
   * The panel and ansBox arguments are not used; this panel and its own answer box are sized to
   * the frame and handed on instead.
   */
  public void buildFramePanel(JInternalFrame frame, JComponent panel, JComponent ansBox){
     setSize(frame.getSize());
     answer.setSize(frame.getSize());
     buildFramePanel2(frame, this, answer);
  }

  /**
   * When panel and ansBox are the same component, it becomes the frame's content pane. Otherwise
   * the answer box floats over the content in the palette layer, at x 5, y 25, and is non-opaque
   * so the plot behind it stays visible. The panel becomes the content pane only when the
   * inherited tabbedPane is set.
   */
  public void buildFramePanel2(JInternalFrame frame, JComponent panel, JComponent ansBox){
    if ((panel != null) && (ansBox != null)) {
       if(panel == ansBox)
         getFrame().setContentPane(ansBox);
       else {
           if(tabbedPane != null) {
             getFrame().setContentPane(panel);
           }
           ansBox.setBounds(5, 25, ansBox.getWidth(), ansBox.getHeight());
           ansBox.setOpaque(false);
           ansBox.setVisible(true);
           ansBox.repaint();
           getFrame().getLayeredPane().add(ansBox, JLayeredPane.PALETTE_LAYER);
           setAnswerBox(ansBox);
       }
    }
  }

  public void buildMenu(JInternalFrame frame){
    super.buildMenu(frame);
  }

  /**
   * Chains to the main constructor with a default name.
   */
  public Vector3DPanel(Vector3DAnswer ansBox) {
     this("Vector 3D App", ansBox);
  }

     /**
      * Main constructor; the other two constructors end here.
      */
     public Vector3DPanel(String name, Vector3DAnswer ansBox){
       super(name, new Vector3DInput());

       // Set answer references
       inputPanel.setOwner(this);
       answer = ansBox;
       // Passes 25 to the answer box's setXSpot; that method's code is not in this class.
       answer.setXSpot(25);

       // Add mouse capabilities
       plotPanel = (Plot3DPanel)getPlotPanel();
       // The listener methods at the end of the class have empty bodies, so these registrations
       // add no behaviour to the plot.
       plotPanel.addMouseMotionListener(this);
       plotPanel.addMouseListener(this);

       // Show the tool bar
       toolBarPanel.setVisible(true);

       // Initialize component sums
       vectorExtraIComponent = new Double(0.0); 
       // These start at zero because the bounds code in setX, setY and setZ unboxes them on every
       // redraw. A null here would throw a NullPointerException on the first draw, before any
       // operation has produced a result.
       vectorExtraJComponent = new Double(0.0);
       vectorExtraKComponent = new Double(0.0);

     }

  /**
   * updateVectors adds the arrows straight to the plot panel. In that case this method returns
   * null, and the superclass component is returned only when at least one arrow is missing.
   */
  public GraphicsComponent createGraphicsComponent() {

    updateVectors(); 

    if (vector1 != null && vector2 != null) {
      return null;
    }
    else {
      return super.createGraphicsComponent();
    }

  }

  /**
   * The list must be emptied before createGraphicsComponent runs, because that call adds the new
   * arrows through updateVectors. Without it, arrows from earlier redraws would stay drawn.
   */
  public void updatePanel()  {

      plotPanel.clearGraphicsList();
      plotPanel.addGraphicsObject(createGraphicsComponent());
      plotPanel.repaint();

  }

  /**
   * Only toggles the floating answer box; the values it shows are set in optionalOperations.
   */
  public void showAnswers() {
      answer.setVisible(true);
  }

  public void hideAnswers() {
      answer.setVisible(false);
  }

  /**
   * options is never assigned in this class, so there is no window to show or close.
   */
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
   * Returns early without touching the axes when both arrows are null. Axis bounds are recomputed
   * only for the axes whose default flag is set, and then xyzOneToOne makes all three axes
   * symmetric and equal.
   */
  public void updateVectors() {
    
    setVectors();              // Update numerical input

    defaultOperations();       // Build v1 and v2

    // optionalOperations may move vector2's tail and negate its components for subtraction, so the
    // bounds code below sees those values.
    optionalOperations();      // Build the selected operation's vectors, clear the others

    if(vector1 == null && vector2 == null) // Check necessary object for redraw criteria
      return;

    plotPanel.addGraphicsObject(vector1);  // Add arrow v1
    plotPanel.addGraphicsObject(vector2);  // Add arrow v2

    // Add operation if v1+v2 selected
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

    // Add operation if v1xv2 selected
    if(vectorCross != null) {
      plotPanel.addGraphicsObject(vectorCross);
    }


    if(proja_B != null) {
      plotPanel.addGraphicsObject(proja_B);
    }

    if(projb_A != null) {
      plotPanel.addGraphicsObject(projb_A);
    }
    
    // Each axis setter writes its min and max into the plot panel; xyzOneToOne then reads all six
    // back.
    if(inputPanel.getDefaultX()) {
      setX();
    }

    if(inputPanel.getDefaultY()) {
      setY();
    }

    if(inputPanel.getDefaultZ()) {
      setZ();
    }

    xyzOneToOne();

    plotPanel.repaint();
  }

  /**
   * Takes the largest absolute value among all six current bounds and uses it for every axis, so
   * the cube is centred on the origin with equal scale. For example, x from -2 to 4, y from 0 to 1
   * and z from 0 to 0 give 4, so every axis runs from -4 to 4.
   */
  private void xyzOneToOne() {

    double bigest = Math.max(Math.max(Math.abs(plotPanel.getXMax()), Math.max(Math.abs(plotPanel.getYMax()), Math.abs(plotPanel.getZMax()))), Math.max(Math.abs(plotPanel.getXMin()), Math.max(Math.abs(plotPanel.getYMin()), Math.abs(plotPanel.getZMin()))));
    plotPanel.setXMax(bigest);
    plotPanel.setXMin(-bigest);
    plotPanel.setYMax(bigest);
    plotPanel.setYMin(-bigest);
    plotPanel.setZMax(bigest);
    plotPanel.setZMin(-bigest);

  }

  private void setX() {

    if (    (inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (inputPanel.getOriginV1() && !inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(0, vector1IComponent.doubleValue());
      double min2 = Math.min(vector2X1Point.doubleValue(), vector2X2Point.doubleValue());
      double max1 = Math.max(0, vector1IComponent.doubleValue());
      double max2 = Math.max(vector2X1Point.doubleValue(), vector2X2Point.doubleValue());
      double xMin = Math.min(min1, min2);
      double xMax = Math.max(max1, max2);

      plotPanel.setXMin(xMin);
      plotPanel.setXMax(xMax);
    }
    else if ((inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (!inputPanel.getOriginV1() && inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(0, vector2IComponent.doubleValue());
      double min2 = Math.min(vector1X1Point.doubleValue(), vector1X2Point.doubleValue());
      double max1 = Math.max(0, vector2IComponent.doubleValue());
      double max2 = Math.max(vector1X1Point.doubleValue(), vector1X2Point.doubleValue());
      double xMin = Math.min(min2, min1);
      double xMax = Math.max(max2, max1);

      plotPanel.setXMin(xMin);
      plotPanel.setXMax(xMax);
    }
    else if ((inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (!inputPanel.getOriginV1() && !inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(vector1X1Point.doubleValue(), vector1X2Point.doubleValue());
      double min2 = Math.min(vector2X1Point.doubleValue(), vector2X2Point.doubleValue());
      double max1 = Math.max(vector1X1Point.doubleValue(), vector1X2Point.doubleValue());
      double max2 = Math.max(vector2X1Point.doubleValue(), vector2X2Point.doubleValue());
      double xMin = Math.min(min1, min2);
      double xMax = Math.max(max1, max2);

      plotPanel.setXMin(xMin);
      plotPanel.setXMax(xMax);

    }
    else {

      double min1 = Math.min(0, vector1Start.x + vector1IComponent.doubleValue());
      double min2 = Math.min(0, vector2Start.x + vector2IComponent.doubleValue());
      double min3 = Math.min(0, vectorExtraIComponent.doubleValue());
      double max1 = Math.max(0, vector1Start.x + vector1IComponent.doubleValue());
      double max2 = Math.max(0, vector2Start.x + vector2IComponent.doubleValue());
      double max3 = Math.max(0, vectorExtraIComponent.doubleValue());
      double xMin = Math.min(Math.min(min1, min2), min3);
      double xMax = Math.max(Math.max(max1, max2), max3);

      plotPanel.setXMin(xMin);
      plotPanel.setXMax(xMax);

    }

  }

  /**
   * Same branch structure as setX, applied to the y points and J components.
   */
  private void setY() {

    if (    (inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (inputPanel.getOriginV1() && !inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(0, vector1JComponent.doubleValue());
      double min2 = Math.min(vector2Y1Point.doubleValue(), vector2Y2Point.doubleValue());
      double max1 = Math.max(0, vector1JComponent.doubleValue());
      double max2 = Math.max(vector2Y1Point.doubleValue(), vector2Y2Point.doubleValue());
      double yMin = Math.min(min1, min2);
      double yMax = Math.max(max1, max2);

      plotPanel.setYMin(yMin);
      plotPanel.setYMax(yMax);
    }
    else if ((inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (!inputPanel.getOriginV1() && inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(0, vector2JComponent.doubleValue());
      double min2 = Math.min(vector1Y1Point.doubleValue(), vector1Y2Point.doubleValue());
      double max1 = Math.max(0, vector2JComponent.doubleValue());
      double max2 = Math.max(vector1Y1Point.doubleValue(), vector1Y2Point.doubleValue());
      double yMin = Math.min(min2, min1);
      double yMax = Math.max(max2, max1);

      plotPanel.setYMin(yMin);
      plotPanel.setYMax(yMax);
    }
    else if ((inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (!inputPanel.getOriginV1() && !inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(vector1Y1Point.doubleValue(), vector1Y2Point.doubleValue());
      double min2 = Math.min(vector2Y1Point.doubleValue(), vector2Y2Point.doubleValue());
      double max1 = Math.max(vector1Y1Point.doubleValue(), vector1Y2Point.doubleValue());
      double max2 = Math.max(vector2Y1Point.doubleValue(), vector2Y2Point.doubleValue());
      double yMin = Math.min(min1, min2);
      double yMax = Math.max(max1, max2);

      plotPanel.setYMin(yMin);
      plotPanel.setYMax(yMax);
    }
    else {

      double min1 = Math.min(0, vector1Start.y + vector1JComponent.doubleValue());
      double min2 = Math.min(0, vector2Start.y + vector2JComponent.doubleValue());
      double min3 = Math.min(0, vectorExtraJComponent.doubleValue());
      double max1 = Math.max(0, vector1Start.y + vector1JComponent.doubleValue());
      double max2 = Math.max(0, vector2Start.y + vector2JComponent.doubleValue());
      double max3 = Math.max(0, vectorExtraJComponent.doubleValue());
      double yMin = Math.min(Math.min(min1, min2), min3);
      double yMax = Math.max(Math.max(max1, max2), max3);

      plotPanel.setYMin(yMin);
      plotPanel.setYMax(yMax);

    }

  }

  /**
   * Same branch structure as setX, applied to the z points and K components.
   */
  private void setZ() {

    if (    (inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (inputPanel.getOriginV1() && !inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(0, vector1KComponent.doubleValue());
      double min2 = Math.min(vector2Z1Point.doubleValue(), vector2Z2Point.doubleValue());
      double max1 = Math.max(0, vector1KComponent.doubleValue());
      double max2 = Math.max(vector2Z1Point.doubleValue(), vector2Z2Point.doubleValue());
      double zMin = Math.min(min1, min2);
      double zMax = Math.max(max1, max2);

      plotPanel.setZMin(zMin);
      plotPanel.setZMax(zMax);
    }
    else if ((inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (!inputPanel.getOriginV1() && inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(0, vector2KComponent.doubleValue());
      double min2 = Math.min(vector1Z1Point.doubleValue(), vector1Z2Point.doubleValue());
      double max1 = Math.max(0, vector2KComponent.doubleValue());
      double max2 = Math.max(vector1Z1Point.doubleValue(), vector1Z2Point.doubleValue());
      double zMin = Math.min(min2, min1);
      double zMax = Math.max(max2, max1);

      plotPanel.setZMin(zMin);
      plotPanel.setZMax(zMax);
    }
    else if ((inputPanel.getInputTabIndex() == 1)
      && (op == "Just Graph") 
      && ( (!inputPanel.getOriginV1() && !inputPanel.getOriginV2()) ) ) {

      double min1 = Math.min(vector1Z1Point.doubleValue(), vector1Z2Point.doubleValue());
      double min2 = Math.min(vector2Z1Point.doubleValue(), vector2Z2Point.doubleValue());
      double max1 = Math.max(vector1Z1Point.doubleValue(), vector1Z2Point.doubleValue());
      double max2 = Math.max(vector2Z1Point.doubleValue(), vector2Z2Point.doubleValue());
      double zMin = Math.min(min1, min2);
      double zMax = Math.max(max1, max2);

      plotPanel.setZMin(zMin);
      plotPanel.setZMax(zMax);
    }
    else {

      double min1 = Math.min(0, vector1Start.z + vector1KComponent.doubleValue());
      double min2 = Math.min(0, vector2Start.z + vector2KComponent.doubleValue());
      double min3 = Math.min(0, vectorExtraKComponent.doubleValue());
      double max1 = Math.max(0, vector1Start.z + vector1KComponent.doubleValue());
      double max2 = Math.max(0, vector2Start.z + vector2KComponent.doubleValue());
      double max3 = Math.max(0, vectorExtraKComponent.doubleValue());
      double zMin = Math.min(Math.min(min1, min2), min3);
      double zMax = Math.max(Math.max(max1, max2), max3);

      plotPanel.setZMin(zMin);
      plotPanel.setZMax(zMax);

    }

  }

  /**
   * verifyInput returns the validated input keyed by field name. Tab 0 supplies components with
   * both tails at the origin. Tab 1 supplies two points per vector, and setComponents turns them
   * into tails and components. Colors and scalars are read on both tabs.
   */
  private void setVectors() {

    try {

      // Any exception from verifyInput or from a cast lands in the catch below, leaving the
      // remaining fields with their earlier values.
      Map answer = super.verifyInput();

      if(inputPanel.getInputTabIndex() == 0) {

        vector1IComponent = (Double)answer.get("V1_I_COMPONENT");
        vector1JComponent = (Double)answer.get("V1_J_COMPONENT");
        vector1KComponent = (Double)answer.get("V1_K_COMPONENT");
        vector2IComponent = (Double)answer.get("V2_I_COMPONENT");
        vector2JComponent = (Double)answer.get("V2_J_COMPONENT");
        vector2KComponent = (Double)answer.get("V2_K_COMPONENT");

        vector1Start = new Point3D(0, 0, 0);
        vector2Start = new Point3D(0, 0, 0);

      }
      else if (inputPanel.getInputTabIndex() == 1) {

        vector1X1Point = (Double)answer.get("V1_X1");
        vector1Y1Point = (Double)answer.get("V1_Y1");
        vector1Z1Point = (Double)answer.get("V1_Z1");
        vector1X2Point = (Double)answer.get("V1_X2");
        vector1Y2Point = (Double)answer.get("V1_Y2");
        vector1Z2Point = (Double)answer.get("V1_Z2");

        vector2X1Point = (Double)answer.get("V2_X1");
        vector2Y1Point = (Double)answer.get("V2_Y1");
        vector2Z1Point = (Double)answer.get("V2_Z1");
        vector2X2Point = (Double)answer.get("V2_X2");
        vector2Y2Point = (Double)answer.get("V2_Y2");
        vector2Z2Point = (Double)answer.get("V2_Z2");

        setComponents(); 

      }

      vector1Color = (Color)answer.get("V1_COLOR");
      vector2Color = (Color)answer.get("V2_COLOR");
      inputPanel.setColors(vector1Color, vector2Color);
      scalarVector1 = (Double)answer.get("V1_SCALAR");
      scalarVector2 = (Double)answer.get("V2_SCALAR");

    } catch (Exception ex) {
        vector1 = null;
        vector2 = null;
    } 
  }

  /**
   * Components are head minus tail. For example, tail (1, 2, 3) and head (4, 6, 3) give start (1,
   * 2, 3) and components (3, 4, 0).
   */
  private void setComponents() {
    if(inputPanel.getInputTabIndex() == 1) {
      vector1Start = new Point3D(vector1X1Point.doubleValue(), vector1Y1Point.doubleValue(), vector1Z1Point.doubleValue());
      vector2Start = new Point3D(vector2X1Point.doubleValue(), vector2Y1Point.doubleValue(), vector2Z1Point.doubleValue());   

      vector1IComponent = new Double(vector1X2Point.doubleValue() - vector1X1Point.doubleValue());
      vector1JComponent = new Double(vector1Y2Point.doubleValue() - vector1Y1Point.doubleValue());
      vector1KComponent = new Double(vector1Z2Point.doubleValue() - vector1Z1Point.doubleValue());
      vector2IComponent = new Double(vector2X2Point.doubleValue() - vector2X1Point.doubleValue());
      vector2JComponent = new Double(vector2Y2Point.doubleValue() - vector2Y1Point.doubleValue());
      vector2KComponent = new Double(vector2Z2Point.doubleValue() - vector2Z1Point.doubleValue());
    }
  }

  /**
   * Builds both arrows from the current tails and components, then adjusts them in a fixed order:
   * unit length first, then the move to the origin, then scalar multiplication. The last setArrow
   * calls apply the final tails and components to the arrows.
   */
  private void defaultOperations() {

    // Create the vector object
    vector1 = new Arrow(vector1Start, vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), vector1KComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
    vector2 = new Arrow(vector2Start, vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), vector2KComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);

    // Test if checkbox unit vector only is selected
    if (inputPanel.getNormV1()) {
      // The components are read back from the arrow after setLength, so the scaling step below
      // multiplies the adjusted values, not the entered ones.
      vector1.setLength(1.);
      vector1IComponent = new Double(vector1.getXdist());
      vector1JComponent = new Double(vector1.getYdist());
      vector1KComponent = new Double(vector1.getZdist());
    }
    if (inputPanel.getNormV2()) {
      vector2.setLength(1.);
      vector2IComponent = new Double(vector2.getXdist());
      vector2JComponent = new Double(vector2.getYdist());
      vector2KComponent = new Double(vector2.getZdist());
    }
    if (inputPanel.getOriginV1()) {
      vector1Start = new Point3D(0, 0, 0);            
    }
    if (inputPanel.getOriginV2()) {
      vector2Start = new Point3D(0, 0, 0);
    }

    // A scalar of 1 would leave the components unchanged. For example, a scalar of 3 on (1, 2, 0)
    // gives (3, 6, 0).
    if (scalarVector1.doubleValue() != 1) {
      vector1IComponent = new Double(scalarVector1.doubleValue()*vector1IComponent.doubleValue()); 
      vector1JComponent = new Double(scalarVector1.doubleValue()*vector1JComponent.doubleValue());
      vector1KComponent = new Double(scalarVector1.doubleValue()*vector1KComponent.doubleValue());
    }
    
    if (scalarVector2.doubleValue() != 1) {
      vector2IComponent = new Double(scalarVector2.doubleValue()*vector2IComponent.doubleValue());
      vector2JComponent = new Double(scalarVector2.doubleValue()*vector2JComponent.doubleValue());
      vector2KComponent = new Double(scalarVector2.doubleValue()*vector2KComponent.doubleValue());
    }

    vector1.setArrow(vector1Start, vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), vector1KComponent.doubleValue());
    vector2.setArrow(vector2Start, vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), vector2KComponent.doubleValue());

  }

  /**
   * Hides all answer text, then fills only the line for the selected operation. Each branch nulls
   * the result arrows of the other operations, so updateVectors draws one result at most. Both
   * base arrows are recoloured at the end, because they may have been rebuilt here.
   */
  private void optionalOperations() {

    // Assume all text input is invisible
    answer.hideAll();
    op = inputPanel.getOperation(); 

    // On tab 1, every operation except the Just Graph test redraws both vectors from the origin
    // with the same components, so the result arrows, which also start at the origin, line up with
    // them.
    if(inputPanel.getInputTabIndex() == 1 && !(op == "Just Graph")) {
        vector1 = new Arrow(new Point3D(0,0,0), vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), vector1KComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
        vector2 = new Arrow(new Point3D(0,0,0), vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), vector2KComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
        vector1Start = new Point3D(0,0,0);
        vector2Start = new Point3D(0,0,0);
    }

    // The sum is drawn from the origin, and each copy starts at the other vector's components,
    // closing the parallelogram. For example, A (1, 0, 0) and B (0, 2, 0) give sum (1, 2, 0), and
    // the copy of A runs from (0, 2, 0) to (1, 2, 0). The result colour takes red 180, green from
    // A's colour and blue from B's colour.
    if (op == "Add") {

      vectorExtraIComponent = new Double(vector1IComponent.doubleValue() + vector2IComponent.doubleValue());
      vectorExtraJComponent = new Double(vector1JComponent.doubleValue() + vector2JComponent.doubleValue());
      vectorExtraKComponent = new Double(vector1KComponent.doubleValue() + vector2KComponent.doubleValue());
      vectorAdd = new Arrow(new Point3D(0,0,0), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), vectorExtraKComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
      vectorAdd.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));
      
      vector1Copy = new Arrow(new Point3D(vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), vector2KComponent.doubleValue()), vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), vector1KComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
      vector1Copy.setColor(vector1Color);
      vector2Copy = new Arrow(new Point3D(vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), vector1KComponent.doubleValue()), vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), vector2KComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
      vector2Copy.setColor(vector2Color);

      answer.setSum(new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j + " + vectorExtraKComponent.toString() + "k" ));

      // Make sure no other vectors are in the instance
      projb_A = null;
      proja_B = null;
      vectorSub = null;
      dotProdArea = null;
      vectorCross = null;

    }
    else if(op == "Subtract (A-B)") {

      vectorExtraIComponent = new Double(vector1IComponent.doubleValue() - vector2IComponent.doubleValue());
      vectorExtraJComponent = new Double(vector1JComponent.doubleValue() - vector2JComponent.doubleValue());
      vectorExtraKComponent = new Double(vector1KComponent.doubleValue() - vector2KComponent.doubleValue());
      vectorSub = new Arrow(new Point3D(0,0,0), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), vectorExtraKComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
      vectorSub.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));
      
      // B is redrawn reversed from A's tip, so it ends at A-B. For example, A (3, 1, 0) and B (1,
      // 1, 0) give difference (2, 0, 0), and B runs from (3, 1, 0) by (-1, -1, 0). The negated
      // components and moved tail stay in the fields, so the bounds code covers that tip.
      vector2Start = new Point3D(vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), vector1KComponent.doubleValue());
      vector2IComponent = new Double(-vector2IComponent.doubleValue());
      vector2JComponent = new Double(-vector2JComponent.doubleValue());
      vector2KComponent = new Double(-vector2KComponent.doubleValue());
      vector2.setArrow(vector2Start, vector2IComponent.doubleValue(), vector2JComponent.doubleValue(), vector2KComponent.doubleValue());
      vector2.setColor(vector2Color);

      // The difference is shown through the same setSum text field, joined with i, j and k
      // suffixes; a negative part appears as, for example, "+ -1.0j".
      answer.setSum(new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j + " + vectorExtraKComponent.toString() + "k" ));

      // Make sure no other vectors are in the instance
      projb_A = null;
      proja_B = null;
      vectorAdd = null;
      dotProdArea = null;
      vectorCross = null;

    }
    else if(op == "Dot Product") {

      // A scalar result with no arrow. The vectorExtra fields are left as they were, so the axis
      // bounds still include the last vector result computed.
      double dotProduct = (vector1IComponent.doubleValue() * vector2IComponent.doubleValue()) + (vector1JComponent.doubleValue() * vector2JComponent.doubleValue()) + 
      (vector1KComponent.doubleValue() * vector2KComponent.doubleValue());

      answer.setDotProd(dotProduct);

      // Make sure no other vectors are in the instance
      vectorAdd = null;
      projb_A = null;
      proja_B = null;
      vectorSub = null;
      vectorCross = null;

    }
    else if(op == "Cross Product (AxB)") {

      // Uses the components only; the tails are already at the origin on both tabs unless the Just
      // Graph test was chosen.
      Point3D crossProd = Point3D.crossProduct(new Point3D(vector1IComponent.doubleValue(), vector1JComponent.doubleValue(), vector1KComponent.doubleValue()), new Point3D(vector2IComponent.doubleValue(),
      vector2JComponent.doubleValue(), vector2KComponent.doubleValue()));
      
      vectorExtraIComponent = new Double(crossProd.x);
      vectorExtraJComponent = new Double(crossProd.y);
      vectorExtraKComponent = new Double(crossProd.z);

      vectorCross = new Arrow(new Point3D(0,0,0), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), vectorExtraKComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
      vectorCross.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));

      answer.setCrossProd(new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j + " + vectorExtraKComponent.toString() + "k" ));

      // Make sure no other vectors are in the instance
      vectorAdd = null;
      projb_A = null;
      proja_B = null;
      vectorSub = null;
      dotProdArea = null;

    }
    else if (op == "Project Vector A onto Vector B") {

      // Computes (A·B / B·B) times B. For example, A (2, 3, 0) and B (1, 0, 0) give 2 / 1, so the
      // result is (2, 0, 0). If B is zero, the double division yields NaN or an infinity rather
      // than throwing, and that value flows into the arrow and the text.
      double tempVarNum = (vector1IComponent.doubleValue() * vector2IComponent.doubleValue()) + (vector1JComponent.doubleValue() * vector2JComponent.doubleValue()) + 
      (vector1KComponent.doubleValue() * vector2KComponent.doubleValue());
      double tempVarDe = (vector2IComponent.doubleValue() * vector2IComponent.doubleValue()) + (vector2JComponent.doubleValue() * vector2JComponent.doubleValue()) + 
      (vector2KComponent.doubleValue() * vector2KComponent.doubleValue());

      vectorExtraIComponent = new Double((tempVarNum / tempVarDe) * vector2IComponent.doubleValue());
      vectorExtraJComponent = new Double((tempVarNum / tempVarDe) * vector2JComponent.doubleValue());
      vectorExtraKComponent = new Double((tempVarNum / tempVarDe) * vector2KComponent.doubleValue());


      projb_A = new Arrow(new Point3D(0,0,0), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), vectorExtraKComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
      projb_A.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));

      answer.setProjB_A(new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j + " + vectorExtraKComponent.toString() + "k" ));

      // Make sure no other vectors are in the instance
      vectorAdd = null;
      proja_B = null;
      vectorSub = null;
      dotProdArea = null;
      vectorCross = null;

    }
    else if (op == "Project Vector B onto Vector A") {

      // Mirror of the previous branch: (B·A / A·A) times A, stored in proja_B and shown through
      // setProjA_B.
      double tempVarNum = (vector2IComponent.doubleValue() * vector1IComponent.doubleValue()) + (vector2JComponent.doubleValue() * vector1JComponent.doubleValue()) + 
      (vector2KComponent.doubleValue() * vector1KComponent.doubleValue());
      double tempVarDe = (vector1IComponent.doubleValue() * vector1IComponent.doubleValue()) + (vector1JComponent.doubleValue() * vector1JComponent.doubleValue()) + 
      (vector1KComponent.doubleValue() * vector1KComponent.doubleValue());

      vectorExtraIComponent = new Double((tempVarNum / tempVarDe) * vector1IComponent.doubleValue());
      vectorExtraJComponent = new Double((tempVarNum / tempVarDe) * vector1JComponent.doubleValue());
      vectorExtraKComponent = new Double((tempVarNum / tempVarDe) * vector1KComponent.doubleValue());


      proja_B = new Arrow(new Point3D(0,0,0), vectorExtraIComponent.doubleValue(), vectorExtraJComponent.doubleValue(), vectorExtraKComponent.doubleValue(), (Plot3DPanel)getPlotPanel(), false);
      proja_B.setColor(new Color(180, vector1Color.getGreen(), vector2Color.getBlue()));

      answer.setProjA_B(new String(vectorExtraIComponent.toString() + "i + " + vectorExtraJComponent.toString() + "j + " + vectorExtraKComponent.toString() + "k" ));

      // Make sure no other vectors are in the instance
      vectorAdd = null;
      projb_A = null;
      vectorSub = null;
      dotProdArea = null;
      vectorCross = null;
    }
    
    else {

      // Reached for the Just Graph test or any unmatched operation: every result arrow is cleared
      // and only the two base vectors are drawn.
      vectorAdd = null;
      projb_A = null;
      proja_B = null;
      vectorSub = null;
      dotProdArea = null;
      vectorCross = null;

    }
    
    vector1.setColor(vector1Color);
    vector2.setColor(vector2Color);

  }

  /**
   * All seven listener methods have empty bodies; they exist so the class satisfies MouseListener
   * and MouseMotionListener.
   */
  public void mouseClicked(MouseEvent e) {
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e){
  }

  public void mouseExited(MouseEvent e){
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Empties the answer box's values, whereas hideAnswers only hides the box.
   */
  public void clearAnswers() {

    answer.clearAll();

  }

}
