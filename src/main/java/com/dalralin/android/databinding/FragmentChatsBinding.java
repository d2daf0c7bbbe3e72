/*
 * Binds the fragment_chats layout to typed fields: a FrameLayout root holding a preloader button,
 * error and chat containers, favorite controls, two RecyclerViews, a SwipeRefreshLayout, chat and
 * welcome-bonus text, a nested error-loading binding and a VerifyEmailView. inflate inflates
 * detached, attaches only on request, then calls bind. bind checks sixteen ids in a fixed order
 * and stops at the first one missing, reporting it by resource name. The v_error child is the one
 * departure from plain lookup: it is found as a View and wrapped by
 * PartialErrorLoadingBinding.bind, so its children are reached through that nested binding.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.dalralin.android.view.VerifyEmailView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentChatsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btPreloader;

  @NonNull
  public final FrameLayout flErrContainer;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout llChatContainer;

  @NonNull
  public final LinearLayout llChatInfoContainer;

  @NonNull
  public final LinearLayout llFavoriteContainer;

  @NonNull
  public final LinearLayout llPreloaderContainer;

  @NonNull
  public final LinearLayout llTouchesContainer;

  @NonNull
  public final RecyclerView rvInterlocutors;

  @NonNull
  public final RecyclerView rvTouches;

  @NonNull
  public final SwitchMaterial swFavorite;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvChats;

  /**
   * The same id name appears in the hot-or-not layouts; lookups are scoped to this rootView, so it
   * resolves within this layout only.
   */
  @NonNull
  public final TextView tvWelcomeBonus;

  /**
   * Holds the nested binding rather than a view, so code reaches the error-loading children
   * through this object.
   */
  @NonNull
  public final PartialErrorLoadingBinding vError;

  @NonNull
  public final VerifyEmailView vVerifyEmail;

  /**
   * Private; bind is the only caller and passes each argument already checked non-null.
   */
  private FragmentChatsBinding(@NonNull FrameLayout rootView, @NonNull Button btPreloader,
      @NonNull FrameLayout flErrContainer, @NonNull ImageView ivFavorite,
      @NonNull LinearLayout llChatContainer, @NonNull LinearLayout llChatInfoContainer,
      @NonNull LinearLayout llFavoriteContainer, @NonNull LinearLayout llPreloaderContainer,
      @NonNull LinearLayout llTouchesContainer, @NonNull RecyclerView rvInterlocutors,
      @NonNull RecyclerView rvTouches, @NonNull SwitchMaterial swFavorite,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvChats,
      @NonNull TextView tvWelcomeBonus, @NonNull PartialErrorLoadingBinding vError,
      @NonNull VerifyEmailView vVerifyEmail) {
    this.rootView = rootView;
    this.btPreloader = btPreloader;
    this.flErrContainer = flErrContainer;
    this.ivFavorite = ivFavorite;
    this.llChatContainer = llChatContainer;
    this.llChatInfoContainer = llChatInfoContainer;
    this.llFavoriteContainer = llFavoriteContainer;
    this.llPreloaderContainer = llPreloaderContainer;
    this.llTouchesContainer = llTouchesContainer;
    this.rvInterlocutors = rvInterlocutors;
    this.rvTouches = rvTouches;
    this.swFavorite = swFavorite;
    this.swipeRefresh = swipeRefresh;
    this.tvChats = tvChats;
    this.tvWelcomeBonus = tvWelcomeBonus;
    this.vError = vError;
    this.vVerifyEmail = vVerifyEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; the parent, if given, only contributes layout
    // params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before the lookup, so a break leaves id naming the missing view; a found
    // view of the wrong class fails on assignment with ClassCastException instead.
    missingId: {
      id = R.id.bt_preloader;
      Button btPreloader = ViewBindings.findChildViewById(rootView, id);
      if (btPreloader == null) {
        break missingId;
      }

      id = R.id.fl_errContainer;
      FrameLayout flErrContainer = ViewBindings.findChildViewById(rootView, id);
      if (flErrContainer == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ll_chatContainer;
      LinearLayout llChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChatContainer == null) {
        break missingId;
      }

      id = R.id.ll_chatInfoContainer;
      LinearLayout llChatInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChatInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_favoriteContainer;
      LinearLayout llFavoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFavoriteContainer == null) {
        break missingId;
      }

      id = R.id.ll_preloaderContainer;
      LinearLayout llPreloaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPreloaderContainer == null) {
        break missingId;
      }

      id = R.id.ll_touchesContainer;
      LinearLayout llTouchesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTouchesContainer == null) {
        break missingId;
      }

      id = R.id.rv_interlocutors;
      RecyclerView rvInterlocutors = ViewBindings.findChildViewById(rootView, id);
      if (rvInterlocutors == null) {
        break missingId;
      }

      id = R.id.rv_touches;
      RecyclerView rvTouches = ViewBindings.findChildViewById(rootView, id);
      if (rvTouches == null) {
        break missingId;
      }

      id = R.id.sw_favorite;
      SwitchMaterial swFavorite = ViewBindings.findChildViewById(rootView, id);
      if (swFavorite == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_chats;
      TextView tvChats = ViewBindings.findChildViewById(rootView, id);
      if (tvChats == null) {
        break missingId;
      }

      id = R.id.tv_welcome_bonus;
      TextView tvWelcomeBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeBonus == null) {
        break missingId;
      }

      id = R.id.v_error;
      // Fetched as a plain View; its children are bound next by PartialErrorLoadingBinding.
      View vError = ViewBindings.findChildViewById(rootView, id);
      if (vError == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside vError; anything it throws propagates straight
      // out of this method, bypassing the missing-id message below.
      PartialErrorLoadingBinding binding_vError = PartialErrorLoadingBinding.bind(vError);

      // Checked after the nested binding, so it is searched only once every earlier view and
      // v_error's binding have been obtained.
      id = R.id.v_verify_email;
      VerifyEmailView vVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (vVerifyEmail == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout, and the argument order must match the
      // constructor's parameter list.
      return new FragmentChatsBinding((FrameLayout) rootView, btPreloader, flErrContainer,
          ivFavorite, llChatContainer, llChatInfoContainer, llFavoriteContainer,
          llPreloaderContainer, llTouchesContainer, rvInterlocutors, rvTouches, swFavorite,
          swipeRefresh, tvChats, tvWelcomeBonus, binding_vError, vVerifyEmail);
    }
    // Example: if every view through tv_chats is found but tv_welcome_bonus is missing, id still
    // holds R.id.tv_welcome_bonus, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
