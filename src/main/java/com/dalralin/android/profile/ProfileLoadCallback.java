package com.dalralin.android.profile;

import app.core.ResultCallback;

/**
 * Result callback that applies a flag of the shown user and refreshes the matching like or chat
 * button.
 */
public final class ProfileLoadCallback implements ResultCallback {

  public final int kind;
  public final ProfileFragment fragment;
  public final boolean flag;
  public final long requestId;

  /**
   * A flag value of 1 tracks chat state, and any other value tracks the like state. The current
   * value and profile id are captured so that a cancel can restore them.
   */
  public ProfileLoadCallback(final ProfileFragment fragment, int flag) {
    this.kind = flag;
    switch (flag) {
      case 1:
        this.fragment = fragment;
        this.flag = fragment.filter.chatEnabled;
        this.requestId = fragment.filter.id;
        break;
      default:
        this.fragment = fragment;
        this.flag = fragment.filter.liked;
        this.requestId = fragment.filter.id;
        break;
    }
  }

  /**
   * Ignored when the fragment now shows a different profile than the one requested.
   */
  public final void applyFlag(boolean flag) {
    switch (kind) {
      case 0:
        if (fragment.filter.id == requestId) {
          fragment.filter.liked = flag;
          fragment.updateLikeIcon();
        }
        break;
      default:
        if (fragment.filter.id == requestId) {
          fragment.filter.chatEnabled = flag;
          fragment.updateChatIcon();
        }
        break;
    }
  }

  @Override
  public void onSuccess() {
    // Results are applied on the UI thread, and only while the fragment is added.
    switch (kind) {
      case 0:
        if (fragment.isAdded())
          fragment.activity.runOnUiThread(new ProfileActionRunnable(this, 0));
        break;
      default:
        if (fragment.isAdded())
          fragment.activity.runOnUiThread(new ProfileActionTask(this, 0));
        break;
    }
  }

  @Override
  public void onFailure() {
    switch (kind) {
      case 0:
        if (fragment.isAdded())
          fragment.activity.runOnUiThread(new ProfileActionRunnable(this, 2));
        break;
      default:
        if (fragment.isAdded())
          fragment.activity.runOnUiThread(new ProfileActionTask(this, 1));
        break;
    }
  }

  @Override
  public void onCancel() {
    switch (kind) {
      case 0:
        if (fragment.isAdded())
          fragment.activity.runOnUiThread(new ProfileActionRunnable(this, 1));
        break;
      default:
        if (fragment.isAdded())
          fragment.activity.runOnUiThread(new ProfileActionTask(this, 2));
        break;
    }
  }
}
