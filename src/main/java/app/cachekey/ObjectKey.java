/*
 * Wraps any non-null object as a cache key. Equality and hash follow the wrapped object, while the
 * digest bytes come from its toString text encoded with the CHARSET constant that Key makes
 * available.
 */
package app.cachekey;

import cache.Key;

import util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(Object object) {
        // Null is rejected here, so equals, hashCode and updateDigest can dereference object
        // without checks.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // The digest depends only on the printed text. Equal objects that print differently give
        // different digests, and unequal objects that print alike give the same digest.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
