package config;

import java.util.ArrayList;

/** Interface texts by id, in each language. */
public class TranslationMappings extends ArrayList<TranslationMapping> {
  /**
   * It is only stored here: getText and findMapping never fall back to it.
   */
  private String defaultLanguage;

  public String getDefaultLanguage() { return defaultLanguage; }
  public void setDefaultLanguage(String v) { defaultLanguage = v; }

  /** @return the mapping with that id, or null */
  public TranslationMapping findMapping(String id) {
    // Every mapping's id must be non-null, since equals is called on it. The first match wins.
    for (TranslationMapping m : this) if (m.getId().equals(id)) return m;
    return null;
  }

  /** @return the mapping with that id, appended first if absent */
  public TranslationMapping obtainMapping(String id) {
    TranslationMapping mapping = findMapping(id);
    // New mappings go at the end, so the list keeps ids in the order they were first asked for.
    if (mapping == null) add(mapping = new TranslationMapping(id));
    return mapping;
  }

  /** Removes the mapping with that id, if any. */
  public void removeMapping(String id) { remove(findMapping(id)); }

  /** @return the text of mapping key in that language, or null */
  public String getText(String key, String language) {
    TranslationMapping mapping = findMapping(key);
    Translation t = (mapping == null) ? null : mapping.getTranslations().find(language);
    return (t == null) ? null : t.getText();
  }

  /** Sets the text of mapping key in that language (note the order: language first). */
  public void setText(String language, String key, String text) {
    // obtainMapping creates the mapping if needed, so a new key just works. Note that the
    // parameter order is the reverse of getText.
    TranslationMapping mapping = obtainMapping(key);
    Translation t = mapping.getTranslations().find(language);
    if (t == null) mapping.addTranslation(language, text);
    else t.setText(text);
  }

  /** @return true when any mapping has a translation in that language */
  public boolean hasLanguage(String language) {
    // This is true as soon as one mapping has the language; it says nothing about the other
    // mappings.
    for (TranslationMapping m : this) if (m.getTranslations().find(language) != null) return true;
    return false;
  }
}
