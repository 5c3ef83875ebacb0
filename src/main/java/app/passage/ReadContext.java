package app.passage;

import core.VisitContext;

/**
 * The context of a walk over the session's books.
 */
public class ReadContext implements VisitContext {
}
