package mvt.graphics;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * SurfaceRenderer is intended to be an abstract superclass for different
 * algorithmic techinques of rendering many mvt.graphics.Surface objects.
 *
 * <BR>This suface renderer keeps tracks of a ArrayList of surfaces and
 * provides methods for adding more surfaces as well as calculating the maximum
 * and minimum values of each point of all the surfaces.
 *
 * <BR>This superclass is intended to be subclassed and called by a different
 * mehtod of overwriting the paintComponent method in order to provide
 * a different technique for rendering surfaces. For example, one
 * surface renderer could be thought of to do the typical surface rendering
 * dont in mvt without transparency, while another could render surfaces
 * with transparency on them.
 */
public abstract class SurfaceRenderer extends GraphicsComponent {

    public static final String copyright =
        "\n\n**************************************************** \n " +
        " Copyright 1999 by the Department of Applied Math" +
        "   \n " +
        "     at the University of Colorado Boulder" +
        "          \n**************************************************** \n" +
        "n";

    /** The ArrayList of surfaces */
    private ArrayList surfaces;

    /** The zMax and zMin of the renderer. */
    private double zMin, zMax;


/*===========CONSTRUCTOR and ADDING METHODS===========*/

    /** Default Constructor */
    public SurfaceRenderer(){
        surfaces = new ArrayList();
    }

    /** Add a surface to the renderer. */
    public void add(Surface p){
        // A null surface is ignored, so nothing changes and colors are not updated.
        if(p != null) {
            // The first surface gets its static z range reset to an empty range (max -infinity,
            // min +infinity). The checks after the defaults then always copy the renderer's z
            // bounds into it.
            if(surfaces.size() == 0){
                p.setStaticZMax(Double.NEGATIVE_INFINITY);
                p.setStaticZMin(Double.POSITIVE_INFINITY);
            }

            // The surface must be in the list before the defaults run, so the new bounds include
            // it.
            surfaces.add(p);
            defaultX();
            defaultY();
            defaultZ();
            // The static z range of the added surface only ever widens here, never narrows.
            if(this.getZMax() > p.getStaticZMax()) p.setStaticZMax(this.getZMax());
            if(this.getZMin() < p.getStaticZMin()) p.setStaticZMin(this.getZMin());
            // Colors are refreshed only after the renderer's z bounds have been recomputed.
            updatePolyColors();
        }
    }


/*===========COLORS===========*/

    /** Update the colors of the surfaces in the renderer. */
    public void updatePolyColors(){
        for(int i=0; i<surfaces.size(); i++){
            ((Surface)surfaces.get(i)).updatePolyColors();
        }
    }


/*===========CLIPPING===========*/

    /** Clip all bounds in all of the surfaces renderered. */
    public void clipBounds(){
        for(int i=0; i<surfaces.size(); i++){
            ((Surface)surfaces.get(i)).clipBounds();
        }
        // Every surface is recolored once all of them have been clipped.
        updatePolyColors();
    }



/*===========BOUNDS===========*/

    /** Calculates and Returns the xMax and xMin boundaries of
    This mvt.graphics.SurfaceRenderer. */
    public double[] calcXBounds(){
        // Index 0 holds the minimum and index 1 the maximum. With no surfaces the inverted pair
        // [+infinity, -infinity] is returned, so callers must be ready for min > max.
        double[] xB = new double[2];
        xB[0] = Double.POSITIVE_INFINITY;
        xB[1] = Double.NEGATIVE_INFINITY;
        if(surfaces.size() == 0) return xB;

        // Only widens, so the result is the union of all surfaces' x ranges.
        for(int i=0; i<surfaces.size(); i++){
            double[] locB = ((Surface)surfaces.get(i)).calcXBounds();
            if (locB[0]<xB[0]) xB[0] = locB[0];
            if (locB[1]>xB[1]) xB[1] = locB[1];
        }
        return xB;
    }

    /** Calculates and returns the yMax and yMin boundary for the graphs. */
    public double[] calcYBounds(){
        // Same layout and empty result as calcXBounds: [min, max], or [+infinity, -infinity] when
        // empty.
        double[] yB = new double[2];
        yB[0] = Double.POSITIVE_INFINITY;
        yB[1] = Double.NEGATIVE_INFINITY;
        if(surfaces.size() == 0) return yB;

        for(int i=0; i<surfaces.size(); i++){
            double[] locY = ((Surface)surfaces.get(i)).calcYBounds();
            if (locY[0]<yB[0]) yB[0] = locY[0];
            if (locY[1]>yB[1]) yB[1] = locY[1];
        }
        return yB;
    }

    /** Calculate and return the zMax and zMin boundary for the surfaces. */
    public double[] calcZBounds(){
        // Same layout and empty result as calcXBounds: [min, max], or [+infinity, -infinity] when
        // empty.
        double[] zB = new double[2];
        zB[0] = Double.POSITIVE_INFINITY;
        zB[1] = Double.NEGATIVE_INFINITY;
        if(surfaces.size() == 0) return zB;

        for(int i=0; i<surfaces.size(); i++){
            double[] locZ = ((Surface)surfaces.get(i)).calcZBounds();
            if (locZ[0]<zB[0]) zB[0] = locZ[0];
            if (locZ[1]>zB[1]) zB[1] = locZ[1];
        }
        return zB;
    }

/*===========SURFACES ARRAYLIST===========*/

    /** Return a list of the surfaces that this renderer tracks. */
    protected List getSurfaces(){
        // Returns the renderer's own list, not a copy, so changes made through it change what is
        // rendered.
        return surfaces;
    }

    /**Return a particular surface from surfaces ArrayList*/
    protected Surface getSurface(int index){
        // An index outside 0..getNumSurfaces()-1 throws IndexOutOfBoundsException.
        return (Surface)surfaces.get(index);
    }

    /**Return the number of surfaces that are in the list*/
    protected int getNumSurfaces(){
        return surfaces.size();
    }



/*===========OTHER PUBLIC METHODS===========*/

     /** Render the surfaces on the graphics device. */
    public abstract void paintComponent(Graphics g);


/*===========DEFAULT BOUND METHODS===========*/

        /**Update the xMax and xMin of the surfaces panel so that it gets sent to
        * the x,y,zRegion when calling getRegion */
        public void defaultX(){
                // With no surfaces the x range falls back to [-1, 1].
                if(getNumSurfaces()==0) {
                        setXMax(1);
                        setXMin(-1);
                        return;
                } else {
                        double tempXMax=Double.NEGATIVE_INFINITY;
                        double tempXMin=Double.POSITIVE_INFINITY;
                        for(int i=0;i<getNumSurfaces();i++){
                                if(tempXMax<((Surface)getSurface(i)).getXMax())
                                                tempXMax = ((Surface)getSurface(i)).getXMax();
                                if(tempXMin>((Surface)getSurface(i)).getXMin())
                                                tempXMin = ((Surface)getSurface(i)).getXMin();
                        }
                        // A zero-width range is widened by 1 on each side, e.g. all x = 3 gives
                        // [2, 4]. Min and max are equal here, so using tempXMax for both is the
                        // same.
                        if(tempXMax==tempXMin){
                                setXMax(tempXMax+1);
                                setXMin(tempXMax-1);
                        } else {
                                setXMax(tempXMax);
                                setXMin(tempXMin);
                        }
                }
        }

        /** Update the yMax and yMin of the panels that is set into the yRegion
        * when the defaultY is called. */
        public void defaultY(){

                // With no surfaces the y range falls back to [-1, 1]; a zero-width range is
                // widened by 1 on each side below.
                if(getNumSurfaces()==0) {
                        setYMax(1);
                        setYMin(-1);
                        return;
                } else {
                        double tempYMax=Double.NEGATIVE_INFINITY;
                        double tempYMin=Double.POSITIVE_INFINITY;
                        for(int i=0;i<getNumSurfaces();i++){
                                if(tempYMax<((Surface)getSurface(i)).getYMax())
                                                tempYMax = ((Surface)getSurface(i)).getYMax();
                                if(tempYMin>((Surface)getSurface(i)).getYMin())
                                                tempYMin = ((Surface)getSurface(i)).getYMin();
                        }
                        if(tempYMax==tempYMin){
                                setYMax(tempYMax+1);
                                setYMin(tempYMax-1);
                        } else {
                                setYMax(tempYMax);
                                setYMin(tempYMin);
                        }
                }
        }

        /** Update the zMax and zMin of the panels that is set into the zRegion
        * when the defaultZ is called. */
        public void defaultZ(){
                // With no surfaces the z range falls back to [-1, 1]; a zero-width range is
                // widened by 1 on each side below, e.g. z = 0 gives [-1, 1].
                if(getNumSurfaces()==0) {
                        setZMax(1);
                        setZMin(-1);
                        return;
                } else {
                        double tempZMax=Double.NEGATIVE_INFINITY;
                        double tempZMin=Double.POSITIVE_INFINITY;
                        for(int i=0;i<getNumSurfaces();i++){
                                if(tempZMax<((Surface)getSurface(i)).getZMax())
                                                tempZMax = ((Surface)getSurface(i)).getZMax();
                                if(tempZMin>((Surface)getSurface(i)).getZMin())
                                                tempZMin = ((Surface)getSurface(i)).getZMin();
                        }
                        if(tempZMax==tempZMin){
                                setZMax(tempZMax+1);
                                setZMin(tempZMax-1);
                        } else {
                                setZMax(tempZMax);
                                setZMin(tempZMin);
                        }
                }
        }
}
