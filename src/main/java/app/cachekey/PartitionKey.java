/*
 * Pairs an inner key with an int seed, so one inner key yields a separate cache identity per seed.
 * The seed takes part in the digest, in equality and in the hash, so keys that differ only in seed
 * never match.
 */
package app.cachekey;

import util.HashUtil;

import cache.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class PartitionKey implements Key {
    public final Key key;
    public final int hashSeed;

    public PartitionKey(int hashSeed, Key key) {
        this.hashSeed = hashSeed;
        this.key = key;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        this.key.updateDigest(messageDigest);
        // The seed is appended after the inner key's bytes as four big-endian bytes, the
        // ByteBuffer default; seed 1 adds 00 00 00 01. Swapping the order of these two steps would
        // change every digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.hashSeed).array());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PartitionKey)) return false;
        PartitionKey other = (PartitionKey) object;
        return hashSeed == other.hashSeed &&
                key.equals(other.key);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys always hash alike.
        return HashUtil.hash(hashSeed, key);
    }
}
