/*
 * Singleton empty traversal. drop and take ignore count and return this same instance, so slicing
 * never allocates. iterator hands back the shared Unit.INSTANCE.
 */
package sequences;

import collections.Unit;

import java.util.Iterator;

public final class EmptyTraversable implements Traversable, SlicableTraversable {
    public static final EmptyTraversable INSTANCE = new EmptyTraversable();

    @Override // sequences.SlicableTraversable
    public final Traversable drop(int count) {
        return INSTANCE;
    }

    @Override // sequences.SlicableTraversable
    public final Traversable take(int count) {
        return INSTANCE;
    }

    @Override // sequences.Traversable
    public final Iterator iterator() {
        return Unit.INSTANCE;
    }
}
