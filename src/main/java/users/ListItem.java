package users;

import config.TranslationList;

/** One choice of a user detail. */
public class ListItem {
  /**
   * Fixed at construction. The translations are filled in through getText.
   */
  private final String value;
  private final TranslationList text = new TranslationList();

  /** Creates a choice with that value. */
  public ListItem(String value) { this.value = value; }

  public String getValue() { return value; }
  public TranslationList getText() { return text; }
}
