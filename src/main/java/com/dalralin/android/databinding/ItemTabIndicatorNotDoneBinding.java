/*
 * Binds R.layout.item_tab_indicator_not_done in the same way. The root is kept as a View, and bind
 * requires only that it is non-null before wrapping it.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalralin.android.R;

public final class ItemTabIndicatorNotDoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemTabIndicatorNotDoneBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabIndicatorNotDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its XML layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabIndicatorNotDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tab_indicator_not_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabIndicatorNotDoneBinding bind(@NonNull View rootView) {
    // A null view is rejected here, since the constructor would otherwise store it without
    // complaint.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTabIndicatorNotDoneBinding(rootView);
  }
}
