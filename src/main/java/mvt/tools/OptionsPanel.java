package mvt.tools;

import javax.swing.JButton;

import mvt.graphics.ColorListBox;
import mvt.graphics.LineStyleBox;
import mvt.graphics.TextBoxPanel;

/** A panel containing methods for creating various GUI 
  * options common to multi-tool microworlds.  Each tool should
  * contain an object representing an OptionsPanel.  Options panels
  * provide an axis label option, title option, color option,
  * line style option, number of step option, a clear button
  * and a plot button.
  */
public abstract class OptionsPanel extends InputPanel {

/**                 copyright string
  */
public static final String copyright =

  "\n\n"  +
  "**************************************************** \n" +
  "  Copyright 1999 by Sample Research Group           \n" +
  "      Northfield Institute                          \n" +
  "**************************************************** \n" +
  "n";

/** Creates a text box with default text label
  * @param defaultLabel  this is the default string to be placed in the
  *                      axis label text-box
  * @return TextBoxPanel an instance of TextBoxPanel
  */
public TextBoxPanel createAxisLabelBox(String defaultLabel) {
    // The default label serves as both the caption and the initial text of the box; the last
    // argument is passed to TextBoxPanel as given.
    return new TextBoxPanel(defaultLabel, defaultLabel, 5);
}

/** Creates a text box of steps
  * @param name          this is the name of the axis for which this control is being added
  * @param defaultLabel  the default number of steps
  * @return TextBoxPanel  an instance of TextBoxPanel
  */
public TextBoxPanel createStepBox(String name, String defaultLabel) {
    // For a name of "Time" the caption reads "Number of Time Steps".
    return new TextBoxPanel("Number of " + name + " Steps", defaultLabel, 4);
}

/** Creates a color box
  * @param name  this is the name of the color box
  * @return ColorListBox an instance of ColorListBox
  */
public ColorListBox createColorBox(String name) {
    return new ColorListBox(name + " Color: ");
}

/** Creates a color box
  * @param name          this is the name of the color box
  * @param defaultColor  this is the index for the default color
  * @return ColorListBox an instance of ColorListBox 
  */
public ColorListBox createColorBox(String name, int defaultColor) {
    ColorListBox cL = new ColorListBox(name + " Color: ");
    // The default color is an index into the list box entries, not a color value.
    cL.setSelectedIndex(defaultColor);
    return cL;
}

/** Creates a text area for the plot title
  * @param defaultLabel  this is the default text for the plot title
  * @return an instance of TextBoxPanel
  */
public TextBoxPanel createTitleLabelBox(String defaultLabel) {
    return new TextBoxPanel("Plot Title", defaultLabel, 10);
}

/** Creates a line style box
  * @return LineStyleBox  an instance of LineStyleBox
  */
public LineStyleBox createLineStyleBox() {
    // The first entry is a heading text rather than a style symbol; the other five are the style
    // symbols offered.
    String[] ch = { "Line Style", "__", "--", "*", "+", "o" };
    return new LineStyleBox(" Line Style: ", ch);
}

/** Gets the clear button, typical a default option
  * @return JButton       the button needed to generate a clear event
  */
public javax.swing.JButton getClearButton() {
    // Each call returns a new unlabeled button, so a listener attached to one returned button is
    // not on the next.
    return new javax.swing.JButton();
}

/** Gets the plot button, a default option
  * @return JButton
  */  
public javax.swing.JButton getPlotButton() {
    // As with the clear button, every call creates a separate unlabeled button.
    return new javax.swing.JButton();
}

} // Close OptionsPanel Class
