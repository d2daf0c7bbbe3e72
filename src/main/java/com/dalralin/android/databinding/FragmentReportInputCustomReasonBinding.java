/*
 * Binds the LinearLayout root of the custom-reason report layout to its back image, message field
 * and send button. A caller either inflates the layout through one of the inflate overloads or
 * hands an already inflated root to bind. Both paths end in bind, which resolves every child
 * before building the binding. After that the binding only holds final references, and getRoot
 * gives back the root.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

/**
 * Holds the LinearLayout root of R.layout.fragment_report_input_custom_reason and its required children.
 */
public final class FragmentReportInputCustomReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final Button btnSend;

  private FragmentReportInputCustomReasonBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull EditText etMessage, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etMessage = etMessage;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportInputCustomReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportInputCustomReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so the returned binding
    // wraps the inflated root and never the parent; attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_report_input_custom_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportInputCustomReasonBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new FragmentReportInputCustomReasonBinding((LinearLayout) rootView, btnBack, etMessage, btnSend);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so a missing send
    // button produces a message naming btn_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
