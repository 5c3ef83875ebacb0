package annotations;

import java.util.ArrayList;

/**
 * The reader's highlights.
 */
public class HighlightStore extends ArrayList<Object> {
}
