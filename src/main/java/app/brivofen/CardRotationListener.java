/*
 * Plays a card-swing animation on BrivoFenFragment: each ValueAnimator frame rotates the top card
 * to the animated angle and scales the bottom card by that angle, and the first frame after the
 * fragment stops being visible tears the whole setup down.
 */
package app.brivofen;

import android.animation.ValueAnimator;

import tooltip.TooltipBuilder;

public final class CardRotationListener implements ValueAnimator.AnimatorUpdateListener {

    public final BrivoFenFragment owner;
    public final TooltipBuilder leftAnimator;
    public final TooltipBuilder rightAnimator;
    public final ValueAnimator animator;

    public CardRotationListener(BrivoFenFragment owner, ValueAnimator animator, TooltipBuilder leftAnimator, TooltipBuilder rightAnimator) {
        this.owner = owner;
        this.animator = animator;
        this.leftAnimator = leftAnimator;
        this.rightAnimator = rightAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Once the fragment is hidden, the animation stops, both tooltips close, rotation resets and
        // tutorialShown clears so the tutorial can run again.
        BrivoFenFragment owner = this.owner;
        if (!owner.isVisible()) {
            owner.tutorialShown = false;
            animator.cancel();
            leftAnimator.view.close();
            rightAnimator.view.close();
            owner.topCard.setRotation(0);
            return;
        }
        // The animated value must be a Float, as from ValueAnimator.ofFloat, or this cast throws.
        float angle = ((Float) animation.getAnimatedValue()).floatValue();
        owner.topCard.setRotation(angle);
        // Scale is the angle's size over 20, capped at 1: 10 or -10 give 0.5, and 25 gives 1.
        float scale = (float) Math.abs(angle) / 20.0F;
        if (!(scale < 1.0F)) {
            scale = 1.0F;
        }
        owner.bottomCard.setScaleX(scale);
        owner.bottomCard.setScaleY(scale);
    }
}
