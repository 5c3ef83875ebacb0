package links;

/**
 * A link domain, the base URL of shared links.
 */
public class LinkDomain {
    private final String value;

    /**
     * The URL is stored as given, without any check.
     */
    public LinkDomain(String value) {
        this.value = value;
    }

    /** @return the base URL */
    public String getValue() {
        return value;
    }
}
