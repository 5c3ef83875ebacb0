package menus;

import utils.Enums;

/** What a menu item opens. */
public enum MenuItemType {
  /**
   * Renaming a constant changes the text that selects it, e.g. "book" for BOOK.
   */
  LINK, BOOK;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static MenuItemType fromString(String text) {
    return Enums.fromString(values(), text);
  }
}
