/*
 * Binds the views of the fragment_test_login layout to typed fields so callers never call
 * findViewById themselves. Control runs inflate, then bind, then the private constructor. bind
 * looks up each required child id in turn. It either returns a binding whose fields are all
 * non-null or throws naming the first id it could not find. The fields are final and set once, so
 * a binding describes one view tree for its whole life.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.facebook.login.widget.LoginButton;

public final class FragmentTestLoginBinding implements ViewBinding {
  /**
   * The layout root that was handed to bind, cast to FrameLayout; only getRoot exposes it, unlike
   * the public child fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btBackendLogin;

  @NonNull
  public final Button btBackendRegister;

  /**
   * Declared as the Facebook SDK LoginButton, not android.widget.Button. The lookup in bind
   * assigns to this type, so the element at bt_facebookSdkContinueButton must be a LoginButton or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final LoginButton btFacebookSdkContinueButton;

  @NonNull
  public final Button btFreeFirebaseAccount;

  @NonNull
  public final Button btGetFacebookAccessToken;

  @NonNull
  public final Button btGetFirebaseIdToken1;

  @NonNull
  public final Button btGetFirebaseIdToken2;

  @NonNull
  public final Button btGetFirebaseIdToken3;

  @NonNull
  public final Button btGetFirebaseUserByFacebookAccessToken;

  @NonNull
  public final Button btGetFirebaseUserByFirebaseUI;

  @NonNull
  public final Button btGetFirebaseUserByGoogleSignInAccount;

  @NonNull
  public final Button btGoogleSignIn;

  @NonNull
  public final Button btLogoutFromFirebase;

  @NonNull
  public final Button btOneTapLoginByFacebookSignIn;

  @NonNull
  public final Button btOneTapLoginByFirebaseUI;

  @NonNull
  public final Button btOneTapLoginByGoogleSignIn;

  @NonNull
  public final Button btRestartApp;

  @NonNull
  public final Button btSetCustomEmailToFirebaseUser;

  @NonNull
  public final Button btShowFacebookKeyHashes;

  @NonNull
  public final EditText etBirthdate;

  @NonNull
  public final ProgressBar pbProgressIndicator;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final TextView tvBackendUserInfo;

  @NonNull
  public final TextView tvFacebookKeyHashes;

  @NonNull
  public final TextView tvFacebookUserInfo;

  @NonNull
  public final TextView tvFirebaseIdToken;

  @NonNull
  public final TextView tvFirebaseUserInfo;

  @NonNull
  public final TextView tvGoogleUserInfo;

  private FragmentTestLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btBackendLogin,
      @NonNull Button btBackendRegister, @NonNull LoginButton btFacebookSdkContinueButton,
      @NonNull Button btFreeFirebaseAccount, @NonNull Button btGetFacebookAccessToken,
      @NonNull Button btGetFirebaseIdToken1, @NonNull Button btGetFirebaseIdToken2,
      @NonNull Button btGetFirebaseIdToken3,
      @NonNull Button btGetFirebaseUserByFacebookAccessToken,
      @NonNull Button btGetFirebaseUserByFirebaseUI,
      @NonNull Button btGetFirebaseUserByGoogleSignInAccount, @NonNull Button btGoogleSignIn,
      @NonNull Button btLogoutFromFirebase, @NonNull Button btOneTapLoginByFacebookSignIn,
      @NonNull Button btOneTapLoginByFirebaseUI, @NonNull Button btOneTapLoginByGoogleSignIn,
      @NonNull Button btRestartApp, @NonNull Button btSetCustomEmailToFirebaseUser,
      @NonNull Button btShowFacebookKeyHashes, @NonNull EditText etBirthdate,
      @NonNull ProgressBar pbProgressIndicator, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull TextView tvBackendUserInfo,
      @NonNull TextView tvFacebookKeyHashes, @NonNull TextView tvFacebookUserInfo,
      @NonNull TextView tvFirebaseIdToken, @NonNull TextView tvFirebaseUserInfo,
      @NonNull TextView tvGoogleUserInfo) {
    this.rootView = rootView;
    this.btBackendLogin = btBackendLogin;
    this.btBackendRegister = btBackendRegister;
    this.btFacebookSdkContinueButton = btFacebookSdkContinueButton;
    this.btFreeFirebaseAccount = btFreeFirebaseAccount;
    this.btGetFacebookAccessToken = btGetFacebookAccessToken;
    this.btGetFirebaseIdToken1 = btGetFirebaseIdToken1;
    this.btGetFirebaseIdToken2 = btGetFirebaseIdToken2;
    this.btGetFirebaseIdToken3 = btGetFirebaseIdToken3;
    this.btGetFirebaseUserByFacebookAccessToken = btGetFirebaseUserByFacebookAccessToken;
    this.btGetFirebaseUserByFirebaseUI = btGetFirebaseUserByFirebaseUI;
    this.btGetFirebaseUserByGoogleSignInAccount = btGetFirebaseUserByGoogleSignInAccount;
    this.btGoogleSignIn = btGoogleSignIn;
    this.btLogoutFromFirebase = btLogoutFromFirebase;
    this.btOneTapLoginByFacebookSignIn = btOneTapLoginByFacebookSignIn;
    this.btOneTapLoginByFirebaseUI = btOneTapLoginByFirebaseUI;
    this.btOneTapLoginByGoogleSignIn = btOneTapLoginByGoogleSignIn;
    this.btRestartApp = btRestartApp;
    this.btSetCustomEmailToFirebaseUser = btSetCustomEmailToFirebaseUser;
    this.btShowFacebookKeyHashes = btShowFacebookKeyHashes;
    this.etBirthdate = etBirthdate;
    this.pbProgressIndicator = pbProgressIndicator;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.tvBackendUserInfo = tvBackendUserInfo;
    this.tvFacebookKeyHashes = tvFacebookKeyHashes;
    this.tvFacebookUserInfo = tvFacebookUserInfo;
    this.tvFirebaseIdToken = tvFirebaseIdToken;
    this.tvFirebaseUserInfo = tvFirebaseUserInfo;
    this.tvGoogleUserInfo = tvGoogleUserInfo;
  }

  /**
   * Returns the root as FrameLayout rather than View, so callers that need layout-specific methods
   * need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentTestLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, because LayoutInflater.inflate returns
    // the parent instead of the layout root when it attaches. bind needs the layout's own root.
    // The parent, if any, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_test_login, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as it came from this layout. Ids are
   * checked in field declaration order, and no binding is built until all of them are found.
   */
  @NonNull
  public static FragmentTestLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The block ends in a return, so the code after it runs only when a break fires, that is, only
    // when some view was not found.
    missingId: {
      id = R.id.bt_backendLogin;
      // The type of the result comes from the variable it is assigned to. A view of a different
      // class under this id therefore throws ClassCastException here instead of yielding null.
      Button btBackendLogin = ViewBindings.findChildViewById(rootView, id);
      if (btBackendLogin == null) {
        break missingId;
      }

      id = R.id.bt_backendRegister;
      // Example: if bt_backendLogin is found but bt_backendRegister is not, id is
      // R.id.bt_backendRegister when the break runs, so the error names the second button.
      Button btBackendRegister = ViewBindings.findChildViewById(rootView, id);
      if (btBackendRegister == null) {
        break missingId;
      }

      id = R.id.bt_facebookSdkContinueButton;
      LoginButton btFacebookSdkContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (btFacebookSdkContinueButton == null) {
        break missingId;
      }

      id = R.id.bt_freeFirebaseAccount;
      Button btFreeFirebaseAccount = ViewBindings.findChildViewById(rootView, id);
      if (btFreeFirebaseAccount == null) {
        break missingId;
      }

      id = R.id.bt_getFacebookAccessToken;
      Button btGetFacebookAccessToken = ViewBindings.findChildViewById(rootView, id);
      if (btGetFacebookAccessToken == null) {
        break missingId;
      }

      id = R.id.bt_getFirebaseIdToken1;
      Button btGetFirebaseIdToken1 = ViewBindings.findChildViewById(rootView, id);
      if (btGetFirebaseIdToken1 == null) {
        break missingId;
      }

      id = R.id.bt_getFirebaseIdToken2;
      Button btGetFirebaseIdToken2 = ViewBindings.findChildViewById(rootView, id);
      if (btGetFirebaseIdToken2 == null) {
        break missingId;
      }

      id = R.id.bt_getFirebaseIdToken3;
      Button btGetFirebaseIdToken3 = ViewBindings.findChildViewById(rootView, id);
      if (btGetFirebaseIdToken3 == null) {
        break missingId;
      }

      id = R.id.bt_getFirebaseUserByFacebookAccessToken;
      Button btGetFirebaseUserByFacebookAccessToken = ViewBindings.findChildViewById(rootView, id);
      if (btGetFirebaseUserByFacebookAccessToken == null) {
        break missingId;
      }

      id = R.id.bt_getFirebaseUserByFirebaseUI;
      Button btGetFirebaseUserByFirebaseUI = ViewBindings.findChildViewById(rootView, id);
      if (btGetFirebaseUserByFirebaseUI == null) {
        break missingId;
      }

      id = R.id.bt_getFirebaseUserByGoogleSignInAccount;
      Button btGetFirebaseUserByGoogleSignInAccount = ViewBindings.findChildViewById(rootView, id);
      if (btGetFirebaseUserByGoogleSignInAccount == null) {
        break missingId;
      }

      id = R.id.bt_googleSignIn;
      Button btGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.bt_logoutFromFirebase;
      Button btLogoutFromFirebase = ViewBindings.findChildViewById(rootView, id);
      if (btLogoutFromFirebase == null) {
        break missingId;
      }

      id = R.id.bt_oneTapLoginByFacebookSignIn;
      Button btOneTapLoginByFacebookSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btOneTapLoginByFacebookSignIn == null) {
        break missingId;
      }

      id = R.id.bt_oneTapLoginByFirebaseUI;
      Button btOneTapLoginByFirebaseUI = ViewBindings.findChildViewById(rootView, id);
      if (btOneTapLoginByFirebaseUI == null) {
        break missingId;
      }

      id = R.id.bt_oneTapLoginByGoogleSignIn;
      Button btOneTapLoginByGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btOneTapLoginByGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.bt_restartApp;
      Button btRestartApp = ViewBindings.findChildViewById(rootView, id);
      if (btRestartApp == null) {
        break missingId;
      }

      id = R.id.bt_setCustomEmailToFirebaseUser;
      Button btSetCustomEmailToFirebaseUser = ViewBindings.findChildViewById(rootView, id);
      if (btSetCustomEmailToFirebaseUser == null) {
        break missingId;
      }

      id = R.id.bt_showFacebookKeyHashes;
      Button btShowFacebookKeyHashes = ViewBindings.findChildViewById(rootView, id);
      if (btShowFacebookKeyHashes == null) {
        break missingId;
      }

      // etBirthdate is the only EditText. Like the buttons above it, it must be present, or
      // binding stops here with id set to R.id.et_birthdate.
      id = R.id.et_birthdate;
      EditText etBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (etBirthdate == null) {
        break missingId;
      }

      id = R.id.pb_progressIndicator;
      ProgressBar pbProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressIndicator == null) {
        break missingId;
      }

      // The two radio buttons are looked up separately and stored as separate fields. Nothing here
      // groups them or reads which one is checked.
      id = R.id.rb_female;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.tv_backendUserInfo;
      TextView tvBackendUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBackendUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_facebookKeyHashes;
      TextView tvFacebookKeyHashes = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookKeyHashes == null) {
        break missingId;
      }

      id = R.id.tv_facebookUserInfo;
      TextView tvFacebookUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_firebaseIdToken;
      TextView tvFirebaseIdToken = ViewBindings.findChildViewById(rootView, id);
      if (tvFirebaseIdToken == null) {
        break missingId;
      }

      id = R.id.tv_firebaseUserInfo;
      TextView tvFirebaseUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFirebaseUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_googleUserInfo;
      TextView tvGoogleUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleUserInfo == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every lookup succeeds. A root of another type
      // with a missing child is therefore reported as a missing view, not as a ClassCastException.
      return new FragmentTestLoginBinding((FrameLayout) rootView, btBackendLogin, btBackendRegister,
          btFacebookSdkContinueButton, btFreeFirebaseAccount, btGetFacebookAccessToken,
          btGetFirebaseIdToken1, btGetFirebaseIdToken2, btGetFirebaseIdToken3,
          btGetFirebaseUserByFacebookAccessToken, btGetFirebaseUserByFirebaseUI,
          btGetFirebaseUserByGoogleSignInAccount, btGoogleSignIn, btLogoutFromFirebase,
          btOneTapLoginByFacebookSignIn, btOneTapLoginByFirebaseUI, btOneTapLoginByGoogleSignIn,
          btRestartApp, btSetCustomEmailToFirebaseUser, btShowFacebookKeyHashes, etBirthdate,
          pbProgressIndicator, rbFemale, rbMale, tvBackendUserInfo, tvFacebookKeyHashes,
          tvFacebookUserInfo, tvFirebaseIdToken, tvFirebaseUserInfo, tvGoogleUserInfo);
    }
    // getResourceName turns the int id into a "package:type/entry" name so the message is
    // readable, e.g. com.dalralin.android:id/bt_backendLogin when the first button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, is what lets every public field be used later without a null
    // check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
