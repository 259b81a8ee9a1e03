/*
 * Animates a balancing experiment for a plotted shape. As the mouse moves over a Plot3DPanel, the
 * cursor is mapped to world coordinates, the function and density are sampled there, and a bubble
 * level reacts to the cursor's offset from the centroid (cX, cY). A click makes that point the
 * pivot, tilts the plot through BalanceSet, starts a Timer and switches paintComponent into an
 * animation phase: it lights a countdown, then lets the shape fall by an accelerating angle until
 * the total reaches 1.1 radians. The finished phase shows View again, Reset and Gravity strength
 * rows, selected by hover in mouseMoved and acted on in mouseClicked; Reset plays a wipe and
 * returns to the hover phase. The mouse handlers and paintComponent share all state through
 * fields, and paintComponent requests another repaint itself, so each paint made while the Timer
 * runs advances the animation.
 */
package duc.integration.center_of_mass;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.Timer;

import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;

import mvt.MVT;
import mvt.graphics.Plot3DPanel;

class AniBubble extends JPanel implements MouseListener, MouseMotionListener, ComponentListener
{
  private Plot3DPanel currentPlot;
  /**
   * X and Y hold the plot's pixel size, refreshed in componentResized; mx and my are the last
   * mouse position in the plot's pixel space, set by mouseMoved and mouseDragged.
   */
  private int X, Y, Mx, My, mx, my;
  private boolean isButtonPressed = false;
  /**
   * whatToDo is the phase: 0 while hovering, 1 from the first click through the fall, the result
   * panel and the wipe; wipeX is the horizontal offset of the reset wipe.
   */
  private int whatToDo, wipeX;
  private Function elfunction, eldensity;
  private double F, D, graphDense, graphY, rot;
  private Variable xvar;
  /**
   * newXY is the cursor in world coordinates; E and H are the screen positions of the (Xmin, Ymin)
   * and (Xmax, Ymax) corners, set by coordFinder; clickedPoint is the chosen pivot in world
   * coordinates and center the fixed screen point it is drawn onto.
   */
  private Point3D newXY, bPoint, E, H, clickedPoint, center;
  private DecimalFormat deciFormat, percentFormat;
  /**
   * lightCounter counts animation-phase paints and decides which countdown lights show;
   * balanceCounter counts paints during the fall; gravityStrength is the slider knob's pixel y.
   */
  private int delay, lightCounter, balanceCounter, gravityStrength;
  private Timer timer;
  private double cX, cY, gravPercent;
  private boolean balanceGo = false;
  private Polygon[] polyMass1, polyMass2;
  private Color one, two, three, startC, doneC, startTC, doneTC;
  private int[] xline, yline, polyColor, Xlist, Ylist;
  /**
   * rotLimit is the total fall angle applied so far in radians; fallRate is the per-paint growth
   * factor, with fallRateReset keeping its starting value for replays; hypot is the pivot's world
   * distance from the centroid; relativeHyp is the distance at which the bubble shrinks to zero.
   */
  private double rotLimit, hypot, hyp, fallRate, fallRateReset, time, relativeHyp;
  private boolean bOne, bTwo, bThree;
  private boolean isArea, cleanSlate, end, onObject; // true if mass, false if wire
  private String type;

  public AniBubble(Dimension dim, Plot3DPanel whiteBoard, Variable xvar, Function functionEntered, Function densityEntered,
    double cX, double cY, boolean isArea, Polygon[] p2, int[] c, int[] xList, int[] yList)
  {
    double theXSize = dim.getWidth();
    double theYSize = dim.getHeight();
    newXY = new Point3D(0, 0, 0); E = new Point3D(0, 0, 0); H = new Point3D(0, 0, 0);
    this.isArea = isArea;
    X = (int) theXSize; Y = (int) theYSize;
    this.cX = cX;
    this.cY = cY;
    // mx and my end at 0, outside the 90-pixel margin tested by paintComponent, so no hover
    // graphics appear until the first mouse move.
    mx = X / 2; my = Y / 2; my = 0; mx = 0;
    bOne = false; bTwo = false; bThree = false;
    cleanSlate = false; end = false; onObject = false;
    wipeX = 0;
    whatToDo = 0;
    currentPlot = whiteBoard;
    elfunction = functionEntered;
    eldensity = densityEntered;
    this.xvar = xvar;
    rotLimit = 0; hypot = 0;
    // This is the slider's top end, ((Y-35)*9)/11 - 100, matching the 100% start. The slider spans
    // from base-100 to base+5, where base = ((Y-35)*9)/11.
    gravityStrength = (((Y - 35) * 9) / 11) - 100;
    gravPercent = 100;
    // The listeners go on the plot rather than on this panel, so every mouse position is in the
    // plot's pixel coordinates and resizes of the plot update X and Y.
    currentPlot.addComponentListener(this);
    currentPlot.addMouseListener(this);
    currentPlot.addMouseMotionListener(this);
    deciFormat = (DecimalFormat) NumberFormat.getInstance();
    // With at most two integer digits, values of 100 or more lose their leading digits, e.g. 123.4
    // prints as 23.4; percentFormat allows three.
    deciFormat.setMaximumIntegerDigits(2);
    percentFormat = (DecimalFormat) NumberFormat.getInstance();
    percentFormat.setMaximumIntegerDigits(3);
    // polygon stuff below
    this.polyMass2 = p2;
    polyColor = c;
    Xlist = xList; Ylist = yList;
    double Xmin = currentPlot.getXMin(), Ymin = currentPlot.getYMin(), Xmax = currentPlot.getXMax(), Ymax = currentPlot.getYMax();
    double distX1 = Math.abs(this.cX - Xmin), distX2 = Math.abs(this.cX - Xmax), distY1 = Math.abs(this.cY - Ymin), distY2 = Math.abs(this.cY - Ymax);
    double max1 = Math.max(distX1, distX2), max2 = Math.max(distY1, distY2);
    // relativeHyp is the largest single-axis distance from the centroid to any window edge.
    // Example: centroid (1, 2) in a -5..5 window gives distances 6, 4, 7 and 3, so relativeHyp is
    // 7.
    relativeHyp = Math.max(max1, max2);
  }

  /**
   * Converts a location on the screen to a coordinate.
   *
   * @param sx
   *          Screen x.
   * @param sy
   *          Screen y.
   * @return Value of the screen location in form of a Point3D.
   */
  public Point3D coordFinder(int sx, int sy)
  {
    double Xmin = currentPlot.getXMin(), Xmax = currentPlot.getXMax(), Ymin = currentPlot.getYMin(), Ymax = currentPlot.getYMax();
    double Wdist = Xmax - Xmin;
    double Hdist = Ymax - Ymin;
    Point3D worldMin = new Point3D(Xmin, Ymin, 0);
    Point3D worldMax = new Point3D(Xmax, Ymin, 0);
    Point3D worldHgtMax = new Point3D(Xmin, Ymax, 0);
    Point3D worldMax2 = new Point3D(Xmax, Ymax, 0);
    // E and H are kept in fields because paintComponent uses them as the bounds of the plotted
    // area; they stay at the origin until the first call.
    E = currentPlot.convertPoint(worldMin);
    Point3D screenMax = currentPlot.convertPoint(worldMax);
    Point3D screenHgtMax = currentPlot.convertPoint(worldHgtMax);
    H = currentPlot.convertPoint(worldMax2);
    double Wscreen = screenMax.x - E.x;
    double Hscreen = E.y - screenHgtMax.y;
    // Linear map from pixels to world units on each axis. Example: Xmin -5 and Xmax 5 spanning
    // screen x 100..500 give mX = 10/400 = 0.025, so sx = 300 maps to 0.025 * 200 - 5 = 0.
    double mX = Wdist / Wscreen;
    double mY = Hdist / Hscreen;
    double xScrcomp = sx - E.x;
    // Screen y grows downward, so the offset is measured from the top edge and is negative below
    // it. With Ymax 5, the top at y 100 and mY 0.025, sy = 300 gives 0.025 * -200 + 5 = 0.
    double yScrcomp = screenHgtMax.y - sy;
    double xVal = mX * xScrcomp + worldMin.x;
    double yVal =  mY * yScrcomp + worldHgtMax.y;
    Point3D coords = new Point3D(xVal, yVal, 0);
    return coords;
  }

  /**
   * Gets the value of our function at a certain coordinate.
   *
   * @param var
   *          Var used ro be x.
   * @param val
   *          x value.
   * @return A y value as a double value.
   */
  public double funcEval(Variable var, double val)
  {
    double xval = val;
    try {
      // Any exception thrown by evaluate makes the result 0, which the onObject test then treats
      // as a zero height; the value is also kept in F.
      F = elfunction.evaluate(var, xval);
    }
    catch (Exception ie)
    {
      F = 0;
    }
    return F;
  }

  /**
   * Gets the value of our density function at a certain coordinate.
   *
   * @param var
   *          Var used ro be x.
   * @param val
   *          x value.
   * @return The density as a double value.
   */
  public double densEval(Variable var, double val)
  {
    double xval = val;
    try {
      // As in funcEval, any exception gives 0, and the value is kept in D.
      D = eldensity.evaluate(var, xval);
    }
    catch (Exception ie)
    {
      D = 0;
    }
    return D;
  }

  /**
   * Draws the frame images first, then the branch for the current state. Phase 0 gets the hover
   * readouts and bubble level; phase 1 gets the countdown, the fall and the result panel; the wipe
   * runs while cleanSlate is set. Images are fetched from the applet's code base on every paint.
   */
  public void paintComponent(Graphics g1D)
  {
    Graphics2D g = (Graphics2D) g1D;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.drawImage(MVT.getApplet().getImage(MVT.getApplet().getCodeBase(), "duc/images/Bubblehtml.gif"), 5, 5, null);
    g.drawImage(MVT.getApplet().getImage(MVT.getApplet().getCodeBase(), "duc/images/bubbleHoriz.gif"), 90, 30, X - 125, 22, null);
    Image v = MVT.getApplet().getImage(MVT.getApplet().getCodeBase(), "duc/images/bubbleVert.gif");
    if (!cleanSlate) {g.drawImage(v, 30, 90, 22, Y - 125, null);}
    // Requesting a repaint from inside paint keeps paints coming continuously. The counters below
    // advance once per paint, so animation speed follows the repaint rate; the listener-less Timer
    // adds no ticks.
    repaint();
    AlphaComposite alpha1f = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
    g.setComposite(alpha1f);
    // Hover graphics are drawn only inside the framed area, which starts 90 pixels from the
    // top-left and ends at X - 35 and Y - 35.
    if (whatToDo == 0 && mx > 90 && mx < 90 + X - 125 && my > 90 && my < 90 + Y - 125) // INITIAL
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR)); //setting cursor style
      g.setColor(Color.gray);
      g.fillRect(mx - 1, 90, 1, Y - 125);
      g.fillRect(90, my - 1, X - 125, 1);
      g.drawRect(mx - 6, my - 6, 10, 10);
      g.setColor(Color.gray);
      g.drawString("Coordinates: (" + deciFormat.format(newXY.x) + "," + deciFormat.format(newXY.y) + ")", 90 + (X - 125) / 2, 46);
      AlphaComposite alpha3 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
      g.setComposite(alpha3);g.setColor(Color.green);
      g.fillOval(9, 9, 66, 66);g.setComposite(alpha1f);g.setColor(Color.black);g.drawOval(9, 9, 66, 66); //draw
      g.drawOval(22, 22, 40, 40);
      g.drawOval(10, 10, 65, 65);
      g.setColor(Color.black);
      g.drawLine(9, 42, 22, 42);
      g.drawLine(62, 42, 75, 42);
      g.drawLine(42, 9, 42, 22);
      g.drawLine(42, 62, 42, 75);
      AlphaComposite halfAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
      g.setComposite(halfAlpha);
      if (isArea)
      {
        for (int i = 0; i < 30; i++)
        {
          // Clamping writes back into the caller's array, so an out-of-range color is corrected
          // once and stays corrected.
          if (polyColor[i] > 255) {polyColor[i] = 255;}
          if (polyColor[i] < 0) {polyColor[i] = 0;}
          g.setColor(new Color(0, polyColor[i], 255));
          g.fillPolygon(polyMass2[i]);
        }
      }
      if (!isArea)
      {
        g.setStroke(new BasicStroke(4f));
        for (int i = 0; i < 30; i++)
        {
          if (polyColor[i] > 255) {polyColor[i] = 255;}
          if (polyColor[i] < 0) {polyColor[i] = 0;}
          g.setColor(new Color(0, polyColor[i], polyColor[i]));
          // Segment i joins points i and i+1, so 30 segments need 31 points.
          g.drawLine(Xlist[i], Ylist[i], Xlist[i + 1], Ylist[i + 1]);
        }
      }
    }
    if (isButtonPressed) {g.setColor(Color.red);}
    else {g.setColor(Color.white);}
    if (whatToDo == 0)
    {
      Dimension dim = currentPlot.getSize();
      double dXSize = dim.getWidth(), dYSize = dim.getHeight();
      int theXSizeD = (int) dXSize, theYSizeD = (int) dYSize;
      // 60 * 4 / 3 is 80, so the plot center goes to ((width + 45) / 2, (height + 45) / 2). This
      // is redone on every hover-phase paint, which replaces the far-off center set by
      // mouseClicked once the wipe returns to phase 0.
      Point pZero = new Point((theXSizeD - 60 * 4 / 3 + 125) / 2, (theYSizeD - 60 * 4 / 3 + 125) / 2);
      currentPlot.setCenter(pZero);
      // Readouts show only inside the plotted rectangle between E and H; H.y, the screen y of
      // Ymax, is above E.y.
      if (mx > E.x && mx < H.x && my > H.y && my < E.y) {
      g.setColor(Color.black);
      g.drawString("f(x):............" + deciFormat.format(graphY), 94, 105);
      g.drawString("Density:..." + deciFormat.format(graphDense), 94, 120);
      }
      if (isArea)
      {
        // For a mass, the cursor is on the object when its y lies between the x axis and f(x),
        // ends included; for f(x) = -2 that is -2 <= y <= 0.
        if (graphY <= 0)
        {
          if ((newXY.y < graphY) || (newXY.y > 0)) {onObject = false;}
          else {onObject = true;}
        }
        else
        {
          if ((newXY.y > graphY) || (newXY.y < 0)) {onObject = false;}
          else {onObject = true;}
        }
      }
      else
      {
        // For a wire, y must lie within 10% of f(x). Multiplying a negative f(x) swaps the bounds,
        // so f(x) = -2 accepts y in (-2.2, -1.8) and f(x) = 2 accepts (1.8, 2.2). When f(x) is 0,
        // both bounds are 0 and no y counts as on the wire.
        if (graphY <= 0)
        {
          if ((newXY.y > graphY * 1.1) && (newXY.y < graphY * 0.9)) {onObject = true;}
          else {onObject = false;}
        }
        else
        {
          if ((newXY.y < graphY * 1.1) && (newXY.y > graphY * 0.9)) {onObject = true;}
          else {onObject = false;}
        }
      }
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
      Image gImg = MVT.getApplet().getImage(MVT.getApplet().getCodeBase(), "duc/images/bubbleBody.gif");
      g.drawImage(gImg, 90, 90, X - 125, Y - 125, null);
    }
    // Relies on center and timer, which mouseClicked assigns in the same event as whatToDo = 1,
    // before any paint of this phase.
    if (whatToDo == 1)
    {
      AlphaComposite alphaBack = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f);
      g.setComposite(alphaBack);
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
      g.setColor(new Color(0, 200, 255));
      g.fillRect(90, 90, X - 125, Y - 125);
      g.setComposite(alpha1f);
      Polygon pivot = new Polygon();
      pivot.addPoint((int) center.x, (int) center.y);
      pivot.addPoint((int) center.x - 10, (int) center.y + 55);
      pivot.addPoint((int) center.x + 10, (int) center.y + 55);
      g.setColor(Color.black);
      g.fillPolygon(pivot);
      Polygon p = new Polygon();
      p.addPoint(42, 42);
      p.addPoint(40, 55);
      p.addPoint(44, 55);
      g.setColor(Color.black);
      g.fillPolygon(p);
      // Counting pauses during the reset wipe and after the Timer stops. The thresholds below show
      // the outlines after 4 paints, the three lights after 6, 11 and 16, START after 21, and
      // begin the fall after 22.
      if (!cleanSlate && timer.isRunning()) {lightCounter++;}
      if (lightCounter > 6) // CIRCLE
      {
        one = Color.green;
        g.setColor(one);
        g.fillOval(((X - 125) * 3) / 10 + 4, 39, 7, 7);
      }
      if (lightCounter > 11) // CIRCLE
      {
        two = Color.green;
        g.setColor(two);
        g.fillOval(((X - 125) * 4) / 10 + 2, 36, 11, 11);
      }
      if (lightCounter > 16) // CIRCLE
      {
        three = Color.green;
        g.setColor(three);
        g.fillOval(((X - 125) * 5) / 10 + 2, 35, 13, 13);
      }
      if (lightCounter > 21) // START box
      {
        startC = Color.yellow;
        g.setColor(startC);
        g.fillOval(((X - 125) * 6) / 10 - 8, 34, 55, 15);
        startTC = Color.black;
      }
      // Replays and resets set lightCounter to 0, which clears the previous fall's balance count
      // here.
      if (lightCounter < 4) {balanceCounter = 0;}
      if (balanceGo)
      {
        doneC = Color.red; startTC = Color.gray; doneTC = Color.black;
        g.setColor(doneC);
        g.fillOval(((X - 125) * 8) / 10 - 16, 35, 55, 13);
      }
      if (lightCounter > 4)
      {
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(2f)); // STROKES LISTED
        g.drawOval(((X - 125) * 3) / 10 + 2, 37, 9, 9);
        g.drawOval(((X - 125) * 4) / 10 + 1, 35, 12, 12);
        g.drawOval(((X - 125) * 5) / 10 + 1, 34, 14, 14);
        g.drawOval(((X - 125) * 6) / 10 - 9, 33, 56, 16);
        g.drawOval(((X - 125) * 8) / 10 - 17, 34, 56, 14);
        g.drawLine(((X - 125) * 3) / 10 + 13, 41, ((X - 125) * 4) / 10 - 1, 41);
        g.drawLine(((X - 125) * 4) / 10 + 14, 41, ((X - 125) * 5) / 10, 41);
        g.drawLine(((X - 125) * 5) / 10 + 16, 41, ((X - 125) * 6) / 10 - 10, 41);
        g.setColor(startTC);
        g.drawString("START", ((X - 125) * 6) / 10, 46);
        g.setComposite(alpha1f);
        g.setColor(doneTC);
        g.drawString("DONE", ((X - 125) * 8) / 10 - 6, 46);
      }
      if (lightCounter > 22) // ROTATING PROCESS
      {
        if (timer.isRunning()) {balanceCounter++;}
        // arcsine of the pivot offset, result not used
        double theta = Math.asin(2 / hypot);
        if (rotLimit < 1.1)
        {
          // Each paint multiplies fallRate by 1.15, adds 0.1 * gravity fraction * fallRate to the
          // angle, and rotates the plot by that same step. Example: fallRate 1.25 at 100% gravity
          // gives a first step of 0.144 radians and a second of 0.165, continuing until the sum
          // reaches 1.1.
          fallRate = fallRate + fallRate * 0.15; // acceleration
          rotLimit = rotLimit + (0.1 * (gravPercent / 100)) * fallRate;
          currentPlot.rotate(0, 0.1 * (gravPercent / 100) * fallRate, 0);
        }
        // Ending the fall stops the Timer and opens the result panel. It also sets lightCounter to
        // 5, so the outlines stay but the lights and START box do not.
        if (rotLimit >= 1.1) {balanceGo = true; timer.stop(); lightCounter = 5;}
      } //paint rotated drawn stuff below
      // polyTIME and wireTime rebuild the shape from the plot's current, rotated projection on
      // each paint. Every filled polygon slot holds the same finished outline, so index 10 is one
      // reference to it.
      if (isArea) {polyMass1 = polyTIME(); g.setComposite(alphaBack); g.setColor(Color.blue); g.fillPolygon(polyMass1[10]);}
      if (!isArea)
      {
        wireTime();
        g.setColor(Color.blue);
        for (int i = 0; i < 30; i++)
        {
          g.drawLine(xline[i], yline[i], xline[i + 1], yline[i + 1]);
        }
      }
      g.setColor(Color.black);
      // The pivot dot marks the fixed screen center onto which the clicked point is shifted.
      g.fillOval((int) (center.x - 3), (int) (center.y - 3), 6, 6);
      if (balanceGo)
      {
        g.setColor(doneC);
        g.fillOval(((X - 125) * 8) / 10 - 16, 35, 55, 13);
        g.setComposite(alpha1f);
        g.setColor(Color.black);
        g.drawOval(36, ((Y - 35) * 5) / 11, 10, 10);                               // draw CHECK
        g.drawOval(36, ((Y - 35) * 7) / 11, 10, 10);
        g.drawOval(36, ((Y - 35) * 9) / 11, 10, 10);
        g.setColor(Color.lightGray);
        g.fillOval(37, ((Y - 35) * 5) / 11 + 1, 9, 9);
        g.fillOval(37, ((Y - 35) * 7) / 11 + 1, 9, 9);
        g.fillOval(37, ((Y - 35) * 9) / 11 + 1, 9, 9);
        AlphaComposite alpha20 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.85f);
        g.setColor(Color.lightGray);g.setComposite(alpha20);
        g.fillRect(90, ((Y - 35) * 5) / 11 - 8, 76, 25);
        g.fillRect(90, ((Y - 35) * 7) / 11 - 8, 120, 25);
        g.fillRect(90, ((Y - 35) * 9) / 11 - 8, 100, 25);
        g.setColor(Color.gray);
        g.fillRect(((X - 125) * 9) / 10 + 1, 90, X - 36 - (((X - 125) * 9) / 10), Y - 149);
        if (isArea) {type = new String("Mass");}
        if (!isArea) {type = new String("Wire");}
        g.setColor(Color.white);       // below: ONCE ALL "CHECKED"
        // hypot is the world distance from the pivot to the centroid, computed in BalanceSet.
        g.drawString("-Balance pivot was " + percentFormat.format(hypot), (((X - 125) * 9) / 10) + 3, 102);
        g.drawString("   point(s) from the", (((X - 125) * 9) / 10) + 3, 114);
        g.drawString("   centroid.", (((X - 125) * 9) / 10) + 3, 126);
        if (onObject)
        {
          g.drawString("-" + type + " fell ", (((X - 125) * 9) / 10) + 3, 142);
          g.drawString("   " + percentFormat.format(rotLimit) + " radians, or ", (((X - 125) * 9) / 10) + 3, 154);
          // 3.142 approximates pi, so a final angle of 1.1 radians prints as about 63.0 degrees.
          g.drawString("   " + percentFormat.format(rotLimit * 180 / 3.142) + " degrees.", (((X - 125) * 9) / 10) + 3, 166);
          g.drawString("-" + type + " was balanced for", (((X - 125) * 9) / 10) + 3, 182);
          // balanceCounter is the number of paints spent in the fall phase.
          g.drawString("   " + percentFormat.format(balanceCounter) + " seconds.", (((X - 125) * 9) / 10) + 3, 194);
        }
        else
        {
          g.drawString("-" + type + " fell straigt down", (((X - 125) * 9) / 10) + 3, 142);
          g.drawString(" ", (((X - 125) * 9) / 10) + 3, 154);
          g.drawString("-" + type + " never balanced", (((X - 125) * 9) / 10) + 3, 182);
          g.drawString("since point was off object", (((X - 125) * 9) / 10) + 3, 194);
        }
        g.setStroke(new BasicStroke(1f));
        g.setComposite(alpha1f);
        g.setColor(Color.black); // draw  lines from CHECK
        g.drawLine(47, ((Y - 35) * 5) / 11 + 5, 89, ((Y - 35) * 5) / 11 + 5);
        g.drawLine(47, ((Y - 35) * 7) / 11 + 5, 89, ((Y - 35) * 7) / 11 + 5);
        g.drawLine(47, ((Y - 35) * 9) / 11 + 5, 89, ((Y - 35) * 9) / 11 + 5);
        g.drawLine((((X - 125) * 8) / 10) + 39, 40, ((X - 125) * 9) / 10, 40);
        g.drawLine(((X - 125) * 9) / 10, 41, ((X - 125) * 9) / 10, Y - 60);
        g.drawLine(((X - 125) * 9) / 10, 89, X - 36, 89);
        g.drawLine(89, ((Y - 35) * 5) / 11 - 8, 89, ((Y - 35) * 5) / 11 + 17);
        g.drawLine(89, ((Y - 35) * 7) / 11 - 8, 89, ((Y - 35) * 7) / 11 + 17);
        g.drawLine(89, ((Y - 35) * 9) / 11 - 8, 89, ((Y - 35) * 9) / 11 + 17);
        g.drawLine(89, ((Y - 35) * 5) / 11 - 8, 89 + 76, ((Y - 35) * 5) / 11 - 8);
        g.drawLine(89, ((Y - 35) * 7) / 11 - 8, 89 + 120, ((Y - 35) * 7) / 11 - 8);
        g.drawLine(89, ((Y - 35) * 9) / 11 - 8, 89 + 100, ((Y - 35) * 9) / 11 - 8);
        // The row hovered in mouseMoved is tinted cyan.
        if (bOne) //highlit CHECK
        {
          g.setColor(Color.black);
          g.setComposite(alpha1f);
          g.setComposite(alphaBack);
          g.setColor(Color.cyan);
          g.fillRect(90, ((Y - 35) * 5) / 11 - 8, 76, 25);
          g.fillOval(37, ((Y - 35) * 5) / 11 + 1, 9, 9);
        }
        if (bTwo)
        {
          g.setComposite(alphaBack);
          g.setColor(Color.cyan);
          g.fillRect(90, ((Y - 35) * 7) / 11 - 8, 120, 25);
          g.fillOval(37, ((Y - 35) * 7) / 11 + 1, 9, 9);
          g.setColor(Color.black);
          g.setComposite(alpha1f);
        }
        if (bThree)
        {
          g.setColor(Color.black);
          g.setComposite(alpha20);
          g.drawLine(89 + 100, ((Y - 35) * 9) / 11 - 8, 89 + 100, ((Y - 35) * 9) / 11 + 17);
          g.drawLine(89 + 100, ((Y - 35) * 9) / 11 + 17, 89 + 146, ((Y - 35) * 9) / 11 + 17);
          g.drawLine(89 + 146, ((Y - 35) * 9) / 11 + 17, 89 + 146, ((Y - 35) * 9) / 11 - 40);
          g.drawLine(89 + 146, ((Y - 35) * 9) / 11 - 40, 250, ((Y - 35) * 9) / 11 - 40);
          g.setStroke(new BasicStroke(2f));
          g.drawLine(250, ((Y - 35) * 9) / 11 - 100, 250, ((Y - 35) * 9) / 11 + 5);
          g.drawLine(250, ((Y - 35) * 9) / 11 - 100, 272, ((Y - 35) * 9) / 11 - 100);
          g.drawLine(250, ((Y - 35) * 9) / 11 + 5, 272, ((Y - 35) * 9) / 11 + 5);
          // The knob follows the pointer only while the pointer is strictly inside the 22-pixel
          // slider column between base - 100 and base + 5. mouseDragged keeps mx and my current,
          // so dragging moves the knob.
          if (my > ((Y - 35) * 9) / 11 - 100 && my < ((Y - 35) * 9) / 11 + 5 && mx > 250 && mx < 272) {gravityStrength = my;}
          // Integer arithmetic over the 105-pixel span. With Y = 600, base is 462 and the top is
          // 362; a knob at 414 gives 100 * 52 / 105 = 49, so 51%. The top gives 100%, and the
          // lowest reachable pixel, 466, gives 1%.
          gravPercent = 100 - (100 * (gravityStrength - (((Y - 35) * 9) / 11 - 100)) / (((Y - 35) * 9) / 11 + 5 - (((Y - 35) * 9) / 11 - 100)));
          g.setComposite(alpha1f);
          g.setColor(Color.blue);
          // The blue bar runs from just under the slider top down to the knob, so it lengthens as
          // gravity drops.
          g.fillRect(161 + 1 + 89, ((Y - 35) * 9) / 11 - 99, 22, gravityStrength - (((Y - 35) * 9) / 11 - 99));
          g.setComposite(alphaBack);
          g.setColor(Color.yellow);
          g.fillRect(161 + 1 + 89, ((Y - 35) * 9) / 11 - 99, 22, (((Y - 35) * 9) / 11 + 5 - (((Y - 35) * 9) / 11 - 99)));
          g.setComposite(alphaBack);
          g.setColor(Color.cyan);
          g.fillRect(90, ((Y - 35) * 9) / 11 - 8, 76 + 24, 25);
          g.fillOval(37, ((Y - 35) * 9) / 11 + 1, 9, 9);
        }
        g.setComposite(alpha1f);
        g.setColor(Color.white);
        g.drawString("View again...", 94, ((Y - 35) * 5) / 11 + 3);
        g.drawString("Reset for new point", 94, ((Y - 35) * 7) / 11 + 3);
        g.drawString("Gravity strength...", 94, ((Y - 35) * 9) / 11 + 3);
        g.setColor(Color.red);
        g.drawString(percentFormat.format(gravPercent) + "%", 94 + 33, ((Y - 35) * 9) / 11 + 15);
      }
    }
    // Reset wipe: while the Timer runs, a panel slides right 45 pixels per paint until it passes X
    // - 40, then back left 50 per paint. At 0 or below, the state returns to the hover phase, and
    // the plot goes back to the x-y plane with axes shown.
    if (cleanSlate) // RESET WINDOW
    {
      g.setComposite(alpha1f);
      if (end == false) {if (wipeX < X - 40)
      {
        if (timer.isRunning()) {wipeX += 45;}
        g.setColor(Color.white);
        g.fillRect(30, 90, 10 + wipeX, Y - 125);
        g.setColor(Color.lightGray);
        g.fillOval(30 + wipeX, 90, 22, Y - 125);
        g.setColor(Color.gray);
        g.drawOval(30 + wipeX, 90, 22, Y - 125);
      }}
      if (wipeX >= X - 40) {end = true;}
      if (end == true)
      {
        if (timer.isRunning()) {wipeX -= 50;}
        g.setColor(Color.white);
        g.fillRect(30, 90, X - 10, Y - 10);
        g.setColor(Color.lightGray);
        g.fillOval(30 + wipeX, 90, 22, Y - 125);
        g.setColor(Color.gray);
        g.drawOval(30 + wipeX, 90, 22, Y - 125);
      }
      if (wipeX <= 0)
      {
        rotLimit = 0; wipeX = 0; whatToDo = 0; timer.stop(); cleanSlate = false;
        currentPlot.resetScreenBasis(Plot3DPanel.X_Y_PLANE);
        currentPlot.setAxesVisible(true);
      }
    }
    // When the cursor is within 15% of the centroid on both axes, a centered yellow disk is drawn;
    // for centroid (2, 4) that box is 1.7..2.3 by 3.4..4.6. Outside it, bubbleCalc supplies the
    // rotation and size of the bubble.
    if (whatToDo == 0 && mx > 90 && mx < 90 + X - 125 && my > 90 && my < 90 + Y - 125)
    {
      int bubbleShown = 1;
      if (!(newXY.x > cX - (0.15 * cX) && newXY.x < cX + (0.15 * cX) && newXY.y > cY - (0.15 * cY) && newXY.y < cY + (0.15 * cY)))
      {bubbleShown = 1;}
      else
      {
        g.setStroke(new BasicStroke(1f));
        bubbleShown = 0;
        g.setColor(Color.yellow);
        g.fillOval(26, 26, 32, 32);
        g.setColor(Color.black);
        g.drawOval(26, 26, 32, 32);
      }
      if (bubbleShown != 0)
      {
        g.setStroke(new BasicStroke(1f));
        Point3D theBubble = bubbleCalc(newXY.x, newXY.y);
        g.setColor(Color.yellow);
        // The rotation pivots on the gauge center (42, 42) and stays in effect on g for the rest
        // of this paint.
        g.transform(AffineTransform.getRotateInstance(theBubble.x, 42, 42));
        g.fillOval((int) theBubble.y + 11, 37, ((int) theBubble.y + 10), ((int) theBubble.y + 10));
        g.setColor(Color.black);
        g.drawOval((int) theBubble.y + 11, 37, ((int) theBubble.y + 10), ((int) theBubble.y + 10));
      }
    }
    if (whatToDo == 1)
    {
      // The level line is tilted by the most recent fall step, 0.1 * gravity fraction * fallRate,
      // rather than by the total angle rotLimit.
      g.transform(AffineTransform.getRotateInstance(0.1 * (gravPercent / 100) * fallRate, 42, 42));
      g.drawLine(42 - 34, 42, 42 + 33, 42);
    }
  }

  /**
   * Every move refreshes the cursor's world position and the function and density values there.
   * Once the result panel is up, it also selects the row under the pointer; outside all rows, the
   * last selection stays.
   */
  public void mouseMoved(MouseEvent e)
  {
    mx = e.getX();
    my = e.getY();
    newXY = coordFinder(mx, my);
    graphY = funcEval(xvar, newXY.x);
    graphDense = densEval(xvar, newXY.x);
    if (balanceGo)
    {
      if (mx > 90 && mx < 90 + 76 && my > ((Y - 35) * 5) / 11 - 8 && my < ((Y - 35) * 5) / 11 + 17) {bOne = true; bTwo = false; bThree = false;}
      if (mx > 90 && mx < 90 + 120 && my > ((Y - 35) * 7) / 11 - 8 && my < ((Y - 35) * 7) / 11 + 17)
      {bOne = false; bTwo = true; bThree = false;}
      if (mx > 90 && mx < 90 + 100 && my > ((Y - 35) * 9) / 11 - 8 && my < ((Y - 35) * 9) / 11 + 17) {bOne = false; bTwo = false; bThree = true;}
    }
    repaint();
    e.consume();
  }


  /**
   * Only the pixel position is updated, so newXY and the readouts keep their last values while the
   * slider knob follows the drag.
   */
  public void mouseDragged(MouseEvent e)
  {
    mx = e.getX();
    my = e.getY();
    repaint();
    e.consume();
  }

  public void mouseClicked(MouseEvent e)
  {
    // Before the fall ends, a click inside the framed area starts or restarts the run at the last
    // hovered world point, not at the click's own position.
    if (!balanceGo) {isButtonPressed = true; // true for slider or button
    if (mx > 90 && mx < 90 + X - 125 && my > 90 && my < 90 + Y - 125)
    {
      // Only the first click, from the hover phase, tilts the plot and computes fallRate. Later
      // clicks during the animation keep that tilt and only move clickedPoint and start a new
      // Timer.
      if (whatToDo == 0)
      {
        rot = BalanceSet();
        currentPlot.setAxesVisible(false);
        currentPlot.rotate(rot, 0, 0);           // FOR 3D
        currentPlot.rotate(0, 45.8, 0);            // FOR 3D
      }
      whatToDo = 1;
      clickedPoint = newXY;
      // X / 2 is integer division, then scaled by 1.09; for X = 600 the pivot center sits at x =
      // 327.
      center = new Point3D(((X / 2) * 1.09), ((Y / 2) * 1.09), 0);
      currentPlot.setCenter(new Point(1000, 1000));          // FOR 3D
      timeKeeper();
    }}
    // In the result panel, View again undoes the fall by rotating back by rotLimit and replays
    // from the first light with the saved fallRate. Reset starts the wipe, during which
    // lightCounter stays at 0.
    if (balanceGo)
    {
      if (mx > 90 && mx < 90 + 76 && my > ((Y - 35) * 5) / 11 - 8 && my < ((Y - 35) * 5) / 11 + 17)
      {
        whatToDo = 1; fallRate = fallRateReset; bOne = false; balanceGo = false; lightCounter = 0;
        currentPlot.rotate(0, -rotLimit, 0);
        rotLimit = 0; timeKeeper();
      }
      if (mx > 90 && mx < 90 + 120 && my > ((Y - 35) * 7) / 11 - 8 && my < ((Y - 35) * 7) / 11 + 17)
      {
        balanceGo = false; lightCounter = 0; timeKeeper(); cleanSlate = true;
      }
    }
    // A click inside the slider column closes the gravity row and keeps the gravPercent last
    // computed while it was open.
    if (bThree && my > ((Y - 35) * 9) / 11 - 100 && my < ((Y - 35) * 9) / 11 + 5 && mx > 250 && mx < 272) {bThree = false;}
  }

  public void mousePressed(MouseEvent e)
  {
    // isButtonPressed picks red or white as the current color near the top of paintComponent.
    isButtonPressed = true; // true for slider or button
    repaint();
    e.consume();
  }


  public void mouseReleased(MouseEvent e)
  {
    isButtonPressed = false; // back to false for slider or button
    repaint();
    e.consume();
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void componentResized(ComponentEvent comEv)
  {
    // Only X and Y follow the new size; relativeHyp and any center already placed keep their
    // values from the old size.
    Dimension dim = currentPlot.getSize();
    double XSize = dim.getWidth();
    double YSize = dim.getHeight();
    X = (int) XSize;
    Y = (int) YSize;
  }

  public void componentMoved(ComponentEvent comEv)
  {
  }

  public void componentHidden(ComponentEvent comEv)
  {
  }

  public void componentShown(ComponentEvent comEv)
  {
  }

/**
     * Method to calculate the bubble dimentions, also calculates angle point is at.
     * @param x x coordinate of the point.
     * @param y y coordinate of the point.
  */
  public Point3D bubbleCalc(double x, double y)
  {
    double tempx = 0, tempy = 0, theta = 0;
    tempx = x - cX;  // L
    tempy = y - cY;  // O
    hyp = Math.sqrt(Math.pow(tempx, 2) + Math.pow(tempy, 2));
    // asin gives an angle in -pi/2..pi/2, and the branches below adjust it by sign and side, with
    // 3.142 approximating pi. Example with centroid (0, 0): (1, 1) gives -0.785, (-1, 1) gives
    // 3.927, (-1, -1) gives 2.357 and (1, -1) gives 0.785.
    theta = Math.asin(tempy / hyp);
    if (y > cY) {
    if (x > cX) {theta = -1 * theta;} //when trig ref ang is present
    if (x < cX)
    {
      theta = theta + 3.142;          //trig ref ang is absent
    }
  }
    if (y < cY)
    {
      if (x > cX) {theta = -1 * theta;} //when trig ref ang is present
      if (x < cX)
      {
        theta = theta + 3.142;          //trig ref ang is absent
      }
    }
    // The size falls linearly from 15 at the centroid to 0 at relativeHyp or beyond; with
    // relativeHyp 7, a distance of 3.5 gives 7.5. The result carries the angle in x and this size
    // in y.
    double radii = (15 * (1 - (Math.min(Math.abs(hyp / relativeHyp), 1))));
    Point3D radiiPlusOffset = new Point3D(theta, radii, 0);
    return radiiPlusOffset;
  }

/**
     * Method to calculate the angle of rotation depending on where the click occurred.
     */
  public double BalanceSet()
  {
    double tempx = 0, tempy = 0, theta = 0;
    // The base angle depends on the side of the centroid: the right side uses 4.713 (about 3pi/2),
    // the left uses 1.571 (about pi/2), each adjusted by the asin of the vertical offset. With
    // centroid (0, 0), (1, 0) gives -4.713 and (-1, 0) gives -1.571. A point exactly at x = cX
    // takes neither branch, so theta stays 0 and hypot keeps its previous value.
    if (newXY.x > cX)
    {
      tempx = (cX - newXY.x);
      tempy = (cY - newXY.y);
      hypot = Math.sqrt(Math.pow(tempx, 2) + Math.pow(tempy, 2));
      theta = -1 * Math.asin(tempy / hypot);
      theta = theta - 4.713;
    }
    if (newXY.x < cX)
    {
      tempx = (newXY.x - cX);
      tempy = (newXY.y - cY);
      hypot = Math.sqrt(Math.pow(tempx, 2) + Math.pow(tempy, 2));
      theta = -1 * Math.asin(tempy / hypot);
      theta = theta - 1.571;
    }
    // fallRate is the centroid's distance from the world origin divided by how far that distance
    // is from hypot; centroid (3, 4) and hypot 1 give 5 / 4 = 1.25. When hypot equals that
    // distance, the division by zero makes fallRate infinite.
    double deltaHypot = Math.abs(Math.sqrt(Math.pow(cX, 2) + Math.pow(cY, 2)) - hypot);
    fallRate = Math.abs(Math.sqrt(Math.pow(cX, 2) + Math.pow(cY, 2))) / deltaHypot;
    fallRateReset = fallRate;
    return theta;
  }

//                       ---------------------- Above is BUB Code
  public void timeKeeper()
  {
    // Each call makes a fresh Timer with no listener and zero delay, replacing the one in the
    // field. paintComponent only reads isRunning() as a go signal and stops the Timer at the end
    // of the fall or wipe.
    delay = 0;
    timer = new Timer(delay, null);
    timer.start();
  }

// ---------------------2D generator
  public Polygon[] polyTIME()
  {
    // The outline runs (Xmax, f(Xmax)), (Xmax, 0), (Xmin, 0), then 30 samples of f from Xmin in
    // steps of (Xmax - Xmin) / 30, the last at Xmax - step, and the polygon closes back to the
    // start.
    Polygon[] polygons = new Polygon[33];
    Polygon p = new Polygon();
    Point3D plotWorld, plotScr;
    plotWorld = new Point3D(0, 0, 0); plotScr = new Point3D(0, 0, 0); //initialization
    double xSC, ySC, yptW, timeDt; int forK = -1;
    double Xmax = currentPlot.getXMax(), Xmin = currentPlot.getXMin();
    timeDt = (Xmax - Xmin) / 30; // previous x difference divided by number of windows (count or density)
    bPoint = currentPlot.convertPoint(clickedPoint);
    // xSC and ySC are the pixels from center to the clicked point's projection; subtracting them
    // from every vertex moves the clicked point onto center.
    xSC = bPoint.x - center.x; ySC = bPoint.y - center.y;
    yptW = funcEval(xvar, Xmax); // X = max axis value so we can map accordingly
    plotWorld = new Point3D(Xmax, yptW, 0);
    plotScr = currentPlot.convertPoint(plotWorld);
    p.addPoint((int) (plotScr.x - xSC), (int) (plotScr.y - ySC));
    plotWorld = new Point3D(Xmax, 0, 0); // x axis
    plotScr = currentPlot.convertPoint(plotWorld);
    p.addPoint((int) (plotScr.x - xSC), (int) (plotScr.y - ySC));
    plotWorld = new Point3D(Xmin, 0, 0);
    plotScr = currentPlot.convertPoint(plotWorld);
    p.addPoint((int) (plotScr.x - xSC), (int) (plotScr.y - ySC));
    do
    {
      forK++;
      yptW = funcEval(xvar, Xmin);
      plotWorld = new Point3D(Xmin, yptW, 0);
      plotScr = currentPlot.convertPoint(plotWorld);
      if (forK < 30) {p.addPoint((int) (plotScr.x - xSC), (int) (plotScr.y - ySC));}
      Xmin = Xmin + timeDt;
      // Slots 0 to 30 all reference the same Polygon, and slots 31 and 32 stay null, so callers
      // must use an index of 30 or less.
      polygons[forK] = p;
    }
    while (forK < 30);
    return polygons;
  }

  public void wireTime()
  {
    // f is sampled at 31 evenly spaced x values from Xmin up to Xmax, with the same center shift
    // as polyTIME; the results feed the 30 wire segments that paintComponent draws from xline and
    // yline.
    int[] partX = new int[31], partY = new int[31]; // arraySize
    Point3D plotWorld, plotScr;
    double xSC, ySC, yptW, timeDt; int forK = -1;
    double Xmax = currentPlot.getXMax(), Xmin = currentPlot.getXMin();
    timeDt = (Xmax - Xmin) / 30; // previous x difference divided by number of windows (count or density)
    bPoint = currentPlot.convertPoint(clickedPoint);
    xSC = bPoint.x - center.x; ySC = bPoint.y - center.y;
    do // linear distribution x or thet
    {
      forK++;
      plotWorld = new Point3D(0, 0, 0);
      yptW = funcEval(xvar, Xmin);
      plotWorld = new Point3D(Xmin, yptW, 0);
      plotScr = currentPlot.convertPoint(plotWorld);
      Xmin = Xmin + timeDt;
      partX[forK] = (int) (plotScr.x - xSC);
      partY[forK] = (int) (plotScr.y - ySC);
    }
    while (forK < 30);
    xline = partX; yline = partY;
  }
}
