package com.dalralin.android.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalralin.android.R;
import com.dalralin.android.api.UserApi;

/**
 * Debounces edits of the about-me text by posting one delayed task per change, each tagged with a
 * sequence number; only the last one saves. An empty text is not saved: the field shows the app's
 * message instead.
 */
public final class DelayedSearchWatcher implements TextWatcher {

    public final ProfileEditFragment2 owner;
    public int pendingCount;

    public DelayedSearchWatcher(ProfileEditFragment2 fragment) {
        this.owner = fragment;
        this.pendingCount = 0;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Every edit bumps the counter; the delayed task receives the value it was posted with.
        final int snapshotId = ++this.pendingCount;
        // Delay is in milliseconds. After three quick edits pendingCount is 3, and only the third
        // task carries 3.
        final int delay = 500;
        this.owner.handler.postDelayed(() -> {
            if (snapshotId != this.pendingCount) return;
            ProfileEditFragment2 fragment = this.owner;
            String text = editable.toString().trim();
            if (text.isEmpty()) {
                fragment.textInputLayout.setError(fragment.getString(R.string.profile_aboutMeEmpty_error));
                return;
            }
            fragment.textInputLayout.setError(null);
            fragment.profile.aboutMe = text;
            UserApi.saveProfileAsync(fragment.profile.buildPropertyJson("aboutMe"), fragment.listener);
            if (fragment.callbacks != null) fragment.callbacks.onRefresh();
        }, delay);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
