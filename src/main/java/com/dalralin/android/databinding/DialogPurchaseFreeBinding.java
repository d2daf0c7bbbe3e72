/*
 * Binds the dialog_purchase_free layout, a FrameLayout root holding a coin image, a coin
 * LinearLayout and two text views, to public final fields. inflate always inflates without
 * attaching, adds the root to the parent only on request, and hands it to bind. bind looks the
 * four children up in a fixed order and stops at the first one missing.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

public final class DialogPurchaseFreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final LinearLayout llCoinView;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so every instance comes from bind after all four lookups succeeded.
   */
  private DialogPurchaseFreeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCoin,
      @NonNull LinearLayout llCoinView, @NonNull TextView tvCoins, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivCoin = ivCoin;
    this.llCoinView = llCoinView;
    this.tvCoins = tvCoins;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; otherwise the parent only resolves the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_purchase_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseFreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order decides the error: if iv_coin is found but ll_coinView is not, id holds ll_coinView,
    // tv_coins and tv_type are never searched, and the exception names ll_coinView.
    missingId: {
      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.ll_coinView;
      LinearLayout llCoinView = ViewBindings.findChildViewById(rootView, id);
      if (llCoinView == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new DialogPurchaseFreeBinding((FrameLayout) rootView, ivCoin, llCoinView, tvCoins,
          tvType);
    }
    // Resolves the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
