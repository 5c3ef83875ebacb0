package model;

import config.BorderImage;
import config.BorderPosition;
import config.Orientation;
import java.util.ArrayList;

/** The images drawn around the page, and the size of the border. */
public class BorderImages extends ArrayList<BorderImage> {
  /**
   * Both sizes are 0 until set.
   */
  private int width, height;

  /** Appends a new border image and returns it. */
  public BorderImage add(BorderPosition position, Orientation orientation) {
    BorderImage image = new BorderImage(position, orientation);
    add(image);
    return image;
  }

  public int getWidth() { return width; }
  public void setWidth(int v) { width = v; }
  public int getHeight() { return height; }
  public void setHeight(int v) { height = v; }
}
