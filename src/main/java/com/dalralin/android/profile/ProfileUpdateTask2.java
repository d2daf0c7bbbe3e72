/*
 * Runnable with two behaviors for UserProfileFragment: kind 0 opens the screen chosen by
 * pendingTab, and any other kind switches to the child container and turns off pull-to-refresh.
 */
package com.dalralin.android.profile;

public final class ProfileUpdateTask2 implements Runnable {
    public final int kind;
    public final UserProfileFragment screen;

    public ProfileUpdateTask2(UserProfileFragment userProfileFragment, int i) {
        this.kind = i;
        this.screen = userProfileFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                UserProfileFragment screen = this.screen;
                // pendingTab 1 opens the details screen and 2 opens the editor; any other value
                // does nothing.
                if (screen.pendingTab == 1) {
                    screen.openDetailsScreen();
                    return;
                } else {
                    if (screen.pendingTab == 2) {
                        screen.openProfileEditor();
                        return;
                    }
                    return;
                }
            default:
                UserProfileFragment screen2 = this.screen;
                // With fragmentContainer VISIBLE, ProfileEventHandler.onRefresh cancels swipes
                // instead of reloading.
                screen2.scrollView.setVisibility(8);
                screen2.fragmentContainer.setVisibility(0);
                screen2.refreshLayout.setEnabled(false);
                screen2.refreshLayout.setRefreshing(false);
                return;
        }
    }
}
