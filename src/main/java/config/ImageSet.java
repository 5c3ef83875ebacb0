package config;

import java.util.ArrayList;

/** A collection of images, such as a menu item's icons. */
public class ImageSet extends ArrayList<Image> {
  /** Appends a new image and returns it. */
  public Image addImage() {
    // Each call appends a fresh image; an existing one is never reused.
    Image image = new Image();
    add(image);
    return image;
  }
}
