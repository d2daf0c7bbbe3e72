/*
 * Runnable that applies one step of a profile load to the UserProfileFragment held in the
 * notifier's target, with the step chosen by kind. Kinds 0 and 1 both call handleAction(14). Kind
 * 2 checks whether the profile is complete and sizes both photo pagers from the photo list. Kind
 * 3, and any other value, rebinds the profile data and then checks completeness.
 */
package com.dalralin.android.profile;

import com.dalralin.android.purchase.bonus.BonusManager;

import java.util.ArrayList;

public final class ProfileDataTask implements Runnable {
    public final int kind;
    public final ProfileLoadNotifier owner;

    public ProfileDataTask(ProfileLoadNotifier messengerNotifier, int i) {
        this.kind = i;
        this.owner = messengerNotifier;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 0 and 1 do exactly the same thing.
            case 0:
                ((UserProfileFragment) this.owner.target).handleAction(14);
                return;
            case 1:
                ((UserProfileFragment) this.owner.target).handleAction(14);
                return;
            case 2:
                UserProfileFragment screen = (UserProfileFragment) this.owner.target;
                UserProfileFragment.checkProfileComplete(screen);
                ArrayList photos = screen.profileData.photos;
                PhotoPagerAdapter photoAdapter = screen.photoAdapter;
                PhotoPagerAdapter secondaryAdapter = screen.secondaryAdapter;
                // A null or empty photo list clears both pagers with a null bitmap and a count of
                // 0 and hides hiddenView (8 is View.GONE). Otherwise each pager gets one slot per
                // photo: for example, 3 photos give initCount(3) on both. hiddenView is then shown
                // and the count is passed to BonusManager.setImagesExist.
                if (photos == null || photos.size() == 0) {
                    photoAdapter.setBitmap(null, 0);
                    secondaryAdapter.setBitmap(null, 0);
                    screen.hiddenView.setVisibility(8);
                    return;
                } else {
                    int size = screen.profileData.photos.size();
                    photoAdapter.initCount(size);
                    secondaryAdapter.initCount(size);
                    screen.hiddenView.setVisibility(0);
                    BonusManager.get().setImagesExist(size);
                    return;
                }
            case 3:
                UserProfileFragment screen2 = (UserProfileFragment) this.owner.target;
                screen2.bindProfileData();
                UserProfileFragment.checkProfileComplete(screen2);
                return;
            // Behaves the same as kind 3. bindProfileData runs before checkProfileComplete, so the
            // check sees freshly bound data.
            default:
                UserProfileFragment screen3 = (UserProfileFragment) this.owner.target;
                screen3.bindProfileData();
                UserProfileFragment.checkProfileComplete(screen3);
                return;
        }
    }
}
