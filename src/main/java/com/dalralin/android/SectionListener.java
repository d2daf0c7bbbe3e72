/*
 * Callbacks a section screen sends to its host: filter changes, first content loaded, clicks on
 * profiles, messages, more profiles or purchase, and not enough coins.
 */
package com.dalralin.android;

import com.dalralin.android.model.ProfileBase;

public interface SectionListener {
    /**
     * Called when user changes his filter.
     */
    void onFilterChanged();

    void onInitialContentLoaded();

    void onMoreProfilesClicked();

    void onPurchaseClicked();

    void onProfileClicked(ProfileBase profile);

    void onMessageClicked(ProfileBase profile);

    void onNotEnoughCoins();
}
