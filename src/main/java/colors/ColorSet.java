package colors;

import java.util.ArrayList;

/** A set of named colours, such as the app's main colours. */
public class ColorSet extends ArrayList<NamedColor> {
  /** @return the colour with that name, or null */
  public NamedColor findColor(String name) {
    // Names are compared exactly, case included. The first colour with that name wins, so a later
    // duplicate is never returned.
    for (NamedColor color : this) if (color.getName().equals(name)) return color;
    return null;
  }

  /** Appends a new colour with that name and returns it. */
  public NamedColor addColor(String name) {
    // Nothing checks for an existing colour with this name.
    NamedColor color = new NamedColor(name);
    add(color);
    return color;
  }
}
