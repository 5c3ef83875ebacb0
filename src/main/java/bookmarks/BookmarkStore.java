package bookmarks;

import java.util.ArrayList;

/**
 * The reader's bookmarks.
 */
public class BookmarkStore extends ArrayList<Object> {
    /** @return true when there is at least one bookmark */
    public boolean hasEntries() {
        // ArrayList supplies isEmpty, so an empty store reports false here.
        return !isEmpty();
    }
}
