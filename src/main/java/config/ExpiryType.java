package config;

import utils.Enums;

/** How the app's expiry is given: a date, or days after installing. */
public enum ExpiryType {
  DATE, DAYS;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static ExpiryType fromString(String text) {
    return Enums.fromString(values(), text);
  }
}
