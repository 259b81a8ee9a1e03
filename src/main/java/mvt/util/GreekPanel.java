package mvt.util;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import mvt.MVT;

/**
 * Panel that provides easy use of Greek letters. Pushing the caps button
 * toggles between upper and lower case.
 */
public class GreekPanel
    extends JInternalFrame
    implements ItemListener {
  public static final String copyright = "\n" +
      "\n**************************************************** " +
      "\n  Copyright 1999 by Example Lab" +
      "   \n      at Sample Institute      " +
      "    \n**************************************************** \n" +
      "n";

  private static final String[] lowerButtons = {
      "α", "β", "γ", "δ", "ε", "ζ",
      "η", "θ", "ι", "κ", "λ", "μ", "ν", "ξ", "ο", "π", "ρ",
      "σ", "τ", "υ", "φ", "χ", "ψ", "ω"};

  private static final String[] upperButtons = {
      "Α", "Β", "Γ", "Δ", "Ε", "Ζ",
      "Η", "Θ", "Ι", "Κ", "Λ", "Μ", "Ν", "Ξ",
      "Ο", "Π", "Ρ", "Σ", "Τ", "Υ", "Φ", "Χ", "Ψ", "Ω"};

  // Keystrokes that correspond to the symbols.
  private static final int[] keyboard = {
      KeyEvent.VK_Q, KeyEvent.VK_B, KeyEvent.VK_G, KeyEvent.VK_D,
      KeyEvent.VK_E, KeyEvent.VK_Z, KeyEvent.VK_SEMICOLON, KeyEvent.VK_T,
      KeyEvent.VK_I, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_M, KeyEvent.VK_N,
      KeyEvent.VK_W, KeyEvent.VK_QUOTE, KeyEvent.VK_P, KeyEvent.VK_R,
      KeyEvent.VK_S, KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_F, KeyEvent.VK_J,
      KeyEvent.VK_PERIOD, KeyEvent.VK_COMMA};

  private JButton jLowerButtons[] = new JButton[24];
  private JButton jUpperButtons[] = new JButton[24];
  private JToggleButton caps = new JToggleButton("^");

  /**
   * Slots 0 to 23 hold the lower case actions and slots 24 to 47 the upper case ones, so every "+
   * 24" offset assumes both letter arrays keep exactly 24 entries.
   */
  private static Action[] insertContent = new Action[48];

  private JPanel greekPanel = new JPanel();

  static {
    for (int i = 0; i < lowerButtons.length; i++) {
      insertContent[i] = new InsertGreekLetter(lowerButtons[i]);
    }

    // Bounded by the lower case length, so the upper case array must be at least as long.
    for (int i = 0; i < lowerButtons.length; i++) {
      insertContent[i + 24] = new InsertGreekLetter(upperButtons[i]);
    }
  }

  private static final int width = 150, height = 190;

  /**
   * Constructs the GreekPanel.
   */
  public GreekPanel() {
    super("Greek", false);
    setToolTipText(
        "To close, un-click the Greek button in the MVT ToolBar.");

    getContentPane().add(greekPanel);
    // 5 x 5 gives 25 cells: the 24 letters of one case plus the caps toggle in the last cell.
    greekPanel.setLayout(new GridLayout(5, 5));

    // lower case
    for (int i = 0; i < lowerButtons.length; i++) {
      jLowerButtons[i] = new JButton(insertContent[i]);
      jLowerButtons[i].setMargin(new Insets(0, 0, 0, 0));
      // Index i of keyboard is the key for lower and upper letter i, so the three arrays must stay
      // in the same order.
      if (MVT.hasJava(1.4)) {
        jLowerButtons[i].setToolTipText(
            "ctrl + " + KeyEvent.getKeyText(keyboard[i]));
      }
      greekPanel.add(jLowerButtons[i]);
    }

    // upper case
    for (int i = 0; i < upperButtons.length; i++) {
      // Upper case buttons are built here but not added; the panel shows them only after caps is
      // selected.
      jUpperButtons[i] = new JButton(insertContent[i + 24]);
      jUpperButtons[i].setMargin(new Insets(0, 0, 0, 0));
      if (MVT.hasJava(1.4)) {
        jUpperButtons[i].setToolTipText(
            "ctrl + shift + " + KeyEvent.getKeyText(keyboard[i]));
      }
    }

    caps.setMargin(new Insets(0, 0, 0, 0));

    caps.addItemListener(this);

    greekPanel.add(caps);
  }

  /**
   * Causes the panel to respond to when the caps button is pressed.
   * @param e ItemEvent from the caps button.
   */
  public void itemStateChanged(ItemEvent e) {
    // The letters of the other case are swapped in and caps goes back last so it stays in the
    // final grid cell.
    greekPanel.removeAll();
    if (caps.isSelected()) {
      for (int i = 0; i < jUpperButtons.length; i++) {
        greekPanel.add(jUpperButtons[i]);
      }
    }
    else {
      for (int i = 0; i < jLowerButtons.length; i++) {
        greekPanel.add(jLowerButtons[i]);
      }
    }
    greekPanel.add(caps);

    greekPanel.repaint();
    // After removeAll the grid must be laid out again, or the new buttons are not placed.
    greekPanel.revalidate();
  }

  /**
   * The frame reports a fixed 150 x 190 size whatever its real bounds are.
   */
  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Maps ctrl and ctrl + shift keystrokes on the component to the
   * lower and upper case greek letter actions.
   * @param comp JComponent The component to map to the greek characters.
   */
  public static void makeInputMap(JComponent comp) {
    for (int i = 0; i < 24; i ++) {
      // Each key is bound in both the focused and the ancestor input maps, so the shortcut works
      // on comp and on any focused child.
      comp.getInputMap().put(KeyStroke.getKeyStroke(keyboard[i], InputEvent.CTRL_DOWN_MASK),
                lowerButtons[i]);
      comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.
          getKeyStroke(keyboard[i], InputEvent.CTRL_DOWN_MASK),
          lowerButtons[i]);
      // The letter itself is the action map key; ctrl gives lower case and ctrl + shift gives
      // upper case for the same key.
      comp.getActionMap().put(lowerButtons[i], insertContent[i]);

      comp.getInputMap().put(KeyStroke.getKeyStroke(keyboard[i],
          InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), upperButtons[i]);
      comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.
          getKeyStroke(keyboard[i], InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
          upperButtons[i]);
      comp.getActionMap().put(upperButtons[i], insertContent[i + 24]);
    }
  }

  /**
   * Handles insertion of the greek letters into the JTextComponent using
   * the buttons in the GreekPanel.
   */
  private static class InsertGreekLetter
      extends TextAction {

    private String content;

    /**
     * Constructs the action.
     * @param content String what the action does, what text needs to be
     *   entered.
     */
    public InsertGreekLetter(String content) {
      super(content);
      this.content = content;
    }

    /**
     * Inserts the desired character into the JTextComponent.
     * @param ae ActionEvent caused by an action occurring with the
     *   JTextComponent.
     */
    public void actionPerformed(ActionEvent ae) {
      // TextAction falls back to the focused text component when the source is not one, so a panel
      // button types into the text field that last had focus.
      JTextComponent comp = getTextComponent(ae);

      if (comp == null ||
          ae == null) {
        return;
      }

      // Read-only or disabled text gets error feedback instead of an insertion.
      if (!comp.isEditable() ||
          !comp.isEnabled()) {
        UIManager.getLookAndFeel().provideErrorFeedback(comp);
        return;
      }

      if (content != null) {
        // Replacing the selection also inserts at the caret when nothing is selected.
        comp.replaceSelection(content);
      }
      else {
        UIManager.getLookAndFeel().provideErrorFeedback(comp);
      }
    }
  }
}
