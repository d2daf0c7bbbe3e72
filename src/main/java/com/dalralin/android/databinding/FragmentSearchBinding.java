/*
 * Gives typed access to the fragment_search layout, whose SwipeRefreshLayout root contains an app
 * bar, an icon, an info container, a RecyclerView and a text view. Inflation hands the root to
 * bind, which finds five of those by ID in order and takes srlRefresher from the root itself. It
 * returns a binding only when nothing is missing, and otherwise throws with the missing ID's name.
 */
package com.dalralin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout llInfoFieldContainer;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * Same object as rootView and getRoot(); it is filled by a cast in bind, not by a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresher;

  @NonNull
  public final TextView tvSearchInfo;

  private FragmentSearchBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivSearchIcon,
      @NonNull LinearLayout llInfoFieldContainer, @NonNull RecyclerView rvSearch,
      @NonNull SwipeRefreshLayout srlRefresher, @NonNull TextView tvSearchInfo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivSearchIcon = ivSearchIcon;
    this.llInfoFieldContainer = llInfoFieldContainer;
    this.rvSearch = rvSearch;
    this.srlRefresher = srlRefresher;
    this.tvSearchInfo = tvSearchInfo;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Whether the root is added to it is decided by
    // attachToParent in the next step, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      // If appBarLayout and rv_search were both absent, the block breaks at appBarLayout first and
      // only that name appears in the message.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_searchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ll_infoFieldContainer;
      LinearLayout llInfoFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoFieldContainer == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // Placed between lookups without changing id. If the root is not a SwipeRefreshLayout,
      // ClassCastException is thrown here after the first four lookups succeeded, and
      // tv_searchInfo is never checked.
      SwipeRefreshLayout srlRefresher = (SwipeRefreshLayout) rootView;

      id = R.id.tv_searchInfo;
      TextView tvSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInfo == null) {
        break missingId;
      }

      // Both the root and srlRefresher arguments are the same SwipeRefreshLayout instance.
      return new FragmentSearchBinding((SwipeRefreshLayout) rootView, appBarLayout, ivSearchIcon,
          llInfoFieldContainer, rvSearch, srlRefresher, tvSearchInfo);
    }
    // For example, a layout without tv_searchInfo produces "Missing required view with ID:
    // com.dalralin.android:id/tv_searchInfo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
