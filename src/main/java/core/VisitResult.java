package core;

/**
 * Whether a walk goes on after a visit.
 */
public enum VisitResult {
    /**
     * Only CONTINUE lets the walk go on; any other result stops it.
     */
    CONTINUE,
    STOP
}
