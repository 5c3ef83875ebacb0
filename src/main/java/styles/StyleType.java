package styles;

import utils.Enums;

/**
 * The kind of a text style. Shared by the reading session and the project-file parser.
 */
public enum StyleType {
  PARAGRAPH,
  POETRY,
  LIST;

  /**
   * @param text a style type as written in a project file
   * @return the matching type (ignoring case and outer spaces), or null when unknown
   */
  public static StyleType fromString(String text) {
    // "poetry" and " List " both give a type, while null and unknown text give null.
    return Enums.fromString(values(), text);
  }
}
