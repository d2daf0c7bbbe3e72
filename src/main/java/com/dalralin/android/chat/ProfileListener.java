package com.dalralin.android.chat;

import com.dalralin.android.model.ProfileInfo;

/**
 * Receives a user's profile loaded by ChatLoader (null when the reply was not a profile).
 */
public interface ProfileListener {
    void onEvent(ProfileInfo profile);
}
