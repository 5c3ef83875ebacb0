package config;

import utils.Enums;

/** How access to the app is secured. */
public enum SecurityMode {
  REGISTER, CODE_REQUIRED;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static SecurityMode fromString(String text) {
    // "code-required" names CODE_REQUIRED; other text gives null, not a default mode.
    return Enums.fromString(values(), text);
  }
}
