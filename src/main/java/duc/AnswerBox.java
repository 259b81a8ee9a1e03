package duc;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Transparent overlay that shows a tool's answers. It is set as an applet's glass pane, or laid
 * over a tool window by <CODE>ToolPanel.buildFramePanel</CODE>, and draws a bordered box near
 * its top-left corner with one "name = value" row for each <CODE>AnswerData</CODE> in
 * <CODE>attributes</CODE>. It registers no mouse listeners, so clicks reach the plot beneath.
 * <P>
 * Subclasses add a row to <CODE>attributes</CODE> to show it, remove it to hide it, and call
 * <CODE>setBoxHeight()</CODE> after each change.
 *
 * @see duc.AnswerData
 */
public class AnswerBox extends JComponent {

    // the 9-point font of the rows; each row is 10 pixels high
    private static final Font font = new Font(null, Font.PLAIN, 9);

    /** the rows shown, in display order */
    protected ArrayList<AnswerData> attributes = new ArrayList<AnswerData>();

    /** the least width of the box; the box widens to fit a longer row */
    protected int width = 150;

    /** the height of the box, as last set by <CODE>setBoxHeight</CODE> */
    protected int height;

    // top-left corner of the box; the first baseline is 12 pixels below its top
    private int xSpot = 10;
    private int ySpot = 28;

    public AnswerBox() {
        super();
        // With no rows yet, this makes the box 6 pixels high.
        setBoxHeight();
    }

    /**
     * Fits the height of the box to the rows now in <CODE>attributes</CODE>. It does not repaint,
     * since some subclasses call it while painting.
     */
    public void setBoxHeight() {
        // Each row takes ten pixels, plus 6 of padding: three rows give 3 * 10 + 6 = 36.
        setBoxHeight(attributes.size() * 10 + 6);
    }

    /**
     * Sets the height of the box; <CODE>setBoxHeight(height + 10)</CODE> makes room for one more
     * line below the rows.
     */
    public void setBoxHeight(int height) {
        // Only stores the value; the caller repaints when it needs to.
        this.height = height;
    }

    /** Sets the left edge of the box. */
    public void setXSpot(int xSpot) {
        this.xSpot = xSpot;
    }

    /** Removes every row. */
    public void clearAll() {
        attributes.clear();
        setBoxHeight();
        repaint();
    }

    /**
     * Formats a number with eight decimal places; NaN gives "n/a".
     */
    public String convert(double number) {
        return Double.isNaN(number) ?
            "n/a" : new DecimalFormat("0.00000000").format(number);
    }

    /**
     * Formats a number, such as a small error, in scientific notation; NaN gives "n/a".
     */
    public String convert2(double number) {
        return Double.isNaN(number) ?
            "n/a" : new DecimalFormat("0.00000E0").format(number);
    }

    public void paintComponent(Graphics g) {
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        int n = attributes.size();
        String[] labels = new String[n];
        String[] values = new String[n];
        // The box never gets narrower than width, whatever the rows hold.
        int boxWidth = width;
        for (int i = 0; i < n; i++) {
            AnswerData row = attributes.get(i);
            Object value = row.getValue();
            // A Double gets eight decimals, a null value shows "n/a", and anything else shows its
            // toString text.
            values[i] = (value instanceof Double) ?
                convert(((Double) value).doubleValue()) :
                (value == null) ? convert(Double.NaN) : value.toString();
            // A null or empty name shows the value alone; a name such as "Error at x=" that
            // ends in "=" is not given a second one.
            String name = row.getName();
            labels[i] = (name == null || name.length() == 0) ? "" :
                name.endsWith("=") ? name + " " : name + " = ";
            // Five pixels of margin on each side: a row 180 pixels wide makes the box 190 wide.
            boxWidth = Math.max(boxWidth,
                fm.stringWidth(labels[i] + values[i]) + 10);
        }

        g.setColor(Color.lightGray);
        // The fill starts one pixel inside the outline drawn next, so the gray does not cover the
        // black border.
        g.fillRect(xSpot + 1, ySpot + 1, boxWidth - 1, height - 1);
        g.setColor(Color.black);
        g.drawRect(xSpot, ySpot, boxWidth, height);

        for (int i = 0; i < n; i++) {
            // With the default ySpot of 28, the baselines fall at 40, 50, 60 and so on.
            int y = ySpot + 12 + i * 10;
            g.drawString(labels[i], xSpot + 5, y);
            Color c = attributes.get(i).getColor();
            // The colour applies to the value only; labels stay black.
            g.setColor(c == null ? Color.black : c);
            g.drawString(values[i], xSpot + 5 + fm.stringWidth(labels[i]), y);
            // Reset so that the next row's label is drawn in black.
            g.setColor(Color.black);
        }
    }
}
