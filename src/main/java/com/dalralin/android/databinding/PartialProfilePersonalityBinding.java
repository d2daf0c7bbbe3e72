/*
 * Binds R.layout.partial_profile_personality, a TableLayout root with four TextViews found by id
 * beneath it. bind looks up location, lookingFor, purchaseState and sexuality in that order. It
 * builds the binding only if all four are present; otherwise it throws with the name of the first
 * missing id. Both inflate overloads call bind, so a layout without one of these ids fails as soon
 * as it is inflated.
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

public final class PartialProfilePersonalityBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLookingFor;

  @NonNull
  public final TextView tvPurchaseState;

  @NonNull
  public final TextView tvSexuality;

  private PartialProfilePersonalityBinding(@NonNull TableLayout rootView,
      @NonNull TextView tvLocation, @NonNull TextView tvLookingFor,
      @NonNull TextView tvPurchaseState, @NonNull TextView tvSexuality) {
    this.rootView = rootView;
    this.tvLocation = tvLocation;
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
  public static PartialProfilePersonalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialProfilePersonalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_profile_personality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialProfilePersonalityBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the code after this block while id still holds the id just
    // searched. For example, a layout with tv_location but no tv_lookingFor stops at the second
    // lookup and reports tv_lookingFor, without checking the rest.
    missingId: {
      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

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

      // Reached only with all four children found; the root must be a TableLayout or this cast
      // throws.
      return new PartialProfilePersonalityBinding((TableLayout) rootView, tvLocation, tvLookingFor,
          tvPurchaseState, tvSexuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the full resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
