package config;

import utils.Enums;

/** A kind of analytics provider. */
public enum SettingsProvider {
  FIREBASE, FCBH_DIGEST;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static SettingsProvider fromString(String text) {
    // FCBH_DIGEST is matched by its name, as in "fcbh-digest"; unknown text gives null.
    return Enums.fromString(values(), text);
  }
}
