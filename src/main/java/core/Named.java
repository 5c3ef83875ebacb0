package core;

/**
 * Something with a name, such as a book alias.
 */
public class Named {
    /**
     * The name is set once, and resources are looked up by it.
     */
    private final String name;

    public Named(String name) {
        this.name = name;
    }

    /** @return the name */
    public String getName() {
        return name;
    }
}
