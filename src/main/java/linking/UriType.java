package linking;

import utils.Enums;

/** The kind of a link address. */
public enum UriType {
  /**
   * Renaming a constant changes the text that selects it, e.g. "scheme" or "SCHEME" for SCHEME.
   */
  NONE, HTTP, HTTPS, SCHEME;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static UriType fromString(String text) {
    return Enums.fromString(values(), text);
  }
}
