package app.settings.defaults;

import core.SettingsEditor;

/**
 * What DefaultSettings needs to apply the general and restricted tables.
 */
public interface AppSettings {
  /** @return the store that receives the defaults */
  SettingsEditor getSettingsEditor();

  /** @return true for a restricted build */
  boolean isRestricted();
}
