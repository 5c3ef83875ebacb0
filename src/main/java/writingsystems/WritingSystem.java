/*
 * A mutable description of one writing system, known by a code fixed at construction. The uses,
 * features and both translation lists are created with the object and handed out directly, so
 * callers change them in place; the remaining settings are plain getters and setters.
 */
package writingsystems;

import config.Features;
import config.TextDirection;
import config.TranslationList;
import java.util.EnumSet;
import java.util.Set;

/** A writing system (language and script), known by its code. */
public class WritingSystem {
  private final String code;
  /**
   * An EnumSet, so adding a use twice has no effect and iteration follows the declaration order of
   * WritingSystemUse.
   */
  private final Set<WritingSystemUse> uses = EnumSet.noneOf(WritingSystemUse.class);
  /**
   * These three are never replaced, and only their getters expose them.
   */
  private final Features features = new Features();
  private final TranslationList displayNames = new TranslationList();
  private final TranslationList abbreviations = new TranslationList();
  /**
   * A new writing system is enabled and not indexed until a setter changes that.
   */
  private boolean enabled = true;
  private boolean indexed;
  private String fontFamily;
  private TextDirection textDirection;
  /**
   * Stays 0 until set; no range is checked here.
   */
  private int fontRelativeSize;
  private String keyboardId;

  /** Creates an enabled writing system with no uses. */
  public WritingSystem(String code) { this.code = code; }

  public String getCode() { return code; }
  /**
   * Returns the live set, so removing from it also removes the use from this writing system.
   */
  public Set<WritingSystemUse> getUses() { return uses; }

  /** Adds a use. */
  public void addUse(WritingSystemUse use) { uses.add(use); }

  public Features getFeatures() { return features; }
  public TranslationList getDisplayNames() { return displayNames; }
  public TranslationList getAbbreviations() { return abbreviations; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean v) { enabled = v; }
  public boolean isIndexed() { return indexed; }
  public void setIndexed(boolean v) { indexed = v; }
  public String getFontFamily() { return fontFamily; }
  public void setFontFamily(String v) { fontFamily = v; }
  public TextDirection getTextDirection() { return textDirection; }
  public void setTextDirection(TextDirection v) { textDirection = v; }
  public int getFontRelativeSize() { return fontRelativeSize; }
  public void setFontRelativeSize(int v) { fontRelativeSize = v; }
  public String getKeyboardId() { return keyboardId; }
  public void setKeyboardId(String v) { keyboardId = v; }
}
