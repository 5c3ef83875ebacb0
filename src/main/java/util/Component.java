package util;

/**
 * A third-party component that the app uses, with its numeric id.
 */
public class Component {
    /**
     * Fixed at construction. Nothing checks that ids are unique.
     */
    private final int id;
    private final String name;

    public Component(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** @return the component's id */
    public int getId() {
        return id;
    }

    /** @return the component's name */
    public String getName() {
        return name;
    }
}
