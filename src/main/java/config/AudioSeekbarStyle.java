package config;

import java.util.Locale;

/**
 * How the audio seek bar is shown.
 */
public enum AudioSeekbarStyle {
  SHOW_IF_NO_TIMING_INFO;

  /** @return the text used in settings: the name in lower case with "-" for "_" */
  public String getValue() {
    // Gives "show-if-no-timing-info"; Locale.ROOT keeps the lowercasing the same on every device.
    return name().toLowerCase(Locale.ROOT).replace('_', '-');
  }
}
