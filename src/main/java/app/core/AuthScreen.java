/*
 * Lists the two auth screens, REGISTER and MAIN, with a cached entries list.
 */
package app.core;

import kotlin.enums.EnumEntries;

public enum AuthScreen {
    REGISTER,
    MAIN;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
