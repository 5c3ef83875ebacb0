package config;

import java.util.Locale;

/**
 * How the audio is downloaded.
 */
public enum DownloadMode {
  ALWAYS_PROMPT;

  /** @return the text used in settings: the name in lower case with "-" for "_" */
  public String getValue() {
    // Gives "always-prompt"; Locale.ROOT keeps it independent of the device language.
    return name().toLowerCase(Locale.ROOT).replace('_', '-');
  }
}
