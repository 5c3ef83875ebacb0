package localization;

import java.util.LinkedHashMap;

/**
 * Localized names by name key, in the order they were added.
 */
public class LocalizedNames extends LinkedHashMap<String, LocalizedName> {
    /** Creates an empty entry for the key, adds it and returns it. */
    public LocalizedName add(String key) {
        LocalizedName name = new LocalizedName();
        // put replaces any entry already under the key, and that entry's texts are lost.
        put(key, name);
        return name;
    }
}
