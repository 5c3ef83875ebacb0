package util;

import java.util.ArrayList;

/**
 * An ordered list of third-party components.
 */
public class ComponentList extends ArrayList<Component> {
}
