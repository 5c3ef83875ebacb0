package app.settings.defaults;

import layout.LayoutMode;

/**
 * The books chosen for one layout.
 */
public class Selection {
  private final LayoutMode mode;
  private final SelectionEntryList books = new SelectionEntryList();

  /**
   * The mode is fixed at creation. Each layout gets its own instance with its own book list.
   */
  public Selection(LayoutMode mode) {
    this.mode = mode;
  }

  /** @return the chosen books (live) */
  public SelectionEntryList getBooks() {
    return books;
  }

  /** @return the layout this selection belongs to */
  public LayoutMode getMode() {
    return mode;
  }
}
