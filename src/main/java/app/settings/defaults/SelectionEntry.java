package app.settings.defaults;

/**
 * One selected book, by code.
 */
public class SelectionEntry {
  private final String value;

  public SelectionEntry(String value) {
    // Holds the code as given, without checking it against known books.
    this.value = value;
  }

  /** @return the book code */
  public String getValue() {
    return value;
  }
}
