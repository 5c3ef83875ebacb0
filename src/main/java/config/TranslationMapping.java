package config;

/** The translations of one interface text, known by its id. */
public class TranslationMapping {
  /**
   * This list is final and getTranslations hands it out, so callers edit this very list and not a
   * copy.
   */
  private final TranslationList translations = new TranslationList();
  private String id;

  /** Creates a mapping with no translations. */
  public TranslationMapping(String id) { this.id = id; }

  public String getId() { return id; }

  /** Renames the mapping. */
  public void setId(String v) { id = v; }

  /**
   * Changes made through this list show in the mapping.
   */
  public TranslationList getTranslations() { return translations; }

  /** Appends a translation and returns it. */
  public Translation addTranslation(String language, String text) {
    return translations.add(language, text);
  }
}
