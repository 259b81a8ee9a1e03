package mvt.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * PreviewContainer is a container used to display a
 * collection of PagePreview instances laid out in a grid.
 */
public class PreviewContainer extends JPanel {

// **************************
// ***** CLASS VARIABLES ****
// **************************

    /**
	 * Copyright information.
	 */
	public static final String copyright = "\n\n"
	+"**************************************************** \n"
	+"  Copyright 1999 by Example Research Group           \n"
	+"      at Sample Institute                            \n"
	+"**************************************************** \n"
	+"n";

// **************************
// ***** OBJECT VARIABLES ***
// **************************

    /**
	 * The x coordinate gap.
	 */
	protected int H_GAP = 16;

    /**
	 * The y coordinate gap.
	 */
	protected int V_GAP = 10;

	// ***** METHODS *****

    /**
	 * Determines and returns the preferred size of
	 * this container.
	 */
	public Dimension getPreferredSize() {
		// Set up the container size according to the subcomponents.
		// All subcomponents are assumed to share the size of the first one.
		int nSubs = getComponentCount();
		// With no pages the panel still reserves one gap in each direction, so the scroll pane
		// keeps a small non-zero area.
		if (nSubs==0)
			return new Dimension(H_GAP, V_GAP);

		Dimension d0 = getComponent(0).getPreferredSize();
		int itemWidth = d0.width;
		int itemHeight = d0.height;
		int availableWidth = getParent().getSize().width - H_GAP;

		// Columns are fitted to the parent's width, not this panel's own width, so the grid
		// reflows when the viewport resizes. If the width is narrower than a single item, one
		// column is still used.
		int nCols = Math.max(availableWidth/(itemWidth+H_GAP), 1);
		// This is ceiling division: 5 items in 2 columns give 2 rows, and the check below raises
		// that to 3.
		int nRows = nSubs/nCols;
		if (nRows*nCols < nSubs)
			nRows++;

		// Example: 3 columns of 100-wide items with H_GAP 16 give 3*116+16 = 364 pixels wide.
		int width = nCols * (itemWidth+H_GAP) + H_GAP;
		int height = nRows * (itemHeight+V_GAP) + V_GAP;
		Insets ins = getInsets();
		return new Dimension(width+ins.left+ins.right,
						     height+ins.top+ins.bottom);
	}

    /**
	 * Determines and returns the maximum size.
	 */
	public Dimension getMaximumSize() {
		// Max and min both equal the preferred size, so a layout manager cannot stretch or squeeze
		// the grid.
		return getPreferredSize();
	}

    /**
	 * Determines and returns the minimum size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

    /**
	 * Performs the layout of the container and its
	 * subcomponents.
	 */
	public void doLayout() {
		Insets ins = getInsets();
		int x = ins.left + H_GAP;
		int y = ins.top + V_GAP;

		int nSubs = getComponentCount();
		if (nSubs==0)
			return;

		// The same grid arithmetic as getPreferredSize is repeated here; the two must stay
		// identical or the items will overflow the size reported to the scroll pane.
		Dimension d0 = getComponent(0).getPreferredSize();
		int itemWidth = d0.width;
		int itemHeight = d0.height;
		int availableWidth = getParent().getSize().width - H_GAP;

		int nCols = Math.max(availableWidth/(itemWidth+H_GAP), 1);
		int nRows = nSubs/nCols;
		if (nRows*nCols < nSubs)
			nRows++;

		int index = 0;
		for (int k=0; k<nRows; k++) {
			for (int m=0; m<nCols; m++) {
				// The last row may be partly filled, so the loop stops once every component has
				// been placed.
				if (index>=nSubs)
					return;
				Component comp = getComponent(index++);
				comp.setBounds(x, y, itemWidth, itemHeight);
				x += itemWidth+H_GAP;
			}
			y += itemHeight+V_GAP;
			x = ins.left + H_GAP;
		}
	}
}
