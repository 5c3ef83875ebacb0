package assistant;

import java.util.HashMap;
import java.util.Map;

/**
 * The reading assistant's settings: prompt texts, system prompt, its tab and whether it is on.
 */
public class AssistantSettings {
    private final Map<String, String> promptTexts = new HashMap<>();
    private final Assistant assistant = new Assistant();
    private String systemPrompt;
    /**
     * Off until setEnabled(true). The system prompt and tab code start as null.
     */
    private boolean enabled;
    private String tabCode;

    /** @return the prompt template for the context and language, or "" */
    public String getPromptText(PromptContext context, String language) {
        // The key joins the enum name and language. For example, DEFAULT with "en" gives
        // "DEFAULT/en". A missing pair yields "", never null.
        return promptTexts.getOrDefault(context + "/" + language, "");
    }

    /** Sets the prompt template for a context and language. */
    public void setPromptText(PromptContext context, String language, String text) {
        // Uses the same key as getPromptText, so setting the same pair again replaces the text.
        promptTexts.put(context + "/" + language, text);
    }

    /** @return the assistant */
    public Assistant getAssistant() {
        return assistant;
    }

    /** @return the system prompt */
    public String getSystemPrompt() {
        return systemPrompt;
    }

    /** Sets the system prompt. */
    public void setSystemPrompt(String text) {
        systemPrompt = text;
    }

    /** @return true when the assistant is offered */
    public boolean isEnabled() {
        return enabled;
    }

    /** Turns the assistant on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** @return the code of the assistant's tab, or null */
    public String getTabCode() {
        return tabCode;
    }

    /** Sets the code of the assistant's tab. */
    public void setTabCode(String code) {
        tabCode = code;
    }
}
