/*
 * Builds a table from AdEvent ordinals to switch case numbers 1 to 3, so a switch over AdEvent can
 * branch on an int; unlisted events stay 0.
 */
package app.core;

import ads.AdEvent;

public abstract class AdEventSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[AdEvent.values().length];
        // If a constant no longer exists at runtime, its entry is skipped and stays 0 rather than
        // failing class loading.
        try {
            iArr[AdEvent.MANAGER_INTER_MISSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AdEvent.SDK_INTER_DISPLAYED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AdEvent.SDK_INIT_FINISHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
