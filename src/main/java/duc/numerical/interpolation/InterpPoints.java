/*
 * Builds a small window for choosing the points to interpolate: a function box, an
 * independent-variable box, start and end points, and a spinner for the point count. The public
 * button opens that window. Each of its two buttons sets owner.owner.data and calls
 * owner.owner.updatePoints(), and the owning objects then read the choices back through the
 * getters here. Typing in the variable box relabels the function box as "f(var)=".
 */
package duc.numerical.interpolation;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;

/**
 * InterpPoints is created from an InterpInput object. Clicking the
 * "Add Points" button shows a frame where the data points to be
 * interpolated are chosen.
 */

public final class InterpPoints
{
    public JButton graphOptionButton;
    private JButton okButton;
    private JButton dataButton;
    public JFrame frame;
    public JPanel topPanel, middlePanel, okPanel;
    public static final String IND_VAR = "x";
    private MemoryBoxPanel functionBox;
    private TextBoxPanel indVarBox;
    private TextBoxPanel startPt, endPt;
    public InterpInput owner;
    private JSpinner numberPointsField;

    /**
     * InterpPoints is the constructor for class InterpPoints.
     * It allows to construct the JButton for Interpolation points
     * @param owner
     */

    public InterpPoints(InterpInput owner)
    {
        this.owner = owner;
        this.frame = new JFrame();

        graphOptionButton = new JButton();
        graphOptionButton.setText("Add Points");
        graphOptionButton.setToolTipText("Add Data Points to be Interpolated");
        graphOptionButton.setOpaque(false);
        // addComponents must run first, because addListeners reads indVarBox, which stays null
        // until addComponents creates it.
        addComponents();
        addListeners();
    }

    /**
     * Throws the box's SyntaxException when the function cannot be parsed.
     */
    public Function getFunction() throws SyntaxException
    {
        return functionBox.getFunction();
    }

    /**
     * Returns null instead of passing on any parse failure from the variable box, so callers must
     * check for null.
     */
    public Variable getVariable()
    {
        try
        {
            return indVarBox.getVariable();
        }
        catch (Exception e){}
            return null;
    }

    /**
     * Unparsable text yields 0. A start of "abc" and an end of "0" therefore compare equal, and
     * Create Points rejects them.
     */
    public double getStartPt()
    {
        try
        {
            return startPt.getDoubleValue();
        }
        catch(Exception e){}
            return 0;
    }

    public double getEndPt()
    {
        try
        {
            return endPt.getDoubleValue();
        }
        catch(Exception e){}
            return 0;
    }

    /**
     * Clamps to 2..20, the spinner's own range: 25 becomes 20 and 1 becomes 2. Keeping at least
     * two points means the spacing (end-start)/(n-1) never divides by zero.
     */
    public int getNumberPoints()
    {
        int n = ((Integer) numberPointsField.getValue()).intValue();
        if (n < 2)
            return 2;
        else if (n > 20)
            return 20;

        return n;
    }

    public MemoryBoxPanel createFunctionBox(String indVar, String userFunction)
    {
        return new MemoryBoxPanel("f(" + indVar + ")=", userFunction);
    }

    public TextBoxPanel createIndVariableBox(String indVar)
    {
        return new TextBoxPanel("Ind. Var.", indVar, 4);
    }

    public void addComponents()
    {
        frame.getContentPane().setLayout(new GridLayout(3, 1));
        this.functionBox = createFunctionBox(IND_VAR, "x^3");
        this.indVarBox = createIndVariableBox(IND_VAR);
        topPanel = new JPanel();
        topPanel.add(functionBox);
        topPanel.add(indVarBox);
        topPanel.setOpaque(false);

        middlePanel = new JPanel();
        this.startPt = new TextBoxPanel("Start Pt", "0", 5);
        this.endPt = new TextBoxPanel("End Pt", "1",  5);
        // The spinner starts at 2 and allows 2 to 20 in steps of 1, matching the clamp in
        // getNumberPoints.
        int value=2, min=2, max=20, step=1;
        SpinnerNumberModel model = new SpinnerNumberModel(value, min, max, step);
        this.numberPointsField = new JSpinner(model);
        middlePanel.add(startPt);
        middlePanel.add(endPt);
        middlePanel.add(numberPointsField);
        middlePanel.setOpaque(false);

        okPanel = new JPanel();
        okButton = new JButton("Create Points");
        dataButton = new JButton("Use Sample Points");
        if (okButton != null)
            okButton.addActionListener(new okButtonListener());
        dataButton.addActionListener(new dataButtonListener());

        okPanel.add(okButton);
        okPanel.add(dataButton);

        frame.getContentPane().add(topPanel);
        frame.getContentPane().add(middlePanel);
        frame.getContentPane().add(okPanel);
        frame.setSize(400, 200);

        // Seeds the label from a fresh variable named IND_VAR. functionBox must already exist,
        // because setVariables writes to it.
        VariableSet variables = new VariableSet();
        try
        {
            variables.add( new Variable( IND_VAR ) );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        setVariables(variables);
    }

    public void setVariables(VariableSet variables)
    {
        // Only the first variable of the set is used for the label.
        Variable indVar = variables.first();
        functionBox.setLabel("f(" + indVar.toString() + ")=");
    }

    /**
     * Wraps the typed variable in a one-element set. Returns null when it does not parse, which
     * VariableListener treats as "leave the label alone".
     */
    public VariableSet getStatedVariables()
    {
        VariableSet variables = new VariableSet();
        try
        {
            variables.add(indVarBox.getVariable());
            return variables;
        }
        catch (SyntaxException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void addListeners()
    {
        graphOptionButton.addActionListener(new graphOptionsListener());
        indVarBox.getTextBox().addCaretListener(new VariableListener());
    }


    public void showFrame()
    {
        frame.setVisible(true);
    }


//accessor method
    public JButton getJButton()
    {
        return graphOptionButton;
    }

    /**
     * Fires on every caret move in the variable box, so the function label follows the name as it
     * is edited; typing "t" relabels it "f(t)=".
     */
    public class VariableListener implements CaretListener
    {
        public void caretUpdate(CaretEvent event)
        {
                VariableSet variables = getStatedVariables();
                if (variables != null)
                    setVariables(variables);
        }
    }

    /**
     * Switches to the built-in sample set: sets the count to 10, turns data mode on in
     * owner.owner, clears the overlay toggle, redraws the points and hides this window. In
     * InterpTool, data mode uses ten fixed sample points instead of sampling the function.
     */
    public class dataButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object n = null;
            n = new Integer(10); //ten data points
            numberPointsField.setValue(n);
            owner.owner.data = true;
            owner.overlayButton.setSelected(false);
            owner.owner.updatePoints();
            frame.setVisible(false);
        }
    }

    /**
     * Requires distinct start and end points; equal values show an error and keep the window open.
     * Otherwise data mode is turned off and the points are resampled from the function.
     */
    public class okButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            double n = getStartPt() - getEndPt();
            if (n != 0)
            {
                owner.owner.data = false;
                owner.owner.updatePoints();
                frame.setVisible(false);
            }
            else JOptionPane.showMessageDialog(null,
                "Error - Multiple Points Need to be Added",
                "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

    public class graphOptionsListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            showFrame();
        }
    }
}
