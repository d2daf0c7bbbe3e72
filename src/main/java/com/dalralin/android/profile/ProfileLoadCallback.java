package com.dalralin.android.profile;

import app.core.ResultCallback;

import com.dalralin.android.SimpleNetListener;

/**
 * Result of a favorite or like request for the shown user: applies the flag and refreshes the
 * matching button.
 */
public final class ProfileLoadCallback implements ResultCallback, SimpleNetListener {

  public final int kind;
  public final ProfileFragment fragment;
  public final boolean flag;
  public final long requestId;

  /**
   * A flag value of 1 tracks the like state, and any other value tracks the favorite state. The
   * current value and profile id are captured so that a cancel can restore them.
   */
  public ProfileLoadCallback(final ProfileFragment fragment, int flag) {
    this.kind = flag;
    switch (flag) {
      case 1:
        this.fragment = fragment;
        this.flag = fragment.filter.liked;
        this.requestId = fragment.filter.id;
        break;
      default:
        this.fragment = fragment;
        this.flag = fragment.filter.favorite;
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
          fragment.filter.favorite = flag;
          fragment.updateLikeIcon();
        }
        break;
      default:
        if (fragment.filter.id == requestId) {
          fragment.filter.liked = flag;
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
          fragment.mAct.runOnUiThread(new ProfileActionRunnable(this, 0));
        break;
      default:
        if (fragment.isAdded())
          fragment.mAct.runOnUiThread(new ProfileActionTask(this, 0));
        break;
    }
  }

  @Override
  public void onFailure() {
    switch (kind) {
      case 0:
        if (fragment.isAdded())
          fragment.mAct.runOnUiThread(new ProfileActionRunnable(this, 2));
        break;
      default:
        if (fragment.isAdded())
          fragment.mAct.runOnUiThread(new ProfileActionTask(this, 1));
        break;
    }
  }

  @Override
  public void onCancel() {
    switch (kind) {
      case 0:
        if (fragment.isAdded())
          fragment.mAct.runOnUiThread(new ProfileActionRunnable(this, 1));
        break;
      default:
        if (fragment.isAdded())
          fragment.mAct.runOnUiThread(new ProfileActionTask(this, 2));
        break;
    }
  }

  /**
   * A network error is handled as a cancel.
   */
  @Override
  public void onError() {
    onCancel();
  }
}
