/*
 * Runnable that calls handleEvent(14) on the owner's ProfileFragment for every kind. This shows
 * the content container, stops refreshing and hides the action buttons.
 */
package com.dalralin.android.profile;

public final class ProfileRefreshTask implements Runnable {
    public final int kind;
    public final ProfileLoadCallback2 owner;

    public ProfileRefreshTask(ProfileLoadCallback2 profileLoadCallback2, int i) {
        this.kind = i;
        this.owner = profileLoadCallback2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.fragment.handleEvent(14);
                return;
            default:
                this.owner.fragment.handleEvent(14);
                return;
        }
    }
}
