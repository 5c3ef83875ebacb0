package config;

/** Where a border image sits. */
public enum BorderPosition {
  TOP_LEFT, TOP, TOP_RIGHT, LEFT, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static BorderPosition fromString(String text) {
    for (BorderPosition e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
