package reader;

import java.util.Locale;

/**
 * What audio playback does at the end of a page.
 */
public enum RepeatMode {
    REPEAT_OFF_STOP_AT_END_OF_PAGE,
    REPEAT_OFF_CONTINUE_TO_NEXT_PAGE,
    REPEAT_SELECTION;

    /** @return the stored text, e.g. "repeat-selection" */
    public String getValue() {
        // REPEAT_OFF_STOP_AT_END_OF_PAGE gives "repeat-off-stop-at-end-of-page". Locale.ROOT keeps
        // the lowercasing the same in every default locale.
        return name().toLowerCase(Locale.ROOT).replace('_', '-');
    }

    /** @return the mode stored as the text, or null for null or unknown text */
    public static RepeatMode fromValue(String value) {
        for (RepeatMode mode : values()) {
            // The match is exact and case-sensitive. Null never matches, so it returns null.
            if (mode.getValue().equals(value)) return mode;
        }
        return null;
    }
}
