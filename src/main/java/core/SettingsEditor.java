package core;

import java.util.HashMap;
import java.util.Map;

import util.StringUtils;

/**
 * A text key/value store with two layers: defaults and values. A value that is set, even "",
 * beats the default for its key.
 */
public class SettingsEditor {
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> values = new HashMap<>();

    /** Sets the default for a key; a later call replaces an earlier one. */
    public void setDefaultValue(String key, String value) {
        defaults.put(key, value);
    }

    /** Sets the value for a key, which then beats its default. */
    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /** @return the value if set, else the default, else null */
    public String getString(String key) {
        // This uses containsKey, not get, so a value set to "" or null still hides the default.
        // After setValue(k, null), getString(k) returns null.
        return values.containsKey(key) ? values.get(key) : defaults.get(key);
    }

    /** @return getString(key), or fallback when that is null */
    public String getStringOr(String key, String fallback) {
        String value = getString(key);
        return value != null ? value : fallback;
    }

    /** @return true when the text is "true" or "yes"; false otherwise or when absent */
    public boolean getFlag(String key) {
        // An absent key reads as false. StringUtils.getBoolean decides which texts count as true.
        return StringUtils.getBoolean(getString(key), false);
    }

    /** @return true when the key has a value or a default */
    public boolean hasKey(String key) {
        // This is true even when the stored value is null, because only the keys are checked.
        return values.containsKey(key) || defaults.containsKey(key);
    }

    /** Removes every value and default. */
    public void clear() {
        defaults.clear();
        values.clear();
    }
}
