package linking;

import java.util.ArrayList;

/** The addresses that open the app. */
public class UriList extends ArrayList<UriList.Uri> {
  /** One address (may be null) and its type. */
  public record Uri(String value, UriType type) {}

  /** Appends an address. */
  public void add(String value, UriType type) { add(new Uri(value, type)); }
}
