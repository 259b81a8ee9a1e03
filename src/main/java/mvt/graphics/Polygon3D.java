package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.LinkedList;
import java.util.ListIterator;

import math.objects.Point3D;

/**
  Extends java.awt.Polygon to create 3D polygons.
 */
public class Polygon3D extends Polygon implements Comparable {

    public static final String copyright = "\n\n**************************************************** \n"+
    "  Copyright 1999 by the Example Research Group       \n" +
    "      at Sample Institute                            \n"+
    "**************************************************** \nn";


    // vertices set in the constructor
    public LinkedList rotVerts = null;	// rotated vertices
    public LinkedList verts = null;	    // non rotated vertices
    private Point3D[] unsplitVerts = null;
    private Point3D[] unsplitRotVerts = null;

    public double minX, maxX, minY, maxY, maxZ, minZ; // bounds of the rotated vertices
    public Point3D first=null, second=null, third=null, fourth=null; // first 3(4) rotated points

    public Surface s = null; // parent, used for heightColoring
    public String label;


    boolean moved = false;
    boolean dontDraw = false;


    // color of edges
    private LinkedList edgeColors;
    private Color color; // when drawing by a color scale this is the main color;
    int i; // grid position
    int j; // grid position
    double mx, my, mz, D; // mx, my, mz hold the normal vector computed in update()

    // used to hold the pieces of a polygon when split.
    public Polygon3D pieces = null;


    public Polygon3D(){}


    /** Simple constructor.
    @param i,j holds grid position of polygon in its parent.
     */
    public Polygon3D(Point3D vert0, Point3D vert1,Point3D vert2,Point3D vert3,
        Point3D rot0, Point3D rot1,Point3D rot2,Point3D rot3,  Surface s,
        char l1, char l2, int i, int j){

        // The awt outline holds the rotated vertices truncated to int, so the projection drops z
        // and rotated x, y are taken as screen coordinates.
        super( new int[]{(int)rot0.x,(int)rot1.x,(int)rot2.x,(int)rot3.x}, 
            new int[]{(int)rot0.y,(int)rot1.y,(int)rot2.y,(int)rot3.y}, 4);
        edgeColors = new LinkedList();
        this.i = i; this.j = j;

        verts= new LinkedList();
        verts.add(vert0);
        verts.add(vert1);
        verts.add(vert2);
        verts.add(vert3);
        rotVerts = new LinkedList();
        rotVerts.add( rot0);
        rotVerts.add( rot1);
        rotVerts.add( rot2);
        rotVerts.add( rot3);
        unsplitVerts = new Point3D[4];
        unsplitVerts[0] = vert0;
        unsplitVerts[1] = vert1;
        unsplitVerts[2] = vert2;
        unsplitVerts[3] = vert3;
        unsplitRotVerts = new Point3D[4];
        unsplitRotVerts[0] = rot0;
        unsplitRotVerts[1] = rot1;
        unsplitRotVerts[2] = rot2;
        unsplitRotVerts[3] = rot3;
        // first..fourth alias the list elements, so later changes to those points show up here
        // without a copy.
        first = (Point3D)rotVerts.get(0); second = (Point3D)rotVerts.get(1); third = (Point3D) rotVerts.get(2); fourth = (Point3D) rotVerts.get(3);

        this.s = s;

        // '%' as second character means a one-character label
        if ( l2 != '%'){
            label = new String( new char[]{l1,l2});
        }else{
           label = new String( new char[]{l1});
        }

        update();
    }


    /** Constructor for subdividing a polygon.
     */
    public Polygon3D(LinkedList verts, LinkedList rotVerts, Polygon3D parent, Surface s, String label, char c){

        // The coordinate arrays start as zeros with the right length; update() fills them from
        // rotVerts before any drawing.
        super( new int[rotVerts.size()],new int[rotVerts.size()], rotVerts.size() );

        edgeColors = new LinkedList();
        this.rotVerts = rotVerts;
        this.verts = verts;
        if (parent != null){
            // A piece shares its parent's unsplit arrays, so the normal in update() is that of the
            // whole original quad, not of the piece.
            unsplitVerts = parent.getUnsplitVerts();
            unsplitRotVerts = parent.getUnsplitRotVerts();
        }else{
            unsplitVerts = null;
            unsplitRotVerts = null;
        }
        pieces = null;

        // Needs at least three rotated vertices; fourth is left null for a triangle piece.
        first = (Point3D)rotVerts.get(0); second = (Point3D)rotVerts.get(1); third = (Point3D) rotVerts.get(2);
        if (rotVerts.size() > 3){ fourth = (Point3D) rotVerts.get(3); }

        this.s = s;
        this.label = label + new String( new char[]{c});

        update();
    }


    /** Resizes the point arrays of the parent java.awt.Polygon to match the number
     of rotated vertices.
     */
    public void init2DPoly(){
        // Arrays only grow; when the list shrinks only npoints is lowered and the extra slots stay
        // unused.
        if (  rotVerts.size() != npoints){
            if ( rotVerts.size() > npoints ) {
                xpoints = new int[  rotVerts.size() ];
                ypoints = new int[  rotVerts.size() ];
            }
            npoints =  rotVerts.size();
        }
    }

    
    /** Updates the vertex coordinates. Sets the max and min variables
     and also computes the normal vector (mx, my, mz).
     */
    public void update(){


        // The returned iterator is discarded, so this call has no effect on the loop below.
        rotVerts.listIterator(0);
        mx = my = mz = 0;

        minX = maxX = ((Point3D)rotVerts.get(0)).x;
        minY = maxY = ((Point3D)rotVerts.get(0)).y;
        minZ = maxZ = ((Point3D)rotVerts.get(0)).z;

        Point3D p1, p2;


        for (int i =0; i < rotVerts.size(); i++){

            // The normal uses only edges 0-1, 1-2 and 2-3 of the unsplit quad; the closing edge
            // 3-0 is left out, so this is not the full Newell sum. It needs unsplitRotVerts to be
            // non-null with four entries.
            if (i < 3){
                // accumulate the normal from the first edges of the unsplit polygon
                p1 = unsplitRotVerts[i];
                p2 = unsplitRotVerts[i+1];
                mx += (p1.y - p2.y)*(p1.z + p2.z);
                my += (p1.z - p2.z)*(p1.x + p2.x);
                mz += (p1.x - p2.x)*(p1.y + p2.y);
            }

            p1 = (Point3D)rotVerts.get(i);
            p2 = (Point3D)rotVerts.get(((i+1)%rotVerts.size()));


            // The else-if is sound because min and max both start at vertex 0; one value cannot
            // raise the max and lower the min at once.
            if ( p1.z > maxZ){
              maxZ = p1.z;
            } else if ( p1.z < minZ){
              minZ = p1.z;
            }

            if (p1.x > maxX){
              maxX = p1.x;
            } else if (p1.x < minX){
              minX = p1.x;
            }

            if (p1.y > maxY){
              maxY = p1.y;
            } else if ( p1.y < minY){
              minY = p1.y;
            }

            // xpoints must be at least rotVerts.size() long; call init2DPoly() first after the
            // vertex list grows.
            xpoints[i] = (int)p1.x;
            ypoints[i] = (int)p1.y;
        }

    }


    /**
     * Rebuilds one color per edge from the unrotated heights and sets the fill color from the mean
     * vertex height. An empty vertex list leaves the previous colors in place.
     */
    public void updateColors(){


        if ( verts.size() == 0) return;

        edgeColors.clear();

        double sum = 0.0;

        Point3D p, q;
        q = (Point3D) verts.get(0);

        //color of an edge is maximum height of endpoints of the edge
        for (int i = 0; i < verts.size(); i++){
            p = q;
            q =(Point3D) verts.get((i+1)%verts.size());

            sum += p.z;

            // boundary edge colors are grey
            if ( isBoundaryEdge(p,q) ){
                edgeColors.add( Color.gray );
            } else if ( p.z > q.z ){
                edgeColors.add( heightColor(p.z) );
            } else {
                edgeColors.add( heightColor(q.z) );
            }


        }

        // determine the solid color
        color = heightColor(sum/verts.size());

    }

    private boolean isBoundaryEdge(Point3D p, Point3D q){
        return ((p.x == s.getPlotPanel().getXMax()) && (q.x == s.getPlotPanel().getXMax())) ||
               ((p.x == s.getPlotPanel().getXMin()) && (q.x == s.getPlotPanel().getXMin())) ||
               ((p.y == s.getPlotPanel().getYMax()) && (q.y == s.getPlotPanel().getYMax())) ||
               ((p.y == s.getPlotPanel().getYMin()) && (q.y == s.getPlotPanel().getYMin())) ;


    }


    /** Color coding by z level, using the HSB model.
     */
    protected Color heightColor(double z){

        double zRange = s.getStaticZMax() - s.getStaticZMin();
        // W is the height as a fraction of the static z range, e.g. z=5 in [0,10] gives 0.5. A
        // zero range divides by zero and gives NaN or infinity.
        float W = (float)((z - s.getStaticZMin())/(zRange));


        float hueMin, hueMax, satMin, satMax, brtMin, brtMax;

        hueMin = s.getHueMin();
        hueMax = s.getHueMax();
        satMin = s.getSatMin();
        satMax = s.getSatMax();
        brtMin = s.getBrtMin();
        brtMax = s.getBrtMax();

        int scale = s.getColorScale();

        float hue, sat, brt;

        // Scale 0..49 blends from the solid color (0) toward the hue, saturation and brightness
        // ranges (49); e.g. scale 49 gives u1=hueMin. Scale 50 and above pushes the ranges further
        // toward fixed targets; scale 100 gives hue 0.5..1.2.
        if (s.getColorScale() < 50){

            float solidHue = s.getSolidHue();
            float solidSat = s.getSolidSat();
            float solidBrt= s.getSolidBrt();

            // migration from the solid color to the color scheme
            float u1 = (hueMin-solidHue)/49f *(scale) + solidHue;
            float u2 = (hueMax-solidHue)/49f *(scale) + solidHue;
            float v1 = (satMin-solidSat)/49f *(scale) + solidSat;
            float v2 = (satMax-solidSat)/49f *(scale) + solidSat;
            float w1 = (brtMin-solidBrt)/49f *(scale) + solidBrt;
            float w2 = (brtMax-solidBrt)/49f *(scale) + solidBrt;


            // normal color scheme calculations.
            hue = u1 + W*(u2-u1);

            sat = v1  + W*(v2-v1);

            brt = w1 + W*(w2 - w1);

        }else{ // better contrast

            float u1 = (0.5f  - hueMin) * 0.02f*(scale - 50) + hueMin;
            float u2 = (1.2f  - hueMax) * 0.02f*(scale - 50) + hueMax;
            float v1 = (1f - satMin) * 0.02f*(scale - 50) + satMin;
            float v2 = (0.6f - satMax) * 0.02f*(scale - 50) + satMax;
            float w1 = (0.4f - brtMin) * 0.02f*(scale - 50) + brtMin;
            float w2 = (1f - brtMax) * 0.02f*(scale - 50) + brtMax;

            // normal color scheme calculations.
            hue = u1 + W*(u2-u1);

            sat = v1  + W*(v2-v1);

            brt = w1 + W*(w2 - w1);

        }

        // getHSBColor uses only the fractional part of hue, so hue above 1 wraps around the color
        // wheel.
        return Color.getHSBColor( hue, sat, brt );

    }



    public double getmaxZ(){
        return maxZ;
    }

    public Point3D[] getUnsplitVerts(){
        return unsplitVerts;
    }

    public Point3D[] getUnsplitRotVerts(){
        return unsplitRotVerts;
    }

    /** Provides an ordering on polygons by minimum height, lower polygons appear in the
     list first. This corresponds to painter's algorithm.
     */
    public int compareTo(Object o) {

        Polygon3D p = (Polygon3D) o;

        // Ties in minZ return 0, so sort order among equal polygons depends on the sort being
        // stable.
        if ( minZ < p.minZ ) {
            return -1;
        } else if ( minZ > p.minZ ) {
            return 1;
        } else {
            return 0;
        }

    }

    public void moved(){
        moved = true;
    }

    public void notMoved(){
        moved = false;
    }


    /** Returns the main color of this polygon. This is calculated by the heightColor method.
     */
    public Color getColor(){
        return color;
    }

    public void drawColoredEdges(Graphics g, Color altColor){


        int s = 1;
        // Loops over npoints, so edgeColors needs at least npoints entries.
        int max = npoints;

        // draw each edge in its own color, or in altColor if one is given
        for (int i =0; i < max; i++){


            if (altColor == null){
                // edgeColors must have been filled by updateColors() first, or get(i) throws.
                g.setColor( (Color)edgeColors.get(i) );
            }else{
                g.setColor( altColor );
            }

            g.drawLine( xpoints[i], ypoints[i] , xpoints[(i+1)%max], ypoints[(i+1)%max] );
        }

    }


    /** Verbose way of printing the polygon, mostly for debugging purposes.
     */
    public String toString() {
        String ret = "";
        // print a divider
        ret += "=============================================\n";
        ret += "UNSPLIT VERTS:\n";
        // Expects four unsplit vertices; a piece made with a null parent throws here.
        ret += "(" + unsplitVerts[0].x + ", " + unsplitVerts[0].y + ", " +
                unsplitVerts[0].z + ")\n";
        ret += "(" + unsplitVerts[1].x + ", " + unsplitVerts[1].y + ", " +
                unsplitVerts[1].z + ")\n";
        ret += "(" + unsplitVerts[2].x + ", " + unsplitVerts[2].y + ", " +
                unsplitVerts[2].z + ")\n";
        ret += "(" + unsplitVerts[3].x + ", " + unsplitVerts[3].y + ", " +
                unsplitVerts[3].z + ")\n";
        ret += "UNSPLIT ROTATED VERTS:\n";
        ret += "(" + unsplitRotVerts[0].x + ", " + unsplitRotVerts[0].y + ", " +
                unsplitRotVerts[0].z + ")\n";
        ret += "(" + unsplitRotVerts[1].x + ", " + unsplitRotVerts[1].y + ", " +
                unsplitRotVerts[1].z + ")\n";
        ret += "(" + unsplitRotVerts[2].x + ", " + unsplitRotVerts[2].y + ", " +
                unsplitRotVerts[2].z + ")\n";
        ret += "(" + unsplitRotVerts[3].x + ", " + unsplitRotVerts[3].y + ", " +
                unsplitRotVerts[3].z + ")\n";
        ret += "NONROTATED VERTS:        ROTATED VERTS:\n";
        ListIterator vIter = verts.listIterator(0);
        ListIterator rvIter = rotVerts.listIterator(0);
        Point3D v, rv;
        while (vIter.hasNext() && rvIter.hasNext()) {
            v = (Point3D) vIter.next();
            rv = (Point3D) rvIter.next();
            ret += "(" + v.x + ", " + v.y + ", " + v.z + ")\n";
            ret += "        (" + rv.x + ", " + rv.y + ", " + rv.z + "),   \n";
        }
        
        // print a divider
        ret += "=============================================\n\n";
        return ret;
    }






}
