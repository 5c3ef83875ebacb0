package core;

import java.util.HashMap;

/**
 * Text facts about a book's content, keyed by name (e.g. "copyright-text").
 */
public class ContentInfo extends HashMap<String, String> {
    /** @return the text for the key, or null */
    public String getValue(String key) {
        // This is the same as get: a key mapped to null and a missing key both give null.
        return get(key);
    }
}
