package styles;

/** One property of a style and its value. */
public class StyleDeclaration {
  /**
   * Fixed, so a style replaces only the value and keeps the declaration's place.
   */
  private final String property;
  private String value;

  /** Creates a declaration. */
  public StyleDeclaration(String property, String value) {
    this.property = property;
    this.value = value;
  }

  public String getProperty() { return property; }
  public String getValue() { return value; }
  public void setValue(String v) { value = v; }
}
