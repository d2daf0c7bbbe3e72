package com.dalralin.android.profile;

import android.view.View;

import ads.AdManager;
import analytics.AdEventLogger;
import analytics.AnalyticsLogger;
import analytics.ShowFailure;
import app.bridge.CallbackAdapter;
import app.core.RemoteSettings;
import feedback.ClickFeedback;
import model.PhotoItem2;
import report.ReportDialog;

/**
 * Click handler for the profile screen. kind picks the action, and each action plays
 * ClickFeedback.
 */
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
                ClickFeedback.getInstance().perform();
                CallbackAdapter callbackadapter31 = this.owner.viewCallback;
                if (callbackadapter31 != null)
                    callbackadapter31.onMoreProfilesClicked();
                break;

            case 1:
                ClickFeedback.getInstance().perform();
                ProfileFragment profilefragment5 = this.owner;
                // A report dialog opens only when none is showing, so repeated taps don't stack
                // dialogs. A null filter exits before anything is logged.
                if (profilefragment5.dialog == null || !profilefragment5.dialog.isVisible()) {
                    PhotoItem2 photoitem20 = this.owner.filter;
                    if (photoitem20 == null) {
                        return;
                    }
                    AnalyticsLogger.logEvent(null, "profile_reportUser_clicked");
                    ProfileFragment profilefragment6 = this.owner;
                    profilefragment6.dialog = ReportDialog.newInstance(profilefragment6.filter.id);
                    this.owner.dialog.setCancelable(true);
                    ProfileFragment profilefragment7 = this.owner;
                    // Report results go to ProfileCallbacks with kind 4.
                    profilefragment7.dialog.listener = new ProfileCallbacks(profilefragment7, 4);
                    this.owner.dialog.show(this.owner.getChildFragmentManager(), "reportFragment");
                }
                break;

            case 2:
                ClickFeedback.getInstance().perform();
                this.owner.reload();
                break;

            case 3:
                ClickFeedback.getInstance().perform();
                ProfileFragment profilefragment4 = this.owner;
                // handleEvent runs before loadPhotos. Photo 0 is requested only while
                // hasPendingPhoto is set.
                profilefragment4.handleEvent(23);
                profilefragment4.loadPhotos();
                if (profilefragment4.hasPendingPhoto) {
                    profilefragment4.taskManager.loadPhoto(profilefragment4.filter, 0, profilefragment4.callback);
                }
                break;

            case 4:
                AnalyticsLogger.logEvent(null, "profile_favorite_clicked");
                ClickFeedback.getInstance().perform();
                ProfileFragment profilefragment3 = this.owner;
                // filter must be non-null here because this branch does not check it. The flag
                // flips right after the request is sent, without waiting for its callback, so the
                // icon updates at once.
                com.bumptech.glide.e_2.D(profilefragment3.filter.id, new ProfileLoadCallback(profilefragment3, 0));
                PhotoItem2 photoitem2 = this.owner.filter;
                photoitem2.isFavorite = !photoitem2.isFavorite;
                this.owner.updateLikeIcon();
                break;

            case 5:
                AnalyticsLogger.logEvent(null, "profile_like_clicked");
                ClickFeedback.getInstance().perform();
                ProfileFragment profilefragment2 = this.owner;
                // Same optimistic toggle as the favorite branch, applied to isLiked, followed by
                // updateChatIcon.
                com.bumptech.glide.e_2.E(profilefragment2.filter, new ProfileLoadCallback(profilefragment2, 1));
                PhotoItem2 photoitem1 = this.owner.filter;
                photoitem1.isLiked = !photoitem1.isLiked;
                this.owner.updateChatIcon();
                break;

            case 6:
                AnalyticsLogger.logEvent(null, "profile_message_clicked");
                ClickFeedback.getInstance().perform();
                ProfileFragment profilefragment1 = this.owner;
                CallbackAdapter callbackadapter3 = profilefragment1.viewCallback;
                if (callbackadapter3 != null) {
                    callbackadapter3.onMessageClicked(profilefragment1.filter);
                }
                break;

            default:
                // Any kind outside 0 to 6 ends up here.
                AnalyticsLogger.logEvent(null, "profile_fullscreen_clicked");
                ClickFeedback.getInstance().perform();
                AdManager adManager = AdManager.INSTANCE;
                ShowFailure showfailure = null;
                // Ad permission is checked before showAiButton. Either failure logs its reason and
                // opens the photo with no ad.
                if (!AdManager.areAdsAllowed()) {
                    showfailure = ShowFailure.ADS_IS_NOT_ALLOWED;
                } else if (!this.owner.showAiButton) {
                    showfailure = ShowFailure.COOLDOWN;
                }
                if (showfailure != null) {
                    AdEventLogger.logShowFailure(showfailure, (String)RemoteSettings.interProfileFullscreenAd.value);
                    this.owner.openFullscreenPhoto();
                }
                else {
                    ProfileFragment profilefragment0 = this.owner;
                    // Mode 2 opens the photo first, then tries an interstitial. Only a shown
                    // interstitial resets fullscreenPhotoAmount to 0.
                    if (profilefragment0.mode == 2) {
                        profilefragment0.openFullscreenPhoto();
                        if (profilefragment0.activity.showInterstitial(RemoteSettings.interProfileFullscreenAd)) {
                            profilefragment0.settings.preferences.edit().putInt("fullscreenPhotoAmount", 0).apply();
                        }
                    }
                    else {
                        // Other modes do not open the photo in this branch. The rewarded ad's
                        // callback receives control.
                        AdEventLogger.logShowFailure(ShowFailure.REWARD_PRIORITY, (String)RemoteSettings.interProfileFullscreenAd.value);
                        adManager.showRewardedAd(profilefragment0.activity, true, false, "reward_profile_fullscreen", new ProfileLoadCallback2(profilefragment0, 0));
                    }
                }
                break;
        }
    }
}
