package styles;

import java.util.ArrayList;
import java.util.List;

/** A named text style. */
public class Style {
  private final String name;
  private final List<StyleDeclaration> declarations = new ArrayList<>();
  private String description, category;
  private StyleType type;
  private boolean modified;

  /** Creates a style with no declarations. */
  public Style(String name) { this.name = name; }

  public String getName() { return name; }
  /**
   * This is the live list. Adding to it directly does not set modified.
   */
  public List<StyleDeclaration> getDeclarations() { return declarations; }

  /** Sets a property, replacing its declaration if there is one, and marks the style modified. */
  public void addProperty(String property, String value) {
    // The style is marked modified even when the new value equals the old one.
    modified = true;
    for (StyleDeclaration d : declarations) {
      // The match is exact and case-sensitive. The first declaration found wins.
      if (d.getProperty().equals(property)) {
        d.setValue(value);
        return;
      }
    }
    // A new property goes at the end. A replaced property keeps its position.
    declarations.add(new StyleDeclaration(property, value));
  }

  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public String getCategory() { return category; }
  public void setCategory(String v) { category = v; }
  public StyleType getType() { return type; }
  public void setType(StyleType v) { type = v; }
  public boolean isModified() { return modified; }
  public void setModified(boolean v) { modified = v; }
}
