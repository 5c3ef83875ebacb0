package config;

/**
 * How audio (or video) is reached: downloaded first or streamed.
 * Shared by the default settings and the project-file parser.
 */
public enum AudioAccessMethod {
  /**
   * These strings go into settings and project files, so they must stay stable when a constant is
   * renamed.
   */
  DOWNLOAD("download"),
  STREAM("stream");

  private final String value;

  AudioAccessMethod(String value) {
    this.value = value;
  }

  /** @return the text used in settings and project files */
  public String getValue() {
    return value;
  }
}
