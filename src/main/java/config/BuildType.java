package config;

import utils.Enums;

/** How the app is built. */
public enum BuildType {
  DEBUG, RELEASE;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static BuildType fromString(String text) {
    // "debug" and "RELEASE" both match; unknown text gives null, not an exception.
    return Enums.fromString(values(), text);
  }
}
