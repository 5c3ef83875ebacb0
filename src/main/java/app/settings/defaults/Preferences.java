package app.settings.defaults;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's stored preferences. A getter gives its default when nothing of its type is stored.
 */
public class Preferences {
  /**
   * No setBoolean exists here, so stored booleans only arrive by writing this map directly.
   */
  protected final Map<String, Object> values = new HashMap<>();

  /** @return the stored boolean, or the default */
  public boolean getBoolean(String key, boolean defaultValue) {
    Object value = values.get(key);
    // A value of another type is ignored, not converted. For example, an Integer stored under a
    // boolean key yields the default.
    return value instanceof Boolean ? (Boolean) value : defaultValue;
  }

  /** @return the stored int, or the default */
  public int getInt(String key, int defaultValue) {
    Object value = values.get(key);
    // A stored Long, or a number held as text, is not read as an int.
    return value instanceof Integer ? (Integer) value : defaultValue;
  }

  /** Stores an int. */
  public void setInt(String key, int value) {
    values.put(key, value);
  }

  /** @return the stored text, or the default (which may be null) */
  public String getString(String key, String defaultValue) {
    Object value = values.get(key);
    return value instanceof String ? (String) value : defaultValue;
  }

  /** Stores a text. */
  public void setString(String key, String value) {
    values.put(key, value);
  }
}
