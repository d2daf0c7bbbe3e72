/*
 * View binding of R.layout.fragment_register_age_cupichat (LinearLayout root): the age spinner.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

/**
 * Needs exactly one child to bind; an instance exists only once bind has found the Spinner, so
 * spAge is never null.
 */
public final class FragmentRegisterAgeCupichatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spAge;

  private FragmentRegisterAgeCupichatBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spAge) {
    this.rootView = rootView;
    this.spAge = spAge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterAgeCupichatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterAgeCupichatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the returned view is its own root; adding
    // it to parent happens next only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_register_age_cupichat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterAgeCupichatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If sp_age is absent, or the root is not a ViewGroup, the lookup returns null and bind
      // throws a NullPointerException with the ID's resource name.
      id = R.id.sp_age;
      Spinner spAge = ViewBindings.findChildViewById(rootView, id);
      if (spAge == null) {
        break missingId;
      }

      return new FragmentRegisterAgeCupichatBinding((LinearLayout) rootView, spAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
