/*
 * Binds the fragment_ada_home layout by holding typed references to its root ScrollView and to
 * each child view used in code. Two of those references are nested bindings for included layouts.
 * inflate creates the view tree and hands it to bind. bind looks up every required id in a fixed
 * order and fails with a NullPointerException naming the first id it cannot find. The private
 * constructor is reached only from bind, so every public field is non-null once a binding exists.
 */
package com.fenlavik.android.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

public final class FragmentAdaHomeBinding implements ViewBinding {
  /**
   * The inflated layout's root; it is exposed through getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btDebug;

  @NonNull
  public final Button btRegisterUserAction;

  @NonNull
  public final CheckBox cbAdsAllowed;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flNative;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * A binding for an included layout, not a View. Its own root is reached through its getRoot().
   */
  @NonNull
  public final PartialAdaConfigTunerBinding inConfigTuner;

  @NonNull
  public final PartialAdaShowAdsBinding inShowAds;

  @NonNull
  public final TextView tvAdapterInfo;

  @NonNull
  public final TextView tvAdapterTitle;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvConfigTitle;

  @NonNull
  public final TextView tvGeneralInfo;

  @NonNull
  public final TextView tvGeneralInfoTitle;

  @NonNull
  public final TextView tvOtherTitle;

  @NonNull
  public final TextView tvTrackerInfo;

  @NonNull
  public final TextView tvTrackerInfoTitle;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvUserInfoTitle;

  /**
   * Private, so bind is the only way to create an instance, and every field has passed its null
   * check first.
   */
  private FragmentAdaHomeBinding(@NonNull ScrollView rootView, @NonNull Button btDebug,
      @NonNull Button btRegisterUserAction, @NonNull CheckBox cbAdsAllowed,
      @NonNull FrameLayout flBanner, @NonNull FrameLayout flNative,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull PartialAdaConfigTunerBinding inConfigTuner,
      @NonNull PartialAdaShowAdsBinding inShowAds, @NonNull TextView tvAdapterInfo,
      @NonNull TextView tvAdapterTitle, @NonNull TextView tvConfig,
      @NonNull TextView tvConfigTitle, @NonNull TextView tvGeneralInfo,
      @NonNull TextView tvGeneralInfoTitle, @NonNull TextView tvOtherTitle,
      @NonNull TextView tvTrackerInfo, @NonNull TextView tvTrackerInfoTitle,
      @NonNull TextView tvUserInfo, @NonNull TextView tvUserInfoTitle) {
    this.rootView = rootView;
    this.btDebug = btDebug;
    this.btRegisterUserAction = btRegisterUserAction;
    this.cbAdsAllowed = cbAdsAllowed;
    this.flBanner = flBanner;
    this.flNative = flNative;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.inConfigTuner = inConfigTuner;
    this.inShowAds = inShowAds;
    this.tvAdapterInfo = tvAdapterInfo;
    this.tvAdapterTitle = tvAdapterTitle;
    this.tvConfig = tvConfig;
    this.tvConfigTitle = tvConfigTitle;
    this.tvGeneralInfo = tvGeneralInfo;
    this.tvGeneralInfoTitle = tvGeneralInfoTitle;
    this.tvOtherTitle = tvOtherTitle;
    this.tvTrackerInfo = tvTrackerInfo;
    this.tvTrackerInfoTitle = tvTrackerInfoTitle;
    this.tvUserInfo = tvUserInfo;
    this.tvUserInfoTitle = tvUserInfoTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and adds the view manually afterwards, so bind
    // receives the inflated root itself rather than the parent that attaching would return.
    View root = inflater.inflate(R.layout.fragment_ada_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdaHomeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path can name the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception below.
    missingId: {
      id = R.id.bt_debug;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      Button btDebug = ViewBindings.findChildViewById(rootView, id);
      if (btDebug == null) {
        break missingId;
      }

      id = R.id.bt_registerUserAction;
      Button btRegisterUserAction = ViewBindings.findChildViewById(rootView, id);
      if (btRegisterUserAction == null) {
        break missingId;
      }

      id = R.id.cb_adsAllowed;
      CheckBox cbAdsAllowed = ViewBindings.findChildViewById(rootView, id);
      if (cbAdsAllowed == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_native;
      FrameLayout flNative = ViewBindings.findChildViewById(rootView, id);
      if (flNative == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.in_configTuner;
      // Looked up as a plain View because its concrete type belongs to the included layout. It is
      // then wrapped in that layout's own binding.
      View inConfigTuner = ViewBindings.findChildViewById(rootView, id);
      if (inConfigTuner == null) {
        break missingId;
      }
      // Any failure inside the nested bind surfaces from this call, before the remaining ids are
      // checked.
      PartialAdaConfigTunerBinding binding_inConfigTuner = PartialAdaConfigTunerBinding.bind(inConfigTuner);

      id = R.id.in_showAds;
      View inShowAds = ViewBindings.findChildViewById(rootView, id);
      if (inShowAds == null) {
        break missingId;
      }
      PartialAdaShowAdsBinding binding_inShowAds = PartialAdaShowAdsBinding.bind(inShowAds);

      id = R.id.tv_adapterInfo;
      TextView tvAdapterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapterInfo == null) {
        break missingId;
      }

      id = R.id.tv_adapterTitle;
      TextView tvAdapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_config;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tv_configTitle;
      TextView tvConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTitle == null) {
        break missingId;
      }

      id = R.id.tv_generalInfo;
      TextView tvGeneralInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralInfo == null) {
        break missingId;
      }

      id = R.id.tv_generalInfoTitle;
      TextView tvGeneralInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_otherTitle;
      TextView tvOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tv_trackerInfo;
      TextView tvTrackerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerInfo == null) {
        break missingId;
      }

      id = R.id.tv_trackerInfoTitle;
      TextView tvTrackerInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_userInfo;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_userInfoTitle;
      TextView tvUserInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoTitle == null) {
        break missingId;
      }

      // rootView must really be a ScrollView, or this cast throws ClassCastException after every
      // lookup has succeeded.
      return new FragmentAdaHomeBinding((ScrollView) rootView, btDebug, btRegisterUserAction,
          cbAdsAllowed, flBanner, flNative, guidelineLeft, guidelineRight, binding_inConfigTuner,
          binding_inShowAds, tvAdapterInfo,
          tvAdapterTitle, tvConfig, tvConfigTitle, tvGeneralInfo, tvGeneralInfoTitle, tvOtherTitle,
          tvTrackerInfo, tvTrackerInfoTitle, tvUserInfo, tvUserInfoTitle);
    }
    // getResourceName turns the int id into "package:type/entry" form. For example, a missing
    // tv_config is reported as "<package>:id/tv_config".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
