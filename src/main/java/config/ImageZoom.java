package config;

import utils.Enums;

/** Whether an image may be zoomed. */
public enum ImageZoom {
  NONE, ZOOM;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static ImageZoom fromString(String text) {
    return Enums.fromString(values(), text);
  }
}
