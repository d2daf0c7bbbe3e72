/*
 * Holds a root view with its button and icon children, as passed in; getRoot returns that root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binds dialog_verify_email, inflated into VerifyEmailView itself (the root).
 */
public final class DialogVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView icon;

  /**
   * Nothing is looked up or inflated here; the caller must already have found both children in the
   * root.
   */
  public DialogVerifyEmailBinding(@NonNull View rootView, @NonNull MaterialButton button,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
