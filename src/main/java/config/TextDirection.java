package config;

/** The direction of a text. */
public enum TextDirection {
  LTR, RTL;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static TextDirection fromString(String text) {
    for (TextDirection e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
