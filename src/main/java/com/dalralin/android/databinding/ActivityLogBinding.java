/*
 * Gives typed access to the views of the activity_log layout, whose root is a LinearLayout. Both
 * inflate methods build the view tree and pass its root to bind. bind resolves the six required
 * children by ID and either returns a binding holding them or throws naming the first one absent.
 * Every reference is final and set once, so a binding stays tied to the single tree it was built
 * from and has to be rebuilt if that tree is inflated again.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPush;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final RadioButton rbApp;

  @NonNull
  public final RadioButton rbFenlavikTracker;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final TextView tvLog;

  /**
   * Private, so the only way to get an instance is bind, which has already confirmed that every
   * argument is non-null.
   */
  private ActivityLogBinding(@NonNull LinearLayout rootView, @NonNull Button btnPush,
      @NonNull Button btnRefresh, @NonNull RadioButton rbApp,
      @NonNull RadioButton rbFenlavikTracker, @NonNull RadioGroup rgType,
      @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.btnPush = btnPush;
    this.btnRefresh = btnRefresh;
    this.rbApp = rbApp;
    this.rbFenlavikTracker = rbFenlavikTracker;
    this.rgType = rgType;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to derive layout parameters from, and nothing
    // is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attachment
    // happens in the next step, so attachToParent alone decides it. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.btn_push;
      Button btnPush = ViewBindings.findChildViewById(rootView, id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.rb_app;
      RadioButton rbApp = ViewBindings.findChildViewById(rootView, id);
      if (rbApp == null) {
        break missingId;
      }

      id = R.id.rb_fenlavikTracker;
      RadioButton rbFenlavikTracker = ViewBindings.findChildViewById(rootView, id);
      if (rbFenlavikTracker == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new ActivityLogBinding((LinearLayout) rootView, btnPush, btnRefresh, rbApp,
          rbFenlavikTracker, rgType, tvLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
