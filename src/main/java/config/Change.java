package config;

import java.util.LinkedHashMap;
import java.util.Map;

/** A find-and-replace change applied to the text. */
public class Change {
  private final String action;
  /**
   * Names keep the order they were set in, and a second setName for a language replaces its text.
   * A null language is accepted as a key.
   */
  private final Map<String, String> names = new LinkedHashMap<>();
  /**
   * Both start null until set.
   */
  private String find, replace;
  private boolean enabled = true;

  /** Creates an enabled change with that action. */
  public Change(String action) { this.action = action; }

  public String getAction() { return action; }

  /** @return the names by language (a null language allowed) */
  public Map<String, String> getNames() { return names; }

  /** Sets the name in that language. */
  public void setName(String lang, String text) { names.put(lang, text); }

  public String getFind() { return find; }
  public void setFind(String v) { find = v; }
  public String getReplace() { return replace; }
  public void setReplace(String v) { replace = v; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean v) { enabled = v; }
}
