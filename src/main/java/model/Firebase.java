/*
 * Holds the Firebase settings: a Features object created once and shared by reference, and an API
 * key that starts null.
 */
package model;

import config.Features;

/** The app's Firebase settings. */
public class Firebase {
  private final Features features = new Features();
  private String apiKey;

  public Features getFeatures() { return features; }
  public String getApiKey() { return apiKey; }
  public void setApiKey(String v) { apiKey = v; }
}
