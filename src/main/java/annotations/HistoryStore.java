package annotations;

import java.util.ArrayList;

/**
 * The reading history, oldest entry first.
 */
public class HistoryStore extends ArrayList<Object> {
    /** @return the latest entry, or null when the history is empty */
    public Object getValue() {
        // Because entries are kept oldest first, the last element is the latest.
        return isEmpty() ? null : get(size() - 1);
    }
}
