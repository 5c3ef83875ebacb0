package config;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values of the access settings.
 */
public class AccessSettings {

	private final Map<String, String> values = new HashMap<>();

	/** Sets a value. */
	public void setString(String key, String value) {
		values.put(key, value);
	}

	/** Returns a value, or "" if it is not set. */
	public String getString(String key) {
		return getString(key, "");
	}

	/** Returns a value, or the default if it is not set. */
	public String getString(String key, String defaultValue) {
		String value = values.get(key);
		// A stored null reads as missing, so the default is returned.
		return value != null ? value : defaultValue;
	}

	/** Returns a value as a number, or the default if it is not set or not a number. */
	public int getInt(String key, int defaultValue) {
		try {
			// Surrounding spaces are ignored, so " 42 " gives 42, while "" or "4x" gives the
			// default.
			return Integer.parseInt(getString(key).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
