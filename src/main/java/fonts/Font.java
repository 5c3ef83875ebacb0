package fonts;

import java.util.LinkedHashMap;
import java.util.Map;

/** A font of the app: its family, file, names and style properties. */
public class Font {
  private final String family;
  /**
   * A LinkedHashMap keeps properties in the order they were first added. Setting a name again
   * replaces its value but keeps its place.
   */
  private final Map<String, String> properties = new LinkedHashMap<>();
  /**
   * These are all null until set.
   */
  private String displayName, fontName, filename, format;

  /** Creates a font of that family. */
  public Font(String family) { this.family = family; }

  public String getFamily() { return family; }
  public Map<String, String> getProperties() { return properties; }

  /** Sets a style property, such as "font-weight". */
  public void addProperty(String name, String value) { properties.put(name, value); }

  public String getDisplayName() { return displayName; }
  public void setDisplayName(String v) { displayName = v; }
  public String getFontName() { return fontName; }
  public void setFontName(String v) { fontName = v; }
  public String getFilename() { return filename; }
  public void setFilename(String v) { filename = v; }
  public String getFormat() { return format; }
  public void setFormat(String v) { format = v; }
}
