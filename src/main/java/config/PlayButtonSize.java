package config;

import java.util.Locale;

/**
 * How the play button is sized.
 */
public enum PlayButtonSize {
  NORMAL;

  /** @return the text used in settings: the name in lower case with "-" for "_" */
  public String getValue() {
    // Gives "normal"; Locale.ROOT keeps the lowercasing the same on every device.
    return name().toLowerCase(Locale.ROOT).replace('_', '-');
  }
}
