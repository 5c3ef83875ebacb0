package config;

import utils.Enums;

/** How the app is published. */
public enum PublishingMode {
  MANUAL, AUTOMATIC;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static PublishingMode fromString(String text) {
    // "manual" or "Automatic" match; unknown text gives null, not MANUAL.
    return Enums.fromString(values(), text);
  }
}
