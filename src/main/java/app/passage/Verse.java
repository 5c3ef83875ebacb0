package app.passage;

import java.util.ArrayList;
import java.util.List;

/**
 * A passage: a numbered verse, or the intro (number 0), with its text tokens. Verses compare by
 * identity.
 */
public class Verse {
    private final int number;
    /**
     * The list is created once and never replaced. Callers fill it through getTokens.
     */
    private final List<TextToken> tokens = new ArrayList<>();

    public Verse(int number) {
        this.number = number;
    }

    /** @return the number; 0 for the intro */
    public int getNumber() {
        return number;
    }

    /** @return true for the intro */
    public boolean isIntro() {
        // Any verse numbered 0 counts as the intro, whether or not a chapter holds it as its
        // intro.
        return number == 0;
    }

    /** @return the text tokens (live) */
    public List<TextToken> getTokens() {
        return tokens;
    }
}
