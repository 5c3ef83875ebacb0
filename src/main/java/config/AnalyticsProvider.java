package config;

import java.util.LinkedHashMap;
import java.util.Map;

/** An analytics provider: type, id, name and parameters. */
public class AnalyticsProvider {
  private final SettingsProvider type;
  /**
   * Insertion order is kept, so parameters iterate in the order they were added.
   */
  private final Map<String, String> parameters = new LinkedHashMap<>();
  /**
   * Both start null until set.
   */
  private String name, id;
  /**
   * Nothing turns a provider back on once disable has been called.
   */
  private boolean enabled = true;

  /** Creates an enabled provider of that type. */
  public AnalyticsProvider(SettingsProvider type) { this.type = type; }

  public SettingsProvider getType() { return type; }
  public Map<String, String> getParameters() { return parameters; }
  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getId() { return id; }
  public void setId(String v) { id = v; }
  public boolean isEnabled() { return enabled; }

  /** Turns the provider off; it stays in the list. */
  public void disable() { enabled = false; }
}
