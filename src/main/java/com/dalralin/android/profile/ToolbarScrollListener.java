/*
 * Fades the profile's three action buttons while the scroll view moves through its first 255
 * pixels and hides them further down. headerVisible remembers the last shown or hidden state, so
 * visibility changes only at the crossing and not on every scroll event.
 */
package com.dalralin.android.profile;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ToolbarScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ProfileFragment fragment;
    public boolean headerVisible;

    public ToolbarScrollListener(ProfileFragment fragment) {
        this.fragment = fragment;
        headerVisible = true;
    }

    @Override
    public void onScrollChanged() {
        final int scrollY = fragment.scrollView.getScrollY();
        // Fade the action buttons out over the first 255 pixels of scrolling
        if (scrollY <= 255) {
            // Both the button and its icon fade with scroll. At scrollY 51 the button alpha is 1 -
            // 51/255 = 0.8 and the icon alpha is 204.
            final float fScrollY = ((float) scrollY);
            fragment.likeFab.setAlpha(1.0f - (fScrollY / 255));
            fragment.secondFab.setAlpha(1.0f - (fScrollY / 255));
            fragment.thirdFab.setAlpha(1.0f - (fScrollY / 255));
            fragment.likeFab.setImageAlpha(255 - scrollY);
            fragment.secondFab.setImageAlpha(255 - scrollY);
            fragment.thirdFab.setImageAlpha(255 - scrollY);
            // Returning above 255 pixels shows the buttons again only if a profile is set in
            // filter, but the state is marked visible either way.
            if (!headerVisible) {
                headerVisible = true;
                if (fragment.filter != null) {
                    fragment.setActionButtonsVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        }
        // Hidden once on crossing 255 pixels; later scrolling further down changes nothing.
        if (headerVisible) {
            headerVisible = false;
            fragment.setActionButtonsVisibility(View.GONE);
        }
    }
}
