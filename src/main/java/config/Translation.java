package config;

/** A text in one language. */
public class Translation {
  /**
   * The language is fixed. find matches it exactly, so "en" and "EN" are different languages.
   */
  private final String language;
  private String text;

  /** Creates a translation. */
  public Translation(String language, String text) {
    this.language = language;
    this.text = text;
  }

  public String getLanguage() { return language; }
  public String getText() { return text; }
  public void setText(String v) { text = v; }
}
