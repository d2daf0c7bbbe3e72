/*
 * Binds the activity_purchase_constructor layout to typed fields: inflate builds the view tree and
 * passes it to bind, which looks up the apply button, the demo button and the JSON field, and
 * creates the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first ID it could not find.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalralin.android.R;

/**
 * Holds the LinearLayout root of R.layout.activity_purchase_constructor: the purchase-screen JSON editor and its two buttons.
 */
public final class ActivityPurchaseConstructorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnDemo;

  @NonNull
  public final EditText etJsonConfig;

  private ActivityPurchaseConstructorBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply, @NonNull Button btnDemo, @NonNull EditText etJsonConfig) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnDemo = btnDemo;
    this.etJsonConfig = etJsonConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseConstructorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseConstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or parent.addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_purchase_constructor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseConstructorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so when a check breaks out of the block, id still
    // names the view that was not found and the code after the block can report it. Lookups run in
    // the order btn_apply, btn_demo, et_jsonConfig, so only the first missing one is reported.
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_demo;
      Button btnDemo = ViewBindings.findChildViewById(rootView, id);
      if (btnDemo == null) {
        break missingId;
      }

      id = R.id.et_jsonConfig;
      EditText etJsonConfig = ViewBindings.findChildViewById(rootView, id);
      if (etJsonConfig == null) {
        break missingId;
      }

      return new ActivityPurchaseConstructorBinding((LinearLayout) rootView, btnApply, btnDemo, etJsonConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
