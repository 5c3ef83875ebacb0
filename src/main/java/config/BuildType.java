package config;

/** How the app is built. */
public enum BuildType {
  DEBUG, RELEASE;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static BuildType fromString(String text) {
    for (BuildType e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
