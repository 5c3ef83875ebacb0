package menus;

/** What a menu item opens. */
public enum MenuItemType {
  LINK, BOOK;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static MenuItemType fromString(String text) {
    for (MenuItemType e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
