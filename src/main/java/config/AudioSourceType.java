package config;

import utils.Enums;

/** Where an audio source's files come from. */
public enum AudioSourceType {
  DOWNLOAD, STREAM, FCBH;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static AudioSourceType fromString(String text) {
    // Unknown or mismatched text yields null, so callers must handle that.
    return Enums.fromString(values(), text);
  }
}
