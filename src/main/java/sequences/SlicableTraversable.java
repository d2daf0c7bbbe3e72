/*
 * A Traversable that can also produce views that drop or keep a given count of leading elements.
 */
package sequences;

public interface SlicableTraversable extends Traversable {
    Traversable drop(int count);

    Traversable take(int count);
}
