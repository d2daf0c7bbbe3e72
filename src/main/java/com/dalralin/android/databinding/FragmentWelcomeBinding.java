/*
 * Binds the fragment_welcome layout, a ConstraintLayout root with sign-in buttons, logo images, a
 * progress bar and two text views, to typed fields. inflate inflates the layout and passes its
 * root to bind. bind finds each child by id in field order and builds the binding through the
 * private constructor only when all are present; otherwise it throws with the resource name of the
 * first missing id.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.button.MaterialButton;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the Facebook SDK LoginButton type while the other buttons are MaterialButton, so the
   * element at bt_facebookSdkContinueButton must be a LoginButton or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LoginButton btFacebookSdkContinueButton;

  @NonNull
  public final MaterialButton btnContinueWithFacebook;

  @NonNull
  public final MaterialButton btnContinueWithGoogle;

  @NonNull
  public final MaterialButton btnSignUpWithEmail;

  @NonNull
  public final ImageView ivLogoIcon;

  @NonNull
  public final ImageView ivLogoText;

  @NonNull
  public final ProgressBar pbProgressIndicator;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvSignIn;

  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButton btFacebookSdkContinueButton,
      @NonNull MaterialButton btnContinueWithFacebook,
      @NonNull MaterialButton btnContinueWithGoogle, @NonNull MaterialButton btnSignUpWithEmail,
      @NonNull ImageView ivLogoIcon, @NonNull ImageView ivLogoText,
      @NonNull ProgressBar pbProgressIndicator, @NonNull TextView tvDisclaimer,
      @NonNull TextView tvSignIn) {
    this.rootView = rootView;
    this.btFacebookSdkContinueButton = btFacebookSdkContinueButton;
    this.btnContinueWithFacebook = btnContinueWithFacebook;
    this.btnContinueWithGoogle = btnContinueWithGoogle;
    this.btnSignUpWithEmail = btnSignUpWithEmail;
    this.ivLogoIcon = ivLogoIcon;
    this.ivLogoText = ivLogoText;
    this.pbProgressIndicator = pbProgressIndicator;
    this.tvDisclaimer = tvDisclaimer;
    this.tvSignIn = tvSignIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root itself, which bind needs; the
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in field declaration order, and each one overwrites id first, so after a break
    // id names exactly the view that was absent.
    missingId: {
      id = R.id.bt_facebookSdkContinueButton;
      LoginButton btFacebookSdkContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (btFacebookSdkContinueButton == null) {
        break missingId;
      }

      id = R.id.btn_continueWithFacebook;
      MaterialButton btnContinueWithFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueWithFacebook == null) {
        break missingId;
      }

      id = R.id.btn_continueWithGoogle;
      MaterialButton btnContinueWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueWithGoogle == null) {
        break missingId;
      }

      id = R.id.btn_signUpWithEmail;
      MaterialButton btnSignUpWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUpWithEmail == null) {
        break missingId;
      }

      // The field names are the ids with underscores removed and camel-cased, so iv_logo_icon is
      // stored in ivLogoIcon.
      id = R.id.iv_logo_icon;
      ImageView ivLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo_text;
      ImageView ivLogoText = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoText == null) {
        break missingId;
      }

      // The id pb_progressIndicator also appears in the test login layout. The lookup is scoped to
      // this rootView, so a view with the same id in another hierarchy is not found here.
      id = R.id.pb_progressIndicator;
      ProgressBar pbProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressIndicator == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_signIn;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast is reached only after all child lookups have
      // succeeded.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, btFacebookSdkContinueButton,
          btnContinueWithFacebook, btnContinueWithGoogle, btnSignUpWithEmail, ivLogoIcon, ivLogoText,
          pbProgressIndicator, tvDisclaimer, tvSignIn);
    }
    // The name comes from the id the failing step assigned, e.g. com.dalralin.android:id/tv_signIn
    // when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so a layout missing any required view fails as soon as it is bound rather
    // than on first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
