package handlers;

import android.view.ViewTreeObserver;

import app.brivofen.BrivoFenFragment;

/**
 * Scroll listener of the top card's scroll view: scrolling the card hides the swipe tutorial's
 * tooltip.
 */
public final class ScrollChangeHandler implements ViewTreeObserver.OnScrollChangedListener {
    public final BrivoFenFragment fragment;
    public final int kind;

    public ScrollChangeHandler(BrivoFenFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onScrollChanged() {
        fragment.hideTooltip();
    }
}
