package links;

/**
 * The kinds of link domain.
 */
public enum LinkKind {
    /**
     * The only key of LinkConfig's domains; each new constant adds a possible key.
     */
    BRANCH_LINK_DOMAIN
}
