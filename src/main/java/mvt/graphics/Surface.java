package mvt.graphics;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.VariableSet;

/**
 * A surface built from a grid of Point3D. Each grid cell whose four corners are finite and which
 * does not straddle an asymptote becomes a Polygon3D. The buffer grid has the same layout and
 * holds the converted points.
 */
public class Surface extends GraphicsComponent {
    public static final String copyright = "\n"
            + "\n"
            + "**************************************************** \n"
            + "  Copyright 1999 by the Sample Group of Widget Labs   \n"
            + "      at the Example Institute          \n"
            + "**************************************************** \n"
            + "n";

    /* static bounds for the z axis */
    private static double largestZVal = Double.NEGATIVE_INFINITY;
    private static double smallestZVal = Double.POSITIVE_INFINITY;

    /* determines how intense the color will get at intense periods this number
     * will be changed values must be set between 0 to 100 where 0 is no color
     * scaling (flat hue) and 100 is very extreme color differences
     */
    private static int colorScale = 50;

    /* Sets min and max HSB values for each specific color value.  Values only
     * need to be between 0 and 1. So the min can be greater than the max.
     * This is done to keep a bit of color when the surface gets intense and
     * changes hue.
     */
    //pink
    private static final float PINK_HUE_MIN = -.06f;
    private static final float PINK_HUE_MAX = 0f;
    private static final float PINK_SAT_MIN = .83f;
    private static final float PINK_SAT_MAX = .3f;
    private static final float PINK_BRT_MIN = .92f;
    private static final float PINK_BRT_MAX = 1.0f;

    //red
    private static final float RED_HUE_MIN = 0.0f;
    private static final float RED_HUE_MAX = 0.0f;
    private static final float RED_SAT_MIN = 1.0f;
    private static final float RED_SAT_MAX = .42f;
    private static final float RED_BRT_MIN = .75f;
    private static final float RED_BRT_MAX = 1.0f;

    //orange
    private static final float ORANGE_HUE_MIN = .1f;
    private static final float ORANGE_HUE_MAX = .13f;
    private static final float ORANGE_SAT_MIN = 1f;
    private static final float ORANGE_SAT_MAX = .94f;
    private static final float ORANGE_BRT_MIN = .82f;
    private static final float ORANGE_BRT_MAX = 1f;

    //yellow
    private static final float YELLOW_HUE_MIN = .15f;
    private static final float YELLOW_HUE_MAX = .17f;
    private static final float YELLOW_SAT_MIN = 1f;
    private static final float YELLOW_SAT_MAX = .25f;
    private static final float YELLOW_BRT_MIN = .94f;
    private static final float YELLOW_BRT_MAX = 1f;

    //green 
    private static final float GREEN_HUE_MIN = .33f;
    private static final float GREEN_HUE_MAX = .33f;
    private static final float GREEN_SAT_MIN = 1f;
    private static final float GREEN_SAT_MAX = .27f;
    private static final float GREEN_BRT_MIN = .54f;
    private static final float GREEN_BRT_MAX = 1f;

    //cyan
    private static final float CYAN_HUE_MIN = .5f;
    private static final float CYAN_HUE_MAX = .5f;
    private static final float CYAN_SAT_MIN = .74f;
    private static final float CYAN_SAT_MAX = .17f;
    private static final float CYAN_BRT_MIN = .53f;
    private static final float CYAN_BRT_MAX = 1f;

    //blue
    private static final float BLUE_HUE_MIN = .61f;
    private static final float BLUE_HUE_MAX = .67f;
    private static final float BLUE_SAT_MIN = 1f;
    private static final float BLUE_SAT_MAX = .22f;
    private static final float BLUE_BRT_MIN = .53f;
    private static final float BLUE_BRT_MAX = 1f;

    //magenta
    private static final float MAGENTA_HUE_MIN = .83f;
    private static final float MAGENTA_HUE_MAX = .9f;
    private static final float MAGENTA_SAT_MIN = .98f;
    private static final float MAGENTA_SAT_MAX = .28f;
    private static final float MAGENTA_BRT_MIN = .82f;
    private static final float MAGENTA_BRT_MAX = 1f;


    /* hue range for multihue surfaces.  Nothing under MULTIHUE_MIN can have
     * itsbrightness change to make it look darker rather then make it more like
     * the RGB color (red).  Neither can anything above MULTIHUE_MAX be darker.
     *
     * Must be between 0 and 1.  MAX must be larger than MIN.
     */
    public static final float MULTIHUEMAX = 1.2f;
    public static final float MULTIHUEMIN = .5f;

    //set the saturation to one
    public static final float MULTISATMAX = .6f;
    /**
     * Min is larger than max here, as with the per-color saturation constants.
     */
    public static final float MULTISATMIN = 1f;

    //somehow the brightness must be kept higher than MULTIBRTMIN
    public static final float MULTIBRTMAX = 1.0f;
    public static final float MULTIBRTMIN = .4f;


    private Plot3DPanel parent = null;
    private Point3D[][] mesh = null;  //array of points that make up surface

    //array of bools to determine if polygon has been set to undefined
    private boolean[][] definedPolygons = null;
    public LinkedList extraMesh = new LinkedList();
    private Point3D[][] buffer = null;
    public LinkedList extraBuffer = new LinkedList();
    private String title = "";
    private int renderOption;
    private int meshWidth;
    private int meshHeight;
    private boolean checkBounds = false;

    Color color;

    float hueMin;
    float hueMax;
    float satMin;
    float satMax;
    float brtMin;
    float brtMax;

    float solidHue;
    float solidSat;
    float solidBrt;

    //all polygons in the surface.
    private LinkedList polygons;

    public LinkedList asymptotes;
    public boolean coloredPolygons = false;
    public boolean coloredEdges = false;

    public static final int OPAQUE      = 1;
    public static final int TRANSPARENT = 2;

    public static final int MULTI_COLOR   = 1;
    public static final int SINGLE_COLOR  = 2;


    /**
     * Leaves mesh, buffer and the polygon list null, with both mesh sizes zero.
     */
    public Surface() {
        super();
    }

    /**
     * Constructor sets the render option to opaque.
     * @see #Surface(Point3D[][], int, LinkedList, Color, Plot3DPanel)
     */
    public Surface(Point3D points[][],
                   Plot3DPanel p,
                   LinkedList asymptotes,
                   Color color) {
        this(points, Surface.OPAQUE, asymptotes, color, p);
    }

    /**
     * @param color  The color of the surface.  Must be one of the following:
     *               <ul>
     *               <li>Color.pink</li>
     *               <li>Color.red</li>
     *               <li>Color.orange</li>
     *               <li>Color.yellow</li>
     *               <li>Color.green</li>
     *               <li>Color.cyan</li>
     *               <li>Color.blue</li>
     *               <li>Color.magenta</li>
     *               </ul>
     *               If you want a gray surface use one of the following:
     *
     *               <ul>
     *               <li>Color.black</li>
     *               <li>Color.white</li>
     *               <li>Color.gray</li>
     *               <li>Color.darkGray</li>
     *               <li>Color.lightGray</li>
     *               </ul>
     *
     *
     */
    public Surface(Point3D points[][],
                   int renderOption,
                   LinkedList asymptotes,
                   Color color,
                   Plot3DPanel p) {
        super();

        parent = p;
        this.renderOption = renderOption;
        this.asymptotes = asymptotes;
        this.color = color;
        setHSBMinMax();

        // points must have at least one column, and every column is taken to have the length of
        // points[0].
        meshWidth = points.length;
        meshHeight = points[0].length;

        // buffer must exist before setPoints, because clearBuffer fills it in place.
        buffer = new Point3D[meshWidth][meshHeight];
        setPoints(points);

        // One flag per cell, so the array is one less than the mesh in each direction.
        definedPolygons = new boolean[meshWidth - 1][meshHeight - 1];
        initDefinedPolygons();
    }


    private void initDefinedPolygons() {
        for (int i = 0 ; i < meshWidth - 1 ; i++) {
            for (int j = 0 ; j < meshHeight - 1 ; j++) {
                definedPolygons[i][j] = true;
            }
        }
    }


    private void setHSBMinMax() {
        // Colors are matched by reference, so only the java.awt.Color constants select a palette.
        // An equal-valued new Color, or null, black, white, darkGray and lightGray, all fall to
        // the final gray branch.
        if (color == Color.blue) {
            hueMin = BLUE_HUE_MIN;
            hueMax = BLUE_HUE_MAX;
            satMin = BLUE_SAT_MIN;
            satMax = BLUE_SAT_MAX;
            brtMin = BLUE_BRT_MIN;
            brtMax = BLUE_BRT_MAX;
            solidHue = 2f/3f;
            solidSat = 1f;
            solidBrt = 1f;

        } else if (color == Color.pink) {
            hueMin = PINK_HUE_MIN;
            hueMax = PINK_HUE_MAX;
            satMin = PINK_SAT_MIN;
            satMax = PINK_SAT_MAX;
            brtMin = PINK_BRT_MIN;
            brtMax = PINK_BRT_MAX;
            solidHue = 0f;
            solidSat = .31372550f;
            solidBrt = 1f;

        } else if (color == Color.red) {
            hueMin = RED_HUE_MIN;
            hueMax = RED_HUE_MAX;
            satMin = RED_SAT_MIN;
            satMax = RED_SAT_MAX;
            brtMin = RED_BRT_MIN;
            brtMax = RED_BRT_MAX;
            solidHue = 0f;
            solidSat = 1f;
            solidBrt = 1f;

        } else if (color == Color.green) {
            hueMin = GREEN_HUE_MIN;
            hueMax = GREEN_HUE_MAX;
            satMin = GREEN_SAT_MIN;
            satMax = GREEN_SAT_MAX;
            brtMin = GREEN_BRT_MIN;
            brtMax = GREEN_BRT_MAX;
            solidHue = 1f/3f;
            solidSat = 1f;
            solidBrt = 1f;

        } else if (color == Color.magenta) {
            hueMin = MAGENTA_HUE_MIN;
            hueMax = MAGENTA_HUE_MAX;
            satMin = MAGENTA_SAT_MIN;
            satMax = MAGENTA_SAT_MAX;
            brtMin = MAGENTA_BRT_MIN;
            brtMax = MAGENTA_BRT_MAX;
            solidHue = .8333333f;
            solidSat = 1f;
            solidBrt = 1f;

        } else if (color == Color.cyan) {
            hueMin = CYAN_HUE_MIN;
            hueMax = CYAN_HUE_MAX;
            satMin = CYAN_SAT_MIN;
            satMax = CYAN_SAT_MAX;
            brtMin = CYAN_BRT_MIN;
            brtMax = CYAN_BRT_MAX;
            solidHue = 1f/2f;
            solidSat = 1f;
            solidBrt = 1f;

        } else if (color == Color.orange) {
            hueMin = ORANGE_HUE_MIN;
            hueMax = ORANGE_HUE_MAX;
            satMin = ORANGE_SAT_MIN;
            satMax = ORANGE_SAT_MAX;
            brtMin = ORANGE_BRT_MIN;
            brtMax = ORANGE_BRT_MAX;
            solidHue = .13071896f;
            solidSat = 1f;
            solidBrt = 1f;

        } else if (color == Color.yellow) {
            hueMin = YELLOW_HUE_MIN;
            hueMax = YELLOW_HUE_MAX;
            satMin = YELLOW_SAT_MIN;
            satMax = YELLOW_SAT_MAX;
            brtMin = YELLOW_BRT_MIN;
            brtMax = YELLOW_BRT_MAX;
            solidHue = 1f/6f;

            solidSat = 1f;
            solidBrt = 1f;
        } else if (color == Color.gray) {
            hueMin = 0f;
            hueMax = 0f;
            satMin = 0f;
            satMax = 0f;
            brtMin = .4f;
            brtMax = 1f;
            solidHue = 0f;
            solidSat = 0f;
            solidBrt = 0f;
        } else {
            hueMin = 0f;
            hueMax = 0f;
            satMin = 0f;
            satMax = 0f;
            brtMin = 0f;
            brtMax = 1f;
            solidHue = 0f;
            solidSat = 0f;
            solidBrt = 0f;
        }

    }

    public float getHueMin() {
        return hueMin;
    }

    public float getHueMax() {
        return hueMax;
    }

    public float getSatMin() {
        return satMin;
    }

    public float getSatMax() {
        return satMax;
    }

    public float getBrtMin() {
        return brtMin;
    }

    public float getBrtMax() {
        return brtMax;
    }


    public float getSolidHue() {
        return solidHue;
    }

    public float getSolidSat() {
        return solidSat;
    }

    public float getSolidBrt() {
        return solidBrt;
    }


    /**
     *  Sets the points in the surface; these points don't have to be
     *  transformed.
     */
    public void setPoints(Point3D points[][]) {
        mesh = points;
        // clearBuffer uses meshWidth and meshHeight from the constructor, not the size of the new
        // array, so a new mesh is expected to have the same dimensions.
        clearBuffer();
        // Polygons must be rebuilt before the bounds, because calcZMax and calcZMin read the
        // polygon list. X and Y come straight from the mesh.
        polygons = createWholePolygons();

        if (mesh != null) {
            setXMax(calcXMax());
            setXMin(calcXMin());
            setYMax(calcYMax());
            setYMin(calcYMin());
            // Z bounds come only from cells that got a polygon, so corners of undefined or
            // asymptote cells are left out. With no polygons, ZMax stays negative infinity and
            // ZMin positive infinity.
            setZMax(calcZMax());
            setZMin(calcZMin());
        }
    }

    public void setColoredPolygons(boolean c) {
        coloredPolygons = c;
    }

    public void setColoredEdges(boolean c) {
        coloredEdges = c;
    }


    public Point3D[][] getPoints() {
        // Returns the mesh array itself, not a copy.
        return mesh;
    }

    public Point3D[][] getBuffer() {
        return buffer;
    }

    public LinkedList getExtraBuffer() {
        return extraBuffer;
    }

    public Plot3DPanel getPlotPanel() {
        return parent;
    }

    private void clearBuffer() {
        for (int i = 0 ; i < meshWidth ; i++) {
            for (int j = 0 ; j < meshHeight ; j++) {
                // Existing points are zeroed in place rather than replaced, so point objects
                // already handed out keep their identity. Only the first call allocates.
                if (buffer[i][j] == null) {
                    buffer[i][j] = new Point3D();
                } else {
                    buffer[i][j].x = 0.0;
                    buffer[i][j].y = 0.0;
                    buffer[i][j].z = 0.0;
                }
            }
        }
    }

    public void clipBounds() {
        // checkBounds only affects createWholePolygons, so it is set for this one rebuild and
        // cleared after. A later setPoints rebuilds the full list without clipping. The stored x,
        // y and z bounds are not recomputed here.
        checkBounds = true;
        polygons = createWholePolygons();
        checkBounds = false;
    }


    /**
     * Creates a linked list containing all of the polygons in the surface.
     */
    private LinkedList createWholePolygons() {
        LinkedList p = new LinkedList();

        //this is a flag to indicate the polygon has been artificially
        //partitioned and was not part of the original drawing.
        char partition        = 'a';
        char gridCoordinates = '%';

        for (int i = 0 ; i < meshWidth - 1 ; i++) {
            for (int j = 0 ; j < meshHeight - 1 ; j++) {
                // Cell (i, j) has corners (i, j), (i, j+1), (i+1, j+1), (i+1, j) in that order. A
                // mesh of W by H points yields at most (W-1)*(H-1) polygons, and a mesh one point
                // wide in either direction yields none.
                if ( (!undefined(mesh[i][j],
                                 mesh[i][j + 1],
                                 mesh[i + 1][j + 1],
                                 mesh[i + 1][j]))
                    &&
                    !coversAsymptote(mesh[i][j],
                                     mesh[i][j + 1],
                                     mesh[i + 1][j + 1],
                                     mesh[i + 1][j])) {
                    // The corners are tested before !checkBounds, so parent is queried even when
                    // clipping is off and must be non-null. When checkBounds is true, a cell is
                    // kept if at least one corner lies inside the panel.
                    if (parent.contains3Dpt(mesh[i][j]) ||
                        parent.contains3Dpt(mesh[i][j + 1]) ||
                        parent.contains3Dpt(mesh[i + 1][j]) ||
                        parent.contains3Dpt(mesh[i + 1][j + 1]) ||
                        !checkBounds) {

                        p.add(new Polygon3D(mesh[i][j],
                                            mesh[i][j + 1],
                                            mesh[i + 1][j + 1],
                                            mesh[i + 1][j],
                                            buffer[i][j],
                                            buffer[i][j + 1],
                                            buffer[i + 1][j + 1],
                                            buffer[i + 1][j],
                                            this,
                                            partition,
                                            gridCoordinates,
                                            i,
                                            j));
                    }
                }
            }
        }
        return p;
    }


    private boolean undefined(Point3D coord1,
                              Point3D coord2,
                              Point3D coord3,
                              Point3D coord4) {

        // A cell is undefined when any coordinate of any of its four corners is infinite or NaN.
        // Such a cell gets no polygon.
        return ((Double.isInfinite(coord1.x) || Double.isNaN(coord1.x)) ||
                (Double.isInfinite(coord2.x) || Double.isNaN(coord2.x)) ||
                (Double.isInfinite(coord3.x) || Double.isNaN(coord3.x)) ||
                (Double.isInfinite(coord4.x) || Double.isNaN(coord4.x)) ||
                (Double.isInfinite(coord1.y) || Double.isNaN(coord1.y)) ||
                (Double.isInfinite(coord2.y) || Double.isNaN(coord2.y)) ||
                (Double.isInfinite(coord3.y) || Double.isNaN(coord3.y)) ||
                (Double.isInfinite(coord4.y) || Double.isNaN(coord4.y)) ||
                (Double.isInfinite(coord1.z) || Double.isNaN(coord1.z)) ||
                (Double.isInfinite(coord2.z) || Double.isNaN(coord2.z)) ||
                (Double.isInfinite(coord3.z) || Double.isNaN(coord3.z)) ||
                (Double.isInfinite(coord4.z) || Double.isNaN(coord4.z)));
    }


    private boolean coversAsymptote(Point3D coord1,
                                    Point3D coord2,
                                    Point3D coord3,
                                    Point3D coord4) {

        if ((asymptotes == null) || (asymptotes.size() == 0)) {
            return false;
        }

        // The asymptotes list holds pairs: an even index holds a Function and the next index holds
        // its LinkedList of exclusion curves, which may be null. An odd-length list makes get(i +
        // 1) throw IndexOutOfBoundsException.
        for (int i = 0 ; i < asymptotes.size() ; i += 2) {
            Function f = (Function) asymptotes.get(i);
            LinkedList excludePoints = (LinkedList) asymptotes.get(i + 1);

            VariableSet vars = f.getVariables();
            // If evaluation throws, this pair is skipped and the cell is judged by the remaining
            // pairs only.
            try {
                // A product of the function's values at two adjacent corners at or below 1.0E-11
                // means the values change sign, or one is near zero, along that edge, so the curve
                // f = 0 is taken to cross the cell. Example: 0.5 at one corner and -0.2 at the
                // next give -0.1, which counts.
                if (
                        /**
                         * If the polygon between the four point has an
                         * asymptote on any of it boundaries.*/
                        (f.evaluate(vars.get(0), coord1.x, vars.get(1), coord1.y) *
                         f.evaluate(vars.get(0), coord2.x, vars.get(1), coord2.y)
                         <= 1.0E-11) ||
                        (f.evaluate(vars.get(0), coord2.x, vars.get(1), coord2.y) *
                         f.evaluate(vars.get(0), coord3.x, vars.get(1), coord3.y)
                         <= 1.0E-11) ||
                        (f.evaluate(vars.get(0), coord3.x, vars.get(1), coord3.y) *
                         f.evaluate(vars.get(0), coord4.x, vars.get(1), coord4.y)
                         <= 1.0E-11) ||
                        (f.evaluate(vars.get(0), coord4.x, vars.get(1), coord4.y) *
                         f.evaluate(vars.get(0), coord1.x, vars.get(1), coord1.y)
                         <= 1.0E-11)) {
                    //check the excludeCurves
                    if (excludePoints == null) {
                        // With no exclusion list, every crossing counts as covering the asymptote.
                        return true;
                    } else {
                        int j = 0;
                        for (j = 0 ; j < excludePoints.size() ; j++) {
                            // Nested lists inside the exclusion list are skipped, not searched.
                            if (excludePoints.get(j) instanceof LinkedList) {
                                continue;
                            }

                            Function curve = (Function) excludePoints.get(j);
                            if ((curve != null) &&
                                ((curve.evaluate(vars.get(0), coord1.x, vars.get(1), coord1.y) *
                                   curve.evaluate(vars.get(0), coord2.x, vars.get(1), coord2.y)
                                   <= 1.0E-11) ||
                                  (curve.evaluate(vars.get(0), coord2.x, vars.get(1), coord2.y) *
                                   curve.evaluate(vars.get(0), coord3.x, vars.get(1), coord3.y)
                                   <= 1.0E-11) ||
                                  (curve.evaluate(vars.get(0), coord3.x, vars.get(1), coord3.y) *
                                   curve.evaluate(vars.get(0), coord4.x, vars.get(1), coord4.y)
                                   <= 1.0E-11) ||
                                  (curve.evaluate(vars.get(0), coord4.x, vars.get(1), coord4.y) *
                                   curve.evaluate(vars.get(0), coord1.x, vars.get(1), coord1.y)
                                   <= 1.0E-11))) {
                                // An exclusion curve that crosses the same cell cancels this
                                // asymptote for the cell, and the search moves on to the next
                                // pair.
                                break;
                            }
                        }
                        // j reaches the list size only when no exclusion curve crossed the cell,
                        // so the asymptote stands and the cell is dropped.
                        if (j == excludePoints.size()) {
                            return true;
                        }
                    }

                }
            } catch (VariableUndefinedException exc) {}
            catch (UnacceptableVariableException exc) {}
        }

        return false;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Loops through all of the points on the surface and draws them in the
     * drawing buffer.
     */
    public void updateDrawingBuffer() {
        // parent must be set, since every mesh point is converted through it.
        for (int i = 0 ; i < meshWidth ; i++) {
            for (int j = 0 ; j < meshHeight ; j++) {
                //convert the point and set it in its proper place in buffer.
                parent.convertPoint(mesh[i][j], buffer[i][j]);
            }
        }

        //now do the extra points
        Iterator meshIter   = extraMesh.listIterator(0);
        Iterator bufferIter = extraBuffer.listIterator(0);
        while (meshIter.hasNext()) {
            Point3D meshPt   = (Point3D) meshIter.next();
            Point3D bufferPt = (Point3D) bufferIter.next();
            parent.convertPoint(meshPt, bufferPt);
        }
    }


    private double calcXMax() {
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0 ; i < meshWidth ; i++) {
            // Infinite and NaN coordinates are skipped. If every point is skipped, the result
            // stays negative infinity, and the Min versions stay positive infinity.
            for (int j = 0 ; j < meshHeight ; j++) {
                if ( (mesh[i][j].x > max) &&
                    !(Double.isInfinite(mesh[i][j].x)) && !(Double.isNaN(mesh[i][j].x))) {
                    max = mesh[i][j].x;
                }
            }
        }
        return max;
    }

    private double calcXMin() {
        double min = Double.POSITIVE_INFINITY;
        for (int i = 0 ; i < meshWidth ; i++) {
            for (int j = 0 ; j < meshHeight ; j++) {
                if ( (mesh[i][j].x < min) &&
                    !(Double.isInfinite(mesh[i][j].x)) && !(Double.isNaN(mesh[i][j].x))) {
                    min = mesh[i][j].x;
                }
            }
        }
        return min;
    }

    private double calcYMax() {
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0 ; i < meshWidth ; i++) {
            for (int j = 0 ; j < meshHeight ; j++) {
                if ( (mesh[i][j].y > max) &&
                    !(Double.isInfinite(mesh[i][j].y)) && !(Double.isNaN(mesh[i][j].y))) {
                    max = mesh[i][j].y;
                }
            }
        }
        return max;
    }

    private double calcYMin() {
        double min = Double.POSITIVE_INFINITY;
        for (int i = 0 ; i < meshWidth ; i++) {
            for (int j = 0 ; j < meshHeight ; j++) {
                if ( (mesh[i][j].y < min) &&
                    !(Double.isInfinite(mesh[i][j].y)) && !(Double.isNaN(mesh[i][j].y))) {
                    min = mesh[i][j].y;
                }
            }
        }
        return min;
    }

    private double calcZMax() {
        double max = Double.NEGATIVE_INFINITY;
        Polygon3D p = null;

        for (Iterator it = polygons.iterator() ; it.hasNext() ; ) {
            p = (Polygon3D) it.next();
            // Only the four unsplit vertices of each whole polygon are read; split pieces are not
            // visited.
            for (int j = 0 ; j < 4 ; j++) {
                if (p.getUnsplitVerts()[j].z > max) {
                    max = p.getUnsplitVerts()[j].z;
                }
            }
        }
        return max;
    }

    private double calcZMin() {
        double min = Double.POSITIVE_INFINITY;
        Polygon3D p = null;

        for (Iterator it = polygons.iterator() ; it.hasNext() ; ) {
            p = (Polygon3D) it.next();
            for (int j = 0 ; j < 4 ; j++) {
                if (p.getUnsplitVerts()[j].z < min) {
                    min = p.getUnsplitVerts()[j].z;
                }
            }
        }
        return min;
    }


    /**
     *  Returns the range [minX, maxX] for the x axis for this surface.
     *
     *  @return the range [minX, maxX] for the x axis for this surface.
     *  @see #getXMin
     *  @see #getXMax
     */
    public double[] calcXBounds() {
        // Recomputed from the current mesh on each call. The bounds stored by setPoints are not
        // changed.
        return new double[] {
            calcXMin(), calcXMax()
        };
    }

    /**
     *  Returns the range [minY, maxY] for the y axis for this surface.
     *
     *  @return the range [minY, maxY] for the y axis for this surface.
     *  @see #getYMin
     *  @see #getYMax
     */
    public double[] calcYBounds() {
        return new double[] {
            calcYMin(), calcYMax()
        };
    }

    /**
     *  Returns the range [minZ, maxZ] for the z axis for this surface.
     *
     *  @return the range [minZ, maxZ] for the z axis for this surface.
     *  @see #getZMin
     *  @see #getZMax
     */
    public double[] calcZBounds() {
        return new double[] {
            calcZMin(), calcZMax()
        };
    }

    public void setStaticZMax(double zMax) {
        largestZVal = zMax;
    }

    public double getStaticZMax() {
        return largestZVal;
    }

    public void setStaticZMin(double zMin) {
        smallestZVal = zMin;
    }

    public double getStaticZMin() {
        return smallestZVal;
    }

    /**
     * Sets wether the surface is transparent or opaque.
     *
     * @param renderOption  this value will be one of the following static
     *        fields
     *        from {@link Surface}:<p>
     *        <ul>
     *        <li><code>TRANSPARENT</code>
     *        <li><code>OPAQUE</code>
     *        </ul>
     *
     * @see #MULTI_COLOR
     * @see #SINGLE_COLOR
     */
    public void setRenderOption(int renderOption) {
        this.renderOption = renderOption;
    }

    /**
     * Sets the colorScale variable used to determine how intense the color will
     * be.
     *
     * The number must be set between 0 to 100 where 0 is no color
     * scaling (flat hue) and 100 is very extreme color differences
     *
     * @param num this number represents the contrast in the varies color
     *        values along the surface and must be between 0 and 100.
     */
    public static void setColorScale(int num) {
         colorScale = num;
    }


    /**
     * Returns the current colorscale number between 0 and 100
     */
    public int getColorScale() { return colorScale; }



    /**
     * Sets the hueMin value from 0 to 100. This number will be converted to a
     * {@link Float}.
     *
     * @param value  int between 0 and 100
     */
    public void setHueMin(int value) {
        // The int is scaled by .01, so 50 gives .5 and 33 gives .33. Values outside 0 to 100 are
        // not clamped, and the result overrides the per-color value from setHSBMinMax for this
        // instance only.
        hueMin = (float)(.01 * new Integer(value).floatValue());
    }

    /**
     * Sets the satMin value from 0 to 100. This number will be converted to a
     * {@link Float}.
     *
     * @param value  int between 0 and 100
     */
    public void setSatMin(int value) {
        satMin = (float)(.01 * new Integer(value).floatValue());
    }

    /**
     * Sets the brtMin value from 0 to 100. This number will be converted to a
     * {@link Float}.
     *
     * @param value  int between 0 and 100
     */
    public void setBrtMin(int value) {
        brtMin= (float)(.01 * new Integer(value).floatValue());
    }

    /**
     * Sets the hueMax value from 0 to 100. This number will be converted to a
     * {@link Float}.
     *
     * @param value  int between 0 and 100
     */
    public void setHueMax(int value) {
        hueMax = (float)(.01 * new Integer(value).floatValue());
    }

    /**
     * Sets the satMax value from 0 to 100. This number will be converted to a
     * {@link Float}.
     *
     * @param value  int between 0 and 100
     */
    public void setSatMax(int value) {
        satMax = (float)(.01 * new Integer(value).floatValue());
    }

    /**
     * Sets the brtMax value from 0 to 100. This number will be converted to a
     * {@link Float}.
     *
     * @param value  int between 0 and 100
     */
    public void setBrtMax(int value) {
        brtMax = (float)(.01 * new Integer(value).floatValue());
    }



    public void updatePolyColors() {
        int num = 1;
        Iterator iter = getWholePolygons().listIterator(0);
        while (iter.hasNext()) {
            Polygon3D p = (Polygon3D) iter.next();
            // Each whole polygon heads a chain linked through pieces and ending at null. Every
            // piece is updated, not just the head.
            while (p != null) {
                num++;
                p.updateColors();
                p = p.pieces;
            }
        }
    }


    public LinkedList getPolygons() {
        LinkedList p = new LinkedList();
        Iterator iter = getWholePolygons().listIterator(0);
        while (iter.hasNext()) {
            Polygon3D pPoly = (Polygon3D) iter.next();
            // The result is a new flat list, with each whole polygon followed by its pieces in
            // chain order.
            while (pPoly != null) {
                p.add(pPoly);
                pPoly = pPoly.pieces;
            }
        }
        return p;
    }



    /**
     * This is misleading name.  It does not return a list of all the polygons
     * whole, but rather returns a list of the first part for all the
     * polygons.  A polygon which consists of more than one type is accessed via
     * the <code>pieces</code> field in a {@link Polygon3D}.  This field points
     * to the next part of the polygon.
     */
    public List getWholePolygons() {
        // The internal list itself is returned, so changes made through it change this surface's
        // polygons.
        return polygons;
    }

    public int getRenderOption() { return renderOption; }
}
