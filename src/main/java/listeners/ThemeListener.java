/*
 * Copies the hosting activity's primary and background colours onto the owner fragment's refresh
 * spinner, skipping owners no longer added. Any kind other than 5 is cast to UserProfileFragment,
 * so the owner must match its kind.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalralin.android.MyActivity;
import com.dalralin.android.profile.ProfileFragment;
import com.dalralin.android.profile.UserProfileFragment;

/**
 * Re-applies the theme colours to a profile screen's refresh spinner: kind 5 for ProfileFragment,
 * 2 for UserProfileFragment.
 */
public final class ThemeListener {
    public final Object owner;
    public final int kind;

    public ThemeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onThemeChanged() {
        SwipeRefreshLayout refreshLayout;
        MyActivity activity;
        if (kind == 5) {
            ProfileFragment fragment = (ProfileFragment) owner;
            if (!fragment.isAdded()) return;
            refreshLayout = fragment.refreshLayout;
            activity = fragment.mAct;
        } else {
            UserProfileFragment fragment = (UserProfileFragment) owner;
            if (!fragment.isAdded()) return;
            refreshLayout = fragment.refreshLayout;
            activity = fragment.mAct;
        }
        // The colours are read inside the posted runnable, so the values current when it runs on
        // the UI thread are the ones applied.
        activity.runOnUiThread(() -> {
            refreshLayout.setColorSchemeColors(activity.color_primaryColor);
            refreshLayout.setProgressBackgroundColorSchemeColor(activity.color_background);
        });
    }
}
