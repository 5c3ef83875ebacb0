package provider;

import app.settings.defaults.Preferences;

/**
 * Values that the app keeps while it runs, read as stored preferences are.
 */
public class ConfigStore extends Preferences {

	public void putString(String key, String value) { setString(key, value); }
	public void putInt(String key, int value) { setInt(key, value); }
	/**
	 * Booleans go straight into the inherited values map, while strings and ints go through the
	 * inherited setters.
	 */
	public void putBoolean(String key, boolean value) { values.put(key, value); }

	/** Removes a value. */
	public void remove(String key) {
		values.remove(key);
	}
}
