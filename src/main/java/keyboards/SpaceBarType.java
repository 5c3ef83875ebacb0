package keyboards;

import utils.Enums;

/** What a keyboard's space bar shows. */
public enum SpaceBarType {
  /**
   * Renaming a constant changes the text that selects it, e.g. "language-name" for LANGUAGE_NAME.
   */
  LANGUAGE_NAME, CUSTOM, BLANK;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static SpaceBarType fromString(String text) {
    return Enums.fromString(values(), text);
  }
}
