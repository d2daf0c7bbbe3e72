package layout;

import android.view.View;

import app.brivofen.BrivoFenFragment;
import app.brivofen.DelayedAction;

/**
 * Waits for the first layout of the hot-or-not root view, whose sizes the swipe limits need, then
 * removes itself and posts the first card setup (DelayedAction op 2).
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final View root;
    public final int kind;
    public final BrivoFenFragment fragment;

    public LayoutChangeHandler(View root, int kind, BrivoFenFragment fragment) {
        this.root = root;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top == 0) return;
        root.removeOnLayoutChangeListener(this);
        root.post(new DelayedAction(fragment, 2));
    }
}
