package styles;

import java.util.ArrayList;

/** A set of styles, found by name. */
public class StyleSet extends ArrayList<Style> {
  /** @return the style with that name, appended first if absent */
  public Style obtainStyle(String name) {
    // The name match is exact and case-sensitive. The first match wins.
    for (Style style : this) if (style.getName().equals(name)) return style;
    Style style = new Style(name);
    add(style);
    return style;
  }
}
