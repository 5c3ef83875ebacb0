package linking;

/** The kind of a link address. */
public enum UriType {
  NONE, HTTP, HTTPS, SCHEME;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static UriType fromString(String text) {
    for (UriType e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
