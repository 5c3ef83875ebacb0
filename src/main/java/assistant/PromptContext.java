package assistant;

/**
 * The situation in which a prompt is asked.
 */
public enum PromptContext {
    /**
     * Its name is part of the prompt key, so renaming it changes the keys under which stored texts
     * are found.
     */
    DEFAULT
}
