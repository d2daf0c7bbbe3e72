/*
 * Runs one of three follow-ups for a ProfileLoadCallback. Kind 0 applies true and any kind other
 * than 0 or 1 applies false; both then notify lifecycle listeners with a type-12 ProfileEvent for
 * the fragment's filter. Kind 1 reapplies the callback's own flag and shows a short toast without
 * sending any event.
 */
package com.dalralin.android.profile;

import android.widget.Toast;

import listeners.LifecycleListener;
import model.ProfileEvent;

public final class ProfileActionRunnable    implements Runnable {

    public final int kind;
    public final ProfileLoadCallback owner;

    public ProfileActionRunnable(ProfileLoadCallback callback, int method_id) {
        this.kind = method_id;
        this.owner = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ProfileLoadCallback callback1 = this.owner;
                callback1.applyFlag(false);
                ProfileFragment fragment1 = callback1.fragment;
                LifecycleListener.notifyListeners(new ProfileEvent(12, fragment1.filter), fragment1.lifecycleCallback);
                break;
            case 0:
                ProfileLoadCallback callback = this.owner;
                callback.applyFlag(true);
                ProfileFragment fragment = callback.fragment;
                LifecycleListener.notifyListeners(new ProfileEvent(12, fragment.filter), fragment.lifecycleCallback);
                break;
            case 1:
                ProfileLoadCallback callback2 = this.owner;
                callback2.applyFlag(callback2.flag);
                // The toast takes the fragment's activity as its context.
                Toast.makeText(callback2.fragment.mAct, 2132017416, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
