package base;

import core.SettingsEditor;

/**
 * The settings and content flags that a session works in.
 */
public interface SessionContext {
    /** @return the settings store */
    SettingsEditor getSettings();

    /** @return true when the content flag is set */
    boolean hasFlag(String key);
}
