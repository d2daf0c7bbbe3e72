/*
 * Binds the fragment_hot_or_not_cupichat layout to typed fields: a ConstraintLayout root holding a
 * FrameLayout container, two FloatingActionButtons, two AppCompatImageViews and a welcome-bonus
 * text. It shares four child ids with the fragment_hot_or_not binding but adds iv_logo_icon and
 * iv_setting, so the two binding classes are not interchangeable. inflate inflates without
 * attaching, attaches on request and then calls bind, which checks six ids in order and throws at
 * the first missing one.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBrivoFenCupichatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHotContainer;

  @NonNull
  public final FloatingActionButton ivDisLike;

  @NonNull
  public final FloatingActionButton ivLike;

  /**
   * Both image fields use AppCompatImageView, so the layout must declare those views as that class
   * or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivLogoIcon;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final TextView tvWelcomeBonus;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private FragmentBrivoFenCupichatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHotContainer, @NonNull FloatingActionButton ivDisLike,
      @NonNull FloatingActionButton ivLike, @NonNull AppCompatImageView ivLogoIcon,
      @NonNull AppCompatImageView ivSetting, @NonNull TextView tvWelcomeBonus) {
    this.rootView = rootView;
    this.flHotContainer = flHotContainer;
    this.ivDisLike = ivDisLike;
    this.ivLike = ivLike;
    this.ivLogoIcon = ivLogoIcon;
    this.ivSetting = ivSetting;
    this.tvWelcomeBonus = tvWelcomeBonus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrivoFenCupichatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrivoFenCupichatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only resolves layout params; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_hot_or_not_cupichat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrivoFenCupichatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order fixes which view is reported: if fl_hotContainer, iv_disLike and iv_like exist but
    // iv_logo_icon does not, id holds iv_logo_icon, and iv_setting and tv_welcome_bonus are never
    // searched.
    missingId: {
      id = R.id.fl_hotContainer;
      FrameLayout flHotContainer = ViewBindings.findChildViewById(rootView, id);
      if (flHotContainer == null) {
        break missingId;
      }

      id = R.id.iv_disLike;
      FloatingActionButton ivDisLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLike == null) {
        break missingId;
      }

      id = R.id.iv_like;
      FloatingActionButton ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_logo_icon;
      AppCompatImageView ivLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_welcome_bonus;
      TextView tvWelcomeBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeBonus == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentBrivoFenCupichatBinding((ConstraintLayout) rootView, flHotContainer,
          ivDisLike, ivLike, ivLogoIcon, ivSetting, tvWelcomeBonus);
    }
    // getResourceName maps the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
