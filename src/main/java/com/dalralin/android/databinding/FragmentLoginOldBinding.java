/*
 * View binding of R.layout.fragment_login_old (LinearLayout root): the email and password fields,
 * the password's TextInputLayout, the login button and the forgot-password link.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds five children of fragment_login_old. bind creates an instance only after every one of them
 * is found, so none of the public fields is null.
 */
public final class FragmentLoginOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvForgotPass;

  private FragmentLoginOldBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull TextInputLayout tilPassword, @NonNull TextView tvForgotPass) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tilPassword = tilPassword;
    this.tvForgotPass = tvForgotPass;
  }

  /**
   * Covariant override that narrows ViewBinding's View return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach, so the returned root is not yet part of any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here in every case so that inflate returns the layout root and not parent;
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_login_old, parent, false);
    // Attaching needs a non-null parent; passing true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginOldBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all misses a single exit: each break jumps past the constructor call
    // to the throw, and id, set just before every lookup, names the child that was missing. With
    // btn_login present but et_email absent, the message names et_email, and et_password is never
    // searched.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tv_forgotPass;
      TextView tvForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPass == null) {
        break missingId;
      }

      return new FragmentLoginOldBinding((LinearLayout) rootView, btnLogin, etEmail, etPassword,
          tilPassword, tvForgotPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
