package duc.graphing.cylindrical;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;

import math.exceptions.EmptyLineException;
import math.exceptions.SyntaxException;
import math.objects.Point3D;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.TextBoxPanel;

/**
 * Input panel for one cylindrical point (r, θ, z). Pressing its button replaces everything on the
 * plot panel with that point and the three axes.
 */
public class PointPlotter extends JPanel implements ActionListener{

    private CylAppTool parent;
    private TextBoxPanel rVal;      // radius boxpanel
    private TextBoxPanel tVal;      // angle box panel
    private TextBoxPanel zVal;      // z value box panel
    private CylAppTool.CSectHandler disableMe = null;

   private JButton plot;           // button used to initiate plot

   /** Constructs a PointPlotter object with default values.
   */
   public PointPlotter(CylAppTool baseApp) {
     parent = baseApp;
     setOpaque(false);

     rVal = new TextBoxPanel("r", "0", 5);
     tVal = new TextBoxPanel("\u03b8", "0", 5);
     zVal = new TextBoxPanel("z", "0", 5);
     plot = new JButton("Plot Point");
     plot.setOpaque(false); 
     plot.addActionListener(this);

     setLayout(new GridLayout(4,1));
     this.add(rVal);
     this.add(tVal);
     this.add(zVal);
     this.add(plot);
     ((FlowLayout)rVal.getLayout()).setAlignment(FlowLayout.RIGHT);
     ((FlowLayout)tVal.getLayout()).setAlignment(FlowLayout.RIGHT);
     ((FlowLayout)zVal.getLayout()).setAlignment(FlowLayout.RIGHT);
   } // end of PointPlotter(CylAppTool)

  /** Responds to the plot button being pushed. Disables the CSectHandler,
      clears the plotpanel and plots the point with its axes.
   */
    public void actionPerformed(ActionEvent evt) {
      // Only set when built through the two-argument constructor, so the one-argument form never
      // disables a handler.
      if(disableMe != null){
        disableMe.setEnabled(false);
      }

      // The list is cleared first, so each press shows exactly one point. CylPoint is added before
      // CrossAxes because its constructor sets the plot bounds that CrossAxes then reads.
      parent.getPlotPanel().clearGraphicsList();
      parent.getPlotPanel().addGraphicsObject(new CylPoint());
      parent.getPlotPanel().addGraphicsObject(new CrossAxes());
      // Reset the view only after both objects exist, so the new bounds are in place when the
      // scene repaints.
      parent.getPlot3DPanel().resetScreenBasis(Plot3DPanel.DEFAULT);
      parent.repaint();
    } // end of actionPerformed(ActionEvent)

  /** This constructor is used by the CSectHandler to generate this object.
 */
  public PointPlotter(CylAppTool baseApp, CylAppTool.CSectHandler handle) {
    this(baseApp);
    disableMe = handle;
  } // end PointPlotter(CylAppTool, CSectHandler)

  /** Structure for drawing cylindrical points
   */
  private class CylPoint extends GraphicsComponent{

    // Main points and their string equivalents
    private double r;
    private double t;
    private double x;
    private double y;
    private double z;
    private String rS;
    private String tS;
    private String xS;
    private String yS;
    private String zS;

    private DecimalFormat numForm;          // Number format for cordinates

    private final Color color1 = new Color(0xff0000); // Pure red
    private final Color color2 = new Color(0x0b000); // Green
    private final Color color3 = new Color(0x0000ff); // Pure blue

    /** Constructs a CylPoint object from the values in the text boxes.
    */
    public CylPoint(){

      numForm = new DecimalFormat("##0.####");

      // A syntax error leaves the failing field and those after it at their previous values, zero
      // on a new object. The point is still built and plotted.
      try{
        r = rVal.getDoubleValue();
        t = tVal.getDoubleValue();
        z = zVal.getDoubleValue();
      }catch(SyntaxException e){}

      // Bounds fall back in order: |r|, then |z|, then 10. A zero |z| takes the xy bound. For
      // example, r=0 and z=3 gives ±3 on all axes, and r=0 and z=0 gives ±10.
      double bound = Math.abs(r);   // Get boundaries
      double zBound = Math.abs(z);
      if(bound == 0.0)                // Radius
        bound = zBound;
      if(bound == 0.0)                // Cylinder Dimensions
        bound = 10.0;
      if(zBound == 0.0)                 // Z value
        zBound = bound;
      parent.getPlot3DPanel().setPlotBounds(-bound, bound, -bound, bound,
        -zBound, zBound);

      // θ is used directly by cos and sin, so it is taken in radians.
      x = r*Math.cos(t);
      y = r*Math.sin(t);

      // The r and θ labels show the text exactly as typed, while x, y and z are formatted from the
      // computed values.
      rS = rVal.getEditBox();
      tS = tVal.getEditBox();
      xS = numForm.format(x);
      yS = numForm.format(y);
      zS = numForm.format(z);
    } // end constructor CylPoint()

    /** Draws the object.
   * @param graph   The graphics context.
    */
    public void paintComponent(Graphics graph){
      super.paintComponent(graph);

      try{
        // Start of code to make and set objects to be graphed.
        double r = this.r;
        // Number of arc steps of π/50 needed to cover θ. For example, θ=π gives 50 steps, so 51
        // points. The cast truncates, and the last point is set to θ exactly.
        int arcSteps = Math.abs((int)(50.0 * t / Math.PI));
        int sign = 1;
        // A negative θ sweeps the arc clockwise from angle 0.
        if(t < 0) sign = -1;

        Point3D[] tLine = new Point3D[arcSteps + 1];

        // Make Theta line
        double angle = 0.0;                 // Angle used to make theta line

        // When |θ| < π/50 this loop does nothing, and the arc is just the final endpoint.
        for(int i = 0; i < arcSteps; i ++){
          tLine[i] = new Point3D(r*Math.cos(angle), r*Math.sin(angle), 0.0);

          angle += (sign * Math.PI) / 50.0;
        }

        tLine[arcSteps] = new Point3D(r*Math.cos(t), r*Math.sin(t), 0.0);
        Line thetaArc = new Line(tLine, parent.getPlotPanel(), color1);
        thetaArc.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_MITER, 10.0f, new float[] {5.0f, 5.0f}, 0.0f));
        thetaArc.paintComponent(graph);

        Point3D[] labelPoints = new Point3D[3];
        // The θ label sits at half the angle and half the radius, inside the arc. The r label sits
        // halfway along the radius line.
        labelPoints[0] = new Point3D(r/2*Math.cos(t/2), r/2*Math.sin(t/2), 0.0);
        labelPoints[1] = new Point3D(r/2*Math.cos(t), r/2*Math.sin(t), 0.0);
        labelPoints[2] = new Point3D(x, y, z);

        // End Theta Line

        // Line from the origin to (x,y,0)
        Line r2 = new Line(new Point3D[] {new Point3D(0.0, 0.0, 0.0),
          new Point3D(x, y, 0.0)}, parent.getPlotPanel(), color2);
        r2.paintComponent(graph);

        // Line from (x,y,0) to (x,y,z)
        Line z2 = new Line(new Point3D[] {new Point3D(x, y, 0.0),
          new Point3D(x, y, z)}, parent.getPlotPanel(), color3);
        z2.paintComponent(graph);

        // Label font
        graph.setFont(new Font("Serif", Font.PLAIN, 14));

        // Graph theta line info
        int center = graph.getFontMetrics().stringWidth("\u03b8=" + tS);
        Point3D point2D;
        point2D = parent.getPlot3DPanel().convertPoint(labelPoints[0]);
        graph.setColor(color1);
        graph.drawString("\u03b8=" + tS, (int)point2D.x - (center / 2), 
          (int)point2D.y);

        // Graph Radius info
        point2D = parent.getPlot3DPanel().convertPoint(labelPoints[1]);
        graph.setColor(color2);
        graph.drawString("r=" + rS, (int)point2D.x, (int)point2D.y);

        // Graph (x,y,z) ordered triple info
        point2D = parent.getPlot3DPanel().convertPoint(labelPoints[2]);
        graph.setColor(color3);
        graph.drawString("(x,y,z)=(" + xS + "," + yS + "," + zS + ')', 
          (int)point2D.x, (int)point2D.y);
      }catch(EmptyLineException e){}
    } // end paintComponent(Graphics)
  } // end of CylPoint class


  /** Structure for drawing cross axes
   */
  private class CrossAxes extends GraphicsComponent{

    /**
     * Lines that failed to build stay null, and paintComponent would then fail on them.
     */
    private Line[]lines;                   // The three axis lines
    private double xmin,xmax,ymin,ymax,zmin,zmax;// Plot Limits

    /** Constructs a CrossAxes object.
     */
    public CrossAxes(){
      lines = new Line[3];
      // Create cross axes
      xmin = parent.getPlotPanel().getXMin();
      xmax = parent.getPlotPanel().getXMax();
      ymin = parent.getPlotPanel().getYMin();
      ymax = parent.getPlotPanel().getYMax();
      zmin = parent.getPlotPanel().getZMin();
      zmax = parent.getPlotPanel().getZMax();

      try{
        lines[0] = new Line(new Point3D[] {new Point3D(xmin, 0.0, 0.0),
          new Point3D(xmax, 0.0, 0.0)}, parent.getPlotPanel(), Color.black);
        lines[1] = new Line(new Point3D[] {new Point3D(0.0, ymin, 0.0),
          new Point3D(0.0, ymax, 0.0)}, parent.getPlotPanel(), Color.black);
        lines[2] = new Line(new Point3D[] {new Point3D(0.0, 0.0, zmin),
          new Point3D(0.0, 0.0, zmax)}, parent.getPlotPanel(), Color.black);
      }catch(EmptyLineException e){}
    } // end of no-argument constructor

    /** Draws the object.
     * @param g2   The graphics context.
     */

    public void paintComponent(Graphics g2){
      super.paintComponent(g2);
      for(int i = 0; i < 3; i++)
        lines[i].paintComponent(g2);
    } // end paintComponent(Graphics)
  } // end of CrossAxes class

}
