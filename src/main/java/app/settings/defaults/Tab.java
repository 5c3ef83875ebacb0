package app.settings.defaults;

/**
 * A tab of a pane, known by its code, with the role it currently plays.
 */
public class Tab {
  private final String code;
  /**
   * Null until setRole. The code is fixed, but the role can change.
   */
  private TabRole role;

  public Tab(String code) {
    this.code = code;
  }

  /** @return the tab's code */
  public String getCode() {
    return code;
  }

  /** @return the role, or null before one is set */
  public TabRole getRole() {
    return role;
  }

  /** Sets the role. */
  public void setRole(TabRole role) {
    this.role = role;
  }
}
