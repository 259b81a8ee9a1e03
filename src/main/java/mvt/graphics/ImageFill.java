package mvt.graphics;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * A Fill that stretches an image over the rectangle, on top of the component's background
 * colour. With no image it fills with the background colour only, as Fill does.
 */
public class ImageFill extends Fill{

  private BufferedImage image = null;

  public void setImage(BufferedImage image){
    this.image = image;
  }

  public void paintFill(Component c, Graphics g, Rectangle r){
    // The background shows where there is no image or where the image is transparent.
    super.paintFill(c, g, r);
    if (image != null)
      g.drawImage(image, r.x, r.y, r.width, r.height, null);
  }

  /**
   * Copies an image into a BufferedImage, first waiting for a toolkit image to load.
   * Returns null for a null image or one that could not be loaded.
   */
  public static BufferedImage toBufferedImage(Image img){
    if (img == null)
      return null;
    if (img instanceof BufferedImage)
      return (BufferedImage) img;
    // ImageIcon waits for the image to load.
    img = new ImageIcon(img).getImage();
    int w = img.getWidth(null), h = img.getHeight(null);
    // A width or height of -1 means the size is unknown, as happens when loading fails.
    if (w <= 0 || h <= 0)
      return null;
    // ARGB keeps the transparency, so paintFill shows the background through clear pixels.
    BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics g = bi.createGraphics();
    g.drawImage(img, 0, 0, null);
    g.dispose();
    return bi;
  }

}
