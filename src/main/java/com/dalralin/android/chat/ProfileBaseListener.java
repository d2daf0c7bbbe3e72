package com.dalralin.android.chat;

import com.dalralin.android.model.InterlocutorProfile;

/**
 * Result of a ChatLoader call that returns the chat: the chat, a refusal, or no answer.
 */
public interface ProfileBaseListener {
    void onSuccess(InterlocutorProfile profile);

    void onFailure();

    void onError();
}
