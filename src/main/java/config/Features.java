package config;

import java.util.LinkedHashMap;

/** Feature values by name. */
public class Features extends LinkedHashMap<String, String> {
  /** @return true when the feature has a value */
  public boolean hasFeature(String name) { return containsKey(name); }

  /** Sets a feature, replacing any value it had. */
  public void setFeature(String name, String value) { put(name, value); }

  /** Adds a feature, replacing any value it had. */
  public void addFeature(String name, String value) { setFeature(name, value); }
}
