package preferences;

import java.util.ArrayList;

/**
 * The items of a settings screen, in order.
 */
public class PreferenceScreen extends ArrayList<PreferenceItem> {
    /** Creates an item of the type, appends it and returns it. */
    public PreferenceItem add(PreferenceType type) {
        PreferenceItem item = new PreferenceItem(type);
        // The argument is a PreferenceItem, so this calls the inherited add. The order of adding
        // is the order on the screen.
        add(item);
        return item;
    }
}
