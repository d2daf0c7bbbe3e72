package anim;

import android.view.View;

/**
 * Enter/exit animation of a tooltip.TooltipView: a fade in and a fade out.
 */
public final class TooltipAnimation {
    public final int kind;
    public long fadeDuration = 400L;

    public TooltipAnimation(int kind) {
        this.kind = kind;
    }

    public void animateEnter(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(fadeDuration).start();
    }

    public void animateExit(View view, Runnable endAction) {
        view.animate().alpha(0f).setDuration(fadeDuration).withEndAction(endAction).start();
    }
}
