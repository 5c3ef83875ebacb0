package links;

import java.util.EnumMap;
import java.util.Map;

/**
 * Whether shared links are on, and their domains by kind.
 */
public class LinkConfig {
    /**
     * EnumMap iterates in LinkKind declaration order and rejects null keys.
     */
    private final Map<LinkKind, LinkDomain> domains = new EnumMap<>(LinkKind.class);
    /**
     * Links are off until setEnabled(true).
     */
    private boolean enabled;

    /** @return true when shared links are on */
    public boolean isEnabled() {
        return enabled;
    }

    /** Turns shared links on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** @return the domains by kind (live) */
    public Map<LinkKind, LinkDomain> getDomains() {
        return domains;
    }
}
