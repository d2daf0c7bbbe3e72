/*
 * Binds the activity_register_cupichat layout, a LinearLayout root with one FrameLayout container
 * and the debug TextView, to typed fields. inflate always inflates detached and then optionally adds the root to the
 * parent, before bind finds the container by id or throws naming the missing view.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

public final class ActivityRegisterCupichatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout llMainContainer;

  @NonNull
  public final TextView tvDebug;

  private ActivityRegisterCupichatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout llMainContainer, @NonNull TextView tvDebug) {
    this.rootView = rootView;
    this.llMainContainer = llMainContainer;
    this.tvDebug = tvDebug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterCupichatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterCupichatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params only; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_register_cupichat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterCupichatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id for the
    // message below.
    missingId: {
      id = R.id.ll_mainContainer;
      FrameLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      // Assumes the given view is this layout's LinearLayout root; another type throws
      // ClassCastException.
      return new ActivityRegisterCupichatBinding((LinearLayout) rootView, llMainContainer, tvDebug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
