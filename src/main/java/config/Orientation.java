package config;

/** A screen orientation. */
public enum Orientation {
  PORTRAIT, LANDSCAPE;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static Orientation fromString(String text) {
    for (Orientation e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
