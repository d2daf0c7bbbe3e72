/*
 * Applies the outcome of one photo load at a position to the screen that requested it; the kind
 * selects the screen. On success, kind 0 and the default kind put the bitmap into both pager
 * adapters, while kind 1 rebinds the grid item. On failure, kinds 0 and default mark the position
 * with state 12 in both adapters and pass event 21 to the fragment. Kind 1 instead sets the item's
 * type to 8 and rebinds it.
 */
package com.dalralin.android.profile;

import model.PhotoItem;

public final class ProfileUpdateTask implements Runnable {

    public final int kind;
    public final boolean flag;
    public final int position;
    /**
     * The expected type of target depends on kind: a ProfileFragment for kind 0 and a
     * ProfileLoadNotifier otherwise. A mismatch throws ClassCastException in run.
     */
    public final Object target;

    public ProfileUpdateTask(Object receiver, boolean flag, int position, int kind) {
        this.kind = kind;
        this.target = receiver;
        this.flag = flag;
        this.position = position;
    }

    @Override
    public final void run() {
        PhotoPagerAdapter photopageradapter0;
        PhotoPagerAdapter photopageradapter1;
        switch (this.kind) {
            default:
                UserProfileFragment userprofilefragment = (UserProfileFragment)((ProfileLoadNotifier)this.target).target;
                if (this.flag) {
                    PhotoItem photoitem = userprofilefragment.profileData.getPhotoAt(this.position);
                    // If there is no photo at that position, both adapters are left unchanged.
                    if (photoitem != null) {
                        userprofilefragment.photoAdapter.setBitmap(photoitem.bitmap, this.position);
                        userprofilefragment.secondaryAdapter.setBitmap(photoitem.bitmap, this.position);
                    }
                    break;
                }
                userprofilefragment.photoAdapter.setState(this.position, 12);
                userprofilefragment.secondaryAdapter.setState(this.position, 12);
                userprofilefragment.handleAction(21);
                break;
            case 0:
                ProfileFragment profilefragment = (ProfileFragment)this.target;
                photopageradapter1 = profilefragment.photoAdapter;
                photopageradapter0 = profilefragment.thumbAdapter;
                if (this.flag) {
                    // position must be within filter.bitmaps.
                    photopageradapter1.setBitmap(profilefragment.filter.bitmaps[this.position], this.position);
                    photopageradapter0.setBitmap(profilefragment.filter.bitmaps[this.position], this.position);
                    break;
                }
                photopageradapter1.setState(this.position, 12);
                photopageradapter0.setState(this.position, 12);
                profilefragment.handleEvent(21);
                break;
            case 1:
                ProfileLoadNotifier profilecallbacks1 = (ProfileLoadNotifier)this.target;
                ProfileEditFragment2 profilefragment2 = (ProfileEditFragment2)profilecallbacks1.target;
                if (this.flag) {
                    profilefragment2.adapter.notifyItemChanged(this.position);
                    break;
                }
                ProfileAdapter packagemanagerhelper = profilefragment2.adapter;
                // set replaces an existing entry, so position must already be within itemTypes.
                // notifyItemChanged then rebinds only that one item.
                packagemanagerhelper.itemTypes.set(this.position, Integer.valueOf((int)8));
                packagemanagerhelper.notifyItemChanged(this.position);
                break;
        }
    }
}
