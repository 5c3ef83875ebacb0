package rules;

/**
 * The kinds of display rule. NONE shows the chapter.
 */
public enum RuleType {
    NONE,
    /**
     * CODE rules use enabled, and AFTER rules use targetChapter.
     */
    CODE,
    AFTER
}
