package utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** String helpers. */
public final class Strings {
  private Strings() {}

  /** @return true when s is null or "" */
  public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

  /** @return true when s has text */
  public static boolean isNotEmpty(String s) { return !isEmpty(s); }

  /** @return the text after the last '/' or '\', or null for null */
  public static String toFilename(String text) {
    if (text == null) return null;
    // With no separator, lastIndexOf gives -1 for both, so the whole text is returned: "a/b\c.txt"
    // gives "c.txt".
    return text.substring(Math.max(text.lastIndexOf('/'), text.lastIndexOf('\\')) + 1);
  }

  /** @return true or false for "true" or "false" (case and outer spaces ignored), else def */
  public static boolean parseBoolean(String s, boolean def) {
    if (s == null) return def;
    s = s.trim();
    // Any other text, including "", gives def: ("yes", true) gives true.
    return s.equalsIgnoreCase("true") || (!s.equalsIgnoreCase("false") && def);
  }

  /** @return the whole number in s (outer spaces ignored), or 0 when there is none */
  public static int parseInt(String s) {
    try {
      // A null s fails in trim and is caught like any other bad number, giving 0.
      return Integer.parseInt(s.trim());
    } catch (RuntimeException e) {
      return 0;
    }
  }

  /** @return true when filename ends with "." and that extension (case ignored) */
  public static boolean hasExtension(String filename, String extension) {
    // A filename shorter than end gives a negative offset, and regionMatches then returns false.
    String end = "." + extension;
    return filename != null
        && filename.regionMatches(true, filename.length() - end.length(), end, 0, end.length());
  }

  /**
   * Compares two versions such as "2.5" and "10.0.1" part by part, by number; a missing part
   * counts as 0.
   *
   * @param pattern captures the numeric parts as groups
   * @return below, at or above 0 as a is lower than, equal to or higher than b
   */
  public static int compareVersions(String a, String b, Pattern pattern) {
    Matcher x = pattern.matcher(a);
    Matcher y = pattern.matcher(b);
    // If either version does not match at its start, no part is compared and the result is 0, as
    // for equal versions.
    boolean matched = x.lookingAt() & y.lookingAt();
    // Both matchers use the same pattern, so y has the same number of groups as x.
    for (int i = 1; matched && i <= x.groupCount(); i++) {
      int c = Integer.compare(part(x.group(i)), part(y.group(i)));
      if (c != 0) return c;
    }
    return 0;
  }

  /**
   * A group that took no part in the match is null and counts as 0, so "2" equals "2.0".
   */
  private static int part(String digits) { return isEmpty(digits) ? 0 : Integer.parseInt(digits); }
}
