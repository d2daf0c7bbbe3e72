package mainscreen

import android.animation.ValueAnimator
import com.dalralin.android.main.MainActivity

/**
 * Blinks the messages badge: each animation frame sets its alpha, keeping the accent colour.
 */
class BlinkListener(private val activity: MainActivity, private val color: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val badge = activity.secondaryBadge ?: return
        badge.backgroundColor = color
        badge.alpha = animation.animatedValue as Int
    }
}
