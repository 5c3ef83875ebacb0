package core;

import java.io.IOException;

/**
 * Visits the resources of a walk.
 */
public interface Visitor {
    /** Called for each resource; a result other than CONTINUE stops the walk. */
    VisitResult onEntry(Object object, VisitContext context);

    /** Called when a resource cannot be read. */
    VisitResult onError(Object object, VisitContext context, IOException error);
}
