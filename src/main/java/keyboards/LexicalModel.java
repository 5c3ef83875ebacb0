package keyboards;

import java.util.LinkedHashMap;

/** A lexical model for word prediction; the map holds its traits. */
public class LexicalModel extends LinkedHashMap<String, String> {
  /**
   * equals and hashCode come from the map alone, so the name and filename play no part.
   */
  private final String name;
  private String filename;

  /** Creates a lexical model with that name. */
  public LexicalModel(String name) { this.name = name; }

  public String getName() { return name; }
  public String getFilename() { return filename; }
  public void setFilename(String v) { filename = v; }
}
