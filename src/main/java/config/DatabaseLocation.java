package config;

/** Where the users database is kept. */
public enum DatabaseLocation {
  /**
   * "top-level" is the project-file text; the constant name is not used.
   */
  TOP_LEVEL("top-level");

  private final String value;

  DatabaseLocation(String value) { this.value = value; }

  /** @return the text used in project files */
  public String getValue() { return value; }
}
