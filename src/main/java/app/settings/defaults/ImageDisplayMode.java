package app.settings.defaults;

/**
 * How images (and videos) show in the Bible text.
 */
public enum ImageDisplayMode {
  NORMAL("normal"),
  HIDDEN("hidden");

  /**
   * This lowercase text is what settings store, not the constant's name.
   */
  private final String value;

  ImageDisplayMode(String value) {
    this.value = value;
  }

  /** @return the text used in settings */
  public String getValue() {
    return value;
  }
}
