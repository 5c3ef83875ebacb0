package localization;

/**
 * A locale that the app offers, by its key (e.g. "en").
 */
public class LocaleEntry {
    private final String key;

    public LocaleEntry(String key) {
        // The key is stored as given, without any check.
        this.key = key;
    }

    /** @return the locale key */
    public String getKey() {
        return key;
    }
}
