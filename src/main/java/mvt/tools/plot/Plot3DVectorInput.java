/*
 * Builds and reads the Swing input form for a 3D vector plotting tool. Two vectors, A and B, can
 * be entered either as i, j, k components or as start and end points, alongside an operation
 * picked from a combo box, per-vector normalize, set-at-origin and scalar options, x/y/z plot
 * ranges with default checkboxes, axis labels and line colours. addComponents creates every widget
 * and places it into panels inherited from InputPanel. addListeners must run after it, because it
 * attaches listeners to several widgets without null checks. Callers then read the form through
 * getInput, which packs every value box into a map under fixed string keys, and through separate
 * getters for the operation, selected tab and checkbox states. The nested InputOptionsPanel paints
 * an image loaded by name as the background of the two vector-entry tabs.
 */
package mvt.tools.plot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import math.exceptions.SyntaxException;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.ImageFill;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * The input panel for the 3D vector plot tool.
 *
 */
public class Plot3DVectorInput extends InputPanel implements ActionListener
{
  public static final String copyright =
    "\n\n"
    + "**************************************************** \n"
    + "  Copyright 1999 by the Sample Faculty of Numbers    \n"
    + "      at the Example Institute of Learning           \n"
    + "**************************************************** \n"
    + "n";

  /**
   * Single-letter names shown as the row labels in both the Components and Points tabs, so vector
   * 1 appears to the user as A and vector 2 as B; the operation names in addComponents, such as
   * "Subtract (A-B)", refer to these letters.
   */
  public static final String VECTOR1_VAR = "A";
  public static final String VECTOR2_VAR = "B";

  private JLabel     vector1Label,
                     vector1PLabel,
                     vector2Label,
                     vector2PLabel;

  private JPanel	plotPanel,
                  vector1CompPanel,
                  vector1PointsPanel,
                  vector2CompPanel,
                  vector2PointsPanel;

  private JTabbedPane inputTabbedPanel;
  private JPanel defaultOpsPanel;

  /**
   * Six component boxes (i, j, k for each vector) and twelve point boxes (x, y, z of a start and
   * an end point for each vector); the init*Panel methods create all eighteen, and getInput reads
   * every one whichever tab is showing.
   */
  private TextBoxPanel vector1IBox,
                        vector1JBox,
                        vector1KBox,
                        vector2IBox,
                        vector2JBox,
                        vector2KBox,
                        vector1X1Box,
                        vector1Y1Box,
                        vector1Z1Box,
                        vector1X2Box,
                        vector1Y2Box,
                        vector1Z2Box,
                        vector2X1Box,
                        vector2Y1Box,
                        vector2Z1Box,
                        vector2X2Box,
                        vector2Y2Box,
                        vector2Z2Box;
  private JButton		plotButton,
                    clearButton,
                    optionsButton;

  private JRadioButton showAnswerButton;
  private JComboBox threeDOperationsBox;
  /**
   * Created in defaultOperationsPanel; addListeners dereferences these without a null check, so
   * they must exist before listeners are added.
   */
  private JCheckBox normVector1,
                    normVector2,
                    originVector1,
                    originVector2;
  private TextBoxPanel  scalarVector1Box, scalarVector2Box;

  private Plot3DVectorTool owner;

  /**
   * Plot range boxes with one default checkbox per axis; addListeners ties each checkbox to its
   * own min/max pair.
   */
  private TextBoxPanel minXBox, maxXBox, minYBox, maxYBox, minZBox, maxZBox;
  private JCheckBox defaultX, defaultY, defaultZ;
  private TextBoxPanel xAxisLabel, yAxisLabel, zAxisLabel;
  private ColorListBox vector1LineColor, vector2LineColor;

  /**
   * Constructs the input panel.
   *
   *
   */
  public Plot3DVectorInput()
  {
    super(true);
  }

  /**
   * Returns the plot button.
   *
   * @return The plot button.
   */
  public JButton getPlotButton()
  {
    return plotButton;
  }

  /**
   * Returns the clear button.
   *
   * @return The clear button.
   */
  public JButton getClearButton()
  {
    return clearButton;
  }

  /**
   * Sets the tool using this input panel.
   *
   * @param owner 	The tool using this input panel.
   */
  public void setOwner(Plot3DVectorTool owner)
  {
    this.owner = owner;
  }


  /* Input */

  /**
   * Returns the selected operation on the vector(s).
   * The operation is selected in the JComboBox threeDOperationsBox.
   *
   * @return The operation on the vector(s).
   */
  public String getOperation()
  {
    // Returns the displayed text of the chosen entry, not its index, so renaming an entry in the
    // threeDOperations array changes the string callers receive; before addComponents runs the box
    // is null and this throws.
    return (String)threeDOperationsBox.getSelectedItem();
  }

  /**
   * Returns the input tab index.
   *
   * @return The input tab index.
   */
  public int getInputTabIndex()
  {
    // Tabs are added Components first, then Points, so 0 means the component boxes describe the
    // vectors and 1 means the point boxes do; JTabbedPane returns -1 when no tab is selected.
    return inputTabbedPanel.getSelectedIndex();
  }

  /**
   * Returns a hashtable containing all the input
   * from this input panel.
   *
   * @return A hashtable holding all the input.
   */
  public Map getInput() throws SyntaxException
  {
    // Boxes are parsed one after another; if any getDoubleValue throws SyntaxException, the
    // exception leaves this method and no partial map is returned. Both the component set and the
    // point set are always included, so the consumer must use getInputTabIndex to choose between
    // them.
    Hashtable params;
    params = new Hashtable();
    params.put("V1_I_COMPONENT", new Double(vector1IBox.getDoubleValue()));
    params.put("V1_J_COMPONENT", new Double(vector1JBox.getDoubleValue()));
    params.put("V1_K_COMPONENT", new Double(vector1KBox.getDoubleValue()));
    params.put("V2_I_COMPONENT", new Double(vector2IBox.getDoubleValue()));
    params.put("V2_J_COMPONENT", new Double(vector2JBox.getDoubleValue()));
    params.put("V2_K_COMPONENT", new Double(vector2KBox.getDoubleValue()));
    params.put("V1_X1", new Double(vector1X1Box.getDoubleValue()));
    params.put("V1_Y1", new Double(vector1Y1Box.getDoubleValue()));
    params.put("V1_Z1", new Double(vector1Z1Box.getDoubleValue()));
    params.put("V1_X2", new Double(vector1X2Box.getDoubleValue()));
    params.put("V1_Y2", new Double(vector1Y2Box.getDoubleValue()));
    params.put("V1_Z2", new Double(vector1Z2Box.getDoubleValue()));
    params.put("V2_X1", new Double(vector2X1Box.getDoubleValue()));
    params.put("V2_Y1", new Double(vector2Y1Box.getDoubleValue()));
    params.put("V2_Z1", new Double(vector2Z1Box.getDoubleValue()));
    params.put("V2_X2", new Double(vector2X2Box.getDoubleValue()));
    params.put("V2_Y2", new Double(vector2Y2Box.getDoubleValue()));
    params.put("V2_Z2", new Double(vector2Z2Box.getDoubleValue()));
    // Overlay and line style are fixed here rather than read from a widget: overlay is always
    // false and the line style is always the literal "__".
    params.put("OVERLAY", new Boolean(false));
    params.put("LINESTYLE", "__");
    // These store whatever getEditBox returns for each label box, not a parsed number. Hashtable
    // throws NullPointerException on a null value, so a null edit box or colour would fail here.
    params.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
    params.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
    params.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());
    params.put("V1_COLOR", vector1LineColor.getColor());
    params.put("V2_COLOR", vector2LineColor.getColor());
    // Range values are read even when an axis's default checkbox is ticked; getDefaultX,
    // getDefaultY and getDefaultZ report those checkboxes separately.
    params.put("XMIN", new Double(minXBox.getDoubleValue()));
    params.put("XMAX", new Double(maxXBox.getDoubleValue()));
    params.put("YMIN", new Double(minYBox.getDoubleValue()));
    params.put("YMAX", new Double(maxYBox.getDoubleValue()));
    params.put("ZMIN", new Double(minZBox.getDoubleValue()));
    params.put("ZMAX", new Double(maxZBox.getDoubleValue()));
    // Per-vector scalars, which start at 1 as set in defaultOperationsPanel.
    params.put("V1_SCALAR", new Double(scalarVector1Box.getDoubleValue()));
    params.put("V2_SCALAR", new Double(scalarVector2Box.getDoubleValue()));

    return params;
  }

  /**
   * Adds all the graphical components
   * to the input panel.
   */
  public void addComponents()
  {
    // Top row, centred: the operation chooser followed by the plot and clear buttons.
    JPanel topAll = new JPanel(new FlowLayout(FlowLayout.CENTER));

    // Index 0, Just Graph, is selected below, so getOperation returns a non-null entry once setup
    // has run; these exact strings are what getOperation hands back.
    String[] threeDOperations = { "Just Graph",
                                  "Add",
                                  "Subtract (A-B)",
                                  "Dot Product",
                                  "Cross Product (AxB)",
                                  "Project Vector A onto Vector B",
                                  "Project Vector B onto Vector A"
                                };


    threeDOperationsBox = new JComboBox(threeDOperations);

    threeDOperationsBox.setSelectedIndex(0);
    threeDOperationsBox.setOpaque(false);

    // Kept in fields so getPlotButton, getClearButton and addListeners can reach them.
    plotButton = this.createPlotButton();
    clearButton = this.createClearButton();

    topAll.add(threeDOperationsBox);
    topAll.add(plotButton);
    topAll.add(clearButton);
    topAll.setOpaque(false);

    inputTabbedPanel = new JTabbedPane(JTabbedPane.TOP);

    // Both tabs use InputOptionsPanel so they paint the background image; a 2x1 grid stacks vector
    // A's row above vector B's.
    JPanel componentsTab = new InputOptionsPanel(new GridLayout(2,1));
    JPanel pointsTab = new InputOptionsPanel(new GridLayout(2,1));


    vector1CompPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    vector1CompPanel.setOpaque(false);
    vector2CompPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    vector2CompPanel.setOpaque(false);

    // The init methods return fresh panels and, as a side effect, create the label and text-box
    // fields that getInput reads, so they must run before any input is read.
    vector1CompPanel = initVector1CompPanel();
    vector2CompPanel = initVector2CompPanel();

    componentsTab.add(vector1CompPanel);
    componentsTab.add(vector2CompPanel);
    componentsTab.setBorder(BorderFactory.createEtchedBorder());
    componentsTab.setVisible(true);

    vector1PointsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    vector1PointsPanel.setOpaque(false);
    vector2PointsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    vector2PointsPanel.setOpaque(false);

    // The point rows start as the same vectors as the component rows: A from (0,0,0) to (0,1,1)
    // gives 0i+1j+1k, and B from (0,0,0) to (0,1,-1) gives 0i+1j-1k, so switching tabs without
    // editing describes the same pair.
    vector1PointsPanel = initVector1PointsPanel();
    vector2PointsPanel = initVector2PointsPanel();

    pointsTab.add(vector1PointsPanel);
    pointsTab.add(vector2PointsPanel);
    pointsTab.setBorder(BorderFactory.createEtchedBorder());
    pointsTab.setVisible(true);

    inputTabbedPanel.addTab("Components", componentsTab);
    inputTabbedPanel.addTab("Points", pointsTab);
    inputTabbedPanel.setOpaque(false);

    // Each axis gets a min box, a max box and a default checkbox; all three ranges start at -2 to
    // 2, with x written as integers and y and z as decimals.
    minXBox = createDefaultedMinDomainBox("x", "-2");
    maxXBox = createDefaultedMaxDomainBox("2");
    defaultX = createDefaultButton();
    minYBox = createDefaultedMinDomainBox("y", "-2.0");
    maxYBox = createDefaultedMaxDomainBox("2.0");
    defaultY = createDefaultButton();
    minZBox = createDefaultedMinDomainBox("z", "-2.0");
    maxZBox = createDefaultedMaxDomainBox("2.0");
    defaultZ = createDefaultButton();
    xAxisLabel = createAxisLabelBox("x");
    yAxisLabel = createAxisLabelBox("y");
    zAxisLabel = createAxisLabelBox("z");
    vector1LineColor = createColorBox("Vector A");
    vector1LineColor.setOpaque(false);
    vector2LineColor = createColorBox("Vector B");
    vector2LineColor.setOpaque(false);

    JPanel topPlot = new JPanel(new BorderLayout());
    JPanel bottomAppearance = new JPanel(new GridLayout(2, 1));
    // Despite their names, plotMins holds the x row, plotMaxs the y row and colorsB the z row,
    // placed west, centre and east in topPlot.
    JPanel plotMins = createBeveledPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel plotMaxs = createBeveledPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel colorsB = createBeveledPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel colors1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel colors2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

    plotMins.add(minXBox);
    plotMins.add(maxXBox);
    plotMins.add(defaultX);
    plotMins.setOpaque(false);
    plotMaxs.add(minYBox);
    plotMaxs.add(maxYBox);
    plotMaxs.add(defaultY);
    plotMaxs.setOpaque(false);
    colorsB.add(minZBox);
    colorsB.add(maxZBox);
    colorsB.add(defaultZ);
    colorsB.setOpaque(false);
    topPlot.add(plotMins, BorderLayout.WEST);
    topPlot.add(plotMaxs, BorderLayout.CENTER);
    topPlot.add(colorsB, BorderLayout.EAST);
    topPlot.setOpaque(false);
    colors1.add(vector1LineColor);
    colors1.setOpaque(false);
    colors2.add(vector2LineColor);
    colors2.setOpaque(false);
    bottomAppearance.add(colors1);
    bottomAppearance.add(colors2);
    bottomAppearance.setOpaque(false);

    // plotOptionsPanel, appearanceOptionsPanel and defaultTopPanel are inherited from InputPanel
    // and are dereferenced here, so they must already exist when this method runs.
    plotOptionsPanel.add(topPlot);
    appearanceOptionsPanel.add(bottomAppearance);

    JPanel botAll = new JPanel(new BorderLayout());
    // defaultOperationsPanel also creates the normalize, set-at-origin and scalar widgets, so
    // addListeners and getInput depend on this call.
    defaultOpsPanel = this.defaultOperationsPanel();
    defaultOpsPanel.setOpaque(false);

    botAll.add(inputTabbedPanel, BorderLayout.WEST);
    botAll.add(defaultOpsPanel, BorderLayout.EAST);
    botAll.setOpaque(false);

    // The top panel's layout is replaced with BorderLayout so the operation row sits north and the
    // tabs plus per-vector options sit south.
    defaultTopPanel.setLayout(new BorderLayout());
    defaultTopPanel.add(topAll, BorderLayout.NORTH);
    defaultTopPanel.add(botAll, BorderLayout.SOUTH);

  }

  /**
   * Adds all the listeners for
   * the graphical components.
   */
  public void addListeners()
  {
     // Only the buttons and default checkboxes are null-checked; the combo box and the four vector
     // checkboxes below are dereferenced directly, so calling this before addComponents throws
     // NullPointerException.
     if (plotButton != null)
      plotButton.addActionListener(new PlotButtonListener());
    if (clearButton != null)
      clearButton.addActionListener(new ClearButtonListener());
    if (defaultX != null)
      defaultX.addItemListener(new DefaultedComponentListener(minXBox, maxXBox));
    if (defaultY != null)
      defaultY.addItemListener(new DefaultedComponentListener(minYBox, maxYBox));
    if (defaultZ != null)
      defaultZ.addItemListener(new DefaultedComponentListener(minZBox, maxZBox));

    // These route to actionPerformed, which is empty, so operation and checkbox changes have no
    // immediate effect; their state counts only when read later through getOperation and the
    // getNorm and getOrigin getters.
    threeDOperationsBox.addActionListener(this);
    normVector1.addActionListener(this);
    normVector2.addActionListener(this);
    originVector1.addActionListener(this);
    originVector2.addActionListener(this);

  }

  /**
   * Returns whether the x-axis domain is defaulted.
   *
   * @return Whether the x-axis domain is defaulted.
   */
  public boolean getDefaultX()
  {
    // Reads the checkbox on each call; no value is cached.
    return defaultX.isSelected();
  }

  /**
   * Returns whether the y-axis domain is defaulted.
   *
   * @return Whether the y-axis domain is defaulted.
   */
  public boolean getDefaultY()
  {
    return defaultY.isSelected();
  }

  /**
   * Returns whether the z-axis domain is defaulted.
   *
   * @return Whether the z-axis domain is defaulted.
   */
  public boolean getDefaultZ()
  {
    return defaultZ.isSelected();
  }

  /**
   * Returns whether vector A should be normalized.
   *
   * @return Whether vector A should be normalized.
   */
  public boolean getNormV1()
  {
    return normVector1.isSelected();
  }

  /**
   * Returns whether vector B should be normalized.
   *
   * @return Whether vector B should be normalized.
   */
  public boolean getNormV2()
  {
    return normVector2.isSelected();
  }

  /**
   * Returns whether vector A should be set at the origin.
   *
   * @return Whether vector A should be set at the origin.
   */
  public boolean getOriginV1()
  {
    return originVector1.isSelected();
  }

  /**
   * Returns whether vector B should be set at the origin.
   *
   * @return Whether vector B should be set at the origin.
   */
  public boolean getOriginV2()
  {
    return originVector2.isSelected();
  }

  /* Layout */

  /**
   * Creates the panel holding the vector operations to be performed.
   *
   * @return A JPanel object.
   */
  private JPanel defaultOperationsPanel()
  {
    JPanel container = new JPanel(new BorderLayout());
    JPanel vectorOptions = new JPanel(new GridLayout(2,1));
    JPanel vector1Options = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel vector2Options = new JPanel(new FlowLayout(FlowLayout.CENTER));

    // Both vectors' option rows are built the same way: normalize and set at origin start unticked
    // and the scalar starts at 1.
    normVector1 = new JCheckBox("normalize", false);
    originVector1 = new JCheckBox("set at origin", false);
    normVector1.setOpaque(false);
    originVector1.setOpaque(false);
    scalarVector1Box = new TextBoxPanel("Scalar", "1", 2);
    vector1Options.add(normVector1);
    vector1Options.add(originVector1);
    vector1Options.add(scalarVector1Box);
    vector1Options.setOpaque(false);

    normVector2 = new JCheckBox("normalize", false);
    originVector2 = new JCheckBox("set at origin", false);
    normVector2.setOpaque(false);
    originVector2.setOpaque(false);
    scalarVector2Box = new TextBoxPanel("Scalar", "1", 2);
    vector2Options.add(normVector2);
    vector2Options.add(originVector2);
    vector2Options.add(scalarVector2Box);
    vector2Options.setOpaque(false);

    vectorOptions.add(vector1Options);
    vectorOptions.add(vector2Options);
    vectorOptions.setOpaque(false);

    // Only the south region is filled, so the options sit at the bottom of the east side of
    // botAll.
    container.add(vectorOptions, BorderLayout.SOUTH);
    container.setOpaque(false);

    return container;
  }


  /**
   * Initialize the component inputs of vector A.
   *
   * @return A JPanel.
   */
  private JPanel initVector1CompPanel()
  {
    // Vector A starts as 0i + 1j + 1k; the boxes have blank labels, and the i, j, k text is added
    // as separate JLabels between them.
    JPanel vectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    vector1Label = new JLabel(VECTOR1_VAR);
    vector1IBox = new TextBoxPanel("", "0", 2);
    vector1JBox = new TextBoxPanel("", "1", 2);
    vector1KBox = new TextBoxPanel("", "1", 2);

    vectorPanel.add(vector1Label);
    vectorPanel.add(vector1IBox);
    vectorPanel.add(new JLabel("i + "));
    vectorPanel.add(vector1JBox);
    vectorPanel.add(new JLabel("j + "));
    vectorPanel.add(vector1KBox);
    vectorPanel.add(new JLabel("k"));
    vectorPanel.setOpaque(false);

    return vectorPanel;
  }

  /**
   * Initialize the component inputs of vector B.
   *
   * @return A JPanel.
   */
  private JPanel initVector2CompPanel()
  {
    JPanel vectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    vector2Label = new JLabel(VECTOR2_VAR);
    vector2IBox = new TextBoxPanel("", "0", 2);
    vector2JBox = new TextBoxPanel("", "1", 2);
    // Vector B starts as 0i + 1j - 1k, which with A's defaults makes A and B perpendicular: dot
    // product 0*0 + 1*1 + 1*(-1) = 0.
    vector2KBox = new TextBoxPanel("", "-1", 2);

    vectorPanel.add(vector2Label);
    vectorPanel.add(vector2IBox);
    vectorPanel.add(new JLabel("i + "));
    vectorPanel.add(vector2JBox);
    vectorPanel.add(new JLabel("j + "));
    vectorPanel.add(vector2KBox);
    vectorPanel.add(new JLabel("k"));
    vectorPanel.setOpaque(false);

    return vectorPanel;
  }

  /**
   * Initialize the point inputs of vector A.
   *
   * @return A JPanel.
   */
  private JPanel initVector1PointsPanel()
  {
    JPanel vectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    vector1PLabel = new JLabel(VECTOR1_VAR);
    // The label strings on the boxes supply the punctuation, so the row reads A: ( x , y , z ) to
    // ( x , y , z ).
    vector1X1Box = new TextBoxPanel("(", "0", 2);
    vector1Y1Box = new TextBoxPanel(", ", "0", 2);
    vector1Z1Box = new TextBoxPanel(", ", "0", 2);
    vector1X2Box = new TextBoxPanel("(", "0", 2);
    vector1Y2Box = new TextBoxPanel(", ", "1", 2);
    vector1Z2Box = new TextBoxPanel(", ", "1", 2);

    vectorPanel.add(vector1PLabel);
    vectorPanel.add(new JLabel(": "));
    vectorPanel.add(vector1X1Box);
    vectorPanel.add(vector1Y1Box);
    vectorPanel.add(vector1Z1Box);
    vectorPanel.add(new JLabel(") to "));
    vectorPanel.add(vector1X2Box);
    vectorPanel.add(vector1Y2Box);
    vectorPanel.add(vector1Z2Box);
    vectorPanel.add(new JLabel(")"));
    vectorPanel.setOpaque(false);

    return vectorPanel;
  }

  /**
   * Initialize the point inputs of vector B.
   *
   * @return A JPanel.
   */
  private JPanel initVector2PointsPanel()
  {
    JPanel vectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    vector2PLabel = new JLabel(VECTOR2_VAR);
    vector2X1Box = new TextBoxPanel("(", "0", 2);
    vector2Y1Box = new TextBoxPanel(", ", "0", 2);
    vector2Z1Box = new TextBoxPanel(", ", "0", 2);
    vector2X2Box = new TextBoxPanel("(", "0", 2);
    vector2Y2Box = new TextBoxPanel(", ", "1", 2);
    // Ends at (0,1,-1), matching B's component defaults.
    vector2Z2Box = new TextBoxPanel(", ", "-1", 2);

    vectorPanel.add(vector2PLabel);
    vectorPanel.add(new JLabel(": "));
    vectorPanel.add(vector2X1Box);
    vectorPanel.add(vector2Y1Box);
    vectorPanel.add(vector2Z1Box);
    vectorPanel.add(new JLabel(") to "));
    vectorPanel.add(vector2X2Box);
    vectorPanel.add(vector2Y2Box);
    vectorPanel.add(vector2Z2Box);
    vectorPanel.add(new JLabel(")"));
    vectorPanel.setOpaque(false);

    return vectorPanel;
  }

  /**
   * Does nothing.
   *
   * @param e The action event that occurred.
   */
  public void actionPerformed(ActionEvent e)
  {

  }

  /* Classes */

  /**
   * Inner class used to set
   * the background image to
   * this input panel.
   */
  public class InputOptionsPanel extends JPanel
  {
    /**
     * Holds the background fill; setBackground creates it, and the constructor calls
     * setBackground.
     */
    ImageFill panelBackground;

    /**
     * Constructs this input panel with the
     * specified layout manager.
     *
     * @param layout The layout manager for this input panel.
     */
    public InputOptionsPanel(LayoutManager layout)
    {
      super(layout);

      // Called from the constructor so panelBackground exists before the first paint;
      // paintComponent dereferences it without a check.
      setBackground();
    }

    /**
     * Sets the background image for
     * this input panel.
     */
    public void setBackground()
    {
      BufferedImage bi = null;

      panelBackground = new ImageFill();
      // The image is fetched by file name through MVT and converted; if conversion yields null,
      // the fill is left with no image set.
      bi = ImageFill.toBufferedImage(MVT.getImage("inputBack.gif"));

      if (bi != null)
        panelBackground.setImage(bi);

    }

    /**
     * Paints the background image
     * over the whole input panel.
     *
     * @param g The graphics object used to paint on.
     */
    protected void paintComponent(Graphics g)
    {
      // The rectangle starts at (0,0) and spans the current size, so the fill covers the whole
      // panel on every repaint; super.paintComponent is not called, so the fill alone supplies the
      // background.
      Rectangle r = new Rectangle(this.getWidth(), this.getHeight());
      // The fill paints onto a copy from g.create(), so state changes made on the copy do not
      // affect g.
      Graphics backgroundGraphics = g.create();
      panelBackground.paintFill(this, backgroundGraphics, r);
    }
  }
}
