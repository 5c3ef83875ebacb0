package config;

/** Whether audio or video is synchronized when publishing. */
public enum SyncOption {
  NONE, SYNC;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static SyncOption fromString(String text) {
    for (SyncOption e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
