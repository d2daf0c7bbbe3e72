/*
 * Binds the ad manager's test panel: five buttons and the native size spinner. inflate creates the
 * layout, adds it to a parent only on request, and passes the root to bind, which finds each view
 * by id under that root in a fixed order. The first view not found ends the search with a
 * NullPointerException naming its id, so every field of a returned binding is set.
 */
package com.fenlavik.android.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalralin.android.R;

/**
 * Holds the LinearLayout root of R.layout.partial_ada_show_ads: the buttons that show each ad type and the native size picker.
 */
public final class PartialAdaShowAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btShowAppOpenAds;

  @NonNull
  public final Button btShowBanner;

  @NonNull
  public final Button btShowInter;

  @NonNull
  public final Button btShowNative;

  @NonNull
  public final Button btShowReward;

  @NonNull
  public final Spinner spNativeType;

  private PartialAdaShowAdsBinding(@NonNull LinearLayout rootView, @NonNull Button btShowAppOpenAds, @NonNull Button btShowBanner, @NonNull Button btShowInter, @NonNull Button btShowNative, @NonNull Button btShowReward, @NonNull Spinner spNativeType) {
    this.rootView = rootView;
    this.btShowAppOpenAds = btShowAppOpenAds;
    this.btShowBanner = btShowBanner;
    this.btShowInter = btShowInter;
    this.btShowNative = btShowNative;
    this.btShowReward = btShowReward;
    this.spNativeType = spNativeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAdaShowAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAdaShowAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_ada_show_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAdaShowAdsBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the return and lands on the throw, with id still holding the failed lookup.
    // Lookups run top to bottom, so if both bt_showNative and sp_nativeType are absent, only
    // bt_showNative is reported.
    missingId: {
      id = R.id.bt_showAppOpenAds;
      Button btShowAppOpenAds = ViewBindings.findChildViewById(rootView, id);
      if (btShowAppOpenAds == null) {
        break missingId;
      }

      id = R.id.bt_showBanner;
      Button btShowBanner = ViewBindings.findChildViewById(rootView, id);
      if (btShowBanner == null) {
        break missingId;
      }

      id = R.id.bt_showInter;
      Button btShowInter = ViewBindings.findChildViewById(rootView, id);
      if (btShowInter == null) {
        break missingId;
      }

      id = R.id.bt_showNative;
      Button btShowNative = ViewBindings.findChildViewById(rootView, id);
      if (btShowNative == null) {
        break missingId;
      }

      id = R.id.bt_showReward;
      Button btShowReward = ViewBindings.findChildViewById(rootView, id);
      if (btShowReward == null) {
        break missingId;
      }

      id = R.id.sp_nativeType;
      Spinner spNativeType = ViewBindings.findChildViewById(rootView, id);
      if (spNativeType == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PartialAdaShowAdsBinding((LinearLayout) rootView, btShowAppOpenAds, btShowBanner, btShowInter, btShowNative, btShowReward, spNativeType);
    }
    // getResourceName gives the full name, such as com.dalralin.android:id/sp_nativeType, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
