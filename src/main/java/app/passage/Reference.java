package app.passage;

import util.StringUtils;

/**
 * A scripture reference: chapter name, verse start (0 = intro, negative = chapter alone), an
 * optional sub-verse text and range end, and a share key.
 */
public class Reference {
    private final String chapterName;
    /**
     * 0 means the intro, and a negative value means the whole chapter with no verse.
     */
    private final int verseStart;
    /**
     * Null until set, which hasSubVerse treats as no sub-verse.
     */
    private String subVerse;
    /**
     * The default of 0 means no range, because hasRange needs a positive end.
     */
    private int rangeEnd;
    private int rangeVerseEnd;
    /**
     * The key is null and shareable is false until setShare is called.
     */
    private String shareKey;
    private boolean shareable;

    public Reference(String chapterName, int verseStart) {
        this.chapterName = chapterName;
        this.verseStart = verseStart;
    }

    /** @return the chapter name */
    public String getChapterName() {
        return chapterName;
    }

    /** @return the verse start */
    public int getVerseStart() {
        return verseStart;
    }

    /** @return true when a sub-verse text is set */
    public boolean hasSubVerse() {
        return StringUtils.isNotEmpty(subVerse);
    }

    /** @return the sub-verse text, e.g. "16" or "16-18" */
    public String getSubVerse() {
        return subVerse;
    }

    /** Sets the sub-verse text. */
    public void setSubVerse(String subVerse) {
        this.subVerse = subVerse;
    }

    /** @return true when a range end is set */
    public boolean hasRange() {
        // A negative end also counts as no range.
        return rangeEnd > 0;
    }

    /** @return the range's end number */
    public int getRangeEnd() {
        return rangeEnd;
    }

    /** @return the range end's verse, or 0 */
    public int getRangeVerseEnd() {
        return rangeVerseEnd;
    }

    /** Sets the range end and its verse (0 for none). */
    public void setRange(int end, int verseEnd) {
        // Both values are replaced together, so setRange(0, 0) clears the range.
        rangeEnd = end;
        rangeVerseEnd = verseEnd;
    }

    /** @return true when the reference may be shared */
    public boolean isShareable() {
        return shareable;
    }

    /** @return the key sent in a share link */
    public String getShareKey() {
        return shareKey;
    }

    /** Sets the share key and whether the reference may be shared. */
    public void setShare(String key, boolean shareable) {
        shareKey = key;
        this.shareable = shareable;
    }
}
