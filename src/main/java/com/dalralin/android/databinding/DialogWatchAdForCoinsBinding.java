/*
 * Binds the dialog_watch_ad_for_coins layout (a LinearLayout with the cupid photo, the bonus size
 * and the watch button) to public final fields, as view binding generates it.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

/**
 * Instances come only from bind, which checks all three child views, so each public field is
 * non-null once a binding exists.
 */
public final class DialogWatchAdForCoinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWatchAndEarnCoins;

  @NonNull
  public final ImageView ivCupidPhoto;

  @NonNull
  public final TextView tvBonusSize;

  private DialogWatchAdForCoinsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnWatchAndEarnCoins, @NonNull ImageView ivCupidPhoto,
      @NonNull TextView tvBonusSize) {
    this.rootView = rootView;
    this.btnWatchAndEarnCoins = btnWatchAndEarnCoins;
    this.ivCupidPhoto = ivCupidPhoto;
    this.tvBonusSize = tvBonusSize;
  }

  /**
   * Returns the root as LinearLayout rather than View, so callers can use layout methods without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatchAdForCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes get no LayoutParams, so
    // whoever adds the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatchAdForCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the root get parent-typed layout params while inflate still
    // returns the root itself; the addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_watch_ad_for_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatchAdForCoinsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_watchAndEarnCoins;
      // findChildViewById is generic, so the cast to Button happens at this assignment; a view
      // with this ID of another type throws ClassCastException instead of returning null.
      Button btnWatchAndEarnCoins = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAndEarnCoins == null) {
        break missingId;
      }

      id = R.id.iv_cupidPhoto;
      ImageView ivCupidPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCupidPhoto == null) {
        break missingId;
      }

      id = R.id.tv_bonusSize;
      TextView tvBonusSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusSize == null) {
        break missingId;
      }

      return new DialogWatchAdForCoinsBinding((LinearLayout) rootView, btnWatchAndEarnCoins,
          ivCupidPhoto, tvBonusSize);
    }
    // Reached only through a break, with id left at the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
