package config;

import java.util.ArrayList;
import writingsystems.WritingSystem;

/** The writing systems of an app. */
public class WritingSystemList extends ArrayList<WritingSystem> {
  private boolean useSystemLanguage;

  public boolean isUseSystemLanguage() { return useSystemLanguage; }
  public void setUseSystemLanguage(boolean v) { useSystemLanguage = v; }

  /** @return the writing system with that code, or null */
  public WritingSystem find(String code) {
    // This returns the first system whose code equals the given one, with case counting.
    // contains(String) goes through here, not through the list's equals.
    for (WritingSystem ws : this) if (ws.getCode().equals(code)) return ws;
    return null;
  }

  /** @return true when a writing system has that code */
  public boolean contains(String code) { return find(code) != null; }
}
