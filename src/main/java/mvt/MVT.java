package mvt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import duc.graphing.spherical.SphAppTool;
import duc.integration.riemann.RiemannPanel;
import duc.numerical.interpolation.InterpTool;
import duc.numerical.interpolation.Plot2DDataTool;
import duc.series.fourier.FourierPanel;
import duc.transform.fourier.FourierTPanel;
import duc.vectors.VectorValuedPanel;
import duc.vectors.vectorTools.VectorsApp;

import mvt.help.HelpSystem;
import mvt.tools.ToolPanel;
import mvt.tools.contour.ContourTool;
import mvt.tools.contour.ImplicitPlotterTool;
import mvt.tools.cylindrical.CylTool;
import mvt.tools.linalg.DecompositionTool;
import mvt.tools.linalg.LinearSystemTool;
import mvt.tools.linalg.MatrixTool;
import mvt.tools.numerical.Calculator;
import mvt.tools.numerical.FindRootTool;
import mvt.tools.numerical.IntegrationTool;
import mvt.tools.ode.ODE1DTool;
import mvt.tools.ode.ODE2DTool;
import mvt.tools.ode.ODE3DTool;
import mvt.tools.plot.ParametricTool;
import mvt.tools.plot.PlotTool;
import mvt.tools.polar.PolarTool;
import mvt.tools.spherical.SphTool;
import mvt.tools.vectorfield.GradientFieldTool;
import mvt.tools.vectorfield.ODEVectorFieldTool;
import mvt.tools.vectorfield.VectorFieldTool;
import mvt.util.GreekPanel;
import mvt.util.ScrollableDesktop;
import mvt.util.SymbolTable;

/**
 * The MVT main window and the services the tools share: images from the class path, the help
 * folder, and whether MVT runs as an application or inside an applet.
 *
 * The window holds the desktop in a scroll pane, a toolbar whose toggle buttons show and hide the
 * Calculator, Symbol Table and Greek palettes, a Tools menu that opens each tool in a ToolFrame,
 * and a Window menu that cascades or tiles the open frames.
 */
public class MVT extends JFrame {

    /** URL of the help folder (mvt/help/ on the class path), ending in "/". */
    public static final String HELP_PATH =
        MVT.class.getResource("MVT.class").toExternalForm().replaceFirst("MVT\\.class$", "help/");

    /**
     * Stays null unless setApplet is called.
     */
    private static JApplet applet = null;
    private static boolean application = false;

    /** Menu titles of the tools; each is also the tool's key in the help index. */
    private static final String[] toolTitles = {
        "Function Plotter", "Parametric Plotter", "Rootfinder", "ODE Vector Field Plotter",
        "Vector Field Plotter", "Integrator", "Matrix Analysis", "Linear System Solver",
        "Matrix Decomposition", "Contour Plotter", "Implicit Plotter", "Polar Curve Plotter",
        "Cylindrical Plotter", "Spherical Plotter", "1-Variable ODE Solver", "2-Variable ODE Solver",
        "3-Variable ODE Solver",
        "Gradient Field Plotter",
        "Vectors App", "Fourier Applet", "Vector Valued Functions", "Interpolation Applet",
        "Data Plotter", "Riemann Applet", "Fourier Transform", "Spherical Applet"
    };

    /** Tool classes in the order of toolTitles; each has a constructor taking the title. */
    private static final Class[] toolClasses = {
        PlotTool.class, ParametricTool.class, FindRootTool.class, ODEVectorFieldTool.class,
        VectorFieldTool.class, IntegrationTool.class, MatrixTool.class, LinearSystemTool.class,
        DecompositionTool.class, ContourTool.class, ImplicitPlotterTool.class, PolarTool.class,
        CylTool.class, SphTool.class, ODE1DTool.class, ODE2DTool.class,
        ODE3DTool.class,
        GradientFieldTool.class,
        VectorsApp.class, FourierPanel.class, VectorValuedPanel.class, InterpTool.class,
        Plot2DDataTool.class, RiemannPanel.class, FourierTPanel.class, SphAppTool.class
    };

    private ScrollableDesktop desktop = new ScrollableDesktop();
    private JToolBar toolBar = new JToolBar();

    /**
     * Builds the main window without showing it.
     */
    public MVT() {
        super("MVT");
        getContentPane().add(new JScrollPane(desktop), BorderLayout.CENTER);
        getContentPane().add(toolBar, BorderLayout.NORTH);

        // The palettes sit side by side along the top right of the visible desktop.
        JInternalFrame[] palettes = { new Calculator(), new SymbolTable(), new GreekPanel() };
        String[] names = { "Calculator", "SymbolTable", "Greek" };
        // right is the running width sum, so each palette ends where the one before begins. Widths
        // 200, 150, 100 put the right edges 0, 200 and 350 left of the visible edge. The widths
        // are read now, so the palettes must be sized in their constructors.
        int right = 0;
        for (int i = 0; i < palettes.length; i++) {
            right += palettes[i].getWidth();
            toolBar.add(createPaletteButton(names[i], palettes[i], right));
        }

        // Quick help: while on, the desktop shows a cursor named "help" (InputPanel compares the
        // name with ==, so it must be the literal) and a click on an input box opens its hint.
        final JToggleButton quickHelp = new JToggleButton("Quick Help");
        quickHelp.setToolTipText("Click a box of a tool to see a short hint about it");
        quickHelp.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (quickHelp.isSelected()) {
                    // Hotspot (0, 0) makes the top left corner of the image the click point.
                    desktop.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
                        getImage("quickHelpOff.gif"), new Point(0, 0), "help"));
                } else {
                    // null lets the desktop inherit its parent's cursor again.
                    desktop.setCursor(null);
                    // Input panels set the cursor on themselves, so clearing the desktop alone
                    // would leave theirs.
                    clearHelpCursor(desktop);
                }
            }
        });
        toolBar.add(quickHelp);

        JMenuBar menuBar = new JMenuBar();
        JMenu tools = new JMenu("Tools");
        tools.setMnemonic('t');
        for (int i = 0; i < toolTitles.length; i++) {
            // A final copy of i for the listener, which runs later.
            final int index = i;
            JMenuItem item = new JMenuItem(toolTitles[i]);
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        // toolTitles and toolClasses are paired by index, so both lists must keep
                        // the same order and length; each class needs a public constructor taking
                        // one String.
                        openTool((ToolPanel) toolClasses[index].getConstructor(String.class)
                                 .newInstance(toolTitles[index]));
                    } catch (ReflectiveOperationException ex) {
                        // Any reflective failure, including an exception thrown by the tool's
                        // constructor, surfaces unchecked on the event thread.
                        throw new RuntimeException(ex);
                    }
                }
            });
            tools.add(item);
        }
        menuBar.add(tools);

        JMenu window = new JMenu("Window");
        window.setMnemonic('w');
        // One variable serves all menu items; each is added before it is reassigned.
        JMenuItem item = new JMenuItem("Cascade");
        item.setMnemonic('c');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                desktop.cascadeFrames();
            }
        });
        window.add(item);
        item = new JMenuItem("Tile");
        item.setMnemonic('t');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                desktop.tileFrames();
            }
        });
        window.add(item);
        menuBar.add(window);

        JMenu help = new JMenu("Help");
        help.setMnemonic('h');
        item = new JMenuItem("Help Contents");
        item.setMnemonic('c');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HelpSystem helpSystem = HelpSystem.getHelpSystem(HELP_PATH);
                helpSystem.launchHelp();
                helpSystem.setVisible(true);
            }
        });
        help.add(item);
        menuBar.add(help);
        setJMenuBar(menuBar);

        // The window is sized but not shown; main makes it visible.
        setSize(1000, 750);
    }

    /**
     * Makes a toolbar toggle that adds the palette to the desktop, with its right edge the given
     * distance left of the visible right edge, while selected, and removes it when unselected.
     */
    private JToggleButton createPaletteButton(String name, final JInternalFrame palette, final int right) {
        final JToggleButton button = new JToggleButton(name);
        button.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (button.isSelected()) {
                    Rectangle view = desktop.getVisibleRect();
                    // Placed from the visible rectangle each time it is shown, so it appears in
                    // view wherever the desktop is scrolled.
                    palette.setBounds(view.x + view.width - right, view.y, palette.getWidth(), palette.getHeight());
                    // PALETTE_LAYER keeps it above tool frames in the default layer.
                    desktop.add(palette, JLayeredPane.PALETTE_LAYER);
                    palette.setVisible(true);
                } else {
                    desktop.remove(palette);
                    // remove does not repaint, so the area the palette covered is redrawn here.
                    desktop.repaint();
                }
            }
        });
        return button;
    }

    /**
     * Clears the quick-help cursors that input panels set on themselves when the mouse enters
     * them, so every component below the container shows its inherited cursor again.
     */
    private static void clearHelpCursor(Container container) {
        for (Component c : container.getComponents()) {
            // isCursorSet skips inherited cursors; the name is compared with equals.
            if (c.isCursorSet() && "help".equals(c.getCursor().getName())) {
                c.setCursor(null);
            }
            // Swing components are all Containers, so this reaches every nested component.
            if (c instanceof Container) {
                clearHelpCursor((Container) c);
            }
        }
    }

    /**
     * Opens the tool in a new ToolFrame on the desktop and selects it.
     */
    private void openTool(ToolPanel tool) {
        ToolFrame frame = new ToolFrame(tool);
        desktop.add(frame);
        frame.setVisible(true);
        try {
            // If selection is vetoed the frame stays open, only not selected.
            frame.setSelected(true);
        } catch (PropertyVetoException e) {}
        // Lays the desktop out again with the new frame.
        desktop.revalidate();
    }

    /**
     * Loads an image by its bare file name from the images folder next to this class. It works
     * with or without an applet.
     */
    public static ImageIcon getIcon(String name) {
        return new ImageIcon(MVT.class.getResource("images/" + name));
    }

    /**
     * Loads an image like getIcon. The image is fully loaded, so it can be used for cursors.
     */
    public static Image getImage(String name) {
        return getIcon(name).getImage();
    }

    /** Gets the applet MVT runs in, or null. */
    public static JApplet getApplet() {
        return applet;
    }

    /** Registers the applet MVT runs in. */
    public static void setApplet(JApplet a) {
        applet = a;
    }

    /** Tells whether MVT was started through main. */
    public static boolean isApplication() {
        return application;
    }

    /**
     * Tells whether the running Java is at least the given version. Versions before 9 are
     * numbered 1.x, later ones by their major number.
     */
    public static boolean hasJava(double version) {
        // "1.8" parses to 1.8 and "11" to 11.0, so hasJava(1.8) is true on every later release.
        return Double.parseDouble(System.getProperty("java.specification.version")) >= version;
    }

    /** Starts MVT as an application. */
    public static void main(String[] args) {
        // Set before the window exists, so isApplication is true for every tool built afterwards.
        application = true;
        // The window is built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MVT mvt = new MVT();
                // Only an application exits when the window closes.
                mvt.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                mvt.setVisible(true);
            }
        });
    }
}
