package styles;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.EnumSet;

/**
 * The style types of one text marker.
 */
public class StyleDefinition {
    private final EnumSet<StyleType> types = EnumSet.noneOf(StyleType.class);

    public StyleDefinition(StyleType... types) {
        // Duplicate types collapse. The set iterates in the enum's declaration order.
        this.types.addAll(Arrays.asList(types));
    }

    /** @return the style's types; none for a null style */
    public static AbstractCollection<StyleType> getTypes(StyleDefinition style) {
        // A non-null style gives its own live set. A null style gives a fresh empty set.
        return style != null ? style.types : EnumSet.noneOf(StyleType.class);
    }
}
