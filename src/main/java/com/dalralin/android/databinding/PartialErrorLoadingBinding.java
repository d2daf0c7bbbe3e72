/*
 * Binds R.layout.partial_error_loading, whose root LinearLayout doubles as llErrorContainer. Every
 * inflate path ends in bind, which validates and casts the root.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalralin.android.R;

public final class PartialErrorLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llErrorContainer;

  private PartialErrorLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llErrorContainer) {
    this.rootView = rootView;
    this.llErrorContainer = llErrorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialErrorLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialErrorLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_error_loading, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialErrorLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is a different widget type; null has already been
    // rejected above.
    LinearLayout llErrorContainer = (LinearLayout) rootView;

    return new PartialErrorLoadingBinding((LinearLayout) rootView, llErrorContainer);
  }
}
