package util;

/**
 * Builds a component list in the order the parts are added.
 */
public class ComponentListBuilder {
    private final ComponentList list = new ComponentList();

    /** Appends every entry of the given list. */
    public void add(ComponentList components) {
        // Entries are copied in order. Duplicates are kept.
        list.addAll(components);
    }

    /** Appends one component. */
    public void addComponent(int id, String name) {
        list.add(new Component(id, name));
    }

    /** @return the list built so far */
    public ComponentList build() {
        // This is the builder's own list, not a copy. Later adds also change a list already
        // returned.
        return list;
    }
}
