package app.settings.defaults;

import java.util.ArrayList;

/**
 * The entries of a selection; a code can be added directly.
 */
public class SelectionEntryList extends ArrayList<SelectionEntry> {
  /** Adds an entry for the book code. */
  public boolean add(String code) {
    // Wraps the code in a new entry. Duplicate codes are not rejected.
    return add(new SelectionEntry(code));
  }
}
