package layoutlisteners

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/**
 * On each layout pass of the root view, hands the current window insets to the listener, so the
 * keyboard's appearance is followed.
 */
class LayoutListener(private val rootView: View, private val listener: OnApplyWindowInsetsListener) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val insets = ViewCompat.getRootWindowInsets(rootView) ?: return
        val content = rootView.findViewById<View>(android.R.id.content) ?: return
        listener.onApplyWindowInsets(content, insets)
    }
}
