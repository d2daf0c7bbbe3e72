/*
 * Runs deferred UI updates on the ProfileEditFragment2 held as the notifier's target. Kinds 0 and
 * 1 only call updatePanels(false). Kind 2 repopulates the rows and kind 3 rewrites row 7 with the
 * looking-for label, and both then call updatePanels(true). Each branch casts target to
 * ProfileEditFragment2, so a target of any other type throws.
 */
package com.dalralin.android.profile;

public final class ProfileDeferredTask implements Runnable {

    public final int kind;
    public final ProfileLoadNotifier host;

    public ProfileDeferredTask(ProfileLoadNotifier receiver, int method_id) {
        this.kind = method_id;
        this.host = receiver;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileLoadNotifier profilecallbacks1 = this.host;
                ((ProfileEditFragment2)profilecallbacks1.target).updatePanels(false);
                break;

            case 1:
                ProfileLoadNotifier profilefragment2 = this.host;
                ((ProfileEditFragment2)profilefragment2.target).updatePanels(false);
                break;

            case 2:
                ProfileEditFragment2 profilefragment1 = (ProfileEditFragment2)this.host.target;
                // populateRows runs first, so updatePanels sees the rows already filled.
                profilefragment1.populateRows();
                profilefragment1.updatePanels(true);
                break;

            case 3:
                ProfileEditFragment2 profilefragment0 = (ProfileEditFragment2)this.host.target;
                // Index 7 must lie within rows. setRowValue is static and receives the row itself.
                ProfileEditFragment2.setRowValue(profilefragment0.rows[7], profilefragment0.lookingForLabel());
                profilefragment0.updatePanels(true);
                break;

            // Any kind above 3 resubmits profile.photos to the adapter.
            default:
                ProfileLoadNotifier profilecallbacks = this.host;
                ((ProfileEditFragment2)profilecallbacks.target).adapter.submitList(((ProfileEditFragment2)profilecallbacks.target).profile.photos);
                break;
        }
    }
}
