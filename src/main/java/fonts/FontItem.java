package fonts;

import java.io.Serializable;

/**
 * A font slot of the app (e.g. the text font) with its current choice.
 */
public class FontItem implements Serializable {
}
