/*
 * Describes a keyboard as an insertion-ordered map of string traits, plus a fixed name and
 * settable file, script and space-bar fields. Those fields live outside the map, so put or clear
 * leaves them unchanged.
 */
package keyboards;

import java.util.LinkedHashMap;

/** An on-screen keyboard; the map holds its traits. */
public class Keyboard extends LinkedHashMap<String, String> {
  private final String name;
  private String filename, scriptFile;
  /**
   * Null until set, as are the other non-final fields.
   */
  private SpaceBarType spaceBarType;
  private String spaceBarValue;

  /** Creates a keyboard with that name. */
  public Keyboard(String name) { this.name = name; }

  public String getName() { return name; }
  public String getFilename() { return filename; }
  public void setFilename(String v) { filename = v; }
  public String getScriptFile() { return scriptFile; }
  public void setScriptFile(String v) { scriptFile = v; }
  public SpaceBarType getSpaceBarType() { return spaceBarType; }
  public void setSpaceBarType(SpaceBarType v) { spaceBarType = v; }
  public String getSpaceBarValue() { return spaceBarValue; }
  public void setSpaceBarValue(String v) { spaceBarValue = v; }
}
