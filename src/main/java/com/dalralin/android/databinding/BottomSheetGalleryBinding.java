/*
 * Gives typed access to the bottom_sheet_gallery layout: a ConstraintLayout root holding a button,
 * two frame containers, a RecyclerView and a text view. Inflating hands the new root to bind,
 * which checks those five children in a fixed order. It builds the binding only when all of them
 * exist, and otherwise throws with the resource name of the first missing one.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;

public final class BottomSheetGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btPermission;

  @NonNull
  public final FrameLayout flCamera;

  @NonNull
  public final FrameLayout flGallery;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvPermission;

  /**
   * Reachable only through bind, so each view passed in has already been found under the same
   * root.
   */
  private BottomSheetGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btPermission, @NonNull FrameLayout flCamera, @NonNull FrameLayout flGallery,
      @NonNull RecyclerView rvImages, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.btPermission = btPermission;
    this.flCamera = flCamera;
    this.flGallery = flGallery;
    this.rvImages = rvImages;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done explicitly below, so a caller passing a parent with
    // attachToParent false still gets parent-based layout parameters without the view being added.
    View root = inflater.inflate(R.layout.bottom_sheet_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      // Lookups run in field order: if both bt_permission and rv_images were absent, the block
      // breaks at bt_permission and the message names only that one.
      id = R.id.bt_permission;
      Button btPermission = ViewBindings.findChildViewById(rootView, id);
      if (btPermission == null) {
        break missingId;
      }

      id = R.id.fl_camera;
      FrameLayout flCamera = ViewBindings.findChildViewById(rootView, id);
      if (flCamera == null) {
        break missingId;
      }

      id = R.id.fl_gallery;
      FrameLayout flGallery = ViewBindings.findChildViewById(rootView, id);
      if (flGallery == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout's root is some other
      // type.
      return new BottomSheetGalleryBinding((ConstraintLayout) rootView, btPermission, flCamera,
          flGallery, rvImages, tvPermission);
    }
    // Reached only by a break, so id still holds the ID assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
