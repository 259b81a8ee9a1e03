/*
 * Shows a 2×2 real matrix A acting on a vector x in two side-by-side plots: the left panel holds x
 * and the right panel holds b = A x, each optionally drawn with a circle-and-compass marker, a
 * square grid and the eigenvector pieces of x carried through the map. updatePlot drives every
 * step in turn. verifyInput reads the four entries and x into shared fields, findEigenvalues and
 * then findEigenvectors fill the eigen fields and the answer panel, calculatePlotBounds fixes the
 * axis ranges, and createGraphicsComponent builds the shapes that updatePlot then adds. This order
 * matters because each step reads fields written by the one before, and the compass letter size
 * depends on bounds already set. The inner classes model two-component complex vectors, the
 * matrix, and the circle and grid shapes with their images under the matrix.
 */
package duc.linearalg;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.exceptions.EmptyLineException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.Arrow;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;
import mvt.tools.Graphics2DPanel;

public class Mapping2DPanel extends Graphics2DPanel
{
    //Map variables
    private PlotPanel plotPanelOut = null ;
    //Function variables
    private Function f1 ;
    /**
     * Records how far verifyInput got. It is 1 while the first entry is read and rises by one
     * after each entry succeeds, so updatePlot can name the entry that failed. A value of 7 means
     * all six values were read.
     */
    private int progressFlag=0;
    private boolean isDeficient = false ; //True if the map is not diagonalizable
    /**
     * Matrix read from the input. Its a, b, c, d hold the same values as a11, a12, a21, a22, and
     * they are what the eigenvalue and eigenvector routines read.
     */
    private Map2D A ;
    /**
     * Matrix entries as plain numbers, named by row then column. They are used for drawing the
     * output arrows, the mapped shapes and the default bounds.
     */
    private double a11 ;
    private double a12 ;
    private double a21 ;
    private double a22 ;
    /**
     * Input vector. Its real parts hold the same values as x1 and x2.
     */
    private ComplexVector x ;
    /**
     * Image A x, computed at the end of verifyInput.
     */
    private ComplexVector b ;
    private double x1 ;
    private double x2 ;
    /**
     * Normalized eigenvector components as left by findEigenvectors. v11 and v12 are the two
     * components of the first eigenvector, and v21 and v22 those of the second.
     * createGraphicsComponent reads the real parts to split x along them.
     */
    private double v11_real ;
    private double v12_real ;
    private double v21_real ;
    private double v22_real ;
    private double v11_imag ;
    private double v12_imag ;
    private double v21_imag ;
    private double v22_imag ;


    //Misc. variables
    private ComplexVector v1 ;
    private ComplexVector v2 ;
    private ComplexVector v1out ;
    private ComplexVector avout ;
    private ComplexVector v1hat ;
    private ComplexVector v2hat ;
    /**
     * Both eigenvalues packed into one vector: the first eigenvalue is rx + i·ix and the second is
     * ry + i·iy.
     */
    private ComplexVector lambdas ;
    private Arrow object1 ;
    private Arrow object2 ;
    private Arrow object3 ;
    private Arrow eigv1 ;
    private Arrow eigv2 ;
    private Arrow eigv1out ;
    private Arrow eigv2out ;
    /**
     * First computation of the eigenvalues, taken from the scalar entries. The first eigenvalue is
     * the one of larger magnitude.
     */
    private double l1_real ;
    private double l1_imag ;
    private double l2_real ;
    private double l2_imag ;
    private Point2D.Double l1 ;
    private Point2D.Double l2 ;
   /**
    * 0 for a complex pair, 1 for a repeated real eigenvalue (discriminant exactly zero), and 2 for
    * two distinct real eigenvalues. It decides which eigenvector case runs and whether eigenvector
    * pieces are drawn.
    */
   int numRealEigs = 0 ;
   /**
    * Circle of half the length of x and its image under A. Both are rebuilt on every update.
    */
   private Compass input_circle ;
   private Compass output_circle ;
   private boolean showCompass = true ;
   /**
    * Grid spanning half the length of x each way, together with its image under A.
    */
   private Grid input_grid ;
   private Grid output_grid ;
   private boolean showGrid = false ;
   private boolean showEigenVectors = true ;
   private Mapping2DInput inputPanel ;
    private Mapping2DAnswer answer ;
    private JFrame options ;


    private Plot2DAxes axes ;

    /**
     * Delegates to the two-argument constructor with a new answer panel.
     */
    public Mapping2DPanel (String title)
    {
        this(title, new Mapping2DAnswer()) ;
    }

    public void buildMenu(JInternalFrame frame)
    {
        super.buildMenu(frame) ;
    }

    /**
     * Ignores the components passed in and always lays out this panel beside the answer panel,
     * after sizing both to the frame.
     */
    public void buildFramePanel(JInternalFrame frame, JComponent component, JComponent component1)
    {
        setSize(frame.getSize()) ;
        answer.setSize(frame.getSize()) ;
        super.buildFramePanel(frame, this, answer) ;
    }

    /**
     * Passes a new 2D plot panel and a new input panel to the superclass and links the input panel
     * back to this panel. It then labels the input axes x₁, x₂ and the output axes b₁, b₂ using
     * Unicode subscript digits.
     */
    public Mapping2DPanel (String title, Mapping2DAnswer answer)
    {
        super(title,new Plot2DPanel(), new Mapping2DInput(), 0) ;
        getInputPanel().setParent(this);

        zoomButtons(false) ;
        this.answer = answer ;
        inputPanel = (Mapping2DInput) this.getInputPanel() ;
        inputPanel.setOwner(this);
        ((Plot2DPanel) getPlotPanel()).setXLabel("x\u2081") ;
        ((Plot2DPanel) getPlotPanel()).setYLabel("x\u2082") ;
        ((Plot2DPanel) getPlotPanel2()).setXLabel("b\u2081") ;
        ((Plot2DPanel) getPlotPanel2()).setYLabel("b\u2082") ;
    }

    public void replot ()
    {
    }

    /**
     * Builds the arrows for x and for A x, the eigenvector pieces of x with their images, and the
     * compass and grid shapes. It relies on findEigenvectors having set the v fields, and on the
     * plot bounds, since the compass letters are sized from them. It returns null and leaves the
     * shapes in fields for updatePlot to add.
     */
    @Override
    public GraphicsComponent createGraphicsComponent()
    {
        Color input_circle_color = new Color(127,127,255) ;
        //blue: {127,127,255} ;
        Color eigenv_color = new Color(127,191,191) ;

        double epsilon =1e-10; //tolerance for roundoff error

        x.makeArrow(Color.BLUE, 3) ;
        b.makeArrow(Color.BLUE, 3) ;
        object1 = new Arrow(new Point2D.Double(0.0, 0.0), x1, x2, (Plot2DPanel) getPlotPanel(), false) ;
        object1.setStroke(3) ;
        object1.setColor(Color.BLUE) ;
        // The output arrow is computed directly as the matrix times (x1, x2), row by row.
        object2 = new Arrow(new Point2D.Double(0.0,0.0), a11*x1+a12*x2, a21*x1+a22*x2,
                (Plot2DPanel) getPlotPanel2(), false) ;
        object2.setColor(Color.BLUE) ;
        object2.setStroke(3);
        //SHOWING REAL EIGENVECTORS:
        double r ;
        // Eigenvector pieces are built only when at least one eigenvalue is real, because a
        // complex pair gives no real direction to draw.
        if (numRealEigs > 0)
        {
      if (!isDeficient)
      {
                //express x in the eigenvector basis: x = r*v1 + r2*v2
                double r2 ;
                // Solves x1 = r·v11 + r2·v21 and x2 = r·v12 + r2·v22 by eliminating r. It divides
                // by v11 or by v12, whichever is larger as a signed value, and then
                // back-substitutes to get r.
                if (v11_real > v12_real)
                {
                    r2 = (x2 - x1*v12_real/v11_real)/(v22_real - v21_real*v12_real/v11_real) ;
                    r = (x1 - v21_real*r2)/v11_real ;
                }
                else
                {
                    // Example: A = [[2,1],[1,2]] gives v1 = (0.707, 0.707) and v2 = (0.707,
                    // −0.707). With x = (1, 0) the two v1 components are equal, so this branch
                    // runs, giving r2 = 1/1.414 = 0.707 and r = 0.5/0.707 = 0.707.
                    r2 = (x1 - x2*v11_real/v12_real)/(v21_real - v22_real*v11_real/v12_real) ;
                    r = (x2 - v22_real*r2)/v12_real ;
                }
                // Piece of x along v1. The two pieces add back to x; in the example, (0.5, 0.5) +
                // (0.5, −0.5) = (1, 0).
                double e1x = v11_real*r ;
                double e1y = v12_real*r ;
                eigv1 = new Arrow(new Point2D.Double(0.0, 0.0), e1x, e1y,
                        (Plot2DPanel) getPlotPanel(), false) ;
                eigv1.setColor(eigenv_color) ;
                eigv1.setStroke(2) ;
                // Image of the piece under the matrix. For an eigenvector piece this is the piece
                // scaled by its eigenvalue, e.g. 3·(0.5, 0.5) = (1.5, 1.5). The two images add up
                // to b = (2, 1).
                eigv1out = new Arrow(new Point2D.Double(0.0, 0.0), a11*e1x+a12*e1y, a21*e1x+a22*e1y,
                        (Plot2DPanel) getPlotPanel2(), false) ;
                eigv1out.setColor(eigenv_color) ;
                eigv1out.setStroke(2) ;
                //v2
                double e2x = v21_real*r2 ;
                double e2y = v22_real*r2 ;
                eigv2 = new Arrow(new Point2D.Double(0.0, 0.0), e2x, e2y, (Plot2DPanel) getPlotPanel(), false) ;
                eigv2.setColor(input_circle_color) ;
                eigv2.setStroke(2) ;
                eigv2out = new Arrow(new Point2D.Double(0.0, 0.0), a11*e2x+a12*e2y, a21*e2x+a22*e2y,
                (Plot2DPanel) getPlotPanel2(), false) ;
                eigv2out.setColor(input_circle_color) ;
                eigv2out.setStroke(2) ;
            }
            else
            {
                //projection of x onto v1
                r = x1*v11_real + x2*v12_real ;
                double e1x = v11_real*r ;
                double e1y = v12_real*r ;
                eigv1 = new Arrow(new Point2D.Double(0.0, 0.0), e1x, e1y,
                        (Plot2DPanel) getPlotPanel(), false) ;
                eigv1.setColor(eigenv_color) ;
                eigv1.setStroke(2) ;
                eigv1out = new Arrow(new Point2D.Double(0.0, 0.0), a11*e1x+a12*e1y, a21*e1x+a22*e1y,
                        (Plot2DPanel) getPlotPanel2(), false) ;
                eigv1out.setColor(eigenv_color) ;
                eigv1out.setStroke(2) ;
            }
        }

        // Circle and grid both take half the length of x as their size. The output versions are
        // the same shapes pushed through the matrix. Example: x = (3, 4) gives size 2.5.
        input_circle = new Compass(0.5*Math.sqrt(x1*x1+x2*x2), (Plot2DPanel) getPlotPanel()) ;
        output_circle = new Compass(0.5*Math.sqrt(x1*x1+x2*x2), (Plot2DPanel) getPlotPanel2(), a11, a12, a21, a22) ;
        input_grid = new Grid(0.5*Math.sqrt(x1*x1+x2*x2), (Plot2DPanel) getPlotPanel()) ;
        output_grid = new Grid(0.5*Math.sqrt(x1*x1+x2*x2), (Plot2DPanel) getPlotPanel2(), a11, a12, a21, a22) ;
        return null ;
    }

    /**
     * Reads each matrix entry and vector component as a function, checks it against a throwaway
     * variable and evaluates it at 0, so each field acts as a constant expression. Each value goes
     * into both the scalar field and A or x. Any failure is thrown to updatePlot, with
     * progressFlag naming the entry being read.
     */
    @Override
    public Map verifyInput() throws Exception

    {
            progressFlag = 0 ;
            Map input = getInputPanel().getInput() ;
            // Starts each call from a fresh identity matrix and a vector (1, 0), both overwritten
            // entry by entry below.
            A = new Map2D() ;
            x = new ComplexVector((Plot2DPanel) getPlotPanel()) ;
            Variable variable1 = new Variable("dummyVar");

            progressFlag = 1 ;
            f1 = (Function) input.get("A11") ;
            Verifier.checkFunction(f1,variable1) ;
            a11 = f1.evaluate(variable1,0) ;
            A.a = f1.evaluate(variable1,0) ;
            progressFlag++;
            f1 = (Function) input.get("A12") ;
            Verifier.checkFunction(f1,variable1) ;
            a12 = f1.evaluate(variable1,0) ;
            A.b = f1.evaluate(variable1,0) ;
            progressFlag++;
            f1 = (Function) input.get("A21") ;
            Verifier.checkFunction(f1,variable1) ;
            a21 = f1.evaluate(variable1,0) ;
            A.c = f1.evaluate(variable1,0) ;
            progressFlag++;
            f1 = (Function) input.get("A22") ;
            Verifier.checkFunction(f1,variable1) ;
            a22 = f1.evaluate(variable1,0) ;
            A.d = f1.evaluate(variable1,0) ;
            progressFlag++;
            f1 = (Function) input.get("X1") ;
            Verifier.checkFunction(f1,variable1) ;
            x1 = f1.evaluate(variable1,0) ;
            x.rx = f1.evaluate(variable1,0) ;
            progressFlag++;
            f1 = (Function) input.get("X2") ;
            Verifier.checkFunction(f1,variable1) ;
            x2 = f1.evaluate(variable1,0) ;
            x.ry = f1.evaluate(variable1,0) ;
            progressFlag++;


            // b is computed from the Map2D copy of the matrix. The plotted output arrow is
            // computed separately from the scalar fields, with the same values.
            b = A.map(x) ;

            // These casts unbox to boolean, so a missing flag throws here. By then progressFlag
            // has reached 7, and updatePlot shows the exception's own message.
            showCompass = (Boolean) input.get("SHOW_COMPASS") ;
            showGrid = (Boolean) input.get("SHOW_GRID") ;
            showEigenVectors = (Boolean) input.get("SHOW_EIGEN_VECTORS") ;

        return input ;
    }

    /**
     * Takes the x and y ranges from the input and applies them to both panels alike. A missing
     * bound throws NullPointerException when its value is unboxed. That case, or a max not above
     * its min, falls back to defaultPlotBounds. Both panels are then set one-to-one before the
     * superclass step runs.
     */
    @Override
    public void calculatePlotBounds(Map input)
    {
    try
        {
            double xMax = ((Double) input.get("XMAX")).doubleValue() ;
            double xMin = ((Double) input.get("XMIN")).doubleValue();

            if (xMax > xMin)
            {
                getPlotPanel().setXMax(xMax);
                getPlotPanel().setXMin(xMin);
                getPlotPanel2().setXMax(xMax) ;
                getPlotPanel2().setXMin(xMin) ;
            }
            else
            {
                defaultPlotBounds() ;
                errorMessage("The max x value must be larger \n"+
                    "than the min x value.\nUsing Default Values.") ;
            }
        }
        catch(NullPointerException npe)
        {
            defaultPlotBounds() ;
        }
        try
        {
            double yMax = ((Double) input.get("YMAX")).doubleValue() ;
            double yMin = ((Double) input.get("YMIN")).doubleValue() ;
            if (yMax > yMin)
            {
                getPlotPanel().setYMax(yMax) ;
                getPlotPanel().setYMin(yMin);
                getPlotPanel2().setYMax(yMax) ;
                getPlotPanel2().setYMin(yMin);
            }
            else
            {
                // defaultPlotBounds resets all four ranges of both panels, so a bad y range also
                // replaces x ranges already taken from the input.
                defaultPlotBounds() ;
                errorMessage("The max y value must be larger \n"+
                    "than the min y value.\nUsing Default Values.") ;
            }
        }
        catch(NullPointerException npe)
        {
           defaultPlotBounds() ;
        }
        ((Plot2DPanel) getPlotPanel()).oneToOne() ;
        ((Plot2DPanel) getPlotPanel2()).oneToOne() ;
        super.calculatePlotBounds(input);
    }

    /**
     * Picks square ranges from the largest absolute component of x (maxin) and of A x (maxout),
     * with a 20 percent margin. When the two sizes are within a factor of 10 of each other, both
     * panels share the larger one so their scales match. Example: x = (1, 0) with A =
     * [[2,1],[1,2]] gives maxin 1 and maxout 2, so both panels span −2.4 to 2.4. With A =
     * [[100,0],[0,1]], maxout is 100 and the panels span ±1.2 and ±120.
     */
    public void defaultPlotBounds()
    {
      double maxin = 0.0 ;
      if (maxin < Math.abs(x1))
            maxin = Math.abs(x1) ;
      if (maxin < Math.abs(x2))
            maxin = Math.abs(x2) ;
        double maxout = 0.0 ;
      if (maxout < Math.abs(a11*x1 + a12*x2))
            maxout = Math.abs(a11*x1 + a12*x2) ;
      if (maxout < Math.abs(a21*x1 + a22*x2))
            maxout = Math.abs(a21*x1 + a22*x2) ;
      // If one size is 0 the ratio is infinite or NaN, so the test fails. The zero is then
      // replaced by 1 below, giving a range of ±1.2.
      if (maxin/maxout<10 && maxout/maxin<10)
      {
        if (maxin > maxout)
            maxout = maxin ;
        else
            maxin = maxout ;
      }
      if (maxin == 0.0)
            maxin = 1 ;
      if (maxout == 0.0)
            maxout = 1 ;
    //these are *1.2 to get a bit of whitespace around the vectors
    getPlotPanel().setYMin(-1.2*maxin) ;
        getPlotPanel().setYMax(1.2*maxin);
    getPlotPanel().setXMin(-1.2*maxin) ;
        getPlotPanel().setXMax(1.2*maxin);
    getPlotPanel2().setYMin(-1.2*maxout) ;
        getPlotPanel2().setYMax(1.2*maxout);
    getPlotPanel2().setXMin(-1.2*maxout) ;
        getPlotPanel2().setXMax(1.2*maxout);
    }

    /**
     * Runs the full update: read input, clear both panels, show b in the input panel, compute
     * eigenvalues and eigenvectors, set bounds, build the shapes and add the chosen ones. On any
     * exception from verifyInput it reports the error and returns before clearing, so the previous
     * picture stays on screen.
     */
    @Override
    public void updatePlot()
    {
        Map input ;
        try
        {
            input = this.verifyInput() ;
            this.getPlotPanel().clearGraphicsList();
            this.getPlotPanel2().clearGraphicsList();
        }
        catch(Exception e)
        {
            // A progressFlag of 1 to 6 names the entry being read when the failure happened. A
            // value of 0 or 7 means the failure came before or after the six entries, so the
            // exception's message is shown instead.
            switch (progressFlag)
            {
                case 1:
                    this.errorMessage("Error in matrix entry A\u2081\u2081") ;
                    break;
                case 2:
                    this.errorMessage("Error in matrix entry A\u2081\u2082") ;
                    break;
                case 3:
                    this.errorMessage("Error in matrix entry A\u2082\u2081") ;
                    break;
                case 4:
                    this.errorMessage("Error in matrix entry A\u2082\u2082") ;
                    break;
                case 5: this.errorMessage("Error in vector entry x\u2081");
                    break;
                case 6: this.errorMessage("Error in vector entry x\u2082");
                    break;
                default:
                    this.errorMessage(e.getMessage());
            }
            e.printStackTrace();
            return ;
        }
    double bx = a11*x1 + a12*x2 ;
        double by = a21*x1 + a22*x2 ;
    // Up to three decimals with at least one integer digit, e.g. 1/3 shows as 0.333 and 2.5 as
    // 2.5.
    DecimalFormat df = new DecimalFormat("#0.###");

    inputPanel.setBVector(df.format(bx), df.format(by));
        // Eigenvalues must be found before eigenvectors, which read lambdas and numRealEigs. Both
        // must come before createGraphicsComponent, and the bounds must be set before it too,
        // because the compass letters take their size from them.
        findEigenvalues() ;
    findEigenvectors() ;
        calculatePlotBounds(input) ;
        this.createGraphicsComponent();
        if (showCompass)
        {
            getPlotPanel().addGraphicsObject(input_circle.getCircle()) ;
            getPlotPanel().addGraphicsObject(input_circle.getNorth()) ;
            getPlotPanel().addGraphicsObject(input_circle.getEast()) ;
            getPlotPanel().addGraphicsObject(input_circle.getWest()) ;
            getPlotPanel().addGraphicsObject(input_circle.getSouth()) ;

            getPlotPanel2().addGraphicsObject(output_circle.getNorth()) ;
            getPlotPanel2().addGraphicsObject(output_circle.getEast()) ;
            getPlotPanel2().addGraphicsObject(output_circle.getWest()) ;
            getPlotPanel2().addGraphicsObject(output_circle.getSouth()) ;
            getPlotPanel2().addGraphicsObject(output_circle.getCircle()) ;
        }
        if (showGrid)
        {
            // Each grid has nine lines each way, matching the arrays built in Grid.
            for (int i=0; i<9; i++)
            {
                getPlotPanel().addGraphicsObject(input_grid.getHLine(i)) ;
                getPlotPanel().addGraphicsObject(input_grid.getVLine(i)) ;
                getPlotPanel2().addGraphicsObject(output_grid.getHLine(i)) ;
                getPlotPanel2().addGraphicsObject(output_grid.getVLine(i)) ;
            }
        }
        // The input arrow is x's own arrow, made in createGraphicsComponent. The output arrow is
        // the one computed from the scalar entries.
        getPlotPanel().addGraphicsObject(x.getArrow()) ;
        getPlotPanel2().addGraphicsObject(object2) ;
        if (showEigenVectors && numRealEigs>0)
        {
            getPlotPanel().addGraphicsObject(eigv1) ;
            getPlotPanel2().addGraphicsObject(eigv1out) ;
            // A deficient map has a single eigenvector direction, so only the first piece and its
            // image are drawn.
            if (!isDeficient)
            {
                getPlotPanel().addGraphicsObject(eigv2) ;
                getPlotPanel2().addGraphicsObject(eigv2out) ;
            }
        }
        getPlotPanel().repaint() ;
        getPlotPanel2().repaint() ;
    }

    /**
     * Solves the characteristic equation λ² − (a+d)λ + (ad − bc) = 0. Its discriminant (a+d)² −
     * 4(ad − bc) is rewritten here as (a − d)² + 4bc. The roots are computed twice: once into the
     * l1/l2 fields from the scalar entries, and once into lambdas from A, which is what
     * findEigenvectors and the answer panel use.
     */
    private void findEigenvalues()
    {
    //find the eigenvalues: a11 and a22 are real constants, so complex roots will be complex
        double disc = (A.a - A.d)*(A.a - A.d) + 4*A.c*A.b ;
        lambdas = new ComplexVector((Plot2DPanel) getPlotPanel()) ;
        //classic eigenvalue formula
        if (disc >= 0)
        {
            l2_imag = 0.0 ;
            l1_imag = 0.0 ;
            // The sign of the root term follows the trace, so the first eigenvalue is always the
            // one of larger magnitude. Example: [[2,1],[1,2]] has discriminant 4 and trace 4,
            // giving 3 then 1. [[−2,1],[1,−2]] has trace −4 and gives −3 then −1.
            if (a11+a22 >= 0)
            {
                l1_real = 0.5*(a11+a22 + Math.sqrt(disc)) ;
                l2_real = 0.5*(a11+a22 - Math.sqrt(disc)) ;
            }
            else
            {
                l1_real = 0.5*(a11+a22 - Math.sqrt(disc)) ;
                l2_real = 0.5*(a11+a22 + Math.sqrt(disc)) ;
            }
            // Only an exact zero counts as a repeated eigenvalue. A discriminant slightly off zero
            // from roundoff gives two distinct real eigenvalues.
            if (disc==0)
                numRealEigs = 1 ;
            else
                numRealEigs = 2 ;
        }
        else //complex roots if the descriminant is negative
        {
            // A conjugate pair: the shared real part is half the trace, and the imaginary parts
            // are plus and minus half the root of |disc|. Example: [[0,−1],[1,0]] has disc −4 and
            // eigenvalues ±i.
            l1_real = l2_real = 0.5*(a11+a22) ;
            l1_imag = 0.5*Math.sqrt(java.lang.Math.abs(disc)) ;
            l2_imag = -1*l1_imag ;
            numRealEigs = 0 ;
        }
        if (disc >= 0)
        {
            if (A.a+A.d >= 0)
            lambdas.setVector(0.5*(A.a+A.d + Math.sqrt(disc)), 0.5*(A.a+A.d - Math.sqrt(disc))) ;
            else
            lambdas.setVector(0.5*(A.a+A.d - Math.sqrt(disc)), 0.5*(A.a+A.d + Math.sqrt(disc))) ;
            if (disc==0)
                numRealEigs = 1 ;
            else
                numRealEigs = 2 ;
            answer.setLambda1(lambdas.rx) ;
            answer.setLambda2(lambdas.ry) ;
        }
        else //complex roots if the descriminant is negative
        {
            // Packs the pair as rx + i·ix and ry + i·iy, with the second eigenvalue the conjugate
            // of the first.
            lambdas.setVector(0.5*(A.a+A.d), 0.5*(Math.sqrt(java.lang.Math.abs(disc))), 0.5*(A.a+A.d), -0.5*(Math.sqrt(java.lang.Math.abs(disc)))) ;
            numRealEigs = 0 ;
            answer.setLambda1(lambdas.rx, lambdas.ix) ;
            answer.setLambda2(lambdas.ry, lambdas.iy) ;
        }
    }

    /**
     * For each eigenvalue λ, looks for a vector in the null space of M = A − λI. In its local
     * names, M is [[a+ib, c], [d, e+if]], with the complex diagonal entries a + ib and e + if, and
     * c, d the off-diagonal entries of A. Each eigenvector gets one component fixed at 1, with the
     * other taken from an entry of M that exceeds a tolerance scaled by the largest entry. Both
     * vectors are then normalized and copied to the v fields and the answer panel. Must run after
     * findEigenvalues.
     */
    public void findEigenvectors()
    {
        double epsilon =1e-10; //tolerance for roundoff error

        //find the two basis eigenvectors:

        //eigenvectors lie in the null space of A - lambda*I
        double a_nullSpace = A.a - lambdas.rx ;
        double b_nullSpace = -1*lambdas.ix ;
        double c_nullSpace = A.b ;
        double d_nullSpace = A.c ;
        double e_nullSpace = A.d - lambdas.rx ;
        double f_nullSpace = -1*lambdas.ix ;
        // z1 and z2 are the moduli of the two diagonal entries of M.
        double z1 = Math.sqrt(a_nullSpace*a_nullSpace + b_nullSpace*b_nullSpace) ;
        double z2 = Math.sqrt(e_nullSpace*e_nullSpace + f_nullSpace*f_nullSpace) ;
        v22_imag = 0.0 ; v21_imag = 0.0 ; v12_imag = 0.0 ; v11_imag = 0.0 ;

        //order the v_i's with these names: vector 2 bottom, component 2 right.
        //e.g. v22 is the right component of the LOWER vector
        v1 = new ComplexVector((Plot2DPanel) getPlotPanel()) ;
        v2 = new ComplexVector((Plot2DPanel) getPlotPanel()) ;

        //"radius" of M, matrix (of transform) to upper-bound error
        double r = 0 ;
        if (r < z1)
            r = z1 ;
        if (r < java.lang.Math.abs(c_nullSpace))
            r = java.lang.Math.abs(c_nullSpace) ;
        if (r < java.lang.Math.abs(d_nullSpace))
            r = java.lang.Math.abs(d_nullSpace) ;
        if (r < z2)
            r = z2 ;
        // M is zero only when A equals λ times the identity, e.g. A = 2I. Then every vector is an
        // eigenvector, so the standard basis is used, giving two eigenvectors even though the
        // eigenvalue repeats.
        if (r == 0)
        {
            v11_real = 1 ;
            v12_real = 0 ;
            v21_real = 0 ;
            v22_real = 1 ;
            v1.setVector(1, 0) ;
            v2.setVector(0, 1) ;
            isDeficient = false ;
            answer.setVector1(v1.rx, v1.ry) ;
            answer.setVector2(v2.rx, v2.ry) ;
        }
        else
        {
            epsilon = epsilon*r ;
            switch (numRealEigs)
            {
                case 0:
        //complex roots case
                    if (java.lang.Math.abs(c_nullSpace) > epsilon || z2 > epsilon)
                    {
                        v11_real = 1 ;
                        v11_imag = 0 ;
                        if (java.lang.Math.abs(c_nullSpace) > epsilon)
                        {
                            // From the first row, (a+ib)·1 + c·y = 0, so y = −(a+ib)/c, where c is
                            // real.
                            v12_real = -a_nullSpace/c_nullSpace ;
                            v12_imag = -b_nullSpace/c_nullSpace ;
                            v1.setVector(1, 0, -a_nullSpace/c_nullSpace, -b_nullSpace/c_nullSpace) ;
                        }
                        else
                        {
                            v12_real = -d_nullSpace*e_nullSpace/z2 ;
                            v12_imag = d_nullSpace*f_nullSpace/z2 ;
                            v1.setVector(1, 0, -d_nullSpace*e_nullSpace/z2, d_nullSpace*f_nullSpace/z2) ;
                        }
                    }
                    else if (z1 > epsilon || java.lang.Math.abs(d_nullSpace) > epsilon)
                    {
                        v12_real = 1 ;
                        v12_imag = 0 ;
                        if (z1 > epsilon)
                        {
                            v11_real = -c_nullSpace*a_nullSpace/z1 ;
                            v11_imag = c_nullSpace*b_nullSpace/z1 ;
                            v1.setVector(-c_nullSpace*a_nullSpace/z1, c_nullSpace*b_nullSpace/z1, 1, 0) ;
                        }
                        else
                        {
                            // From the second row, d·x + (e+if) = 0, so x = −(e+if)/d.
                            v11_real = -e_nullSpace/d_nullSpace ;
                            v11_imag = -f_nullSpace/d_nullSpace ;
                            v1.setVector(-e_nullSpace/d_nullSpace, -f_nullSpace/d_nullSpace, 1, 0) ;
                        }
                    }
                    // Repeats the same steps for the second eigenvalue ry + i·iy, with the
                    // tolerance rescaled to that eigenvalue's matrix.
                    a_nullSpace = A.a - lambdas.ry ;
                    b_nullSpace = -1*lambdas.iy ;
                    c_nullSpace = A.b ;
                    d_nullSpace = A.c ;
                    e_nullSpace = A.d - lambdas.ry ;
                    f_nullSpace = -1*lambdas.iy ;
                    z1 = Math.sqrt(a_nullSpace*a_nullSpace + b_nullSpace*b_nullSpace) ;
                    z2 = Math.sqrt(e_nullSpace*e_nullSpace + f_nullSpace*f_nullSpace) ;
                    r = 0 ;
                    if (r < z1)
                        r = z1 ;
                    if (r < java.lang.Math.abs(c_nullSpace))
                        r = java.lang.Math.abs(c_nullSpace) ;
                    if (r < java.lang.Math.abs(d_nullSpace))
                        r = java.lang.Math.abs(d_nullSpace) ;
                    if (r < z2)
                        r = z2 ;
                    epsilon = 1e-10 ;
                    epsilon = epsilon*r ;
                    if (java.lang.Math.abs(c_nullSpace) > epsilon || z2 > epsilon)
                    {
                        v21_real = 1 ;
                        v21_imag = 0 ;
                        if (java.lang.Math.abs(c_nullSpace) > epsilon)
                        {
                            v22_real = -a_nullSpace/c_nullSpace ;
                            v22_imag = -b_nullSpace/c_nullSpace ;
                            v2.setVector(1, 0, -a_nullSpace/c_nullSpace, -b_nullSpace/c_nullSpace) ;
                        }
                        else
                        {
                            v22_real = -d_nullSpace*e_nullSpace/z2 ;
                            v22_imag = d_nullSpace*f_nullSpace/z2 ;
                            v2.setVector(1, 0, -d_nullSpace*e_nullSpace/z2, d_nullSpace*f_nullSpace/z2) ;
                        }
                    }
                    else if (z1 > epsilon || java.lang.Math.abs(d_nullSpace) > epsilon)
                    {
                        v22_real = 1 ;
                        v22_imag = 0 ;
                        if (z1 > epsilon)
                        {
                            v21_real = -c_nullSpace*a_nullSpace/z1 ;
                            v21_imag = c_nullSpace*b_nullSpace/z1 ;
                            v2.setVector(-c_nullSpace*a_nullSpace/z1, c_nullSpace*b_nullSpace/z1, 1, 0) ;
                        }
                        else
                        {
                            v21_real = -e_nullSpace/d_nullSpace ;
                            v21_imag = -f_nullSpace/d_nullSpace ;
                            v2.setVector(-e_nullSpace/d_nullSpace, -f_nullSpace/d_nullSpace, 1, 0) ;
                        }
                    }
                    break;
                case 1:
          // Repeated eigenvalue with M nonzero: only one eigenvector direction exists, so v2 is
          // given the same components as v1.
          isDeficient = true ;
                    // If the top-right or bottom-right entry exceeds the tolerance, the first
                    // component is 1 and the other comes from a usable row: y = −a/c from the
                    // first row, or y = −d/e from the second. Example: the shear [[1,1],[0,1]]
                    // gives λ = 1, M = [[0,1],[0,0]] and v1 = (1, 0).
                    if (java.lang.Math.abs(c_nullSpace) > epsilon || java.lang.Math.abs(e_nullSpace) > epsilon)
                    {
                        v11_real = 1 ;
                        if (java.lang.Math.abs(c_nullSpace) > epsilon)
                        {
                            v12_real = -a_nullSpace/c_nullSpace ;
                            v1.setVector(1, -a_nullSpace/c_nullSpace) ;

                        }
                        else
                        {
                            v12_real = -d_nullSpace/e_nullSpace ;
                            v1.setVector(1, -d_nullSpace/e_nullSpace) ;
                        }
                    }
                    else if (java.lang.Math.abs(a_nullSpace) > epsilon || java.lang.Math.abs(d_nullSpace) > epsilon)
                    {
                        v12_real = 1 ;
                        if (java.lang.Math.abs(a_nullSpace) > epsilon)
                        {
                            v11_real = -c_nullSpace/a_nullSpace ;
                            v1.setVector(-c_nullSpace/a_nullSpace, 1) ;
                        }
                        else
                        {
                            v11_real = -e_nullSpace/d_nullSpace ;
                            v1.setVector(-e_nullSpace/d_nullSpace, 1) ;
                        }
                    }
                    v2.setVector(v1.rx, v1.ry) ;
                    break;
                case 2:
                    // Two real eigenvalues: the same row solving is done for each, with a fresh
                    // tolerance for the second matrix. Example: [[2,1],[1,2]] with λ = 3 gives M =
                    // [[−1,1],[1,−1]] and v1 = (1, 1). With λ = 1 it gives M = [[1,1],[1,1]] and
                    // v2 = (1, −1).
                    isDeficient = false ;
                    //basis vector 1:
                    if (java.lang.Math.abs(c_nullSpace) > epsilon || java.lang.Math.abs(e_nullSpace) > epsilon)
                    {
                        v11_real = 1 ;
                        if (java.lang.Math.abs(c_nullSpace) > epsilon)
                        {
                            v12_real = -a_nullSpace/c_nullSpace ;
                            v1.setVector(1, -a_nullSpace/c_nullSpace);
                        }
                        else
                        {
                            v12_real = -d_nullSpace/e_nullSpace ;
                            v1.setVector(1, -d_nullSpace/e_nullSpace);
                        }
                    }
                    else if (java.lang.Math.abs(a_nullSpace) > epsilon || java.lang.Math.abs(d_nullSpace) > epsilon)
                    {
                        v12_real = 1 ;
                        if (java.lang.Math.abs(a_nullSpace) > epsilon)
                        {
                            v11_real = -c_nullSpace/a_nullSpace ;
                            v1.setVector(-c_nullSpace/a_nullSpace, 1);
                        }
                        else
                        {
                            v11_real = -e_nullSpace/d_nullSpace ;
                            v1.setVector(-e_nullSpace/d_nullSpace, 1);
                        }
                    }
                    //basis vector 2:
                    a_nullSpace = A.a - lambdas.ry ;
                    c_nullSpace = A.b ;
                    d_nullSpace = A.c ;
                    e_nullSpace = A.d - lambdas.ry ;
                    r = 0 ;
                    if (r < java.lang.Math.abs(a_nullSpace))
                        r = java.lang.Math.abs(a_nullSpace) ;
                    if (r < java.lang.Math.abs(c_nullSpace))
                        r = java.lang.Math.abs(c_nullSpace) ;
                    if (r < java.lang.Math.abs(d_nullSpace))
                        r = java.lang.Math.abs(d_nullSpace) ;
                    if (r < java.lang.Math.abs(e_nullSpace))
                        r = java.lang.Math.abs(e_nullSpace) ;
                    epsilon = 1e-10 ;
                    epsilon = epsilon*r ;
                    if (java.lang.Math.abs(c_nullSpace) > epsilon || java.lang.Math.abs(e_nullSpace) > epsilon)
                    {
                        v21_real = 1 ;
                        if (java.lang.Math.abs(c_nullSpace) > epsilon)
                        {
                            v22_real = -a_nullSpace/c_nullSpace ;
                            v2.setVector(1, -a_nullSpace/c_nullSpace);
                        }
                        else
                        {
                            v22_real = -d_nullSpace/e_nullSpace ;
                            v2.setVector(1, -d_nullSpace/e_nullSpace);
                        }
                    }
                    else if (java.lang.Math.abs(a_nullSpace) > epsilon || java.lang.Math.abs(d_nullSpace) > epsilon)
                    {
                        v22_real = 1 ;
                        if (java.lang.Math.abs(a_nullSpace) > epsilon)
                        {
                            v21_real = -c_nullSpace/a_nullSpace ;
                            v2.setVector(-c_nullSpace/a_nullSpace, 1);
                        }
                        else
                        {
                            v21_real = -e_nullSpace/d_nullSpace ;
                            v2.setVector(-e_nullSpace/d_nullSpace, 1);
                        }
                    }
                    break;
            }
            //normalize eigenvectors
            double L = Math.sqrt(v11_real*v11_real + v11_imag*v11_imag + v12_real*v12_real + v12_imag*v12_imag) ;
            v11_real /= L ;
            v12_real /= L ;
            v11_imag /= L ;
            v12_imag /= L ;
            L = Math.sqrt(v21_real*v21_real + v21_imag*v21_imag + v22_real*v22_real + v22_imag*v22_imag) ;
            v21_real /= L ;
            v22_real /= L ;
            v21_imag /= L ;
            v22_imag /= L ;
            v1 = v1.getNormalized() ;
            v2 = v2.getNormalized() ;
            v11_real = v1.rx ;
            v12_real = v1.ry ;
            v11_imag = v1.ix ;
            v12_imag = v1.iy ;
            v21_real = v2.rx ;
            v22_real = v2.ry ;
            v21_imag = v2.ix ;
            v22_imag = v2.iy ;

            //set vectors for answer components
            if (numRealEigs==0)
            {
                answer.setVector1(v1.rx, v1.ix, v1.ry, v1.iy) ;
                answer.setVector2(v2.rx, v2.ix, v2.ry, v2.iy) ;
            }
            else
            {
                answer.setVector1(v1.rx, v1.ry) ;
                answer.setVector2(v2.rx, v2.ry) ;
            }
        }
    }
    public void setLength()
    {
    }

    public void showOptions()
    {
       options.setVisible(true) ;
    }

    public void closeOptions()
    {
       options.setVisible(false) ;
    }

    public void showAnswers()
    {
        answer.setVisible(true) ;
    }

    public void hideAnswers()
    {
        answer.setVisible(false) ;
    }

    public void clearAnswers()
    {
        answer.clearAll() ;
    }

    /**
     * Two-component vector whose components may be complex: the first component is rx + i·ix and
     * the second is ry + i·iy. isComplex decides whether the imaginary parts count in the
     * magnitude, normalization and mapping, and whether an arrow can be made.
     */
    private class ComplexVector
    {
        private Arrow arrow ;
        private boolean isComplex ;
        protected double rx ;
        protected double ix ;
        protected double ry ;
        protected double iy ;
        private Plot2DPanel parentPanel ;


        /**
         * Defaults to the real unit vector (1, 0) on the given panel.
         */
        public ComplexVector(Plot2DPanel panel)
        {
         this(1,0,panel);
        }


        public ComplexVector(double x, double y, Plot2DPanel panel)
        {
            isComplex = false ;
            rx = x ;
            ix = 0;
            ry = y ;
            iy = 0 ;
            parentPanel = panel ;
        }

        /**
         * Marks the vector complex even when b and d are zero, and leaves the panel unset.
         */
        public ComplexVector(double a, double b, double c, double d)
        {
            isComplex = true ;
            rx = a ;
            ix = b ;
            ry = c ;
            iy = d ;
        }

        public Arrow getArrow()
        {
            return arrow ;
        }

        public boolean getIsComplex()
        {
            return isComplex ;
        }

        public Plot2DPanel getPlotPanel()
        {
            return parentPanel ;
        }

        public double getMagnitude()
        {
            if (isComplex == false)
    	        return Math.sqrt(rx*rx + ry*ry);
            else
    	        return Math.sqrt(rx*rx + ix*ix + ry*ry + iy*iy);
        }


        /**
         * Only a real vector gets an arrow, running from the origin to (rx, ry). A complex vector
         * has its arrow set to null.
         */
        public void makeArrow(Color color, int stroke)
        {
            if (!isComplex)
            {

        arrow =  new Arrow(new Point2D.Double(0.0, 0.0), rx, ry, parentPanel, false) ;
        arrow.setStroke(stroke) ;
        arrow.setColor(color) ;
      }
        else
      {
                arrow=null;
      }

        }

        /**
         * Divides by the full length, counting the imaginary parts when the vector is complex. A
         * zero vector is returned as the same object, not a copy. Example: (1, 1) gives (0.707,
         * 0.707).
         */
        public ComplexVector getNormalized()
        {
          if (!isComplex)
      {
        double r = Math.sqrt(rx*rx + ry*ry) ;
        if (r==0)
                    return this ;
        else
                    return new ComplexVector(rx/r,ry/r, parentPanel) ;
      }
          else
      {
        double r = Math.sqrt(rx*rx + ix*ix + ry*ry + iy*iy) ;
        if (r==0)
                    return this ;
        else
                    return new ComplexVector(rx/r,ix/r,ry/r,iy/r) ;
      }
        }

        /**
         * Unlike the four-number constructor, this marks the vector complex only when an imaginary
         * part is nonzero.
         */
        public void setVector(double a, double b, double c, double d)
        {
            rx = a ;
            ix = b ;
            ry = c ;
            iy = d ;
            isComplex = (b != 0 || d != 0) ;
        }

        public void setVector(double x, double y)
        {
            rx = x ;
            ix = 0 ;
            ry = y ;
            iy = 0 ;
            isComplex = false ;
        }
    }

    /**
     * The 2×2 matrix [[a, b], [c, d]]. The default is the identity.
     */
    private class Map2D
    {
        double a ;
        double b ;
        double c ;
        double d ;

        public Map2D()
        {
            this(1,0,0,1) ;
        }

        public Map2D(double a, double b, double c, double d)
        {
            this.a = a ;
            this.b = b ;
            this.c = c ;
            this.d = d ;
        }

        /**
         * Multiplies the matrix into the real parts and the imaginary parts separately, which
         * matches complex multiplication because the entries are real. Example: [[2,1],[1,2]] maps
         * (1, 0) to (2, 1). The result shares v's panel.
         */
        public ComplexVector map(ComplexVector v)
        {
            ComplexVector v_prime = new ComplexVector(v.getPlotPanel()) ;
            if (!v.getIsComplex())
                v_prime.setVector(v.rx*a + v.ry*b, v.rx*c + v.ry*d);
            else
                v_prime.setVector(v.rx*a + v.ry*b, v.ix*a + v.iy*b, v.rx*c + v.ry*d, v.ix*c + v.iy*d);
            return v_prime ;
        }


    }

    /**
     * A circle with N, E, W and S marks drawn as small line letters, or the image of all this
     * under a matrix. The letters are placed at the images of (0, radius), (radius, 0), (−radius,
     * 0) and (0, −radius), but the letters themselves are not transformed.
     */
    private class Compass
    {
        private Line circle ;
        private Line north ;
        private Line south ;
        private Line east ;
        private Line west ;
        private double radius ;
        private Plot2DPanel parentPanel ;

        public Compass(double radius, Plot2DPanel panel)
        {
            // 61 points for 60 steps, so the last point repeats the first and closes the outline.
            Point2D.Double[] pt = new Point2D.Double[61] ;
            double x = 0.0 ;
            int n = 60 ;
            for (int i=0; i <= n; i++)
            {
                double t = 2.0*Math.PI * (double)i / n ;
                pt[i] = new Point2D.Double();
				pt[i].x = radius*Math.cos(t) ;
				pt[i].y = radius*Math.sin(t) ;
            }
            // If a Line cannot be built, the exception is dropped and the rest of this compass's
            // shapes stay unset.
            try
            {
                circle = new Line(pt, panel, Color.LIGHT_GRAY) ;
                this.radius = radius ;
                this.parentPanel = panel ;
                makeCompass() ;
            }
            catch(Exception ele)
            {
            }
        }

        public Compass(double radius, Plot2DPanel panel, double a, double b, double c, double d)
        {
            Point2D.Double[] pt = new Point2D.Double[61] ;
            double x = 0.0 ;
            int n = 60 ;
            for (int i=0; i <= n; i++)
            {
                double t = 2.0*Math.PI * (double)i / n ;
                pt[i] = new Point2D.Double();
				// Each circle point (R cos t, R sin t) is multiplied by the matrix, so the circle
				// becomes an ellipse, or a segment or a point when the matrix is singular.
				pt[i].x = a*radius*Math.cos(t) + b*radius*Math.sin(t) ;
				pt[i].y = c*radius*Math.cos(t) + d*radius*Math.sin(t) ;

            }
            try
            {
                circle = new Line(pt, panel, Color.LIGHT_GRAY) ;
                this.radius = radius ;
                this.parentPanel = panel ;
                makeCompass(a, b, c, d) ;
            }
            catch(Exception ele)
            {
            }
        }

        public void makeCompass() throws Exception
        {
            this.makeCompass(1,0,0,1) ;
        }

        /**
         * Letter size is one fortieth of the panel's current x maximum, so the bounds must be set
         * before this runs. Example: an x range up to 2.4 gives letters reaching 0.06 on each side
         * of their centre.
         */
        public void makeCompass(double a, double b, double c, double d) throws Exception
        {
          Point2D.Double[] N_pt = new Point2D.Double[4] ;
            Point2D.Double[] E_pt = new Point2D.Double[7] ;
            Point2D.Double[] W_pt = new Point2D.Double[5] ;
            Point2D.Double[] S_pt = new Point2D.Double[10] ;
                double width = parentPanel.getXMax() / 40 ;

                // The north centre is the image of (0, radius), i.e. radius times the second
                // column (b, d).
                double radius_x = radius*b ;
                double radius_y = radius*d ;
                for (int k=0; k<4; k++)
                    N_pt[k] = new Point2D.Double() ;
                // The four points run up the left side, diagonally down, then up the right side,
                // tracing an N.
                N_pt[0].x = radius_x - width ;
                N_pt[1].x = radius_x - width ;
                N_pt[2].x = radius_x + width ;
                N_pt[3].x = radius_x + width ;
                N_pt[0].y = radius_y - width ;
                N_pt[1].y = radius_y + width ;
                N_pt[2].y = radius_y - width ;
                N_pt[3].y = radius_y + width ;


                // The east centre is the image of (radius, 0), i.e. radius times the first column
                // (a, c).
                radius_x = radius*a ;
                radius_y = radius*c ;
                for (int k=0; k<7; k++)
                    E_pt[k] = new Point2D.Double() ;
                E_pt[0].x = radius_x + width ;
                E_pt[1].x = radius_x - width ;
                E_pt[2].x = radius_x - width ;
                E_pt[3].x = radius_x + 0.5*width ;
                E_pt[4].x = radius_x - width ;
                E_pt[5].x = radius_x - width ;
                E_pt[6].x = radius_x + width ;
                E_pt[0].y = radius_y + width ;
                E_pt[1].y = radius_y + width ;
                E_pt[2].y = radius_y ;
                E_pt[3].y = radius_y ;
                E_pt[4].y = radius_y ;
                E_pt[5].y = radius_y - width ;
                E_pt[6].y = radius_y - width ;


                // The west and south centres are the negatives of the east and north centres.
                radius_x = -radius*a ;
                radius_y = -radius*c ;
                for (int k=0; k<5; k++)
                    W_pt[k] = new Point2D.Double() ;
                W_pt[0].x = radius_x - width ;
                W_pt[1].x = radius_x - width ;
                W_pt[2].x = radius_x ;
                W_pt[3].x = radius_x + width ;
                W_pt[4].x = radius_x + width ;
                W_pt[0].y = radius_y +width ;
                W_pt[1].y = radius_y -width ;
                W_pt[2].y = radius_y ;
                W_pt[3].y = radius_y - width ;
                W_pt[4].y = radius_y + width ;


                radius_x = -radius*b ;
                radius_y = -radius*d ;
                for (int k=0; k<10; k++)
                    S_pt[k] = new Point2D.Double() ;
                S_pt[0].x = radius_x - 0.75*width ;
                S_pt[1].x = radius_x - 0.5*width ;
                S_pt[2].x = radius_x + 0.5*width ;
                S_pt[3].x = radius_x + 0.75*width ;
                S_pt[4].x = radius_x + 0.5*width ;
                S_pt[5].x = radius_x - 0.5*width ;
                S_pt[6].x = radius_x - 0.75*width ;
                S_pt[7].x = radius_x - 0.5*width ;
                S_pt[8].x = radius_x + 0.5*width ;
                S_pt[9].x = radius_x + 0.75*width ;

                S_pt[0].y = radius_y - 0.5*width ;
                S_pt[1].y = radius_y - width ;
                S_pt[2].y = radius_y - width ;
                S_pt[3].y = radius_y - 0.5*width ;
                S_pt[4].y = radius_y ;
                S_pt[5].y = radius_y ;
                S_pt[6].y = radius_y + 0.5*width ;
                S_pt[7].y = radius_y + width ;
                S_pt[8].y = radius_y + width ;
                S_pt[9].y = radius_y + 0.5*width ;

                north = new Line(N_pt, parentPanel, Color.DARK_GRAY) ;
                east = new Line(E_pt, parentPanel, Color.DARK_GRAY) ;
                west = new Line(W_pt, parentPanel, Color.DARK_GRAY) ;
                south = new Line(S_pt, parentPanel, Color.DARK_GRAY) ;
        }


        Line getCircle()
        {
        return circle ;
        }

        Line getNorth()
        {
            return north ;
        }

        Line getEast()
        {
            return east ;
        }
        Line getWest()
        {
            return west ;
        }
        Line getSouth()
        {
            return south ;
        }
    }

    /**
     * Nine horizontal and nine vertical segments spaced radius/4 apart across the square from
     * −radius to radius, or their images under a matrix. Example: radius 2 puts lines at −2, −1.5,
     * …, 2.
     */
    private class Grid
    {
        private Line[] hLines ;
        private Line[] vLines ;
        private double dimension ;
        private Plot2DPanel parentPanel ;

        public Grid(double radius, Plot2DPanel panel)
        {
            hLines = new Line[9] ;
            vLines = new Line[9] ;
            try
            {
                for (int i =0; i< 9; i++)
                {
                    Point2D.Double[] pt1 = new Point2D.Double[2] ;
                    pt1[0] = new Point2D.Double();
                    pt1[1] = new Point2D.Double();
                    pt1[0].x = -1*radius ;
                    pt1[0].y = -1*radius + i*radius/4.0;
                    pt1[1].x = radius ;
                    pt1[1].y = -1*radius + i*radius/4.0;
                    hLines[i] = new Line(pt1, panel, Color.LIGHT_GRAY) ;

                    Point2D.Double[] pt2 = new Point2D.Double[2] ;
                    pt2[0] = new Point2D.Double();
                    pt2[1] = new Point2D.Double();
                    pt2[0].x = -1*radius + i*radius/4.0;
                    pt2[0].y = -1*radius ;
                    pt2[1].x = -1*radius + i*radius/4.0;
                    pt2[1].y = radius;
                    vLines[i] = new Line(pt2, panel, Color.LIGHT_GRAY) ;
                }
            }
            catch(EmptyLineException ele)
            {
            }
            this.dimension = radius ;
            this.parentPanel = panel ;
        }

        public Grid(double radius, Plot2DPanel panel, double a, double b, double c, double d)
        {
            hLines = new Line[9] ;
            vLines = new Line[9] ;
            try
            {
                for (int i =0; i< 9; i++)
                {
                    Point2D.Double[] pt1 = new Point2D.Double[2] ;
                    pt1[0] = new Point2D.Double();
                    pt1[1] = new Point2D.Double();
                    // Each endpoint (x, y) becomes (a·x + b·y, c·x + d·y). Mapping only the
                    // endpoints is enough, since a linear map keeps segments straight.
                    pt1[0].x = -1*radius*a + (-1*radius + i*radius/4.0)*b;
                    pt1[0].y = -1*radius*c + (-1*radius + i*radius/4.0)*d;
                    pt1[1].x = radius*a + (-1*radius + i*radius/4.0)*b;
                    pt1[1].y = radius*c + (-1*radius + i*radius/4.0)*d;
                    hLines[i] = new Line(pt1, panel, Color.LIGHT_GRAY) ;

                    Point2D.Double[] pt2 = new Point2D.Double[2] ;
                    pt2[0] = new Point2D.Double();
                    pt2[1] = new Point2D.Double();
                    pt2[0].x = (-1*radius + i*radius/4.0)*a - radius*b;
                    pt2[0].y = (-1*radius + i*radius/4.0)*c - radius*d;
                    pt2[1].x = (-1*radius + i*radius/4.0)*a + radius*b;
                    pt2[1].y = (-1*radius + i*radius/4.0)*c + radius*d;
                    vLines[i] = new Line(pt2, panel, Color.LIGHT_GRAY) ;
                }
            }
            catch(EmptyLineException ele)
            {
            }
            this.dimension = radius ;
            this.parentPanel = panel ;
        }

        /**
         * The index must be 0 to 8, matching the nine lines built.
         */
        Line getHLine(int i)
        {
        return hLines[i] ;
        }

        Line getVLine(int i)
        {
            return vLines[i] ;
        }

    }
}
