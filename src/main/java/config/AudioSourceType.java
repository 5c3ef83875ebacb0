package config;

/** Where an audio source's files come from. */
public enum AudioSourceType {
  DOWNLOAD, STREAM, FCBH;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static AudioSourceType fromString(String text) {
    for (AudioSourceType e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
