/*
 * Snapshot of storage space built from total and available byte counts, with both ratios computed
 * once in the constructor. Equality and hash use only the two counts, because the ratios follow
 * from them.
 */
package storage;

public final class StorageSpaceStat {
    public final long availableBytes;
    public final double availableRatio;
    public final long totalBytes;
    public final double usedRatio;

    public StorageSpaceStat(long totalBytes, long availableBytes) {
        this.totalBytes = totalBytes;
        this.availableBytes = availableBytes;
        // A zero total gives availableRatio 0, and so usedRatio 1, instead of dividing by zero;
        // total 200 with 50 available gives 0.25 and 0.75.
        this.availableRatio = totalBytes == 0 ? 0.0d : (double) availableBytes / totalBytes;
        this.usedRatio = 1.0d - this.availableRatio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageSpaceStat)) {
            return false;
        }
        StorageSpaceStat storageSpaceStat = (StorageSpaceStat) obj;
        return this.totalBytes == storageSpaceStat.totalBytes && this.availableBytes == storageSpaceStat.availableBytes;
    }

    @Override
    public final int hashCode() {
        long total = this.totalBytes;
        long available = this.availableBytes;
        // Each long is folded to an int by xoring its high and low halves, then the two are
        // combined with the usual multiplier of 31.
        return (((int) (total ^ (total >>> 32))) * 31) + ((int) (available ^ (available >>> 32)));
    }

    @Override
    public final String toString() {
        return new StringBuilder("StorageSpaceStat(totalBytes=").append(this.totalBytes)
                .append(", availableBytes=").append(this.availableBytes).append(')').toString();
    }
}
