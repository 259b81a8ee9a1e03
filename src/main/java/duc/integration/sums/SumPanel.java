/*
 * Plots a function over a row of flat-topped blocks and reports their sums and areas to a
 * SumAnswer overlay. updatePanel clears the plot. createGraphicsComponent then re-reads the input
 * through setFunction and lays out the blocks with newObjectEvaluation, and updateArea pushes the
 * totals to the answer box. Mouse clicks and drags set each block's fill flag, and updateArea
 * counts the filled blocks as the highlighted sum and area. The block objects are allocated once
 * and reused, and only the first numberObjects of them are counted.
 */
package duc.integration.sums;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.plot.Plot2DTool;

public final class SumPanel extends Plot2DTool implements MouseMotionListener, MouseListener {
    private Function function;
    private Variable indVar;
    //click positions for the mouse highlight function
    private Point2D.Double startClick;
    private Point2D.Double currentClick;
    //the array of trapazoids drawn
    private Trapazoid[] trapazoids;
    //number of trapazoids that will be visible
    private int numberObjects;
    //the SumInput class that gets input
    protected SumInput inputPanel = (SumInput) getInputPanel();

    private Plot2DPanel plotPanel;
    private SumAnswer answer;
    private JFrame options;

	public SumPanel(String objectName) {
        this(objectName, new SumAnswer());
    }

    public void buildMenu(JInternalFrame frame) {
		super.buildMenu(frame);
	}

	public void buildFramePanel(JInternalFrame frame, JComponent drawPanel, JComponent graphPanel) {
		this.setSize(frame.getSize());
		answer.setSize(frame.getSize());
		super.buildFramePanel(frame, this, answer);
	}

    public SumPanel(SumAnswer answer) {
        this("Sum Applet", answer);
    }

    /**
     * Links the input panel back to this tool first, so its width and redraw calls have an owner.
     * It then preallocates MAX_NUMBER_OBJECTS zero-sized blocks, so any count the input allows can
     * be laid out without new allocation.
     */
    public SumPanel(String parmName, SumAnswer answerBox) {
        super(parmName,new SumInput(), false);
        inputPanel.setOwner(this);
        this.answer = answerBox;
        plotPanel = (Plot2DPanel) getPlotPanel();
        plotPanel.addMouseMotionListener(this);
        plotPanel.addMouseListener(this);
		numberObjects = 0;
        trapazoids = new Trapazoid[SumInput.MAX_NUMBER_OBJECTS];
        for (int i = 0; i < trapazoids.length; i++) {
            trapazoids[i] = new Trapazoid(0.0,0.0,0.0,0.0,0.0,Color.GREEN, Color.GRAY,plotPanel);
        }
    }

    /**
     * Returns null, so no function curve is added, when setFunction could not read the input; the
     * blocks and totals are still refreshed first.
     */
    public GraphicsComponent createGraphicsComponent() {
        updateObjects();
        updateArea();

        if (function != null) {
            return super.createGraphicsComponent();
        } else
            return null;
    }

    /**
     * Any failure in verifyInput leaves both function and indVar null, which newObjectEvaluation
     * treats as zero blocks.
     */
    private void setFunction() {
        try {
            Map m = super.verifyInput();
            function = (Function) m.get("FUNCTION");
            indVar = (Variable) m.get("IND_VARIABLE");
        } catch (Exception e) {
            function = null;
            indVar = null;
        }
    }

    public void updatePanel() {
        // Clearing first keeps blocks from the previous layout off the plot, since
        // newObjectEvaluation adds the current ones to the graphics list during the next call.
        plotPanel.clearGraphicsList();
        plotPanel.addGraphicsObject(createGraphicsComponent());
        updateArea();
        plotPanel.repaint();
    }

    public void showAnswers() {
        answer.setVisible(true);
    }

    public void hideAnswers() {
        answer.setVisible(false);
    }
    /** Updates the trapazoids */
    public void updateObjects() {
        setFunction();
        newObjectEvaluation();
    }

    private void newObjectEvaluation() {
		if (function == null) {
			numberObjects = 0;
			return;
		}
        //update this number of objects
        numberObjects = inputPanel.getNumberObjects();
        // With width 1 from getWidthObjects, block i spans xmin+i to xmin+i+1.
        double width = inputPanel.getWidthObjects();
        //get first left hand endpoint
        double x = plotPanel.getXMin();

        for (int i = 0; i < numberObjects; i++) {
            int endCase = inputPanel.getLRMOption();

            Trapazoid trap = trapazoids[i];
            trap.setDraw(true);
            try {
                //y-location = 0
                trap.setY(0.0);
                //left-hand corner will be x
                trap.setX(x);
                //width = input width
                trap.setWidth(width);

                // Right endpoint samples at x+width and left endpoint at x, with both heights
                // equal so the block is flat. With f(n)=.5*(1/n), xmin 0 and right endpoints, the
                // first two blocks get heights 0.5 and 0.25. If evaluate throws, the block keeps
                // the heights it had before.
                if (endCase == SumInput.RIGHT_END) {
                    trap.setHeight1(function.evaluate(indVar, x + width));
                    trap.setHeight2(function.evaluate(indVar, x + width));
                } else if (endCase == SumInput.LEFT_END) {
                    trap.setHeight1(function.evaluate(indVar, x));
                    trap.setHeight2(function.evaluate(indVar, x));
                }

            } catch (Exception e) {
            }
            plotPanel.addGraphicsObject(trap);

            x += width;
        }
        plotPanel.repaint();
    }

    public void mouseClicked(MouseEvent e) {
		if (this.numberObjects == 0)
			return;
        //the location of the mouse being clicked, in coordinate mode
        startClick = plotPanel.getCoords(e);
        double x = plotPanel.getXMin();
        for (int i = 0; i < this.numberObjects; i++) {
            // A click fills only the block whose domain contains it, replacing any earlier
            // selection.
            if (trapazoids[i].isWithinDomain(startClick)) {
                trapazoids[i].setFill(true);
            } else
                trapazoids[i].setFill(false);
        }
        //make sure nothing else is drawn
        for (int i = this.numberObjects; i < trapazoids.length; i++) {
            trapazoids[i].setFill(false);
        }
        // Cleared so that a following drag starts a new selection from its own first point.
        startClick = null;
        updateArea();
        plotPanel.repaint();
    }

    public void mouseDragged(MouseEvent e) {
		if (this.numberObjects == 0)
			return;
        // The first drag event anchors both corners; later events move only the x of the current
        // corner and keep its y.
        if (startClick == null) {
            startClick = plotPanel.getCoords(e);
            currentClick = plotPanel.getCoords(e);
        } else {
            currentClick.setLocation(plotPanel.getCoords(e).getX(), currentClick.getY());
        }
        double x = plotPanel.getXMin();
        for (int i = 0; i < this.numberObjects; i++) {
            if (trapazoids[i].isBetween(startClick, currentClick)) {
                trapazoids[i].setFill(true);
            } else
                trapazoids[i].setFill(false);
        }
        //make sure the right-hand side is set to false
        for (int i = this.numberObjects; i < trapazoids.length; i++) {
            trapazoids[i].setFill(false);
        }
        updateArea();
        plotPanel.repaint();
    }

    public void updateArea() {
        double totalSum = 0.0;
        double totalArea = 0.0;

        double selectedSum = 0.0;
        double selectedArea = 0.0;

        // Each of the first numberObjects blocks adds its area and sum to the totals, and filled
        // blocks also add them to the highlighted values.
        for (int i = 0; i < numberObjects; i++) {
            Trapazoid trapazoid = (Trapazoid) trapazoids[i];

            double trapAreaValue = trapazoid.getArea();
            totalArea += trapAreaValue;

            double trapSumValue = trapazoid.getSum();
            totalSum += trapSumValue;
            if (trapazoid.isFill()) {
                selectedArea += trapAreaValue;
                selectedSum += trapSumValue;
            }
        }

        //no sum for this
        int endCase = inputPanel.getLRMOption();
        SumInput f = (SumInput) inputPanel;
        if (endCase == 64) {
            totalSum = Double.NaN;
            selectedSum = Double.NaN;
        }
		double actualArea;
		try {
			// The true area is the integral over the plot's x-range; any exception from it gives
			// NaN.
			Integral i = new Integral(function, indVar, plotPanel.getXMin(), plotPanel.getXMax());
			actualArea = i.oneD();
		} catch (Exception e) {actualArea = Double.NaN;}

		// Each setter adds its row to the answer box if missing, so all five rows show after the
		// first update.
		answer.setActualArea(actualArea);
        answer.setTotalArea(totalArea);
        answer.setTotalSum(totalSum);
        answer.setArea(selectedArea);
        answer.setSum(selectedSum);
        answer.repaint();
    }

    public void mouseMoved(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
    public void mousePressed(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) {
        // Releasing ends the drag, so the next drag anchors a new start point.
        startClick = null;
    }

    public void clearAnswers () {
        answer.clearAll();
    }
}
