package utils;

import java.util.function.Function;

/** Enum helpers. */
public final class Enums {
  private Enums() {}

  /** @return the constant whose name ('-' for '_') matches the text (case, outer spaces ignored), or null */
  public static <E extends Enum<E>> E fromString(E[] values, String text) {
    // A constant REPEAT_OFF matches "repeat-off" but not "repeat_off".
    return fromString(values, e -> e.name().replace('_', '-'), text);
  }

  /** @return the constant whose value matches the text (case, outer spaces ignored), or null */
  public static <E extends Enum<E>> E fromString(E[] values, Function<E, String> value, String text) {
    if (text == null) return null;
    for (E e : values) {
      // Only the text is trimmed, not the constant's value. Null text returns null before the
      // loop.
      if (value.apply(e).equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
