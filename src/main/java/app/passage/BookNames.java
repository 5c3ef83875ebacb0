package app.passage;

/**
 * English names of the 66 books in canonical order: 1 Genesis to 39 Malachi (Old Testament),
 * 40 Matthew to 66 Revelation (New Testament).
 */
public final class BookNames {
    private static final String[] NAMES = {
        "Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua", "Judges", "Ruth",
        "1 Samuel", "2 Samuel", "1 Kings", "2 Kings", "1 Chronicles", "2 Chronicles", "Ezra",
        "Nehemiah", "Esther", "Job", "Psalms", "Proverbs", "Ecclesiastes", "Song of Songs",
        "Isaiah", "Jeremiah", "Lamentations", "Ezekiel", "Daniel", "Hosea", "Joel", "Amos",
        "Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk", "Zephaniah", "Haggai", "Zechariah",
        "Malachi", "Matthew", "Mark", "Luke", "John", "Acts", "Romans", "1 Corinthians",
        "2 Corinthians", "Galatians", "Ephesians", "Philippians", "Colossians", "1 Thessalonians",
        "2 Thessalonians", "1 Timothy", "2 Timothy", "Titus", "Philemon", "Hebrews", "James",
        "1 Peter", "2 Peter", "1 John", "2 John", "3 John", "Jude", "Revelation"
    };

    private BookNames() {
    }

    /** @return the name of the numbered book, or "" for an unknown number */
    public static String getName(int bookNumber) {
        // Book numbers are 1-based, so 1 maps to NAMES[0]. Zero, negative numbers and numbers past
        // the table give "" rather than throwing.
        return bookNumber >= 1 && bookNumber <= NAMES.length ? NAMES[bookNumber - 1] : "";
    }

    /** @return true for books 40 to 66 */
    public static boolean isNewTestament(int bookNumber) {
        // The upper bound is the table length, so the New Testament range ends with the last name
        // in NAMES.
        return bookNumber >= 40 && bookNumber <= NAMES.length;
    }
}
