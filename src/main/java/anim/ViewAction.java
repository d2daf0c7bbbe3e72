package anim;

import android.view.View;

/**
 * Start action of a view animation, by kind: 1 draws the view through a hardware layer while it
 * animates.
 */
public final class ViewAction implements Runnable {
    public final int kind;
    public final View view;

    public ViewAction(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
