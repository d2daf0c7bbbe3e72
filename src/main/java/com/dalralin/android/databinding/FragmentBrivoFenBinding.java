/*
 * Binds the fragment_hot_or_not layout, a ConstraintLayout root with a FrameLayout container, two
 * FloatingActionButtons and a welcome-bonus text, to typed fields. inflate always inflates
 * detached, adds the root to the parent only on request, and passes it to bind. bind looks up the
 * four children in order and throws at the first missing one, naming it by resource name.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBrivoFenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHotContainer;

  /**
   * Declared as FloatingActionButton, so the layout's iv_disLike must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final FloatingActionButton ivDisLike;

  @NonNull
  public final FloatingActionButton ivLike;

  @NonNull
  public final TextView tvWelcomeBonus;

  /**
   * Private; instances come only from bind once every lookup succeeded.
   */
  private FragmentBrivoFenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHotContainer, @NonNull FloatingActionButton ivDisLike,
      @NonNull FloatingActionButton ivLike, @NonNull TextView tvWelcomeBonus) {
    this.rootView = rootView;
    this.flHotContainer = flHotContainer;
    this.ivDisLike = ivDisLike;
    this.ivLike = ivLike;
    this.tvWelcomeBonus = tvWelcomeBonus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrivoFenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrivoFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; with attachToParent true the parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.fragment_hot_or_not, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrivoFenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every step sets id first, so a break leaves id naming the missing view; for example, a
    // missing iv_like means tv_welcome_bonus is never searched.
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

      id = R.id.tv_welcome_bonus;
      TextView tvWelcomeBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeBonus == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentBrivoFenBinding((ConstraintLayout) rootView, flHotContainer, ivDisLike,
          ivLike, tvWelcomeBonus);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
