/*
 * Immutable value pairing an enabled flag with a coin count. equals and hashCode both use the two
 * fields, so instances work as map keys, and toString prints them under the labels isEnabled and
 * coins.
 */
package app.verify;

public final class VerifyEmailInfo {
    /**
     * Whether the verification is enabled or not
     */
    public final boolean enabled;
    /**
     * The number of coins
     */
    public final int coins;

    public VerifyEmailInfo(boolean enabled, int coins) {
        this.enabled = enabled;
        this.coins = coins;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VerifyEmailInfo)) return false;

        VerifyEmailInfo that = (VerifyEmailInfo) o;

        // Both fields must match; the identity check above only short-cuts the same instance.
        if (enabled != that.enabled) return false;
        return coins == that.coins;

    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses. For enabled true and 5 coins the
        // result is 31 * 1231 + 5 = 38166.
        int result = enabled ? 1231 : 1237;
        result = 31 * result + coins;
        return result;
    }

    @Override
    public String toString() {
        // An enabled instance with 5 coins prints VerifyEmailInfo(isEnabled=true, coins=5).
        return "VerifyEmailInfo(" +
                "isEnabled=" + enabled +
                ", coins=" + coins +
                ')';
    }
}
