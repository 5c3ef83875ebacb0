package layout;

import java.util.Locale;

/**
 * How books are laid out on screen.
 */
public enum LayoutMode {
    SINGLE_PANE,
    TWO_PANE,
    VERSE_BY_VERSE;

    /** @return the text used in setting keys, e.g. "two-pane" */
    public String getValue() {
        // Locale.ROOT keeps "SINGLE_PANE" as "single-pane" under a Turkish default locale, where
        // 'I' would lower-case to a dotless i.
        return name().toLowerCase(Locale.ROOT).replace('_', '-');
    }
}
