package handlers;

import android.view.MotionEvent;
import android.view.View;

import app.brivofen.BrivoFenFragment;

/**
 * Touch listener of the hot-or-not loading layout: it takes every touch, so nothing reaches the
 * cards beneath it while it covers them.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final BrivoFenFragment fragment;
    public final int kind;

    public TouchHandler(BrivoFenFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
