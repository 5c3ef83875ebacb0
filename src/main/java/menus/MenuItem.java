/*
 * Holds a menu item's type and its per-language titles, link ids, links and images.
 */
package menus;

import config.ImageSet;
import config.TranslationList;

/** A menu item: its type, titles, links and images. */
public class MenuItem {
  /**
   * The lists are created once and final; callers fill them in place through the getters.
   */
  private final TranslationList titles = new TranslationList();
  private final TranslationList linkIds = new TranslationList();
  private final TranslationList links = new TranslationList();
  private final ImageSet images = new ImageSet();
  private MenuItemType type;

  public TranslationList getTitles() { return titles; }
  public TranslationList getLinkIds() { return linkIds; }
  public TranslationList getLinks() { return links; }
  public ImageSet getImages() { return images; }
  public MenuItemType getType() { return type; }
  public void setType(MenuItemType v) { type = v; }
}
