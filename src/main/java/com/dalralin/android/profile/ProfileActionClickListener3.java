/*
 * Routes clicks on the profile screen's controls by kind: view more, report, reload, photo reload,
 * favorite, like, message, and, for any other kind, the fullscreen photo behind an ad gate. Each
 * branch records a user action on the application, and most also log an analytics event. The
 * fullscreen path opens the photo directly when ads are not allowed or showAiButton is false. It
 * shows an interstitial in mode 2, and otherwise starts a rewarded flow that opens the photo
 * whether the reward is earned or an error occurs.
 */
package com.dalralin.android.profile;

import android.view.View;

import com.fenlavik.android.common.AdManagerInterface;
import com.fenlavik.android.manager.AdManager;
import analytics.AnalyticsLogger;
import analytics.ShowFailure;
import navigation.FragmentListenerAdapter;
import com.dalralin.android.model.ProfileBase;
import app.core.RemoteSettings;
import model.PhotoItem2;

import com.dalralin.android.CuApplication;
import com.dalralin.android.api.AttitudeApi;
import com.dalralin.android.profile.report.ReportFragment;

public final class ProfileActionClickListener3 implements View.OnClickListener {

    public final int kind;
    public final ProfileFragment owner;

    public ProfileActionClickListener3(ProfileFragment fragment, int method_id) {
        this.kind = method_id;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AnalyticsLogger.logEvent(null, "profile_viewMore_clicked");
                CuApplication.get().registerUserAction();
                FragmentListenerAdapter callbackadapter31 = this.owner.viewCallback;
                if (callbackadapter31 != null)
                    callbackadapter31.onMoreProfilesClicked();
                break;

            case 1:
                CuApplication.get().registerUserAction();
                ProfileFragment profilefragment5 = this.owner;
                // A report dialog is created only when none is showing, so repeated taps don't
                // stack dialogs. With no filter loaded, the click is dropped before anything is
                // logged.
                if (profilefragment5.dialog == null || !profilefragment5.dialog.isVisible()) {
                    PhotoItem2 photoitem20 = this.owner.filter;
                    if (photoitem20 == null) {
                        return;
                    }
                    AnalyticsLogger.logEvent(null, "profile_reportUser_clicked");
                    ProfileFragment profilefragment6 = this.owner;
                    // The dialog is stored on the fragment so the visibility check above sees it
                    // on the next tap. The ProfileCallbacks close handler calls the activity's
                    // onBackPressed.
                    profilefragment6.dialog = ReportFragment.newInstance(profilefragment6.userGuid);
                    this.owner.dialog.setCancelable(true);
                    ProfileFragment profilefragment7 = this.owner;
                    profilefragment7.dialog.setReportAndCloseListener(new ProfileCallbacks(profilefragment7, 4));
                    this.owner.dialog.show(this.owner.getChildFragmentManager(), "reportFragment");
                }
                break;

            case 2:
                CuApplication.get().registerUserAction();
                this.owner.reload();
                break;

            case 3:
                CuApplication.get().registerUserAction();
                ProfileFragment profilefragment4 = this.owner;
                profilefragment4.handleEvent(23);
                profilefragment4.loadPhotos();
                // Photo 0 is requested only when hasPendingPhoto is set; loadPhotos runs either
                // way.
                if (profilefragment4.hasPendingPhoto) {
                    profilefragment4.taskManager.loadPhoto(profilefragment4.filter, 0, profilefragment4.callback);
                }
                break;

            case 4:
                AnalyticsLogger.logEvent(null, "profile_favorite_clicked");
                CuApplication.get().registerUserAction();
                ProfileFragment profilefragment3 = this.owner;
                // The flag flips right after the request is sent, without waiting for its callback,
                // so the icon updates at once.
                AttitudeApi.pushIsFavoriteAsync(profilefragment3.filter.publicId, new ProfileLoadCallback(profilefragment3, 0));
                PhotoItem2 photoitem2 = this.owner.filter;
                photoitem2.favorite = !photoitem2.favorite;
                this.owner.updateLikeIcon();
                break;

            case 5:
                AnalyticsLogger.logEvent(null, "profile_like_clicked");
                CuApplication.get().registerUserAction();
                ProfileFragment profilefragment2 = this.owner;
                // Same optimistic toggle as the favorite branch, applied to liked, followed by
                // updateChatIcon.
                AttitudeApi.pushIsLikedAsync(profilefragment2.filter.publicId, new ProfileLoadCallback(profilefragment2, 1));
                PhotoItem2 photoitem1 = this.owner.filter;
                photoitem1.liked = !photoitem1.liked;
                this.owner.updateChatIcon();
                break;

            case 6:
                AnalyticsLogger.logEvent(null, "profile_message_clicked");
                CuApplication.get().registerUserAction();
                ProfileFragment profilefragment1 = this.owner;
                FragmentListenerAdapter callbackadapter3 = profilefragment1.viewCallback;
                if (callbackadapter3 != null) {
                    callbackadapter3.onMessageClicked(new ProfileBase(profilefragment1.filter.publicId));
                }
                break;

            default:
                AnalyticsLogger.logEvent(null, "profile_fullscreen_clicked");
                CuApplication.get().registerUserAction();
                                // showfailure stays null only when ads are allowed and
                                // showAiButton is true. For example, ads allowed with showAiButton
                                // false gives COOLDOWN.
                                ShowFailure showfailure = null;
                if (!AdManager.INSTANCE.isAdsAllowed()) {
                    showfailure = ShowFailure.ADS_IS_NOT_ALLOWED;
                } else if (!this.owner.showAiButton) {
                    showfailure = ShowFailure.COOLDOWN;
                }
                // Any failure reason is logged against the fullscreen ad's name, and the photo
                // then opens without an ad.
                if (showfailure != null) {
                    AnalyticsLogger.logShowFailure(showfailure, RemoteSettings.INSTANCE.getInterProfileFullscreenAd().getName());
                    this.owner.openFullscreenPhoto();
                }
                else {
                    ProfileFragment profilefragment0 = this.owner;
                    // Mode 2 opens the photo first and then tries the interstitial.
                    // fullscreenPhotoAmount is reset to 0 only when showInterstitial returns true.
                    if (profilefragment0.mode == 2) {
                        profilefragment0.openFullscreenPhoto();
                        if (profilefragment0.mAct.showInterstitial(RemoteSettings.INSTANCE.getInterProfileFullscreenAd().getName())) {
                            profilefragment0.getApp().getPrefs().edit().putInt("fullscreenPhotoAmount", 0).apply();
                        }
                    }
                    else {
                        // REWARD_PRIORITY is logged before the rewarded flow starts, so this entry
                        // appears even when the reward is later earned.
                        AnalyticsLogger.logShowFailure(ShowFailure.REWARD_PRIORITY, RemoteSettings.INSTANCE.getInterProfileFullscreenAd().getName());
                        AdManager.startRewardedFlow(profilefragment0.mAct, true, "reward_profile_fullscreen", new AdManagerInterface.RewardedListener() {
                            // The rewarded ad resets the free views and opens the photo.
                            @Override
                            public void onEarnedAndClosed() {
                                profilefragment0.getApp().getPrefs().edit().putInt("fullscreenPhotoAmount", 0).apply();
                                profilefragment0.openFullscreenPhoto();
                            }

                            @Override
                            public void onError(String msg) {
                                // An ad error still opens the photo but leaves
                                // fullscreenPhotoAmount unchanged.
                                profilefragment0.openFullscreenPhoto();
                            }
                        });
                    }
                }
                break;
        }
    }
}
