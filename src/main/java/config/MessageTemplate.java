package config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import utils.StringUtils;

/**
 * A message in several languages, with named child messages.
 */
public class MessageTemplate {

	/**
	 * The first language set stays first. Putting that language again replaces its text but keeps
	 * its position.
	 */
	private final Map<String, String> texts = new LinkedHashMap<>();
	/**
	 * Children have no order, and a second put with the same key replaces the child.
	 */
	private final Map<String, MessageTemplate> children = new HashMap<>();

	/** Sets the text in a language; the first language set is the default one. */
	public void setText(String languageCode, String text) {
		texts.put(languageCode, text);
	}

	/**
	 * Returns the text in a language, else in the default language.
	 *
	 * @param languageCode The language code.
	 * @return The text, or "" if there is none.
	 */
	public String getText(String languageCode) {
		return StringUtils.pick(texts, languageCode);
	}

	/** Sets a child message. */
	public void put(String key, MessageTemplate child) {
		children.put(key, child);
	}

	/** Returns a child message, or null if there is none. */
	public MessageTemplate get(String key) {
		return children.get(key);
	}

	/** Returns the text of a child message in its default language, or "" if there is none. */
	public String getMessage(String key) {
		MessageTemplate child = get(key);
		// Asks with an empty language code and relies on getText falling back to the default
		// language.
		return child != null ? child.getText("") : "";
	}
}
