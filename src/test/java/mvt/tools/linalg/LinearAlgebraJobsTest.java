/*
 * Drives the matrix analyser, the linear system solver and the decomposition tool through their
 * Swing widgets on the event thread. Tests type numbers into VisualMatrix cells, click buttons
 * found by their text and read back cell texts, cell tooltips and TextBoxPanel boxes. The helpers
 * find the editable size boxes and the matrices outside any augmented matrix in layout order, so
 * tests pick inputs and results by list position. Failing cases are checked after the edt block
 * ends, by handing the button to SwingJobs.error. Numeric results are compared entry by entry
 * within 1e-9.
 */
package mvt.tools.linalg;

import static mvt.SwingJobs.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.Test;

import math.matrix.Matrix;
import mvt.ToolFrame;
import mvt.graphics.AugmentedMatrix;
import mvt.graphics.TextBoxPanel;
import mvt.graphics.VisualMatrix;
import mvt.tools.ToolPanel;

/** The matrix analyser, the linear system solver and the decompositions, driven through their cells. */
public class LinearAlgebraJobsTest {

    /** The visual matrices in layout order, outside any augmented matrix. */
    static List<VisualMatrix> matrices(Container c) {
        // Matrices whose parent is an AugmentedMatrix are dropped, so index 0 is the input matrix
        // and later indices count only the standalone result matrices.
        List<VisualMatrix> found = all(c, VisualMatrix.class);
        found.removeIf(m -> m.getParent() instanceof AugmentedMatrix);
        return found;
    }

    /**
     * Fills the first cells.length components row by row, so for a 2 by 2 matrix the values 2, 1,
     * 1, 3 give [[2, 1], [1, 3]]. Each value goes in as ""+double, so 2 is typed as "2.0".
     */
    static void set(VisualMatrix m, double... cells) {
        for (int i = 0; i < cells.length; i++)
            ((JTextField) m.getComponent(i)).setText("" + cells[i]);
    }

    /** A shown matrix at full precision, from the tooltips that keep it. */
    static Matrix read(VisualMatrix m, int rows, int cols) {
        // Cell i maps to row i / cols and column i % cols; with cols = 3, cell 5 is row 1, column
        // 2. The tooltip is parsed rather than the text because the text may be rounded, as the
        // eigenvalue 1.382 is.
        Matrix a = new Matrix(rows, cols);
        for (int i = 0; i < rows * cols; i++)
            a.set(i / cols, i % cols, Double.parseDouble(((JTextField) m.getComponent(i)).getToolTipText()));
        return a;
    }

    /**
     * The text as shown, which may be rounded or padded, unlike the tooltip that read parses.
     */
    static String text(VisualMatrix m, int i) {
        return ((JTextField) m.getComponent(i)).getText();
    }

    /** Opens the tool in a ToolFrame as MVT does and sets its size boxes. */
    static <T extends ToolPanel> T open(T tool, String... sizes) {
        // The frame is built only for its effect on the tool; the reference is not kept.
        new ToolFrame(tool);
        return size(tool, sizes);
    }

    /** Picks sizes in the tool's editable size boxes, rows first. */
    static <T extends ToolPanel> T size(T tool, String... sizes) {
        List<JComboBox> boxes = all(tool, JComboBox.class);
        // Boxes that are not editable are skipped, so sizes[0] goes to the first editable box
        // (rows) and sizes[1] to the second (columns).
        boxes.removeIf(b -> !b.isEditable());
        for (int i = 0; i < sizes.length; i++) boxes.get(i).setSelectedItem(sizes[i]);
        return tool;
    }

    static void assertMatrix(Matrix expected, Matrix actual) {
        double[][] e = expected.getArray(), a = actual.getArray();
        // Row counts are compared here; assertArrayEquals then also fails on a row of a different
        // length.
        assertEquals(e.length, a.length);
        for (int i = 0; i < e.length; i++) assertArrayEquals(e[i], a[i], 1e-9);
    }

    @Test
    public void analysesAndInvertsASquareMatrix() throws Exception {
        // A one-slot array lets the lambda store the tool for the error check made after the edt
        // block.
        MatrixTool[] made = new MatrixTool[1];
        edt(() -> {
            MatrixTool tool = made[0] = open(new MatrixTool("Matrix Analysis"), "2");
            set(matrices(tool).get(0), 2, 1, 1, 3);
            button(tool, "Analyze").doClick();
            List<TextBoxPanel> stats = all(tool, TextBoxPanel.class);
            // For [[2, 1], [1, 3]] the determinant is 2*3 - 1*1 = 5, the trace is 2 + 3 = 5 and
            // both rows are independent, so the rank is 2.
            assertEquals("5.0", stats.get(0).getEditBox());   // determinant
            assertEquals("5.0", stats.get(1).getEditBox());   // trace
            assertEquals("2.0", stats.get(2).getEditBox());   // rank
            VisualMatrix eig = matrices(tool).get(1);
            // The roots of x^2 - 5x + 5 are 1.38197 and 3.61803, shown to three decimals.
            assertEquals("1.382", text(eig, 0));              // (5 -+ sqrt 5) / 2
            assertEquals("3.618", text(eig, 1));
            button(tool, "Find Inverse").doClick();
            // The inverse is (1/5)[[3, -1], [-1, 2]], read from the third standalone matrix at
            // full precision.
            assertMatrix(new Matrix(new double[][] { { 0.6, -0.2 }, { -0.2, 0.4 } }), read(matrices(tool).get(2), 2, 2));

            // a rotation: complex eigenvalues as a+-bi
            set(matrices(tool).get(0), 0, -1, 1, 0);
            button(tool, "Analyze").doClick();
            // [[0, -1], [1, 0]] has characteristic polynomial x^2 + 1, so its eigenvalues are +i
            // and -i; trim removes any padding around the shown text.
            assertEquals("0.0+1.0i", text(matrices(tool).get(1), 0).trim());
            assertEquals("0.0-1.0i", text(matrices(tool).get(1), 1).trim());
            set(matrices(tool).get(0), 1, 2, 2, 4);
        });
        // The last entries [[1, 2], [2, 4]] have determinant 1*4 - 2*2 = 0, so inversion is
        // refused.
        assertEquals("Matrix is singular.", error(button(made[0], "Find Inverse")));
    }

    @Test
    public void readsEntriesWithSignedExponentsAndReportsEntriesThatAreNotFinite() throws Exception {
        List<String> shown = edtClosing(() -> {
            MatrixTool analysis = open(new MatrixTool("Matrix Analysis"), "2");
            DecompositionTool decomposition = open(new DecompositionTool("Matrix Decomposition"), "2", "2");
            set(matrices(analysis).get(0), 0, 0, 0, 1);
            ((JTextField) matrices(analysis).get(0).getComponent(0)).setText("1e+2");
            button(analysis, "Analyze").doClick();
            assertEquals("100.0", all(analysis, TextBoxPanel.class).get(0).getEditBox());   // determinant
            ((JTextField) matrices(analysis).get(0).getComponent(0)).setText("1/0");
            button(analysis, "Analyze").doClick();
            all(decomposition, JComboBox.class).get(0).setSelectedItem("Singular Value Decomposition");
            ((JTextField) matrices(decomposition).get(0).getComponent(0)).setText("ln(0)");
            button(decomposition, "Decompose").doClick();
        });
        // Exactly two messages: one for "1/0" in the analyser and one for "ln(0)" in the
        // decomposition; the "1e+2" run adds none.
        assertEquals(Arrays.asList("Matrix Format Error.\n", "Matrix Format Error.\n"), shown);
    }

    /** Whether the tool's frame shows all of its fields and results, nothing cut off. */
    static boolean showsAll(ToolPanel tool) {
        JViewport view = first(tool, JScrollPane.class).getViewport();
        Dimension needed = view.getView().getPreferredSize();
        // True only when the viewport is at least as wide and high as its view wants and the tool
        // is at least as tall as its preferred height.
        return view.getWidth() >= needed.width && view.getHeight() >= needed.height
            && tool.getHeight() >= tool.getPreferredSize().height;
    }

    @Test
    public void windowsOpenAndRepackToShowAllTheirFieldsAndResults() throws Exception {
        edt(() -> {
            MatrixTool analysis = new MatrixTool("Matrix Analysis");
            LinearSystemTool solver = new LinearSystemTool("Linear System Solver");
            DecompositionTool decomposition = new DecompositionTool("Matrix Decomposition");
            for (ToolPanel tool : new ToolPanel[] { analysis, solver, decomposition }) {
                // Each tool is first checked at the size it opens with, before any result is
                // shown.
                showTool(tool, 1200, 950).validate();
                assertTrue(tool.getTitle(), showsAll(tool));
            }
            set(matrices(analysis).get(0), 2, 0, 0, 0, 2, 0, 0, 0, 2);
            // Finding the inverse adds a result matrix, so the frame must grow for the second
            // check below to pass.
            button(analysis, "Find Inverse").doClick();
            size(solver, "5", "5");
            set(matrices(size(decomposition, "4", "4")).get(0), 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);
            button(decomposition, "Decompose").doClick();   // A = L L'
            for (ToolPanel tool : new ToolPanel[] { analysis, solver, decomposition }) {
                // The window is validated again because the results changed its contents after it
                // was first laid out.
                SwingUtilities.getWindowAncestor(tool).validate();
                assertTrue(tool.getTitle(), showsAll(tool));
                SwingUtilities.getWindowAncestor(tool).dispose();
            }
        });
    }

    @Test
    public void solvesALinearSystem() throws Exception {
        LinearSystemTool[] tool = new LinearSystemTool[1];
        VisualMatrix[] parts = new VisualMatrix[3];
        // Uses all rather than matrices, so matrices nested in an augmented matrix count; the
        // first three found are A, b and the answer. It is run again after a resize so parts
        // refers to the components shown at that point.
        Job layout = () -> {
            List<VisualMatrix> all = all(tool[0], VisualMatrix.class);
            for (int i = 0; i < 3; i++) parts[i] = all.get(i);   // A, b, answer
        };
        edt(() -> {
            tool[0] = open(new LinearSystemTool("Linear System Solver"), "2", "2");
            layout.run();
            set(parts[0], 1, 1, 1, -1);
            set(parts[1], 3, 1);
            // x + y = 3 and x - y = 1 give x = 2 and y = 1.
            button(tool[0], "Solve").doClick();
            assertEquals("2.0", text(parts[2], 0));
            assertEquals("1.0", text(parts[2], 1));
            set(parts[0], 1, 1, 2, 2);
        });
        AbstractButton solve = button(tool[0], "Solve");
        // [[1, 1], [2, 2]] has determinant 1*2 - 1*2 = 0.
        assertEquals("Singular Matrix - Cannot Solve.\n", error(solve));
        // Two equations in three unknowns cannot have a unique solution.
        edt(() -> { size(tool[0], "2", "3"); layout.run(); });
        assertEquals("Underdetermined System - Cannot Solve.\n", error(solve));
    }

    /** Opens the decomposition tool for a matrix, decomposes it and returns the matrices shown. */
    static List<VisualMatrix> decompose(String which, int rows, int cols, double... cells) throws Exception {
        // The lambda cannot return a value, so it fills this list, which is returned once edt has
        // finished.
        List<VisualMatrix> shown = new ArrayList<>();
        edt(() -> {
            DecompositionTool tool = open(new DecompositionTool("Matrix Decomposition"), "" + rows, "" + cols);
            set(matrices(tool).get(0), cells);
            // The kind names are the given prefix plus " Decomposition", as in "QR Decomposition".
            all(tool, JComboBox.class).get(0).setSelectedItem(which + " Decomposition");
            button(tool, "Decompose").doClick();
            shown.addAll(matrices(tool));
        });
        return shown;
    }

    @Test
    public void eachDecompositionMultipliesBackToA() throws Exception {
        // Leading minors are 4, 4*3 - 2*2 = 8 and the determinant 4*(6 - 1) - 2*(4 - 0) = 12, all
        // positive, so Cholesky applies.
        double[] spd = { 4, 2, 0, 2, 3, 1, 0, 1, 2 };
        Matrix a = new Matrix(new double[][] { { 4, 2, 0 }, { 2, 3, 1 }, { 0, 1, 2 } });

        List<VisualMatrix> m = decompose("Cholesky", 3, 3, spd);      // A = L L'
        assertMatrix(a, read(m.get(1), 3, 3).times(read(m.get(2), 3, 3)));
        // L is lower triangular, so its entry in row 0, column 2 must be exactly zero.
        assertEquals(0, read(m.get(1), 3, 3).get(0, 2), 0);

        m = decompose("Eigenvalue", 3, 3, spd);                       // A V = V D
        // Comparing A V with V D avoids having to invert V.
        assertMatrix(a.times(read(m.get(1), 3, 3)), read(m.get(2), 3, 3).times(read(m.get(3), 3, 3)));

        m = decompose("QR", 3, 3, spd);                               // A = Q R
        assertMatrix(a, read(m.get(1), 3, 3).times(read(m.get(2), 3, 3)));

        m = decompose("Singular Value", 3, 3, spd);                   // A = U S V'
        assertMatrix(a, read(m.get(1), 3, 3).times(read(m.get(2), 3, 3)).times(read(m.get(3), 3, 3)));

        // a zero pivot in the second column makes LU swap rows 2 and 3: P A = L U
        m = decompose("LU", 3, 3, 1, 1, 1, 2, 2, 5, 3, 4, 1);
        // For LU the first matrix shown is P. Eliminating column 1 turns row 2 into [0, 0, 3] and
        // row 3 into [0, 1, -2], so row 2 has a zero pivot and rows 2 and 3 swap.
        Matrix p = read(m.get(0), 3, 3);
        assertMatrix(new Matrix(new double[][] { { 1, 0, 0 }, { 0, 0, 1 }, { 0, 1, 0 } }), p);
        a = new Matrix(new double[][] { { 1, 1, 1 }, { 2, 2, 5 }, { 3, 4, 1 } });   // m.get(1) is A
        assertMatrix(p.times(a), read(m.get(2), 3, 3).times(read(m.get(3), 3, 3)));
    }

    @Test
    public void decompositionsReportUnsuitableMatrices() throws Exception {
        // One-slot arrays keep the tool and its kind selector for the error checks made outside
        // the edt blocks.
        DecompositionTool[] tool = new DecompositionTool[1];
        JComboBox[] kind = new JComboBox[1];
        edt(() -> {
            tool[0] = open(new DecompositionTool("Matrix Decomposition"), "2", "2");
            kind[0] = all(tool[0], JComboBox.class).get(0);
            set(matrices(tool[0]).get(0), 1, 2, 2, 1);    // symmetric, eigenvalues 3 and -1
        });
        AbstractButton decompose = button(tool[0], "Decompose");
        // The determinant 1*1 - 2*2 = -3 is negative, so the kind first selected rejects the
        // matrix.
        assertEquals("Matrix is not Symmetric & Positive Definite", error(decompose));
        edt(() -> size(tool[0], "2", "3"));
        // Once the matrix is 2 by 3, both this kind and the eigenvalue kind need a square matrix.
        assertEquals("Decomposition Requires N X N Matrix.", error(decompose));
        edt(() -> kind[0].setSelectedItem("Eigenvalue Decomposition"));
        assertEquals("Decomposition Requires N X N Matrix.", error(decompose));
    }
}
