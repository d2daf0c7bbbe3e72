/*
 * Gives typed access to the bottom_sheet_search_settings layout through eighteen final public view
 * fields plus its ConstraintLayout root. Inflation passes the new root to bind, which looks up
 * seventeen children by ID one after another. It stops at the first child that cannot be found and
 * turns that child's ID into a resource name for the thrown message. The remaining field,
 * clSearchSettings, is not looked up at all but taken from the root itself, so it and getRoot()
 * return the same object. Once built, the binding holds fixed references into one view tree.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class BottomSheetSearchSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btFind;

  /**
   * Same object as rootView: bind obtains it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout clSearchSettings;

  @NonNull
  public final Group grOnlineSection;

  @NonNull
  public final RangeSlider slAge;

  @NonNull
  public final Slider slDistance;

  @NonNull
  public final SwitchMaterial swOnline;

  @NonNull
  public final ToggleButton tbMan;

  @NonNull
  public final ToggleButton tbWoman;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAgeRange;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvOnlineNowTitle;

  @NonNull
  public final View viDistanceOnlineDivder;

  @NonNull
  public final View view;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private and only called from bind after every lookup has succeeded, so no argument here is
   * null.
   */
  private BottomSheetSearchSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btFind, @NonNull ConstraintLayout clSearchSettings,
      @NonNull Group grOnlineSection, @NonNull RangeSlider slAge, @NonNull Slider slDistance,
      @NonNull SwitchMaterial swOnline, @NonNull ToggleButton tbMan, @NonNull ToggleButton tbWoman,
      @NonNull TextView textView, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView tvAgeRange, @NonNull TextView tvDistance,
      @NonNull TextView tvOnlineNowTitle, @NonNull View viDistanceOnlineDivder,
      @NonNull View view, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.btFind = btFind;
    this.clSearchSettings = clSearchSettings;
    this.grOnlineSection = grOnlineSection;
    this.slAge = slAge;
    this.slDistance = slDistance;
    this.swOnline = swOnline;
    this.tbMan = tbMan;
    this.tbWoman = tbWoman;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvAgeRange = tvAgeRange;
    this.tvDistance = tvDistance;
    this.tvOnlineNowTitle = tvOnlineNowTitle;
    this.viDistanceOnlineDivder = viDistanceOnlineDivder;
    this.view = view;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than View, so callers need no cast to use
    // constraint-specific methods.
    return rootView;
  }

  @NonNull
  public static BottomSheetSearchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must place getRoot() in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSearchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater pick layout parameters from it,
    // while adding the view is left to the explicit addView. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_search_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSearchSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      // IDs are checked in field order, which is also the order of the constructor's parameters; a
      // layout missing both bt_find and sl_age reports bt_find.
      id = R.id.bt_find;
      Button btFind = ViewBindings.findChildViewById(rootView, id);
      if (btFind == null) {
        break missingId;
      }

      // The root itself serves as this field, so there is no ID to record and nothing to miss; id
      // still holds bt_find's value. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException before any later lookup runs.
      ConstraintLayout clSearchSettings = (ConstraintLayout) rootView;

      // Group is a ConstraintLayout helper but still a View, so the same descendant lookup finds
      // it.
      id = R.id.gr_onlineSection;
      Group grOnlineSection = ViewBindings.findChildViewById(rootView, id);
      if (grOnlineSection == null) {
        break missingId;
      }

      id = R.id.sl_age;
      RangeSlider slAge = ViewBindings.findChildViewById(rootView, id);
      if (slAge == null) {
        break missingId;
      }

      id = R.id.sl_distance;
      Slider slDistance = ViewBindings.findChildViewById(rootView, id);
      if (slDistance == null) {
        break missingId;
      }

      id = R.id.sw_online;
      SwitchMaterial swOnline = ViewBindings.findChildViewById(rootView, id);
      if (swOnline == null) {
        break missingId;
      }

      id = R.id.tb_man;
      ToggleButton tbMan = ViewBindings.findChildViewById(rootView, id);
      if (tbMan == null) {
        break missingId;
      }

      id = R.id.tb_woman;
      ToggleButton tbWoman = ViewBindings.findChildViewById(rootView, id);
      if (tbWoman == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_ageRange;
      TextView tvAgeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeRange == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_onlineNowTitle;
      TextView tvOnlineNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNowTitle == null) {
        break missingId;
      }

      id = R.id.vi_distanceOnlineDivder;
      View viDistanceOnlineDivder = ViewBindings.findChildViewById(rootView, id);
      if (viDistanceOnlineDivder == null) {
        break missingId;
      }

      // view, view3 and view4 are plain View references, so any widget type carrying these IDs
      // satisfies the lookup.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both arguments end up as the same
      // ConstraintLayout.
      return new BottomSheetSearchSettingsBinding((ConstraintLayout) rootView, btFind,
          clSearchSettings, grOnlineSection, slAge, slDistance, swOnline, tbMan, tbWoman, textView,
          textView3, textView4, tvAgeRange, tvDistance, tvOnlineNowTitle, viDistanceOnlineDivder,
          view, view3, view4);
    }
    // getResourceName gives the package:type/entry form. For example, a missing age slider yields
    // "com.dalralin.android:id/sl_age" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
