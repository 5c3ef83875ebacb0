package colors;

/** Something that names a colour. */
public class ColorReference {
  /**
   * Not final: setColorName can repoint this reference after construction.
   */
  private String colorName;

  /** Creates a reference to the named colour. */
  public ColorReference(String colorName) { this.colorName = colorName; }

  public String getColorName() { return colorName; }

  /** Points this reference at another colour. */
  public void setColorName(String v) { colorName = v; }
}
