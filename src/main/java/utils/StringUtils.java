package utils;

import java.util.Map;

/**
 * Text helpers of the access gate.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** Returns true if the text holds a character other than white space. */
	public static boolean hasText(String text) {
		// Null, "" and text of only spaces or control characters give false, since trim removes
		// every character up to U+0020.
		return text != null && text.trim().length() > 0;
	}

	/** Returns the text in a language, else the first one set (the default), else "". */
	public static String pick(Map<String, String> texts, String languageCode) {
		// A language mapped to null also falls back like a missing one.
		String text = texts.get(languageCode);
		if (text == null) {
			// "First" follows the map's iteration order, so it depends on the Map type the caller
			// passes.
			text = texts.isEmpty() ? "" : texts.values().iterator().next();
		}
		return text;
	}

	/**
	 * Splits a text into groups of a size, separated by spaces, for reading ("9774d5" → "97 74 d5").
	 */
	public static String group(String text, int size) {
		StringBuilder builder = new StringBuilder();
		// The last group may be shorter: ("97745", 2) gives "97 74 5". Empty text gives "".
		for (int i = 0; i < text.length(); i += size) {
			if (i > 0) {
				builder.append(' ');
			}
			builder.append(text, i, Math.min(i + size, text.length()));
		}
		return builder.toString();
	}

	/**
	 * Reads a decimal number; a value too long for an int keeps its low 32 bits.
	 *
	 * @return The number, or 0 if the text is not a number.
	 */
	public static int parseNumber(String text) {
		try {
			// Parsing as a long and then casting keeps the low 32 bits: "4294967297" gives 1.
			// Null, text beyond the long range or non-digits give 0.
			return (int) Long.parseLong(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Writes a number as upper-case hexadecimal (negative numbers as two's complement), left-padded with '0' to a
	 * length.
	 */
	public static String toCode(int value, int length) {
		// The text is never cut: toCode(255, 4) gives "00FF", but toCode(-1, 4) gives "FFFFFFFF".
		StringBuilder code = new StringBuilder(Integer.toHexString(value).toUpperCase());
		while (code.length() < length) {
			code.insert(0, '0');
		}
		return code.toString();
	}

	/**
	 * Repeats a text until it has the given length; an empty text gives '0's.
	 */
	public static String stretch(String text, int length) {
		// This keeps the loop from running forever when appending an empty text.
		if (text.isEmpty()) {
			text = "0";
		}
		StringBuilder builder = new StringBuilder(length);
		while (builder.length() < length) {
			builder.append(text);
		}
		// Cuts the last copy: ("ab", 5) gives "ababa". A length of 0 gives "".
		return builder.substring(0, length);
	}
}
