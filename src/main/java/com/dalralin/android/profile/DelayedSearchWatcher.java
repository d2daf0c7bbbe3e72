package com.dalralin.android.profile;

import android.text.Editable;
import android.text.TextWatcher;

import deferred.DelayedTask;

/**
 * Debounces edits by posting one delayed task per change, each tagged with a sequence number.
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
        this.owner.handler.postDelayed(new DelayedTask(this, snapshotId, 4, editable), delay);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
