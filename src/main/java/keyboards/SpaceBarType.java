package keyboards;

/** What a keyboard's space bar shows. */
public enum SpaceBarType {
  LANGUAGE_NAME, CUSTOM, BLANK;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static SpaceBarType fromString(String text) {
    for (SpaceBarType e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
