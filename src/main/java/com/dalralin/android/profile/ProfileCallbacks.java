/*
 * onRefresh turns on the refresh spinner and reloads the profile. onChanged applies a UiState to
 * the header and both photo adapters, and onClose presses back on the activity. onResult takes an
 * index and a success flag: kind 0 opens the grid item at that index, kinds 1 to 3 request photo i
 * through the fragment's task manager, and any other kind posts a kind-0 ProfileUpdateTask to the
 * UI thread.
 */
package com.dalralin.android.profile;

import com.dalralin.android.model.ProfileBase;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsLogger;
import core.IndexCallback;
import model.ProfileItem;

import com.dalralin.android.CuApplication;
import com.dalralin.android.profile.report.ReportFragment;

/**
 * One object serving several listener roles for ProfileFragment. Only onResult looks at kind.
 */
public final class ProfileCallbacks implements IndexCallback, ReportFragment.ReportAndCloseListener, Observer<Object>, SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final ProfileFragment owner;

    public ProfileCallbacks(ProfileFragment fragment, int method_id) {
        this.kind = method_id;
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        ProfileFragment profilefragment = this.owner;
        AnalyticsLogger.logEvent(null, "profile_screen_refreshed");
        CuApplication.get().registerUserAction();
        profilefragment.refreshLayout.setRefreshing(true);
        profilefragment.reload();
    }

    @Override
    public void onResult(int i, boolean flag) {
        switch (this.kind) {
            default:
                ProfileFragment profilefragment3 = this.owner;
                // The outcome is applied on the UI thread. For example, i=3 with flag false marks
                // page 3 with state 12 in both pager adapters.
                profilefragment3.mAct.runOnUiThread(new ProfileUpdateTask(profilefragment3, flag, i, 0));
                break;
            case 0:
                ProfileFragment profilefragment2 = this.owner;
                // No lookup happens unless a viewCallback is set.
                if (profilefragment2.viewCallback != null) {
                    PhotoGridAdapter photogridadapter0 = profilefragment2.gridAdapter;
                    ProfileItem profileitem0 = null;
                    // An index that is negative or at least items.size() leaves the item null, so
                    // nothing opens. For example, i=5 with 5 items is skipped.
                    if (i >= 0) {
                        if (i < photogridadapter0.items.size()) {
                            profileitem0 = photogridadapter0.items.get(i);
                        }
                    } else {
                        photogridadapter0.getClass();
                    }
                    if (profileitem0 != null) {
                        profilefragment2.viewCallback.onProfileClicked(new ProfileBase(profileitem0.publicId));
                    }
                }
                break;
            case 1:
                ProfileFragment profilefragment = this.owner;
                profilefragment.handleEvent(23);
                profilefragment.taskManager.loadPhoto(profilefragment.filter, i, profilefragment.callback);
                // The grid is reloaded as well only while it is visible.
                if (profilefragment.isGridVisible) {
                    profilefragment.loadPhotos();
                }
                break;
            case 2:
                ProfileFragment profilefragment4 = this.owner;
                profilefragment4.taskManager.loadPhoto(profilefragment4.filter, i, profilefragment4.callback);
                break;
            case 3:
                ProfileFragment profilefragment1 = this.owner;
                profilefragment1.taskManager.loadPhoto(profilefragment1.filter, i, profilefragment1.callback);
                break;
        }
    }

    @Override
    public void onChanged(Object obj) {
        // The cast assumes every observed value is a UiState; any other value throws
        // ClassCastException.
        UiState uistate = (UiState)obj;
        ProfileFragment profilefragment = this.owner;
        // GONE removes the header from the layout instead of leaving an empty gap.
        profilefragment.headerView.setVisibility(uistate.isLocationVisible?View.VISIBLE:View.GONE);
        boolean aiVisible = uistate.isAiVisible;
        PhotoPagerAdapter photopageradapter = profilefragment.photoAdapter;
        // The same isAiVisible value goes to both adapters, and each adapter is fully rebound by
        // notifyDataSetChanged.
        photopageradapter.showControls = aiVisible;
        photopageradapter.notifyDataSetChanged();
        PhotoGridAdapter photogridadapter = profilefragment.gridAdapter;
        photogridadapter.aiVisible = aiVisible;
        photogridadapter.notifyDataSetChanged();
    }

    @Override
    public void onClose() {
        this.owner.mAct.onBackPressed();
    }
}
