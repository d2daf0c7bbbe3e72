/*
 * Event value that carries a count of interstitials seen. Equality and hash depend only on amount,
 * so two events with the same amount are interchangeable, for example as map keys.
 */
package analytics;

import events.AnalyticsEvent;

public final class InterstitialSeen extends AnalyticsEvent {
    public final int amount;

    public InterstitialSeen(int amount) {
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof InterstitialSeen) && this.amount == ((InterstitialSeen) obj).amount;
    }

    @Override
    public final int hashCode() {
        // The amount itself is the hash, which stays consistent with equals comparing only amount.
        return this.amount;
    }

    @Override
    public final String toString() {
        return androidx.appcompat.graphics.drawable.a_2.m(this.amount, ")", new StringBuilder("InterSeen(amount="));
    }
}
