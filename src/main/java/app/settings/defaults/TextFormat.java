package app.settings.defaults;

import java.util.Locale;

/**
 * Text formatting for a locale.
 */
public final class TextFormat {
  private TextFormat() {
  }

  /** @return the pattern filled with the arguments, as String.format does */
  public static String format(Locale locale, String pattern, Object... args) {
    // The locale decides digits and separators. A pattern that does not match the arguments throws
    // IllegalFormatException.
    return String.format(locale, pattern, args);
  }
}
