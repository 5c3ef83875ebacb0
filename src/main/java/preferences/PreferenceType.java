package preferences;

/**
 * The kinds of settings-screen item.
 */
public enum PreferenceType {
    /**
     * CHECKBOX items use checked, while LIST and TIME items use value.
     */
    CHECKBOX,
    LIST,
    TIME
}
