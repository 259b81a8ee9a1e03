package mvt;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import mvt.tools.ToolPanel;
import mvt.util.ImageEditor;
import mvt.util.PrintPreview;
import mvt.util.PrintUtility;

/**
 * An internal frame on the MVT desktop that holds one tool. Its menu bar has the window menu at
 * index 0 and the help menu at index 1, where ToolPanel.buildMenu puts the tool's own items.
 * The frame is the Printable behind the Print, Print Preview and Edit Image items of its window
 * menu.
 */
public class ToolFrame extends JInternalFrame implements Printable {

    /**
     * Puts the tool into a new frame. The frame is sized before the menus are built because some
     * tools copy the frame size in buildFramePanel, and buildMenu must run before buildFramePanel
     * since it tells the tool its frame.
     */
    public ToolFrame(ToolPanel tool) {
        // The four true flags make the frame resizable, closable, maximizable and iconifiable.
        super(tool.getTitle(), true, true, true, true);
        setContentPane(tool);
        // The frame is packed before setJMenuBar runs, so the packed size holds only the tool and
        // leaves out the menu bar's height.
        pack();
        buildMenuBar();
        tool.buildMenu(this);
        tool.buildFramePanel(this, tool, tool);
    }

    /**
     * Installs a fresh menu bar holding the window menu, with Print, Print Preview and Edit
     * Image, and the help menu. A tool with tabs calls this once for each tab.
     */
    public void buildMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        JMenu window = new JMenu("File");
        window.setMnemonic('f');
        JMenuItem item = new JMenuItem("Print");
        item.setMnemonic('p');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    PrintUtility.print(ToolFrame.this);
                } catch (PrinterException ex) {
                    // A failed print is only written to standard error, and the menu action then
                    // returns normally.
                    System.err.println("Printing error: " + ex.toString());
                }
            }
        });
        window.add(item);
        item = new JMenuItem("Print Preview");
        item.setMnemonic('v');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new PrintPreview(ToolFrame.this, PageFormat.LANDSCAPE, "Print Preview: " + getTitle());
            }
        });
        window.add(item);
        item = new JMenuItem("Edit Image");
        item.setMnemonic('e');
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new ImageEditor(ToolFrame.this, PageFormat.LANDSCAPE);
            }
        });
        window.add(item);
        // The window menu is added first so that it sits at index 0 and the help menu at index 1.
        menuBar.add(window);
        JMenu help = new JMenu("Help");
        help.setMnemonic('h');
        menuBar.add(help);
        setJMenuBar(menuBar);
    }

    /**
     * Prints what the frame shows, its root pane with the answer overlays in the palette layer,
     * scaled to fit the imageable area of the page. There is only page 0.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        // The print system asks for pages until it gets NO_SUCH_PAGE, so every index above 0 must
        // return it.
        if (pageIndex > 0)
            return NO_SUCH_PAGE;
        JComponent picture = getRootPane();
        // The smaller ratio keeps the aspect ratio. For example, a 648 by 468 area and a 540 by
        // 450 pane give min(1.2, 1.04), so the scale is 1.04.
        double scale = Math.min(pf.getImageableWidth() / picture.getWidth(),
                                pf.getImageableHeight() / picture.getHeight());
        Graphics2D g2 = (Graphics2D) g;
        // The translation comes before the scale so that the margin offset stays in page units and
        // is not scaled.
        g2.translate(pf.getImageableX(), pf.getImageableY());
        g2.scale(scale, scale);
        // With double buffering off, the pane paints straight into the printer graphics instead of
        // a screen-resolution buffer. It is turned back on after painting.
        PrintUtility.disableDoubleBuffering(picture);
        picture.paint(g2);
        PrintUtility.enableDoubleBuffering(picture);
        return PAGE_EXISTS;
    }
}
