package duc.graphing.unitcircle;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Oval;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.ThickLine;
import mvt.tools.plot.Plot2DTool;

/**
 * Draws a circle of radius r and the right triangle of the angle θ in it: the hypotenuse from the
 * origin to (r cosθ, r sinθ), the base along the x axis and the vertical height. The answer box
 * shows θ, r, x, y and the six trigonometric values of θ. The input reads θ in radians or degrees.
 */
public final class UnitcirclePanel extends Plot2DTool
{
  /** Values closer to zero than this count as zero, so tan(π/2) is reported as undefined. */
  private static final double ZERO_CONSTANT = 1e-10;

  /**
   * Field initializers run after the superclass constructor, so getInputPanel already returns the
   * UnitcircleInput passed to super.
   */
  private UnitcircleInput inputPanel = (UnitcircleInput) getInputPanel();
  private Plot2DPanel plotPanel;
  private UnitcircleAnswer answer;

  private ThickLine baseLine, heightLine, hypotenuseLine;

  private double radius, theta, angle;
  private boolean useRadians;
  private Color circleColor, baseColor, hypotenuseColor, heightColor;

  /**
   * Creates the panel with the given answer box, as the applet does.
   */
  public UnitcirclePanel(UnitcircleAnswer answer)
  {
    // Title used when the panel runs as the applet.
    this("Unit Circle Applet", answer);
  }

  public UnitcirclePanel(String title, UnitcircleAnswer answer)
  {
    super(title, new UnitcircleInput(), false);

    inputPanel.setOwner(this);
    this.answer = answer;

    plotPanel = (Plot2DPanel) getPlotPanel();
    toolBarPanel.setVisible(false);

    // The three lines are created once at zero length and moved by setLine on every update, so
    // each redraw reuses them.
    baseLine = new ThickLine(0, 0, 0, 0, Color.BLACK, plotPanel);
    heightLine = new ThickLine(0, 0, 0, 0, Color.BLACK, plotPanel);
    hypotenuseLine = new ThickLine(0, 0, 0, 0, Color.BLACK, plotPanel);
    baseLine.setStrokeSize(2);
    heightLine.setStrokeSize(2);
    hypotenuseLine.setStrokeSize(2);
  }

  /**
   * Lays the answer box over the whole frame, above this panel.
   */
  public void buildFramePanel(JInternalFrame frame, JComponent tool, JComponent options)
  {
    setSize(frame.getSize());
    answer.setSize(frame.getSize());
    // The tool and options arguments are replaced by this panel and its answer box.
    super.buildFramePanel(frame, this, answer);
  }

  public void buildMenu(JInternalFrame frame)
  {
    super.buildMenu(frame);
  }

  /**
   * Reads radius, θ, units and colours. The input has no function, so Plot2DTool's checks do not
   * apply.
   */
  public Map verifyInput() throws Exception
  {
    Map m = collectInput();

    radius = ((Double) m.get("RADIUS")).doubleValue();
    if (radius <= 0)
      throw new Exception("The radius must be larger than 0.");
    theta = ((Double) m.get("THETA")).doubleValue();
    useRadians = ((Boolean) m.get("CHECK_USE_RADIANS")).booleanValue();
    // angle is always in radians for the maths, while theta keeps the typed units for the answer
    // box; 90 degrees gives about 1.5708.
    angle = useRadians ? theta : Math.toRadians(theta);

    circleColor = (Color) m.get("CIRCLE_COLOR");
    baseColor = (Color) m.get("BASE_LINE_COLOR");
    hypotenuseColor = (Color) m.get("HYPOTENUSE_LINE_COLOR");
    heightColor = (Color) m.get("HEIGHT_LINE_COLOR");
    return m;
  }

  /**
   * Returns the circle; updatePlot adds the triangle beside it.
   */
  public GraphicsComponent createGraphicsComponent()
  {
    // The 6-argument Oval is centred on (x, y) and sized in plot units.
    return new Oval(0.0, 0.0, 2 * radius, 2 * radius, circleColor, plotPanel);
  }

  /**
   * Draws the circle and triangle for the current input and fills the answer box.
   */
  public void updatePlot()
  {
    Map m;
    try {
      m = verifyInput();
    }
    catch (Exception e) {
      // On bad input the previous drawing and answers stay as they were.
      errorMessage(e.getMessage());
      return;
    }

    // For r = 2 and θ = 30 degrees this gives x ≈ 1.732 and y = 1.
    double x = radius * Math.cos(angle);
    double y = radius * Math.sin(angle);

    // Clearing first stops circles from earlier updates piling up; the circle is rebuilt because
    // radius and colour may change.
    plotPanel.clearGraphicsList();
    plotPanel.addGraphicsObject(createGraphicsComponent());
    baseLine.setLine(0, 0, x, 0);
    baseLine.setLineColor(baseColor);
    heightLine.setLine(x, 0, x, y);
    heightLine.setLineColor(heightColor);
    hypotenuseLine.setLine(0, 0, x, y);
    hypotenuseLine.setLineColor(hypotenuseColor);
    plotPanel.addGraphicsObject(baseLine);
    plotPanel.addGraphicsObject(heightLine);
    plotPanel.addGraphicsObject(hypotenuseLine);

    calculatePlotBounds(m);
    updateAnswers(m, x, y);

    plotPanel.repaint();
    answer.repaint();
  }

  /**
   * Uses the typed limits when the defaults are off; otherwise the circle with a margin, one to
   * one so that it is drawn round.
   */
  public void calculatePlotBounds(Map m)
  {
    // The margin leaves room around the circle, so r = 5 gives limits of -6 to 6.
    double edge = 1.2 * radius;
    double xmin = -edge, xmax = edge, ymin = -edge, ymax = edge;
    boolean autoX = ((Boolean) m.get("DEFAULT_RANGE_X")).booleanValue();
    boolean autoY = ((Boolean) m.get("DEFAULT_RANGE_Y")).booleanValue();

    if (!autoX) {
      xmin = ((Double) m.get("XMIN")).doubleValue();
      xmax = ((Double) m.get("XMAX")).doubleValue();
    }
    if (!autoY) {
      ymin = ((Double) m.get("YMIN")).doubleValue();
      ymax = ((Double) m.get("YMAX")).doubleValue();
    }
    // A bad typed range resets both axes to the defaults and marks them automatic, so the
    // one-to-one scaling below applies.
    if (xmax <= xmin || ymax <= ymin) {
      errorMessage("The max value must be larger "
          + "\nthan the min value.\nUsing Default Values.");
      xmin = ymin = -edge;
      xmax = ymax = edge;
      autoX = autoY = true;
    }
    plotPanel.setPlotBounds(xmin, xmax, ymin, ymax);
    // Typed limits are used as given, even if that draws the circle as an ellipse.
    if (autoX && autoY)
      plotPanel.oneToOne();
  }

  /**
   * Shows the checked rows of the answer box and hides the others. A trigonometric value whose
   * denominator is zero is shown as "undefined".
   */
  private void updateAnswers(Map m, double x, double y)
  {
    double sin = Math.sin(angle);
    double cos = Math.cos(angle);
    // Without this snap cos(π/2) is about 6e-17, and tan(π/2) would show about 1.6e16 instead of
    // undefined.
    if (Math.abs(sin) < ZERO_CONSTANT) sin = 0;
    if (Math.abs(cos) < ZERO_CONSTANT) cos = 0;

    // θ is shown in the units it was typed in.
    if (isChecked(m, "CHECK_THETA")) answer.setTheta(theta); else answer.hideTheta();
    // Each row takes the colour of its line: radius with the hypotenuse, x with the base, y with
    // the height.
    if (isChecked(m, "CHECK_RADIUS")) answer.setRadius(radius, hypotenuseColor); else answer.hideRadius();
    if (isChecked(m, "CHECK_X")) answer.setX(x, baseColor); else answer.hideX();
    if (isChecked(m, "CHECK_Y")) answer.setY(y, heightColor); else answer.hideY();
    if (isChecked(m, "CHECK_SIN")) answer.setSin(convert(sin)); else answer.hideSin();
    if (isChecked(m, "CHECK_COS")) answer.setCos(convert(cos)); else answer.hideCos();
    if (isChecked(m, "CHECK_TAN")) answer.setTan(divide(sin, cos)); else answer.hideTan();
    if (isChecked(m, "CHECK_COSEC")) answer.setCosec(divide(1, sin)); else answer.hideCosec();
    if (isChecked(m, "CHECK_SEC")) answer.setSec(divide(1, cos)); else answer.hideSec();
    if (isChecked(m, "CHECK_COTAN")) answer.setCotan(divide(cos, sin)); else answer.hideCotan();
  }

  private static boolean isChecked(Map m, String key)
  {
    return ((Boolean) m.get(key)).booleanValue();
  }

  private static String divide(double numerator, double denominator)
  {
    // The exact comparison works because updateAnswers has already snapped near-zero sin and cos
    // to 0.
    return (denominator == 0) ? "undefined" : convert(numerator / denominator);
  }

  /**
   * Shows the value in an eight decimal place unit regardless of size.
   */
  private static String convert(double number)
  {
    // For example 1/3 gives "0.33333333"; larger values keep every integer digit.
    return new DecimalFormat("0.00000000").format(number);
  }

  /**
   * Puts the given angle, in the units the input uses, into the θ slider and text box, then
   * redraws.
   */
  public void updateInputTheta(double t)
  {
    // The slider goes first: its listener rewrites the text to the slider value in hundredths,
    // which the exact value then replaces.
    inputPanel.getThetaSlider().setValue((int) (t * 100));
    // For t = 1.5708 the slider holds 157, as the cast truncates, while the text box keeps 1.5708.
    inputPanel.getTheta().setEditBox(String.valueOf(t));
    // updatePlot reads the new θ back from the input.
    updatePlot();
  }

  /**
   * Empty all the fields in the answer box.
   */
  public void clearAnswers()
  {
    answer.clearAll();
  }
}
