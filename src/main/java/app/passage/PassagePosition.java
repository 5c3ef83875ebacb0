package app.passage;

/**
 * A place in the text: book (may be null), chapter and passage.
 */
public class PassagePosition {
    private final Book book;
    private final Chapter chapter;
    private final Verse passage;

    public PassagePosition(Chapter chapter, Verse passage) {
        // Used when no book is known, so getBook returns null for such a position.
        this(null, chapter, passage);
    }

    public PassagePosition(Book book, Chapter chapter, Verse passage) {
        this.book = book;
        this.chapter = chapter;
        this.passage = passage;
    }

    /** @return the book, or null */
    public Book getBook() {
        return book;
    }

    /** @return the chapter */
    public Chapter getChapter() {
        return chapter;
    }

    /** @return the passage */
    public Verse getPassage() {
        return passage;
    }
}
