package preferences;

/**
 * One item of a settings screen. A LIST item offers entries (labels) with parallel entry values.
 */
public class PreferenceItem {
    /**
     * Fixed at construction. An item never changes kind.
     */
    private final PreferenceType type;
    private String category;
    private String title;
    private String summary;
    private String key;
    /**
     * Used by CHECKBOX items and false until set.
     */
    private boolean checked;
    /**
     * Used by LIST and TIME items and null until set.
     */
    private String value;
    /**
     * Parallel arrays: entries[i] is the label shown for entryValues[i]. Their lengths are never
     * checked against each other.
     */
    private String[] entries;
    private String[] entryValues;

    public PreferenceItem(PreferenceType type) {
        this.type = type;
    }

    /** @return the kind of item */
    public PreferenceType getType() {
        return type;
    }

    /** Sets the category's string id. */
    public void setCategory(String category) {
        this.category = category;
    }

    /** Sets the title's string id. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the summary's string id. */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** @return the setting key */
    public String getKey() {
        return key;
    }

    /** Sets the setting key. */
    public void setKey(String key) {
        this.key = key;
    }

    /** @return whether a checkbox is checked */
    public boolean isChecked() {
        return checked;
    }

    /** Sets whether a checkbox is checked. */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** @return the current value of a list or time item */
    public String getValue() {
        return value;
    }

    /** Sets the current value of a list or time item. */
    public void setValue(String value) {
        this.value = value;
    }

    /** Sets the labels of a list item. */
    public void setEntries(String[] entries) {
        // The array is stored, not copied, so later writes to the caller's array show up here.
        this.entries = entries;
    }

    /** @return the values of a list item */
    public String[] getEntryValues() {
        return entryValues;
    }

    /** Sets the values of a list item. */
    public void setEntryValues(String[] entryValues) {
        this.entryValues = entryValues;
    }
}
