package mvt.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import mvt.MVT;
import mvt.graphics.ImageFill;

/** 
 * This class implements a desktop pane that is the parent component for multiple views.  The
 * class handles cascading and tiling the windows and resizing the desktop based on the size
 * and position of the views.  
 *
 * A custom DesktopManager keeps dragged frames inside the visible area and revalidates the
 * desktop, so scroll bars appear when components of the desktop pane are outside of the view
 * area.  The background is painted with an image fill.
 */

public class ScrollableDesktop extends JDesktopPane {

    public static final String copyright =
"\n\n"
+"**************************************************** \n"
+"  Copyright 1999 by Example Modeling Group          \n"
+"      at Sample Institute                            \n"
+"**************************************************** \n"
+"n";

    // Member variables

    private ImageFill imageFill;

    public ScrollableDesktop() {
        setDesktopManager( new ScrollingDesktopManager() );
        setBackground();
    }

    public void setBackground() {
        imageFill = new ImageFill();
        Image img = MVT.getImage("backDark.jpg");
        // we want a BufferedImage
        BufferedImage bImg = imageFill.toBufferedImage( img );
        imageFill.setImage( bImg );
    }
    
    /**
     * Draws into a copy of the Graphics so the colour changes below do not carry over to the
     * caller's Graphics; the copy is disposed at the end.
     */
    protected void paintComponent(Graphics graphics) {
                
        Graphics graphics2 = graphics.create();

        graphics2.setColor(Color.BLACK);
        graphics2.fillRect(0,0, getWidth(), getHeight());
        
        // Fills a horizontal band that starts at 45% of the height and is 15% of the height tall.
        // For example, a 400-pixel-high desktop gets a band from y=180 that is 60 pixels high.
        imageFill.paintFill(this,graphics2,0,(int) (0.45*getHeight()),getWidth(),(int) (0.15*getHeight() ) );

        graphics2.setColor(Color.GRAY);
        // Both text lines are anchored to the bottom edge, so they stay visible whatever the
        // desktop height is.
        graphics2.drawString("Copyrighted 1999-2007 by Example Modeling Group,",5, getHeight()-20);
        graphics2.drawString("Sample Institute.  All rights reserved.",5, getHeight()-5);
        graphics2.dispose();                
    }
                
    /** This function determines the preferred size of the panel desktop based on the sizes and locations 
      * of the components that are in the desktop.
      */
    public Dimension getPreferredSize() {
        // The preferred size is the largest right edge and the largest bottom edge of all frames,
        // measured from the origin. With no frames it is 0x0. Frames lying entirely at negative
        // coordinates add nothing.
        JInternalFrame[] views = getAllFrames();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int q=0; q<views.length; q++) {
            int tempWidth = views[q].getX()+views[q].getWidth();
            if (tempWidth>maxWidth) maxWidth = tempWidth;
            int tempHeight = views[q].getY()+views[q].getHeight();
            if (tempHeight>maxHeight) maxHeight = tempHeight;
        }
        return new Dimension(maxWidth, maxHeight);
    }

    /** 
      * Cascade the desktop windows  so they look all nice and orderly.  We leave the first one
      * alone
      */
    public void cascadeFrames() {
        int top = 0, left = 0, width, height;
        JInternalFrame[] views = getAllFramesInLayer(DEFAULT_LAYER);
        // The first frame is shrunk by 20 pixels per frame, counting every frame, plus a 5-pixel
        // margin. For example, a 600x800 desktop with 4 frames gives 515x715.
        height = getHeight()-5-views.length*20;
        width = getWidth()-5-views.length*20;
        // Walks backwards and stops before index 0, so the frame at index 0 keeps its size and
        // place. The last frame goes to (0,0) and each earlier frame is shifted 20 pixels further
        // right and down.
        for (int q = views.length-1; q>=1; q--) {
            views[q].setSize(width, height);
            views[q].setLocation(left,top);
            left = left + 20;
            top = top + 20;
        }
    }

    /** 
     * Tile the desktop windows so they all look nice and orderly.  Tiling will adjust the size 
     * of the component windows, so that they all have the same width
     */
    public void tileFrames() {
        int top = 0, height;
        JInternalFrame[] views = getAllFramesInLayer(DEFAULT_LAYER);
        // Index 0 is left out of the count, so the height is divided among the other frames only.
        // Each of them gets the full desktop width.
        height = getHeight()/Math.max(views.length-1, 1);
        for (int q = 1; q<views.length; q++) {
            views[q].setSize(getBounds().width, height);
            views[q].setLocation(0, top);
            top = top + height;
        }
    }
    
    /**
     * Keeps frames from being dragged above or left of the origin, which would be outside the
     * scrollable area.
     */
    class ScrollingDesktopManager extends DefaultDesktopManager {

        public void endDraggingFrame(JComponent f) {
            super.endDraggingFrame(f);
            if (f.getX()<0) f.setLocation(0,f.getY());
            // Revalidation makes the preferred size be computed again, so the scroll bars follow
            // the frame's new bounds.
            revalidate();
        }   
        
        public void endResizingFrame(JComponent f) {
            super.endResizingFrame(f);
            revalidate();
        }
        
        public void dragFrame(JComponent f, int newX, int newY) {
            f.getParent().getBounds();
            // Negative coordinates are clamped to zero while the frame is being dragged.
            if (newX<0) newX = 0;
            if (newY<0) newY = 0;
            super.dragFrame(f,newX,newY);            
        }
    
    }
}
