package config;

/** How the app is published. */
public enum PublishingMode {
  MANUAL, AUTOMATIC;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static PublishingMode fromString(String text) {
    for (PublishingMode e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
