/*
 * Binds the ad manager's stub switches. inflate creates the layout, adds it to a parent only on
 * request, then hands the root to bind, which looks up the three checkboxes by id in a fixed
 * order. The first lookup that fails stops the search and is reported by resource name in a
 * NullPointerException, so a binding exists only when every view was found.
 */
package com.fenlavik.android.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalralin.android.R;

/**
 * Holds the LinearLayout root of R.layout.partial_ada_config_tuner: the ad manager's stub switches.
 */
public final class PartialAdaConfigTunerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbStubAppOpenAds;

  @NonNull
  public final CheckBox cbStubInter;

  @NonNull
  public final CheckBox cbStubReward;

  /**
   * Private, so instances come only from bind after all three views are found.
   */
  private PartialAdaConfigTunerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbStubAppOpenAds, @NonNull CheckBox cbStubInter, @NonNull CheckBox cbStubReward) {
    this.rootView = rootView;
    this.cbStubAppOpenAds = cbStubAppOpenAds;
    this.cbStubInter = cbStubInter;
    this.cbStubReward = cbStubReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAdaConfigTunerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied until the caller attaches it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAdaConfigTunerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always receives the inflated root rather than
    // the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_ada_config_tuner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAdaConfigTunerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.cb_stubAppOpenAds;
      CheckBox cbStubAppOpenAds = ViewBindings.findChildViewById(rootView, id);
      if (cbStubAppOpenAds == null) {
        break missingId;
      }

      id = R.id.cb_stubInter;
      CheckBox cbStubInter = ViewBindings.findChildViewById(rootView, id);
      if (cbStubInter == null) {
        break missingId;
      }

      id = R.id.cb_stubReward;
      CheckBox cbStubReward = ViewBindings.findChildViewById(rootView, id);
      if (cbStubReward == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PartialAdaConfigTunerBinding((LinearLayout) rootView, cbStubAppOpenAds, cbStubInter, cbStubReward);
    }
    // getResourceName gives the full name, such as com.dalralin.android:id/cb_stubInter, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
