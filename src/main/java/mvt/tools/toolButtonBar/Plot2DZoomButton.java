package mvt.tools.toolButtonBar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;

import mvt.MVT;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.Graphics2DPanel;

public class Plot2DZoomButton extends JPanel implements ItemListener, ActionListener
{
  public static final String copyright = "\n\n*" +
  "*************************************************** "+
  "\n  Copyright 1999 by the Example Modeling Group "+
  "  \n      at Sample Institute          "+
  "\n**************************************************** \n"+
  "n";

  private Graphics2DPanel parent = null;

  private ZoomListener    mouseListener = null;

  private Plot2DPanel    	plot2DPanel = null;

  private JToggleButton   zoomBox, zoomIn = null;
  private JButton     	  zoomOut = null;

  private double panelXMin, panelXMax, panelYMin, panelYMax;


  // button selected
  private JToggleButton selected = null;

  public Plot2DZoomButton(Graphics2DPanel parent)
  {
    // set parent gui and plot panel
    this.parent = parent;
    // The plot panel is taken once here, so later changes to the parent's plot panel are not seen
    // by this bar.
    this.plot2DPanel = this.parent.getPlot2DPanel();

    setOpaque(false);

    // set zoom box
    zoomBox = new JToggleButton( MVT.getIcon("zoombox.gif") );
    zoomBox.addItemListener(this);
    zoomBox.setToolTipText("Zoom Box");
    zoomBox.setOpaque(false);
    add(zoomBox);

    // set zoom in
    zoomIn = new JToggleButton( MVT.getIcon("zoomin.gif") );
    zoomIn.addItemListener(this);
    zoomIn.setToolTipText("Zoom In");
    zoomIn.setOpaque(false);
    add(zoomIn);

    // set zoom out
    zoomOut = new JButton( MVT.getIcon("zoomout.gif") );
    zoomOut.addActionListener(this);
    zoomOut.setToolTipText("Zoom Out");
    zoomOut.setOpaque(false);
    add(zoomOut);

    // set layout
    ((FlowLayout) getLayout()).setHgap(0);
    ((FlowLayout) getLayout()).setVgap(0);
    ((FlowLayout) getLayout()).setAlignment(FlowLayout.RIGHT);

    // set mouse listener
    mouseListener = new ZoomListener();
  }


  public void itemStateChanged(ItemEvent e)
  {
    // selected zoom box
    if (e.getStateChange() == ItemEvent.SELECTED)
      {
        // set zooming in parent
        this.parent.setZooming(true);

        // set selected
        selected = (JToggleButton) e.getSource();

        // update box and in accordingly
        if (selected == zoomBox)
          {
            // Box and in are mutually exclusive while one is active; the other is greyed out until
            // the selected one is released.
            zoomIn.setEnabled(false);

            // set parent and plot panel cursor
            this.parent.setToolCursor( Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) );
          }

        else if (selected == zoomIn)
          {
            zoomBox.setEnabled(false);

            // set parent and plot panel cursor
            this.parent.setToolCursor( Toolkit.getDefaultToolkit().createCustomCursor( MVT.getImage("zoomin.gif"),
                                       new Point(0,0),
                                       "Zoom") );
          }

        // Zoom out is disabled during any zoom mode so the stored bounds are not changed under an
        // active drag or click.
        zoomOut.setEnabled(false);

        // initialize plot panel
        panelXMin = plot2DPanel.getXMin();
        // Bounds are snapshot on selection; zoom-in clicks then halve these stored ranges rather
        // than rereading the panel.
        panelXMax = plot2DPanel.getXMax();
        panelYMin = plot2DPanel.getYMin();
        panelYMax = plot2DPanel.getYMax();

        // add mouse listener
        plot2DPanel.addMouseListener(mouseListener);
        // Listeners are attached only while a toggle is selected and removed on deselect, so
        // clicks on the plot do nothing otherwise.
        plot2DPanel.addMouseMotionListener(mouseListener);
      }
    else
      {
        // set zooming in parent
        this.parent.setZooming(false);

        // set parent and plot panel cursor
        this.parent.setToolCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // set selected and enable menu items
        selected = null;
        // Deselecting either toggle restores all three buttons, whichever one was active.
        zoomBox.setEnabled(true);
        zoomIn.setEnabled(true);
        zoomOut.setEnabled(true);

        // remove mouse listener
        plot2DPanel.removeMouseListener(mouseListener);
        plot2DPanel.removeMouseMotionListener(mouseListener);
      }
  }

  /**
   * Zoom out doubles each range about its centre. With x from 0 to 10 the new bounds are (0-10)/2
   * = -5 and (30-0)/2 = 15, width 20, centre 5.
   */
  public void actionPerformed(ActionEvent e)
  {
    // update plot panel bounds
    panelXMin = (3 * plot2DPanel.getXMin() - plot2DPanel.getXMax()) / 2;
    panelXMax = (3 * plot2DPanel.getXMax() - plot2DPanel.getXMin()) / 2;
    panelYMin = (3 * plot2DPanel.getYMin() - plot2DPanel.getYMax()) / 2;
    panelYMax = (3 * plot2DPanel.getYMax() - plot2DPanel.getYMin()) / 2;

    // set new bounds and repaint
    plot2DPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);
    // The replot must come before the repaint so the functions are recomputed for the new bounds.
    parent.replot();
    plot2DPanel.repaint();
  }

  /**
   * Active only while a zoom toggle is selected; every handler checks which one, since the same
   * listener serves both modes.
   */
  private class ZoomListener extends MouseInputAdapter
  {
    private Point2D.Double point1 = null;
    private Point2D.Double point2 = null;
    private Rectangle dragbox = null;
    private MouseEvent event1 = null;

    public ZoomListener() { }

    public void mouseEntered(MouseEvent e)
    {
      Toolkit toolkit = Toolkit.getDefaultToolkit();

      // change cursor when object passes over plot panel
      if (selected == zoomBox)
        parent.setToolCursor( Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) );
      else
        parent.setToolCursor( toolkit.createCustomCursor( MVT.getIcon("zoomin.gif").getImage(), new Point(0,0), "ZoomIn") );
    }

    public void mouseExited(MouseEvent e)
    {
      // change cursor back to default
      parent.setToolCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
    }

    public void mouseClicked(MouseEvent e)
    {
      // center coords and zoom in when zoom in selected
      if (selected == zoomIn)
        {
          point1 = plot2DPanel.getCoords(e);

          // keep the old ranges so both bounds use the same width
          double xRange = panelXMax - panelXMin;
          double yRange = panelYMax - panelYMin;
          // Each range is halved and recentred on the click. With x from 0 to 8 and a click at 3,
          // the new x bounds are 1 to 5.
          panelXMin = point1.x - (xRange / 4);
          panelXMax = point1.x + (xRange / 4);
          panelYMin = point1.y - (yRange / 4);
          panelYMax = point1.y + (yRange / 4);

          // set new values to plot panel
          plot2DPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);

          // repaint plot
          parent.replot();
          plot2DPanel.repaint();
        }
    }

    public void mousePressed(MouseEvent e1)
    {
      // add object and set point1
      if (selected == zoomBox)
        {
          // The press event is kept so the release can measure how far the mouse moved in pixels.
          event1 = e1;
          point1 = plot2DPanel.getCoords(e1);
          // The drag box starts as a point in plot coordinates and is added to the panel so it
          // draws during the drag.
          dragbox = new Rectangle(point1);
          plot2DPanel.addGraphicsObject(dragbox);
        }
    }

    public void mouseDragged(MouseEvent e)
    {
      // object drag
      if (selected == zoomBox)
        {
          // set start and end points
          dragbox.setCorner2( plot2DPanel.getCoords(e) );

          // repaint the plot panel
          plot2DPanel.repaint();
        }
    }

    public void mouseReleased(MouseEvent e2)
    {
      if (selected == zoomBox)
        {
          // a click without dragging is ignored
          if (  (event1.getX()-e2.getX()<=5 && event1.getX()-e2.getX()>=-5) && (event1.getY()-e2.getY()<=5 && event1.getY()-e2.getY()>=-5))
            {
              plot2DPanel.removeGraphicsObject(dragbox);
              plot2DPanel.repaint();
              return;
            }

          point2 = plot2DPanel.getCoords(e2);

          // update ranges where object covers
          panelXMin = Math.min( point1.getX(), point2.getX() );
          panelXMax = Math.max( point1.getX(), point2.getX() );
          panelYMin = Math.min( point1.getY(), point2.getY() );
          panelYMax = Math.max( point1.getY(), point2.getY() );

          // update plot panel bounds when needed
          if ( (panelXMin - panelXMax != 0) && (panelYMin - panelYMax != 0) )
            plot2DPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);

          // repaint
          plot2DPanel.removeGraphicsObject(dragbox);
          parent.replot();
          plot2DPanel.repaint();
        }
    }

  } // end ZoomListener

  /**
   * Dashed outline of the zoom box. Corners are kept in plot coordinates and converted to panel
   * coordinates only for the lines.
   */
  private class Rectangle extends GraphicsComponent
  {
    private Point2D.Double [] points = new Point2D.Double[4];
    private Line2D.Double [] lines = new Line2D.Double[4];

    /**
     * All four corners start at the press point, so the box is empty until a corner is moved.
     */
    public Rectangle(Point2D.Double p1)
    {
      // set points to be the same
      points[0] = new Point2D.Double(p1.x, p1.y);
      points[1] = new Point2D.Double(p1.x, p1.y);
      points[2] = new Point2D.Double(p1.x, p1.y);
      points[3] = new Point2D.Double(p1.x, p1.y);

      // set lines between consecutive points
      lines[0] = new Line2D.Double(points[0], points[1]);
      lines[1] = new Line2D.Double(points[1], points[2]);
      lines[2] = new Line2D.Double(points[2], points[3]);
      lines[3] = new Line2D.Double(points[3], points[0]);
    }

    public void paintComponent(Graphics g)
    {
      super.paintComponent(g);

      // set stroke
      ((Graphics2D) g).setStroke( new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float [] {30,10,10,10}, 0) );

      // set color and draw lines
      g.setColor(Color.gray);
      ((Graphics2D) g).draw(lines[0]);
      ((Graphics2D) g).draw(lines[1]);
      ((Graphics2D) g).draw(lines[2]);
      ((Graphics2D) g).draw(lines[3]);
    } // end paint

    // set point on the plot panel
    public void setCorner1(Point2D.Double point)
    {
      // set point locations
      points[0].setLocation(point);
      // Corner 1 sets point 0; point 1 shares its x and point 3 its y, which keeps the shape
      // axis-aligned.
      points[1].x = point.x;
      points[3].y = point.y;

      // set lines between consecutive points
      lines[0].setLine( plot2DPanel.convertPoint(points[0]), plot2DPanel.convertPoint(points[1]) );
      lines[1].setLine( plot2DPanel.convertPoint(points[1]), plot2DPanel.convertPoint(points[2]) );
      lines[2].setLine( plot2DPanel.convertPoint(points[2]), plot2DPanel.convertPoint(points[3]) );
      lines[3].setLine( plot2DPanel.convertPoint(points[3]), plot2DPanel.convertPoint(points[0]) );
    }

    // set point on the plot panel
    public void setCorner2(Point2D.Double point)
    {
      // set point locations
      points[2].setLocation(point);
      // Corner 2 sets point 2, the opposite corner; point 1 takes its y and point 3 its x.
      points[1].y = point.y;
      points[3].x = point.x;

      // set lines between consecutive points
      lines[0].setLine(plot2DPanel.convertPoint(points[0]), plot2DPanel.convertPoint(points[1]));
      lines[1].setLine(plot2DPanel.convertPoint(points[1]), plot2DPanel.convertPoint(points[2]));
      lines[2].setLine(plot2DPanel.convertPoint(points[2]), plot2DPanel.convertPoint(points[3]));
      lines[3].setLine(plot2DPanel.convertPoint(points[3]), plot2DPanel.convertPoint(points[0]));
    }

  } // end Rectangle

} // end Plot2DZoomButton
