package app.settings.defaults;

/**
 * The interface language of the workspace.
 */
public class LanguageInfo {
  /**
   * Until it is set, Workspace.getLocale resolves to English.
   */
  private String language = "en";

  /** @return the language code, "en" unless set */
  public String getLanguage() {
    return language;
  }

  /** Sets the language code. */
  public void setLanguage(String language) {
    this.language = language;
  }
}
