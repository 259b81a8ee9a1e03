package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

/**
 * TransparentRenderer is a SurfaceRenderer which renders its surfaces as
 * transparent by drawing only the edges of their polygons.
 */

public class TransparentRenderer extends SurfaceRenderer{

        public static final String copyright =
          "\n\n**************************************************** \n " +
          " Copyright 1999 by the Department of Applied Math" +
          "   \n " +
          "     at the University of Colorado Boulder" +
          "          \n**************************************************** \n" +
          "n";

/*========PAINT COMPONENT===========*/

      /**
       * paintComponent paints the polygon edges of its surfaces onto the
       * graphics object, one surface after another.
       */
    public void paintComponent(Graphics g){
        // Surfaces are drawn in the order they were added, each one completely before the next.
        // Later surfaces therefore lie on top of earlier ones.
        List components = getSurfaces();

        for(Iterator I=components.iterator(); I.hasNext(); ){
            Surface curComp = (Surface)I.next();
            //calculate colors for polygons and rearrange into drawing buffer
            curComp.updateDrawingBuffer();

            //go through each polygon to draw.
            Iterator bufI = curComp.getPolygons().listIterator(0);
            while(bufI.hasNext()){
                Polygon3D poly = (Polygon3D) bufI.next();

                // get the drawing bounds of the polygon
                poly.update();

                // A null color leaves the edge colors to the polygon itself. Otherwise every edge
                // of the surface is drawn in black.
                if(curComp.coloredEdges){
                    // if there are colored edges for the surface then
                    // handle it at the polygon level.
                    poly.drawColoredEdges(g, null);
                }else {
                    poly.drawColoredEdges(g, Color.black);
                }
            }
        }

    } // end of paintComponent
}
