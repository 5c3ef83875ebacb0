package core;

/**
 * The state that a walk passes to its visitor.
 */
public interface VisitContext {
}
