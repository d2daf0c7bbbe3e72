/*
 * Exposes the detailed-reason screen's back image, title, text and item list as typed fields.
 * inflate produces the view tree and hands it to bind, which searches for btn_back, tv_title,
 * tv_text and lv_items in that order and builds the binding only when all four exist. The first
 * absent one ends binding with a NullPointerException carrying its resource name.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

/**
 * Holds the LinearLayout root of R.layout.fragment_report_choose_detailed_reason and its required children.
 */
public final class FragmentReportChooseDetailedReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBack is an ImageView, not a Button; the lookup cast relies on the layout declaring that
   * type.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ListView lvItems;

  private FragmentReportChooseDetailedReasonBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvTitle, @NonNull TextView tvText, @NonNull ListView lvItems) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.tvText = tvText;
    this.lvItems = lvItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportChooseDetailedReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportChooseDetailedReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's root rather than parent, which
    // is what bind expects; parent, when given, only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.fragment_report_choose_detailed_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportChooseDetailedReasonBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.lv_items;
      // Assigning the generic result to ListView inserts a cast, so a view with this ID of another
      // class throws ClassCastException rather than being reported as missing.
      ListView lvItems = ViewBindings.findChildViewById(rootView, id);
      if (lvItems == null) {
        break missingId;
      }

      return new FragmentReportChooseDetailedReasonBinding((LinearLayout) rootView, btnBack, tvTitle, tvText, lvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
