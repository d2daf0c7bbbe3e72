/*
 * Handles clicks on the views of a UserProfileFragment, with one class serving all of them. The
 * action number given at construction picks what a click does. Each case reads or calls state held
 * by the owning fragment, and most first report the tap through registerUserAction.
 */
package com.dalralin.android.profile;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsLogger;
import navigation.FragmentListenerAdapter;

import com.dalralin.android.CuApplication;
import com.dalralin.android.MyActivity;

public final class ProfileClickListener implements View.OnClickListener {

    public final int action;
    public final UserProfileFragment owner;

    public ProfileClickListener(UserProfileFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The fragment is read once into a local so every case below works with the same owner.
        final UserProfileFragment owner = this.owner;
        switch (action) {
            case 0: {
                CuApplication.get().registerUserAction();
                FragmentListenerAdapter callbackAdapter = owner.parentCallback;
                // With no parent callback attached, the options click does nothing beyond
                // recording the user action.
                if (callbackAdapter != null) {
                    callbackAdapter.openOptions();
                }
                return;
            }
            // The name and age line opens the editor, where they are changed.
            case 1:
                owner.openProfileEditor();
                return;
            case 2:
                owner.openDetailsScreen();
                return;
            case 3:
                owner.openProfileEditor();
                return;
            case 4: {
                CuApplication.get().registerUserAction();
                owner.refreshLayout.setRefreshing(true);
                // The refresh spinner is turned on before onShow, so it is already visible while
                // the reload runs.
                owner.onShow();
                return;
            }
            case 5: {
                CuApplication.get().registerUserAction();
                owner.handleAction(23);
                owner.startLoadingProfile();
                // A new photo load is queued only when photos were already loaded; index 0 asks
                // for the first photo of this profile.
                if (owner.photosLoaded) {
                    owner.threadLoader.loadPhoto(owner.settings.id, owner.profileData, 0);
                }
                return;
            }
            case 6: {
                AnalyticsLogger.logEvent(null, "profile_fullscreen_clicked");
                CuApplication.get().registerUserAction();
                MyActivity activity = owner.mAct;
                int currentPos = owner.viewPager.getCurrentItem();
                // The pager adapter and start position are handed over through static fields, not
                // the intent, so they are set before startActivity and are shared by every caller.
                FullscreenPhotoActivity.pagerAdapter = owner.secondaryAdapter;
                FullscreenPhotoActivity.startPosition = currentPos;
                owner.startActivity(
                        new Intent(activity, FullscreenPhotoActivity.class)
                                .putExtra("IS_AI_ENABLED", false));
                return;
            }
            // Any action number other than 0 to 6 ends here.
            default: {
                AnalyticsLogger.logEvent(null, "profile_viewMore_clicked");
                CuApplication.get().registerUserAction();
                FragmentListenerAdapter callbackAdapter = owner.parentCallback;
                if (callbackAdapter != null) {
                    callbackAdapter.showMore();
                }
                return;
            }
        }
    }
}
