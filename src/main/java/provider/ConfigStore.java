package provider;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that the app keeps while it runs.
 */
public class ConfigStore {

	private final Map<String, Object> values = new HashMap<>();

	public void putString(String key, String value) { values.put(key, value); }
	public void putInt(String key, int value) { values.put(key, value); }
	public void putBoolean(String key, boolean value) { values.put(key, value); }

	/** Removes a value. */
	public void remove(String key) {
		values.remove(key);
	}

	/** Returns a text value, or the default if it is not a set text. */
	public String getString(String key, String defaultValue) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	/** Returns a flag, or the default if it is not a set flag. */
	public boolean getBoolean(String key, boolean defaultValue) {
		Object value = values.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}
}
