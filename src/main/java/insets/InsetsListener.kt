package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Edge-to-edge padding from window insets, by kind: 22 pads a section's view by the status bar,
 * 24 pads the bottom navigation by the navigation bar, 29 pads the screen's content by the
 * keyboard while it is open.
 */
class InsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            22 -> {
                val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
            }
            24 -> {
                val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
            }
            else -> {
                val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, ime.bottom)
            }
        }
        return insets
    }
}
