package model;

import java.util.LinkedHashMap;

/** The app's traits by name. */
public class Traits extends LinkedHashMap<String, String> {
  /** Sets a trait, replacing any value it had. */
  public void setTrait(String name, String value) { put(name, value); }
}
