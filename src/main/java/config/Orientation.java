package config;

import utils.Enums;

/** A screen orientation. */
public enum Orientation {
  PORTRAIT, LANDSCAPE;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static Orientation fromString(String text) {
    // Text that names neither orientation gives null; there is no default orientation.
    return Enums.fromString(values(), text);
  }
}
