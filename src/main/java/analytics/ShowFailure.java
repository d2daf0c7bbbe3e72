/*
 * Reasons why an interstitial was not shown. AnalyticsLogger.logShowFailure puts the constant's
 * name into the event name, so renaming a constant changes the logged event.
 */
package analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShowFailure {
    CHANCE,
    COOLDOWN,
    NOT_INITIALIZED,
    NOT_READY,
    PLACEMENT_OFF,
    INTERNAL_ERROR,
    ADS_IS_NOT_ALLOWED,
    REWARD_PRIORITY,
    NOT_ENOUGH_TIME,
    NOT_ENOUGH_CLICKS,
    FULLSCREEN_AD_IS_ALREADY_SHOWING;

    /**
     * Immutable list of all constants, built from values() by Kotlin's enumEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
