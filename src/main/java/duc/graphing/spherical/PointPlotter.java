package duc.graphing.spherical;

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
 Used to plot an individual point whose location is given in Spherical Coordinates.
 */
public class PointPlotter
extends JPanel
implements ActionListener {
	private SphAppTool parent;
	private TextBoxPanel rVal, tVal, pVal;

	private SphAppTool.CSectHandler disableMe = null;
	private JButton plot;

	/**
	 Constructs PointPlotter
	 @param parent reference to the parent component which contains fields,
	               and listens to the JButtons in the app's frame.
	 */
	public PointPlotter(SphAppTool parent) {
		this.parent = parent;
		setOpaque(false);
		rVal = new TextBoxPanel("r", "0", 5);
		rVal.setOpaque(false);
		tVal = new TextBoxPanel("theta","0", 5);
		tVal.setOpaque(false);
		pVal = new TextBoxPanel("phi", "0", 5);
		pVal.setOpaque(false);
		plot = new JButton("Plot Point");
		plot.setOpaque(false);
		plot.addActionListener(this);
		setLayout(new GridLayout(4,1));
		add(rVal);
		add(tVal);
		add(pVal);
		add(plot);
		((FlowLayout)rVal.getLayout()).setAlignment(FlowLayout.RIGHT);
		((FlowLayout)tVal.getLayout()).setAlignment(FlowLayout.RIGHT);
		((FlowLayout)pVal.getLayout()).setAlignment(FlowLayout.RIGHT);
	}

	/**
	 Constructs PointPlotter with a reference to the CSectHandler that must be disabled
	 when this panel is in use.
	 @param parent reference to the parent component which contains fields,
	               and listens to the JButtons in the app's frame.
	 @param disableMe CSectHandler which should be disabled when this component enabled.
	 @see SphAppTool.CSectHandler
	 */
	public PointPlotter(SphAppTool parent, SphAppTool.CSectHandler disableMe) {
		this(parent);
		this.disableMe = disableMe;
	}

	/**
	 React to the plot button pressed.
	 */
	public void actionPerformed(ActionEvent event) {
		if ( disableMe != null ) {
			disableMe.setEnabled(false);
		}
		parent.getPlotPanel().clearGraphicsList();
		parent.getPlotPanel().addGraphicsObject(new SphPoint());
		parent.getPlotPanel().addGraphicsObject(new CrossAxes());
		parent.getPlot3DPanel().resetScreenBasis(Plot3DPanel.DEFAULT);
		parent.repaint();
	}

	/**
	 Contains r,t,p and x,y,z values that will be plotted as points in the app.
	 Also `sketches' (r, theta, phi, x, y, and z) information to the screen.
	 */
	private class SphPoint
	extends GraphicsComponent {

		private double r, t, p, x, y, z;
		private String rS, tS, pS, xS, yS, zS;
		private DecimalFormat numForm;

		private final Color color1 = new Color(0xFF0000); //red
		private final Color color2 = new Color(0x00B000); //green
		private final Color color3 = new Color(0x0000FF); //blue

		/**
		 Constructs SphPoint and adjusts the plot panel to accomodate the r
		 value the user inputs.  Also sets up all the strings and doubles that
		 will be used during the actual drawing of the point.
		 */
		public SphPoint() {
			// Up to four fraction digits, trailing zeros dropped; for example 0.70710678 formats
			// as 0.7071 and 2.0 as 2.
			numForm = new DecimalFormat("##0.####");
			// A parse failure leaves the values read so far and 0 for the rest, since the
			// exception is swallowed.
			try {
				r = rVal.getDoubleValue();
				t = tVal.getDoubleValue();
				p = pVal.getDoubleValue();
			}
			catch (SyntaxException syntaxerror) {}

			/* Set plot bounds so that they encompass the r the user inputs*/
			double abs = Math.abs(r);
			// With r of 0 the bounds would collapse to a single point, so a default half-width of
			// 10 is used instead.
			if ( abs == 0 ) {
				abs = 10;
			}
			// The bounds must be set before CrossAxes is constructed, because the axes read their
			// extents from the plot panel.
			parent.getPlot3DPanel().setPlotBounds(-abs, abs, -abs, abs, -abs, abs);
			// Standard spherical conversion with theta measured in the xy-plane and phi from the
			// positive z-axis; for r=2, theta=0, phi=pi/2 this gives (2,0,0).
			x = r * Math.sin(p) * Math.cos(t);
			y = r * Math.sin(t) * Math.sin(p);
			z = r * Math.cos(p);
			rS = rVal.getEditBox();
			tS = tVal.getEditBox();
			// The edit box text, not the parsed doubles, is shown as the r, theta and phi labels,
			// so the label keeps whatever the user typed, such as an expression.
			pS = pVal.getEditBox();
			xS = numForm.format(x);
			yS = numForm.format(y);
			zS = numForm.format(z);
		}

		/**
		 Draws the point plus sketches angles theta and phi with their appropriate
		 color, and writes theta, phi, r, x, y, and z on the screen.
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			try {
				/* Find a radius for the partial circle that will represent theta */
				double abs = Math.abs( parent.getPlotPanel().getXMax() );

				/*
				Find how many points are needed to make the partial circle that
				represents theta.  The more it takes to get from zero to theta the
				more points will be needed.
				*/
				int tApprox = Math.abs( (int)( 50 * t / Math.PI ) );
				// This is +1 or -1 so the arc steps toward a negative theta as well; for theta of
				// 0 it is NaN cast to 0, but then the loop runs zero times.
				int tPointSign = (int) (t/Math.abs(t));
				/* Set of points that will represent the partial circle for theta */
				Point3D tPoints[] = new Point3D[tApprox + 2];

				double value = 0;
				// One step is pi/50, so theta=pi gives 50 steps; the two extra slots hold the
				// exact end point at theta and the origin, closing the wedge.
				for (int i = 0; i < tApprox; ++i) {
					tPoints[i] = new Point3D( abs * Math.cos(value), abs * Math.sin(value), 0);
					value += tPointSign * Math.PI / 50;
				}
				tPoints[tApprox] = new Point3D( abs * Math.cos(t), abs * Math.sin(t), 0 );
				tPoints[tApprox+1] = new Point3D(0,0,0);

				Line tMeas = new Line( tPoints, parent.getPlotPanel(), color1 );
				BasicStroke dashed = new BasicStroke(
						1 , BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10
						, new float[]{5, 5}, 0);
				tMeas.setStroke( dashed );
				tMeas.paintComponent(g);

				/* Find how many points are needed to make the partial circle that represents phi */
				int pApprox = Math.abs( (int)( 50 * p / Math.PI ) );
				// As with theta, the sign lets the phi arc step toward negative angles; the exact
				// end point at phi fills the single extra slot.
				int pPointSign = (int) (p/Math.abs(p));

				/* Set of points that will represent the partial circle for phi */
				Point3D pPoints[] = new Point3D[pApprox + 1];
				double pVal = 0;
				for (int i = 0; i < pApprox; ++i) {
					// The phi arc lies in the vertical plane at angle theta, swept from the z-axis
					// down to phi at the same radius as the theta arc.
					pPoints[i] = new Point3D( (abs * Math.cos(t)) * Math.sin(pVal),
					                          (abs * Math.sin(pVal)) * Math.sin(t),
					                          abs * Math.cos(pVal) );
					pVal += pPointSign * Math.PI / 50;
				}
				pPoints[pApprox] = new Point3D( (abs * Math.cos(t)) * Math.sin(p),
				                                (abs * Math.sin(p)) * Math.sin(t),
				                                abs * Math.cos(p));
				// The dashed Line is reused so the phi arc keeps the same stroke and differs only
				// in colour.
				tMeas.setPoints(pPoints);
				tMeas.setLineColor(color2);
				tMeas.paintComponent(g);

				Point3D rPoints[] = new Point3D[2];
				rPoints[0] = new Point3D( 0, 0, 0 );
				rPoints[1] = new Point3D( x, y, z );
				Point3D othPoints[] = new Point3D[4];
				// The label anchors sit at the middle of each arc or segment: half radius and half
				// angle for theta and phi, the midpoint of the radius line for r, and the point
				// itself for its coordinates.
				othPoints[0] = new Point3D(
						abs/2 * Math.cos(t/2),
						abs/2 * Math.sin(t/2),
						0 );
				othPoints[1] = new Point3D(
						r/2 * Math.cos(t) * Math.sin(p),
						r/2 * Math.sin(t) * Math.sin(p),
						r/2 * Math.cos(p) );
				othPoints[2] = new Point3D(
						abs/2 * Math.cos(t) * Math.sin(p/2),
						abs/2 * Math.sin(p/2) * Math.sin(t),
						abs/2 * Math.cos(p/2));
				othPoints[3] = new Point3D( x, y, z );

				Line rMeas = new Line( rPoints, parent.getPlotPanel(), color3 );
				rMeas.paintComponent(g);
				g.setFont( new Font("Serif", Font.PLAIN, 14 ));

				int thetaWidth = g.getFontMetrics().stringWidth("\u03B8=" + tS);
				int phiWidth = g.getFontMetrics().stringWidth("\u03C6=" + pS);

				Point3D temp = parent.getPlot3DPanel().convertPoint(othPoints[0]);
				g.setColor(color1);
				// The theta and phi labels are centred horizontally on their anchor by subtracting
				// half their pixel width.
				g.drawString("\u03B8=" + tS, (int)temp.x - thetaWidth/2, (int)temp.y);

				temp = parent.getPlot3DPanel().convertPoint(othPoints[1]);
				g.setColor(color3);
				g.drawString("r=" + rS, (int)temp.x, (int)temp.y);

				temp = parent.getPlot3DPanel().convertPoint(othPoints[2]);
				g.setColor(color2);
				g.drawString("\u03C6=" + pS, (int)temp.x - phiWidth/2, (int)temp.y);

				temp = parent.getPlot3DPanel().convertPoint(othPoints[3]);
				g.setColor(Color.blue);
				g.drawString("(x,y,z)=(" + xS + ',' + yS + ',' + zS + ')', (int)temp.x, (int)temp.y);
			}
			catch (EmptyLineException lineex) {}
		}
	}

	/**
	 The three axes that are always drawn on the plot panel.
	 */
	private class CrossAxes
	extends GraphicsComponent {

		private double xmin, xmax,ymin,ymax,zmin,zmax;
		private Line lines[] = new Line[3];

		public CrossAxes() {
			// Extents are read once at construction, so later bound changes do not move these axes
			// until a new CrossAxes is built.
			xmin = parent.getPlotPanel().getXMin();
			xmax = parent.getPlotPanel().getXMax();
			ymin = parent.getPlotPanel().getYMin();
			ymax = parent.getPlotPanel().getYMax();
			zmin = parent.getPlotPanel().getZMin();
			zmax = parent.getPlotPanel().getZMax();

			try {
				lines[0] = new Line(new Point3D[]{ new Point3D(xmin,0,0), new Point3D( xmax, 0, 0 )},
				                    parent.getPlotPanel(), Color.black);

				lines[1] = new Line(new Point3D[]{ new Point3D(0,ymin,0), new Point3D( 0, ymax, 0 )},
				                    parent.getPlotPanel(), Color.black);

				lines[2] = new Line(new Point3D[]{ new Point3D(0,0,zmin), new Point3D( 0, 0, zmax )},
				                    parent.getPlotPanel(), Color.black);
			}
			catch (EmptyLineException linex) {}
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			for (int i = 0; i < 3; ++i) {
				lines[i].paintComponent(g);
			}
		}
	}
}
