/*
 * Binds the LinearLayout root of the terms layout to two checkbox and label pairs, one for the
 * terms and one for the policy, and to a continue button. The inflate overloads always inflate
 * unattached, optionally add the view to the parent, and then delegate to bind. bind resolves the
 * five children in a fixed order and builds the binding only when all of them exist. The binding
 * itself holds no logic: it stores final references for the fragment to wire up.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

/**
 * Holds the LinearLayout root of R.layout.fragment_terms and its required children.
 */
public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAgreeWithTerms;

  @NonNull
  public final TextView tvAgreeWithTerms;

  @NonNull
  public final CheckBox cbAgreeWithPolicy;

  @NonNull
  public final TextView tvAgreeWithPolicy;

  @NonNull
  public final Button btnContinue;

  private FragmentTermsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAgreeWithTerms, @NonNull TextView tvAgreeWithTerms, @NonNull CheckBox cbAgreeWithPolicy, @NonNull TextView tvAgreeWithPolicy, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.cbAgreeWithTerms = cbAgreeWithTerms;
    this.tvAgreeWithTerms = tvAgreeWithTerms;
    this.cbAgreeWithPolicy = cbAgreeWithPolicy;
    this.tvAgreeWithPolicy = tvAgreeWithPolicy;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the binding always wraps the layout root;
    // passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      // Lookups run in the order terms checkbox, terms label, policy checkbox, policy label,
      // button. If both checkboxes are missing, the error names only cb_agree_with_terms, because
      // lookup stops at the first miss.
      id = R.id.cb_agree_with_terms;
      CheckBox cbAgreeWithTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeWithTerms == null) {
        break missingId;
      }

      id = R.id.tv_agree_with_terms;
      TextView tvAgreeWithTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeWithTerms == null) {
        break missingId;
      }

      id = R.id.cb_agree_with_policy;
      CheckBox cbAgreeWithPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeWithPolicy == null) {
        break missingId;
      }

      id = R.id.tv_agree_with_policy;
      TextView tvAgreeWithPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeWithPolicy == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Built only after every lookup returned a view; the cast needs the layout root to be a
      // LinearLayout.
      return new FragmentTermsBinding((LinearLayout) rootView, cbAgreeWithTerms, tvAgreeWithTerms, cbAgreeWithPolicy, tvAgreeWithPolicy, btnContinue);
    }
    // Resolves the ID of the first missing child to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
