package app.passage;

import java.util.ArrayList;

import core.Named;

/**
 * A book's localized aliases; the first one is the book's label.
 */
public class AliasList extends ArrayList<Named> {
    /** @return the first alias's name, or "" */
    public String getValue() {
        // An empty list gives "" rather than null.
        return isEmpty() ? "" : get(0).getName();
    }
}
