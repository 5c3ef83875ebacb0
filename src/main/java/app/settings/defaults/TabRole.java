package app.settings.defaults;

/**
 * The part a tab plays in a pane.
 */
public enum TabRole {
  /**
   * Tab.getRole stays null until one of these is set.
   */
  MAIN,
  OTHER,
  ASSISTANT
}
