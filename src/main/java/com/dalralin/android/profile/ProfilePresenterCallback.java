/*
 * Callback from profile loading and child editor screens back to UserProfileFragment. Load results
 * are posted to the UI thread, and only while the fragment is added. The other methods switch
 * child fragments, fill both photo pagers from the profile's photos, and add BonusManager flags
 * according to how complete the profile is.
 */
package com.dalralin.android.profile;

import com.dalralin.android.purchase.bonus.BonusManager;

import model.ProfileItem;
import app.runner.ActionRunner;

public final class ProfilePresenterCallback implements ProfileActions {
    public final UserProfileFragment screen;

    public ProfilePresenterCallback(UserProfileFragment userProfileFragment) {
        this.screen = userProfileFragment;
    }

    public void onLoadFailed() {
        UserProfileFragment userProfileFragment = this.screen;
        // Nothing is posted while the fragment is not added.
        if (!userProfileFragment.isAdded()) {
            return;
        }
        userProfileFragment.mAct.runOnUiThread(new ActionRunner(this, 27));
    }

    public void onItemAdded(ProfileItem profileItem) {
        UserProfileFragment userProfileFragment = this.screen;
        if (!userProfileFragment.isAdded()) {
            return;
        }
        // The cell is appended to the grid on the UI thread.
        userProfileFragment.mAct.runOnUiThread(() -> {
            PhotoGridAdapter grid = userProfileFragment.profileAdapter;
            grid.items.add(profileItem);
            // The inserted position is the new last index; for example, a fifth item notifies
            // position 4.
            grid.notifyItemInserted(grid.items.size() - 1);
        });
    }

    @Override
    public void showLanguages() {
        ProfileEditFragment profileEditFragment = new ProfileEditFragment();
        UserProfileFragment userProfileFragment = this.screen;
        // The editor reports back to rootFragment.
        profileEditFragment.callback = userProfileFragment.rootFragment;
        userProfileFragment.showChildFragment(profileEditFragment);
    }

    @Override
    public void hideLanguages() {
        UserProfileFragment userProfileFragment = this.screen;
        // photos must not be null here. An empty list gives each pager one slot in state 13 and
        // hides hiddenView. Otherwise both pagers get the photo file names, and BonusManager gets
        // flag 8 for exactly one photo or flag 16 for more than one.
        if (userProfileFragment.profileData.photos.size() == 0) {
            userProfileFragment.photoAdapter.initCount(1);
            userProfileFragment.secondaryAdapter.initCount(1);
            userProfileFragment.photoAdapter.setState(0, 13);
            userProfileFragment.secondaryAdapter.setState(0, 13);
            userProfileFragment.hiddenView.setVisibility(8);
        } else {
            userProfileFragment.photoAdapter.setBitmapList(userProfileFragment.profileData.getPhotoFileNames());
            userProfileFragment.secondaryAdapter.setBitmapList(userProfileFragment.profileData.getPhotoFileNames());
            userProfileFragment.hiddenView.setVisibility(0);
            if (userProfileFragment.profileData.photos.size() == 1) {
                BonusManager.getInstance().addFlag(8);
            } else {
                BonusManager.getInstance().addFlag(16);
            }
        }
    }

    @Override
    public void onBack() {
        UserProfileFragment userProfileFragment = this.screen;
        // Back from the editor opens LanguageFragment instead of closing. From any other child,
        // the child is hidden, and the profile is rebound if backPending is set and the data
        // exists.
        if (userProfileFragment.currentFragment instanceof ProfileEditFragment) {
            LanguageFragment languageFragment = new LanguageFragment();
            languageFragment.callbacks = userProfileFragment.rootFragment;
            userProfileFragment.showChildFragment(languageFragment);
            return;
        }
        userProfileFragment.hideChildFragment();
        if (userProfileFragment.backPending && userProfileFragment.profileData != null) {
            userProfileFragment.bindProfileData();
        }
    }

    @Override
    public void onRefresh() {
        UserProfileFragment userProfileFragment = this.screen;
        // Marks the profile for rebinding on the next onBack. Flags 32 and 64 are checked
        // independently, so both can be added.
        userProfileFragment.backPending = true;
        if (userProfileFragment.profileData.hasAboutAndLocation()) {
            BonusManager.getInstance().addFlag(32);
        }
        if (userProfileFragment.profileData.isProfileComplete()) {
            BonusManager.getInstance().addFlag(64);
        }
    }
}
