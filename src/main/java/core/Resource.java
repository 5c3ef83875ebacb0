package core;

/**
 * A named file of a book or session, such as an audio file or a glossary entry.
 */
public class Resource extends Named {
    /**
     * The path is set once. ResourceList searches by name, never by this path.
     */
    private final String path;

    public Resource(String name, String path) {
        super(name);
        this.path = path;
    }

    /** @return the file path, e.g. "audio/gen1.webm" */
    public String getPath() {
        return path;
    }
}
