/*
 * Binds R.layout.partial_preloader_interlocutor, whose root LinearLayout is exposed twice, through
 * getRoot and as flMainContainer. inflate hands the view to bind for a null check and a cast.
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

public final class PartialPreloaderInterlocutorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flMainContainer;

  private PartialPreloaderInterlocutorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flMainContainer) {
    this.rootView = rootView;
    this.flMainContainer = flMainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPreloaderInterlocutorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPreloaderInterlocutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params. When attachment is asked for, the
    // addView call does it, and parent must be non-null.
    View root = inflater.inflate(R.layout.partial_preloader_interlocutor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPreloaderInterlocutorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    LinearLayout flMainContainer = (LinearLayout) rootView;

    return new PartialPreloaderInterlocutorBinding((LinearLayout) rootView, flMainContainer);
  }
}
