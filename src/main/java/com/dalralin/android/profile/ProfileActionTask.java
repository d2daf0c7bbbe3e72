/*
 * Runs on the UI thread to finish a like or favorite request for the profile shown in the
 * callback's fragment. Case 0 sets the flag, case 1 clears it, and both send ProfileEvent 11 for
 * that profile to the fragment's lifecycle callback.
 */
package com.dalralin.android.profile;

import android.widget.Toast;

import listeners.LifecycleListener;
import model.ProfileEvent;

public final class ProfileActionTask implements Runnable {

  public final int kind;
  public final ProfileLoadCallback callback;

  public ProfileActionTask(ProfileLoadCallback callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        this.callback.applyFlag(true);
        LifecycleListener.notifyListeners(new ProfileEvent(11, this.callback.fragment.filter), this.callback.fragment.lifecycleCallback);
        break;
      case 1:
        this.callback.applyFlag(false);
        LifecycleListener.notifyListeners(new ProfileEvent(11, this.callback.fragment.filter), this.callback.fragment.lifecycleCallback);
        break;
      default:
        // Restores the value captured when the callback was built. ProfileLoadCallback picks this
        // case on cancel, and on a network error, which it treats as a cancel.
        this.callback.applyFlag(this.callback.flag);
        Toast.makeText(this.callback.fragment.mAct, 2132017417, 0).show();
        break;
    }
  }
}
