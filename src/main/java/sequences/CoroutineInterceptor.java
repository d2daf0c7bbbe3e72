/*
 * Abstract hook that takes a value and a continuation and returns a SuspendMarker, with the
 * handling left to subclasses.
 */
package sequences;

import intrinsics.SuspendMarker;

import continuations.WorkContinuation;

public abstract class CoroutineInterceptor {
    public abstract SuspendMarker intercept(Object obj, WorkContinuation workContinuation);
}
