package config;

import utils.Enums;

/** The direction of a text. */
public enum TextDirection {
  LTR, RTL;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static TextDirection fromString(String text) {
    // Unknown text gives null, while "rtl" and "RTL" both give RTL.
    return Enums.fromString(values(), text);
  }
}
