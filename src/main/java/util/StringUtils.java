package util;

/**
 * Small text helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** @return true for a non-null, non-empty text */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /** @return true for null or "" */
    public static boolean isEmpty(String text) {
        return !isNotEmpty(text);
    }

    /** @return true for null, "" or only whitespace */
    public static boolean isBlank(String text) {
        // True for "   ", unlike isEmpty, which is false for it.
        return text == null || text.isBlank();
    }

    /** @return the number with leading zeros up to width, e.g. padZero(1, 2) = "01" */
    public static String padZero(int value, int width) {
        StringBuilder text = new StringBuilder(Integer.toString(value));
        while (text.length() < width) text.insert(0, '0');
        return text.toString();
    }

    /** @return true for "true"/"yes", false for "false"/"no", otherwise defaultValue */
    public static boolean getBoolean(String text, boolean defaultValue) {
        // Case-sensitive, so "TRUE" or "Yes" return defaultValue.
        if ("true".equals(text) || "yes".equals(text)) return true;
        if ("false".equals(text) || "no".equals(text)) return false;
        return defaultValue;
    }

    /** @return the text after the last ".", or "" for null or no dot */
    public static String getFileExtension(String path) {
        int dot = path != null ? path.lastIndexOf('.') : -1;
        // The last dot wins: "a.tar.gz" gives "gz", and "file." gives "".
        return dot >= 0 ? path.substring(dot + 1) : "";
    }

    /** @return the text if non-empty, otherwise the default number as text */
    public static String getOrDefault(String text, int defaultValue) {
        // Only null and "" fall back to the default. Whitespace is returned unchanged.
        return isNotEmpty(text) ? text : Integer.toString(defaultValue);
    }
}
