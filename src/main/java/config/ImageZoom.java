package config;

/** Whether an image may be zoomed. */
public enum ImageZoom {
  NONE, ZOOM;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static ImageZoom fromString(String text) {
    for (ImageZoom e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
