package tasks

import android.widget.ScrollView
import com.dalralin.android.MyActivity

/**
 * Deferred steps posted by the hot-or-not screen, selected by kind: 22 scrolls a recycled card
 * back to its top, 10 ends the swipe tutorial's touch block on the activity.
 */
class DelayedAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> (target as MyActivity).touchBlocked = false
            else -> (target as ScrollView).scrollTo(0, 0)
        }
    }
}
