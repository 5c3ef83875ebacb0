package utils;

import base.BaseSession;

/**
 * Translates the keys of interface texts.
 */
public enum Translator {
	/**
	 * The single constant makes this the one translator instance.
	 */
	INSTANCE;

	/**
	 * Returns the interface text registered for a key in the session's texts.
	 *
	 * @param key The key of the text.
	 * @return The text, or the key itself if none is registered.
	 */
	public String translate(String key) {
		// The result comes from the session's texts at each call, not from a copy held here.
		return BaseSession.getString(key);
	}
}
