package writingsystems;

/** What a writing system is used for. No value contains another. */
public enum WritingSystemUse {
  VERNACULAR("vernacular"), GLOSS("gloss"), INTERFACE("interface");

  /**
   * Lower-case form of the constant's name, as written in project files.
   */
  private final String value;

  WritingSystemUse(String value) { this.value = value; }

  /** @return the text used in project files */
  public String getValue() { return value; }
}
