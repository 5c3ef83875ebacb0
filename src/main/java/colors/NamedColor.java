package colors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A named colour with one value per theme. */
public class NamedColor {
  private final String name;
  /**
   * One value per theme name, so a later setValue replaces the earlier one. copyValues merges:
   * themes only this colour has keep their values.
   */
  private final Map<String, String> values = new HashMap<>();
  private final List<ColorReference> references = new ArrayList<>();

  /** Creates a colour with no values. */
  public NamedColor(String name) { this.name = name; }

  public String getName() { return name; }
  /**
   * Returns the live list, so callers add and remove references directly.
   */
  public List<ColorReference> getReferences() { return references; }

  /** @return the value for that theme, or "" */
  public String getValue(String theme) { return values.getOrDefault(theme, ""); }

  /** Sets the value for that theme. */
  public void setValue(String theme, String value) { values.put(theme, value); }

  /** Copies every per-theme value of the source into this colour (not the name). */
  public void copyValues(NamedColor source) { values.putAll(source.values); }
}
