/*
 * Binds R.layout.partial_personality, a TableLayout root with three TextViews located by id
 * beneath it. bind searches for them in a fixed order and returns a binding only when all three
 * exist. Otherwise it throws with the resource name of the first one missing.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

public final class PartialPersonalityBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView tvLookingFor;

  @NonNull
  public final TextView tvPurchaseState;

  @NonNull
  public final TextView tvSexuality;

  private PartialPersonalityBinding(@NonNull TableLayout rootView, @NonNull TextView tvLookingFor,
      @NonNull TextView tvPurchaseState, @NonNull TextView tvSexuality) {
    this.rootView = rootView;
    this.tvLookingFor = tvLookingFor;
    this.tvPurchaseState = tvPurchaseState;
    this.tvSexuality = tvSexuality;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPersonalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPersonalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_personality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPersonalityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path below. id is updated before
    // each search, so it still holds the id that failed. If tv_lookingFor and tv_purchaseState are
    // found but tv_sexuality is not, the message names tv_sexuality.
    missingId: {
      id = R.id.tv_lookingFor;
      TextView tvLookingFor = ViewBindings.findChildViewById(rootView, id);
      if (tvLookingFor == null) {
        break missingId;
      }

      id = R.id.tv_purchaseState;
      TextView tvPurchaseState = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseState == null) {
        break missingId;
      }

      id = R.id.tv_sexuality;
      TextView tvSexuality = ViewBindings.findChildViewById(rootView, id);
      if (tvSexuality == null) {
        break missingId;
      }

      // The root cast happens last, after all children are found; a root that is not a TableLayout
      // throws ClassCastException here.
      return new PartialPersonalityBinding((TableLayout) rootView, tvLookingFor, tvPurchaseState,
          tvSexuality);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
