/*
 * Lazy iterator for a TransformingSequence. It takes the underlying sequence's iterator once, at
 * construction, and applies the parent's transformer to each element only when next is called.
 * hasNext delegates directly, so every source element produces exactly one output.
 */
package sequences;

import java.util.Iterator;

import markers.KMappedMarker;

public final class MappingIterator implements Iterator, KMappedMarker {
    public final Iterator inner;
    public final TransformingSequence parent;

    public MappingIterator(TransformingSequence transformingSequence) {
        this.parent = transformingSequence;
        // Each MappingIterator gets its own pass over the source sequence.
        this.inner = transformingSequence.sequence.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.inner.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return this.parent.transformer.invoke(this.inner.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        // The view is read-only, so removal always throws.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
