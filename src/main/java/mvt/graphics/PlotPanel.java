package mvt.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The base of the 2D and 3D plot panels: holds the plot ranges and title
 * (from GraphicsComponent) and the list of graphics objects drawn on the plot.
 *
 * @see Plot2DPanel
 * @see Plot3DPanel
 */
public class PlotPanel extends GraphicsComponent {

    /** The graphics objects drawn on this plot. */
    private GraphicsList graphicsList = new GraphicsList();

    /** Whether the subclasses draw their axes. */
    private boolean axesVisible = true;

    public PlotPanel() {
        super();
        // Tool frames are packed, so the plot asks for room of its own beside its tool bar.
        setPreferredSize(new Dimension(540, 400));
    }

    /**
     * Adds a graphics object to the plot; null is ignored.
     */
    public void addGraphicsObject(GraphicsComponent g) {
        if (g != null)
            graphicsList.addGraphicsObject(g);
    }

    public void removeGraphicsObject(GraphicsComponent g) {
        graphicsList.removeGraphicsObject(g);
    }

    public GraphicsComponent getGraphicsObject(int index) {
        return graphicsList.getGraphicsObject(index);
    }

    public int getNumGraphicsObjects() {
        return graphicsList.size();
    }

    /** Removes all graphics objects from the plot. */
    public void clearGraphicsList() {
        graphicsList = new GraphicsList();
    }

    public void setAxesVisible(boolean b) {
        axesVisible = b;
    }

    public boolean getAxesVisible() {
        return axesVisible;
    }

    /**
     * Nothing to do here; Plot3DPanel passes colour changes to its renderers.
     */
    public void updatePolyColors() {
    }

    public void paintComponent(Graphics g) {
        // The base is painted first so the graphics and title are drawn over it.
        super.paintComponent(g);
        paintGraphics(g);
    }

    /**
     * Paints the graphics objects in list order, then the title centred at the top.
     * Subclasses draw their axes first and then call this.
     */
    protected void paintGraphics(Graphics g) {
        // Objects are painted in list order, so ones added later are drawn over earlier ones.
        for (int i = 0; i < getNumGraphicsObjects(); i++)
            getGraphicsObject(i).paintComponent(g);

        // The title is drawn last so it stays above the graphics.
        String title = getTitle();
        if (title != null && title.length() > 0) {
            g.setColor(Color.black);
            FontMetrics fm = g.getFontMetrics();
            // The title is centred, for example at x = (540 - 100) / 2 = 220. A baseline of ascent
            // + 2 leaves 2 px above the text. A title wider than the panel gets a negative x and
            // is clipped on both sides.
            g.drawString(title, (getWidth() - fm.stringWidth(title)) / 2, fm.getAscent() + 2);
        }
    }
}
