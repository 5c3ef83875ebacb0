package app.settings.defaults;

/**
 * Whether push notifications are on.
 */
public class NotificationSettings {
  /**
   * Off by default, and it stays off until setEnabled(true).
   */
  private boolean enabled;

  /** @return true when push notifications are on */
  public boolean isEnabled() {
    return enabled;
  }

  /** Turns push notifications on or off. */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
