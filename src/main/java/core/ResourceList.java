package core;

import java.util.ArrayList;

/**
 * A list of resources, searchable by name.
 */
public class ResourceList extends ArrayList<Resource> {
    /** @return the first resource with the given name, or null */
    public Resource findResource(String name) {
        for (Resource resource : this) {
            // Names must not be null, since equals is called on each one.
            if (resource.getName().equals(name)) return resource;
        }
        return null;
    }
}
