package duc;

import java.awt.Color;

/**
 * One labelled row of an <CODE>AnswerBox</CODE>: a name and a value, which is either text or a
 * number, and an optional colour for the value. A number is kept as it is and formatted by the
 * box when drawn. Rows are compared by identity, so a box lists each row object at most once.
 *
 * @see duc.AnswerBox
 */
public final class AnswerData {

    private String name;
    /**
     * Holds a Double, a String or null; each setter replaces what the other one stored.
     */
    private Object value;
    private Color color;

    /**
     * @param name the label drawn before the value; <CODE>null</CODE> or "" shows the value only
     */
    public AnswerData(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(double value) {
        // Boxed so the box can tell a number from text and format it with eight decimals.
        this.value = Double.valueOf(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return a <CODE>Double</CODE>, a <CODE>String</CODE>, or <CODE>null</CODE> before any value
     *         is set
     */
    public Object getValue() {
        return value;
    }

    /**
     * @param color the colour of the value; <CODE>null</CODE> draws it in black
     */
    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
