package config;

/** A kind of analytics provider. */
public enum SettingsProvider {
  FIREBASE, FCBH_DIGEST;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static SettingsProvider fromString(String text) {
    for (SettingsProvider e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
