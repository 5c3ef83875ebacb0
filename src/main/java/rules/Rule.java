package rules;

/**
 * A chapter's display rule and its display state.
 */
public class Rule {
    /**
     * A new rule is NONE, disabled and not displayed, and has a null target chapter.
     */
    private RuleType type = RuleType.NONE;
    private boolean enabled;
    private String targetChapter;
    /**
     * The display state is separate from the rule. Changing the type or target does not reset it.
     */
    private boolean displayed;

    /** @return the kind of rule */
    public RuleType getType() {
        return type;
    }

    /** Sets the kind of rule. */
    public void setType(RuleType type) {
        this.type = type;
    }

    /** @return whether a CODE rule shows the chapter */
    public boolean isEnabled() {
        return enabled;
    }

    /** Sets whether a CODE rule shows the chapter. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** @return the name of the chapter an AFTER rule follows */
    public String getTargetChapter() {
        return targetChapter;
    }

    /** Sets the name of the chapter an AFTER rule follows. */
    public void setTargetChapter(String name) {
        // Only AFTER rules use this. It is stored even for other types.
        targetChapter = name;
    }

    /** @return whether the chapter is displayed */
    public boolean isDisplayed() {
        return displayed;
    }

    /** Sets whether the chapter is displayed. */
    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }
}
