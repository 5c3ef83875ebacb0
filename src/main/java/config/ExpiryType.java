package config;

/** How the app's expiry is given: a date, or days after installing. */
public enum ExpiryType {
  DATE, DAYS;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static ExpiryType fromString(String text) {
    for (ExpiryType e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
