/*
 * Wraps the block-type screen's two text options: either inflate overload builds the tree and
 * calls bind, which requires tv_lock and then tv_lock_and_report. A binding is returned only when
 * both are found; otherwise bind throws a NullPointerException with the missing resource name,
 * checking tv_lock first.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

/**
 * Holds the LinearLayout root of R.layout.fragment_report_choose_block_type and its required children.
 */
public final class FragmentReportChooseBlockTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvLockAndReport;

  private FragmentReportChooseBlockTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLock, @NonNull TextView tvLockAndReport) {
    this.rootView = rootView;
    this.tvLock = tvLock;
    this.tvLockAndReport = tvLockAndReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout that bind received, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentReportChooseBlockTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportChooseBlockTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_choose_block_type, parent, false);
    // With attachToParent true, the root is added as parent's last child; parent must then be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportChooseBlockTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.tv_lock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_lock_and_report;
      TextView tvLockAndReport = ViewBindings.findChildViewById(rootView, id);
      if (tvLockAndReport == null) {
        break missingId;
      }

      return new FragmentReportChooseBlockTypeBinding((LinearLayout) rootView, tvLock, tvLockAndReport);
    }
    // getResourceName gives the "package:type/name" form of the ID left in id, for example the
    // tv_lock entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
