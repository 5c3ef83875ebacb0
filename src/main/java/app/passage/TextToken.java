package app.passage;

/**
 * A piece of text with its marker style ("v" for a verse number). A break token stops a preceding
 * block marker from being pulled into a verse range.
 */
public class TextToken {
    private final String style;
    private final String text;
    private final boolean lineBreak;

    /**
     * For a "v" token, the verse number arrives as text, not as an int.
     */
    public TextToken(String style, String text, boolean lineBreak) {
        this.style = style;
        this.text = text;
        this.lineBreak = lineBreak;
    }

    /** @return the marker style */
    public String getStyle() {
        return style;
    }

    /** @return the text; for a "v" token, the verse number */
    public String getText() {
        return text;
    }

    /** @return true for a break */
    public boolean isBreak() {
        return lineBreak;
    }
}
