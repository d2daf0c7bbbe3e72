/*
 * Lists the two suggestion modes, OLD_COMBINED and BY_BONUSES_ONLY, with a cached entries list.
 */
package app.core;

import kotlin.enums.EnumEntries;

public enum SuggestionMode {
    OLD_COMBINED,
    BY_BONUSES_ONLY;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
