package config;

import utils.Enums;

/** Whether audio or video is synchronized when publishing. */
public enum SyncOption {
  NONE, SYNC;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static SyncOption fromString(String text) {
    // Renaming a constant changes the settings text it accepts, because the match is on the name.
    return Enums.fromString(values(), text);
  }
}
