/*
 * Binds the fragment_user_settings layout, a LinearLayout root holding a scroll view, a toolbar
 * and several included rows, to typed fields. bind casts the root, looks up each child id in
 * order, and wraps each included row in its own binding via ItemProfileSettingsBinding.bind or
 * ItemProfileInfoBinding.bind. If any id is absent, it throws naming that id. The constructor is
 * private, so bind is the only way to obtain a binding.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentUserSettingsBinding implements ViewBinding {
  /**
   * Same object as mainContainer: bind uses the passed root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds the nested binding made from the view at v_account rather than the view itself, so the
   * row's own children are reached through it.
   */
  @NonNull
  public final ItemProfileSettingsBinding vAccount;

  @NonNull
  public final ItemProfileSettingsBinding vHelp;

  @NonNull
  public final ItemProfileInfoBinding vLang;

  @NonNull
  public final ItemProfileSettingsBinding vPrivacy;

  @NonNull
  public final ItemProfileInfoBinding vSafety;

  /**
   * The only row kept as a bare View; bind looks it up but wraps it in no nested binding.
   */
  @NonNull
  public final View vSafetyBottomDivider;

  @NonNull
  public final ItemProfileSettingsBinding vTerms;

  @NonNull
  public final ItemProfileInfoBinding vTheme;

  private FragmentUserSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull ScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull ItemProfileSettingsBinding vAccount,
      @NonNull ItemProfileSettingsBinding vHelp, @NonNull ItemProfileInfoBinding vLang,
      @NonNull ItemProfileSettingsBinding vPrivacy, @NonNull ItemProfileInfoBinding vSafety,
      @NonNull View vSafetyBottomDivider, @NonNull ItemProfileSettingsBinding vTerms,
      @NonNull ItemProfileInfoBinding vTheme) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.vAccount = vAccount;
    this.vHelp = vHelp;
    this.vLang = vLang;
    this.vPrivacy = vPrivacy;
    this.vSafety = vSafety;
    this.vSafetyBottomDivider = vSafetyBottomDivider;
    this.vTerms = vTerms;
    this.vTheme = vTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the call returns the layout root, not the parent; attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_user_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // mainContainer is the root itself, not a lookup, so it can never be the missing id. The
      // cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_account;
      View vAccount = ViewBindings.findChildViewById(rootView, id);
      if (vAccount == null) {
        break missingId;
      }
      // Each include is bound right after it is found. If a later id is missing, the nested
      // bindings already made are simply dropped along with the exception.
      ItemProfileSettingsBinding binding_vAccount = ItemProfileSettingsBinding.bind(vAccount);

      id = R.id.v_help;
      View vHelp = ViewBindings.findChildViewById(rootView, id);
      if (vHelp == null) {
        break missingId;
      }
      ItemProfileSettingsBinding binding_vHelp = ItemProfileSettingsBinding.bind(vHelp);

      id = R.id.v_lang;
      View vLang = ViewBindings.findChildViewById(rootView, id);
      if (vLang == null) {
        break missingId;
      }
      ItemProfileInfoBinding binding_vLang = ItemProfileInfoBinding.bind(vLang);

      id = R.id.v_privacy;
      View vPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (vPrivacy == null) {
        break missingId;
      }
      ItemProfileSettingsBinding binding_vPrivacy = ItemProfileSettingsBinding.bind(vPrivacy);

      id = R.id.v_safety;
      View vSafety = ViewBindings.findChildViewById(rootView, id);
      if (vSafety == null) {
        break missingId;
      }
      ItemProfileInfoBinding binding_vSafety = ItemProfileInfoBinding.bind(vSafety);

      id = R.id.v_safetyBottomDivider;
      View vSafetyBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSafetyBottomDivider == null) {
        break missingId;
      }

      id = R.id.v_terms;
      View vTerms = ViewBindings.findChildViewById(rootView, id);
      if (vTerms == null) {
        break missingId;
      }
      ItemProfileSettingsBinding binding_vTerms = ItemProfileSettingsBinding.bind(vTerms);

      id = R.id.v_theme;
      View vTheme = ViewBindings.findChildViewById(rootView, id);
      if (vTheme == null) {
        break missingId;
      }
      ItemProfileInfoBinding binding_vTheme = ItemProfileInfoBinding.bind(vTheme);

      // rootView is cast again here. The stored rootView and mainContainer end up as one and the
      // same view.
      return new FragmentUserSettingsBinding((LinearLayout) rootView, mainContainer, scrollView,
          toolbar, binding_vAccount, binding_vHelp, binding_vLang, binding_vPrivacy, binding_vSafety,
          vSafetyBottomDivider, binding_vTerms, binding_vTheme);
    }
    // Example: if every view but v_theme is present, id is R.id.v_theme and the message ends in
    // id/v_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
