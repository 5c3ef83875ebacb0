package config;

/** How access to the app is secured. */
public enum SecurityMode {
  REGISTER, CODE_REQUIRED;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static SecurityMode fromString(String text) {
    for (SecurityMode e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
