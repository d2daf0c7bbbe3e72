/*
 * Callbacks a host gives profile screens: back, refresh, languages.
 */
package com.dalralin.android.profile;

public interface ProfileActions {
    void onBack();
    void onRefresh();
    void showLanguages();
    void hideLanguages();
}
