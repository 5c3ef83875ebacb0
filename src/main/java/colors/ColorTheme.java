package colors;

/** A colour theme that the reader may choose. */
public class ColorTheme {
  /** The name of the base theme. */
  public static final String DEFAULT = "Normal";
  private final String name;
  private boolean enabled = true;
  private boolean isDefault;

  /** Creates an enabled theme; the base theme is the default. */
  public ColorTheme(String name) {
    this.name = name;
    // Only the exact, case-sensitive name "Normal" starts as default, and setDefault can change
    // that later. The name must not be null.
    isDefault = name.equals(DEFAULT);
  }

  public String getName() { return name; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean v) { enabled = v; }
  public boolean isDefault() { return isDefault; }
  public void setDefault(boolean v) { isDefault = v; }
}
