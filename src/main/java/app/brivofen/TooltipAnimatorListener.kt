package app.brivofen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import tooltip.TooltipBuilder

/**
 * Steps of the swipe tutorial after the card has tilted to [from] (like side): the pass tooltip
 * shows and the card swings to [to], then back to 0; at the end the screen works again and the
 * first open is stored, so the tutorial shows once. A hidden screen stops it (CardRotationListener).
 */
class TooltipAnimatorListener(
    @JvmField val fragment: BrivoFenFragment,
    @JvmField val animator: ValueAnimator,
    @JvmField val from: Float,
    @JvmField val builder: TooltipBuilder,
    @JvmField val padding: Int,
    @JvmField val to: Float
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        animator.removeListener(this)
        if (!fragment.isVisible || fragment.view == null) return
        if (to.isNaN()) {
            fragment.topCard!!.isEnabled = true
            fragment.setButtonsEnabled(true)
            fragment.mAct.touchBlocked = false
            fragment.firstOpen = false
            fragment.app.getPrefs().edit()
                .putLong("brivoFenFirstOpenTime", System.currentTimeMillis()).apply()
            return
        }
        if (from > 0f) {
            val tooltip = builder.show()
            fragment.tooltipView = tooltip
            val child = tooltip.getChildAt(0)
            child.layoutParams.width = fragment.topCard!!.width / 5 * 3
            child.setPadding(0, padding, 0, padding)
        }
        animator.setFloatValues(from, to)
        animator.startDelay = 300
        animator.addListener(
            TooltipAnimatorListener(fragment, animator, to, builder, padding, if (to == 0f) Float.NaN else 0f)
        )
        animator.start()
    }
}
