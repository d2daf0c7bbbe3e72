/*
 * One handler object serves four listener roles for UserProfileFragment. It turns the scroll
 * position into whether pull-to-refresh is allowed, restarts the load on refresh, routes photo and
 * grid clicks, and applies UserProfileState updates to the header and the grid. The type given at
 * construction affects only onResult; the other callbacks ignore it. All state it reads or changes
 * lives on the fragment: refreshLayout, threadLoader, profileAdapter and headerView.
 */
package com.dalralin.android.profile;

import com.dalralin.android.model.ProfileBase;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalralin.android.CuApplication;

import androidx.lifecycle.Observer;

import core.IndexCallback;
import model.ProfileItem;

public final class ProfileEventHandler implements SwipeRefreshLayout.OnRefreshListener, Observer<Object>, IndexCallback, NestedScrollView.OnScrollChangeListener {
    public final int type;
    public final UserProfileFragment screen;

    public ProfileEventHandler(UserProfileFragment userProfileFragment, int i) {
        this.type = i;
        this.screen = userProfileFragment;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        UserProfileFragment screen = this.screen;
        // Refresh is enabled only when the scroll view is at the top (it cannot scroll in
        // direction -1) or a refresh is already running. A swipe in the middle of the page
        // therefore scrolls instead of refreshing, and a spinner that is already showing is not
        // disabled while the user scrolls.
        screen.refreshLayout.setEnabled(!nestedScrollView.canScrollVertically(-1) || screen.refreshLayout.isRefreshing());
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        UserProfileFragment screen = this.screen;
        CuApplication.get().registerUserAction();
        // While the child fragment container is visible (0 is View.VISIBLE), the swipe is
        // cancelled and refresh is disabled. Otherwise the spinner is shown and onShow reloads the
        // screen. The user action is registered in both cases.
        if (screen.fragmentContainer.getVisibility() == 0) {
            screen.refreshLayout.setEnabled(false);
            screen.refreshLayout.setRefreshing(false);
        } else {
            screen.refreshLayout.setRefreshing(true);
            screen.onShow();
        }
    }

    @Override
    public void onResult(int index, boolean isInviteButton) {
        // The type picks the reaction to a click at index. Types 5 and any other unlisted value
        // load that photo; 1 opens the tapped grid profile; 2 first runs handleAction(23), then
        // loads the photo, then restarts profile loading if loading had already started.
        switch (this.type) {
            case 5:
                UserProfileFragment screen = this.screen;
                screen.threadLoader.loadPhoto(screen.settings.id, screen.profileData, index);
                return;
            case 1: {
                UserProfileFragment fragment = this.screen;
                if (fragment.parentCallback != null) {
                    PhotoGridAdapter adapter = fragment.profileAdapter;
                    ProfileItem item;
                    // Out-of-range indices, such as -1 or items.size(), leave item null, so
                    // nothing opens and nothing is thrown.
                    if (index >= 0 && index < adapter.items.size()) {
                        item = (ProfileItem) adapter.items.get(index);
                    } else {
                        item = null;
                    }
                    if (item != null) {
                        fragment.parentCallback.onProfileClicked(new ProfileBase(item.publicId));
                    }
                }
                return;
            }
            case 2:
                UserProfileFragment screen2 = this.screen;
                screen2.handleAction(23);
                screen2.threadLoader.loadPhoto(screen2.settings.id, screen2.profileData, index);
                if (screen2.loadingStarted) {
                    screen2.startLoadingProfile();
                    return;
                }
                return;
            default:
                UserProfileFragment screen3 = this.screen;
                screen3.threadLoader.loadPhoto(screen3.settings.id, screen3.profileData, index);
                return;
        }
    }

    @Override
    public void onChanged(Object obj) {
        // The value is cast to UserProfileState, so any other type delivered here throws
        // ClassCastException. aiVisible is copied to the grid, and notifyDataSetChanged redraws
        // every existing cell so each one picks it up.
        UserProfileState userProfileState = (UserProfileState) obj;
        UserProfileFragment screen = this.screen;
        screen.headerView.setVisibility(userProfileState.isLocationVisible ? 0 : 8);
        PhotoGridAdapter photoGridAdapter = screen.profileAdapter;
        photoGridAdapter.aiVisible = userProfileState.isAiVisible;
        photoGridAdapter.notifyDataSetChanged();
    }
}
