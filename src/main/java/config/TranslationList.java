package config;

import java.util.ArrayList;
import java.util.Objects;

/** A text in several languages. */
public class TranslationList extends ArrayList<Translation> {
  /** The language of a text given with no language. */
  public static final String DEFAULT_LANGUAGE = "default";

  /** Appends a translation and returns it. */
  public Translation add(String language, String text) {
    Translation translation = new Translation(language, text);
    // Nothing checks for an existing language, so a second add for it is kept but find never
    // returns it.
    add(translation);
    return translation;
  }

  /** @return the first translation in that language, or null */
  public Translation find(String language) {
    // Objects.equals lets a null language be looked up, matching a translation that was added with
    // null.
    for (Translation t : this) if (Objects.equals(t.getLanguage(), language)) return t;
    return null;
  }
}
