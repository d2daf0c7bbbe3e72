package touch;

import android.view.View;

import app.brivofen.BrivoFenFragment;
import app.brivofen.SwipeCardTouchListener;

/**
 * End action of a card's snap-back (kind 10): the card leaves its hardware layer and the card
 * beneath shrinks back to scale 0.
 */
public final class TouchAction implements Runnable {
    public final int kind;
    public final SwipeCardTouchListener listener;
    public final View view;

    public TouchAction(int kind, SwipeCardTouchListener listener, View view) {
        this.kind = kind;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if (listener.owner.bottomCard != null) {
            BrivoFenFragment.setUniformScale(listener.owner.bottomCard, 0f);
        }
    }
}
