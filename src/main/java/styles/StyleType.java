package styles;

/**
 * The kind of a text style. Shared by the reading session and the project-file parser.
 */
public enum StyleType {
  PARAGRAPH("paragraph"),
  POETRY("poetry"),
  LIST("list"),
  CHARACTER("character");

  private final String value;

  StyleType(String value) {
    this.value = value;
  }

  /** @return the text used in project files */
  public String getValue() {
    return value;
  }

  /**
   * @param text a style type as written in a project file
   * @return the matching type (ignoring case and outer spaces), or null when unknown
   */
  public static StyleType fromString(String text) {
    if (text != null) {
      for (StyleType type : values()) {
        if (type.value.equalsIgnoreCase(text.trim())) {
          return type;
        }
      }
    }
    return null;
  }
}
