/*
 * Wraps the inflated debugger screen layout, a LinearLayout holding a bottom navigation bar and a
 * toolbar, in one object with typed references to both children. The inflate overloads build the
 * view tree and hand it to bind, which finds each child by id and throws if either is absent.
 * Callers therefore get either a fully wired binding or an exception.
 */
package com.fenlavik.android.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralin.android.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityAdaDebuggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bnvNavigation;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityAdaDebuggerBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bnvNavigation, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bnvNavigation = bnvNavigation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdaDebuggerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root gets no layout params from a parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdaDebuggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so the parent's layout params
    // still apply while attachment follows the flag.
    View root = inflater.inflate(R.layout.activity_ada_debugger, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdaDebuggerBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when a break leaves the block, it still holds
    // the id of the view that was not found; that id's resource name goes into the exception
    // message.
    int id;
    missingId: {
      id = R.id.bnv_navigation;
      BottomNavigationView bnvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bnvNavigation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root given to bind is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAdaDebuggerBinding((LinearLayout) rootView, bnvNavigation, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
