/*
 * Groups the security configuration. The mode, key and PIN can be replaced, while the translation
 * mappings, features, user details, devices and styles are final containers made once per
 * instance.
 */
package config;

import styles.StyleSet;

/** How access to the app is secured. */
public class SecuritySettings {
  /**
   * These containers are never replaced. Callers change their contents through the getters, which
   * return the same instances.
   */
  private final TranslationMappings translationMappings = new TranslationMappings();
  private final Features features = new Features();
  private final UserDetails userDetails = new UserDetails();
  private final Devices devices = new Devices();
  private final StyleSet styles = new StyleSet();
  /**
   * The mode, key and PIN are null until set.
   */
  private SecurityMode mode;
  private String key, pin;

  public TranslationMappings getTranslationMappings() { return translationMappings; }
  public Features getFeatures() { return features; }
  public UserDetails getUserDetails() { return userDetails; }
  public Devices getDevices() { return devices; }
  public StyleSet getStyles() { return styles; }
  public SecurityMode getMode() { return mode; }
  public void setMode(SecurityMode v) { mode = v; }
  public String getKey() { return key; }
  public void setKey(String v) { key = v; }
  public String getPin() { return pin; }
  public void setPin(String v) { pin = v; }
}
