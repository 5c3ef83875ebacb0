package model;

/** The app's analytics: whether they are on, and the providers. */
public class Analytics {
  /**
   * Created once and returned live. Analytics are off until enabled.
   */
  private final AnalyticsProviders providers = new AnalyticsProviders();
  private boolean enabled;

  public AnalyticsProviders getProviders() { return providers; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean v) { enabled = v; }
}
